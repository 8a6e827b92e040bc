/*
 * Extends Marcacao with the employee's CPF and PIS and a contractual hour code, all as Strings. It
 * inherits Serializable from Marcacao without redeclaring it.
 */
package Modelo;

public class MarcacaoRelatorioAEJ extends Marcacao {

    private String cpfFuncionario;
    private String pisFuncionario;    
    private String codigoHoraContratual;
    

    /**
     * Stored as a String, so the code's exact text, including any leading zeros, is kept.
     */
    public String getCodigoHoraContratual() {
        return codigoHoraContratual;
    }

    public void setCodigoHoraContratual(String codigoHoraContratual) {
        this.codigoHoraContratual = codigoHoraContratual;
    }

    public String getCpfFuncionario() {
        return cpfFuncionario;
    }

    public void setCpfFuncionario(String cpfFuncionario) {
        this.cpfFuncionario = cpfFuncionario;
    }

    public String getPisFuncionario() {
        return pisFuncionario;
    }

    public void setPisFuncionario(String pisFuncionario) {
        this.pisFuncionario = pisFuncionario;
    }      
}
