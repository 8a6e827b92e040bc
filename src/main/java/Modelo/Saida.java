/*
 * Describes one saida record as a serializable bean made of an int code, a java.util.Date and six
 * Strings, each with a plain getter and setter.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Saida implements Serializable{


/**
 * Only the implicit no-arg constructor exists, so cdSaida starts at 0 and every other field starts
 * at null.
 */
private int cdSaida;
private String dsSerial;
private String dsSaida;
/**
 * Date is mutable and kept by reference, so changing the object passed to setDtSaida afterwards
 * alters this record too.
 */
private Date dtSaida;
private String nmColetor;
private String tpSaida;
private String opSaida;
private String dsComplemento;
    public String getNmColetor() {
        return nmColetor;
    }

    public void setNmColetor(String nmColetor) {
        this.nmColetor = nmColetor;
    }

    
    
    public Date getDtSaida() {
        return dtSaida;
    }

    public void setDtSaida(Date dtSaida) {
        this.dtSaida = dtSaida;
    }

    public int getCdSaida() {
        return cdSaida;
    }

    public void setCdSaida(int cdSaida) {
        this.cdSaida = cdSaida;
    }

    /**
     * Setters store values unchecked; tpSaida and opSaida are plain Strings, with no set of
     * allowed values enforced here.
     */
    public void setDsSaida(String dsSaida) {
        this.dsSaida = dsSaida;
    }
    
    
    public String getDsSerial() {
        return dsSerial;
    }

    public void setDsSerial(String dsSerial) {
        this.dsSerial = dsSerial;
    }

    public String getDsSaida() {
        return dsSaida;
    }

    public String getTpSaida() {
        return tpSaida;
    }

    public void setTpSaida(String tpSaida) {
        this.tpSaida = tpSaida;
    }

    public String getOpSaida() {
        return opSaida;
    }

    public void setOpSaida(String opSaida) {
        this.opSaida = opSaida;
    }

    public String getDsComplemento() {
        return dsComplemento;
    }

    public void setDsComplemento(String dsComplemento) {
        this.dsComplemento = dsComplemento;
    }

   
    

    
    
}
