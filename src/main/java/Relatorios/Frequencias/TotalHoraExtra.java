/*
 * Holds one set of overtime and hour-bank report totals as plain values, with a getter and setter
 * per field and no logic between them. Almost every value is a preformatted String. Only the ten
 * tx fields start non-null; the other Strings and the Dates stay null until set. The flags start
 * as teveInventario false, flagHoraExtra true and flagBanco false. The class checks nothing and
 * computes nothing, so whoever fills it must supply consistent values.
 */
package Relatorios.Frequencias;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable with no transient or custom handling, so default Java serialization
 * writes every field listed below, including the Date objects.
 */
public class TotalHoraExtra implements Serializable{

 /**
  * The tx fields start as the literal "(0%)", so their getters return that text before any setter
  * runs, unlike the other String fields, which return null.
  */
 private String txNormal1 = "(0%)";
 private String txNormal2 = "(0%)";
 private String txNormal3 = "(0%)";
 private String txNormal4 = "(0%)";
 /**
  * Sabado has four tx slots like Normal. Domingo has only two, and the hour fields below have the
  * same four, four and two shape.
  */
 private String txSab1 = "(0%)";
 private String txSab2 = "(0%)";
 private String txSab3 = "(0%)";
 private String txSab4 = "(0%)";
 /**
  * Only two Domingo slots exist, so there is no txDom3 or txDom4 to set.
  */
 private String txDom1 = "(0%)";
 private String txDom2 = "(0%)";
 /**
  * periodo, hrDsr and diaDsr are free text. diaDsr is a String, not a Date, and nothing here
  * parses or checks it.
  */
 private String periodo;
 private String hrDsr;
 private String diaDsr;
 /**
  * For Normal and Sabado the diurna fields come in four tiers: Primeiras, Faixa1, Faixa2 and
  * Demais. Domingo has only Primeiras and Demais, so no Faixa fields exist for it.
  */
 private String diurnaPrimeirasNormal;
 private String diurnaFaixa1Normal;
 private String diurnaFaixa2Normal;
 private String diurnaDemaisNormal;
 private String diurnaPrimeirasSabado;
 private String diurnaFaixa1Sabado;
 private String diurnaFaixa2Sabado;
 private String diurnaDemaisSabado;
 private String diurnaPrimeirasDomingo;
 private String diurnaDemaisDomingo;
 /**
  * The noturna block repeats the diurna layout exactly, with four tiers for Normal and Sabado and
  * two for Domingo.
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
  * The three bank values are independent Strings. horasBancoTotal is not derived from horasBanco
  * and horasBancoAnterior here, so the caller must keep them in step.
  */
 private String horasBanco;
 private String horasBancoAnterior;
 private String horasBancoTotal;
 /**
  * The Date fields keep the object reference passed to their setter. A caller that later mutates
  * that Date changes what this object reports.
  */
 private Date dataInicial;
 private Date dataFinal;
 /**
  * dtInicial is a separate field from dataInicial, and setting one never touches the other.
  */
 private Date dtInicial;
 /**
  * Boolean defaults apply to every new instance: teveInventario false, flagHoraExtra true and
  * flagBanco false.
  */
 private boolean teveInventario = false;
 private boolean flagHoraExtra = true;
 private boolean flagBanco = false;
 
 /**
  * 
  * @return flagBanco
  */
   public boolean isFlagBanco() {
        // Returns false until setFlagBanco(true) is called.
        return flagBanco;
    }
   
   /**
    * 
    * @return horasBanco
    */

    public String getHorasBanco() {
        return horasBanco;
    }

    /**
     * Stores the value as given, including null or an empty string, with no format check.
     */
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

    /**
     * Only stores the given text. No sum of the other two bank values happens here.
     */
    public void setHorasBancoTotal(String horasBancoTotal) {
        this.horasBancoTotal = horasBancoTotal;
    }
 

    /**
     * 
     * @return teveInventario
     */
    public boolean isTeveInventario() {
        return teveInventario;
    }

    /**
     * Plain store. No other field reacts to this flag inside the class.
     */
    public void setTeveInventario(boolean teveInventario) {
        this.teveInventario = teveInventario;
    }

    /**
     * Plain store. Setting the bank flag does not change flagHoraExtra or any bank hour value.
     */
    public void setFlagBanco(boolean flagBanco) {
        this.flagBanco = flagBanco;
    }

    
   /**
    * 
    * @return flagHoraExtra
    */ 
    public boolean isFlagHoraExtra() {
        // Returns true until setFlagHoraExtra(false) is called.
        return flagHoraExtra;
    }

    /**
     * Plain store. Turning this off leaves every hour and tx field as it was.
     */
    public void setFlagHoraExtra(boolean flagHoraExtra) {
        this.flagHoraExtra = flagHoraExtra;
    }
    
public String getDiurnaDemaisNormal() {
        return diurnaDemaisNormal;
    }

    public String getHrDsr() {
        return hrDsr;
    }

  
    

    public String getDiurnaPrimeirasNormal() {
        return diurnaPrimeirasNormal;
    }

    public void setDiurnaPrimeirasNormal(String diurnaPrimeirasNormal) {
        this.diurnaPrimeirasNormal = diurnaPrimeirasNormal;
    }

    /**
     * Stores the text as given. hrDsr and diaDsr are set independently.
     */
    public void setHrDsr(String hrDsr) {
        this.hrDsr = hrDsr;
    }

    public void setDiurnaDemaisNormal(String diurnaDemaisNormal) {
        this.diurnaDemaisNormal = diurnaDemaisNormal;
    }
    
   
    
/**
 * Returns "(0%)" on a fresh instance, not null.
 */
public String getTxNormal1() {
        return txNormal1;
    }

    /**
     * Overwrites the "(0%)" default. Passing null removes it, and later reads and toString then
     * show null.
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

    /**
     * First of the two Domingo tx slots.
     */
    public String getTxDom1() {
        return txDom1;
    }

    public void setTxDom1(String txDom1) {
        this.txDom1 = txDom1;
    }

    public String getTxDom2() {
        return txDom2;
    }

    /**
     * Last Domingo tx slot.
     */
    public void setTxDom2(String txDom2) {
        this.txDom2 = txDom2;
    }
    
    
     

    /**
     * Returns whatever text was set, or null.
     */
    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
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

    /**
     * Domingo accessors cover only the Primeiras and Demais tiers.
     */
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

    /**
     * Last noturna field, closing the same two-tier Domingo layout as the diurna block.
     */
    public String getNoturnaDemaisDomingo() {
        return noturnaDemaisDomingo;
    }

    public void setNoturnaDemaisDomingo(String noturnaDemaisDomingo) {
        this.noturnaDemaisDomingo = noturnaDemaisDomingo;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    /**
     * Stores the reference itself, with no copy and no check against dataFinal.
     */
    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }
    
    public Date getDtInicial() {
        return dtInicial;
    }

    /**
     * Independent of setDataInicial, so the two start dates can hold different values.
     */
    public void setDtInicial(Date dtInicial) {
        this.dtInicial = dtInicial;
    }
    
    
    

    public Date getDataFinal() {
        return dataFinal;
    }

    /**
     * No ordering is enforced, so dataFinal may be earlier than dataInicial or null.
     */
    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }
    
     /**
      * Returns the DSR day as text, or null if never set.
      */
     public String getDiaDsr() {
		return diaDsr;
	}

	public void setDiaDsr(String diaDsr) {
		this.diaDsr = diaDsr;
	}

	/**
	 * Lists every field in declaration order. On a fresh instance it starts
	 * "TotalHoraExtra{txNormal1=(0%), ..." and ends "..., teveInventario=false,
	 * flagHoraExtra=true, flagBanco=false}".
	 */
	@Override
    public String toString() {
        // String concatenation prints unset Strings and Dates as "null" and set Dates through
        // Date.toString, so the output holds no custom date formatting.
        return "TotalHoraExtra{" + "txNormal1=" + txNormal1 + ", txNormal2=" + txNormal2 + ", txNormal3=" + txNormal3 + ", txNormal4=" + txNormal4 + ", txSab1=" + txSab1 + ", txSab2=" + txSab2 + ", txSab3=" + txSab3 + ", txSab4=" + txSab4 + ", txDom1=" + txDom1 + ", txDom2=" + txDom2 + ", periodo=" + periodo + ", hrDsr=" + hrDsr + ", diaDsr=" + diaDsr + ", diurnaPrimeirasNormal=" + diurnaPrimeirasNormal + ", diurnaFaixa1Normal=" + diurnaFaixa1Normal + ", diurnaFaixa2Normal=" + diurnaFaixa2Normal + ", diurnaDemaisNormal=" + diurnaDemaisNormal + ", diurnaPrimeirasSabado=" + diurnaPrimeirasSabado + ", diurnaFaixa1Sabado=" + diurnaFaixa1Sabado + ", diurnaFaixa2Sabado=" + diurnaFaixa2Sabado + ", diurnaDemaisSabado=" + diurnaDemaisSabado + ", diurnaPrimeirasDomingo=" + diurnaPrimeirasDomingo + ", diurnaDemaisDomingo=" + diurnaDemaisDomingo + ", noturnaPrimeirasNormal=" + noturnaPrimeirasNormal + ", noturnaFaixa1Normal=" + noturnaFaixa1Normal + ", noturnaFaixa2Normal=" + noturnaFaixa2Normal + ", noturnaDemaisNormal=" + noturnaDemaisNormal + ", noturnaPrimeirasSabado=" + noturnaPrimeirasSabado + ", noturnaFaixa1Sabado=" + noturnaFaixa1Sabado + ", noturnaFaixa2Sabado=" + noturnaFaixa2Sabado + ", noturnaDemaisSabado=" + noturnaDemaisSabado + ", noturnaPrimeirasDomingo=" + noturnaPrimeirasDomingo + ", noturnaDemaisDomingo=" + noturnaDemaisDomingo + ", horasBanco=" + horasBanco + ", horasBancoAnterior=" + horasBancoAnterior + ", horasBancoTotal=" + horasBancoTotal + ", dataInicial=" + dataInicial + ", dataFinal=" + dataFinal + ", dtInicial=" + dtInicial + ", teveInventario=" + teveInventario + ", flagHoraExtra=" + flagHoraExtra + ", flagBanco=" + flagBanco + '}';
    }

   
    
}
