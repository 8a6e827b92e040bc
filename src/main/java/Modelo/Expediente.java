/*
 * Serializable bean for a work schedule: an int code, a name and its list of Periodo entries.
 */
package Modelo;

import java.io.Serializable;
import java.util.ArrayList;

public class Expediente implements Serializable {

    private int cdExpediente;
    private String nome;
    private ArrayList<Periodo> periodos;

    public int getCdExpediente() {
        return cdExpediente;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Returns the stored list itself, which is null until setPeriodos runs; changes made through
     * it alter this Expediente.
     */
    public ArrayList<Periodo> getPeriodos() {
        return periodos;
    }

    public void setCdExpediente(int cdExpediente) {
        this.cdExpediente = cdExpediente;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPeriodos(ArrayList<Periodo> periodos) {
        this.periodos = periodos;
    }
}
