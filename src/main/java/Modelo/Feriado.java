/*
 * Serializable bean for one holiday: a date, a name and an int code that defaults to 0.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Feriado implements Serializable {

    private Date dtFeriado;
    private String nmFeriado;
    private int cdFeriado;

    /**
     * Hands out the stored mutable Date, so changing it also changes this holiday's date.
     */
    public Date getDtFeriado() {
        return dtFeriado;
    }

    public String getNmFeriado() {
        return nmFeriado;
    }

    public void setDtFeriado(Date dtFeriado) {
        this.dtFeriado = dtFeriado;
    }

    public void setNmFeriado(String nmFeriado) {
        this.nmFeriado = nmFeriado;
    }

    public int getCdFeriado() {
        return cdFeriado;
    }

    public void setCdFeriado(int cdFeriado) {
        this.cdFeriado = cdFeriado;
    }
}
