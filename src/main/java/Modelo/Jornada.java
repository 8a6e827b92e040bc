/*
 * Describes a work schedule tied to an employee code and a parameter code, as a Serializable bean.
 * It holds a date, seven per-weekday int fields dom through sab, four entry and exit tolerances
 * plus a daily one, and three String settings. Nothing is computed here: each getter returns what
 * its setter stored. JornadaEspecial extends this class and replaces the stDescontoIntervalo
 * accessors.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Jornada implements Serializable {
    private int cdJornada;
    private int cdParametro;
    private int cdFuncionario;
    private Date dtJornada;
    /**
     * One int per weekday, all 0 by default; what a value means is decided by the code that fills
     * and reads them.
     */
    private int dom, seg, ter, qua, qui, sex, sab;
    /**
     * Tolerances are split into before and after for entry and exit. All are ints defaulting to 0,
     * with no unit or sign check here.
     */
    private int tolEntAntes, tolEntDepois, tolSaidaAntes, tolSaidaDepois;
    /**
     * A daily tolerance, separate from the four above, reached through getTol_diaria and
     * setTol_diaria, whose names keep the underscore.
     */
    private int tol_diaria;
    private String tpTolerancia;
    private String stDescontoIntervalo;
    private String vlDiaDsr;

    public int getTol_diaria() {
        return tol_diaria;
    }

    public void setTol_diaria(int tol_diaria) {
        this.tol_diaria = tol_diaria;
    }

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public int getCdJornada() {
        return cdJornada;
    }

    public int getCdParametro() {
        return cdParametro;
    }

    public int getDom() {
        return dom;
    }

    public Date getDtJornada() {
        return dtJornada;
    }

    public int getQua() {
        return qua;
    }

    public int getQui() {
        return qui;
    }

    public int getSab() {
        return sab;
    }

    public int getSeg() {
        return seg;
    }

    public int getSex() {
        return sex;
    }

    public int getTer() {
        return ter;
    }

    public int getTolEntAntes() {
        return tolEntAntes;
    }

    public int getTolEntDepois() {
        return tolEntDepois;
    }

    public int getTolSaidaAntes() {
        return tolSaidaAntes;
    }

    public int getTolSaidaDepois() {
        return tolSaidaDepois;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setCdJornada(int cdJornada) {
        this.cdJornada = cdJornada;
    }

    public void setCdParametro(int cdParametro) {
        this.cdParametro = cdParametro;
    }

    public void setDom(int dom) {
        this.dom = dom;
    }

    public void setDtJornada(Date dtJornada) {
        this.dtJornada = dtJornada;
    }

    public void setQua(int qua) {
        this.qua = qua;
    }

    public void setQui(int qui) {
        this.qui = qui;
    }

    public void setSab(int sab) {
        this.sab = sab;
    }

    public void setSeg(int seg) {
        this.seg = seg;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTer(int ter) {
        this.ter = ter;
    }

    public void setTolEntAntes(int tolEntAntes) {
        this.tolEntAntes = tolEntAntes;
    }

    public void setTolEntDepois(int tolEntDepois) {
        this.tolEntDepois = tolEntDepois;
    }

    public String getTpTolerancia() {
        return tpTolerancia;
    }

    public void setTpTolerancia(String tpTolerancia) {
        this.tpTolerancia = tpTolerancia;
    }

    public void setTolSaidaAntes(int tolSaidaAntes) {
        this.tolSaidaAntes = tolSaidaAntes;
    }

    public void setTolSaidaDepois(int tolSaidaDepois) {
        this.tolSaidaDepois = tolSaidaDepois;
    }

    /**
     * On a JornadaEspecial this call dispatches to the subclass override, which reads the
     * subclass's own field. That leaves this class's field unused for such objects, even when the
     * static type is Jornada.
     */
    public String getstDescontoIntervalo() {
        return stDescontoIntervalo;
    }

    public void setstDescontoIntervalo(String stDescontoIntervalo) {
        this.stDescontoIntervalo = stDescontoIntervalo;
    }

    public String getVlDiaDsr() {
        return vlDiaDsr;
    }

    public void setVlDiaDsr(String vlDiaDsr) {
        this.vlDiaDsr = vlDiaDsr;
    }
    
}
