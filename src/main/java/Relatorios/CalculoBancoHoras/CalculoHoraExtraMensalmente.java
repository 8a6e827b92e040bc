/*
 * Accumulates a month of overtime, classifying each day as DSR/holiday, Saturday or ordinary
 * weekday, and splits each total into rate bands for the monthly report summary.
 * adicionarHoraExtra is called once per day's SubRelatorio. It adds that day's diurnal and
 * nocturnal overtime to one of six running totals, remembers the latest Parametro and counts DSR
 * days. calculaSemana, calculaSabado and calculaDomingo then spread the matching totals over bands
 * whose limits come from that Parametro, adding into per-band fields. retornoInformacoes formats
 * those band fields, the DSR count and the period dates into a TotalHoraExtra.
 */
package Relatorios.CalculoBancoHoras;

import Modelo.Jornada;
import Modelo.Parametro;
import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps all state between calls: day-type totals written by adicionarHoraExtra, band fields
 * written by the calcula methods, and dates set through the setters. The band fields stay zero
 * until the calcula methods run, so those methods must come after the last adicionarHoraExtra and
 * before retornoInformacoes. Calling them before any day has been added dereferences a null
 * parametroAtual.
 */
public class CalculoHoraExtraMensalmente extends CalculoHoraExtra {


    //totalizadores de todas as horas extras encontradas para aquele mês (diurna, noturna, dsr, etc)
    private long horaExtraDiurnaSemana;  
    /**
     * The totals are handled as milliseconds: band limits are hours multiplied by 3600000, and the
     * report divides by 60000 to get minutes.
     */
    private long horaExtraDiurnaSabado;  
    /**
     * Fed only by days that match the journey's DSR weekday while the parameter says the DSR is
     * not a normal day; calculaDomingo splits these totals.
     */
    private long horaExtraDiurnaDsrFeriado;   
    private long horaExtraNoturnaSemana;
    private long horaExtraNoturnaSabado;
    private long horaExtraNoturnaDsrFeriado;

    private String retorno = "";

    /**
     * Band results per day type: the first band up to he1, faixa 1 up to he2, faixa 2 up to he3,
     * and demais for the rest. The calcula methods add to them with +=, so running a calcula
     * method twice counts the month twice.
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
    /**
     * Returns the Parametro stored by the most recent adicionarHoraExtra, or null if none has run;
     * every band limit and rate is read from it.
     */
    public Parametro getParametroAtual() {
        return parametroAtual;
    }

    
    private long horasExtraNoturnasPrimeirasSemana = 0;
    private long horasExtraNoturnasFaixa1Semana = 0;
    private long horasExtraNoturnasFaixa2Semana = 0;
    private long horasExtraNoturnasDemaisSemana = 0;
    
    private long horasExtraNoturnasPrimeirasSabado = 0;
    private long horasExtraNoturnasFaixa1Sabado = 0;
    private long horasExtraNoturnasFaixa2Sabado = 0;
    private long horasExtraNoturnasDemaisSabado = 0;

    
    /**
     * Number of days classified as DSR; retornoInformacoes multiplies the daily DSR hours by it.
     */
    private int nrDsr;
    /**
     * Overwritten on every added day, so the last day's parameter governs the bands for the whole
     * month.
     */
    private Parametro parametroAtual;

	/**
	 * Reported by isUsada; true once adicionarHoraExtra has run, unless it is later reset through
	 * setUsada(false).
	 */
	private boolean usada = false;
    /**
     * Used only for the period label in retornoInformacoes, so both dates must be set before that
     * method is called.
     */
    private Date dtInicio;
	private Date dtFim;

    /**
     * Construtor.
     * Marca o cálculo como ainda não usado.
     */
    public CalculoHoraExtraMensalmente() {
        setUsada(false);
    }
    public void setUsada(boolean usada) {
		this.usada = usada;
	}
    public void setDtFim(Date dtFim) {
		this.dtFim = dtFim;
	}
    public void setDtInicio(Date dtInicio) {
		this.dtInicio = dtInicio;
	}
    /**
     * Tells the caller whether any day has gone into this calculation since construction or the
     * last setUsada(false).
     */
    @Override
    public boolean isUsada() {
    	return usada;
    }
    /* 
     * Este metodo faz o calculo das horas extras para os relatorio mensal
     * Faço somando as horas separadas por tipo: diurnas e noturnas. 
     *separando também os dias se é sabado, dsr ou dia normal
     */
    public void adicionarHoraExtra(SubRelatorio sub, Jornada jornada)
    {
    	 setUsada(true);	
    	 // Classification uses Date.getDay (0 for Sunday through 6 for Saturday). The DSR test is
    	 // made first, so when the journey's DSR weekday is 6, a Saturday lands in the DSR totals
    	 // instead of the Saturday totals.
    	 parametroAtual = sub.getParametro();
        
         //verifica a situacao do calculo de horas extras para o dia de DSR:
         if(sub.getData().getDay() == Integer.parseInt(jornada.getVlDiaDsr()) && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))
         {	
            // Counted here so retornoInformacoes can credit one day's DSR hours per DSR day found.
            nrDsr++;
            horaExtraDiurnaDsrFeriado += sub.getHrExtDiurna();
            horaExtraNoturnaDsrFeriado += sub.getHrExtNoturna();
         } 

         else if(sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N"))
         {	
             // Reached only when the day is not a DSR day under the first test, and the parameter
             // marks Saturday as not a normal day.
             horaExtraDiurnaSabado += sub.getHrExtDiurna();
             horaExtraNoturnaSabado += sub.getHrExtNoturna();                            
         }
         else
         {
       
    		// Everything else falls here, including a DSR weekday or Saturday whose parameter flag
    		// is not "N", since those are then treated as ordinary days.
    		horaExtraDiurnaSemana += sub.getHrExtDiurna();
            horaExtraNoturnaSemana += sub.getHrExtNoturna();

         }
    }

    /* 
     * Passar cada acumulado para verificar em que faixa ele se encaixa / pode se usar subtração para regras sucessivas (acumulado total - primeira faixa - segunda faixa - terceira faixa)
     */
    
    public void calculaSemana()
    {
    	// faixa1Normal and faixa2Normal are the widths of bands 1 and 2 in milliseconds; they stay
    	// 0 when the matching upper threshold is not positive.
    	long faixa1Normal=0;
    	long faixa2Normal=0;
    	long horasExtraDiurnasPrimeiras = 0;
    	long horasExtraDiurnasFaixa1 = 0;
    	long horasExtraDiurnasFaixa2 = 0;
    	long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;
        // Example: he1normal=2 and he2normal=4 give a faixa 1 width of 2 h = 7,200,000 ms.
        if(getParametroAtual().getHe2normal() > 0)    	
            faixa1Normal = (getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 3600000L; 
        if(getParametroAtual().getHe3normal() > 0)
        	faixa2Normal = (getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 3600000L;
        
        // Works on local copies, so the monthly weekday totals stay intact after the split.
        long horaExtraDiurna = horaExtraDiurnaSemana;
    	long horaExtraNoturna = horaExtraNoturnaSemana;
    	
    	// Example with he1normal=2, he2normal=4, he3normal=6 and 7 h accumulated: 2 h go to the
    	// first band and 5 h remain. Then 2 h go to faixa 1, 2 h to faixa 2, and the last 1 h goes
    	// to demais.
    	if(horaExtraDiurna > (getParametroAtual().getHe1normal() * 3600000))
    	{    		
    		if (faixa1Normal >0)
    		{  			
    			horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (getParametroAtual().getHe1normal() * 3600000);
    			horaExtraDiurna = horaExtraDiurna - (getParametroAtual().getHe1normal() * 3600000);
    			
    			if(horaExtraDiurna < 0)
    			{
    				
    				horaExtraDiurna = horaExtraDiurna + (getParametroAtual().getHe1normal() * 3600000);
    			}
    			// Fills faixa 1 up to its width. A remainder not above the width is used up
    			// entirely, leaving 0 for the later bands.
    			if(horaExtraDiurna > faixa1Normal)
    			{
    				horasExtraDiurnasFaixa1 += faixa1Normal;
    				horaExtraDiurna -= faixa1Normal;
    				
    			}
    			else
    			{
    				horasExtraDiurnasFaixa1 += horaExtraDiurna;
    				horaExtraDiurna = 0;
    			}
    			
    			// Faixa 2 is applied only when a positive width exists, which means he3normal is
    			// set and above he2normal.
    			if(faixa2Normal >0)
    			{
    				
    	    		if(horaExtraDiurna > faixa2Normal)
	    			{
	    				horasExtraDiurnasFaixa2 += faixa2Normal;
	    				horaExtraDiurna -= faixa2Normal;
	    				if(horaExtraDiurna <0)
	    				{
	    					horaExtraDiurna += (getParametroAtual().getHe2normal() * 3600000);
	    				}
	    				horasExtraDiurnasDemais += horaExtraDiurna;
	    			}
	    			else
	    			{
	    				horasExtraDiurnasFaixa2 += horaExtraDiurna;
	    				horaExtraDiurna = 0;
	    			}
    				
    			}
    			else
    			{
    				// With no faixa 2 width, whatever passed faixa 1 is all charged at the demais
    				// rate.
    				horasExtraDiurnasDemais += horaExtraDiurna;
    			}
    		}
    		else
    		{    			
    			// When faixa1Normal is not positive (he2normal unset, or not above he1normal), the
    			// first he1normal hours go to the first band and the rest goes straight to demais.
    			// he3normal is ignored in that case.
    			horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (getParametroAtual().getHe1normal() * 3600000);
    			horaExtraDiurna = horaExtraDiurna - (getParametroAtual().getHe1normal() * 3600000);
    			horasExtraDiurnasDemais += horaExtraDiurna;
    		}
    	}	
    	else
    	{	
    		// Totals at or below he1normal stay wholly in the first band; for example, 90 minutes
    		// with he1normal=2 gives 90 minutes there and nothing elsewhere.
    		horasExtraDiurnasPrimeiras += horaExtraDiurna;
    	}
    	
    	// Nocturnal overtime goes through the same steps separately, against the same weekday
    	// limits.
    	if(horaExtraNoturna > (getParametroAtual().getHe1normal() * 3600000))
    	{    		
    		if (faixa1Normal >0)
    		{  			
    			horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (getParametroAtual().getHe1normal() * 3600000);
    			horaExtraNoturna = horaExtraNoturna - (getParametroAtual().getHe1normal() * 3600000);
    			if(horaExtraNoturna < 0)
    			{
    				
    				horaExtraNoturna = horaExtraNoturna + (getParametroAtual().getHe1normal() * 3600000);
    			}
    			
    			if(horaExtraNoturna > faixa1Normal)
    			{
    				horasExtraNoturnasFaixa1 += faixa1Normal;
    				horaExtraNoturna -= faixa1Normal;
    			}
    			else
    			{
    				horasExtraNoturnasFaixa1 += horaExtraNoturna;
    				horaExtraNoturna = 0;
    			}
    			if(faixa2Normal >0)
    			{
    	    		if(horaExtraNoturna > faixa2Normal)
	    			{
	    				horasExtraNoturnasFaixa2 += faixa2Normal;
	    				horaExtraNoturna -= faixa2Normal;
	    				if(horaExtraNoturna <0)
	    				{
	    					horaExtraNoturna += (getParametroAtual().getHe2normal() * 3600000);
	    				}
	    				horasExtraNoturnasDemais += horaExtraNoturna;
	    			}
	    			else
	    			{
	    				horasExtraNoturnasFaixa2 += horaExtraNoturna;
	    				horaExtraNoturna = 0;
	    			}
    			}
    			else
    			{
					horasExtraNoturnasDemais += horaExtraNoturna;

    			}
    		}
    		else
    		{
    			horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (getParametroAtual().getHe1normal() * 3600000);
    			horaExtraNoturna = horaExtraNoturna - (getParametroAtual().getHe1normal() * 3600000);
    			horasExtraNoturnasDemais += horaExtraNoturna;
    		}
    	}
    	else
    	{
    		horasExtraNoturnasPrimeiras += horaExtraNoturna;
    	}
    	
    	
    	// Added, not assigned, into the weekday band fields that retornoInformacoes reads.
    	horasExtraDiurnasPrimeirasSemana += horasExtraDiurnasPrimeiras;
		horasExtraDiurnasFaixa1Semana += horasExtraDiurnasFaixa1;
		horasExtraDiurnasFaixa2Semana += horasExtraDiurnasFaixa2;
		horasExtraDiurnasDemaisSemana += horasExtraDiurnasDemais;
		horasExtraNoturnasPrimeirasSemana += horasExtraNoturnasPrimeiras;
		horasExtraNoturnasFaixa1Semana += horasExtraNoturnasFaixa1;
		horasExtraNoturnasFaixa2Semana += horasExtraNoturnasFaixa2;
		horasExtraNoturnasDemaisSemana += horasExtraNoturnasDemais;
    }
    
    /**
     * Splits the Saturday totals with the same steps as calculaSemana, using the he1sabado,
     * he2sabado and he3sabado limits, and adds the result into the Sabado band fields.
     */
    public void calculaSabado()
    {
    	long faixa1Normal=0;
    	long faixa2Normal=0;
    	long horasExtraDiurnasPrimeiras = 0;
		long horasExtraDiurnasFaixa1 = 0;
		long horasExtraDiurnasFaixa2 = 0;
		long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;
        
        // As on weekdays, a non-positive he2sabado or he3sabado leaves the matching width at 0,
        // which skips that band.
        if(getParametroAtual().getHe2sabado() > 0)    	
            faixa1Normal = (getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 3600000L; 
        if(getParametroAtual().getHe3sabado() > 0)
        	faixa2Normal = (getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 3600000L;
        
        long horaExtraDiurna = horaExtraDiurnaSabado;
    	long horaExtraNoturna = horaExtraNoturnaSabado;
    	
    	if(horaExtraDiurna > (getParametroAtual().getHe1sabado() * 3600000))
    	{    		
    		if (faixa1Normal >0)
    		{  			
    			horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (getParametroAtual().getHe1sabado() * 3600000);
    			horaExtraDiurna = horaExtraDiurna - (getParametroAtual().getHe1sabado() * 3600000);
    			
    			if(horaExtraDiurna < 0)
    				horaExtraDiurna = horaExtraDiurna + (getParametroAtual().getHe1sabado() * 3600000);
    			if(horaExtraDiurna > faixa1Normal)
    			{
    				horasExtraDiurnasFaixa1 += faixa1Normal;
    				horaExtraDiurna -= faixa1Normal;
    			}
    			else
    			{
    				horasExtraDiurnasFaixa1 += horaExtraDiurna;
    				horaExtraDiurna = 0;
    			}
    			if(faixa2Normal >0)
    			{
    	    		if(horaExtraDiurna > faixa2Normal)
	    			{
	    				horasExtraDiurnasFaixa2 += faixa2Normal;
	    				horaExtraDiurna -= faixa2Normal;
	    				if(horaExtraDiurna <0)
	    					horaExtraDiurna += (getParametroAtual().getHe2sabado() * 3600000);
	    				horasExtraDiurnasDemais += horaExtraDiurna;
	    			}
	    			else
	    			{
	    				horasExtraDiurnasFaixa2 += horaExtraDiurna;
	    				horaExtraDiurna = 0;
	    			}
    			}
    			else
    			{
					horasExtraDiurnasDemais += horaExtraDiurna;

    			}
    		}
    		else
    		{
    			horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (getParametroAtual().getHe1sabado() * 3600000);
    			horaExtraDiurna = horaExtraDiurna - (getParametroAtual().getHe1sabado() * 3600000);
    			horasExtraDiurnasDemais += horaExtraDiurna;
    		}
    	}
    	else
    	{
    		
    		horasExtraDiurnasPrimeiras += horaExtraDiurna;
    	}
    	
    	if(horaExtraNoturna > (getParametroAtual().getHe1sabado() * 3600000))
    	{    		
    		if (faixa1Normal >0)
    		{  			
    			horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (getParametroAtual().getHe1sabado() * 3600000);
    			horaExtraNoturna = horaExtraNoturna - (getParametroAtual().getHe1sabado() * 3600000);
    			if(horaExtraNoturna < 0)
    				horaExtraNoturna = horaExtraNoturna + (getParametroAtual().getHe1sabado() * 3600000);
    			
    			if(horaExtraNoturna > faixa1Normal)
    			{
    				horasExtraNoturnasFaixa1 += faixa1Normal;
    				horaExtraNoturna -= faixa1Normal;
    			}
    			else
    			{
    				horasExtraNoturnasFaixa1 += horaExtraNoturna;
    				horaExtraNoturna = 0;
    			}
    			if(faixa2Normal >0)
    			{
    	    		if(horaExtraNoturna > faixa2Normal)
	    			{
	    				horasExtraNoturnasFaixa2 += faixa2Normal;
	    				horaExtraNoturna -= faixa2Normal;
	    				if(horaExtraNoturna <0)
	    					horaExtraNoturna += (getParametroAtual().getHe2sabado() * 3600000);
	    				horasExtraNoturnasDemais += horaExtraNoturna;
	    			}
	    			else
	    			{
	    				horasExtraNoturnasFaixa2 += horaExtraNoturna;
	    				horaExtraNoturna = 0;
	    			}
    			}
    			else
    			{
					horasExtraNoturnasDemais += horaExtraNoturna;

    			}
    		}
    		else
    		{
    			horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (getParametroAtual().getHe1sabado() * 3600000);
    			horaExtraNoturna = horaExtraNoturna - (getParametroAtual().getHe1sabado() * 3600000);
    			horasExtraNoturnasDemais += horaExtraNoturna;
    		}
    	}
    	else
    	{
    		horasExtraNoturnasPrimeiras += horaExtraNoturna;
    	}
		horasExtraDiurnasPrimeirasSabado += horasExtraDiurnasPrimeiras;
		horasExtraDiurnasFaixa1Sabado += horasExtraDiurnasFaixa1;
		horasExtraDiurnasFaixa2Sabado += horasExtraDiurnasFaixa2;
		horasExtraDiurnasDemaisSabado += horasExtraDiurnasDemais;
		horasExtraNoturnasPrimeirasSabado += horasExtraNoturnasPrimeiras;
		horasExtraNoturnasFaixa1Sabado += horasExtraNoturnasFaixa1;
		horasExtraNoturnasFaixa2Sabado += horasExtraNoturnasFaixa2;
		horasExtraNoturnasDemaisSabado += horasExtraNoturnasDemais;


    }
    
    /**
     * DSR/holiday overtime has a single threshold, he1domingo: hours up to it go to the first band
     * and everything above goes to demais. Only the Primeiras and Demais Domingo fields are added
     * to.
     */
    public void calculaDomingo()
    {
    	long horasExtraDiurnasPrimeiras = 0;
		long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;
        
    	long horaExtraDiurna = horaExtraDiurnaDsrFeriado;
    	long horaExtraNoturna = horaExtraNoturnaDsrFeriado;
    	// Example: he1domingo=2 and 5 h accumulated give 2 h in the first band and 3 h in demais;
    	// 1 h accumulated stays entirely in the first band.
    	if(horaExtraDiurna > (getParametroAtual().getHe1domingo() * 3600000))
    	{
    		horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
    		horaExtraDiurna -= (getParametroAtual().getHe1domingo() * 3600000);   
    		horasExtraDiurnasDemais += horaExtraDiurna;
    	}
    	else
    	{
    		horasExtraDiurnasPrimeiras += horaExtraDiurna;
    	}
    	if(horaExtraNoturna > (getParametroAtual().getHe1domingo() * 3600000))
    	{
    		horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
    		horaExtraNoturna -= (getParametroAtual().getHe1domingo() * 3600000);    	
    		horasExtraNoturnasDemais += horaExtraNoturna;
    	}
    	else
    	{    		
    		horasExtraNoturnasPrimeiras += horaExtraNoturna;
    	}
		horasExtraDiurnasPrimeirasDomingo += horasExtraDiurnasPrimeiras;
		horasExtraDiurnasDemaisDomingo += horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasDomingo += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo += horasExtraNoturnasDemais;
    }
    /*
     * Gera o resumo do relatorio (TotalHoraExtra) de acordo com as horas acumuladas,
     * com as taxas e os totais por faixa para dia normal, sabado, domingo e dsr
     */
    @Override
    public TotalHoraExtra retornoInformacoes()
    {
    	// Builds the summary from the band fields, so calculaSemana, calculaSabado and
    	// calculaDomingo must already have run for the figures to be non-zero.
    	Format formatador = new SimpleDateFormat("dd/MM/yyyy"); 
    	TotalHoraExtra t = new TotalHoraExtra();
    	// Without a Parametro, meaning no day was added, nothing is filled in.
    	if(getParametroAtual() != null)
    	{
    		     		
    		
    		// Both dates are formatted as day/month/year.
    		t.setPeriodo("Periodo: "+ formatador.format(dtInicio) + " à " + formatador.format(dtFim)+"\n");    
    		//Normal
    		t.setTxNormal1("("+getParametroAtual().getTxhe1normal()+"%)");
        	// Dividing by 60000 turns milliseconds into whole minutes and drops leftover seconds;
        	// 5,430,000 ms becomes 90 minutes. Each value is the time-format conversion followed
        	// by the decimal conversion in parentheses. Nocturnal values use converters built with
        	// getHrNoturno.
        	t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000) +")");
        	t.setNoturnaPrimeirasNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000)+")");
        	// Rate labels for faixas 2 and 3 are set only when their rate is positive. The first
        	// and fourth labels are set unconditionally.
        	if(getParametroAtual().getTxhe2normal() > 0)    	
        		t.setTxNormal2("("+getParametroAtual().getTxhe2normal()+"%)");
        	t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000)+")");
        	t.setNoturnaFaixa1Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000)+")");
            if(getParametroAtual().getTxhe3normal() > 0)    	
            	t.setTxNormal3("("+getParametroAtual().getTxhe3normal()+"%)");
        	t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000)+")");
        	t.setNoturnaFaixa2Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000)+")");
        	t.setTxNormal4("("+getParametroAtual().getTxhe4normal()+"%)");
        	t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000) +")");
        	t.setNoturnaDemaisNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000)+")");


        	//Sabado
        	t.setTxSab1("("+getParametroAtual().getTxhe1sabado()+"%)");
        	t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000) +")");
        	t.setNoturnaPrimeirasSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000)+")");
            if(getParametroAtual().getTxhe2sabado() > 0)    	
            	t.setTxSab2("("+getParametroAtual().getTxhe2sabado()+"%)");
        	t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000)+")");
        	t.setNoturnaFaixa1Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000)+")");
        	if(getParametroAtual().getTxhe3sabado() > 0)    	
        		t.setTxSab3("("+getParametroAtual().getTxhe3sabado()+"%)");
        	t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000)+")");
        	t.setNoturnaFaixa2Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000)+")");
        	t.setTxSab4("("+getParametroAtual().getTxhe4sabado()+"%)");
        	t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000) +")");
        	t.setNoturnaDemaisSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000)+")");

        	//Dom e dsr
        	t.setTxDom1("("+getParametroAtual().getTxhe1domingo()+"%)");
        	// The DSR/holiday section has only two rates, matching the two bands that
        	// calculaDomingo fills.
        	t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000)+")");
        	t.setNoturnaPrimeirasDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000)+")");
        	t.setTxDom2("("+getParametroAtual().getTxhe2domingo()+"%)");
        	t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) +" ("+new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000) +")");
        	t.setNoturnaDemaisDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000) +" ("+ new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000)+")");
        	// getHrDsr is read as a time of day, and hours*60 + minutes gives one day's DSR
        	// minutes. Example: 7:20 gives 440 minutes; with nrDsr=4 the credited DSR is 1760
        	// minutes.
        	long dsr = (getParametroAtual().getHrDsr().getHours() * 60) + getParametroAtual().getHrDsr().getMinutes();
        	dsr = dsr * nrDsr;
        	t.setHrDsr(new ConversorMinutoHora2().converter(dsr) +" ("+new ConversorMinutoHoraDecimal().converter(dsr)+")");
            
            
          
    	}  

		// When parametroAtual is null, the returned TotalHoraExtra has none of the period, rate or
		// band fields set.
		return t; 
    }
}
