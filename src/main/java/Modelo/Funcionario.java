/*
 * Serializable bean for one employee, with int keys for itself, its cargo and its company,
 * identity and registration text, admission and dismissal dates and two status strings.
 * Relatorios.Frequencias.Controle_2 reads the matricula, name, PIS, CPF, admission date and
 * cdCargo from it to build the frequency report.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Funcionario implements Serializable {

    /**
     * Ints default to 0 when never set, so an unset cdFuncionario, cdCargo or cdEmpresa reads as 0
     * rather than failing.
     */
    private int cdFuncionario;
    private String nmFuncionario;
    private String dsMatricula;
    private String dsPis;
    /**
     * PIS and CPF are text, so leading zeros and any punctuation are kept exactly as stored.
     */
    private String dsCpf;
    private String matriculaEsocial;
    /**
     * Controle_2.buscarDados matches this against Cargo.getCd_cargo() to pick the cargo name, and
     * falls back to an empty name when nothing matches.
     */
    private int cdCargo;
    private int cdEmpresa;
    private Date dtAdmissao;
    private Date dtDemissao;
    private String stFuncionario;
    private String stHorista;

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

    /**
     * Both dates are mutable java.util.Date objects handed out as stored; either may be null.
     */
    public Date getDtDemissao() {
        return dtDemissao;
    }

    public String getStFuncionario() {
        return stFuncionario;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public void setDsMatricula(String dsMatricula) {
        this.dsMatricula = dsMatricula;
    }

    public void setDsPis(String dsPis) {
        this.dsPis = dsPis;
    }

    public void setDsCpf(String dsCpf) {
        this.dsCpf = dsCpf;
    }

    public void setMatriculaEsocial(String matriculaEsocial) {
        this.matriculaEsocial = matriculaEsocial;
    }

    public void setCdCargo(int cdCargo) {
        this.cdCargo = cdCargo;
    }

    public void setCdEmpresa(int cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public void setDtAdmissao(Date dtAdmissao) {
        this.dtAdmissao = dtAdmissao;
    }

    public void setDtDemissao(Date dtDemissao) {
        this.dtDemissao = dtDemissao;
    }

    public void setStFuncionario(String stFuncionario) {
        this.stFuncionario = stFuncionario;
    }

    public String getStHorista() {
        return stHorista;
    }

    public void setStHorista(String stHorista) {
        this.stHorista = stHorista;
    }
}
