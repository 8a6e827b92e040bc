/*
 * Holds one report day: the date, the Marcacao objects filed under it, a text form of those marks,
 * and the day's hours both as "HH:mm" strings and as long numbers. It also keeps references to
 * Feriado, Afastamento, JornadaEspecial and Parametro objects, tolerance values, and a list of
 * BancoHoras entries. Principal creates one instance per day and fills in the date, the marks and
 * the horista flag. It also sets every string total to "00:00", while the numeric fields stay at
 * zero until they are set. toString gathers most fields and each BancoHoras entry into one line.
 */
package Relatorios.CalculoBancoHoras;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Feriado;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable, so every object it holds, including the list elements and the referenced model
 * objects, must also be serializable when an instance is written.
 */
public class SubRelatorio implements Serializable
{
    private Date   data;
    private String definicao;             //Tipo de marcacao
    /**
     * Text built by Principal, with one space-led type-and-time item per mark. It is separate from
     * listaMarcacoes, which holds the Marcacao objects themselves.
     */
    private String marcacoes;          //registros de marcacao do dia
    private String observacoes;              //Anotacao quanto as issues do dia
    /**
     * These strings are display values that Principal sets to "00:00". The long fields below are
     * kept separately, so changing one form does not update the other.
     */
    private String cargaHoraria;       //Total considerado da demanda - presenca
    private String hrNormalDiurna;            //A pagar horas normais Diurnas
    private String hrNormalNoturna;           //A pagar horas normais Noturnas
    private String hrExtraDiurna;              //A pagar horas extras Diurnas
    private String hrExtraNoturna;             //A pagar horas extras noturnas
    private String hrFaltas;              //Horas de faltas
    private boolean horista;
    
    
    
    /**
     * Four tolerance values with no logic here. The class stores them as given, without any range
     * check.
     */
    private int tolAntEntrada;
    private int tolAntSaida;
    private int tolDepEntrada;
    private int tolDepSaida;
   
    /**
     * An int value kept apart from the boolean toleranciaDiaria. Neither is checked against the
     * other here.
     */
    private int tolDiaria;
    
    /**
     * Marcacao objects of the day, in the order addMarcacoes received them. Principal reads the
     * last element to decide whether to extend the period.
     */
    private ArrayList  listaMarcacoes =  new ArrayList();
    /**
     * Numeric totals start at zero. The class does no arithmetic on them, so their unit is set by
     * whoever fills them.
     */
    private long cargaHor;
    private long hrNormDiurna;
    private long hrNormNoturna;
    private long hrFalt;
    private long hrExtDiurna;
    private long hrExtNoturna;
    private long cargaHorDiurna;
    private long cargaHorNoturna;
    /**
     * Has a setter, but it is read back only inside toString, where it is labelled "a=".
     */
    private Afastamento    afastamento;
    private Feriado       feriado ;
    private ArrayList periodos;
    private long descontoDiurno;
    private long descontoNoturno;
    private boolean toleranciaDiaria;
    private JornadaEspecial jornadaEsp;
    private Parametro        parametro;
    
 /**
  * Returns the live list, so entries a caller adds through it also show up in toString.
  */
 public ArrayList<BancoHoras> getListaBanco()
{
    return listaBanco;
}
    
  /**
   * Initialised with the object even though it sits below its getter. There is no setter, so
   * addBancoListaBanco and getListaBanco always work on the same non-null list.
   */
  private ArrayList<BancoHoras> listaBanco = new ArrayList();

public Feriado getFeriado() {
        return feriado;
    }

    public void setFeriado(Feriado feriado) {
        this.feriado = feriado;
    }
  
  /**
   * Appends without checking for duplicates or null. A null entry would make toString fail when it
   * calls bh.getCdBancoHoras().
   */
  public void addBancoListaBanco(BancoHoras b){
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

    public void setAfastamento(Afastamento afastamento)
{
    this.afastamento = afastamento;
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
     * Appends to whatever list is current, so after setListaMarcacoes, new marks go into the list
     * passed there.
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

    public String getHrNormalDiurna()
{
    return hrNormalDiurna;
}

    public void setHrNormalDiurna(String hrNormalDiurna)
{
    this.hrNormalDiurna = hrNormalDiurna;
}

    public String getHrNormalNoturna()
{
    return hrNormalNoturna;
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
    // Principal copies the same value into every day of one employee.
    this.horista = horista;
}

    /**
     * @return the tolDiaria
     */
    public int getTolDiaria()
    {
        return tolDiaria;
    }

    /**
     * @return the cargaHorDiurna
     */
    public long getCargaHorDiurna()
    {
        return cargaHorDiurna;
    }

    /**
     * @return the cargaHorNoturna
     */
    public long getCargaHorNoturna()
    {
        return cargaHorNoturna;
    }

    /**
     * @param cargaHorDiurna the cargaHorDiurna to set
     */
    public void setCargaHorDiurna(long cargaHorDiurna)
    {
        this.cargaHorDiurna = cargaHorDiurna;
    }

    /**
     * @param cargaHorNoturna the cargaHorNoturna to set
     */
    public void setCargaHorNoturna(long cargaHorNoturna)
    {
        this.cargaHorNoturna = cargaHorNoturna;
    }

    /**
     * @return the descontoDiurno
     */
    public long getDescontoDiurno()
    {
        return descontoDiurno;
    }

    /**
     * @return the descontoNoturno
     */
    public long getDescontoNoturno()
    {
        return descontoNoturno;
    }

    /**
     * @param descontoDiurno the descontoDiurno to set
     */
    public void setDescontoDiurno(long descontoDiurno)
    {
        this.descontoDiurno = descontoDiurno;
    }

    /**
     * @param descontoNoturno the descontoNoturno to set
     */
    public void setDescontoNoturno(long descontoNoturno)
    {
        this.descontoNoturno = descontoNoturno;
    }

    /**
     * @return the toleranciaDiaria
     */
    public boolean isToleranciaDiaria()
    {
        return toleranciaDiaria;
    }

    /**
     * @param toleranciaDiaria the toleranciaDiaria to set
     */
    public void setToleranciaDiaria(boolean toleranciaDiaria)
    {
        this.toleranciaDiaria = toleranciaDiaria;
    }

    /**
     * @param listaMarcacoes the listaMarcacoes to set
     */
    public void setListaMarcacoes(ArrayList listaMarcacoes)
    {
        // Keeps the given list instead of copying it, so later changes made through either
        // reference are shared.
        this.listaMarcacoes = listaMarcacoes;
    }

    /**
     * @param tolDiaria the tolDiaria to set
     */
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

    public void setJornadaEsp(JornadaEspecial jornadaEsp)
    {
        this.jornadaEsp = jornadaEsp;
    }

    public JornadaEspecial getJornadaEsp()
    {
        return jornadaEsp;
    }

    @Override
    public String toString()
    {
        // Builds one line from most fields, and null references print as "null". data, marcacoes,
        // observacoes, horista, the tolerance values, listaMarcacoes, periodos, jornadaEsp,
        // hrExtDiurna, hrExtNoturna and the cargaHor day and night split are left out.
        String returno = "SubRelatorio{ definicao=" + definicao+ ", cargaHoraria=" + cargaHoraria + ", hrNormalDiurna=" + hrNormalDiurna + ", hrNormalNoturna=" + hrNormalNoturna + ", hrExtraDiurna=" + hrExtraDiurna + ", hrExtraNoturna=" + hrExtraNoturna + ", hrFaltas=" + hrFaltas + ", cargaHor=" + cargaHor + ", hrNormDiurna=" + hrNormDiurna + ", hrNormNoturna=" + hrNormNoturna + ", hrFalt=" + hrFalt  + ", a=" + afastamento + ", feriado=" + feriado + ", descontoDiurno=" + descontoDiurno + ", descontoNoturno=" + descontoNoturno + ", toleranciaDiaria=" + toleranciaDiaria +", parametro=" + parametro ;                 
        // Each BancoHoras entry adds a ", BancoHoras{...}" part. With an empty list the text goes
        // straight to the closing brace, for example "...parametro=null}".
        for(BancoHoras bh : listaBanco){
        returno += ", BancoHoras{cdBancoHoras=" + bh.getCdBancoHoras() + ", qtHoras=" + bh.getQtHoras() + ", dtCompra=" + bh.getDtCompra() + ", tipo=" + bh.getTipo() + '}';
        }            
        // Closes the brace opened by "SubRelatorio{" once every BancoHoras part has been added.
        returno += "}";
        return returno;
    }
    
    
    
}
