/*
 * Splits each day's diurnal and nocturnal overtime, given in milliseconds, into rate bands and
 * keeps running totals for weekdays, Saturdays and DSR or holiday days, then renders those totals
 * and the paid DSR hours for one report period. calcula is called once per day; it tracks
 * absences, holidays and DSR days across weeks in instance state, then sends the day to
 * calculaDsrFeriado, calculaSabado or calculaSemana, which add to the matching totals. The band
 * limits come from the Parametro of the latest day seen. retornoInformacoes reads all accumulated
 * fields and needs setDtInicio and setDtFim called first; the totals only ever grow, so one
 * instance covers one period.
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

public class CalculoHoraExtraDiarioAtual extends CalculoHoraExtra {

    /** Parametro utilizado para o calculo das horas extras */
    private Parametro parametroAtual;

    /**
     * Set to true by calcula and reported through isUsada, so callers can tell whether any day was
     * processed.
     */
    private boolean usada;

    /**
     * Both dates only feed the period label built in retornoInformacoes; they do not filter which
     * days calcula accepts.
     */
    private Date dtInicio;

    private Date dtFim;

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    public final void setUsada(boolean usada) {
        this.usada = usada;
    }

    /**
     * Running totals in milliseconds, one set per day type: Primeiras holds overtime up to the
     * first threshold, Faixa1 and Faixa2 the next two bands and Demais the rest;
     * retornoInformacoes divides them by 60000 to get whole minutes.
     */
    private long horasExtraDiurnasPrimeirasSemana = 0, horasExtraDiurnasFaixa1Semana = 0, horasExtraDiurnasFaixa2Semana = 0, horasExtraDiurnasDemaisSemana = 0;

    private long horasExtraDiurnasPrimeirasSabado = 0, horasExtraDiurnasFaixa1Sabado = 0, horasExtraDiurnasFaixa2Sabado = 0, horasExtraDiurnasDemaisSabado = 0;

    private long horasExtraDiurnasPrimeirasDomingo = 0, horasExtraDiurnasFaixa1Domingo = 0, horasExtraDiurnasFaixa2Domingo = 0, horasExtraDiurnasDemaisDomingo = 0;

    /**
     * The Domingo totals are filled by calculaDsrFeriado, which writes only the Primeiras and
     * Demais pair.
     */
    private long horasExtraNoturnasPrimeirasDomingo = 0, horasExtraNoturnasFaixa1Domingo = 0, horasExtraNoturnasFaixa2Domingo = 0, horasExtraNoturnasDemaisDomingo = 0;

    private long horasExtraNoturnasPrimeirasSemana = 0, horasExtraNoturnasFaixa1Semana = 0, horasExtraNoturnasFaixa2Semana = 0, horasExtraNoturnasDemaisSemana = 0;

    private long horasExtraNoturnasPrimeirasSabado = 0, horasExtraNoturnasFaixa1Sabado = 0, horasExtraNoturnasFaixa2Sabado = 0, horasExtraNoturnasDemaisSabado = 0;

    /**
     * nrDsr counts DSR days that were paid and nrFeriado counts holidays; their sum times the
     * parameter's DSR hours gives the DSR total, and nrFeriado is lowered when a week's holidays
     * are withdrawn after an absence.
     */
    private int nrDsr, nrFeriado;

    /**
     * Date of the latest counted absence; its week number gates DSR counting in calcula. Until the
     * first calcula call it holds the construction time.
     */
    private Calendar dataUltFalta = Calendar.getInstance();

    /**
     * After the first calcula call this refers to the same Calendar object as dataUltFalta until
     * either setter replaces it.
     */
    private Calendar dataUltFeriado = Calendar.getInstance();

    /**
     * False until the first calcula call seeds the absence date one week before the first day
     * processed.
     */
    private boolean capturaPrimeiroDia = false;

    /**
     * True when the latest absence-or-holiday event was an absence; the next weekly DSR block then
     * withdraws the holidays listed in feriadosDaSemana and clears it.
     */
    private boolean descontaFeriadoumavez;

    /**
     * True when an absence means the next weekly DSR block must consume the DSR day instead of
     * adding it to nrDsr.
     */
    private boolean descontaDsr = false;

    /**
     * Keeps the year-change reset in calcula from running more than once while the dates are in
     * week 1.
     */
    private boolean controleAno = false;

    /**
     * Weekday of the DSR in Date.getDay() numbering, 0 for Sunday to 6 for Saturday; 7 matches no
     * getDay value, so no day takes the DSR branches then.
     */
    private int diaDSR;

    /**
     * Calendars of the holidays counted since the last weekly DSR block ran, kept so they can be
     * subtracted from nrFeriado as a group.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    public CalculoHoraExtraDiarioAtual() {
        setUsada(false);
    }

    @Override
    public boolean isUsada() {
        return usada;
    }

    /**
     * Processes one day: refreshes the DSR weekday and the current Parametro from the arguments,
     * updates absence, holiday and DSR counters, then adds the day's overtime to one of the three
     * day-type accumulators. The week comparisons expect days in ascending date order.
     */
    public void calcula(SubRelatorio sub, Jornada jornada) {
        setUsada(true);
        int semanaAnoUltimaFalta = 0;

        // getVlDiaDsr must hold an integer string; anything else throws NumberFormatException
        // here, after usada was set but before other state changes.
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        setParametroAtual(sub.getParametro());
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        // With Sunday as first day, WEEK_OF_YEAR changes on Sundays for the week comparisons
        // below.
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);
        // On the first call the absence date is set to the same weekday one week earlier, so the
        // first DSR day of the period passes the week check. Example: a first day in week 10
        // stores week 9, and 9 < 10 lets that week's DSR count.
        if (!capturaPrimeiroDia) {
            getDataUltFalta().setTime(dataSubrelatorio.getTime());
            getDataUltFalta();
            int auxiliar = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            getDataUltFalta();
            getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
            getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            setDataUltFeriado(getDataUltFalta());
            capturaPrimeiroDia = true;
        }
        if (getDataUltFalta() != null) {
            getDataUltFalta();
            semanaAnoUltimaFalta = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            // At a year change the current week is 1 while the stored absence week may be 52 or
            // 53, which would fail the less-than test on every DSR day. The stored week is dropped
            // to 0 and the absence date moved to today, once per week 1 and only when today is not
            // the DSR weekday.
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1) {
                if ((!controleAno) && (semanaAnoUltimaFalta > 1)) {
                    if (dataSubrelatorio.getTime().getDay() != diaDSR) {
                        semanaAnoUltimaFalta = 0;
                        getDataUltFalta().setTime(dataSubrelatorio.getTime());
                        controleAno = true;
                    }
                }
            } else if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1) {
                controleAno = false;
            }
        }

        // An absence counts only when the parameter asks for DSR discounting and the day is
        // flagged 'Falta'; an absence record of justification type 'f' is ignored, while any other
        // type or no record at all counts.
        if (sub.getParametro() != null && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {
            if (sub.getAfastamento() != null) {
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    // The Calendar of this call is stored itself, so later calls read its week
                    // number.
                    setDataUltFalta(dataSubrelatorio);
                    descontaFeriadoumavez = true;
                    descontaDsr = true;
                }
            } else {
                setDataUltFalta(dataSubrelatorio);
                descontaFeriadoumavez = true;
                descontaDsr = true;
            }
        }
        // A holiday counts unless the day has an absence of justification type 'f'; counting it
        // clears descontaFeriadoumavez, so only an absence after the week's last holiday withdraws
        // the holidays.
        if (sub.getFeriado() != null) {
            if (sub.getAfastamento() != null) {
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    nrFeriado++;
                    descontaFeriadoumavez = false;
                    setDataUltFeriado(dataSubrelatorio);
                    feriadosDaSemana.add(dataSubrelatorio);
                }
            } else {
                nrFeriado++;
                descontaFeriadoumavez = false;
                setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            }
        }

        // Weekly block, run on the DSR weekday only when the last absence lies in an earlier week;
        // semanaAnoUltimaFalta was read before this day's absence was recorded. If an absence fell
        // earlier in the same week the block is skipped, and the holiday list and both flags carry
        // over to the next DSR day.
        if (dataSubrelatorio.getTime().getDay() == diaDSR && semanaAnoUltimaFalta < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR)) {
            if (descontaFeriadoumavez) {
                // Example: two holidays in the list with nrFeriado at 5 leaves 3.
                nrFeriado -= feriadosDaSemana.size();
                descontaFeriadoumavez = false;
            }
            // The list restarts each time the block runs, whether or not its holidays were
            // withdrawn.
            feriadosDaSemana.clear();
            // A DSR day carrying an absence of type 'f' is neither counted nor clears descontaDsr;
            // otherwise a pending descontaDsr consumes this DSR instead of counting it.
            if (sub.getAfastamento() != null) {
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    if (!descontaDsr) {
                        nrDsr++;
                    } else {
                        descontaDsr = false;
                    }
                }
            } else {
                if (!descontaDsr) {
                    nrDsr++;
                } else {
                    descontaDsr = false;
                }
            }
        }

        // Date.getDay(): 6 = sabado
        if (sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N") || sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N")) {
            // Chosen for a holiday not treated as a normal day, or for the DSR weekday not treated
            // as normal; && binds tighter than ||, so either pair alone selects this branch, even
            // on a Saturday.
            calculaDsrFeriado(sub);
        } else if (sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")) {
            // Date.getDay() 6 is Saturday; Saturdays get their own bands only when the parameter
            // says they are not normal days.
            calculaSabado(sub);
        } else {
            // Every other day, including holidays and DSR days set as normal days, uses the
            // weekday bands.
            calculaSemana(sub);
        }

    }

    /**
     * Splits the day's overtime over four weekday bands: up to he1normal hours, he1normal to
     * he2normal, he2normal to he3normal, and the rest. Diurnal hours fill the bands first;
     * nocturnal hours then continue from the band where the diurnal ones stopped, guided by sFaixa
     * and tempoRealizado.
     */
    public void calculaSemana(SubRelatorio sub) {
        long faixa1Normal = 0, faixa2Normal = 0;
        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasFaixa1 = 0, horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasFaixa1 = 0, horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;
        // sFaixa records how far the diurnal hours went: 0 within the first threshold, 2 stopped
        // in band 1, 3 stopped in band 2, and 5 is added once they reach Demais, so any value
        // above 3 sends all nocturnal hours to Demais.
        int sFaixa = 0;
        // Amount the diurnal hours already used of the band where they stopped, so nocturnal hours
        // only get the room left in it.
        long tempoRealizado = 0;
        // Band widths in milliseconds; a zero he2normal or he3normal leaves the matching width at
        // 0, which turns that band off. Example: thresholds 2, 4 and 6 give widths of 7200000
        // each.
        if (getParametroAtual().getHe2normal() > 0) {
            faixa1Normal = (getParametroAtual().getHe2normal() - (getParametroAtual().getHe1normal())) * 3600000;
        }
        if (getParametroAtual().getHe3normal() > 0) {
            faixa2Normal = (getParametroAtual().getHe3normal() - (getParametroAtual().getHe2normal())) * 3600000;
        }
        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        // Only diurnal time above the first threshold reaches the bands; otherwise all of it stays
        // in Primeiras.
        if (horaExtraDiurna > (getParametroAtual().getHe1normal() * 3600000)) {
            sFaixa++;
            if (faixa1Normal > 0) {
                sFaixa++;
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna += (getParametroAtual().getHe1normal() * 3600000);
                }
                // Example: he1normal 2, he2normal 4 and 5h diurnal: 2h go to Primeiras, 3h remain,
                // 3h exceeds the 2h width, so band 1 takes 2h and 1h moves on.
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 += (faixa1Normal);
                    horaExtraDiurna -= (faixa1Normal);
                } else {
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    tempoRealizado = horasExtraDiurnasFaixa1;
                    horaExtraDiurna = 0;
                }
                if (faixa2Normal > 0) {
                    sFaixa++;
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += (getParametroAtual().getHe2normal() * 3600000);
                        }
                    } else if (horasExtraDiurnasFaixa1 == faixa1Normal) {
                        // Reached when the remainder fits band 2 and band 1 was filled completely;
                        // a remainder of 0 here means the diurnal hours ended exactly at the end
                        // of band 1.
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    } else {
                        // Band 1 was not filled, so the diurnal hours stopped inside it and sFaixa
                        // goes back to 2 for the nocturnal step.
                        sFaixa--;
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
                // Without a band 1 width only the first band and Demais exist; the part above
                // he1normal goes straight to Demais.
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna > 0) {
                    sFaixa += 5;
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            }
        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        // Diurnal hours went past the first threshold, so nocturnal hours start in the band they
        // reached; for sFaixa of 6 or more neither step below runs and all nocturnal time lands in
        // Demais.
        if (sFaixa > 1) {
            if (sFaixa == 2) {
                if (horaExtraNoturna > 0) {
                    sFaixa++;
                    if (faixa1Normal > 0) {
                        // The test uses the full band width while the amount moved is the room
                        // left. Example: band 1 of 1h with 40min of diurnal use and 90min
                        // nocturnal: 90 exceeds 60, so 20min go to band 1 and 70min carry on with
                        // tempoRealizado reset to 0.
                        if (horaExtraNoturna > faixa1Normal) {
                            horasExtraNoturnasFaixa1 += (faixa1Normal - tempoRealizado);
                            horaExtraNoturna -= (faixa1Normal - tempoRealizado);
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa1 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            // Runs both when the diurnal hours stopped in band 2 and right after the band 1 step
            // raised sFaixa to 3; any remainder then flows to Demais.
            if (sFaixa == 3) {
                if (horaExtraNoturna > 0) {
                    if (faixa2Normal > 0) {
                        if (horaExtraNoturna > faixa2Normal) {
                            horasExtraNoturnasFaixa2 += (faixa2Normal - tempoRealizado);
                            horaExtraNoturna -= (faixa2Normal - tempoRealizado);
                            tempoRealizado = 0;
                        } else {
                            horasExtraNoturnasFaixa2 += horaExtraNoturna;
                            horaExtraNoturna = 0;
                        }
                    }
                }
            }
            // horasExtraNoturnasDemais is still 0 here, so this adds whatever nocturnal time is
            // left.
            if (horasExtraNoturnasDemais > 0 || horaExtraNoturna > 0) {
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else if (horaExtraNoturna > (getParametroAtual().getHe1normal() * 3600000)) {
            // Diurnal hours stayed within the first threshold and nocturnal hours exceed it alone:
            // the first band gets only the room the diurnal hours left, then the bands fill as for
            // diurnal hours. Example: he1normal 2, 1.5h diurnal and 3h nocturnal put 30min in
            // Primeiras and 2.5h in the higher bands.
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                horaExtraNoturna -= ((getParametroAtual().getHe1normal() * 3600000) - tempoRealizado);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna += (getParametroAtual().getHe1normal() * 3600000);
                }
                if (horaExtraNoturna > faixa1Normal) {
                    horasExtraNoturnasFaixa1 += faixa1Normal;
                    horaExtraNoturna -= (faixa1Normal);
                } else {
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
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
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000) - tempoRealizado;
                horaExtraNoturna -= ((getParametroAtual().getHe1normal() * 3600000) - tempoRealizado);
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else {
            // Nocturnal time up to he1normal goes wholly to Primeiras; the test does not subtract
            // the diurnal time already there. Example: he1normal 2, 1.5h diurnal and 1h nocturnal
            // put the full 1h in the nocturnal Primeiras.
            horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        // Guarda todos os valores em uma variável que servira para apresentar
        // o resultado total de horas extras.
        horasExtraDiurnasPrimeirasSemana += horasExtraDiurnasPrimeiras;
        // The local counters start at 0 on every call, so only these fields carry amounts from one
        // day to the next.
        horasExtraDiurnasFaixa1Semana += horasExtraDiurnasFaixa1;
        horasExtraDiurnasFaixa2Semana += horasExtraDiurnasFaixa2;
        horasExtraDiurnasDemaisSemana += horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasSemana += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasFaixa1Semana += horasExtraNoturnasFaixa1;
        horasExtraNoturnasFaixa2Semana += horasExtraNoturnasFaixa2;
        horasExtraNoturnasDemaisSemana += horasExtraNoturnasDemais;
    }

    /**
     * Same band split as calculaSemana, using the he1sabado, he2sabado and he3sabado thresholds
     * and adding to the Sabado totals.
     */
    public void calculaSabado(SubRelatorio sub) {
        long faixa1Normal = 0, faixa2Normal = 0;
        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasFaixa1 = 0, horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasFaixa1 = 0, horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;
        int sFaixa = 0;
        long tempoRealizado = 0;
        if (getParametroAtual().getHe2sabado() > 0) {
            faixa1Normal = (getParametroAtual().getHe2sabado() - (getParametroAtual().getHe1sabado())) * 3600000;
        }
        if (getParametroAtual().getHe3sabado() > 0) {
            faixa2Normal = (getParametroAtual().getHe3sabado() - (getParametroAtual().getHe2sabado())) * 3600000;
        }

        long horaExtraDiurna = sub.getHrExtDiurna();
        long horaExtraNoturna = sub.getHrExtNoturna();
        if (horaExtraDiurna > (getParametroAtual().getHe1sabado() * 3600000)) {
            sFaixa++;
            if (faixa1Normal > 0) {
                sFaixa++;
                horasExtraDiurnasPrimeiras += ((getParametroAtual().getHe1sabado() * 3600000));
                horaExtraDiurna -= ((getParametroAtual().getHe1sabado() * 3600000));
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
                if (faixa2Normal > 0) {
                    sFaixa++;
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += (getParametroAtual().getHe2normal() * 3600000);
                        }
                    } else if (horasExtraDiurnasFaixa1 == faixa1Normal) {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        tempoRealizado = horasExtraDiurnasFaixa2;
                        horaExtraDiurna = 0;
                    } else {
                        sFaixa--;
                    }
                    if (horaExtraDiurna > 0) {
                        sFaixa += 5;
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                } else {
                    // sFaixa stays at 2 here even when diurnal hours reach Demais, so the
                    // nocturnal hours still pass through the band 1 step below.
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            } else {
                // 5 is added without checking the remainder, making sFaixa 6, so all nocturnal
                // hours go to Demais.
                sFaixa += 5;
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                horasExtraDiurnasDemais += horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        if (sFaixa > 1) {
            if (sFaixa == 2) {
                if (horaExtraNoturna > 0) {
                    sFaixa++;
                    if (faixa1Normal > 0) {
                        if (horaExtraNoturna > faixa1Normal) {
                            horasExtraNoturnasFaixa1 += (faixa1Normal - tempoRealizado);
                            horaExtraNoturna -= (faixa1Normal - tempoRealizado);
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
                        if (horaExtraNoturna > faixa2Normal) {
                            horasExtraNoturnasFaixa2 += (faixa2Normal - tempoRealizado);
                            horaExtraNoturna -= (faixa2Normal - tempoRealizado);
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
        } else if (horaExtraNoturna > (getParametroAtual().getHe1sabado() * 3600000)) {
            // Here the first band takes the full he1sabado, without subtracting the diurnal time
            // already in it as calculaSemana does.
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras += ((getParametroAtual().getHe1sabado() * 3600000));
                horaExtraNoturna -= ((getParametroAtual().getHe1sabado() * 3600000));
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
                        horaExtraNoturna -= (faixa2Normal);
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
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000);
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }
        // The day's results go into the Saturday totals.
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
     * Holidays and DSR days have only two bands, up to he1domingo hours and above it; no further
     * thresholds are read.
     */
    public void calculaDsrFeriado(SubRelatorio sub) {
        long horasExtraDiurnasPrimeiras = 0, horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0, horasExtraNoturnasDemais = 0;
        long horaExtraDiurna = sub.getHrExtDiurna(), horaExtraNoturna = sub.getHrExtNoturna();
        int sFaixa = 0;
        long tempoRealizado = 0;
        // Example: he1domingo 2 and 3h diurnal put 2h in Primeiras and 1h in Demais, and then
        // every nocturnal minute goes to Demais.
        if (horaExtraDiurna > (getParametroAtual().getHe1domingo() * 3600000)) {
            sFaixa++;
            horasExtraDiurnasPrimeiras += ((getParametroAtual().getHe1domingo() * 3600000));
            horaExtraDiurna -= ((getParametroAtual().getHe1domingo() * 3600000));
            horasExtraDiurnasDemais += horaExtraDiurna;
        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
            tempoRealizado = horasExtraDiurnasPrimeiras;
        }
        if (sFaixa == 0) { // Faixa diurna nao excedeu
            if (horaExtraNoturna > (getParametroAtual().getHe1domingo() * 3600000)) {
                // The nocturnal first band gets only the room the diurnal hours left. Example:
                // he1domingo 2, 1.5h diurnal and 3h nocturnal put 30min in Primeiras and 2.5h in
                // Demais.
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000) - tempoRealizado;
                horaExtraNoturna -= ((getParametroAtual().getHe1domingo() * 3600000) - tempoRealizado);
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
     * Builds the report object from the running totals; with no Parametro, meaning calcula never
     * ran, it returns an empty TotalHoraExtra. setDtInicio and setDtFim must have been called,
     * since both dates are formatted.
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();



        if (getParametroAtual() != null) {
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " \u00e0 " + formatador.format(dtFim) + "\n");
            t.setTxNormal1("(" + getParametroAtual().getTxhe1normal() + "%)");
            // Totals are milliseconds, so dividing by 60000 gives whole minutes with seconds
            // dropped; each value is shown through ConversorMinutoHora2 with the
            // ConversorMinutoHoraDecimal result in parentheses. Example: 5430000 ms becomes 90
            // minutes.
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000) + ")");
            t.setNoturnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSemana / 60000) + ")");

            // Rate labels for bands 2 and 3 are set only when their rate is above 0; the first and
            // last labels are always set.
            if (getParametroAtual().getTxhe2normal() > 0) {
                t.setTxNormal2("(" + getParametroAtual().getTxhe2normal() + "%)");
            }

            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000) + ")");
            t.setNoturnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Semana / 60000) + ")");

            if (getParametroAtual().getTxhe3normal() > 0) {
                t.setTxNormal3("(" + getParametroAtual().getTxhe3normal() + "%)");
            }

            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000) + ")");
            t.setNoturnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Semana / 60000) + ")");

            t.setTxNormal4("(" + getParametroAtual().getTxhe4normal() + "%)");

            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000) + ")");
            t.setNoturnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSemana / 60000) + ")");

            t.setTxSab1("(" + getParametroAtual().getTxhe1sabado() + "%)");

            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000) + ")");
            t.setNoturnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasSabado / 60000) + ")");

            if (getParametroAtual().getTxhe2sabado() > 0) {
                t.setTxSab2("(" + getParametroAtual().getTxhe2sabado() + "%)");
            }

            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000) + ")");
            t.setNoturnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa1Sabado / 60000) + ")");

            if (getParametroAtual().getTxhe3sabado() > 0) {
                t.setTxSab3("(" + getParametroAtual().getTxhe3sabado() + "%)");
            }

            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000) + ")");
            t.setNoturnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraNoturnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasFaixa2Sabado / 60000) + ")");

            t.setTxSab4("(" + getParametroAtual().getTxhe4sabado() + "%)");

            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000) + ")");
            t.setNoturnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisSabado / 60000) + ")");

            // Sunday rows use only the Primeiras and Demais totals, matching the two bands of
            // calculaDsrFeriado.
            t.setTxDom1("(" + getParametroAtual().getTxhe1domingo() + "%)");

            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + ")");
            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasPrimeirasDomingo / 60000) + ")");

            t.setTxDom2("(" + getParametroAtual().getTxhe2domingo() + "%)");

            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000) + ")");
            t.setNoturnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraNoturnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasDemaisDomingo / 60000) + ")");


            // diaDSR segue Date.getDay() (0 = domingo); 7 indica dia variavel
            switch (diaDSR) {
                case 0:
                    t.setDiaDsr("Domingo");
                    break;
                case 1:
                    t.setDiaDsr("Segunda");
                    break;
                case 2:
                    t.setDiaDsr("Ter\u00e7a");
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
                    t.setDiaDsr("S\u00e1bado");
                    break;
                case 7:
                    t.setDiaDsr("Vari\u00e1vel");
                    break;
            }

            // Calculo das horas de DSR
            long dsr = (getParametroAtual().getHrDsr().getHours() * 60) + getParametroAtual().getHrDsr().getMinutes();
            // getHrDsr is read as the hours and minutes of a Date, giving minutes per DSR day,
            // then multiplied by the counted days; a negative count yields 0. Example: 7:20 is 440
            // minutes, and 4 DSR days plus 1 holiday give 2200 minutes.
            if (nrDsr + nrFeriado < 0) {
                dsr = 0;
            } else {
                dsr *= nrDsr + nrFeriado;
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
     * Stores the given Calendar itself; calcula passes its per-call Calendar, so later changes to
     * that object show here.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }

}
