/*
 * Accumulates overtime and paid rest day (DSR) totals over a series of daily report entries and
 * turns them into a TotalHoraExtra summary. calcula is called once per day with a SubRelatorio and
 * a Jornada. It first updates the DSR and holiday counters from absences, holidays and the
 * configured rest weekday, then sends the day's diurnal and nocturnal overtime to
 * calculaDsrFeriado, calculaSabado or calculaSemana. Those methods split the milliseconds into
 * bands taken from the day's Parametro (first hours, band 1, band 2, remainder) and add them to
 * instance accumulators that nothing in the class resets. retornoInformacoes formats the
 * accumulators using the last Parametro seen, after setDtInicio and setDtFim have been called. The
 * week-number comparisons in calcula assume the days arrive in date order.
 */
package Relatorios.Frequencias;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;

import Modelo.Jornada;
import Modelo.Parametro;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalculoHoraExtraDiario extends CalculoHoraExtra{
    
    /**
     * Replaced on every calcula call with the day's parameter. The band methods and
     * retornoInformacoes read whichever one was stored last, and retornoInformacoes returns an
     * empty total while it is still null.
     */
    private Parametro parametroAtual;
    /**
     * Starts false in the constructor and becomes true on the first calcula call, so isUsada tells
     * callers whether any day has been fed in.
     */
    private boolean usada;
    private Date dtInicio;
    private Date dtFim;

    //horas extras diurnas normais
    private long horasExtraDiurnasPrimeirasSemana = 0;
    private long horasExtraDiurnasFaixa1Semana = 0;
    private long horasExtraDiurnasFaixa2Semana = 0;
    private long horasExtraDiurnasDemaisSemana = 0;

    //horas extras diurnas sabado
    private long horasExtraDiurnasPrimeirasSabado = 0;
    private long horasExtraDiurnasFaixa1Sabado = 0;
    private long horasExtraDiurnasFaixa2Sabado = 0;
    private long horasExtraDiurnasDemaisSabado = 0;

    //horas extras diurnas domingo
    private long horasExtraDiurnasPrimeirasDomingo = 0;
    private long horasExtraDiurnasFaixa1Domingo = 0;
    private long horasExtraDiurnasFaixa2Domingo = 0;
    private long horasExtraDiurnasDemaisDomingo = 0;    

    //horas extras noturnas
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
     * Number of rest days to pay. It grows by one on each qualifying DSR day that has no pending
     * absence deduction, and retornoInformacoes multiplies the DSR duration by it.
     */
    private int nrDsr;
    /**
     * Holidays counted so far. It drops by the size of feriadosDaSemana when an absence occurred
     * after the week's holidays, and it is added to nrDsr in retornoInformacoes.
     */
    private int nrFeriado;
    /**
     * Calendar of the most recent counted absence. Only its WEEK_OF_YEAR is read, and calcula
     * compares it with the current day's week to decide whether the DSR day earns a rest day.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    /**
     * Written on the first call and on each counted holiday, but calcula never reads it back; it
     * is reachable only through getDataUltFeriado.
     */
    private Calendar dataUltFeriado = Calendar.getInstance();
    /**
     * Guards the one-time setup in calcula so the previous-week fault date is seeded only from the
     * first day processed.
     */
    private boolean capturaPrimeiroDia = false;
    /**
     * Set by an absence and cleared by a later counted holiday or by the DSR day. While it is true
     * at the DSR day, that week's collected holidays are subtracted from nrFeriado.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set by an absence. At the next qualifying DSR day the rest day is not counted and the flag
     * goes back to false; a DSR day in the absence's own week also clears it.
     */
    private boolean descontaDsr = false;
    /**
     * Keeps the new-year reset in calcula from repeating on every day of week 1; it is cleared
     * once a day past week 1 is processed.
     */
    private boolean controleAno = false;
    /**
     * Weekday number parsed from the Jornada and compared with Date.getDay, which runs 0 for
     * Sunday to 6 for Saturday. The value 7 therefore never matches any day, so no day is treated
     * as DSR in calcula.
     */
    private int diaDSR;
    /**
     * Calendars of holidays counted since the last DSR day. Only its size is used, as the amount
     * taken off nrFeriado, and it is emptied at every qualifying DSR day.
     */
    private ArrayList feriadosDaSemana = new ArrayList();
    
    /**
     * The period bounds are used only for the label in retornoInformacoes, and both must be set
     * before that method runs because both are formatted there.
     */
    public void setDtInicio(Date dtInicio){
        this.dtInicio = dtInicio;
    }
    
    public void setDtFim(Date dtFim){
        this.dtFim = dtFim;
    }
    
    public final void setUsada(boolean usada){
        this.usada = usada;
    }

    public CalculoHoraExtraDiario(){
        this.setUsada(false);        
    }

    @Override
    public boolean isUsada(){
        return this.usada;
    }
    
    /**
     * Processes one day. It seeds state on the first call, handles the week-1 year change, records
     * an unjustified absence or a counted holiday, settles the DSR and holiday counters when the
     * day is the rest weekday, and finally routes the day's overtime to one of the three band
     * methods. Absences and holidays whose Afastamento justification is "f" are ignored by the
     * counters.
     */
    public void calcula(SubRelatorio sub, Jornada jornada) {

        this.setUsada(true);
        int semanaAnoUltimaFalta = 0;

        // Integer.parseInt throws NumberFormatException if the Jornada value is not a plain
        // integer, so the stored DSR weekday must be numeric.
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        this.setParametroAtual(sub.getParametro());
        // A fresh Calendar is built on every call. This matters because setDataUltFalta and
        // setDataUltFeriado keep this very instance, and later days then cannot shift those stored
        // dates.
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);


        if(capturaPrimeiroDia == false){
           this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
           int auxiliar = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
           // Moves the seed one week back so the first DSR day sees an older fault week and is
           // counted. For example, a first day in week 10 stores week 9, and on the DSR day 9 < 10
           // holds.
           this.getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
           this.getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            // Both fields now point to the same Calendar object until either setter replaces one
            // of them.
            this.setDataUltFeriado(this.getDataUltFalta());
           capturaPrimeiroDia = true;
        }



        if(this.getDataUltFalta()!= null){
            // Read before this day's absence is recorded, so an absence on the DSR day itself does
            // not change the week test below for the same call.
            semanaAnoUltimaFalta = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            // At the start of a new year the stored fault week, such as 52, would exceed week 1.
            // For a non-DSR day in week 1, the comparison value drops to 0 for this call and the
            // stored date moves to this day, so later days in week 1 compare against week 1.
            if(dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && controleAno == false
               && semanaAnoUltimaFalta > 1 && dataSubrelatorio.getTime().getDay() != diaDSR){
                semanaAnoUltimaFalta = 0;
                this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
                controleAno = true;
            }
            else if(dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1){
                controleAno = false;
            }
        }
        //verificação de faltas para descontar o dsr e também calcular
        //se houve ou não falta
        if(sub.getParametro() != null
         && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S")
         && sub.getHrFaltas().equalsIgnoreCase("Falta")){
            if(sub.getAfastamento() == null){//dia normal com falta
                this.setDataUltFalta(dataSubrelatorio);
                descontaFeriadoumavez = true;
                descontaDsr = true;
            }
            else if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){//justificativa diferente de ferias
                this.setDataUltFalta(dataSubrelatorio);
                descontaFeriadoumavez = true;
                descontaDsr = true;
            }
        }

        // Runs after the absence check, so a day that is both an absence and a holiday ends with
        // descontaFeriadoumavez false and its holiday kept.
        if(sub.getFeriado() != null){
            if(sub.getAfastamento() == null){
                nrFeriado++;
                descontaFeriadoumavez = false;
                this.setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            }
            else if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){
                 nrFeriado++;
                 descontaFeriadoumavez = false;
                 this.setDataUltFeriado(dataSubrelatorio);
                 feriadosDaSemana.add(dataSubrelatorio);
            }
        }
        // The DSR day earns a rest day only when the last absence fell in an earlier week, or in
        // the previous year when the current week is 1. For example, with diaDSR 0 and weeks
        // starting on Sunday, an absence on Wednesday of week 10 makes the Sunday of week 11 pass
        // the test, and descontaDsr then withholds that one rest day.
        if(dataSubrelatorio.getTime().getDay() == diaDSR
           && (semanaAnoUltimaFalta < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && semanaAnoUltimaFalta > 1))){//verifica o DSR
            if(descontaFeriadoumavez == true){//verifica se houve falta depois do último feriado
                nrFeriado -= feriadosDaSemana.size();//desconta o feriado
                descontaFeriadoumavez = false;//garante que o feriado não será descontado em outra semana
            }
            // Emptied on every qualifying DSR day so that holidays of the week just closed cannot
            // be deducted later.
            feriadosDaSemana.clear();
            if(sub.getAfastamento() == null){//dia normal
                if(descontaDsr == false){//por padrão o descontaDsr recebe false, devido a falta em uma semana anterior ele recebe true
                    nrDsr++;//adiciona um dsr
                }
                else{//se houve falta ele ja foi descontado
                    descontaDsr = false;//agora ele passa para false para que o dsr seja contado na próxima semana
                }
            }
            else if(!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){//justificativa diferente de ferias
                if(descontaDsr == false){//por padrão o descontaDsr recebe false, devido a falta em uma semana anterior ele recebe true
                    nrDsr++;//adiciona um dsr
                }
                else{//se houve falta ele ja foi descontado
                    descontaDsr = false;//agora ele passa para false para que o dsr seja contado na próxima semana
                }
            }
        }else if(dataSubrelatorio.getTime().getDay() == diaDSR){
            descontaDsr = false;
        }
        //FIM - verificação de faltas para descontar o dsr e também calcular
              //se houve ou não falta

        if(((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N"))//verificação feriado
            || (sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N")))){//verificação DSR
            this.calculaDsrFeriado(sub);
        }
        else if(sub.getData().getDay() == 6
               && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")){
            this.calculaSabado(sub);
        }
        else{
            this.calculaSemana(sub);
        }                           
    }

    /**
     * Splits the day's diurnal overtime, then its nocturnal overtime, across four consecutive
     * weekday bands. The first he1normal hours go to Primeiras, the next (he2 - he1) hours to
     * Faixa1, the next (he3 - he2) hours to Faixa2, and the rest to Demais. Nocturnal time
     * continues filling from the band where diurnal time stopped. The day's results are added to
     * the *Semana accumulators.
     */
    public void calculaSemana(SubRelatorio sub) {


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
        
        // Band widths are converted from hours to milliseconds (3,600,000 per hour). A zero
        // he2normal or he3normal leaves that band's width at 0, which means the band is absent.
        if(getParametroAtual().getHe2normal() > 0){
            faixa1Normal = (getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 60000*60;
        }
        if(getParametroAtual().getHe3normal() > 0){
            faixa2Normal = (getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 60000*60;
        }

        // Overtime arrives in milliseconds, as shown by the division by 60000 to minutes in
        // retornoInformacoes.
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

        if(horaExtraDiurna > getParametroAtual().getHe1normal() * 60000*60){
            // sFaixa records where the diurnal time stopped. It is 0 when it stayed in the first
            // band and 1 when it passed that band. Configuring band 1 makes it 2, and time left
            // for band 2 makes it 3. Adding 5 marks a spill into Demais, so any value of 6 or more
            // means every band is full.
            sFaixa++;
            if(faixa1Normal > 0){
                sFaixa++;
                    horasExtraDiurnasPrimeiras += (long) (getParametroAtual().getHe1normal() * 60000*60);
                    horaExtraDiurna -= (long) (getParametroAtual().getHe1normal() * 60000*60);
                    if(horaExtraDiurna < 0)
                        horaExtraDiurna += (long) (getParametroAtual().getHe1normal() * 60000*60);
                if(horaExtraDiurna > faixa1Normal){
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -=  faixa1Normal;
                }
                else{
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    // tempoRealizado holds how much of the band where diurnal time stopped is
                    // already used, so nocturnal time fills only the rest of that band.
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                if(faixa2Normal > 0){
                    if(horaExtraDiurna > 0)
                        sFaixa++;
                    if(horaExtraDiurna > faixa2Normal){
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -=  faixa2Normal;
                        if(horaExtraDiurna < 0)
                            horaExtraDiurna += (long) (getParametroAtual().getHe2normal() * 60000*60);
                    }
                    else if(horaExtraDiurna > 0){
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    }
                    if(horaExtraDiurna > 0){
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                }
                else{
                    if(horaExtraDiurna > 0){
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                }
            }
            else{
                horasExtraDiurnasPrimeiras += (long) (getParametroAtual().getHe1normal() * 60000*60);
                horaExtraDiurna -= (long) (getParametroAtual().getHe1normal() * 60000*60);
                if(horaExtraDiurna > 0){
                    sFaixa += 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            }
        }
        else{
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }

        // This branch continues from band 1 or band 2. For example, with he1=2, he2=4, he3=0, 3h
        // diurnal and 2h nocturnal, diurnal gives 2h Primeiras and 1h Faixa1 with sFaixa 2 and
        // tempoRealizado 1h. Nocturnal then gives 1h Faixa1 and 1h Demais.
        if(sFaixa > 1){
            // Raising sFaixa to 3 lets the band-2 step below run in the same pass once band 1 is
            // full. Resetting tempoRealizado to 0 gives band 2 its full width.
            if(sFaixa == 2 && horaExtraNoturna > 0){
                sFaixa++;
                if(faixa1Normal > 0){
                    if(horaExtraNoturna > faixa1Normal - tempoRealizado){
                        horasExtraNoturnasFaixa1 += faixa1Normal - tempoRealizado;
                        horaExtraNoturna -=  faixa1Normal - tempoRealizado;
                        tempoRealizado = 0;
                    }
                    else{
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                }
            }
            if(sFaixa == 3 &&  horaExtraNoturna > 0 && faixa2Normal > 0){
                if(horaExtraNoturna > faixa2Normal - tempoRealizado){
                    horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                    horaExtraNoturna -=  faixa2Normal - tempoRealizado;
                    tempoRealizado = 0;

                }
                else{
                    horasExtraNoturnasFaixa2 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
            }
            // When diurnal time already reached Demais (sFaixa of 6 or more), both earlier steps
            // are skipped and all nocturnal time lands here.
            if(horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0){
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        }
        else{
             // Diurnal time stayed inside the first band (sFaixa 0), so nocturnal time first fills
             // he1normal hours minus the diurnal amount, then band 1, band 2 and Demais in turn.
             if(horaExtraNoturna > getParametroAtual().getHe1normal() * 60000*60 - tempoRealizado)
             {
                if(faixa1Normal > 0){
                    horasExtraNoturnasPrimeiras += (long) (getParametroAtual().getHe1normal() * 60000*60) - tempoRealizado;
                    horaExtraNoturna -= (long) (getParametroAtual().getHe1normal() * 60000*60) - tempoRealizado;
                    if(horaExtraNoturna < 0)
                        horaExtraNoturna += (long) (getParametroAtual().getHe1normal() * 60000*60);
                    if(horaExtraNoturna > faixa1Normal){
                        horasExtraNoturnasFaixa1 += faixa1Normal;
                        horaExtraNoturna -= faixa1Normal;
                    }
                    else{
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    if(faixa2Normal > 0){
                        if( horaExtraNoturna > faixa2Normal){
                            horasExtraNoturnasFaixa2 += faixa2Normal;
                            horaExtraNoturna -=  faixa2Normal;
                            if(horaExtraNoturna < 0)
                                horaExtraNoturna += (long) (getParametroAtual().getHe2normal() * 60000*60);
                        }
                        else{
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                        if(horaExtraNoturna > 0){
                            horasExtraNoturnasDemais += horaExtraNoturna;
                        }
                    }
                    else{
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }
                }
                else{
                    // Without band 1, whatever exceeds the rest of the first band goes straight to
                    // Demais.
                    horasExtraNoturnasPrimeiras +=  getParametroAtual().getHe1normal() * 60000*60 - tempoRealizado;
                    horaExtraNoturna -= getParametroAtual().getHe1normal() * 60000*60 - tempoRealizado;
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
            }
            else

            {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
            }
        }

        // Adds the day's split to the running weekday totals, and these totals are only ever added
        // to.
        horasExtraDiurnasPrimeirasSemana += horasExtraDiurnasPrimeiras;
        horasExtraDiurnasFaixa1Semana += horasExtraDiurnasFaixa1;
        horasExtraDiurnasFaixa2Semana += horasExtraDiurnasFaixa2;
        horasExtraDiurnasDemaisSemana += horasExtraDiurnasDemais;

        horasExtraNoturnasPrimeirasSemana  += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasFaixa1Semana  += horasExtraNoturnasFaixa1;
        horasExtraNoturnasFaixa2Semana += horasExtraNoturnasFaixa2;
        horasExtraNoturnasDemaisSemana += horasExtraNoturnasDemais;

    }
    
    
    /**
     * Follows the same band walk as calculaSemana but uses the he*sabado limits and the *Sabado
     * accumulators. When band 2 is absent, the remaining time, possibly 0, is added to Demais
     * without any check.
     */
    public void calculaSabado(SubRelatorio sub) {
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
        if(getParametroAtual().getHe2sabado() > 0){
            faixa1Normal = (getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 60000*60;
        }
        if(getParametroAtual().getHe3sabado() > 0){
            faixa2Normal = (getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 60000*60;
        }

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

        if(horaExtraDiurna > getParametroAtual().getHe1sabado() * 60000*60){
            sFaixa++;
            if(faixa1Normal > 0){
                sFaixa++;
                horasExtraDiurnasPrimeiras += (long) (getParametroAtual().getHe1sabado() * 60000*60);
                horaExtraDiurna -= (long) (getParametroAtual().getHe1sabado() * 60000*60);
                if(horaExtraDiurna < 0)
                        horaExtraDiurna += (long) (getParametroAtual().getHe1sabado() * 60000*60);
                if(horaExtraDiurna > faixa1Normal){
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -=  faixa1Normal;
                }
                else{
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                if(faixa2Normal > 0){
                    if(horaExtraDiurna > 0)
                        sFaixa++;
                    if(horaExtraDiurna > faixa2Normal){
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -=  faixa2Normal;
                        if(horaExtraDiurna < 0)
                            horaExtraDiurna += (long) (getParametroAtual().getHe2sabado() * 60000*60);
                    }
                    else if(horaExtraDiurna > 0){
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    }
                    if(horaExtraDiurna > 0){
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                }
                else{
                    if(horaExtraDiurna > 0)
                        sFaixa += 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            }
            else{
                horasExtraDiurnasPrimeiras += (long) (getParametroAtual().getHe1sabado() * 60000*60);
                horaExtraDiurna -= (long) (getParametroAtual().getHe1sabado() * 60000*60);
                sFaixa += 5;
                horasExtraDiurnasDemais += horaExtraDiurna;
            }
        }
        else{
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }

        // Nocturnal time continues from band 1 or band 2 when diurnal time left room there, or
        // goes entirely to Demais when sFaixa is 6 or more. The rules are the same as the weekday
        // version.
        if(sFaixa > 1){
            if(sFaixa == 2 && horaExtraNoturna > 0){
                sFaixa++;
                if(faixa1Normal > 0){
                    if(horaExtraNoturna > faixa1Normal - tempoRealizado){
                        horasExtraNoturnasFaixa1 += faixa1Normal - tempoRealizado;
                        horaExtraNoturna -=  faixa1Normal - tempoRealizado;
                        tempoRealizado = 0;
                    }
                    else{
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                }
            }
            if(sFaixa == 3 &&  horaExtraNoturna > 0 && faixa2Normal > 0){
                if(horaExtraNoturna > faixa2Normal - tempoRealizado){
                    horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                    horaExtraNoturna -=  faixa2Normal - tempoRealizado;
                    tempoRealizado = 0;

                }
                else{
                    horasExtraNoturnasFaixa2 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
            }
            if(horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0){
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        }
        else{            
         // Diurnal time stayed inside the first Saturday band, so nocturnal time fills what is
         // left of it before moving on to the later bands.
         if(horaExtraNoturna > getParametroAtual().getHe1sabado() * 60000*60 - tempoRealizado)
         {
            if(faixa1Normal > 0){
                horasExtraNoturnasPrimeiras += (long) (getParametroAtual().getHe1sabado() * 60000*60) - tempoRealizado;
                horaExtraNoturna -= (long) (getParametroAtual().getHe1sabado() * 60000*60) - tempoRealizado;
                if(horaExtraNoturna < 0){
                    horaExtraNoturna += (long) (getParametroAtual().getHe1sabado() * 60000*60);
                }
                if(horaExtraNoturna > faixa1Normal){
                    horasExtraNoturnasFaixa1 += faixa1Normal;
                    horaExtraNoturna -= faixa1Normal;
                }
                else{
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
                if(faixa2Normal > 0){
                    if(horaExtraNoturna > faixa2Normal){
                        horasExtraNoturnasFaixa2 += faixa2Normal;
                        horaExtraNoturna -=  faixa2Normal;
                        if(horaExtraNoturna < 0)
                            horaExtraNoturna += (long) (getParametroAtual().getHe2sabado() * 60000*60);
                    }
                    else{
                        horasExtraNoturnasFaixa2 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    if(horaExtraNoturna > 0){
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }
                }
                else{
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
            }
            else{
                horasExtraNoturnasPrimeiras += (long) (getParametroAtual().getHe1sabado() * 60000*60) - tempoRealizado;
                horaExtraNoturna -= (long) (getParametroAtual().getHe1sabado() * 60000*60) - tempoRealizado;
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        }
        else
        {
            horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        }

          // Adds the day's split to the running Saturday totals.
          horasExtraDiurnasPrimeirasSabado += horasExtraDiurnasPrimeiras;
          horasExtraDiurnasFaixa1Sabado += horasExtraDiurnasFaixa1;
          horasExtraDiurnasFaixa2Sabado += horasExtraDiurnasFaixa2;
          horasExtraDiurnasDemaisSabado += horasExtraDiurnasDemais;

          horasExtraNoturnasPrimeirasSabado  += horasExtraNoturnasPrimeiras;
          horasExtraNoturnasFaixa1Sabado  += horasExtraNoturnasFaixa1;
          horasExtraNoturnasFaixa2Sabado += horasExtraNoturnasFaixa2;
          horasExtraNoturnasDemaisSabado += horasExtraNoturnasDemais;
    }
    
    /**
     * Handles holidays and DSR days with only two bands: he1domingo hours at the first rate and
     * everything beyond at the second. For example, with he1domingo=2, 1h30 diurnal and 1h
     * nocturnal, diurnal gives 1h30 Primeiras. Nocturnal then gives 30min Primeiras to complete 2h
     * and 30min Demais. The results feed only the Primeiras and Demais *Domingo totals, whatever
     * the weekday.
     */
    public void calculaDsrFeriado(SubRelatorio sub) {
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;

        long horasExtraNoturnasPrimeiras = 0;    
        long horasExtraNoturnasDemais = 0; 

        int sFaixa = 0;

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();


        long tempoRealizado = 0;


        if(horaExtraDiurna > getParametroAtual().getHe1domingo() * 60000*60){
            sFaixa++;
            horasExtraDiurnasPrimeiras += (long) (getParametroAtual().getHe1domingo() * 60000*60);
            horaExtraDiurna -= (long) (getParametroAtual().getHe1domingo() * 60000*60);            
            horasExtraDiurnasDemais += horaExtraDiurna;
        }
        else{
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }
            // When diurnal time already passed the first band, all nocturnal time is paid at the
            // second rate. Otherwise nocturnal time first uses what remains of the first band.
            if(sFaixa == 0){
                if(horaExtraNoturna > getParametroAtual().getHe1domingo() * 60000*60 - tempoRealizado){
                    horasExtraNoturnasPrimeiras += getParametroAtual().getHe1domingo() * 60000*60 - tempoRealizado;
                    horaExtraNoturna -= getParametroAtual().getHe1domingo() * 60000*60 - tempoRealizado;
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
                else{
                    horasExtraNoturnasPrimeiras += horaExtraNoturna;
                }
            }
            else{
                horasExtraNoturnasDemais += horaExtraNoturna;
            }

          horasExtraDiurnasPrimeirasDomingo += horasExtraDiurnasPrimeiras;          
          horasExtraDiurnasDemaisDomingo += horasExtraDiurnasDemais;
          
          horasExtraNoturnasPrimeirasDomingo += horasExtraNoturnasPrimeiras;          
          horasExtraNoturnasDemaisDomingo += horasExtraNoturnasDemais;
    }
   
    /**
     * Builds the summary from the accumulators. Each millisecond total is divided by 60000 into
     * whole minutes, so seconds are dropped, and is shown as "converted (decimal)" using the two
     * converters. Band 2 and band 3 rate labels are set only when their rates are positive.
     * Nothing is filled in when no Parametro has been stored.
     */
    @Override
    public TotalHoraExtra retornoInformacoes(){

        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();
        
        if(getParametroAtual() != null){
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " à " + formatador.format(dtFim) + "\n");

            t.setTxNormal1("(" + getParametroAtual().getTxhe1normal() + "%)");
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana/60000) + ")");

            t.setNoturnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSemana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSemana/60000) + ")");

            if(getParametroAtual().getTxhe2normal() > 0){
                t.setTxNormal2("(" + getParametroAtual().getTxhe2normal() + "%)");
            }
            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana/60000) + ")");

            t.setNoturnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Semana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Semana/60000) + ")");

            if(getParametroAtual().getTxhe3normal() > 0){
                t.setTxNormal3("(" + getParametroAtual().getTxhe3normal() + "%)");
            }
            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana/60000) + ")");

            t.setNoturnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Semana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Semana/60000) + ")");

            t.setTxNormal4("(" + getParametroAtual().getTxhe4normal() + "%)");
            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana/60000) + ")");

            t.setNoturnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSemana/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSemana/60000) + ")");

            //sabado
            t.setTxSab1("(" + getParametroAtual().getTxhe1sabado() + "%)");
            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado/60000) + ")");

            t.setNoturnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSabado/60000) + ")");

            if(getParametroAtual().getTxhe2sabado() > 0){
                t.setTxSab2("(" + getParametroAtual().getTxhe2sabado() + "%)");
            }
            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado/60000) + ")");

            t.setNoturnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Sabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Sabado/60000) + ")");

            if(getParametroAtual().getTxhe3sabado() > 0){
                t.setTxSab3("(" + getParametroAtual().getTxhe3sabado() + "%)");
            }
            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado/60000) + ")");

            t.setNoturnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Sabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Sabado/60000) + ")");

            t.setTxSab4("(" + getParametroAtual().getTxhe4sabado() + "%)");
            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado/60000) + ")");

            t.setNoturnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSabado/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSabado/60000) + ")");

            //domingo
            t.setTxDom1("(" + getParametroAtual().getTxhe1domingo() + "%)");
            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo/60000) + ")");

            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasDomingo/60000)  + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasDomingo/60000) + ")");

            t.setTxDom2("(" + getParametroAtual().getTxhe2domingo() + "%)");
            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo/60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo/60000) + ")");

            t.setNoturnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisDomingo/60000)   + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisDomingo/60000) + ")");
        
            //dia do DSR: 0 = Domingo ... 6 = Sábado, 7 = Variável
            switch(diaDSR){
                case 0:
                    t.setDiaDsr("Domingo");
                    break;
                case 1:
                    t.setDiaDsr("Segunda");
                    break;
                case 2:
                    t.setDiaDsr("Terça");
                    break;
                case 3:
                    t.setDiaDsr("Quarta");
                    break;
                case 4:
                    t.setDiaDsr("Quinta");
                    break;
                case 5:
                    t.setDiaDsr("Sexta");
                    break;
                case 6:
                    t.setDiaDsr("Sábado");
                    break;
                case 7:
                    t.setDiaDsr("Variável");
                    break;

            }
            // The DSR duration is turned into minutes and multiplied by the counted rest days plus
            // holidays. For example, 7:20 gives 440 minutes, and with nrDsr 4 and nrFeriado 1 the
            // total is 2200 minutes. A negative combined count gives 0.
            long dsr = (getParametroAtual().getHrDsr().getHours()*60) + getParametroAtual().getHrDsr().getMinutes();
            if((nrDsr + nrFeriado) < 0)
                dsr = 0;
            else
                dsr *= (nrDsr + nrFeriado);
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + new ConversorMinutoHoraDecimal().converter(dsr) + ")");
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

    public void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    /**
     * calcula passes the current day's Calendar here, and the same object is later read for its
     * week. The new-year branch in calcula calls setTime on whichever instance is stored, and that
     * instance may also be the one held by dataUltFeriado.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }
}
