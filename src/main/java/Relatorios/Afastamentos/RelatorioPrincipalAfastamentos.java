/*
 * Holds one employee row for the leave report: the name and the list of leave entries that the
 * report data source passes to the subreport.
 */
package Relatorios.Afastamentos;

import java.util.ArrayList;

public class RelatorioPrincipalAfastamentos
{
    private String nome;
    private ArrayList listaAfastamentos;

    public String getNome()
    {
    	return nome;
    }

    public ArrayList getListaAfastamentos()
    {
    	return listaAfastamentos;
    }

    public void setListaAfastamentos(ArrayList listaAfastamentos)
    {
    	this.listaAfastamentos = listaAfastamentos;
    }

    public void setNome(String nome)
    {
    	this.nome = nome;
    }

}
