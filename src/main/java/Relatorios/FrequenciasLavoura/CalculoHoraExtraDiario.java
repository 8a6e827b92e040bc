/*
 * Accumulates overtime for a reporting period one day at a time, splitting each day's diurnal and
 * nocturnal overtime into rate bands and counting DSR days and holidays, then formats everything
 * into a TotalHoraExtra. Each calcula call takes one SubRelatorio day and updates absence and
 * holiday tracking kept in instance fields across calls. It then routes the day's overtime to
 * calculaDsrFeriado, calculaSabado or calculaSemana, which add into running totals per day type
 * and band. DSR counting compares each day's week with the absence recorded by earlier calls, so
 * results depend on days arriving in date order. retornoInformacoes reads the totals afterwards
 * and needs dtInicio and dtFim set first.
 */
package Relatorios.FrequenciasLavoura;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;

import Modelo.Jornada;
import Modelo.Parametro;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Rotina de calculo de horas extras
 */
public class CalculoHoraExtraDiario extends CalculoHoraExtra {

    /**
     * Rule set from the last day passed to calcula. The band methods and retornoInformacoes read
     * their thresholds and rates from it, so it stays null until the first calcula call.
     */
    private Parametro parametroAtual;

    /**
     * Bounds printed in the period line of retornoInformacoes; both must be set before that call
     * because they are formatted there directly.
     */
    private Date dtInicio;
    private Date dtFim;
 
    /**
     * Running totals in milliseconds, grouped by day type (Semana, Sabado, Domingo) and by band:
     * Primeiras up to the first threshold, Faixa1 and Faixa2 for the next two bands, Demais
     * beyond. They only grow across calcula calls.
     */
    private long horasExtraDiurnasPrimeirasSemana = 0;
    private long horasExtraDiurnasFaixa1Semana = 0;
    private long horasExtraDiurnasFaixa2Semana = 0;
    private long horasExtraDiurnasDemaisSemana = 0;

    private long horasExtraDiurnasPrimeirasSabado = 0;
    private long horasExtraDiurnasFaixa1Sabado = 0;
    private long horasExtraDiurnasFaixa2Sabado = 0;
    private long horasExtraDiurnasDemaisSabado = 0;

    /**
     * Domingo totals also receive holidays and DSR days routed to calculaDsrFeriado, which splits
     * only into Primeiras and Demais.
     */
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

    /**
     * Counts of DSR days and holidays that earn DSR hours in retornoInformacoes. nrFeriado can go
     * below zero when a week's holidays are subtracted, and a negative sum is then treated as
     * zero.
     */
    private int nrDsr;
    private int nrFeriado;

    /**
     * Date of the last counted absence, or a week before the first day. Its WEEK_OF_YEAR decides
     * whether a DSR day is counted; after the first call, dataUltFeriado refers to the same
     * Calendar object until either is replaced.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    private Calendar dataUltFeriado = Calendar.getInstance();
    private boolean capturaPrimeiroDia = false; // variavel de controle para passar pelo primeiro dia calculado
    /**
     * Set by an absence and cleared by a holiday or by the next qualifying DSR day. While it is
     * set, that DSR day removes every holiday collected in feriadosDaSemana from nrFeriado.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set by an absence so that the next qualifying DSR day is skipped instead of counted; cleared
     * when a DSR day is skipped that way or falls in the absence's own week.
     */
    private boolean descontaDsr = false;
    /**
     * Keeps the year-wrap reset in calcula from running more than once within week 1; cleared on
     * any day past week 1.
     */
    private boolean controleAno = false;
    /**
     * Weekday of the DSR in Date.getDay numbering (0 = Sunday to 6 = Saturday), parsed from the
     * Jornada on every call.
     */
    private int diaDSR;

    /**
     * Holidays counted since the last qualifying DSR day; only its size is used, to undo those
     * holidays after an absence.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    /**
     * True once calcula has run; the constructor starts it false.
     */
    private boolean usada;

    public final void setUsada(boolean usada ) {
        this.usada = usada;
    }

    public CalculoHoraExtraDiario() {
        this.setUsada(false);
    }

    /**
     * Indica se o calculo foi iniciado
     * @return usada
     */
    @Override
    public boolean isUsada() {
        return usada;
    }

    /**
     * Processes one day: updates the absence, holiday and DSR counters that persist across calls,
     * then adds the day's overtime through one of the three band routines. The Jornada supplies
     * only the DSR weekday.
     */
    public void calcula(SubRelatorio sub, Jornada jornada) {
        int semanaAnoUltimaFalta = 0;
        this.setUsada(true);
        // Integer.parseInt throws NumberFormatException if the Jornada's DSR value is not numeric.
        this.diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        this.setParametroAtual(sub.getParametro());
        // Sunday as first day of week makes the WEEK_OF_YEAR comparisons below group days from
        // Sunday to Saturday.
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);
        
        // Moving the reference one week back makes the first week count as later than the last
        // absence, so a DSR day in that first week can be counted.
        if (!this.capturaPrimeiroDia){
            this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
            int auxiliar = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            // Calendar is lenient by default, so week 0 for a first-week day resolves into the
            // previous year.
            this.getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar-1);
            
            // ultFalta passa a ser a semana anterior ao primeiro dia calculado. Ex.: se o dia for 23 a ult falta vai ser 16
            this.getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            // Both fields now hold the same Calendar object. A later setTime on dataUltFalta in
            // the week-1 branch therefore also moves dataUltFeriado, until a setter replaces one
            // of them.
            this.setDataUltFeriado(this.getDataUltFalta());
            
            this.capturaPrimeiroDia  = true;
        }        

        
        if(this.getDataUltFalta() != null){
            semanaAnoUltimaFalta = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            
            // Year wrap: an absence whose week number is still from the old year (e.g. 52) is
            // never below 1. So on the first non-DSR day of week 1 the absence date moves to that
            // day and its week is taken as 0.
            if( dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1){
                if(!controleAno && (semanaAnoUltimaFalta > 1) && (dataSubrelatorio.getTime().getDay() != this.diaDSR)){
                    // se estiver na primeira semana do ano e a ultima falta ficou numa semana do ano passado
                    semanaAnoUltimaFalta = 0;
                    this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
                    this.controleAno = true;
                }
            }
            else if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1)
                controleAno = false;
            
        }
        
        // An absence only counts when the rule set discounts DSR and the day's faltas text is
        // Falta, compared case-insensitively. When an afastamento is present, a justification type
        // of f excludes it.
        if(sub.getParametro() != null){
            if(sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {
                if(sub.getAfastamento() == null){
                    // Stores this call's own Calendar object, which later calls never mutate
                    // because each call builds a new one.
                    setDataUltFalta(dataSubrelatorio);
                    descontaFeriadoumavez = true;
                    descontaDsr = true;
                }
                else{
                    if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){
                        setDataUltFalta(dataSubrelatorio);
                        descontaFeriadoumavez = true;
                        descontaDsr = true;
                    }
                }
            }
        }
        // Holidays count unless covered by an afastamento with justification type f. Counting one
        // clears descontaFeriadoumavez, so on a day that is both an absence and a holiday the
        // holiday's clear wins.
        if(sub.getFeriado() != null)
            if(sub.getAfastamento() == null){
               nrFeriado ++;
               this.descontaFeriadoumavez = false;
               setDataUltFeriado(dataSubrelatorio);
               feriadosDaSemana.add(dataSubrelatorio);
            }
            else{
                if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f"))
                {
                   nrFeriado ++;
                   this.descontaFeriadoumavez = false;
                   setDataUltFeriado(dataSubrelatorio);
                   feriadosDaSemana.add(dataSubrelatorio);
                }
            }
        
        // A DSR day qualifies when the last absence is in an earlier week, or in the old year
        // while today is in week 1. Example with DSR on Sunday: an absence on Wednesday of week 10
        // leaves the week-10 Sunday counted, because it was processed earlier. It also sets
        // descontaDsr, so the week-11 Sunday qualifies but is skipped.
        if ((dataSubrelatorio.getTime().getDay() == this.diaDSR) && (semanaAnoUltimaFalta < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && semanaAnoUltimaFalta > 1))){ // dia de DSR numa semana posterior a da ultima falta
                if (descontaFeriadoumavez){
                    // Undoes holidays collected before a pending absence. Example with DSR on
                    // Sunday: holidays on Monday and Tuesday, then an absence on Wednesday, lower
                    // nrFeriado by 2 on the next Sunday.
                    this.nrFeriado -= this.feriadosDaSemana.size();
                    this.descontaFeriadoumavez = false;
                }
                
                // The list restarts after each qualifying DSR day, whether or not anything was
                // subtracted.
                this.feriadosDaSemana.clear();
     
                // The DSR itself counts only without an f-type afastamento and with no pending
                // absence; a pending absence makes this DSR uncounted and is then cleared.
                if(sub.getAfastamento() == null){
                   if(!descontaDsr)
                    nrDsr ++;
                   else
                       descontaDsr = false;
                }
                else{
                    if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f"))
                    {
                       if(!descontaDsr)
                        nrDsr ++;
                       else
                           descontaDsr = false;
                    }
                }
        }else if(dataSubrelatorio.getTime().getDay() == this.diaDSR){
            // DSR day in the same week as the last absence, e.g. DSR on Saturday after a Wednesday
            // absence. This DSR is not counted, so the pending skip is dropped rather than carried
            // to the next week.
            descontaDsr = false;
        }
        
        
        
        // Holidays or DSR days not treated as normal days use the two-band Domingo rules, and this
        // test runs first, so a Saturday holiday goes there when stFeriadoDiaNormal is N.
        // Saturdays not treated as normal use the Saturday marks, and everything else uses the
        // weekday marks. sub.getParametro() must be non-null here.
        if((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N")) || (sub.getData().getDay() == this.diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))){
            calculaDsrFeriado(sub);
        }
        else if(sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")){
            calculaSabado(sub);
        }
        else
            calculaSemana(sub);
    }
    
    /**
     * Splits diurnal time first, then nocturnal, across the weekday bands, so nocturnal continues
     * from where diurnal stopped. sFaixa records that point: 0 inside Primeiras, 2 inside Faixa1,
     * 3 inside Faixa2, 6 or more once Demais was reached. tempoRealizado holds how much diurnal
     * time already sits in that band.
     */
    public void calculaSemana(SubRelatorio sub){


        long faixa1Normal = 0;
        long faixa2Normal = 0;

        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasFaixa1 = 0;
        long horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;
        int sFaixa = 0;
        long tempoRealizado = 0;


        
        // Band widths in milliseconds: e.g. He1normal 2, He2normal 4 and He3normal 6 give Faixa1
        // and Faixa2 2 h each (7,200,000 ms). A zero upper mark leaves the width at 0, and that
        // band is skipped.
        if (getParametroAtual().getHe2normal() > 0)
            faixa1Normal = ((getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 3600000);

        if (getParametroAtual().getHe3normal() > 0)
            faixa2Normal = ((getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 3600000);


        // Daily overtime values are in milliseconds, matching the 3,600,000 factor used on the
        // hour marks.
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

         // Only diurnal time beyond the first He1normal hours spills into the later bands.
         if (horaExtraDiurna > (long)(getParametroAtual().getHe1normal()*3600000)){
            sFaixa = sFaixa + 1;
            if (faixa1Normal > 0){
                sFaixa++;
                horasExtraDiurnasPrimeiras += (long)(getParametroAtual().getHe1normal()*3600000);
                horaExtraDiurna -= (long)(getParametroAtual().getHe1normal()*3600000);

                 if (horaExtraDiurna < 0)
                     horaExtraDiurna += (long)(getParametroAtual().getHe1normal()*3600000);

                if (horaExtraDiurna > faixa1Normal){
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna        -= faixa1Normal;
                }
                else {

                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    // Diurnal time stopped inside Faixa1, so nocturnal time will fill only the
                    // rest of it.
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                
                // A configured Faixa2 raises sFaixa to 3 before the diurnal remainder is tested
                // against its width.
                if (faixa2Normal > 0){
                    sFaixa++;

                    if (horaExtraDiurna > faixa2Normal){
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna        -= faixa2Normal;

                        if (horaExtraDiurna < 0)
                            horaExtraDiurna += (long)(getParametroAtual().getHe2normal() * 3600000);
                    }
                    else{

                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        // If Faixa1 was not exhausted nothing reached Faixa2, so sFaixa drops back
                        // to 2 and tempoRealizado keeps the Faixa1 amount.
                        if (horaExtraDiurna > 0)
                            tempoRealizado = horasExtraDiurnasFaixa2;
                        else
                            sFaixa--;
                        horaExtraDiurna = 0;
                    }


                    // Adding 5 pushes sFaixa past 3, which later sends all nocturnal time to
                    // Demais.
                    if (horaExtraDiurna > 0){
                        sFaixa = sFaixa + 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }

                }
                else if (horaExtraDiurna > 0){
                    sFaixa = sFaixa + 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }

            }
            else{
                 // With no Faixa1 width, everything above He1normal goes straight to Demais and
                 // sFaixa becomes 6.
                 horasExtraDiurnasPrimeiras += (long)(getParametroAtual().getHe1normal()*3600000);
                 horaExtraDiurna -=  (long)(getParametroAtual().getHe1normal()*3600000);
                 
                 if (horaExtraDiurna > 0){
                    sFaixa = sFaixa + 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                 }
            }
        }
        else{
            // Diurnal time fits in Primeiras (sFaixa stays 0); tempoRealizado lets nocturnal time
            // fill only the remainder of that band.
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
             tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        

        // Example with He1normal 2, He2normal 4 and no third mark: 3 h diurnal gives 2 h Primeiras
        // and 1 h Faixa1 with sFaixa 2. Then 2 h nocturnal puts 1 h into Faixa1, its remaining
        // room, and 1 h into Demais.
        if (sFaixa > 1){
            if (sFaixa == 2){
             if (horaExtraNoturna > 0){
                 sFaixa++;

                 if (faixa1Normal > 0){
 
                    // The room left in Faixa1 is its width minus the diurnal time already there.
                    // tempoRealizado is zeroed so a following Faixa2 fill uses the full width.
                    if (horaExtraNoturna > (faixa1Normal) - tempoRealizado){                       
                        horasExtraNoturnasFaixa1 += (faixa1Normal) - tempoRealizado;
                        horaExtraNoturna        -= (faixa1Normal) - tempoRealizado;
                        tempoRealizado = 0;
                    }
                    else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }                                     

                 }
             }
          }

         // Reached after nocturnal time overflowed Faixa1 in the previous step, or when diurnal
         // time already stopped inside Faixa2.
         if(sFaixa == 3 && horaExtraNoturna > 0 && faixa2Normal > 0){
                if (horaExtraNoturna > faixa2Normal - tempoRealizado){                 
                    horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                    horaExtraNoturna        -= faixa2Normal - tempoRealizado;
                    tempoRealizado = 0;
                }
                else{           
                    horasExtraNoturnasFaixa2 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
             }

            // Any nocturnal time still left goes to Demais, including all of it when sFaixa is 6
            // or more.
            if (horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0){
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
          
        }
        else{
            // Diurnal time stayed within Primeiras, so nocturnal time fills the rest of Primeiras,
            // then Faixa1, Faixa2 and Demais in turn. Example with He1normal 2 and He2normal 4: 1
            // h diurnal and 2 h nocturnal give 1 h nocturnal Primeiras and 1 h nocturnal Faixa1.
            if (horaExtraNoturna > (long)(getParametroAtual().getHe1normal()*3600000) - tempoRealizado){
                if (faixa1Normal > 0){
                    horasExtraNoturnasPrimeiras +=  (long)(getParametroAtual().getHe1normal()*3600000) - tempoRealizado;
                    horaExtraNoturna -=  (long)(getParametroAtual().getHe1normal()*3600000) - tempoRealizado;


                    if (horaExtraNoturna < 0)
                        horaExtraNoturna += (long)(getParametroAtual().getHe1normal()*3600000);

                    if (horaExtraNoturna > faixa1Normal){
                        horasExtraNoturnasFaixa1 += faixa1Normal;
                        horaExtraNoturna -= faixa1Normal;
                    }
                    else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;                       
                        horaExtraNoturna = 0;
                    } 

                    // Same Faixa2-then-Demais cascade as for diurnal time, applied to the
                    // nocturnal remainder.
                    if (faixa2Normal > 0){
                            if (horaExtraNoturna > faixa2Normal){
                                horasExtraNoturnasFaixa2 += faixa2Normal;
                                horaExtraNoturna        -= faixa2Normal;

                                if (horaExtraNoturna < 0)
                                    horaExtraNoturna += (long)(getParametroAtual().getHe2normal() * 3600000);
                            }
                            else{

                                horasExtraNoturnasFaixa2 += horaExtraNoturna;
                                horaExtraNoturna = 0;
                            }

                             if (horaExtraNoturna > 0)
                                horasExtraNoturnasDemais += horaExtraNoturna;

                    }
                    else{
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }

                }
                else{
                    
                    // With no Faixa1 width, the nocturnal remainder above Primeiras goes to
                    // Demais.
                    horasExtraNoturnasPrimeiras += ((getParametroAtual().getHe1normal()*3600000) - tempoRealizado);
                    horaExtraNoturna -= ((getParametroAtual().getHe1normal()*3600000) - tempoRealizado);
                    horasExtraNoturnasDemais += horaExtraNoturna;      
                }

            }
            else
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }


        // Adds the day's split into the running weekday totals.
        horasExtraDiurnasPrimeirasSemana += horasExtraDiurnasPrimeiras;
        horasExtraDiurnasFaixa1Semana += horasExtraDiurnasFaixa1;
        horasExtraDiurnasFaixa2Semana += horasExtraDiurnasFaixa2;
        horasExtraDiurnasDemaisSemana += horasExtraDiurnasDemais;

        horasExtraNoturnasPrimeirasSemana += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasFaixa1Semana += horasExtraNoturnasFaixa1;
        horasExtraNoturnasFaixa2Semana +=horasExtraNoturnasFaixa2;
        horasExtraNoturnasDemaisSemana += horasExtraNoturnasDemais;
    }
    
    /**
     * Same band split as calculaSemana, with the Saturday marks He1sabado, He2sabado and
     * He3sabado, adding into the Sabado totals.
     */
    public void calculaSabado(SubRelatorio sub){


        long faixa1Normal = 0;
        long faixa2Normal = 0;

        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasFaixa1 = 0;
        long horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;

        int sFaixa = 0;
        long tempoRealizado = 0;


        
        if (getParametroAtual().getHe2sabado() > 0)
            faixa1Normal = ((getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 3600000);

        if (getParametroAtual().getHe3sabado() > 0)
            faixa2Normal = ((getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 3600000);


        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

         // Diurnal allocation mirrors calculaSemana step for step; sFaixa and tempoRealizado carry
         // the same meaning.
         if (horaExtraDiurna > (long)(getParametroAtual().getHe1sabado()*3600000)){
            sFaixa = sFaixa + 1;
            if (faixa1Normal > 0){
                sFaixa++;
                horasExtraDiurnasPrimeiras += (long)(getParametroAtual().getHe1sabado()*3600000);
                horaExtraDiurna -= (long)(getParametroAtual().getHe1sabado()*3600000);

                 if (horaExtraDiurna < 0)
                     horaExtraDiurna += (long)(getParametroAtual().getHe1sabado()*3600000);

                if (horaExtraDiurna > faixa1Normal){
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna        -= faixa1Normal;
                }
                else {

                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                
                if (faixa2Normal > 0){
                    sFaixa++;

                    if (horaExtraDiurna > faixa2Normal){
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna        -= faixa2Normal;

                        if (horaExtraDiurna < 0)
                            horaExtraDiurna += (long)(getParametroAtual().getHe2sabado() * 3600000);
                    }
                    else{

                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        if (horaExtraDiurna > 0)
                            tempoRealizado = horasExtraDiurnasFaixa2;
                        else
                            sFaixa--;
                        horaExtraDiurna = 0;
                    }


                    if (horaExtraDiurna > 0){
                        sFaixa = sFaixa + 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }

                }
                else if (horaExtraDiurna > 0){
                    sFaixa = sFaixa + 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }

            }
            else{
                 // Diurnal time exceeds He1sabado on this path, so the remainder added to Demais
                 // is positive.
                 horasExtraDiurnasPrimeiras += (long)(getParametroAtual().getHe1sabado()*3600000);
                 horaExtraDiurna -=  (long)(getParametroAtual().getHe1sabado()*3600000);
                 sFaixa = sFaixa + 5;
                 horasExtraDiurnasDemais += horaExtraDiurna;

            }
        }
        else{
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
             tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        

        if (sFaixa > 1){
            if (sFaixa == 2){
             if (horaExtraNoturna > 0){
                 sFaixa++;

                 if (faixa1Normal > 0){
 
                    if (horaExtraNoturna > (faixa1Normal) - tempoRealizado){                       
                        horasExtraNoturnasFaixa1 += (faixa1Normal) - tempoRealizado;
                        horaExtraNoturna        -= (faixa1Normal) - tempoRealizado;
                        tempoRealizado = 0;
                    }
                    else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                                    

                 }
             }
          }

         if(sFaixa == 3 && horaExtraNoturna > 0 && faixa2Normal > 0){

                if (horaExtraNoturna > faixa2Normal - tempoRealizado){                 
                    horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                    horaExtraNoturna        -= faixa2Normal - tempoRealizado;
                    tempoRealizado = 0;
                }
                else{           
                    horasExtraNoturnasFaixa2 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }

             }

            if (horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0){
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
          
        }
        else{
            // Same nocturnal cascade as the weekday routine, using the Saturday marks.
            if (horaExtraNoturna > (long)(getParametroAtual().getHe1sabado()*3600000) - tempoRealizado){
                if (faixa1Normal > 0){
                    horasExtraNoturnasPrimeiras +=  (long)(getParametroAtual().getHe1sabado()*3600000) - tempoRealizado;
                    horaExtraNoturna -=  (long)(getParametroAtual().getHe1sabado()*3600000) - tempoRealizado;


                    if (horaExtraNoturna < 0)
                        horaExtraNoturna += (long)(getParametroAtual().getHe1sabado()*3600000);

                    if (horaExtraNoturna > faixa1Normal){
                        horasExtraNoturnasFaixa1 += faixa1Normal;
                        horaExtraNoturna -= faixa1Normal;
                    }
                    else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }                    

                    if (faixa2Normal > 0){
                            if (horaExtraNoturna > faixa2Normal){
                                horasExtraNoturnasFaixa2 += faixa2Normal;
                                horaExtraNoturna        -= faixa2Normal;

                                if (horaExtraNoturna < 0)
                                    horaExtraNoturna += (long)(getParametroAtual().getHe2sabado() * 3600000);
                            }
                            else{
                                horasExtraNoturnasFaixa2 += horaExtraNoturna;
                                horaExtraNoturna = 0;
                            }

                            if (horaExtraNoturna > 0)
                                horasExtraNoturnasDemais += horaExtraNoturna;

                    }
                    else{
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }

                }
                else{
                    horasExtraNoturnasPrimeiras += ((getParametroAtual().getHe1sabado()*3600000) - tempoRealizado);
                    horaExtraNoturna -= ((getParametroAtual().getHe1sabado()*3600000) - tempoRealizado);
                    horasExtraNoturnasDemais += horaExtraNoturna;
                   
                }

            }
            else
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }


        // Adds the day's split into the Saturday totals.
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
     * Two-band split for holidays and DSR days: up to He1domingo hours go to Primeiras and the
     * rest to Demais. Nocturnal time fills whatever room diurnal time left in Primeiras.
     */
    public void calculaDsrFeriado(SubRelatorio sub){     

        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        int sFaixa = 0;


                
        long tempoRealizado = 0;


         // sFaixa becomes 1 once diurnal time alone exceeds the first band, which sends all
         // nocturnal time to Demais.
         if (horaExtraDiurna > (long)(getParametroAtual().getHe1domingo()*3600000)){
            sFaixa = sFaixa + 1;
            horasExtraDiurnasPrimeiras += (long)(getParametroAtual().getHe1domingo()*3600000);
            horaExtraDiurna -= (long)(getParametroAtual().getHe1domingo()*3600000);
            horasExtraDiurnasDemais += horaExtraDiurna;
        }
        else{
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
             tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        

        // Example with He1domingo 2: 1.5 h diurnal leaves 0.5 h of room, so 1 h nocturnal becomes
        // 0.5 h Primeiras and 0.5 h Demais.
        if (sFaixa == 0){
            if (horaExtraNoturna > (long)(getParametroAtual().getHe1domingo()*3600000) - tempoRealizado){
                horasExtraNoturnasPrimeiras += ((getParametroAtual().getHe1domingo()*3600000) - tempoRealizado);
                horaExtraNoturna -= ((getParametroAtual().getHe1domingo()*3600000) - tempoRealizado);
                horasExtraNoturnasDemais += horaExtraNoturna;                
            }
            else
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        else
            horasExtraNoturnasDemais += horaExtraNoturna;


        // Holidays and DSR days both accumulate into the Domingo totals.
        horasExtraDiurnasPrimeirasDomingo += horasExtraDiurnasPrimeiras;
        horasExtraDiurnasDemaisDomingo += horasExtraDiurnasDemais;

        horasExtraNoturnasPrimeirasDomingo += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo += horasExtraNoturnasDemais;
    }
    
    /**
     * Informa as horas extras calculadas
     *
     * @return totais de horas extras do periodo
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {

        // Returns an empty TotalHoraExtra when calcula never supplied a rule set. Otherwise each
        // total is cut to whole minutes by dividing milliseconds by 60000, then rendered by
        // ConversorMinutoHora2, followed by ConversorMinutoHoraDecimal in parentheses.
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();

        // dtInicio and dtFim must have been set through their setters, since they are formatted
        // here.
        if (getParametroAtual() != null) {
            // Periodo
            t.setPeriodo("Periodo: " + formatador.format(this.dtInicio)  + " à "  + formatador.format(this.dtFim) + "\n");

            // Dias normais - Primeira faixa
            t.setTxNormal1("(" + getParametroAtual().getTxhe1normal() + "%)");

            // Example: 5,400,000 ms becomes 90 minutes before conversion; leftover seconds are
            // dropped by the integer division.
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000)) + ")");

            t.setNoturnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSemana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSemana / 60000)) + ")");

            // Dias normais - Segunda faixa
            if (getParametroAtual().getTxhe2normal() > 0)
                t.setTxNormal2("(" + getParametroAtual().getTxhe2normal() + "%)");

            // Rate labels for the second and third bands are set only for a positive rate, while
            // the band totals are written either way.
            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000)) + ")");

            t.setNoturnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Semana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Semana / 60000)) + ")");

            // Dias normais - Terceira faixa
            if (getParametroAtual().getTxhe3normal() > 0)
                t.setTxNormal3("(" + getParametroAtual().getTxhe3normal() + "%)");

            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000)) + ")");

            t.setNoturnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Semana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Semana / 60000)) + ")");

            // Dias normais - Demais
            t.setTxNormal4("(" + getParametroAtual().getTxhe4normal() + "%)");

            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000)) + ")");

            t.setNoturnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSemana / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSemana / 60000)) + ")");

            // Sabados - Primeira faixa
            t.setTxSab1("(" + getParametroAtual().getTxhe1sabado() + "%)");

            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000)) + ")");

            t.setNoturnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSabado / 60000)) + ")");

            // Sabados - Segunda faixa
            if (getParametroAtual().getTxhe2sabado() > 0)
                t.setTxSab2("(" + getParametroAtual().getTxhe2sabado() + "%)");

            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000)) + ")");

            t.setNoturnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Sabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Sabado / 60000)) + ")");

            // Sabados - Terceira faixa
            if (getParametroAtual().getTxhe3sabado() > 0)
                t.setTxSab3("(" + getParametroAtual().getTxhe3sabado() + "%)");

            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000)) + ")");

            t.setNoturnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Sabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Sabado / 60000)) + ")");

            // Sabados - Demais
            t.setTxSab4("(" + getParametroAtual().getTxhe4sabado() + "%)");

            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000)) + ")");

            t.setNoturnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSabado / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSabado / 60000)) + ")");

            // Domingos - Primeira faixa
            t.setTxDom1("(" + getParametroAtual().getTxhe1domingo() + "%)");

            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000)) + ")");

            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasDomingo / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasDomingo / 60000)) + ")");

            // Domingos - Demais faixas
            t.setTxDom2("(" + getParametroAtual().getTxhe2domingo() + "%)");

            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000)) + ")");

            t.setNoturnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisDomingo / 60000) + " (" + (new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisDomingo / 60000)) + ")");
            
            // DSR
            
            switch (this.diaDSR){
                // Maps Date.getDay numbering to the DSR weekday name; a value outside 0 to 6
                // leaves it unset.
                case 0: t.setDiaDsr("Domingo");
                break;
                case 1: t.setDiaDsr("Segunda");
                break;
                case 2: t.setDiaDsr("Terça");
                break;
                case 3: t.setDiaDsr("Quarta");
                break;
                case 4: t.setDiaDsr("Quinta");
                break;
                case 5: t.setDiaDsr("Sexta");
                break;
                case 6: t.setDiaDsr("Sábado");
                break; 
            }
            

            // The DSR duration in minutes is multiplied by the count of DSR days and holidays.
            // Example: 7 h 20 min is 440 minutes, and with nrDsr 4 and nrFeriado 1 the total is
            // 2,200 minutes.
            long dsr = (getParametroAtual().getHrDsr().getHours() * 60) + getParametroAtual().getHrDsr().getMinutes();
            if(nrDsr + nrFeriado < 0) // saldo negativo de DSR e feriados nao gera horas
                dsr = 0;
            else
                dsr = dsr * (nrDsr + nrFeriado);

            // Unlike the band totals, dsr is already in minutes, so it goes to the converters
            // without dividing by 60000.
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + (new ConversorMinutoHoraDecimal().converter(dsr)) + ")");
        }

        return t;
    }

    public Parametro getParametroAtual() {
        return parametroAtual;
    }

    public void setParametroAtual(Parametro parametroAtual) {
        this.parametroAtual = parametroAtual;
    }

    public Calendar getDataUltFeriado() {
        return dataUltFeriado;
    }

    /**
     * Stores the reference itself. calcula passes either its per-day Calendar or, on the first
     * call, the same object held by dataUltFalta.
     */
    public void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    /**
     * Stores the reference itself; the first-call setup in calcula instead changes the existing
     * object in place.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }
}
