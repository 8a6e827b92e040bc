/*
 * Carries a connection reply: an untyped list, an int return-type code and a message.
 */
package Modelo;

import java.io.Serializable;
import java.util.ArrayList;

public class RespostaConexao implements Serializable {
    
private ArrayList listaColetores;
private int tpRetorno;
private String mensagem;

/**
 * Starts with an empty list, so getListaColetores is non-null unless setListaColetores is given
 * null; because the ArrayList is raw, callers must cast its elements.
 */
public RespostaConexao()
{
    this.listaColetores = new ArrayList();
}
    public ArrayList getListaColetores() 
    {
        return listaColetores;
    }

    public void setListaColetores(ArrayList listaColetores) {
        this.listaColetores = listaColetores;
    }

    public int getTpRetorno() {
        return tpRetorno;
    }

    public void setTpRetorno(int tpRetorno) {
        this.tpRetorno = tpRetorno;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

  

    
    
}
