/*
 * Adds an expediente code to Jornada and redeclares stDescontoIntervalo with overriding accessors,
 * so that value lives in this class's own field.
 */
package Modelo;

import java.io.Serializable;

public class JornadaEspecial extends Jornada implements Serializable{

    private int cdExpediente;
    /**
     * Shadows the parent's private field of the same name; both fields are serialized.
     */
    private String stDescontoIntervalo;

    public int getCdExpediente() {
        return cdExpediente;
    }

    public void setCdExpediente(int cdExpediente) {
        this.cdExpediente = cdExpediente;
    }

    @Override
    public String getstDescontoIntervalo() {
        return stDescontoIntervalo;
    }

    @Override
    public void setstDescontoIntervalo(String stDescontoIntervalo) {
        this.stDescontoIntervalo = stDescontoIntervalo;
    }


}
