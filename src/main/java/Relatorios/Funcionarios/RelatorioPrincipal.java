/*
 * Plain bean for one employee row: name, registration number, role, PIS and status as Strings, and
 * admission as a Date.
 */
package Relatorios.Funcionarios;

import java.util.Date;

public class RelatorioPrincipal {

    private String nome;
    private Date dtAdmissao;
    private String numeroMatricula;
    private String cargo;
    /**
     * Admission is a Date but dismissal is a String, so any formatting of the dismissal date must
     * happen before setDtDemissao; null is stored as given.
     */
    private String dtDemissao;
    private String pis;
    private String status;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Date getDtAdmissao() {
        return dtAdmissao;
    }

    public void setDtAdmissao(Date dtAdmissao) {
        this.dtAdmissao = dtAdmissao;
    }

    public String getNumeroMatricula() {
        return numeroMatricula;
    }

    public void setNumeroMatricula(String numeroMatricula) {
        this.numeroMatricula = numeroMatricula;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getDtDemissao() {
        return dtDemissao;
    }

    public void setDtDemissao(String dtDemissao) {
        this.dtDemissao = dtDemissao;
    }

    public String getPis() {
        return pis;
    }

    public void setPis(String pis) {
        this.pis = pis;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
