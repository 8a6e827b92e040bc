/*
 * Holds a name and a raw ArrayList of sub-rows; the list is stored and returned as the same
 * reference, and nothing checks its element type.
 */
package Relatorios.Jornadas;

import java.util.ArrayList;

public class RelatorioPrincipalJornadas {

    private String nome;
    private ArrayList listaSubRelatorio;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public ArrayList getListaSubRelatorio() {
        return listaSubRelatorio;
    }

    public void setListaSubRelatorio(ArrayList listaSubRelatorio) {
        this.listaSubRelatorio = listaSubRelatorio;
    }
}
