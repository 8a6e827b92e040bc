/*
 * Tracks a process as three max/valor counter pairs (meios, funcionarios, marcacao), a log text
 * and a pisSemMeio flag, all exposed through setters for callers to update. zeraValores lets the
 * same object be reused by putting every field back to a starting value.
 */
package Modelo;

import java.io.Serializable;

public class StatusProcesso implements Serializable {

    /**
     * Nothing checks that a valor stays between 0 and its max; any int is accepted.
     */
    private int maxMeios;
    private int valorMeios;
    private int maxFuncionarios;
    private int valorFuncionarios;
    private int maxMarcacao;
    private int valorMarcacao;
    private String log;
    private boolean pisSemMeio;

    public StatusProcesso() {
    }

    /**
     * Sets only the meios and funcionarios pairs and the log; maxMarcacao and valorMarcacao stay 0
     * and pisSemMeio stays false.
     */
    public StatusProcesso(int pMaxMeios, int pValorMeios, int pMaxFuncionarios, int pValorFuncionarios, String pLog) {
        this.maxMeios = pMaxMeios;
        this.valorMeios = pValorMeios;
        this.maxFuncionarios = pMaxFuncionarios;
        this.valorFuncionarios = pValorFuncionarios;
        this.log = pLog;
    }
    
    /**
     * Resets all eight fields. log becomes the empty string rather than null, so String methods
     * called on getLog() do not throw after a reset, whereas a new no-arg instance still has a
     * null log.
     */
    public void zeraValores(){
        this.maxFuncionarios = 0;
        this.maxMeios = 0;
        this.valorFuncionarios = 0;
        this.valorMeios = 0;
        this.maxMarcacao = 0;
        this.valorMarcacao = 0;
        this.log = "";
        this.pisSemMeio = false;
    }

    public int getMaxMeios() {
        return maxMeios;
    }

    public void setMaxMeios(int maxMeios) {
        this.maxMeios = maxMeios;
    }

    public int getValorMeios() {
        return valorMeios;
    }

    public void setValorMeios(int valorMeios) {
        this.valorMeios = valorMeios;
    }

    public int getMaxFuncionarios() {
        return maxFuncionarios;
    }

    public void setMaxFuncionarios(int maxFuncionarios) {
        this.maxFuncionarios = maxFuncionarios;
    }

    public int getValorFuncionarios() {
        return valorFuncionarios;
    }

    public void setValorFuncionarios(int valorFuncionarios) {
        this.valorFuncionarios = valorFuncionarios;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String pLog) {
        this.log = pLog;
    }

    public int getMaxMarcacao() {
        return maxMarcacao;
    }

    public void setMaxMarcacao(int maxMarcacao) {
        this.maxMarcacao = maxMarcacao;
    }

    public int getValorMarcacao() {
        return valorMarcacao;
    }

    public void setValorMarcacao(int valorMarcacao) {
        this.valorMarcacao = valorMarcacao;
    }

    public boolean isPisSemMeio() {
        return pisSemMeio;
    }

    public void setPisSemMeio(boolean pisSemMeio) {
        this.pisSemMeio = pisSemMeio;
    }

}
