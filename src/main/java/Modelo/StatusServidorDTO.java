/*
 * Holds an IP address string and an equipment port number as a serializable pair; neither value is
 * validated, so any string and any int are kept.
 */
package Modelo;

import java.io.Serializable;

public class StatusServidorDTO implements Serializable{
    
    private String descIp;
    private int portaEquipamento;

    public String getDescIp() {
        return descIp;
    }

    public void setDescIp(String descIp) {
        this.descIp = descIp;
    }

    public int getPortaEquipamento() {
        return portaEquipamento;
    }

    public void setPortaEquipamento(int portaEquipamento) {
        this.portaEquipamento = portaEquipamento;
    }
    
}
