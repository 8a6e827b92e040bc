/*
 * Holds one row of a time report and the per-row data its calculations read and write. The row's
 * display strings (dsDia, dsMarcacoesPonto, the dsEntrada/dsSaida pairs, cdCh) sit beside
 * calculation inputs (marcacoes, tolerances, Parametro, cargaHor, Feriado, Afastamento,
 * JornadaEspecial) and many long counters that callers fill in. A reason list, motivos, is exposed
 * to JasperReports through the nested MotivoDataSource, which the constructor builds over that
 * same list. Use the row in this order: construct it, which seeds one SubMotivo and wraps the
 * list, then call addMotivo, then let the report engine iterate the data source once.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Afastamento;
import Modelo.Feriado;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class SubRelatorio implements Serializable{

    private String dsDia;
    private String dsMarcacoesPonto;
    /**
     * Only slots 1 to 4 of dsEntrada and dsSaida are set to "" by the constructor, so
     * dsEntrada5..9 and dsSaida5..9 stay null until their setters run, and anything reading them
     * must allow for null.
     */
    private String dsEntrada1;
    private String dsEntrada2;
    private String dsEntrada3;
    private String dsEntrada4;
    private String dsEntrada5;
    private String dsEntrada6;
    private String dsEntrada7;
    private String dsEntrada8;
    private String dsEntrada9;
    private String dsSaida1;
    private String dsSaida2;
    private String dsSaida3;
    private String dsSaida4;
    private String dsSaida5;
    private String dsSaida6;
    private String dsSaida7;
    private String dsSaida8;
    private String dsSaida9;
    private String cdCh;
    /**
     * The constructor always puts one SubMotivo here, and addMotivo reads index 0 without a size
     * check, so the list must not be emptied before addMotivo is called.
     */
    private ArrayList motivos = new ArrayList();
    /**
     * Built over the motivos ArrayList object itself rather than a copy, so SubMotivo entries that
     * addMotivo appends later are still seen when the report iterates.
     */
    private MotivoDataSource listaMotivos;
    private Date data;
    private Date dtInicioJornada;
    private Feriado feriado;
    /**
     * marcacoesCalculo and marcacoes are separate lists; their getters hand out the list itself,
     * so a caller that adds or removes items changes this row directly, and setters swap in the
     * caller's list object.
     */
    private ArrayList marcacoesCalculo = new ArrayList();
    private ArrayList marcacoes = new ArrayList();
    /**
     * The five tolerance ints and the ToleranciaDiaria flag are stored exactly as given, with no
     * range or sign check; their unit is whatever the caller uses.
     */
    private int TolAntEntrada;
    private int TolAntSaida;
    private int TolDepEntrada;
    private int TolDepSaida;
    private int TolDiaria;
    private boolean ToleranciaDiaria;
    private boolean horista;
    private Parametro parametro;
    /**
     * cargaHor and the hr* and horasExtra* longs are plain holders, and the explicit zero start
     * values match Java's default for fields. Every setter overwrites the value, so a caller that
     * accumulates must read with the getter, add, and set the sum back.
     */
    private long cargaHor;
    private long hrNormDiurna = 0;
    private long hrNormNoturna = 0;
    private long hrFalt = 0;
    private long hrExtDiurna = 0;
    private long hrExtNoturna = 0;
    private long hrBanco = 0;
    /**
     * The 24 horasExtra counters form a grid of Diurnas or Noturnas, times Primeiras, Faixa1,
     * Faixa2 or Demais, times Semana, Sabado or Domingo, and each cell has its own getter and
     * setter.
     */
    private long horasExtraDiurnasPrimeirasSemana = 0;
    private long horasExtraDiurnasFaixa1Semana = 0;
    private long horasExtraDiurnasFaixa2Semana = 0;
    private long horasExtraDiurnasDemaisSemana = 0;
    private long horasExtraDiurnasPrimeirasSabado = 0;
    private long horasExtraDiurnasFaixa1Sabado = 0;
    private long horasExtraDiurnasFaixa2Sabado = 0;
    private long horasExtraDiurnasDemaisSabado = 0;
    private long horasExtraDiurnasPrimeirasDomingo = 0;
    private long horasExtraDiurnasFaixa1Domingo = 0;
    private long horasExtraDiurnasFaixa2Domingo = 0;
    private long horasExtraDiurnasDemaisDomingo = 0;
    private long horasExtraNoturnasPrimeirasDomingo = 0;
    private long horasExtraNoturnasFaixa1Domingo = 0;
    private long horasExtraNoturnasFaixa2Domingo = 0;
    private long horasExtraNoturnasDemaisDomingo = 0;
    private long horasExtraNoturnasPrimeirasSemana = 0;
    private long horasExtraNoturnasFaixa1Semana = 0;
    private long horasExtraNoturnasFaixa2Semana = 0;
    private long horasExtraNoturnasDemaisSemana = 0;
    private long horasExtraNoturnasPrimeirasSabado = 0;
    private long horasExtraNoturnasFaixa1Sabado = 0;
    private long horasExtraNoturnasFaixa2Sabado = 0;
    private long horasExtraNoturnasDemaisSabado = 0;
    private long cargaHorDiurna;
    private long cargaHorNoturna;
    private int vlDiaDSR;
    private ArrayList periodos = new ArrayList();
    private Afastamento afastamento;
    /**
     * Unlike the other fields, this list only grows: its setter appends one Calendar per call and
     * nothing in this class clears it.
     */
    private ArrayList<Calendar> ultimaPeriodoAnalisado = new ArrayList();
    private Marcacao primeiraMarcacao;
    /**
     * Starts false and changes only through setHouveVirada.
     */
    private boolean houveVirada = false;
    private JornadaEspecial jornadaEsp;

    /**
     * Order matters: motivos gets its placeholder before MotivoDataSource is built over it, so a
     * fresh row's data source yields exactly one record if no motivo is added.
     */
    public SubRelatorio(){
        cdCh = "";
            dsSaida4 = "";
            dsSaida3 = "";
            dsSaida2 = "";
            dsSaida1 = "";
            dsEntrada4 = "";
            dsEntrada3 = "";
            dsEntrada2 = "";
            dsEntrada1 = "";
            dsMarcacoesPonto = "";
            dsDia = "";
            // This placeholder is the entry addMotivo examines first. If its dsHorario equals ""
            // ignoring case, the first real motivo replaces it instead of being appended.
            motivos.add(new SubMotivo());
            // getMotivos returns the field, so the data source and this row share one list from
            // here on.
            listaMotivos = new MotivoDataSource(getMotivos());

    }

    public MotivoDataSource getListaMotivos() {
        return listaMotivos;
    }

    public void setListaMotivos(MotivoDataSource listaMotivos) {
        this.listaMotivos = listaMotivos;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public ArrayList getMarcacoesCalculo() {
        return marcacoesCalculo;
    }

    /**
     * Replaces the list reference; later getMarcacoesCalculo calls return the caller's list, not
     * the one created at field initialisation.
     */
    public void setMarcacoesCalculo(ArrayList marcacoesCalculo) {
        this.marcacoesCalculo = marcacoesCalculo;
    }

    public ArrayList getMarcacoes() {
        return marcacoes;
    }

    public void setMarcacoes(ArrayList marcacoes) {
        this.marcacoes = marcacoes;
    }

    public int getTolAntEntrada() {
        return TolAntEntrada;
    }

    public void setTolAntEntrada(int TolAntEntrada) {
        this.TolAntEntrada = TolAntEntrada;
    }

    public int getTolAntSaida() {
        return TolAntSaida;
    }

    public void setTolAntSaida(int TolAntSaida) {
        this.TolAntSaida = TolAntSaida;
    }

    public int getTolDepEntrada() {
        return TolDepEntrada;
    }

    public void setTolDepEntrada(int TolDepEntrada) {
        this.TolDepEntrada = TolDepEntrada;
    }

    public int getTolDepSaida() {
        return TolDepSaida;
    }

    public void setTolDepSaida(int TolDepSaida) {
        this.TolDepSaida = TolDepSaida;
    }

    public int getTolDiaria() {
        return TolDiaria;
    }

    public void setTolDiaria(int TolDiaria) {
        this.TolDiaria = TolDiaria;
    }

    public boolean isToleranciaDiaria() {
        return ToleranciaDiaria;
    }

    public void setToleranciaDiaria(boolean ToleranciaDiaria) {
        this.ToleranciaDiaria = ToleranciaDiaria;
    }

    public Parametro getParametro() {
        return parametro;
    }

    public void setParametro(Parametro parametro) {
        this.parametro = parametro;
    }

    public long getCargaHor() {
        return cargaHor;
    }

    public void setCargaHor(long cargaHor) {
        this.cargaHor = cargaHor;
    }

    public long getHrNormDiurna() {
        return hrNormDiurna;
    }

    public void setHrNormDiurna(long hrNormDiurna) {
        this.hrNormDiurna = hrNormDiurna;
    }

    public long getHrNormNoturna() {
        return hrNormNoturna;
    }

    public void setHrNormNoturna(long hrNormNoturna) {
        this.hrNormNoturna = hrNormNoturna;
    }

    public long getHrFalt() {
        return hrFalt;
    }

    public void setHrFalt(long hrFalt) {
        this.hrFalt = hrFalt;
    }

    public long getHrExtDiurna() {
        return hrExtDiurna;
    }

    public void setHrExtDiurna(long hrExtDiurna) {
        this.hrExtDiurna = hrExtDiurna;
    }

    public long getHrExtNoturna() {
        return hrExtNoturna;
    }

    public void setHrExtNoturna(long hrExtNoturna) {
        this.hrExtNoturna = hrExtNoturna;
    }

    public ArrayList getPeriodos() {
        return periodos;
    }

    public void setPeriodos(ArrayList periodos) {
        this.periodos = periodos;
    }

    public boolean isHorista() {
        return horista;
    }

    public void setHorista(boolean horista) {
        this.horista = horista;
    }

    public long getHorasExtraDiurnasPrimeirasSemana() {
        return horasExtraDiurnasPrimeirasSemana;
    }

    public void setHorasExtraDiurnasPrimeirasSemana(long horasExtraDiurnasPrimeirasSemana) {
        this.horasExtraDiurnasPrimeirasSemana = horasExtraDiurnasPrimeirasSemana;
    }

    public long getHorasExtraDiurnasFaixa1Semana() {
        return horasExtraDiurnasFaixa1Semana;
    }

    public void setHorasExtraDiurnasFaixa1Semana(long horasExtraDiurnasFaixa1Semana) {
        this.horasExtraDiurnasFaixa1Semana = horasExtraDiurnasFaixa1Semana;
    }

    public long getHorasExtraDiurnasFaixa2Semana() {
        return horasExtraDiurnasFaixa2Semana;
    }

    public void setHorasExtraDiurnasFaixa2Semana(long horasExtraDiurnasFaixa2Semana) {
        this.horasExtraDiurnasFaixa2Semana = horasExtraDiurnasFaixa2Semana;
    }

    public long getHorasExtraDiurnasDemaisSemana() {
        return horasExtraDiurnasDemaisSemana;
    }

    public void setHorasExtraDiurnasDemaisSemana(long horasExtraDiurnasDemaisSemana) {
        this.horasExtraDiurnasDemaisSemana = horasExtraDiurnasDemaisSemana;
    }

    public long getHorasExtraDiurnasPrimeirasSabado() {
        return horasExtraDiurnasPrimeirasSabado;
    }

    public void setHorasExtraDiurnasPrimeirasSabado(long horasExtraDiurnasPrimeirasSabado) {
        this.horasExtraDiurnasPrimeirasSabado = horasExtraDiurnasPrimeirasSabado;
    }

    public long getHorasExtraDiurnasFaixa1Sabado() {
        return horasExtraDiurnasFaixa1Sabado;
    }

    public void setHorasExtraDiurnasFaixa1Sabado(long horasExtraDiurnasFaixa1Sabado) {
        this.horasExtraDiurnasFaixa1Sabado = horasExtraDiurnasFaixa1Sabado;
    }

    public long getHorasExtraDiurnasFaixa2Sabado() {
        return horasExtraDiurnasFaixa2Sabado;
    }

    public void setHorasExtraDiurnasFaixa2Sabado(long horasExtraDiurnasFaixa2Sabado) {
        this.horasExtraDiurnasFaixa2Sabado = horasExtraDiurnasFaixa2Sabado;
    }

    public long getHorasExtraDiurnasDemaisSabado() {
        return horasExtraDiurnasDemaisSabado;
    }

    public void setHorasExtraDiurnasDemaisSabado(long horasExtraDiurnasDemaisSabado) {
        this.horasExtraDiurnasDemaisSabado = horasExtraDiurnasDemaisSabado;
    }

    public long getHorasExtraDiurnasPrimeirasDomingo() {
        return horasExtraDiurnasPrimeirasDomingo;
    }

    public void setHorasExtraDiurnasPrimeirasDomingo(long horasExtraDiurnasPrimeirasDomingo) {
        this.horasExtraDiurnasPrimeirasDomingo = horasExtraDiurnasPrimeirasDomingo;
    }

    public long getHorasExtraDiurnasFaixa1Domingo() {
        return horasExtraDiurnasFaixa1Domingo;
    }

    public void setHorasExtraDiurnasFaixa1Domingo(long horasExtraDiurnasFaixa1Domingo) {
        this.horasExtraDiurnasFaixa1Domingo = horasExtraDiurnasFaixa1Domingo;
    }

    public long getHorasExtraDiurnasFaixa2Domingo() {
        return horasExtraDiurnasFaixa2Domingo;
    }

    public void setHorasExtraDiurnasFaixa2Domingo(long horasExtraDiurnasFaixa2Domingo) {
        this.horasExtraDiurnasFaixa2Domingo = horasExtraDiurnasFaixa2Domingo;
    }

    public long getHorasExtraDiurnasDemaisDomingo() {
        return horasExtraDiurnasDemaisDomingo;
    }

    public void setHorasExtraDiurnasDemaisDomingo(long horasExtraDiurnasDemaisDomingo) {
        this.horasExtraDiurnasDemaisDomingo = horasExtraDiurnasDemaisDomingo;
    }

    public long getHorasExtraNoturnasPrimeirasDomingo() {
        return horasExtraNoturnasPrimeirasDomingo;
    }

    public void setHorasExtraNoturnasPrimeirasDomingo(long horasExtraNoturnasPrimeirasDomingo) {
        this.horasExtraNoturnasPrimeirasDomingo = horasExtraNoturnasPrimeirasDomingo;
    }

    public long getHorasExtraNoturnasFaixa1Domingo() {
        return horasExtraNoturnasFaixa1Domingo;
    }

    public void setHorasExtraNoturnasFaixa1Domingo(long horasExtraNoturnasFaixa1Domingo) {
        this.horasExtraNoturnasFaixa1Domingo = horasExtraNoturnasFaixa1Domingo;
    }

    public long getHorasExtraNoturnasFaixa2Domingo() {
        return horasExtraNoturnasFaixa2Domingo;
    }

    public void setHorasExtraNoturnasFaixa2Domingo(long horasExtraNoturnasFaixa2Domingo) {
        this.horasExtraNoturnasFaixa2Domingo = horasExtraNoturnasFaixa2Domingo;
    }

    public long getHorasExtraNoturnasDemaisDomingo() {
        return horasExtraNoturnasDemaisDomingo;
    }

    public void setHorasExtraNoturnasDemaisDomingo(long horasExtraNoturnasDemaisDomingo) {
        this.horasExtraNoturnasDemaisDomingo = horasExtraNoturnasDemaisDomingo;
    }

    public long getHorasExtraNoturnasPrimeirasSemana() {
        return horasExtraNoturnasPrimeirasSemana;
    }

    public void setHorasExtraNoturnasPrimeirasSemana(long horasExtraNoturnasPrimeirasSemana) {
        this.horasExtraNoturnasPrimeirasSemana = horasExtraNoturnasPrimeirasSemana;
    }

    public long getHorasExtraNoturnasFaixa1Semana() {
        return horasExtraNoturnasFaixa1Semana;
    }

    public void setHorasExtraNoturnasFaixa1Semana(long horasExtraNoturnasFaixa1Semana) {
        this.horasExtraNoturnasFaixa1Semana = horasExtraNoturnasFaixa1Semana;
    }

    public long getHorasExtraNoturnasFaixa2Semana() {
        return horasExtraNoturnasFaixa2Semana;
    }

    public void setHorasExtraNoturnasFaixa2Semana(long horasExtraNoturnasFaixa2Semana) {
        this.horasExtraNoturnasFaixa2Semana = horasExtraNoturnasFaixa2Semana;
    }

    public long getHorasExtraNoturnasDemaisSemana() {
        return horasExtraNoturnasDemaisSemana;
    }

    public void setHorasExtraNoturnasDemaisSemana(long horasExtraNoturnasDemaisSemana) {
        this.horasExtraNoturnasDemaisSemana = horasExtraNoturnasDemaisSemana;
    }

    public long getHorasExtraNoturnasPrimeirasSabado() {
        return horasExtraNoturnasPrimeirasSabado;
    }

    public void setHorasExtraNoturnasPrimeirasSabado(long horasExtraNoturnasPrimeirasSabado) {
        this.horasExtraNoturnasPrimeirasSabado = horasExtraNoturnasPrimeirasSabado;
    }

    public long getHorasExtraNoturnasFaixa1Sabado() {
        return horasExtraNoturnasFaixa1Sabado;
    }

    public void setHorasExtraNoturnasFaixa1Sabado(long horasExtraNoturnasFaixa1Sabado) {
        this.horasExtraNoturnasFaixa1Sabado = horasExtraNoturnasFaixa1Sabado;
    }

    public long getHorasExtraNoturnasFaixa2Sabado() {
        return horasExtraNoturnasFaixa2Sabado;
    }

    public void setHorasExtraNoturnasFaixa2Sabado(long horasExtraNoturnasFaixa2Sabado) {
        this.horasExtraNoturnasFaixa2Sabado = horasExtraNoturnasFaixa2Sabado;
    }

    public long getHorasExtraNoturnasDemaisSabado() {
        return horasExtraNoturnasDemaisSabado;
    }

    public void setHorasExtraNoturnasDemaisSabado(long horasExtraNoturnasDemaisSabado) {
        this.horasExtraNoturnasDemaisSabado = horasExtraNoturnasDemaisSabado;
    }

    public long getHrBanco() {
        return hrBanco;
    }

    public void setHrBanco(long hrBanco) {
        this.hrBanco = hrBanco;
    }

    public Date getDtInicioJornada() {
        return dtInicioJornada;
    }

    public void setDtInicioJornada(Date dtInicioJornada) {
        this.dtInicioJornada = dtInicioJornada;
    }

    public long getCargaHorDiurna() {
        return cargaHorDiurna;
    }

    public void setCargaHorDiurna(long cargaHorDiurna) {
        this.cargaHorDiurna = cargaHorDiurna;
    }

    public long getCargaHorNoturna() {
        return cargaHorNoturna;
    }

    public void setCargaHorNoturna(long cargaHorNoturna) {
        this.cargaHorNoturna = cargaHorNoturna;
    }

    public String getDsEntrada5() {
        return dsEntrada5;
    }

    public void setDsEntrada5(String dsEntrada5) {
        this.dsEntrada5 = dsEntrada5;
    }

    public String getDsEntrada6() {
        return dsEntrada6;
    }

    public void setDsEntrada6(String dsEntrada6) {
        this.dsEntrada6 = dsEntrada6;
    }

    public String getDsEntrada7() {
        return dsEntrada7;
    }

    public void setDsEntrada7(String dsEntrada7) {
        this.dsEntrada7 = dsEntrada7;
    }

    public String getDsEntrada8() {
        return dsEntrada8;
    }

    public void setDsEntrada8(String dsEntrada8) {
        this.dsEntrada8 = dsEntrada8;
    }

    public String getDsEntrada9() {
        return dsEntrada9;
    }

    public void setDsEntrada9(String dsEntrada9) {
        this.dsEntrada9 = dsEntrada9;
    }

    public String getDsSaida5() {
        return dsSaida5;
    }

    public void setDsSaida5(String dsSaida5) {
        this.dsSaida5 = dsSaida5;
    }

    public String getDsSaida6() {
        return dsSaida6;
    }

    public void setDsSaida6(String dsSaida6) {
        this.dsSaida6 = dsSaida6;
    }

    public String getDsSaida7() {
        return dsSaida7;
    }

    public void setDsSaida7(String dsSaida7) {
        this.dsSaida7 = dsSaida7;
    }

    public String getDsSaida8() {
        return dsSaida8;
    }

    public void setDsSaida8(String dsSaida8) {
        this.dsSaida8 = dsSaida8;
    }

    public String getDsSaida9() {
        return dsSaida9;
    }

    public void setDsSaida9(String dsSaida9) {
        this.dsSaida9 = dsSaida9;
    }

    public int getVlDiaDSR() {
        return vlDiaDSR;
    }

    public void setVlDiaDSR(int vlDiaDSR) {
        this.vlDiaDSR = vlDiaDSR;
    }

    /**
     * Returns the live list, so callers can read, reorder or clear the Calendars the setter has
     * collected.
     */
    public ArrayList<Calendar> getUltimaPeriodoAnalisado() {
        return ultimaPeriodoAnalisado;
    }

    /**
     * Appends instead of replacing: calling this with two Calendars leaves a list of size 2 with
     * the first call's value at index 0.
     */
    public void setUltimaPeriodoAnalisado(Calendar ultimaPeriodoAnalisado) {
        this.ultimaPeriodoAnalisado.add(ultimaPeriodoAnalisado);
    }

    public Feriado getFeriado() {
        return feriado;
    }

    public void setFeriado(Feriado feriado) {
        this.feriado = feriado;
    }

    public Afastamento getAfastamento() {
        return afastamento;
    }

    public void setAfastamento(Afastamento afastamento) {
        this.afastamento = afastamento;
    }

    public Marcacao getPrimeiraMarcacao() {
        return primeiraMarcacao;
    }

    public void setPrimeiraMarcacao(Marcacao primeiraMarcacao) {
        this.primeiraMarcacao = primeiraMarcacao;
    }

    public boolean isHouveVirada() {
        return houveVirada;
    }

    public void setHouveVirada(boolean houveVirada) {
        this.houveVirada = houveVirada;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing SubRelatorio. It
     * is a one-pass cursor over the list it is given: pos is never reset, so after next returns
     * false the same instance yields no more records.
     */
    class MotivoDataSource implements JRDataSource{

        /**
         * Holds the record selected by the last true next; it is null until then, so getFieldValue
         * needs next to have succeeded first.
         */
        private SubMotivo m;
        private ArrayList listaMotivos;
        /**
         * Index of the next element to return, starting at 0 and growing by one per successful
         * next.
         */
        private int pos = 0;

        public MotivoDataSource(ArrayList listaMotivos){
            this.listaMotivos = listaMotivos;
        }

        /**
         * pos+1 <= size is the same test as pos < size. With two motivos, calls return true (pos 0
         * to 1), true (1 to 2), then false. With an empty list the first call returns false and m
         * stays null.
         */
        public boolean next() throws JRException{
            if(pos+1 <= listaMotivos.size()){
                // The cast means every element must be a SubMotivo; any other element type throws
                // ClassCastException here, while next is running.
                m = (SubMotivo)listaMotivos.get(pos);
                pos++;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Maps the report field name to the matching getter on the current SubMotivo, so the
         * subreport's fields must be named dsHorario, dsMotivo and dsOcorrencia.
         */
        public Object getFieldValue(JRField arg0) throws JRException {
            // equalsIgnoreCase lets a field declared as "DSHORARIO" or "dsHorario" resolve to the
            // same value.
            if(arg0.getName().equalsIgnoreCase("dsHorario")){
                return m.getDsHorario();
            } else if (arg0.getName().equalsIgnoreCase("dsMotivo")){
                return m.getDsMotivo();
            } else if (arg0.getName().equalsIgnoreCase("dsOcorrencia")){
                return m.getDsOcorrencia();
            }
            // Any other field name yields null instead of an exception, so a misspelled report
            // field shows empty without failing.
            return null;
        }

    }

    public String getDsDia() {
        return dsDia;
    }

    public void setDsDia(String dsDia) {
        this.dsDia = dsDia;
    }

    public String getDsMarcacoesPonto() {
        return dsMarcacoesPonto;
    }

    public void setDsMarcacoesPonto(String dsMarcacoesPonto) {
        this.dsMarcacoesPonto = dsMarcacoesPonto;
    }

    public String getDsEntrada1() {
        return dsEntrada1;
    }

    public void setDsEntrada1(String dsEntrada1) {
        this.dsEntrada1 = dsEntrada1;
    }

    public String getDsEntrada2() {
        return dsEntrada2;
    }

    public void setDsEntrada2(String dsEntrada2) {
        this.dsEntrada2 = dsEntrada2;
    }

    public String getDsEntrada3() {
        return dsEntrada3;
    }

    public void setDsEntrada3(String dsEntrada3) {
        this.dsEntrada3 = dsEntrada3;
    }

    public String getDsEntrada4() {
        return dsEntrada4;
    }

    public void setDsEntrada4(String dsEntrada4) {
        this.dsEntrada4 = dsEntrada4;
    }

    public String getDsSaida1() {
        return dsSaida1;
    }

    public void setDsSaida1(String dsSaida1) {
        this.dsSaida1 = dsSaida1;
    }

    public String getDsSaida2() {
        return dsSaida2;
    }

    public void setDsSaida2(String dsSaida2) {
        this.dsSaida2 = dsSaida2;
    }

    public String getDsSaida3() {
        return dsSaida3;
    }

    public void setDsSaida3(String dsSaida3) {
        this.dsSaida3 = dsSaida3;
    }

    public String getDsSaida4() {
        return dsSaida4;
    }

    public void setDsSaida4(String dsSaida4) {
        this.dsSaida4 = dsSaida4;
    }

    public String getCdCh() {
        return cdCh;
    }

    public void setCdCh(String cdCh) {
        this.cdCh = cdCh;
    }

    public ArrayList getMotivos() {
        return motivos;
    }

    /**
     * This replaces only the motivos field. The existing listaMotivos still iterates the list it
     * was built on, so after this call either also set a new MotivoDataSource over the new list or
     * the report keeps showing the old entries.
     */
    public void setMotivos(ArrayList motivos) {
        this.motivos = motivos;
    }

    public JornadaEspecial getJornadaEsp() {
        return jornadaEsp;
    }

    public void setJornadaEsp(JornadaEspecial jornadaEsp) {
        this.jornadaEsp = jornadaEsp;
    }

    /**
     * Adds a reason to this row. If the first entry in motivos has a dsHorario equal to ""
     * ignoring case, that entry is dropped and the new one is appended; otherwise the new one is
     * appended. Because motivos and listaMotivos share one list, the report sees the change as
     * long as iteration has not yet passed that index.
     */
    public void addMotivo(SubMotivo subMotivo){
        // o primeiro motivo sem horario e substituido pelo novo
        SubMotivo motivo = (SubMotivo)this.getMotivos().get(0);
        // Only index 0 is examined. Assume that index holds the constructor's placeholder with
        // dsHorario "" and that list is [placeholder]: the first call gives [A], and a second call
        // checks A's dsHorario, which is non-empty here, and gives [A, B]. A null dsHorario at
        // index 0 throws NullPointerException, and an empty list throws IndexOutOfBoundsException.
        if(motivo.getDsHorario().equalsIgnoreCase("")){
            // Removing first and then appending means the new motivo goes to the end, not into
            // slot 0; with [placeholder, X] the result is [X, new], so X becomes the first record
            // the report prints.
            this.getMotivos().remove(0);
            this.getMotivos().add(subMotivo);
        } else {
            // A first entry that already has a horario is kept, so every later motivo is appended
            // in call order.
            this.getMotivos().add(subMotivo);
        }

    }
}
