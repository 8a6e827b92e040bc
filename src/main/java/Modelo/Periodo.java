/*
 * Holds one period as a serializable bean: three int codes and three java.sql.Time values, with
 * plain accessors and only the default constructor.
 */
package Modelo;

import java.io.Serializable;

public class Periodo implements Serializable{
    
/**
 * Ints default to 0 and Times to null until set; nothing here checks that hrEntrada comes before
 * hrSaida.
 */
private  int cdPeriodo;
private  int cdExpediente;
/**
 * Times are stored and returned as the same mutable objects, without copying.
 */
private java.sql.Time hrEntrada;
private java.sql.Time hrSaida;
private  int nrPeriodo;
private java.sql.Time hrDesconto;


    public int getCdPeriodo() {
        return cdPeriodo;
    }

    public void setCdPeriodo(int cdPeriodo) {
        this.cdPeriodo = cdPeriodo;
    }

    public int getCdExpediente() {
        return cdExpediente;
    }

    public java.sql.Time getHrEntrada() {
        return hrEntrada;
    }

    public java.sql.Time getHrSaida() {
        return hrSaida;
    }

    public void setCdExpediente(int cdExpediente) {
        this.cdExpediente = cdExpediente;
    }

    public void setHrEntrada(java.sql.Time hrEntrada) {
        this.hrEntrada = hrEntrada;
    }

    public void setHrSaida(java.sql.Time hrSaida) {
        this.hrSaida = hrSaida;
    }

    public int getNrPeriodo() {
        return nrPeriodo;
    }

    public void setNrPeriodo(int nrPeriodo) {
        this.nrPeriodo = nrPeriodo;
    }

    public java.sql.Time getHrDesconto() {
        return hrDesconto;
    }

    public void setHrDesconto(java.sql.Time hrDesconto) {
        this.hrDesconto = hrDesconto;
    }

}
