/*
 * Holds one employee's overtime row for the subreport, with every value already a display string.
 * It carries the name, rate labels for normal days, Saturdays and Sundays, hours per bracket split
 * into diurna and noturna groups, an hrDsr value, a period and three bank-hour values.
 * RelatorioHorasExtra creates one bean per employee and copies values in through the setters.
 * JRBeanCollectionDataSource reads them back through the getters by property name, so each getter
 * name must match a field name declared in the layout. No method converts or checks a value, so
 * whatever string is set is what the report receives.
 */
package Relatorios.HorasExtra;

import java.io.Serializable;

public class SubRelatorioHorasExtra implements Serializable {

    //Taxas formatadas para serem exibidas nos relatórios

    private String txNormal1 = "(0%)";

    /**
     * Only the rate fields start at "(0%)", so a row whose totals were never copied still shows
     * rate labels; every other field starts null.
     */
    private String txNormal2 = "(0%)";

    private String txNormal3 = "(0%)";

    private String txNormal4 = "(0%)";

    /**
     * Saturday has four rate labels, the same count as its four hour brackets below.
     */
    private String txSab1 = "(0%)";

    private String txSab2 = "(0%)";

    private String txSab3 = "(0%)";

    private String txSab4 = "(0%)";

    /**
     * Sunday has two rate labels, the same count as its two hour brackets below.
     */
    private String txDom1 = "(0%)";

    private String txDom2 = "(0%)";
    
    /**
     * RelatorioHorasExtra never sets this, so in that report it stays null.
     */
    private String periodo;
    
    /**
     * Normal-day diurna hours come in four brackets: Primeiras, Faixa1, Faixa2 and Demais.
     */
    private String diurnaPrimeirasNormal;
    
    private String diurnaFaixa1Normal;
    private String diurnaFaixa2Normal;
    private String diurnaDemaisNormal;
    
    /**
     * Saturday diurna hours use the same four brackets as normal days.
     */
    private String diurnaPrimeirasSabado;
    private String diurnaFaixa1Sabado;
    private String diurnaFaixa2Sabado;
    private String diurnaDemaisSabado;
    
    /**
     * Sunday diurna hours have no Faixa brackets, only Primeiras and Demais.
     */
    private String diurnaPrimeirasDomingo;
    private String diurnaDemaisDomingo;
    
    /**
     * The noturna groups repeat the diurna shape: four normal-day brackets, four Saturday brackets
     * and two Sunday brackets.
     */
    private String noturnaPrimeirasNormal;
    private String noturnaFaixa1Normal;
    private String noturnaFaixa2Normal;
    private String noturnaDemaisNormal;
    
    private String noturnaPrimeirasSabado;
    private String noturnaFaixa1Sabado;
    private String noturnaFaixa2Sabado;
    private String noturnaDemaisSabado;
    
    private String noturnaPrimeirasDomingo;
    private String noturnaDemaisDomingo;
    
    /**
     * Copied from each total in RelatorioHorasExtra together with the bracket values, so the last
     * total's value is the one kept.
     */
    private String hrDsr;
   
    /**
     * RelatorioHorasExtra leaves all three bank-hour fields null.
     */
    private String horasBanco;
    private String horasBancoAnterior;
    private String horasBancoTotal;
    
    /**
     * Set once per bean, before any total is copied, so it survives the copy loop unchanged.
     */
    private String nmFuncionario;

    
    
    /**
     * The public no-argument constructor leaves every field at its default; values then arrive
     * only through setters.
     */
    public SubRelatorioHorasExtra(){
        
        
    }


    /**
     * Returns "(0%)" until a setter replaces it.
     */
    public String getTxNormal1() {
        return txNormal1;
    }


    /**
     * Stores the string as given, so passing null replaces the "(0%)" default with null.
     */
    public void setTxNormal1(String txNormal1) {
        this.txNormal1 = txNormal1;
    }


    public String getTxNormal2() {
        return txNormal2;
    }


    public void setTxNormal2(String txNormal2) {
        this.txNormal2 = txNormal2;
    }


    public String getTxNormal3() {
        return txNormal3;
    }


    public void setTxNormal3(String txNormal3) {
        this.txNormal3 = txNormal3;
    }


    public String getTxNormal4() {
        return txNormal4;
    }


    public void setTxNormal4(String txNormal4) {
        this.txNormal4 = txNormal4;
    }


    public String getTxSab1() {
        return txSab1;
    }


    public void setTxSab1(String txSab1) {
        this.txSab1 = txSab1;
    }


    public String getTxSab2() {
        return txSab2;
    }


    public void setTxSab2(String txSab2) {
        this.txSab2 = txSab2;
    }


    public String getTxSab3() {
        return txSab3;
    }


    public void setTxSab3(String txSab3) {
        this.txSab3 = txSab3;
    }


    public String getTxSab4() {
        return txSab4;
    }


    public void setTxSab4(String txSab4) {
        this.txSab4 = txSab4;
    }


    public String getTxDom1() {
        return txDom1;
    }


    public void setTxDom1(String txDom1) {
        this.txDom1 = txDom1;
    }


    public String getTxDom2() {
        return txDom2;
    }


    public void setTxDom2(String txDom2) {
        this.txDom2 = txDom2;
    }


    public String getPeriodo() {
        return periodo;
    }


    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }


    /**
     * Unlike the rate getters, this returns null until it is set.
     */
    public String getDiurnaPrimeirasNormal() {
        return diurnaPrimeirasNormal;
    }


    public void setDiurnaPrimeirasNormal(String diurnaPrimeirasNormal) {
        this.diurnaPrimeirasNormal = diurnaPrimeirasNormal;
    }


    public String getDiurnaFaixa1Normal() {
        return diurnaFaixa1Normal;
    }


    public void setDiurnaFaixa1Normal(String diurnaFaixa1Normal) {
        this.diurnaFaixa1Normal = diurnaFaixa1Normal;
    }


    public String getDiurnaFaixa2Normal() {
        return diurnaFaixa2Normal;
    }


    public void setDiurnaFaixa2Normal(String diurnaFaixa2Normal) {
        this.diurnaFaixa2Normal = diurnaFaixa2Normal;
    }


    public String getDiurnaDemaisNormal() {
        return diurnaDemaisNormal;
    }


    public void setDiurnaDemaisNormal(String diurnaDemaisNormal) {
        this.diurnaDemaisNormal = diurnaDemaisNormal;
    }


    public String getDiurnaPrimeirasSabado() {
        return diurnaPrimeirasSabado;
    }


    public void setDiurnaPrimeirasSabado(String diurnaPrimeirasSabado) {
        this.diurnaPrimeirasSabado = diurnaPrimeirasSabado;
    }


    public String getDiurnaFaixa1Sabado() {
        return diurnaFaixa1Sabado;
    }


    public void setDiurnaFaixa1Sabado(String diurnaFaixa1Sabado) {
        this.diurnaFaixa1Sabado = diurnaFaixa1Sabado;
    }


    public String getDiurnaFaixa2Sabado() {
        return diurnaFaixa2Sabado;
    }


    public void setDiurnaFaixa2Sabado(String diurnaFaixa2Sabado) {
        this.diurnaFaixa2Sabado = diurnaFaixa2Sabado;
    }


    public String getDiurnaDemaisSabado() {
        return diurnaDemaisSabado;
    }


    public void setDiurnaDemaisSabado(String diurnaDemaisSabado) {
        this.diurnaDemaisSabado = diurnaDemaisSabado;
    }


    public String getDiurnaPrimeirasDomingo() {
        return diurnaPrimeirasDomingo;
    }


    public void setDiurnaPrimeirasDomingo(String diurnaPrimeirasDomingo) {
        this.diurnaPrimeirasDomingo = diurnaPrimeirasDomingo;
    }


    public String getDiurnaDemaisDomingo() {
        return diurnaDemaisDomingo;
    }


    public void setDiurnaDemaisDomingo(String diurnaDemaisDomingo) {
        this.diurnaDemaisDomingo = diurnaDemaisDomingo;
    }


    public String getNoturnaPrimeirasNormal() {
        return noturnaPrimeirasNormal;
    }


    public void setNoturnaPrimeirasNormal(String noturnaPrimeirasNormal) {
        this.noturnaPrimeirasNormal = noturnaPrimeirasNormal;
    }


    public String getNoturnaFaixa1Normal() {
        return noturnaFaixa1Normal;
    }


    public void setNoturnaFaixa1Normal(String noturnaFaixa1Normal) {
        this.noturnaFaixa1Normal = noturnaFaixa1Normal;
    }


    public String getNoturnaFaixa2Normal() {
        return noturnaFaixa2Normal;
    }


    public void setNoturnaFaixa2Normal(String noturnaFaixa2Normal) {
        this.noturnaFaixa2Normal = noturnaFaixa2Normal;
    }


    public String getNoturnaDemaisNormal() {
        return noturnaDemaisNormal;
    }


    public void setNoturnaDemaisNormal(String noturnaDemaisNormal) {
        this.noturnaDemaisNormal = noturnaDemaisNormal;
    }


    public String getNoturnaPrimeirasSabado() {
        return noturnaPrimeirasSabado;
    }


    public void setNoturnaPrimeirasSabado(String noturnaPrimeirasSabado) {
        this.noturnaPrimeirasSabado = noturnaPrimeirasSabado;
    }


    public String getNoturnaFaixa1Sabado() {
        return noturnaFaixa1Sabado;
    }


    public void setNoturnaFaixa1Sabado(String noturnaFaixa1Sabado) {
        this.noturnaFaixa1Sabado = noturnaFaixa1Sabado;
    }


    public String getNoturnaFaixa2Sabado() {
        return noturnaFaixa2Sabado;
    }


    public void setNoturnaFaixa2Sabado(String noturnaFaixa2Sabado) {
        this.noturnaFaixa2Sabado = noturnaFaixa2Sabado;
    }


    public String getNoturnaDemaisSabado() {
        return noturnaDemaisSabado;
    }


    public void setNoturnaDemaisSabado(String noturnaDemaisSabado) {
        this.noturnaDemaisSabado = noturnaDemaisSabado;
    }


    public String getNoturnaPrimeirasDomingo() {
        return noturnaPrimeirasDomingo;
    }


    public void setNoturnaPrimeirasDomingo(String noturnaPrimeirasDomingo) {
        this.noturnaPrimeirasDomingo = noturnaPrimeirasDomingo;
    }


    public String getNoturnaDemaisDomingo() {
        return noturnaDemaisDomingo;
    }


    public void setNoturnaDemaisDomingo(String noturnaDemaisDomingo) {
        this.noturnaDemaisDomingo = noturnaDemaisDomingo;
    }


    public String getHrDsr() {
        return hrDsr;
    }


    public void setHrDsr(String hrDsr) {
        this.hrDsr = hrDsr;
    }


    public String getHorasBanco() {
        return horasBanco;
    }


    public void setHorasBanco(String horasBanco) {
        this.horasBanco = horasBanco;
    }


    public String getHorasBancoAnterior() {
        return horasBancoAnterior;
    }


    public void setHorasBancoAnterior(String horasBancoAnterior) {
        this.horasBancoAnterior = horasBancoAnterior;
    }


    public String getHorasBancoTotal() {
        return horasBancoTotal;
    }


    public void setHorasBancoTotal(String horasBancoTotal) {
        this.horasBancoTotal = horasBancoTotal;
    }


    /**
     * The bean source reads the nmFuncionario property through this getter.
     */
    public String getNmFuncionario() {
        return nmFuncionario;
    }


    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    
    
    

}
