/*
 * Holds one day of the frequency report: date, day definition, clock marks as text and as Marcacao
 * objects, tolerances, absence, holiday, special schedule and hour-bank entries. Most members just
 * store and return values, with getters in JavaBean form so a bean collection data source can read
 * them. The durations are kept as long millisecond counters (hrNormDiurna, hrNormNoturna,
 * hrExtDiurna, hrExtNoturna). getHrNormalDiurna, getHrNormalNoturna and getSaldoHoras derive their
 * text from those counters on each call, turning milliseconds into whole minutes and formatting
 * them with ConversorMinutoHora2.
 */
package Relatorios.Frequencias;

import Relatorios.Afastamentos.ConversorMinutoHora2;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Feriado;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class SubRelatorio implements Serializable
{
    private Date data;
    private String definicao;
    private String marcacoes;
    private String observacoes;
    private String cargaHoraria;
    private String hrNormalDiurna;
    private String hrNormalNoturna;
    private String hrExtraDiurna;
    private String hrExtraNoturna;
    private String hrFaltas;
    private boolean horista;
    private int tolAntEntrada;
    private int tolAntSaida;
    private int tolDepEntrada;
    private int tolDepSaida;
    private int tolDiaria;
    /**
     * Starts empty rather than null; addMarcacoes appends to it, and setListaMarcacoes swaps in
     * another list entirely.
     */
    private ArrayList listaMarcacoes = new ArrayList();

    /**
     * Compared against whole minutes in getSaldoHoras, so it must hold minutes, not milliseconds.
     */
    private long cargaHor;

    /**
     * These four counters are divided by 60000 in the derived getters, so they hold milliseconds.
     */
    private long hrNormDiurna;
    private long hrNormNoturna;
    private long hrFalt;
    private long hrExtDiurna;
    private long hrExtNoturna;
    private long cargaHorDiurna;
    private long cargaHorNoturna;

    /**
     * Holds the day's Afastamento, set by setAfastamento and read by getAfastamento.
     */
    private Afastamento a;
    private Feriado feriado;

    private ArrayList periodos;
    private long descontoDiurno;
    private long descontoNoturno;
    private boolean toleranciaDiaria;

    private Parametro parametro;

    /**
     * Grows only through addBancoListaBanco; there is no setter, and getListaBanco hands out this
     * same list.
     */
    private ArrayList<BancoHoras> listaBanco = new ArrayList();

    private JornadaEspecial jornadaEsp;
    
    private String erroMarcacao;
    
    /**
     * The entry and exit slots default to empty strings, so unset slots read as "" instead of
     * null.
     */
    private String entrada1 = "";
    private String entrada2 = "";
    private String entrada3 = "";
    private String entrada4 = "";
    private String saida1 = "";
    private String saida2 = "";
    private String saida3 = "";
    private String saida4 = "";
    /**
     * getSaldoHoras computes its value instead of returning this field.
     */
    private String saldoHoras = "";
    
    public ArrayList<BancoHoras> getListaBanco()
    {
        return listaBanco;
    }

    public Feriado getFeriado()
    {
        return feriado;
    }

    public void setFeriado(Feriado feriado)
    {
        this.feriado = feriado;
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public void addBancoListaBanco(BancoHoras b)
    {
        listaBanco.add(b);
    }

    public Parametro getParametro()
    {
        return parametro;
    }

    public void setHrFalt(long hrFalt)
    {
        this.hrFalt = hrFalt;
    }

    public void setHrExtDiurna(long hrExtDiurna)
    {
        this.hrExtDiurna = hrExtDiurna;
    }

    public void setHrExtNoturna(long hrExtNoturna)
    {
        this.hrExtNoturna = hrExtNoturna;
    }

    public void setHrNormDiurna(long hrNormDiurna)
    {
        this.hrNormDiurna = hrNormDiurna;
    }

    public void setHrNormNoturna(long hrNormNoturna)
    {
        this.hrNormNoturna = hrNormNoturna;
    }

    public long getHrExtDiurna()
    {
        return hrExtDiurna;
    }

    public long getHrExtNoturna()
    {
        return hrExtNoturna;
    }

    public long getHrNormDiurna()
    {
        return hrNormDiurna;
    }

    public long getHrNormNoturna()
    {
        return hrNormNoturna;
    }

    public long getHrFalt()
    {
        return hrFalt;
    }

    public void setAfastamento(Afastamento a)
    {
        this.a = a;
    }

    public void setParametro(Parametro parametro)
    {
        this.parametro = parametro;
    }

    public void setCargaHor(long cargaHor)
    {
        this.cargaHor = cargaHor;
    }

    public void setPeriodos(ArrayList periodos)
    {
        this.periodos = periodos;
    }

    public ArrayList getPeriodos()
    {
        return periodos;
    }

    public int getTolAntEntrada()
    {
        return tolAntEntrada;
    }

    public int getTolAntSaida()
    {
        return tolAntSaida;
    }

    public int getTolDepEntrada()
    {
        return tolDepEntrada;
    }

    public int getTolDepSaida()
    {
        return tolDepSaida;
    }

    public void setTolAntEntrada(int tolAntEntrada)
    {
        this.tolAntEntrada = tolAntEntrada;
    }

    public void setTolAntSaida(int tolAntSaida)
    {
        this.tolAntSaida = tolAntSaida;
    }

    public void setTolDepEntrada(int tolDepEntrada)
    {
        this.tolDepEntrada = tolDepEntrada;
    }

    public void setTolDepSaida(int tolDepSaida)
    {
        this.tolDepSaida = tolDepSaida;
    }

    public long getCargaHor()
    {
        return cargaHor;
    }

    public ArrayList getListaMarcacoes()
    {
        return listaMarcacoes;
    }

    /**
     * Adds to whichever list is current, including one set through setListaMarcacoes.
     */
    public void addMarcacoes(Marcacao marcacao)
    {
        listaMarcacoes.add(marcacao);
    }
    
    public Date getData()
    {
        return data;
    }

    public void setData(Date data)
    {
        this.data = data;
    }

    public String getDefinicao()
    {
        return definicao;
    }

    public void setDefinicao(String definicao)
    {
        this.definicao = definicao;
    }

    public String getMarcacoes()
    {
        return marcacoes;
    }

    public void setMarcacoes(String marcacoes)
    {
        this.marcacoes = marcacoes;
    }

    public String getObservacoes()
    {
        return observacoes;
    }

    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }

    public String getCargaHoraria()
    {
        return cargaHoraria;
    }

    public void setCargaHoraria(String cargaHoraria)
    {
        this.cargaHoraria = cargaHoraria;
    }

    /**
     * Computed on each call and not taken from the string given to setHrNormalDiurna. It adds
     * extra daytime time to normal daytime time; for example, 3,600,000 ms plus 1,800,000 ms gives
     * 90 minutes.
     */
    public String getHrNormalDiurna()
    {
        // Long division drops any remainder under a minute; for example, 119,999 ms becomes 1.
        long horasRetorno = (hrNormDiurna + hrExtDiurna) / 60000;
        return new ConversorMinutoHora2().converter(horasRetorno);
    }

    public void setHrNormalDiurna(String hrNormalDiurna)
    {
        this.hrNormalDiurna = hrNormalDiurna;
    }

    /**
     * Night counterpart of getHrNormalDiurna: normal plus extra night time in whole minutes,
     * ignoring the string stored by setHrNormalNoturna.
     */
    public String getHrNormalNoturna()
    {
        long horasRetorno = (hrNormNoturna + hrExtNoturna) / 60000;
        return new ConversorMinutoHora2().converter(horasRetorno);
    }

    public void setHrNormalNoturna(String hrNormalNoturna)
    {
        this.hrNormalNoturna = hrNormalNoturna;
    }

    public String getHrExtraDiurna()
    {
        return hrExtraDiurna;
    }

    public void setHrExtraDiurna(String hrExtraDiurna)
    {
        this.hrExtraDiurna = hrExtraDiurna;
    }

    public boolean isHorista()
    {
        return horista;
    }

    public void setHorista(boolean horista)
    {
        this.horista = horista;
    }

    public int getTolDiaria()
    {
        return tolDiaria;
    }

    public long getCargaHorDiurna()
    {
        return cargaHorDiurna;
    }

    public long getCargaHorNoturna()
    {
        return cargaHorNoturna;
    }

    public void setCargaHorDiurna(long cargaHorDiurna)
    {
        this.cargaHorDiurna = cargaHorDiurna;
    }

    public void setCargaHorNoturna(long cargaHorNoturna)
    {
        this.cargaHorNoturna = cargaHorNoturna;
    }

    public long getDescontoDiurno()
    {
        return descontoDiurno;
    }

    public long getDescontoNoturno()
    {
        return descontoNoturno;
    }

    public void setDescontoDiurno(long descontoDiurno)
    {
        this.descontoDiurno = descontoDiurno;
    }

    public void setDescontoNoturno(long descontoNoturno)
    {
        this.descontoNoturno = descontoNoturno;
    }

    public boolean isToleranciaDiaria()
    {
        return toleranciaDiaria;
    }

    public void setToleranciaDiaria(boolean toleranciaDiaria)
    {
        this.toleranciaDiaria = toleranciaDiaria;
    }

    public void setListaMarcacoes(ArrayList listaMarcacoes)
    {
        this.listaMarcacoes = listaMarcacoes;
    }

    public void setTolDiaria(int tolDiaria)
    {
        this.tolDiaria = tolDiaria;
    }

    public String getHrExtraNoturna()
    {
        return hrExtraNoturna;
    }

    public void setHrExtraNoturna(String hrExtraNoturna)
    {
        this.hrExtraNoturna = hrExtraNoturna;
    }

    public String getHrFaltas()
    {
        return hrFaltas;
    }

    public void setHrFaltas(String hrFaltas)
    {
        this.hrFaltas = hrFaltas;
    }

    public Afastamento getAfastamento()
    {
        return a;
    }

    public void setJornadaEsp(JornadaEspecial jornadaEsp)
    {
        this.jornadaEsp = jornadaEsp;
    }

    public JornadaEspecial getJornadaEsp()
    {
        return jornadaEsp;
    }

    /**
     * Lists every property for logging, and calls the derived getters, so it also runs the minute
     * conversion. The special schedule shows only its expediente code, or null when none is set.
     */
    @Override
    public String toString()
    {
        return "\nCarga horaria "+getCargaHoraria()
                +"\nDefinicao "+getDefinicao()
                +"\nHr extra diurna "+getHrExtraDiurna()
                +"\nHr extra noturna "+getHrExtraNoturna()
                +"\nHr faltas "+getHrFaltas()
                +"\nhr normal diurna "+getHrNormalDiurna()
                +"\nhr normal noturna "+getHrNormalNoturna()
                +"\nMarcacoes "+getMarcacoes()
                +"\nObservacoes "+getObservacoes()
                +"\nCarga horaria Long "+getCargaHor()
                +"\nCarga horaria diurna "+getCargaHorDiurna()
                +"\nCarga horaria noturna "+getCargaHorNoturna()
                +"\nData "+getData()
                +"\nDesconto Diurno "+getDescontoDiurno()
                +"\nDesconto Noturno "+getDescontoNoturno()
                +"\nFeriado "+getFeriado()
                +"\nhr extra diurna Long "+getHrExtDiurna()
                +"\nhr extra noturna Long "+getHrExtNoturna()
                +"\nHr falta "+getHrFalt()
                +"\nHr Normal Diurna "+getHrNormDiurna()
                +"\nHr Normal Noturna "+getHrNormNoturna()
                +"\ntolerancia Ant Entr "+getTolAntEntrada()
                +"\ntolerancia ant saida "+getTolAntSaida()
                +"\ntolerancia depois saida "+getTolDepSaida()
                +"\ntolrerancia depois ent "+getTolDepEntrada()
                +"\ntolerancia diaria "+getTolDiaria()
                +"\nJornada Esp "+(getJornadaEsp() != null ? getJornadaEsp().getCdExpediente() : null);            
        
    }

    public String getErroMarcacao() {
        return erroMarcacao;
    }

    public void setErroMarcacao(String erroMarcacao) {
        this.erroMarcacao = erroMarcacao;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public void setEntrada1(String entrada1) {
        this.entrada1 = entrada1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public void setEntrada2(String entrada2) {
        this.entrada2 = entrada2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public void setEntrada3(String entrada3) {
        this.entrada3 = entrada3;
    }

    public String getEntrada4() {
        return entrada4;
    }

    public void setEntrada4(String entrada4) {
        this.entrada4 = entrada4;
    }

    public String getSaida1() {
        return saida1;
    }

    public void setSaida1(String saida1) {
        this.saida1 = saida1;
    }

    public String getSaida2() {
        return saida2;
    }

    public void setSaida2(String saida2) {
        this.saida2 = saida2;
    }

    public String getSaida3() {
        return saida3;
    }

    public void setSaida3(String saida3) {
        this.saida3 = saida3;
    }

    public String getSaida4() {
        return saida4;
    }

    public void setSaida4(String saida4) {
        this.saida4 = saida4;
    }

    /**
     * Balance is worked time in minutes minus cargaHor. A positive balance gets a "+ " prefix,
     * zero gets a fixed padded "   00:00", and a negative balance has its minus sign spaced out.
     */
    public String getSaldoHoras() 
    {
        // The sum of all four counters is divided once, so sub-minute parts add up before
        // truncation. For example, 28,800,000 ms (480 min) against cargaHor 440 gives 40, and
        // against 500 gives -20.
        Long saldoHorasSoma = ((this.hrNormDiurna + this.hrNormNoturna + this.hrExtDiurna + this.hrExtNoturna) / 60000) - cargaHor; 
        
        if(saldoHorasSoma > 0)
        {
            return "+ " + new ConversorMinutoHora2().converter(saldoHorasSoma);    
        }
        else if(saldoHorasSoma == 0)
        {
            // A literal string, not passed through the converter, so zero days keep this exact
            // width and spacing.
            return "   00:00";
        }
        else
        {
            // Relies on the converter keeping the minus sign in its output; every "-" in that text
            // becomes "- ".
            return new ConversorMinutoHora2().converter(saldoHorasSoma).replace("-", "- ");
        }
        
    }

    /**
     * Stores the string, but getSaldoHoras always recomputes from the counters.
     */
    public void setSaldoHoras(String saldoHoras) 
    {
        this.saldoHoras = saldoHoras;
    }
    
    
}
