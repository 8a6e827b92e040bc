/*
 * Carries one set of named settings as a serializable bean: eight String fields, two java.sql.Time
 * values and eighteen int fields, each read and written through its own accessor with no checks.
 * The copy constructor duplicates a whole set, and toString shows only nome.
 */
package Modelo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized copies from being read back.
 */
public class Parametro implements Serializable{
    
/**
 * Returned by toString; null until set.
 */
private String nome;
private String tpParametro;
/**
 * The st fields are free-form Strings; this class does not enforce any set of accepted values.
 */
private String stBhDescFaltas;
private String stHeMensalmente;
private String stSabDiaNormal;
private String stDescontaDsr;
/**
 * Time values are mutable objects shared with whoever passed them in or reads them; nothing here
 * copies them.
 */
private java.sql.Time  HrDsr;
private java.sql.Time  hrNoturno;

/**
 * Every int field starts at 0 on a no-arg instance, so an unset value reads as 0 rather than as
 * absent.
 */
private int cdParametro;
/**
 * There are four txhe values each for normal and sabado but only two for domingo; the he groups
 * likewise hold three, three and one.
 */
private int txhe1normal;
private int txhe2normal;
private int txhe3normal;
private int txhe4normal;
private int txhe1sabado;
private int txhe2sabado;
private int txhe3sabado;
private int txhe4sabado;
private int txhe2domingo;
private int txhe1domingo;
private int he1normal;
private int he2normal;
private int he3normal;
private int he1sabado;
private int he2sabado;
private int he3sabado;
private int he1domingo;
private String stDsrDiaNormal;
private String stFeriadoDiaNormal;

/**
 * Leaves every reference field null and every int at 0.
 */
public Parametro()
{
    
}
/**
 * Copies all 28 fields one by one, so a new field must be added here too or copies will silently
 * carry its default. The two Time objects are shared, not cloned, so changing one through setTime
 * shows in both instances. Throws NullPointerException if pParam is null.
 */
public Parametro(Parametro pParam)
{
    this.HrDsr = pParam.getHrDsr();
    this.cdParametro = pParam.getCdParametro();
    this.nome = pParam.getNome();
    this.stBhDescFaltas = pParam.getStBhDescFaltas();
    this.stDescontaDsr = pParam.getStDescontaDsr();
    this.tpParametro = pParam.getTpParametro();
    this.stHeMensalmente = pParam.getStHeMensalmente();
    this.stSabDiaNormal = pParam.getStSabDiaNormal();
    this.hrNoturno = pParam.getHrNoturno();
    this.txhe1normal = pParam.getTxhe1normal();
    this.txhe2normal = pParam.getTxhe2normal();
    this.txhe3normal = pParam.getTxhe3normal();
    this.txhe4normal = pParam.getTxhe4normal();
    this.txhe1sabado = pParam.getTxhe1sabado();
    this.txhe2sabado = pParam.getTxhe2sabado();
    this.txhe3sabado = pParam.getTxhe3sabado();
    this.txhe4sabado = pParam.getTxhe4sabado();
    this.txhe1domingo = pParam.getTxhe1domingo();
    this.txhe2domingo = pParam.getTxhe2domingo();
    this.he1normal = pParam.getHe1normal();
    this.he2normal = pParam.getHe2normal();
    this.he3normal = pParam.getHe3normal();
    this.he1sabado = pParam.getHe1sabado();
    this.he2sabado = pParam.getHe2sabado();
    this.he3sabado = pParam.getHe3sabado();
    this.he1domingo = pParam.getHe1domingo();
    this.stDsrDiaNormal = pParam.getStDsrDiaNormal();
    this.stFeriadoDiaNormal = pParam.getStFeriadoDiaNormal();
}

    public java.sql.Time getHrNoturno() {
        return hrNoturno;
    }

    public void setHrNoturno(java.sql.Time hrNoturno) {
        this.hrNoturno = hrNoturno;
    }

    public String getStHeMensalmente() {
        return stHeMensalmente;
    }

    public void setStHeMensalmente(String stHeMensalmente) {
        this.stHeMensalmente = stHeMensalmente;
    }

    public int getCdParametro() {
        return cdParametro;
    }

    public void setCdParametro(int cdParametro) {
        this.cdParametro = cdParametro;
    }

    /**
     * Returns the stored Time object itself, so a caller that mutates it changes this instance.
     */
    public java.sql.Time getHrDsr() {
        return HrDsr;
    }

    public String getNome() {
        return nome;
    }

    public String getTpParametro() {
        return tpParametro;
    }

    public int getTxhe1domingo() {
        return txhe1domingo;
    }

    public int getTxhe1normal() {
        return txhe1normal;
    }  

    public int getTxhe1sabado() {
        return txhe1sabado;
    }

    public int getTxhe2normal() {
        return txhe2normal;
    }

    public int getTxhe2sabado() {
        return txhe2sabado;
    }

    public int getTxhe3normal() {
    return txhe3normal;
    }

    public int getTxhe3sabado() {
        return txhe3sabado;
    }

    public int getTxhe4normal() {
        return txhe4normal;
    }

    public int getTxhe4sabado() {
        return txhe4sabado;
    }

    public String getStBhDescFaltas() {
        return stBhDescFaltas;
    }

    public String getStDescontaDsr() {
        return stDescontaDsr;
    }
  
    /**
     * Setters accept null and any String; nothing ties the st fields to each other.
     */
    public void setStBhDescFaltas(String stBhDescFaltas) {
        this.stBhDescFaltas = stBhDescFaltas;
    }

    public void setStDescontaDsr(String stDescontaDsr) {
        this.stDescontaDsr = stDescontaDsr;
    }

    public void setHrDsr(java.sql.Time hrDsr) {
        this.HrDsr = hrDsr;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTpParametro(String tpParametro) {
        this.tpParametro = tpParametro;
    }

    public void setTxhe1domingo(int txhe1domingo) {
        this.txhe1domingo = txhe1domingo;
    }

    public void setTxhe1normal(int txhe1normal) {
        this.txhe1normal = txhe1normal;
    }

    public void setTxhe1sabado(int txhe1sabado) {
        this.txhe1sabado = txhe1sabado;
    }

    public void setTxhe2domingo(int txhe2domingo) {
        this.txhe2domingo = txhe2domingo;
    }

    public void setTxhe2normal(int txhe2normal) {
        this.txhe2normal = txhe2normal;
    }

    public void setTxhe2sabado(int txhe2sabado) {
        this.txhe2sabado = txhe2sabado;
    }

    public void setTxhe3normal(int txhe3normal) {
        this.txhe3normal = txhe3normal;
    }

    public void setTxhe3sabado(int txhe3sabado) {
        this.txhe3sabado = txhe3sabado;
    }

    public void setTxhe4normal(int txhe4normal) {
        this.txhe4normal = txhe4normal;
    }

    public void setTxhe4sabado(int txhe4sabado) {
        this.txhe4sabado = txhe4sabado;
    }

   

    public int getTxhe2domingo() {
        return txhe2domingo;
    }
    
    /**
     * Returns nome as is, so an unnamed instance gives null.
     */
    @Override
    public String toString()
    {
        return getNome();
    }

    /**
     * The he accessors pair one-to-one with the he fields and pass values through without
     * conversion.
     */
    public int getHe1normal() {
        return he1normal;
    }

    public void setHe1normal(int he1normal) {
        this.he1normal = he1normal;
    }

    public int getHe2normal() {
        return he2normal;
    }

    public void setHe2normal(int he2normal) {
        this.he2normal = he2normal;
    }

    public int getHe3normal() {
        return he3normal;
    }

    public void setHe3normal(int he3normal) {
        this.he3normal = he3normal;
    }

    public int getHe1sabado() {
        return he1sabado;
    }

    public void setHe1sabado(int he1sabado) {
        this.he1sabado = he1sabado;
    }

    public int getHe2sabado() {
        return he2sabado;
    }

    public void setHe2sabado(int he2sabado) {
        this.he2sabado = he2sabado;
    }

    public int getHe3sabado() {
        return he3sabado;
    }

    public void setHe3sabado(int he3sabado) {
        this.he3sabado = he3sabado;
    }

    public int getHe1domingo() {
        return he1domingo;
    }

    public void setHe1domingo(int he1domingo) {
        this.he1domingo = he1domingo;
    }

    public String getStSabDiaNormal() {
        return stSabDiaNormal;
    }

    public void setStSabDiaNormal(String stSabDiaNormal) {
        this.stSabDiaNormal = stSabDiaNormal;
    }

    public String getStDsrDiaNormal() {
        return stDsrDiaNormal;
    }

    public void setStDsrDiaNormal(String stDsrDiaNormal) {
        this.stDsrDiaNormal = stDsrDiaNormal;
    }

    public String getStFeriadoDiaNormal() {
        return stFeriadoDiaNormal;
    }

    public void setStFeriadoDiaNormal(String stFeriadoDiaNormal) {
        this.stFeriadoDiaNormal = stFeriadoDiaNormal;
    }
    
}
