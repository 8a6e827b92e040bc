/*
 * Accumulates overtime from a series of daily records into banded totals in milliseconds, split
 * into daytime and night and into ordinary days, special Saturdays and DSR or holiday days, and
 * counts the weekly rest days (DSR) and holidays to be paid. calcula takes one day per call. It
 * first updates the fault, holiday and DSR counters, then hands the day to calculaSemana,
 * calculaSabado or calculaDsrFeriado. Each of those splits the hours across bands using that day's
 * Parametro thresholds and adds them to the instance totals. Fault and holiday state carries from
 * call to call through week-number comparisons, so one instance covers one listing.
 * retornoInformacoes turns the totals into labelled text afterwards, and it needs setDtInicio and
 * setDtFim to have been called.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Jornada;
import Modelo.Parametro;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalculoHoraExtraDiario extends CalculoHoraExtra {

    /**
     * Parameter set of the most recent day passed to calcula; retornoInformacoes reads rate labels
     * and the DSR duration from it, so the report uses the last day's parameters. It stays null
     * until the first calcula, and then retornoInformacoes returns an empty total.
     */
    private Parametro parametroAtual;
    /**
     * Set to true by calcula and reported by isUsada, so a caller can tell whether any day reached
     * this instance.
     */
    private boolean usada;
    private Date dtInicio;

    /**
     * Start of the period that retornoInformacoes prints as dd/MM/yyyy; it must be set before that
     * call.
     */
    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    /**
     * End of the printed period, formatted the same way as dtInicio and also needed before
     * retornoInformacoes.
     */
    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    public final void setUsada(boolean usada) {
        this.usada = usada;
    }

    private Date dtFim;
    /**
     * Band totals in milliseconds: hour thresholds are multiplied by 3600000 before comparison,
     * and totals are divided by 60000 into minutes for output. Semana fields come from ordinary
     * days, Sabado from special Saturdays, Domingo from DSR and holiday days. Primeiras covers up
     * to the first threshold, Faixa1 and Faixa2 the next two bands, and Demais everything above.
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
    /**
     * Rest days that earn DSR pay; incremented on a qualifying DSR weekday only when no unexcused
     * fault flagged the period.
     */
    private int nrDsr;
    /**
     * Holidays counted for pay; holidays gathered while a fault flag is set are taken back off
     * when the next qualifying DSR day is processed.
     */
    private int nrFeriado;
    /**
     * Calendar of the latest unexcused fault; its week number decides whether a DSR day qualifies,
     * and the first calcula seeds it one week before the first listed day.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    /**
     * Calendar of the latest counted holiday; the first calcula makes it the same object as
     * dataUltFalta.
     */
    private Calendar dataUltFeriado = Calendar.getInstance();
    /**
     * False until the first calcula seeds dataUltFalta, so that seeding happens once per instance.
     */
    private boolean capturaPrimeiroDia = false;
    /**
     * Set by an unexcused fault and cleared by a counted holiday or a qualifying DSR day; when
     * still true at that DSR day, the listed holidays are subtracted from nrFeriado.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set by an unexcused fault; the next qualifying DSR day consumes it instead of incrementing
     * nrDsr.
     */
    private boolean descontaDsr = false;
    /**
     * Limits the year-turn reset in calcula to one time per week 1; cleared by the first day whose
     * week number is above 1.
     */
    private boolean controleAno = false;
    /**
     * DSR weekday in Date.getDay numbering (0 Sunday to 6 Saturday), parsed again from the Jornada
     * on every calcula.
     */
    private int diaDSR;    
    /**
     * Calendars of holidays counted since the list was last cleared on a qualifying DSR day; its
     * size is what gets subtracted from nrFeriado.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    public CalculoHoraExtraDiario() {
        this.setUsada(false);
    }

    @Override
    public boolean isUsada() {
        return usada;
    }

    /**
     * Processes one daily record: counters first, then routing of the day's overtime to one band
     * calculator. jornada.getVlDiaDsr() must parse as an integer or parseInt throws
     * NumberFormatException, and the routing step needs a non-null Parametro on sub.
     */
    public void calcula(SubRelatorio sub, Jornada jornada) {
        this.setUsada(true);       
        int semanaAnoUltimaFalta = 0;              
                     
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());

        setParametroAtual(sub.getParametro());
                
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());

        // Weeks start on Sunday for every WEEK_OF_YEAR read on this calendar, so a Sunday begins a
        // new week number.
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);
        
        //Captura o primeiro dia da listagem para comparação posterior
        if(!capturaPrimeiroDia){
            // Seeds the fault date one week earlier: with a first day in week 10 the stored week
            // is 9, so the first DSR day compares as later and is not blocked by the seed.
            this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
            int auxiliar = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            this.getDataUltFalta().set(Calendar.WEEK_OF_YEAR, (auxiliar-1));
            this.getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            // Passes the same Calendar object, so both fields refer to one instance until either
            // is reassigned.
            this.setDataUltFeriado(this.getDataUltFalta());
            capturaPrimeiroDia = true;            
        }
        
        //Controla a virada do ano
        if(this.getDataUltFalta() != null){
            // On a non-DSR day in week 1, a fault week above 1 belongs to the previous year.
            // Resetting the local week to 0 and moving the fault date to today lets a later DSR
            // compare as newer. Example: last fault in week 52 and a Monday in week 1 give 0 < 1
            // at the DSR check.
            semanaAnoUltimaFalta = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            if(dataSubrelatorio.get(Calendar.WEEK_OF_YEAR)==1 && !controleAno && semanaAnoUltimaFalta > 1 && dataSubrelatorio.getTime().getDay() != diaDSR){
                semanaAnoUltimaFalta = 0;
                this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
                controleAno = true;
            }else{
                // Once a day past week 1 arrives, the year-turn reset is armed again.
                if(dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1){
                    controleAno = false;
                }
            }
        }
        
        //necessario para quando apresentar falta na semana, descontar o feriado DSR
        if (sub.getParametro()!=null && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {
            
            // A fault counts only when the parameters ask to discount DSR and hrFaltas equals
            // "Falta". With no leave record, or a leave whose justification type is not "f", the
            // day becomes the last fault and both discount flags are set.
            if(sub.getAfastamento()==null){
                this.setDataUltFalta(dataSubrelatorio);
                descontaFeriadoumavez = true;
                descontaDsr = true;
            }else{
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){
                    this.setDataUltFalta(dataSubrelatorio);
                    descontaFeriadoumavez = true;    
                    descontaDsr = true;
                }
            }               
        }
        
        //Conta o feriado e o guarda na lista de feriados da semana, exceto quando justificado com tipo "f"
        if(sub.getFeriado()!=null){
            // A holiday is counted unless justified with type "f". Because this runs after the
            // fault step, a fault on the holiday itself has its descontaFeriadoumavez cleared
            // here, so that holiday stays in nrFeriado.
            if(sub.getAfastamento() == null || !sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")){
                nrFeriado++;   
                descontaFeriadoumavez = false;
                this.setDataUltFeriado(dataSubrelatorio);
                // Adds this call's own Calendar, so each list entry is a distinct object.
                feriadosDaSemana.add(dataSubrelatorio);
            }
        }
        
        //Responsavel por contar a informacao do DSR; se houve falta na semana seu DSR é retirado
        if(((dataSubrelatorio.getTime().getDay() == diaDSR) && (semanaAnoUltimaFalta < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && semanaAnoUltimaFalta > 1)))){
            
            //Verifica se teve falta, para retirar os feriados da semana da contagem
            if(descontaFeriadoumavez){
                // Reached on the DSR weekday when the last fault lies in an earlier week number,
                // or the year has turned. If a fault flagged the period, every listed holiday is
                // taken back; for example, nrFeriado 3 with 2 listed holidays becomes 1.
                nrFeriado = nrFeriado-feriadosDaSemana.size();
                descontaFeriadoumavez = false;
            }
            
            // Emptied on every qualifying DSR day, whether or not holidays were subtracted, so the
            // next week gathers its own holidays.
            feriadosDaSemana.clear();
            
            // The DSR is counted unless a fault set descontaDsr, in which case the flag is
            // consumed instead. A DSR day under a leave of type "f" neither counts nor consumes
            // the flag.
            if (sub.getAfastamento() == null) {
                if(!descontaDsr){
                    nrDsr++;
                }else{
                    descontaDsr = false;
                }
                    
            } else {
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    if(!descontaDsr){
                        nrDsr++;
                    }else{
                        descontaDsr = false;
                    }                        
                }
            }
        }else if(dataSubrelatorio.getTime().getDay() == diaDSR){
            descontaDsr = false;
        }  

        // A holiday when holidays are not normal days, or the DSR weekday when DSR is not a normal
        // day, takes the two-band calculator. Otherwise a Saturday (getDay 6) not treated as
        // normal takes the Saturday bands, and every other day the ordinary bands. A holiday
        // justified with type "f" still routes here although it was not counted above.
        if ((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N")) || (sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))) {
            calculaDsrFeriado(sub);
        } else if (sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")) {
            calculaSabado(sub);
        } else {
            calculaSemana(sub);
        }

    }

    /**
     * Splits one ordinary day into Primeiras up to He1normal hours, Faixa1 up to He2normal, Faixa2
     * up to He3normal and Demais beyond. Daytime fills the bands first, night continues from where
     * daytime stopped, and both are then added to the Semana totals.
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
        // Records where daytime stopped: 0 within Primeiras, 2 in Faixa1, 3 in Faixa2, and 6 or
        // more when it reached Demais; the night pass branches on this value.
        int sFaixa = 0;
        // Part of the band where daytime stopped that daytime already used, so night fills only
        // the rest of that band.
        long tempoRealizado = 0;

        // A zero next threshold leaves that band at zero width; He1 2, He2 3 and He3 4 give Faixa1
        // and Faixa2 one hour (3600000 ms) each.
        if (getParametroAtual().getHe2normal() > 0) {
            faixa1Normal = (getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 3600000;
        }
        if (getParametroAtual().getHe3normal() > 0) {
            faixa2Normal = (getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 3600000;
        }

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

        // Daytime above the first threshold fills Primeiras and moves the remainder up. With the
        // thresholds above, 2.5 h of daytime puts 2 h in Primeiras and 0.5 h in Faixa1, leaving
        // sFaixa 2 and tempoRealizado 0.5 h.
        if (horaExtraDiurna > (getParametroAtual().getHe1normal() * 3600000)) {
            sFaixa++;
            if (faixa1Normal > 0) {
                sFaixa++;
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna += (getParametroAtual().getHe1normal() * 3600000);
                }
                // When the remainder fits, tempoRealizado keeps the part of Faixa1 used so far for
                // the night pass.
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                // Faixa2 is tried only when it has width and daytime is left. Adding 5 pushes
                // sFaixa past 3, so the night pass skips the band steps and sends all night to
                // Demais.
                if (faixa2Normal > 0 && horaExtraDiurna > 0) {
                    sFaixa++;
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += (getParametroAtual().getHe2normal() * 3600000);
                        }
                    } else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    }
                    if (horaExtraDiurna > 0) {
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                } else {
                    if (horaExtraDiurna > 0) {
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                }
            } else {
                // Without Faixa1, everything above the first threshold goes to Demais.
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna > 0) {
                    sFaixa += 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            }
        } else {
            // Daytime within the first threshold stays entirely in Primeiras, and sFaixa stays 0.
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }

        // Daytime left the first band. At sFaixa 2, night first fills what remains of Faixa1 and
        // then falls into the Faixa2 step, because sFaixa becomes 3. Continuing the example, 1 h
        // of night puts 0.5 h in Faixa1 and 0.5 h in Faixa2.
        if (sFaixa > 1) {
            if (sFaixa == 2) {
                if (horaExtraNoturna > 0) {
                    sFaixa++;
                    if (faixa1Normal > 0) {
                        // tempoRealizado is zeroed once Faixa1 is full, so the Faixa2 step offers
                        // its whole width.
                        if (horaExtraNoturna > faixa1Normal - tempoRealizado) {
                            horasExtraNoturnasFaixa1 += faixa1Normal - tempoRealizado;
                            horaExtraNoturna -= faixa1Normal - tempoRealizado;
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa1 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            if (sFaixa == 3) {
                if (horaExtraNoturna > 0) {
                    if (faixa2Normal > 0) {
                        if (horaExtraNoturna > faixa2Normal - tempoRealizado) {
                            horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                            horaExtraNoturna -= faixa2Normal - tempoRealizado;
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            // Night left after the bands, or all of the night when daytime reached Demais, goes to
            // Demais.
            if (horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0) {
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else {
            // Daytime stayed in the first band, so night first tops Primeiras up to the threshold.
            // Example: a 2 h threshold, 1.5 h of daytime and 1 h of night give 0.5 h of night in
            // Primeiras and 0.5 h in Faixa1.
            if (horaExtraNoturna > (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado) {
                if (faixa1Normal > 0) {
                    horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                    horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                    if (horaExtraNoturna < 0) {
                        horaExtraNoturna += (getParametroAtual().getHe1normal() * 3600000);
                    }
                    if (horaExtraNoturna > faixa1Normal) {
                        horasExtraNoturnasFaixa1 += faixa1Normal;
                        horaExtraNoturna -= faixa1Normal;
                    } else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    // A zero-width Faixa2 sends the rest straight to Demais.
                    if (faixa2Normal > 0) {
                        if (horaExtraNoturna > faixa2Normal) {
                            horasExtraNoturnasFaixa2 += faixa2Normal;
                            horaExtraNoturna -= faixa2Normal;
                            if (horaExtraNoturna < 0) {
                                horaExtraNoturna += (getParametroAtual().getHe2normal() * 3600000);
                            }
                        } else {
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                        if (horaExtraNoturna > 0) {
                            horasExtraNoturnasDemais += horaExtraNoturna;
                        }
                    } else {
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }
                } else {
                    // Without Faixa1, night above the first threshold goes straight to Demais.
                    horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                    horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
            } else {
                // Night fits in the room daytime left in the first band.
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
            }
        }
        // The day's results are added to the running Semana totals that retornoInformacoes
        // reports.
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
     * Same band walk as calculaSemana, using the He1sabado to He3sabado thresholds and adding to
     * the Sabado totals; it runs only for Saturdays not configured as normal days.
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

        // Band widths come from the Saturday thresholds; a zero threshold gives a zero-width band.
        if (getParametroAtual().getHe2sabado() > 0) {
            faixa1Normal = (getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 3600000;
        }
        if (getParametroAtual().getHe3sabado() > 0) {
            faixa2Normal = (getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 3600000;
        }

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();

        if (horaExtraDiurna > (getParametroAtual().getHe1sabado() * 3600000)) {
            sFaixa++;
            if (faixa1Normal > 0) {
                sFaixa++;
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna += (getParametroAtual().getHe1sabado() * 3600000);
                }
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                if (faixa2Normal > 0 && horaExtraDiurna > 0) {
                    sFaixa++;
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += (getParametroAtual().getHe2sabado() * 3600000);
                        }
                    } else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    }
                    if (horaExtraDiurna > 0) {
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                } else {
                    if (horaExtraDiurna > 0) {
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                }
            } else {
                // Daytime already exceeded the first threshold, so the remainder is positive:
                // Demais receives it and sFaixa becomes 6.
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                sFaixa += 5;
                horasExtraDiurnasDemais += horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }

        // Night continues from the band where daytime stopped, following the same sFaixa cases as
        // the ordinary-day walk.
        if (sFaixa > 1) {
            if (sFaixa == 2) {
                if (horaExtraNoturna > 0) {
                    sFaixa++;
                    if (faixa1Normal > 0) {
                        if (horaExtraNoturna > faixa1Normal - tempoRealizado) {
                            horasExtraNoturnasFaixa1 += faixa1Normal - tempoRealizado;
                            horaExtraNoturna -= faixa1Normal - tempoRealizado;
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa1 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            if (sFaixa == 3) {
                if (horaExtraNoturna > 0) {
                    if (faixa2Normal > 0) {
                        if (horaExtraNoturna > faixa2Normal - tempoRealizado) {
                            horasExtraNoturnasFaixa2 += faixa2Normal - tempoRealizado;
                            horaExtraNoturna -= faixa2Normal - tempoRealizado;
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            if (horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0) {
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else {
            // Daytime stayed within the first Saturday band; night tops it up, then spills into
            // Faixa1, Faixa2 and Demais.
            if (horaExtraNoturna > (getParametroAtual().getHe1sabado() * 3600000) - tempoRealizado) {
                if (faixa1Normal > 0) {
                    horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000) - tempoRealizado;
                    horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000) - tempoRealizado;
                    if (horaExtraNoturna < 0) {
                        horaExtraNoturna += (getParametroAtual().getHe1sabado() * 3600000);
                    }
                    if (horaExtraNoturna > faixa1Normal) {
                        horasExtraNoturnasFaixa1 += faixa1Normal;
                        horaExtraNoturna -= faixa1Normal;
                    } else {
                        horasExtraNoturnasFaixa1 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    if (faixa2Normal > 0) {
                        if (horaExtraNoturna > faixa2Normal) {
                            horasExtraNoturnasFaixa2 += faixa2Normal;
                            horaExtraNoturna -= faixa2Normal;
                            if (horaExtraNoturna < 0) {
                                horaExtraNoturna += (getParametroAtual().getHe2sabado() * 3600000);
                            }
                        } else {
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                        if (horaExtraNoturna > 0) {
                            horasExtraNoturnasDemais += horaExtraNoturna;
                        }
                    } else {
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }
                } else {
                    horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000) - tempoRealizado;
                    horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000) - tempoRealizado;
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
            } else {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
            }
        }
        // The day's results are added to the running Sabado totals.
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
     * Two-band split for DSR and holiday days: up to He1domingo hours goes to Primeiras and the
     * rest to Demais, first for daytime and then for night. Totals land in the Domingo fields
     * whatever the weekday.
     */
    public void calculaDsrFeriado(SubRelatorio sub) {
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        int sFaixa = 0;
        long tempoRealizado = 0;


        // Example: He1domingo 2 and 3 h of daytime give 2 h Primeiras and 1 h Demais; sFaixa
        // becomes 1, so all night hours then go to Demais.
        if (horaExtraDiurna > (getParametroAtual().getHe1domingo() * 3600000)) {
            sFaixa++;
            horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
            horaExtraDiurna -= (getParametroAtual().getHe1domingo() * 3600000);
            horasExtraDiurnasDemais += horaExtraDiurna;
        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }

        // Daytime stayed within the threshold, so night fills the remaining room. Example: 1 h of
        // daytime and 2 h of night give 1 h of night in Primeiras and 1 h in Demais.
        if (sFaixa == 0) {
            if (horaExtraNoturna > (getParametroAtual().getHe1domingo() * 3600000) - tempoRealizado) {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000) - tempoRealizado;
                horaExtraNoturna -= (getParametroAtual().getHe1domingo() * 3600000) - tempoRealizado;
                horasExtraNoturnasDemais += horaExtraNoturna;
            } else {
                horasExtraNoturnasPrimeiras += horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasDemais += horaExtraNoturna;
        }
        horasExtraDiurnasPrimeirasDomingo += horasExtraDiurnasPrimeiras;
        horasExtraDiurnasDemaisDomingo += horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasDomingo += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo += horasExtraNoturnasDemais;
    }

    /**
     * Builds the report from the totals; when no parameters exist yet, because calcula never ran,
     * it returns an empty TotalHoraExtra.
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();
        if (this.getParametroAtual() != null) {
            // Both period dates must be set. Each band value below is two conversions of the same
            // minute count, joined as "a (b)".
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " à " + formatador.format(dtFim) + "\n");
            t.setTxNormal1("(" + this.getParametroAtual().getTxhe1normal() + "%)");
            // Milliseconds become whole minutes by integer division, dropping seconds; 9000000 ms
            // gives 150 minutes.
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000) + ")");
            t.setNoturnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSemana / 60000) + ")");

            // Rate labels for the second and third bands are set only when configured above zero;
            // the first and Demais labels are always set.
            if (this.getParametroAtual().getTxhe2normal() > 0) {
                t.setTxNormal2("(" + this.getParametroAtual().getTxhe2normal() + "%)");
            }

            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000) + ")");
            t.setNoturnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Semana / 60000) + ")");

            if (this.getParametroAtual().getTxhe3normal() > 0) {
                t.setTxNormal3("(" + this.getParametroAtual().getTxhe3normal() + "%)");
            }

            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000) + ")");
            t.setNoturnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Semana / 60000) + ")");
            t.setTxNormal4("(" + this.getParametroAtual().getTxhe4normal() + "%)");
            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000) + ")");
            t.setNoturnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSemana / 60000) + ")");
            t.setTxSab1("(" + this.getParametroAtual().getTxhe1sabado() + "%)");
            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000) + ")");
            t.setNoturnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSabado / 60000) + ")");

            if (this.getParametroAtual().getTxhe2sabado() > 0) {
                t.setTxSab2("(" + this.getParametroAtual().getTxhe2sabado() + "%)");
            }

            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000) + ")");
            t.setNoturnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Sabado / 60000) + ")");

            if (this.getParametroAtual().getTxhe3sabado() > 0) {
                t.setTxSab3("(" + this.getParametroAtual().getTxhe3sabado() + "%)");
            }

            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000) + ")");
            t.setNoturnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Sabado / 60000) + ")");
            t.setTxSab4("(" + this.getParametroAtual().getTxhe4sabado() + "%)");
            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000) + ")");
            t.setNoturnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSabado / 60000) + ")");
            t.setTxDom1("(" + this.getParametroAtual().getTxhe1domingo() + "%)");
            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + ")");
            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasDomingo / 60000) + ")");
            t.setTxDom2("(" + this.getParametroAtual().getTxhe2domingo() + "%)");
            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000) + ")");
            t.setNoturnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisDomingo / 60000) + ")");
           
            // Maps diaDSR in Date.getDay numbering to a Portuguese weekday name; any other value
            // leaves the DSR day unset.
            switch (this.diaDSR) {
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
            }
            // DSR pay in minutes: the configured DSR duration in minutes times the counted DSRs
            // plus holidays, or zero when that count is negative. Example: 07:20 is 440 minutes,
            // and 4 DSRs plus 1 holiday give 2200 minutes.
            long dsr = (this.getParametroAtual().getHrDsr().getHours() * 60) + this.getParametroAtual().getHrDsr().getMinutes();
            if ((this.nrDsr + this.nrFeriado) < 0) {
                dsr = 0;
            }else{
                dsr = dsr * (this.nrDsr + this.nrFeriado);
            }            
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
     * Stores the given Calendar itself rather than a copy; calcula later calls setTime on this
     * field, which changes whatever object was passed in.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }
}
