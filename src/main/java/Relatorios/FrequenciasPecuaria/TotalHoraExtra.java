/*
 * Holds, as a serializable bean, the text and date values of one overtime total: percentage
 * labels, diurna and noturna amounts split into Normal, Sabado and Domingo bands, horasBanco
 * figures and period dates. Every field is read and written through accessors, and toString prints
 * them all.
 */
package Relatorios.FrequenciasPecuaria;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a public getter and setter for each field, with isX getters for the boolean
 * flags.
 */
@Getter
@Setter
public class TotalHoraExtra implements Serializable {

    /**
     * Each tx label starts as "(0%)", so a getter returns that text rather than null until a
     * setter replaces it.
     */
    private String txNormal1 = "(0%)", txNormal2 = "(0%)", txNormal3 = "(0%)", txNormal4 = "(0%)";
    /**
     * Sabado has four labels like Normal, matching its four bands below: Primeiras, Faixa1, Faixa2
     * and Demais.
     */
    private String txSab1 = "(0%)", txSab2 = "(0%)", txSab3 = "(0%)", txSab4 = "(0%)";
    /**
     * Domingo has only two labels, matching its two bands, Primeiras and Demais.
     */
    private String txDom1 = "(0%)", txDom2 = "(0%)";
    /**
     * These fields, and the hour fields below, have no default and stay null until set.
     */
    private String periodo, hrDsr, diaDsr;
    private String diurnaPrimeirasNormal, diurnaFaixa1Normal, diurnaFaixa2Normal, diurnaDemaisNormal;
    private String diurnaPrimeirasSabado, diurnaFaixa1Sabado, diurnaFaixa2Sabado, diurnaDemaisSabado;
    private String diurnaPrimeirasDomingo, diurnaDemaisDomingo;
    private String noturnaPrimeirasNormal, noturnaFaixa1Normal, noturnaFaixa2Normal, noturnaDemaisNormal;
    private String noturnaPrimeirasSabado, noturnaFaixa1Sabado, noturnaFaixa2Sabado, noturnaDemaisSabado;
    private String noturnaPrimeirasDomingo, noturnaDemaisDomingo;

    private String horasBanco;
    private String horasBancoAnterior;
    private String horasBancoTotal;

    /**
     * The Date fields are also null until set.
     */
    private Date dataInicial;
    private Date dataFinal;
    private Date dtInicial;

    /**
     * A new instance starts with teveInventario false.
     */
    private boolean teveInventario = false;

    /**
     * A new instance starts with flagHoraExtra true and flagBanco false.
     */
    private boolean flagHoraExtra = true;
    private boolean flagBanco = false;

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null" and Dates through Date.toString, so
        // the output never throws on missing values.
        return "TotalHoraExtra{txNormal1=" + txNormal1 + ", txNormal2=" + txNormal2 + ", txNormal3=" + txNormal3
                + ", txNormal4=" + txNormal4 + ", txSab1=" + txSab1 + ", txSab2=" + txSab2 + ", txSab3=" + txSab3
                + ", txSab4=" + txSab4 + ", txDom1=" + txDom1 + ", txDom2=" + txDom2 + ", periodo=" + periodo
                + ", hrDsr=" + hrDsr + ", diaDsr=" + diaDsr + ", diurnaPrimeirasNormal=" + diurnaPrimeirasNormal
                + ", diurnaFaixa1Normal=" + diurnaFaixa1Normal + ", diurnaFaixa2Normal=" + diurnaFaixa2Normal
                + ", diurnaDemaisNormal=" + diurnaDemaisNormal + ", diurnaPrimeirasSabado=" + diurnaPrimeirasSabado
                + ", diurnaFaixa1Sabado=" + diurnaFaixa1Sabado + ", diurnaFaixa2Sabado=" + diurnaFaixa2Sabado
                + ", diurnaDemaisSabado=" + diurnaDemaisSabado + ", diurnaPrimeirasDomingo=" + diurnaPrimeirasDomingo
                + ", diurnaDemaisDomingo=" + diurnaDemaisDomingo + ", noturnaPrimeirasNormal=" + noturnaPrimeirasNormal
                + ", noturnaFaixa1Normal=" + noturnaFaixa1Normal + ", noturnaFaixa2Normal=" + noturnaFaixa2Normal
                + ", noturnaDemaisNormal=" + noturnaDemaisNormal + ", noturnaPrimeirasSabado=" + noturnaPrimeirasSabado
                + ", noturnaFaixa1Sabado=" + noturnaFaixa1Sabado + ", noturnaFaixa2Sabado=" + noturnaFaixa2Sabado
                + ", noturnaDemaisSabado=" + noturnaDemaisSabado + ", noturnaPrimeirasDomingo="
                + noturnaPrimeirasDomingo + ", noturnaDemaisDomingo=" + noturnaDemaisDomingo + ", horasBanco="
                + horasBanco + ", horasBancoAnterior=" + horasBancoAnterior + ", horasBancoTotal=" + horasBancoTotal
                + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal + ", dtInicial=" + dtInicial
                + ", teveInventario=" + teveInventario + ", flagHoraExtra=" + flagHoraExtra + ", flagBanco=" + flagBanco
                + '}';
    }

}
