/*
 * One row of the specific-schedules sub-report, read through the bean collection data source built
 * from each employee's list.
 */
package Relatorios.JornadasEspecificas;

import java.io.Serializable;

public class SubRelatorioJornadasEspecificas implements Serializable {

    /**
     * Shift name, followed by "  /  " and the interval-discount text when that text is not empty.
     */
    private String nmExpediente;
    /**
     * Date already formatted as "dd/MM/yyyy, EEE".
     */
    private String dtJornada;
    
    //Construtor Padrão.
    
    public SubRelatorioJornadasEspecificas() {
    }

    public String getNmExpediente() {
        return nmExpediente;
    }

    public void setNmExpediente(String nmExpediente) {
        this.nmExpediente = nmExpediente;
    }

    public String getDtJornada() {
        return dtJornada;
    }

    public void setDtJornada(String dtJornada) {
        this.dtJornada = dtJornada;
    }

    
    
}
