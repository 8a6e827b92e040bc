/*
 * Pairs a Marcacao with a correctness flag, an employee name and code, and a reason text. All are
 * set together through the constructor and can be read or replaced afterwards.
 */
package Modelo;

import java.io.Serializable;

public class MarcacaoCorreta implements Serializable {

    private Marcacao m;
    private boolean correta;
    private String nmFuncionario;
    /**
     * Kept separately from m.getCdFuncionario(). Nothing here keeps the two equal, so they can
     * differ if set from different sources.
     */
    private int cdFuncionario;
    private String motivo;

    /**
     * Stores the Marcacao reference through setM, not a copy, so later changes to that Marcacao
     * are visible through getM.
     */
    public MarcacaoCorreta(Marcacao m, boolean correta, String nmFuncionario, int cdFuncionario, String motivo) {
        setM(m);
        this.correta = correta;
        this.nmFuncionario = nmFuncionario;
        this.cdFuncionario = cdFuncionario;
        this.motivo = motivo;
    }

    public Marcacao getM() {
        return m;
    }

    public void setM(Marcacao m) {
        this.m = m;
    }

    public boolean isCorreta() {
        return correta;
    }

    public void setCorreta(boolean correta) {
        this.correta = correta;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}
