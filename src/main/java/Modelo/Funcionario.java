package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Funcionario implements Serializable {

    private int cdFuncionario;
    private String nmFuncionario;
    private String dsMatricula;
    private String dsPis;
    private String dsCpf;
    private String matriculaEsocial;
    private int cdCargo;
    private int cdEmpresa;
    private Date dtAdmissao;
    private Date dtDemissao;
    private String stFuncionario;

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public String getDsMatricula() {
        return dsMatricula;
    }

    public String getDsPis() {
        return dsPis;
    }

    public String getDsCpf() {
        return dsCpf;
    }

    public String getMatriculaEsocial() {
        return matriculaEsocial;
    }

    public int getCdCargo() {
        return cdCargo;
    }

    public int getCdEmpresa() {
        return cdEmpresa;
    }

    public Date getDtAdmissao() {
        return dtAdmissao;
    }

    public Date getDtDemissao() {
        return dtDemissao;
    }

    public String getStFuncionario() {
        return stFuncionario;
    }
}
