/*
 * Holds one employee's row of the specific-schedules report: name, period, sub-report entries and
 * three day-type counters. The generator fills name and dates, then for each schedule date adds
 * one to the Sunday, Saturday or other-day counter through get-then-set; the data source reads
 * these fields and sums the three counters for the total field.
 */
package Relatorios.JornadasEspecificas;

import java.util.ArrayList;
import java.util.Date;

//Cria atributos para o relatório e os encapsula.
public class RelatorioPrincipalJornadasEspecificas {

    private String nome;
    private ArrayList listaJornadas;
    private Date dtInicial;
    private Date dtFinal;
    /**
     * The counters start at 0 in the constructor so that get-plus-one increments and the summed
     * total never unbox null.
     */
    private Integer totalDomingo;
    private Integer totalSabado;
    private Integer totalDemais;

    //Construtor Padrão.
    public RelatorioPrincipalJornadasEspecificas() {

        // Starting with an empty list keeps the sub-report data source non-null even when the
        // schedule query fails and setListaJornadas is never called.
        this.listaJornadas = new ArrayList();
        this.totalDomingo = 0;
        this.totalSabado = 0;
        this.totalDemais = 0;

    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public ArrayList getListaJornadas() {
        return listaJornadas;
    }

    public void setListaJornadas(ArrayList listaJornadas) {
        this.listaJornadas = listaJornadas;
    }

    public Date getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(Date dtInicial) {
        this.dtInicial = dtInicial;
    }

    public Date getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(Date dtFinal) {
        this.dtFinal = dtFinal;
    }

    public Integer getTotalDemais() {
        return totalDemais;
    }

    public void setTotalDemais(Integer totalDemais) {
        this.totalDemais = totalDemais;
    }

    public Integer getTotalDomingo() {
        return totalDomingo;
    }

    public void setTotalDomingo(Integer totalDomingo) {
        this.totalDomingo = totalDomingo;
    }

    public Integer getTotalSabado() {
        return totalSabado;
    }

    public void setTotalSabado(Integer totalSabado) {
        this.totalSabado = totalSabado;
    }

}
