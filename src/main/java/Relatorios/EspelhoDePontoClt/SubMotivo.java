/*
 * One occurrence line of a day in the time-sheet report, created by Principal.separaMarcacoes for
 * punches listed as motives, with occurrence "D" or "I" and a text such as "E08:00".
 */
package Relatorios.EspelhoDePontoClt;

import java.io.Serializable;
import java.sql.Time;

public class SubMotivo implements Serializable {

    private String dsHorario;
    private String dsOcorrencia;
    /**
     * dsMotivo, dsOcorrencia and dsHorario start as empty strings, so the report shows blank text
     * when they are never set; dsMarcacao and horario stay null.
     */
    private String dsMotivo="";
    private String dsMarcacao;
    private Time horario;

    public SubMotivo() {
        dsOcorrencia="";
        dsHorario="";
    }

    public String getDsHorario() {
        return dsHorario;
    }

    public void setDsHorario(String dsHorario) {
        this.dsHorario = dsHorario;
    }

    public String getDsOcorrencia() {
        return dsOcorrencia;
    }

    public void setDsOcorrencia(String dsOcorrencia) {
        this.dsOcorrencia = dsOcorrencia;
    }

    public String getDsMotivo() {
        return dsMotivo;
    }

    public void setDsMotivo(String dsMotivo) {
        this.dsMotivo = dsMotivo;
    }

    public Time getHorario() {
        return horario;
    }

    public void setHorario(Time horario) {
        this.horario = horario;
    }

    public String getDsMarcacao() {
        return dsMarcacao;
    }

    public void setDsMarcacao(String dsMarcacao) {
        this.dsMarcacao = dsMarcacao;
    }

}
