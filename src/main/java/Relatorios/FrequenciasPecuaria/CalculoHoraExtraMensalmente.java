/*
 * Accumulates one worker's overtime for a period, day by day, and turns it into banded report
 * totals plus a figure for paid rest (DSR) hours. Each call to adicionarHoraExtra places the day's
 * diurnal and nocturnal overtime, in milliseconds, into a weekday, Saturday or DSR/holiday bucket.
 * It also updates the counters of DSR days and holidays, as far as the day's faults and leaves
 * allow. retornoInformacoes then splits each bucket into bands using the hour thresholds of the
 * last Parametro seen, formats every band as hours and decimal hours, and multiplies the DSR time
 * by the counted days. The DSR logic compares each day's week with the week of the last recorded
 * fault, so the results depend on the order in which days are added.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.CalculoBancoHoras.ConversorMinutoHoraNoturno;
import Relatorios.CalculoBancoHoras.ConversorMinutoHoraNoturnoDecimal;
import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Jornada;
import Modelo.Parametro;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalculoHoraExtraMensalmente extends CalculoHoraExtra {

    /**
     * Parameter of the most recently added day. Every threshold, rate and DSR duration in the
     * report comes from it, and it stays null until the first day is added.
     */
    private Parametro parametroAtual;
    /**
     * Running overtime totals per day category, in milliseconds: the report divides them by 60000
     * to get minutes, and thresholds are hours times 3600000. Only adicionarHoraExtra fills them,
     * and the three calcula methods read them.
     */
    private long horaExtraDiurnaSemana;
    private long horaExtraDiurnaSabado;
    private long horaExtraDiurnaDsrFeriado;
    private long horaExtraNoturnaSemana;
    private long horaExtraNoturnaSabado;
    private long horaExtraNoturnaDsrFeriado;
    /**
     * Band totals written by the calcula methods. Primeiras holds overtime up to the first
     * threshold, Faixa1 and Faixa2 the next two bands, and Demais everything beyond. The Domingo
     * set uses only Primeiras and Demais, so its Faixa fields stay zero.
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
     * Set on the first added day and reported by isUsada.
     */
    private boolean usada = false;
    private Date dtInicio;
    private Date dtFim;
    /**
     * Count of DSR days that qualify for paid rest; a DSR is skipped when a discounting fault
     * preceded it.
     */
    private int nrDsr;
    /**
     * Count of holidays, reduced at a qualifying DSR by that stretch's holidays when a fault came
     * after them.
     */
    private int nrFeriado;
    /**
     * Date of the last fault that discounts the DSR. On the first added day it is reset to one
     * week before that day, so until then it only holds the construction time.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    /**
     * On the first call this is made the same Calendar object as dataUltFalta, so a setTime on one
     * shows in the other until either field is reassigned.
     */
    private Calendar dataUltFeriado = Calendar.getInstance();
    /**
     * Ensures the one-week-back seeding of dataUltFalta runs only for the first added day.
     */
    private boolean capturaPrimeiroDia = false;
    /**
     * Set by a fault and cleared by a later holiday; when still set at a qualifying DSR, the
     * holidays in feriadosDaSemana are taken back out of nrFeriado once.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set by a fault; the next DSR-weekday day consumes it, either by skipping the DSR count or,
     * when the fault is in that same week, by clearing it without counting.
     */
    private boolean descontaDsr;
    /**
     * Keeps the new-year reset of dataUltFalta to a single time while week-1 days arrive; cleared
     * once a day in a later week is added.
     */
    private boolean controleAno = false;
    /**
     * DSR weekday compared with Date.getDay(), so 0 is Sunday and 6 Saturday, matching the switch
     * in retornoInformacoes.
     */
    private int diaDSR;
    /**
     * Holiday dates counted since the last qualifying DSR; its size is what gets subtracted from
     * nrFeriado, and it is emptied at each qualifying DSR.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    /**
     * Null before any day has been added, and afterwards whatever parameter the last added day
     * carried, which may itself be null.
     */
    public Parametro getParametroAtual() {
        return this.parametroAtual;
    }

    public CalculoHoraExtraMensalmente() {
        this.setUsada(false);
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

    @Override
    public boolean isUsada() {
        return this.usada;
    }

    /**
     * Records one day. The DSR weekday is re-read from the Jornada on every call, and
     * Integer.parseInt throws NumberFormatException if that value is not a whole number. The day's
     * parameter replaces parametroAtual, so the last added day decides the thresholds used for the
     * whole period.
     */
    public void adicionarHoraExtra(SubRelatorio sub, Jornada jornada) {
        this.setUsada(true);
        Calendar dataSubrelatorio;
        int semanaAnoUltimaFalta = 0;
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        this.setParametroAtual(sub.getParametro());
        dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        // Weeks run Sunday to Saturday for this calendar, so the WEEK_OF_YEAR comparisons below
        // treat Sunday as the start of a week.
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);
        // First call only: dataUltFalta is seeded one week before this day, so with no fault yet
        // the DSR test already sees the last fault in an earlier week. A first day in week 10, for
        // example, gives a seed in week 9. In week 1 the set to week 0 rolls back into the
        // previous year, because Calendar is lenient by default.
        if (!this.capturaPrimeiroDia) {
            this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
            int auxiliar = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            this.getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
            this.getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            this.setDataUltFeriado(this.getDataUltFalta());
            this.capturaPrimeiroDia = true;
        }
        // New-year handling. When a non-DSR day of week 1 arrives while the last fault still has a
        // higher week number from the previous year, dataUltFalta is moved to this day, so later
        // week comparisons start from week 1. controleAno keeps this to once per year boundary.
        if (this.getDataUltFalta() != null) {
            semanaAnoUltimaFalta = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && !this.controleAno && semanaAnoUltimaFalta > 1 && dataSubrelatorio.getTime().getDay() != diaDSR) {
                semanaAnoUltimaFalta = 0;
                this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
                this.controleAno = true;
            } else if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1) {
                this.controleAno = false;
            }
        }
        // A fault discounts the DSR only when the parameter enables it ("S") and the day is marked
        // "Falta", both compared ignoring case. A leave whose justification type is "f" cancels
        // the discount, while having no leave at all counts as a discounting fault. The fault date
        // is stored so the DSR check can tell which week it fell in.
        if (sub.getParametro() != null && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {
            if (sub.getAfastamento() == null) {
                this.setDataUltFalta(dataSubrelatorio);
                descontaDsr = true;
                descontaFeriadoumavez = true;
            } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                this.setDataUltFalta(dataSubrelatorio);
                descontaDsr = true;
                descontaFeriadoumavez = true;
            }
        }

        // A holiday counts unless it is covered by a leave of type "f". Counting it clears
        // descontaFeriadoumavez, so only a fault after the last holiday removes the stretch's
        // holidays again.
        if (sub.getFeriado() != null) {

            if (sub.getAfastamento() == null) {
                this.nrFeriado++;
                descontaFeriadoumavez = false;
                this.setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                this.nrFeriado++;
                descontaFeriadoumavez = false;
                this.setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            }
        }
        // A DSR weekday counts only when the last fault falls in an earlier week, or in the
        // previous year while this day is in week 1. Example with a fault on Wednesday of week 12
        // and DSR on Sunday (0): the Sunday opening week 13 passes the test, consumes descontaDsr
        // and is not counted, and the Sunday of week 14 is counted.
        if (dataSubrelatorio.getTime().getDay() == diaDSR && (dataUltFalta.get(Calendar.WEEK_OF_YEAR) < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && dataUltFalta.get(Calendar.WEEK_OF_YEAR) > 1))) {
            // Holidays recorded since the previous qualifying DSR are subtracted when a fault came
            // after them; clearing the flag makes this happen once.
            if (descontaFeriadoumavez) {
                nrFeriado = nrFeriado - feriadosDaSemana.size();
                descontaFeriadoumavez = false;
            }
            feriadosDaSemana.clear();
            // A DSR covered by a leave of type "f" is neither counted nor allowed to consume
            // descontaDsr.
            if (sub.getAfastamento() == null) {
                if (!descontaDsr) {
                    this.nrDsr++;
                } else {
                    descontaDsr = false;
                }
            } else if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                if (!descontaDsr) {
                    this.nrDsr++;
                } else {
                    descontaDsr = false;
                }
            }


        } else if (dataSubrelatorio.getTime().getDay() == diaDSR) {
            // With the DSR in the same week as the fault, for example on Saturday, that DSR is the
            // one lost. The flag is cleared without counting, so with no new fault the next week's
            // DSR counts.
            descontaDsr = false;
        }
        // Buckets in priority order: a holiday or DSR weekday not treated as a normal day goes to
        // the DSR/holiday bucket, then a Saturday (getDay 6) not treated as normal, otherwise the
        // weekday bucket. A Saturday holiday with stFeriadoDiaNormal "N" therefore lands in the
        // DSR/holiday bucket. These tests dereference sub.getParametro() on holidays, DSR weekdays
        // and Saturdays, so such days need a non-null parameter.
        if ((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N")) || (sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))) {
            this.horaExtraDiurnaDsrFeriado = this.horaExtraDiurnaDsrFeriado + sub.getHrExtDiurna();
            this.horaExtraNoturnaDsrFeriado = this.horaExtraNoturnaDsrFeriado + sub.getHrExtNoturna();
        } else if (sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")) {
            this.horaExtraDiurnaSabado = this.horaExtraDiurnaSabado + sub.getHrExtDiurna();
            this.horaExtraNoturnaSabado = this.horaExtraNoturnaSabado + sub.getHrExtNoturna();
        } else {
            this.horaExtraDiurnaSemana = this.horaExtraDiurnaSemana + sub.getHrExtDiurna();
            this.horaExtraNoturnaSemana = this.horaExtraNoturnaSemana + sub.getHrExtNoturna();
        }
    }

    /**
     * Splits the weekday buckets into bands using he1normal, he2normal and he3normal, read as
     * whole hours and turned into milliseconds. Results are added to the Semana band fields, not
     * assigned, so each extra call adds the same totals again.
     */
    public void calculaSemana() {
        long faixa1Normal = 0;//aqui fica a a conversao da hora 5-4=1*1
        long faixa2Normal = 0;//aqui fica a a conversao da hora 7-5=2*1
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasFaixa1 = 0;
        long horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;

        // A band exists only when its upper threshold is positive. With he2normal at 0 there is no
        // Faixa1, and everything over he1normal goes straight to Demais in the else branch below.
        if (this.getParametroAtual().getHe2normal() > 0) {
            faixa1Normal = (this.getParametroAtual().getHe2normal() - this.getParametroAtual().getHe1normal()) * 60 * 60 * 1000;
        }

        if (this.getParametroAtual().getHe3normal() > 0) {
            faixa2Normal = (this.getParametroAtual().getHe3normal() - this.getParametroAtual().getHe2normal()) * 60 * 60 * 1000;
        }

        long horaExtraDiurna = this.horaExtraDiurnaSemana;
        long horaExtraNoturna = this.horaExtraNoturnaSemana;

        // Example with he1 2, he2 3 and he3 5 (faixa1 1 h, faixa2 2 h) and 7 h of diurnal
        // overtime: Primeiras takes 2 h, leaving 5 h; Faixa1 takes 1 h, leaving 4 h; Faixa2 takes
        // 2 h, leaving 2 h for Demais, so the bands sum back to 7 h.
        if (horaExtraDiurna > this.getParametroAtual().getHe1normal() * 3600000) {
            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (this.getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna = horaExtraDiurna - (this.getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna = horaExtraDiurna + (this.getParametroAtual().getHe1normal() * 3600000);
                }
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + faixa1Normal;
                    horaExtraDiurna = horaExtraDiurna - faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + horaExtraDiurna;
                    horaExtraDiurna = 0;
                }
                if (faixa2Normal > 0) {
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 = horasExtraDiurnasFaixa2 + faixa2Normal;
                        horaExtraDiurna = horaExtraDiurna - faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna = horaExtraDiurna + (this.getParametroAtual().getHe2normal() * 3600000);
                        }
                    } else {
                        horasExtraDiurnasFaixa2 = horasExtraDiurnasFaixa2 + horaExtraDiurna;
                        horaExtraDiurna = 0;
                    }
                    if (horaExtraDiurna > 0) {
                        horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
                    }
                } else {
                    horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
                }
            } else {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (this.getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna = horaExtraDiurna - (this.getParametroAtual().getHe1normal() * 3600000);
                horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }




        //hora extra noturna
        if (horaExtraNoturna > this.getParametroAtual().getHe1normal() * 3600000) {
            // Nocturnal overtime is banded on its own with the same normal-day thresholds, so its
            // first he1normal hours count as Primeiras even when diurnal overtime already filled
            // that band.
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (this.getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna = horaExtraNoturna - (this.getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna = horaExtraNoturna + (this.getParametroAtual().getHe1normal() * 3600000);
                }
                if (horaExtraNoturna > faixa1Normal) {
                    horasExtraNoturnasFaixa1 = horasExtraNoturnasFaixa1 + faixa1Normal;
                    horaExtraNoturna = horaExtraNoturna - faixa1Normal;
                } else {
                    horasExtraNoturnasFaixa1 = horasExtraNoturnasFaixa1 + horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
                if (faixa2Normal > 0) {
                    if (horaExtraNoturna > faixa2Normal) {
                        horasExtraNoturnasFaixa2 = horasExtraNoturnasFaixa2 + faixa2Normal;
                        horaExtraNoturna = horaExtraNoturna - faixa2Normal;
                        if (horaExtraNoturna < 0) {
                            horaExtraNoturna = horaExtraNoturna + (this.getParametroAtual().getHe2normal() * 3600000);
                        }
                    } else {
                        horasExtraNoturnasFaixa2 = horasExtraNoturnasFaixa2 + horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    if (horaExtraNoturna > 0) {
                        horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
                    }
                } else {
                    horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
                }
            } else {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (this.getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna = horaExtraNoturna - (this.getParametroAtual().getHe1normal() * 3600000);
                horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Added onto the fields that retornoInformacoes formats.
        horasExtraDiurnasPrimeirasSemana = horasExtraDiurnasPrimeirasSemana + horasExtraDiurnasPrimeiras;
        horasExtraDiurnasFaixa1Semana = horasExtraDiurnasFaixa1Semana + horasExtraDiurnasFaixa1;
        horasExtraDiurnasFaixa2Semana = horasExtraDiurnasFaixa2Semana + horasExtraDiurnasFaixa2;
        horasExtraDiurnasDemaisSemana = horasExtraDiurnasDemaisSemana + horasExtraDiurnasDemais;

        horasExtraNoturnasPrimeirasSemana = horasExtraNoturnasPrimeirasSemana + horasExtraNoturnasPrimeiras;
        horasExtraNoturnasFaixa1Semana = horasExtraNoturnasFaixa1Semana + horasExtraNoturnasFaixa1;
        horasExtraNoturnasFaixa2Semana = horasExtraNoturnasFaixa2Semana + horasExtraNoturnasFaixa2;
        horasExtraNoturnasDemaisSemana = horasExtraNoturnasDemaisSemana + horasExtraNoturnasDemais;
    }

    /**
     * Same banding as calculaSemana, driven by the Saturday thresholds he1sabado to he3sabado and
     * the Saturday buckets, with results added to the Sabado band fields.
     */
    public void calculaSabado() {
        long faixa1Normal = 0;//aqui fica a a conversao da hora 5-4=1*1
        long faixa2Normal = 0;//aqui fica a a conversao da hora 7-5=2*1
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasFaixa1 = 0;
        long horasExtraDiurnasFaixa2 = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasFaixa1 = 0;
        long horasExtraNoturnasFaixa2 = 0;
        long horasExtraNoturnasDemais = 0;

        if (this.getParametroAtual().getHe2sabado() > 0) {
            faixa1Normal = (this.getParametroAtual().getHe2sabado() - this.getParametroAtual().getHe1sabado()) * 60 * 60 * 1000;
        }

        if (this.getParametroAtual().getHe3sabado() > 0) {
            faixa2Normal = (this.getParametroAtual().getHe3sabado() - this.getParametroAtual().getHe2sabado()) * 60 * 60 * 1000;
        }

        long horaExtraDiurna = this.horaExtraDiurnaSabado;
        long horaExtraNoturna = this.horaExtraNoturnaSabado;

        // Example with he1sabado 1 and he2sabado 0: faixa1 stays 0, so 3 h of Saturday overtime
        // become 1 h of Primeiras and 2 h of Demais.
        if (horaExtraDiurna > this.getParametroAtual().getHe1sabado() * 3600000) {
            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (this.getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna = horaExtraDiurna - (this.getParametroAtual().getHe1sabado() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna = horaExtraDiurna + (this.getParametroAtual().getHe1sabado() * 3600000);
                }
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + faixa1Normal;
                    horaExtraDiurna = horaExtraDiurna - faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + horaExtraDiurna;
                    horaExtraDiurna = 0;
                }
                if (faixa2Normal > 0) {
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 = horasExtraDiurnasFaixa2 + faixa2Normal;
                        horaExtraDiurna = horaExtraDiurna - faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna = horaExtraDiurna + (this.getParametroAtual().getHe2sabado() * 3600000);
                        }
                    } else {
                        horasExtraDiurnasFaixa2 = horasExtraDiurnasFaixa2 + horaExtraDiurna;
                        horaExtraDiurna = 0;
                    }
                    if (horaExtraDiurna > 0) {
                        horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
                    }
                } else {
                    horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
                }
            } else {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (this.getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna = horaExtraDiurna - (this.getParametroAtual().getHe1sabado() * 3600000);
                horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }




        //hora extra noturna
        if (horaExtraNoturna > this.getParametroAtual().getHe1sabado() * 3600000) {
            // Saturday nocturnal overtime uses the same Saturday thresholds, independently of the
            // diurnal split.
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (this.getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna = horaExtraNoturna - (this.getParametroAtual().getHe1sabado() * 3600000);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna = horaExtraNoturna + (this.getParametroAtual().getHe1sabado() * 3600000);
                }
                if (horaExtraNoturna > faixa1Normal) {
                    horasExtraNoturnasFaixa1 = horasExtraNoturnasFaixa1 + faixa1Normal;
                    horaExtraNoturna = horaExtraNoturna - faixa1Normal;
                } else {
                    horasExtraNoturnasFaixa1 = horasExtraNoturnasFaixa1 + horaExtraNoturna;
                    horaExtraNoturna = 0;
                }
                if (faixa2Normal > 0) {
                    if (horaExtraNoturna > faixa2Normal) {
                        horasExtraNoturnasFaixa2 = horasExtraNoturnasFaixa2 + faixa2Normal;
                        horaExtraNoturna = horaExtraNoturna - faixa2Normal;
                        if (horaExtraNoturna < 0) {
                            horaExtraNoturna = horaExtraNoturna + (this.getParametroAtual().getHe2sabado() * 3600000);
                        }
                    } else {
                        horasExtraNoturnasFaixa2 = horasExtraNoturnasFaixa2 + horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }
                    if (horaExtraNoturna > 0) {
                        horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
                    }
                } else {
                    horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
                }
            } else {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (this.getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna = horaExtraNoturna - (this.getParametroAtual().getHe1sabado() * 3600000);
                horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Added, not assigned, so repeated calls count the Saturday buckets again.
        horasExtraDiurnasPrimeirasSabado = horasExtraDiurnasPrimeirasSabado + horasExtraDiurnasPrimeiras;
        horasExtraDiurnasFaixa1Sabado = horasExtraDiurnasFaixa1Sabado + horasExtraDiurnasFaixa1;
        horasExtraDiurnasFaixa2Sabado = horasExtraDiurnasFaixa2Sabado + horasExtraDiurnasFaixa2;
        horasExtraDiurnasDemaisSabado = horasExtraDiurnasDemaisSabado + horasExtraDiurnasDemais;

        horasExtraNoturnasPrimeirasSabado = horasExtraNoturnasPrimeirasSabado + horasExtraNoturnasPrimeiras;
        horasExtraNoturnasFaixa1Sabado = horasExtraNoturnasFaixa1Sabado + horasExtraNoturnasFaixa1;
        horasExtraNoturnasFaixa2Sabado = horasExtraNoturnasFaixa2Sabado + horasExtraNoturnasFaixa2;
        horasExtraNoturnasDemaisSabado = horasExtraNoturnasDemaisSabado + horasExtraNoturnasDemais;
    }

    /**
     * The DSR/holiday bucket has only two bands: up to he1domingo hours go to Primeiras and the
     * rest to Demais, so 5 h with he1domingo 2 gives 2 h and 3 h. The Domingo fields hold holidays
     * and DSR weekdays not treated as normal days, whatever their weekday, while an ordinary
     * Sunday that is not the DSR goes to the weekday bucket.
     */
    public void calculaDomingo() {
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;
        long horaExtraDiurna = this.horaExtraDiurnaDsrFeriado;
        long horaExtraNoturna = this.horaExtraNoturnaDsrFeriado;

        if (horaExtraDiurna > this.getParametroAtual().getHe1domingo() * 3600000) {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (this.getParametroAtual().getHe1domingo() * 3600000);
            horaExtraDiurna = horaExtraDiurna - (this.getParametroAtual().getHe1domingo() * 3600000);
            horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }
        //hora extra noturna
        if (horaExtraNoturna > this.getParametroAtual().getHe1domingo() * 3600000) {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (this.getParametroAtual().getHe1domingo() * 3600000);
            horaExtraNoturna = horaExtraNoturna - (this.getParametroAtual().getHe1domingo() * 3600000);
            horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Added onto the running fields, like the other two methods.
        horasExtraDiurnasPrimeirasDomingo = horasExtraDiurnasPrimeirasDomingo + horasExtraDiurnasPrimeiras;
        horasExtraDiurnasDemaisDomingo = horasExtraDiurnasDemaisDomingo + horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasDomingo = horasExtraNoturnasPrimeirasDomingo + horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo = horasExtraNoturnasDemaisDomingo + horasExtraNoturnasDemais;
    }

    /**
     * Returns an empty TotalHoraExtra when the last added day had no parameter or no day was
     * added. Otherwise it runs the three banding methods, each reading only its own bucket, and
     * formats the results. dtInicio and dtFim must be set beforehand, since a null cannot be
     * formatted as a date.
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();
        if (this.getParametroAtual() != null) {
            this.calculaDomingo();
            this.calculaSabado();
            this.calculaSemana();
            t.setPeriodo("Periodo: " + formatador.format(this.dtInicio) + " à " + formatador.format(this.dtFim) + "\n");
            t.setTxNormal1("(" + this.getParametroAtual().getTxhe1normal() + "%)");
            // Each band is shown as the converter's hour text followed by the decimal form in
            // parentheses, both fed whole minutes. Integer division by 60000 drops leftover
            // seconds, so 5,430,000 ms becomes 90 minutes.
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000) + ")");
            // Nocturnal bands go through the nocturnal converters built with the parameter's
            // getHrNoturno value, unlike diurnal bands.
            t.setNoturnaPrimeirasNormal(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000) + ")");
            // The second and third rate labels are set only when their rate is positive; the first
            // and fourth are always set.
            if (this.getParametroAtual().getTxhe2normal() > 0) {
                t.setTxNormal2("(" + this.getParametroAtual().getTxhe2normal() + "%)");
            }
            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000) + ")");
            t.setNoturnaFaixa1Normal(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000) + ")");
            if (this.getParametroAtual().getTxhe3normal() > 0) {
                t.setTxNormal3("(" + this.getParametroAtual().getTxhe3normal() + "%)");
            }
            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000) + ")");
            t.setNoturnaFaixa2Normal(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000) + ")");
            t.setTxNormal4("(" + this.getParametroAtual().getTxhe4normal() + "%)");
            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000) + ")");
            t.setNoturnaDemaisNormal(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000) + ")");

            // Saturday labels and bands follow the same pattern as the weekday ones.
            t.setTxSab1("(" + this.getParametroAtual().getTxhe1sabado() + "%)");
            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000) + ")");
            t.setNoturnaPrimeirasSabado(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000) + ")");
            if (this.getParametroAtual().getTxhe2sabado() > 0) {
                t.setTxSab2("(" + this.getParametroAtual().getTxhe2sabado() + "%)");
            }
            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000) + ")");
            t.setNoturnaFaixa1Sabado(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000) + ")");
            if (this.getParametroAtual().getTxhe3sabado() > 0) {
                t.setTxSab3("(" + this.getParametroAtual().getTxhe3sabado() + "%)");
            }
            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000) + ")");
            t.setNoturnaFaixa2Sabado(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000) + ")");
            t.setTxSab4("(" + this.getParametroAtual().getTxhe4sabado() + "%)");
            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000) + ")");
            t.setNoturnaDemaisSabado(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000) + ")");

            // Both DSR/holiday rate labels are always set, matching the two bands calculaDomingo
            // produces.
            t.setTxDom1("(" + this.getParametroAtual().getTxhe1domingo() + "%)");
            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + ")");
            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000) + ")");
            t.setTxDom2("(" + this.getParametroAtual().getTxhe2domingo() + "%)");
            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000) + ")");
            t.setNoturnaDemaisDomingo(new ConversorMinutoHoraNoturno(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(this.getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000) + ")");
            // Values outside 0 to 6 leave the DSR day label unset.
            switch (diaDSR) {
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

            // DSR minutes per day come from the hours and minutes of getHrDsr and are multiplied
            // by qualifying DSR days plus counted holidays. For 7:20, with nrDsr 4 and nrFeriado
            // 1, that is 440 × 5 = 2200 minutes.
            long dsr = this.getParametroAtual().getHrDsr().getHours() * 60 + this.getParametroAtual().getHrDsr().getMinutes();
            // A negative count gives zero DSR time instead of a negative figure.
            if (nrDsr + nrFeriado < 0) {
                dsr = 0;
            } else {
                dsr = dsr * (nrDsr + nrFeriado);
            }

            // dsr is already in minutes, so unlike the bands it reaches the converters without
            // dividing by 60000.
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + new ConversorMinutoHoraDecimal().converter(dsr) + ")");
        }
        return t;
    }

    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    /**
     * Replaces the reference; adicionarHoraExtra passes its own per-call Calendar here, which ends
     * any sharing with dataUltFeriado.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }

    public Calendar getDataUltFeriado() {
        return dataUltFeriado;
    }

    public void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    /**
     * adicionarHoraExtra overwrites this on every added day, so a value set from outside lasts
     * only until the next day is added.
     */
    public void setParametroAtual(Parametro parametroAtual) {
        this.parametroAtual = parametroAtual;
    }
}
