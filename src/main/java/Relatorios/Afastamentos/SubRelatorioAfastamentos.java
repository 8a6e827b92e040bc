/*
 * Row bean with start and end dates, a justificativa text and tempo held as ready text. Nothing
 * here derives tempo from the two dates or checks that dtFim follows dtInicio.
 */
package Relatorios.Afastamentos;

import java.util.Date;

public class SubRelatorioAfastamentos {

    private Date dtInicio;
    private Date dtFim;
    private String justificativa;
    private String tempo;

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public String getTempo() {
        return tempo;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }
}
