/*
 * Serializable holder of four text settings, written one at a time through setters; dtInicial and
 * dtFinal stay plain strings and are never parsed or compared here.
 */
package Modelo;

import java.io.Serializable;

public class InfoHV implements Serializable {

    private String stAtivado;
    private String dtInicial;
    private String dtFinal;
    private String stAjustaAuto;

    public void setStAtivado(String stAtivado) {
        this.stAtivado = stAtivado;
    }

    public void setDtInicial(String dtInicial) {
        this.dtInicial = dtInicial;
    }

    public void setDtFinal(String dtFinal) {
        this.dtFinal = dtFinal;
    }

    public void setStAjustaAuto(String stAjustaAuto) {
        this.stAjustaAuto = stAjustaAuto;
    }
}
