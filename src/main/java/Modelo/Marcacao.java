/*
 * Holds one mark for an employee as a Serializable bean: identifiers, collector serial, date, time
 * of day, type, NSR text, reason, a flag and a location, all stored as given with no checks.
 * MarcacaoRelatorioAEJ extends it and MarcacaoCorreta wraps it.
 */
package Modelo;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

public class Marcacao implements Serializable {

    private int cdMarcacao;
    private int cdFuncionario;
    private String dsSerialColetor;
    /**
     * Date and time of day are kept in separate fields; hrMarcacao is a java.sql.Time, which
     * extends java.util.Date, so a full moment is built by combining the two.
     */
    private Date dtMarcacao;
    private Time hrMarcacao;
    private String tpMarcacao;
    /**
     * The NSR is kept as a String, so any leading zeros or formatting in the stored text are
     * preserved.
     */
    private String dsNsrMarcacao;
    private String dsMotivo;
    private String flMarcacao;
    private String localizacao;

    public int getCdMarcacao() {
        return cdMarcacao;
    }

    public void setCdMarcacao(int cdMarcacao) {
        this.cdMarcacao = cdMarcacao;
    }

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public String getDsSerialColetor() {
        return dsSerialColetor;
    }

    public void setDsSerialColetor(String dsSerialColetor) {
        this.dsSerialColetor = dsSerialColetor;
    }

    public Date getDtMarcacao() {
        return dtMarcacao;
    }

    public void setDtMarcacao(Date dtMarcacao) {
        this.dtMarcacao = dtMarcacao;
    }

    public Time getHrMarcacao() {
        return hrMarcacao;
    }

    public void setHrMarcacao(Time hrMarcacao) {
        this.hrMarcacao = hrMarcacao;
    }

    public String getTpMarcacao() {
        return tpMarcacao;
    }

    public void setTpMarcacao(String tpMarcacao) {
        this.tpMarcacao = tpMarcacao;
    }

    public String getDsNsrMarcacao() {
        return dsNsrMarcacao;
    }

    public void setDsNsrMarcacao(String dsNsrMarcacao) {
        this.dsNsrMarcacao = dsNsrMarcacao;
    }

    public String getDsMotivo() {
        return dsMotivo;
    }

    public void setDsMotivo(String dsMotivo) {
        this.dsMotivo = dsMotivo;
    }

    public String getFlMarcacao() {
        return flMarcacao;
    }

    public void setFlMarcacao(String flMarcacao) {
        this.flMarcacao = flMarcacao;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }
}
