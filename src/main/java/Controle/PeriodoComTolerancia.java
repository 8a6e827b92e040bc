/*
 * Mutable holder for four java.sql.Time bounds, a before and an after value for entry and for
 * exit. Each is null until its setter is called, and nothing here checks their order against one
 * another.
 */
package Controle;

import java.sql.Time;

public class PeriodoComTolerancia {

    private Time entradaAntes;
    private Time entradaDepois;
    private Time saidaAntes;
    private Time saidaDepois;

    public Time getEntradaAntes() {
        return entradaAntes;
    }

    public void setEntradaAntes(Time entradaAntes) {
        this.entradaAntes = entradaAntes;
    }

    public Time getEntradaDepois() {
        return entradaDepois;
    }

    public void setEntradaDepois(Time entradaDepois) {
        this.entradaDepois = entradaDepois;
    }

    public Time getSaidaAntes() {
        return saidaAntes;
    }

    public void setSaidaAntes(Time saidaAntes) {
        this.saidaAntes = saidaAntes;
    }

    public Time getSaidaDepois() {
        return saidaDepois;
    }

    public void setSaidaDepois(Time saidaDepois) {
        this.saidaDepois = saidaDepois;
    }
}
