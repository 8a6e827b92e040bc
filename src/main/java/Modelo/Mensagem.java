/*
 * Holds a message for one employee as a Serializable bean: its code, text, two display counts and
 * a display date.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Mensagem implements Serializable {

    private int cdMensagem;
    private int cdFuncionario;
    private String dsMensagem;
    /**
     * nrExibicoes and nrExibidas are independent ints defaulting to 0. This class neither
     * increments nor compares them, so any limit on displays is enforced by the caller.
     */
    private int nrExibicoes;
    private int nrExibidas;
    private Date dtExibicao;

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public int getCdMensagem() {
        return cdMensagem;
    }

    public String getDsMensagem() {
        return dsMensagem;
    }

    public int getNrExibicoes() {
        return nrExibicoes;
    }

    public int getNrExibidas() {
        return nrExibidas;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setCdMensagem(int cdMensagem) {
        this.cdMensagem = cdMensagem;
    }

    public void setDsMensagem(String dsMensagem) {
        this.dsMensagem = dsMensagem;
    }

    public void setNrExibicoes(int nrExibicoes) {
        this.nrExibicoes = nrExibicoes;
    }

    public void setNrExibidas(int nrExibidas) {
        this.nrExibidas = nrExibidas;
    }

    public Date getDtExibicao() {
        return dtExibicao;
    }

    public void setDtExibicao(Date dtExibicao) {
        this.dtExibicao = dtExibicao;
    }

    /**
     * Goes through getDsMensagem, so text conversion of a message shows its text, or null when
     * unset.
     */
    @Override
    public String toString() {
        return getDsMensagem();
    }
}
