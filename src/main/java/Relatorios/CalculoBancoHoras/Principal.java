/*
 * Splits one employee's time-clock marks (Marcacao) into one SubRelatorio per calendar day, from a
 * start date to an end date, and holds the header data and period totals for an hours-bank report.
 * The constructor stores the header fields and then calls separaMarcacoes. That method walks the
 * days, files each mark under the day whose ddMMyyyy text matches, and appends each day to
 * listaMarcacoes. Period totals start as "00:00" strings and are filled through setters, and
 * TotalHoraExtra rows are gathered through addTotal.
 */
package Relatorios.CalculoBancoHoras;

import Modelo.Marcacao;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class Principal implements Serializable
{
    private String           matricula;           //Numero da empresa e matricula do colaborador
    private String           nmFuncionario;       //Nome do funcionario
    private String           nmCargo;
    private Date             dtInicial;
    private Date             dtFinal;
    private String           horasNormaisDiurnas; // Total no Mes sem horas extras
    private String           horasNormaisNoturnas; //Total no Mes sem horas extras
    private String           horasTrabalhadas;    //Total trabalhado no periodo
    private String           horasATrabalhar;     //Total indicado por parametrização
    private String           horasFaltas;         //Total de faltas não justificadas
    private String           totalHorasFaltas;
    private int              diasFaltas;    //Total de dias de faltas
    /**
     * Set once separaMarcacoes has pushed the end of the period one day forward, and it stops that
     * extension from happening a second time.
     */
    private boolean          flagProxDia;
    private boolean horista;
    /**
     * Holds SubRelatorio objects, one per day in date order, not raw Marcacao objects. Each call
     * to separaMarcacoes appends to it.
     */
    private ArrayList  listaMarcacoes =  new ArrayList();
    private ArrayList listaTotais    = new ArrayList();
    
    public Principal(String matricula, String nmFuncionario, String nmCargo,Date dtInicial, Date dtFinal, ArrayList marcacoes, boolean horista)
{
    
    // Totals start as zero-hour "HH:mm" strings, so the getters return "00:00" rather than null
    // until a setter replaces them.
    this.horasNormaisDiurnas    = "00:00";
    this.horasNormaisNoturnas   = "00:00";
    this.horasATrabalhar        = "00:00";             //Total indicado por parametrização
    this.horasTrabalhadas       = "00:00";           //Total trabalhado no periodo
    this.horasFaltas            = "00:00";        //Total de faltas não justificadas Normais
    this.totalHorasFaltas       = "00:00";
    
    this.matricula = matricula;
    this.nmFuncionario = nmFuncionario;
    this.nmCargo = nmCargo;
    this.dtInicial = dtInicial;
    this.dtFinal = dtFinal;
    // horista must be stored before separaMarcacoes runs, because each day built there copies it.
    this.horista = horista;
    separaMarcacoes(marcacoes, dtInicial, dtFinal);
}
public void separaMarcacoes(ArrayList marcacoes, Date dtInicial, Date dtFinal)
{
    Calendar dataAtual = Calendar.getInstance();
    Calendar dataFinal = Calendar.getInstance();
    
    dataFinal.setTime(dtFinal);
    dataAtual.setTime(dtInicial);
    // Only the start day is moved to midnight. dataFinal keeps its time, which does no harm
    // because days are compared only through their ddMMyyyy text.
    dataAtual.set(Calendar.HOUR_OF_DAY,0);
    dataAtual.set(Calendar.MINUTE,0);
    dataAtual.set(Calendar.SECOND,0);
    Format formatador     = new SimpleDateFormat("ddMMyyyy");
    Format formatadorTime = new SimpleDateFormat("HH:mm");
    // Runs until the formatted current day equals the formatted end day, so dtFinal must not fall
    // before dtInicial. Example: a start on the 10th and an end on the 12th give days 10, 11 and
    // 12. If the 12th ends with an "E" mark, the 13th is added as well.
    while(true)
    {   
        SubRelatorio sub = new SubRelatorio();
        sub.setData(dataAtual.getTime());
        sub.setHorista(horista);
        String registros = "";
        for(int i=0; i < marcacoes.size(); i++)
        {
            Marcacao marcacao = (Marcacao)marcacoes.get(i);
            // Scans the whole mark list for every day and compares only day, month and year, so
            // marks need not be sorted. The cost grows with the number of days times the number of
            // marks.
            if(formatador.format(marcacao.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataAtual.getTime())))
            {
                sub.addMarcacoes(marcacao);
                // Each mark adds a space, its type and its HH:mm time, so an "E" mark at 08:00
                // appends " E08:00".
                registros = registros + " "+marcacao.getTpMarcacao()+formatadorTime.format(marcacao.getHrMarcacao());
            }
        }
        // Every day total starts at "00:00" and observations start empty, so a day that nothing
        // else updates still shows zero hours rather than null.
        sub.setHrFaltas("00:00");
        sub.setHrExtraDiurna("00:00");
        sub.setHrExtraNoturna("00:00");
        sub.setHrNormalDiurna("00:00");
        sub.setHrNormalNoturna("00:00");
        sub.setCargaHoraria("00:00");
        sub.setObservacoes("");
        sub.setMarcacoes(registros);
        
        listaMarcacoes.add(sub);
        // On the end day the loop decides whether to stop or to carry on into the next day.
        if(formatador.format(dataAtual.getTime()).equalsIgnoreCase(formatador.format(dataFinal.getTime())))
        {
            ArrayList m = sub.getListaMarcacoes();
            // A last day with no marks ends the loop at once.
            if(m.isEmpty())break;
            // This is the last matching mark in the input list's order, not necessarily the latest
            // in time, so the order of the input decides this test.
            Marcacao ma = (Marcacao) m.get(m.size()-1);
            // ultima marcacao do dia final e uma entrada: estende o periodo ate o dia seguinte (uma vez so)
            if(ma.getTpMarcacao().equalsIgnoreCase("E") && !flagProxDia)
            {
                dataFinal.add(Calendar.DAY_OF_MONTH,1);
                flagProxDia = true;
            }
            else
                break;
        }
        // Advances one calendar day, and Calendar handles month and year rollover.
        dataAtual.add(Calendar.DAY_OF_MONTH,1);
    }
}

    public ArrayList getListaTotais()
    {
        return listaTotais;
    }

    public void setListaTotais(ArrayList listaTotais)
    {
        this.listaTotais = listaTotais;
    }

 public boolean isFlagProxDia()
    {
        return flagProxDia;
    }

public int getDiasFaltas() {
        return diasFaltas;
    }

public String getHorasATrabalhar() {
        return horasATrabalhar;
    }

public String getHorasFaltas() {
        return horasFaltas;
    } 

public String getHorasNormaisDiurnas() {
        return horasNormaisDiurnas;
    }

public String getHorasNormaisNoturnas() {
        return horasNormaisNoturnas;
    }

public String getHorasTrabalhadas() {
        return horasTrabalhadas;
    }

public String getTotalHorasFaltas() {
        return totalHorasFaltas;
    }

public void setDiasFaltas(int diasFaltas) {
        this.diasFaltas = diasFaltas;
    }

public void setHorasATrabalhar(String horasATrabalhar) {
        this.horasATrabalhar = horasATrabalhar;
    }

public void setHorasFaltas(String horasFaltas) {
        this.horasFaltas = horasFaltas;
    }  

public void setHorasNormaisDiurnas(String horasNormaisDiurnas) {
        this.horasNormaisDiurnas = horasNormaisDiurnas;
    }

public void setHorasNormaisNoturnas(String horasNormaisNoturnas) {
        this.horasNormaisNoturnas = horasNormaisNoturnas;
    }

public void setHorasTrabalhadas(String horasTrabalhadas) {
        this.horasTrabalhadas = horasTrabalhadas;
    }

public void setTotalHorasFaltas(String totalHorasFaltas) {
        this.totalHorasFaltas = totalHorasFaltas;
    }

    public ArrayList getListaMarcacoes()
{
    return listaMarcacoes;
}

    /**
     * Appends one TotalHoraExtra row to listaTotais. setListaTotais replaces that list.
     */
    public void addTotal(TotalHoraExtra t)
{
    listaTotais.add(t);
}

    public void setListaMarcacoes(ArrayList listaMarcacoes)
{
    this.listaMarcacoes = listaMarcacoes;
}

    public String getMatricula()
{
    return matricula;
}

    public void setMatricula(String matricula)
{
    this.matricula = matricula;
}

    public String getNmFuncionario()
{
    return nmFuncionario;
}

    public void setNmFuncionario(String nmFuncionario)
{
    this.nmFuncionario = nmFuncionario;
}

    public String getNmCargo()
{
    return nmCargo;
}

    public void setNmCargo(String nmCargo)
{
    this.nmCargo = nmCargo;
}

    public Date getDtInicial()
{
    return dtInicial;
}

    public void setDtInicial(Date dtInicial)
{
    this.dtInicial = dtInicial;
}

    public Date getDtFinal()
{
    return dtFinal;
}

    public void setDtFinal(Date dtFinal)
{
    this.dtFinal = dtFinal;
}

    

}
