/*
 * Accumulates overtime day by day over a period and turns the totals into a report of overtime
 * bands and paid rest-day hours. Callers pass each day to adicionarHoraExtra. It sorts the day's
 * diurnal and nocturnal overtime into weekday, Saturday or rest-day/holiday totals, and it counts
 * earned rest days and holidays using week-tracking state kept across calls. After the last day,
 * retornoInformacoes runs calculaDomingo, calculaSabado and calculaSemana to split each total into
 * bands using the thresholds of the last day's Parametro, then formats every band and the rest-day
 * hours into a TotalHoraExtra. dtInicio and dtFim must be set before that call, because both are
 * formatted into the period label.
 */
package Relatorios.FrequenciasLavoura;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.CalculoBancoHoras.ConversorMinutoHoraNoturno;
import Relatorios.CalculoBancoHoras.ConversorMinutoHoraNoturnoDecimal;

import Modelo.Jornada;
import Modelo.Parametro;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Overtime amounts in the fields are milliseconds, since retornoInformacoes divides them by 60000
 * to get minutes before formatting. One instance holds the running totals of one period, and
 * nothing here resets the banded totals once they have been added.
 */
public class CalculoHoraExtraMensalmente extends CalculoHoraExtra {

    /**
     * Parameters of the most recent day passed to adicionarHoraExtra. Band thresholds, rates and
     * rest-day length all come from it, so a change of parameters partway through a period applies
     * to the whole period.
     */
    private Parametro parametroAtual;
    /**
     * Raw overtime sums per day class, filled by adicionarHoraExtra. The Semana pair holds
     * ordinary days, the Sabado pair holds Saturdays marked as not normal, and the DsrFeriado pair
     * holds rest days and holidays marked as not normal.
     */
    private long horaExtraDiurnaSemana;
    private long horaExtraDiurnaSabado;
    private long horaExtraDiurnaDsrFeriado;
    private long horaExtraNoturnaSemana;
    private long horaExtraNoturnaSabado;
    private long horaExtraNoturnaDsrFeriado;
    /**
     * Banded results added by calculaSemana, calculaSabado and calculaDomingo. Primeiras holds
     * overtime up to the first threshold, Faixa1 and Faixa2 hold the next two bands, and Demais
     * holds the remainder.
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
     * Becomes true on the first adicionarHoraExtra call and is reported through isUsada.
     */
    private boolean usada = false;
    private Date dtInicio;
    private Date dtFim;
    /**
     * Counts of rest days that earn paid rest and of holidays counted. retornoInformacoes
     * multiplies their sum by the rest-day length. nrFeriado can drop below zero when a week's
     * holidays are taken back, and the product is clamped when the sum is negative.
     */
    private int nrDsr;
    private int nrFeriado;
    /**
     * Date of the latest absence that counts, compared by week of year with each rest day. The
     * start value is replaced on the first call by a date one week before the first day processed.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    private Calendar dataUltFeriado = Calendar.getInstance();
    /**
     * Guards the one-time setup of dataUltFalta on the first day processed.
     */
    private boolean capturaPrimeiroDia = false;
    /**
     * Set by a counted absence and cleared by a counted holiday or at a rest-day check. While it
     * is set, the next rest day that passes the week test subtracts the listed holidays from
     * nrFeriado.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set by a counted absence. The next rest day reached then earns no paid rest and clears the
     * flag.
     */
    private boolean descontaDsr;
    /**
     * Stops the week-one reset of dataUltFalta from repeating on every week-one day. It is cleared
     * once the week number passes 1.
     */
    private boolean controleAno = false;
    /**
     * Rest day as a Date.getDay() number (0 = Sunday), read from the Jornada on each call.
     */
    private int diaDSR;
    /**
     * Holidays counted since the last rest-day check, stored as Calendar objects. Only the list's
     * size is read, to take those holidays back from nrFeriado.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    public Parametro getParametroAtual() {
        return parametroAtual;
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

    /**
     * Reports true once any day has been added.
     */
    @Override
    public boolean isUsada() {
        return usada;
    }

    /**
     * Records one day: it updates absence, holiday and rest-day tracking, then adds the day's
     * overtime to one of three day-class totals. The week comparisons assume days arrive in date
     * order, because rest-day counting compares the week of the latest absence with the week of
     * each rest day.
     */
    public void adicionarHoraExtra(SubRelatorio sub, Jornada jornada) {
        setUsada(true);
        int semanaAnoUltimaFalta = 0;
        // Integer.parseInt throws NumberFormatException if the Jornada value is not a plain
        // integer.
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        // Overwritten on every call, so the parameters of the last day added are the ones used by
        // retornoInformacoes.
        this.setParametroAtual(sub.getParametro());
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        // Weeks start on Sunday, so the WEEK_OF_YEAR comparisons below group days from Sunday
        // through Saturday.
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);

        // On the first day, the last-absence marker is set one week back, so the first rest day
        // reached counts unless an absence comes before it. If the first day is in week 1, week 0
        // rolls back into the previous year's last week under the Calendar's default lenient
        // rules.
        if (capturaPrimeiroDia == false) {
            this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
            int auxiliar = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            this.getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
            this.getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            // Both fields now refer to the same Calendar instance until setDataUltFalta or
            // setDataUltFeriado stores a different one.
            this.setDataUltFeriado(getDataUltFalta());
            capturaPrimeiroDia = true;
        }
        if (this.getDataUltFalta() != null) {
            semanaAnoUltimaFalta = this.getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            // In week 1, a marker still holding a later week from the old year is moved to the
            // current day once, guarded by controleAno. This is skipped on the rest day itself,
            // which the rest-day test handles through its own year-wrap clause.
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1) {
                if (controleAno == false && semanaAnoUltimaFalta > 1 && dataSubrelatorio.getTime().getDay() != diaDSR) {
                    semanaAnoUltimaFalta = 0;
                    this.getDataUltFalta().setTime(dataSubrelatorio.getTime());
                    controleAno = true;
                }
            }
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1) {
                controleAno = false;
            }
        }
        // Absences count only when the parameters ask for rest-day deduction ("S"). An absence
        // counts when there is no afastamento, or when its justification type is not "f". A
        // counted absence stores the day as the latest absence and sets both deduction flags.
        if (sub.getParametro() != null && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S")) {
            if (sub.getHrFaltas().equalsIgnoreCase("Falta")) {
                if (sub.getAfastamento() == null) {
                    this.setDataUltFalta(dataSubrelatorio);
                    descontaDsr = true;
                    descontaFeriadoumavez = true;
                } else {
                    if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                        this.setDataUltFalta(dataSubrelatorio);
                        descontaDsr = true;
                        descontaFeriadoumavez = true;
                    }
                }
            }
        }
        // A holiday is counted unless an afastamento with justification type "f" covers it.
        // Counting it clears descontaFeriadoumavez, so holidays are taken back only when an
        // absence comes after the last listed holiday. In that case every listed holiday is
        // removed.
        if (sub.getFeriado() != null) {
            if (sub.getAfastamento() == null) {
                nrFeriado = nrFeriado + 1;
                descontaFeriadoumavez = false;
                this.setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            } else {
                if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                    nrFeriado = nrFeriado + 1;
                    descontaFeriadoumavez = false;
                    this.setDataUltFeriado(dataSubrelatorio);
                    feriadosDaSemana.add(dataSubrelatorio);
                }
            }
        }
        // On the rest day, paid rest is earned only when the latest absence falls in an earlier
        // week, or in the old year once week 1 starts. Example with Sunday rest days: an absence
        // on Wednesday of week 10 leaves descontaDsr set, so the Sunday that opens week 11 passes
        // the week test but skips nrDsr and clears the flag. With Saturday rest days, a Wednesday
        // absence in the same week fails the week test instead.
        if (dataSubrelatorio.getTime().getDay() == diaDSR) {
            if (dataUltFalta.get(Calendar.WEEK_OF_YEAR) < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && dataUltFalta.get(Calendar.WEEK_OF_YEAR) > 1)) {
                // Takes back the holidays listed since the last check when an absence came after
                // them. The list is cleared whether or not they were taken back.
                if (descontaFeriadoumavez) {
                    nrFeriado = nrFeriado - feriadosDaSemana.size();
                    descontaFeriadoumavez = false;
                }
                feriadosDaSemana.clear();
                // A rest day covered by an afastamento with justification type "f" neither earns
                // paid rest nor clears descontaDsr.
                if (sub.getAfastamento() == null) {
                    if (descontaDsr == false) {
                        nrDsr++;
                    } else {
                        descontaDsr = false;
                    }
                } else {
                    if (!sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f")) {
                        if (descontaDsr == false) {
                            nrDsr++;
                        } else {
                            descontaDsr = false;
                        }
                    }
                }
            } else {
                // The absence in this rest day's own week already cost this rest day, so the flag
                // is cleared here.
                descontaDsr = false;
            }
        }

        // Date.getDay(): 6 = sábado
        if ((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N")) || (sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))) {

            // Holidays and rest days whose parameters mark them as not normal ("N") go to the
            // rest-day/holiday totals. This test runs before the Saturday test, so a Saturday that
            // matches it never lands in the Saturday totals.
            horaExtraDiurnaDsrFeriado = horaExtraDiurnaDsrFeriado + sub.getHrExtDiurna();
            horaExtraNoturnaDsrFeriado = horaExtraNoturnaDsrFeriado + sub.getHrExtNoturna();
        } else if (sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")) {

            // Only Saturdays (getDay 6) whose parameters mark them as not normal arrive here.
            horaExtraDiurnaSabado = horaExtraDiurnaSabado + sub.getHrExtDiurna();
            horaExtraNoturnaSabado = horaExtraNoturnaSabado + sub.getHrExtNoturna();
        } else {

            // All other days go to the ordinary totals, including holidays, rest days and
            // Saturdays whose flags are not "N".
            horaExtraDiurnaSemana = horaExtraDiurnaSemana + sub.getHrExtDiurna();
            horaExtraNoturnaSemana = horaExtraNoturnaSemana + sub.getHrExtNoturna();
        }
    }

    /**
     * Splits the ordinary-day totals into four bands using the hour thresholds He1normal,
     * He2normal and He3normal, converted to milliseconds. It adds each band to the Semana fields.
     * Example with thresholds 2, 4 and 6 and 7 h of diurnal overtime: 2 h go to Primeiras, 2 h to
     * Faixa1, 2 h to Faixa2 and 1 h to Demais. With He3normal at 0, the last 3 h all go to Demais.
     */
    public void calculaSemana() {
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

        // Band widths are the gaps between consecutive thresholds. A threshold of zero or less
        // leaves its width at 0, and a width that is not positive turns that band off and sends
        // the rest to Demais.
        if (getParametroAtual().getHe2normal() > 0) {
            faixa1Normal = ((getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 60 * 60 * 1000);
        }
        if (getParametroAtual().getHe3normal() > 0) {
            faixa2Normal = ((getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 60 * 60 * 1000);
        }
        long horaExtraDiurna = horaExtraDiurnaSemana;
        long horaExtraNoturna = horaExtraNoturnaSemana;

        // Overtime at or below the first threshold goes entirely to Primeiras.
        if (horaExtraDiurna > (getParametroAtual().getHe1normal() * 60 * 60 * 1000)) {
            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horaExtraDiurna = horaExtraDiurna - (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna = horaExtraDiurna + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                }
                // Faixa1 takes at most its width, and any excess moves on to the next band.
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + faixa1Normal;
                    horaExtraDiurna = horaExtraDiurna - faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 = horasExtraDiurnasFaixa1 + horaExtraDiurna;
                    horaExtraDiurna = 0;
                }
                // Without a second band width, everything past Faixa1 goes to Demais.
                if (faixa2Normal > 0) {
                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 = horasExtraDiurnasFaixa2 + faixa2Normal;
                        horaExtraDiurna = horaExtraDiurna - faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna = horaExtraDiurna + (long) (getParametroAtual().getHe2normal() * 60 * 60 * 1000);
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
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horaExtraDiurna = horaExtraDiurna - (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }
        // The nocturnal total goes through the same banding with the same thresholds, but into its
        // own band variables.
        if (horaExtraNoturna > (getParametroAtual().getHe1normal() * 60 * 60 * 1000)) {
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horaExtraNoturna = horaExtraNoturna - (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);

                if (horaExtraNoturna < 0) {
                    horaExtraNoturna = horaExtraNoturna + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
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
                            horaExtraNoturna = horaExtraNoturna + (long) (getParametroAtual().getHe2normal() * 60 * 60 * 1000);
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
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horaExtraNoturna = horaExtraNoturna - (long) (getParametroAtual().getHe1normal() * 60 * 60 * 1000);
                horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Results are added to the fields, so each call adds the period's bands again.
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
     * Applies the same four-band split as calculaSemana to the Saturday totals. It uses the
     * He1sabado, He2sabado and He3sabado thresholds and adds the results to the Sabado fields.
     */
    public void calculaSabado() {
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
        // As for ordinary days, a non-positive threshold turns its band off.
        if (getParametroAtual().getHe2sabado() > 0) {
            faixa1Normal = ((getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 60 * 60 * 1000);
        }
        if (getParametroAtual().getHe3sabado() > 0) {
            faixa2Normal = ((getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 60 * 60 * 1000);
        }

        long horaExtraDiurna = horaExtraDiurnaSabado;
        long horaExtraNoturna = horaExtraNoturnaSabado;

        if (horaExtraDiurna > (getParametroAtual().getHe1sabado() * 60 * 60 * 1000)) {
            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horaExtraDiurna = horaExtraDiurna - (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna = horaExtraDiurna + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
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
                            horaExtraDiurna = horaExtraDiurna + (long) (getParametroAtual().getHe2sabado() * 60 * 60 * 1000);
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
                horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horaExtraDiurna = horaExtraDiurna - (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
            }
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }
        // Nocturnal Saturday overtime is banded with the same Saturday thresholds.
        if (horaExtraNoturna > (getParametroAtual().getHe1sabado() * 60 * 60 * 1000)) {
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horaExtraNoturna = horaExtraNoturna - (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna = horaExtraNoturna + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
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
                            horaExtraNoturna = horaExtraNoturna + (long) (getParametroAtual().getHe2sabado() * 60 * 60 * 1000);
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
                horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horaExtraNoturna = horaExtraNoturna - (long) (getParametroAtual().getHe1sabado() * 60 * 60 * 1000);
                horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Added to the fields, so repeated calls add again.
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
     * Rest-day and holiday totals use only two bands: overtime up to He1domingo goes to Primeiras
     * and the rest goes to Demais. Example with He1domingo at 2 and 5 h of overtime: 2 h go to
     * Primeiras and 3 h to Demais.
     */
    public void calculaDomingo() {
        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;

        long horaExtraDiurna = horaExtraDiurnaDsrFeriado;
        long horaExtraNoturna = horaExtraNoturnaDsrFeriado;

        if (horaExtraDiurna > (getParametroAtual().getHe1domingo() * 60 * 60 * 1000)) {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + (long) (getParametroAtual().getHe1domingo() * 60 * 60 * 1000);
            horaExtraDiurna = horaExtraDiurna - (long) (getParametroAtual().getHe1domingo() * 60 * 60 * 1000);
            horasExtraDiurnasDemais = horasExtraDiurnasDemais + horaExtraDiurna;
        } else {
            horasExtraDiurnasPrimeiras = horasExtraDiurnasPrimeiras + horaExtraDiurna;
        }
        if (horaExtraNoturna > (getParametroAtual().getHe1domingo() * 60 * 60 * 1000)) {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + (long) (getParametroAtual().getHe1domingo() * 60 * 60 * 1000);
            horaExtraNoturna = horaExtraNoturna - (long) (getParametroAtual().getHe1domingo() * 60 * 60 * 1000);
            horasExtraNoturnasDemais = horasExtraNoturnasDemais + horaExtraNoturna;
        } else {
            horasExtraNoturnasPrimeiras = horasExtraNoturnasPrimeiras + horaExtraNoturna;
        }
        // Added to the Domingo fields, so repeated calls add again.
        horasExtraDiurnasPrimeirasDomingo = horasExtraDiurnasPrimeirasDomingo + horasExtraDiurnasPrimeiras;
        horasExtraDiurnasDemaisDomingo = horasExtraDiurnasDemaisDomingo + horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasDomingo = horasExtraNoturnasPrimeirasDomingo + horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo = horasExtraNoturnasDemaisDomingo + horasExtraNoturnasDemais;
    }

    /**
     * Returns an empty TotalHoraExtra when no day has been added, because parametroAtual is then
     * null. Otherwise it computes the bands and fills the report. Each call runs the band
     * calculations again, which adds to the banded fields once more.
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();
        if (this.getParametroAtual() != null) {
            // The three calculations read and write separate fields, so their order does not
            // change the result.
            this.calculaDomingo();
            this.calculaSabado();
            this.calculaSemana();
            // Uses the dd/MM/yyyy formatter for both dates, so dtInicio and dtFim must be set
            // before this call.
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " à " + formatador.format(dtFim) + "\n");
            //Normal.
            t.setTxNormal1("(" + getParametroAtual().getTxhe1normal() + "%)");
            // Dividing by 60000 turns milliseconds into whole minutes and drops leftover seconds.
            // Each value is shown as the converter's hour text, followed by its decimal form in
            // brackets. Nocturnal values use converters built with the parameter's getHrNoturno
            // value.
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter((horasExtraDiurnasPrimeirasSemana / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasPrimeirasSemana / 60000)) + ")");
            t.setNoturnaPrimeirasNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasSemana / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasSemana / 60000)) + ")");
            // The second and third rate labels are set only when those rates are positive, and are
            // otherwise left unset here.
            if (getParametroAtual().getTxhe2normal() > 0) {
                t.setTxNormal2("(" + getParametroAtual().getTxhe2normal() + "%)");
            }
            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter((horasExtraDiurnasFaixa1Semana / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasFaixa1Semana / 60000)) + ")");
            t.setNoturnaFaixa1Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa1Semana / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa1Semana / 60000)) + ")");
            if (getParametroAtual().getTxhe3normal() > 0) {
                t.setTxNormal3("(" + getParametroAtual().getTxhe3normal() + "%)");
            }
            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter((horasExtraDiurnasFaixa2Semana / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasFaixa2Semana / 60000)) + ")");
            t.setNoturnaFaixa2Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa2Semana / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa2Semana / 60000)) + ")");
            // The rate label for the remainder band is always set.
            t.setTxNormal4("(" + getParametroAtual().getTxhe4normal() + "%)");
            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter((horasExtraDiurnasDemaisSemana / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasDemaisSemana / 60000)) + ")");
            t.setNoturnaDemaisNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisSemana / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisSemana / 60000)) + ")");
            //Sabado.
            t.setTxSab1("(" + getParametroAtual().getTxhe1sabado() + "%)");
            // The Saturday section follows the same minute conversion and label rules as the
            // ordinary-day section.
            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter((horasExtraDiurnasPrimeirasSabado / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasPrimeirasSabado / 60000)) + ")");
            t.setNoturnaPrimeirasSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasSabado / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasSabado / 60000)) + ")");
            // Saturday band rates two and three are labelled only when positive.
            if (getParametroAtual().getTxhe2sabado() > 0) {
                t.setTxSab2("(" + getParametroAtual().getTxhe2sabado() + "%)");
            }
            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter((horasExtraDiurnasFaixa1Sabado / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasFaixa1Sabado / 60000)) + ")");
            t.setNoturnaFaixa1Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa1Sabado / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa1Sabado / 60000)) + ")");
            if (getParametroAtual().getTxhe3sabado() > 0) {
                t.setTxSab3("(" + getParametroAtual().getTxhe3sabado() + "%)");
            }
            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter((horasExtraDiurnasFaixa2Sabado / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasFaixa2Sabado / 60000)) + ")");
            t.setNoturnaFaixa2Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa2Sabado / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasFaixa2Sabado / 60000)) + ")");
            t.setTxSab4("(" + getParametroAtual().getTxhe4sabado() + "%)");
            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter((horasExtraDiurnasDemaisSabado / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasDemaisSabado / 60000)) + ")");
            t.setNoturnaDemaisSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisSabado / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisSabado / 60000)) + ")");
            //Domingo
            t.setTxDom1("(" + getParametroAtual().getTxhe1domingo() + "%)");
            // Rest-day and holiday overtime has only two rate labels, matching the two bands
            // filled by calculaDomingo.
            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter((horasExtraDiurnasPrimeirasDomingo / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasPrimeirasDomingo / 60000)) + ")");
            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasDomingo / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasPrimeirasDomingo / 60000)) + ")");
            t.setTxDom2("(" + getParametroAtual().getTxhe2domingo() + "%)");
            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter((horasExtraDiurnasDemaisDomingo / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasExtraDiurnasDemaisDomingo / 60000)) + ")");
            t.setNoturnaDemaisDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisDomingo / 60000)) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter((horasExtraNoturnasDemaisDomingo / 60000)) + ")");
            // diaDSR segue a numeração de Date.getDay() (0 = domingo)
            switch (diaDSR) {
                // A diaDSR outside 0 to 6 leaves the rest-day name unset.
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
            // Rest-day length in minutes, taken from the hours and minutes of hrDsr; 7:20 gives
            // 440. It is multiplied by earned rest days plus counted holidays, so 4 and 1 give
            // 2200 minutes, and a negative sum gives 0.
            long dsr = (getParametroAtual().getHrDsr().getHours() * 60) + getParametroAtual().getHrDsr().getMinutes();
            if (nrDsr + nrFeriado < 0) {
                dsr = 0;
            } else {
                dsr = dsr * (nrDsr + nrFeriado);
            }
            // dsr is already in minutes, so it is passed to the converters without dividing by
            // 60000.
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + new ConversorMinutoHoraDecimal().converter(dsr) + ")");
        }
        return t;
    }

    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    /**
     * Stores the given Calendar object itself. adicionarHoraExtra passes the Calendar it built for
     * that call.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }

    public Calendar getDataUltFeriado() {
        return dataUltFeriado;
    }

    /**
     * Stores the given Calendar object itself, which may be the same instance held in
     * dataUltFalta.
     */
    public void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    public void setParametroAtual(Parametro parametroAtual) {
        this.parametroAtual = parametroAtual;
    }
}
