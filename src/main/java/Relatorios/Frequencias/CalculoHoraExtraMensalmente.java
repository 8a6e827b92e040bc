/*
 * Collects the daily overtime of an employee over a period and turns it into overtime totals split
 * by day type and by tier, plus a paid rest day (DSR) figure. adicionarHoraExtra is called once
 * per day: it adds that day's diurnal and nocturnal overtime to a weekday, Saturday or DSR/holiday
 * bucket, and it keeps the DSR and holiday counters, which are reduced after unjustified absences.
 * retornoInformacoes is called once at the end. It runs calculaDomingo, calculaSabado and
 * calculaSemana, which cut each bucket into tiers (primeiras, faixa1, faixa2, demais) using hour
 * limits from the last Parametro seen. It then formats every tier and the DSR total into a
 * TotalHoraExtra.
 */
package Relatorios.Frequencias;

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

public class CalculoHoraExtraMensalmente extends CalculoHoraExtra {

    /**
     * Overwritten on every adicionarHoraExtra call with that day's Parametro, so the last day
     * added supplies every tier limit and percentage used in retornoInformacoes. It stays null
     * until the first day is added.
     */
    private Parametro parametroAtual;
    /**
     * The six bucket totals below are filled only by adicionarHoraExtra. They are treated as
     * milliseconds, because the calcula methods compare them with hours × 3600000 and
     * retornoInformacoes divides the results by 60000 to get minutes.
     */
    private long horaExtraDiurnaSemana;
    private long horaExtraDiurnaSabado;
    private long horaExtraDiurnaDsrFeriado;
    private long horaExtraNoturnaSemana;
    private long horaExtraNoturnaSabado;
    private long horaExtraNoturnaDsrFeriado;
    /**
     * The tier totals from here down are written only by the calcula methods, and always with +=.
     * Each call to those methods therefore adds to what is already here.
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
     * Becomes true as soon as one day has been added and is reported through isUsada.
     */
    private boolean usada = false;
    /**
     * Used only to build the "Periodo" label, so both dates must be set before retornoInformacoes
     * runs.
     */
    private Date dtInicio;
    private Date dtFim;
    /**
     * nrDsr counts the rest days earned and nrFeriado counts the holidays kept. Their sum is
     * multiplied by the configured DSR length in retornoInformacoes.
     */
    private int nrDsr;
    private int nrFeriado;
    /**
     * Holds the date of the last unjustified absence. The first adicionarHoraExtra call replaces
     * it with a date one week before the first day. Week numbers taken from it decide whether a
     * DSR day is earned.
     */
    private Calendar dataUltFalta = Calendar.getInstance();
    private Calendar dataUltFeriado = Calendar.getInstance();
    /**
     * Makes the one-week-back seeding of dataUltFalta happen only on the first day added.
     */
    private boolean capturaPrimeiroDia = false;
    /**
     * Set to true by an absence and set to false by a holiday. If it is still true when the DSR
     * day arrives, that week's holidays are taken back out of nrFeriado.
     */
    private boolean descontaFeriadoumavez;
    /**
     * Set to true by an absence. The next DSR day that reaches the counting step then clears the
     * flag instead of adding to nrDsr.
     */
    private boolean descontaDsr;
    /**
     * Stops the year-change reset of dataUltFalta from running again on later week-1 days. It
     * returns to false once a later week is reached.
     */
    private boolean controleAno = false;
    /**
     * Uses the Date.getDay numbering, where 0 is Sunday and 6 is Saturday. The value 7 is shown as
     * "Variável"; getDay never returns 7, so that setting never matches any day.
     */
    private int diaDSR;
    /**
     * Holds the holiday dates added since the last DSR day that reached the counting step. Its
     * size is the number of holidays removed when an absence follows them.
     */
    private ArrayList feriadosDaSemana = new ArrayList();

    /**
     * @return the parametroAtual
     */
    public Parametro getParametroAtual() {
        return parametroAtual;
    }

    /**
     * A new instance starts unused. The counters and tier fields start at zero, ready to
     * accumulate one period.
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
     * Lets a caller tell whether at least one day was added before it asks for totals.
     */
    @Override
    public boolean isUsada() {
        return usada;
    }

    /**
     * Handles one day of the period. It must be called in date order, because the DSR and holiday
     * logic compares week numbers with the last absence recorded.
     */
    public void adicionarHoraExtra(SubRelatorio sub, Jornada jornada) {

        setUsada(true);

        int semanaAnoUltimaFalta = 0;

        // Integer.parseInt throws NumberFormatException if the journey's DSR value is not numeric.
        // diaDSR is reset from each day's journey.
        diaDSR = Integer.parseInt(jornada.getVlDiaDsr());
        setParametroAtual(sub.getParametro());

        // A new Calendar is made for each call. setDataUltFalta and setDataUltFeriado keep the
        // reference itself, so a stored date is not changed by later days.
        Calendar dataSubrelatorio = Calendar.getInstance();
        dataSubrelatorio.setTime(sub.getData());
        // With Sunday as the first day of the week, WEEK_OF_YEAR changes on Sundays. Every week
        // comparison below relies on this.
        dataSubrelatorio.setFirstDayOfWeek(Calendar.SUNDAY);

        // On the first day, dataUltFalta is set to the same weekday one week earlier. Example: a
        // first day in week 10 gives week 9, so a DSR day inside week 10 already counts as "later
        // than the last absence".
        if (capturaPrimeiroDia == false) {
            getDataUltFalta().setTime(dataSubrelatorio.getTime());
            int auxiliar = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);
            getDataUltFalta().set(Calendar.WEEK_OF_YEAR, auxiliar - 1);
            getDataUltFalta().setFirstDayOfWeek(Calendar.SUNDAY);
            // From here dataUltFeriado points to the same Calendar object as dataUltFalta, so
            // changes made through one are seen through the other until either setter replaces it.
            setDataUltFeriado(getDataUltFalta());
            capturaPrimeiroDia = true;
        }

        if (getDataUltFalta() != null) {

            semanaAnoUltimaFalta = getDataUltFalta().get(Calendar.WEEK_OF_YEAR);

            // Handles the change of year. The current day is in week 1, the last absence is still
            // in a high week from the old year, and today is not the DSR day. In that case
            // dataUltFalta moves to today, so week numbers compare within the new year.
            // controleAno makes this happen only once.
            if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && controleAno == false && semanaAnoUltimaFalta > 1 && dataSubrelatorio.getTime().getDay() != diaDSR) {

                semanaAnoUltimaFalta = 0;
                getDataUltFalta().setTime(dataSubrelatorio.getTime());
                controleAno = true;

            } else if (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) > 1) {
                controleAno = false;
            }
        }

        // DECONTAR DSR
        if (sub.getParametro() != null && sub.getParametro().getStDescontaDsr().equalsIgnoreCase("S") && sub.getHrFaltas().equalsIgnoreCase("Falta")) {

            if (sub.getAfastamento() == null) {
                setDataUltFalta(dataSubrelatorio);
                descontaDsr = true;
                descontaFeriadoumavez = true;
            } else {
                if (sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f") == false) {
                    setDataUltFalta(dataSubrelatorio);
                    descontaDsr = true;
                    descontaFeriadoumavez = true;
                }
            }

        }

        // Holidays follow the same rule as absences: they count unless covered by a leave of type
        // "f". Each counted holiday clears descontaFeriadoumavez. So a holiday after an absence in
        // the same week keeps that week's holidays, while an absence after the holiday removes
        // them.
        if (sub.getFeriado() != null) {

            if (sub.getAfastamento() == null) {
                nrFeriado++;
                descontaFeriadoumavez = false;
                setDataUltFeriado(dataSubrelatorio);
                feriadosDaSemana.add(dataSubrelatorio);
            } else {
                if (sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f") == false) {
                    nrFeriado++;
                    descontaFeriadoumavez = false;
                    setDataUltFeriado(dataSubrelatorio);
                    feriadosDaSemana.add(dataSubrelatorio);
                }
            }
        }

        // A DSR day counts only when today's weekday equals diaDSR and the last absence is in an
        // earlier week. The other case is the year wrap, where today is in week 1 and the last
        // absence is in a later-numbered week. Example: with diaDSR 0, an absence on Tuesday of
        // week 12 makes the Sunday of week 13 pass this test, but descontaDsr then stops it from
        // being counted.
        if (dataSubrelatorio.getTime().getDay() == diaDSR && (dataUltFalta.get(Calendar.WEEK_OF_YEAR) < dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) || (dataSubrelatorio.get(Calendar.WEEK_OF_YEAR) == 1 && dataUltFalta.get(Calendar.WEEK_OF_YEAR) > 1))) {

            // Removes every holiday gathered since the last DSR day. Example: a holiday on Monday
            // and an absence on Wednesday leave the flag true, so nrFeriado loses 1 here.
            if (descontaFeriadoumavez) {
                nrFeriado = nrFeriado - feriadosDaSemana.size();
                descontaFeriadoumavez = false;
            }

            // The list is cleared on every DSR day that passes the week test, even one covered by
            // a leave of type "f". Holidays never carry over into the next week's deduction.
            feriadosDaSemana.clear();

            // Under a leave of type "f" neither branch runs. The day is not counted, and a pending
            // descontaDsr stays armed for the next DSR day.
            if (sub.getAfastamento() == null) {
                if (!descontaDsr) {
                    nrDsr++;
                } else {
                    descontaDsr = false;
                }
            } else {
                if (sub.getAfastamento().getTpJustificativa().equalsIgnoreCase("f") == false) {
                    if (!descontaDsr) {
                        nrDsr++;
                    } else {
                        descontaDsr = false;
                    }
                }
            }

        } else if (dataSubrelatorio.getTime().getDay() == diaDSR) {
            descontaDsr = false;
        }

        // Picks the bucket for the day's overtime. A holiday whose flag is "N", or the DSR weekday
        // whose flag is "N", goes to the DSR/holiday bucket first. So a Saturday holiday lands
        // there rather than in the Saturday bucket. A Saturday (getDay 6) goes to its own bucket
        // only when its flag is "N". Every other day is added to the weekday bucket.
        if ((sub.getFeriado() != null && sub.getParametro().getStFeriadoDiaNormal().equalsIgnoreCase("N")) || (sub.getData().getDay() == diaDSR && sub.getParametro().getStDsrDiaNormal().equalsIgnoreCase("N"))) {

            horaExtraDiurnaDsrFeriado += sub.getHrExtDiurna();
            horaExtraNoturnaDsrFeriado += sub.getHrExtNoturna();
        } else if (sub.getData().getDay() == 6 && sub.getParametro().getStSabDiaNormal().equalsIgnoreCase("N")) {
            horaExtraDiurnaSabado += sub.getHrExtDiurna();
            horaExtraNoturnaSabado += sub.getHrExtNoturna();
        } else {
            horaExtraDiurnaSemana += sub.getHrExtDiurna();
            horaExtraNoturnaSemana += sub.getHrExtNoturna();
        }
    }

    /**
     * Splits the weekday buckets into tiers. Up to he1normal hours go to primeiras, the next
     * (he2-he1) hours to faixa1, the next (he3-he2) hours to faixa2, and the rest to demais.
     * Example: he1=2, he2=4, he3=6 and 7h of diurnal overtime give 2h, 2h, 2h and 1h.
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

        // A faixa width stays 0 when its upper limit is not positive. That zero changes which
        // branch below is taken.
        if (getParametroAtual().getHe2normal() > 0) {
            faixa1Normal = (getParametroAtual().getHe2normal() - getParametroAtual().getHe1normal()) * 3600000;
        }
        if (getParametroAtual().getHe3normal() > 0) {
            faixa2Normal = (getParametroAtual().getHe3normal() - getParametroAtual().getHe2normal()) * 3600000;
        }

        long horaExtraDiurna = horaExtraDiurnaSemana;
        long horaExtraNoturna = horaExtraNoturnaSemana;

        // CÁLCULO HORAS DIURNAS (HORAS PRIMEIRAS)
        if (horaExtraDiurna > (getParametroAtual().getHe1normal() * 3600000)) {

            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna += ((getParametroAtual().getHe1normal() * 3600000));
                }
                //Faixa1Normal
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    horaExtraDiurna = 0;
                }

                //Faixa2Normal
                if (faixa2Normal > 0) {

                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += ((getParametroAtual().getHe2normal() * 3600000));
                        }
                    } else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        horaExtraDiurna = 0;
                    }
                    // Demais horas
                    if (horaExtraDiurna > 0) {
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                } else {
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            } else {
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1normal() * 3600000);
                horasExtraDiurnasDemais += horaExtraDiurna;
            }

        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
        }

        // Nocturnal overtime goes through the same steps with the same weekday limits. It is
        // tiered separately from the diurnal total.
        if (horaExtraNoturna > (getParametroAtual().getHe1normal() * 3600000)) {
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna += ((getParametroAtual().getHe1normal() * 3600000));
                }
                //Faixa1Normal
                if (horaExtraNoturna > faixa1Normal) {
                    horasExtraNoturnasFaixa1 += faixa1Normal;
                    horaExtraNoturna -= faixa1Normal;
                } else {
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }

                //Faixa2Normal
                if (faixa2Normal > 0) {

                    if (horaExtraNoturna > faixa2Normal) {
                        horasExtraNoturnasFaixa2 += faixa2Normal;
                        horaExtraNoturna -= faixa2Normal;
                        if (horaExtraNoturna < 0) {
                            horaExtraNoturna += ((getParametroAtual().getHe2normal() * 3600000));
                        }
                    } else {
                        horasExtraNoturnasFaixa2 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }

                    // Demais horas
                    if (horaExtraNoturna > 0) {
                        horasExtraNoturnasDemais += horaExtraNoturna;
                    }

                } else {
                    horasExtraNoturnasDemais += horaExtraNoturna;
                }
            } else {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1normal() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1normal() * 3600000);
                horasExtraNoturnasDemais += horaExtraNoturna;
            }
        } else {
            horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }

        // These are added to the fields rather than assigned, so running this method a second time
        // would double the weekday tiers.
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
     * Does the same tiering as calculaSemana on the Saturday buckets, using the he1sabado to
     * he3sabado limits. Example: he1sabado=2, he2sabado=3, he3sabado=0 and 5h give primeiras 2h,
     * faixa1 1h and demais 2h.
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

        // Saturday faixa widths come only from the Saturday limits. A non-positive he2sabado or
        // he3sabado turns that tier off.
        if (getParametroAtual().getHe2sabado() > 0) {
            faixa1Normal = (getParametroAtual().getHe2sabado() - getParametroAtual().getHe1sabado()) * 3600000;
        }
        if (getParametroAtual().getHe3sabado() > 0) {
            faixa2Normal = (getParametroAtual().getHe3sabado() - getParametroAtual().getHe2sabado()) * 3600000;
        }

        long horaExtraDiurna = horaExtraDiurnaSabado;
        long horaExtraNoturna = horaExtraNoturnaSabado;

        // CÁLCULO HORAS DIURNAS (HORAS PRIMEIRAS)
        if (horaExtraDiurna > (getParametroAtual().getHe1sabado() * 3600000)) {

            if (faixa1Normal > 0) {
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                if (horaExtraDiurna < 0) {
                    horaExtraDiurna += ((getParametroAtual().getHe1sabado() * 3600000));
                }
                //Faixa1Normal
                if (horaExtraDiurna > faixa1Normal) {
                    horasExtraDiurnasFaixa1 += faixa1Normal;
                    horaExtraDiurna -= faixa1Normal;
                } else {
                    horasExtraDiurnasFaixa1 += horaExtraDiurna;
                    horaExtraDiurna = 0;
                }

                //Faixa2Normal
                if (faixa2Normal > 0) {

                    if (horaExtraDiurna > faixa2Normal) {
                        horasExtraDiurnasFaixa2 += faixa2Normal;
                        horaExtraDiurna -= faixa2Normal;
                        if (horaExtraDiurna < 0) {
                            horaExtraDiurna += ((getParametroAtual().getHe2sabado() * 3600000));
                        }
                    } else {
                        horasExtraDiurnasFaixa2 += horaExtraDiurna;
                        horaExtraDiurna = 0;
                    }
                    // Demais horas
                    if (horaExtraDiurna > 0) {
                        horasExtraDiurnasDemais += horaExtraDiurna;
                    }
                } else {
                    horasExtraDiurnasDemais += horaExtraDiurna;
                }
            } else {
                horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraDiurna -= (getParametroAtual().getHe1sabado() * 3600000);
                horasExtraDiurnasDemais += horaExtraDiurna;
            }

        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
        }

        // Saturday nocturnal overtime is tiered with the same Saturday limits, separately from the
        // diurnal total.
        if (horaExtraNoturna > (getParametroAtual().getHe1sabado() * 3600000)) {
            if (faixa1Normal > 0) {
                horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1sabado() * 3600000);
                horaExtraNoturna -= (getParametroAtual().getHe1sabado() * 3600000);
                if (horaExtraNoturna < 0) {
                    horaExtraNoturna += ((getParametroAtual().getHe1sabado() * 3600000));
                }
                //Faixa1Normal
                if (horaExtraNoturna > faixa1Normal) {
                    horasExtraNoturnasFaixa1 += faixa1Normal;
                    horaExtraNoturna -= faixa1Normal;
                } else {
                    horasExtraNoturnasFaixa1 += horaExtraNoturna;
                    horaExtraNoturna = 0;
                }

                //Faixa2Normal
                if (faixa2Normal > 0) {

                    if (horaExtraNoturna > faixa2Normal) {
                        horasExtraNoturnasFaixa2 += faixa2Normal;
                        horaExtraNoturna -= faixa2Normal;
                        if (horaExtraNoturna < 0) {
                            horaExtraNoturna += ((getParametroAtual().getHe2sabado() * 3600000));
                        }
                    } else {
                        horasExtraNoturnasFaixa2 += horaExtraNoturna;
                        horaExtraNoturna = 0;
                    }

                    // Demais horas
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

        // Adds to the Saturday tier fields, with the same repeat-call effect as the weekday
        // totals.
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
     * Handles the DSR/holiday buckets with only two tiers. Up to he1domingo hours go to primeiras
     * and the rest to demais. Example: he1domingo=2 and 3h give 2h and 1h. The Domingo faixa1 and
     * faixa2 fields are never written here, so they stay at 0.
     */
    public void calculaDomingo() {

        long horasExtraDiurnasPrimeiras = 0;
        long horasExtraDiurnasDemais = 0;
        long horasExtraNoturnasPrimeiras = 0;
        long horasExtraNoturnasDemais = 0;

        long horaExtraDiurna = horaExtraDiurnaDsrFeriado;
        long horaExtraNoturna = horaExtraNoturnaDsrFeriado;

        // The test is strictly greater, so a total exactly equal to the limit stays entirely in
        // primeiras.
        if (horaExtraDiurna > (getParametroAtual().getHe1domingo() * 3600000)) {

            horasExtraDiurnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
            horaExtraDiurna -= (getParametroAtual().getHe1domingo() * 3600000);
            horasExtraDiurnasDemais += horaExtraDiurna;

        } else {
            horasExtraDiurnasPrimeiras += horaExtraDiurna;
        }

        if (horaExtraNoturna > (getParametroAtual().getHe1domingo() * 3600000)) {
            horasExtraNoturnasPrimeiras += (getParametroAtual().getHe1domingo() * 3600000);
            horaExtraNoturna -= (getParametroAtual().getHe1domingo() * 3600000);
            horasExtraNoturnasDemais += horaExtraNoturna;
        } else {
            horasExtraNoturnasPrimeiras += horaExtraNoturna;
        }

        // Added to the Domingo fields, so calling this method more than once adds the totals
        // again.
        horasExtraDiurnasPrimeirasDomingo += horasExtraDiurnasPrimeiras;
        horasExtraDiurnasDemaisDomingo += horasExtraDiurnasDemais;
        horasExtraNoturnasPrimeirasDomingo += horasExtraNoturnasPrimeiras;
        horasExtraNoturnasDemaisDomingo += horasExtraNoturnasDemais;
    }

    /**
     * Call this after the last adicionarHoraExtra. If no day was added, parametroAtual is null and
     * an empty TotalHoraExtra is returned. The calcula methods add into the tier fields, so each
     * instance should produce its totals only once.
     */
    @Override
    public TotalHoraExtra retornoInformacoes() {
        // Both period dates use the day/month/year pattern.
        Format formatador = new SimpleDateFormat("dd/MM/yyyy");
        TotalHoraExtra t = new TotalHoraExtra();

        if (getParametroAtual() != null) {
            // Each calcula method reads only its own buckets and writes only its own tier fields,
            // so the order of these three calls does not change any result.
            calculaDomingo();
            calculaSabado();
            calculaSemana();

            // PERIODO
            t.setPeriodo("Periodo: " + formatador.format(dtInicio) + " à " + formatador.format(dtFim) + "\n");

            // HORAS DE 1ª x %1
            t.setTxNormal1("(" + getParametroAtual().getTxhe1normal() + "%)");

            // HORAS DIURNA SEMANA PRIMEIRAS
            t.setDiurnaPrimeirasNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSemana / 60000) + ")");
            // HORAS NOTURNA SEMANA PRIMEIRAS
            t.setNoturnaPrimeirasNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSemana / 60000) + ")");

            // HORAS DE 2ª x %2
            if (getParametroAtual().getTxhe2normal() > 0) {
                // The tier-2 and tier-3 percentage labels are set only when their rate is
                // positive; otherwise they keep TotalHoraExtra's default. The tier-4 and Domingo
                // labels are always set. Tier values are cut to whole minutes by the division by
                // 60000, and nocturnal values pass through converters built with the parameter's
                // hrNoturno.
                t.setTxNormal2("(" + getParametroAtual().getTxhe2normal() + "%)");
            }

            // HORAS DIURNA SEMANA FAIXA1
            t.setDiurnaFaixa1Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Semana / 60000) + ")");
            // HORAS NOTURNA SEMANA FAIXA1
            t.setNoturnaFaixa1Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Semana / 60000) + ")");

            // HORAS DE 3ª x %3
            if (getParametroAtual().getTxhe3normal() > 0) {
                // The weekday tier-3 label follows the same positive-rate rule as tier 2.
                t.setTxNormal3("(" + getParametroAtual().getTxhe3normal() + "%)");
            }

            // HORAS DIURNA SEMANA FAIXA2
            t.setDiurnaFaixa2Normal(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Semana / 60000) + ")");
            // HORAS NOTURNA SEMANA FAIXA2
            t.setNoturnaFaixa2Normal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Semana / 60000) + ")");

            // HORAS DE 4ª x %4
            t.setTxNormal4("(" + getParametroAtual().getTxhe4normal() + "%)");

            // HORAS DIURNA SEMANA DEMAIS
            t.setDiurnaDemaisNormal(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSemana / 60000) + ")");
            // HORAS NOTURNA SEMANA DEMAIS
            t.setNoturnaDemaisNormal(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSemana / 60000) + ")");

            // HORAS DE 1ª x %1
            t.setTxSab1("(" + getParametroAtual().getTxhe1sabado() + "%)");

            // HORAS DIURNA SABADO PRIMEIRAS
            t.setDiurnaPrimeirasSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasSabado / 60000) + ")");
            // HORAS NOTURNA SABADO PRIMEIRAS
            t.setNoturnaPrimeirasSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasSabado / 60000) + ")");

            // HORAS DE 2ª x %2
            if (getParametroAtual().getTxhe2sabado() > 0) {
                // The Saturday tier-2 label also appears only for a positive rate.
                t.setTxSab2("(" + getParametroAtual().getTxhe2sabado() + "%)");
            }

            // HORAS DIURNA SABADO FAIXA1
            t.setDiurnaFaixa1Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa1Sabado / 60000) + ")");
            // HORAS NOTURNA SABADO FAIXA1
            t.setNoturnaFaixa1Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa1Sabado / 60000) + ")");

            // HORAS DE 3ª x %3
            if (getParametroAtual().getTxhe3sabado() > 0) {
                // The Saturday tier-3 label also appears only for a positive rate.
                t.setTxSab3("(" + getParametroAtual().getTxhe3sabado() + "%)");
            }

            // HORAS DIURNA SABADO FAIXA2
            t.setDiurnaFaixa2Sabado(new ConversorMinutoHora2().converter(horasExtraDiurnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasFaixa2Sabado / 60000) + ")");
            // HORAS NOTURNA SABADO FAIXA2
            t.setNoturnaFaixa2Sabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasFaixa2Sabado / 60000) + ")");

            // HORAS DE 4ª x %4
            t.setTxSab4("(" + getParametroAtual().getTxhe4sabado() + "%)");

            // HORAS DIURNA SABADO DEMAIS
            t.setDiurnaDemaisSabado(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisSabado / 60000) + ")");
            // HORAS NOTURNA SABADO DEMAIS
            t.setNoturnaDemaisSabado(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisSabado / 60000) + ")");

            // HORAS DE 1ª x %1
            t.setTxDom1("(" + getParametroAtual().getTxhe1domingo() + "%)");

            // HORAS DIURNA DOMINGO PRIMEIRAS
            t.setDiurnaPrimeirasDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasPrimeirasDomingo / 60000) + ")");
            // HORAS NOTURNA DOMINGO PRIMEIRAS
            t.setNoturnaPrimeirasDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasPrimeirasDomingo / 60000) + ")");

            // HORAS DE 2ª x %2
            t.setTxDom2("(" + getParametroAtual().getTxhe2domingo() + "%)");

            // HORAS DIURNA DOMINGO DEMAIS
            t.setDiurnaDemaisDomingo(new ConversorMinutoHora2().converter(horasExtraDiurnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraDiurnasDemaisDomingo / 60000) + ")");
            // HORAS NOTURNA DOMINGO DEMAIS
            t.setNoturnaDemaisDomingo(new ConversorMinutoHoraNoturno(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000) + " (" + new ConversorMinutoHoraNoturnoDecimal(getParametroAtual().getHrNoturno()).converter(horasExtraNoturnasDemaisDomingo / 60000) + ")");

            // Turns diaDSR into a day name. A value outside 0 to 7 matches no case, and diaDsr is
            // left unset.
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
                case 7:
                    t.setDiaDsr("Variável");
                    break;
            }

            // The DSR length is changed into minutes from its hour and minute parts. Example: 7:20
            // becomes 440, and with 4 DSR days and 1 holiday the total is 2200 minutes.
            long dsr = (getParametroAtual().getHrDsr().getHours() * 60) + (getParametroAtual().getHrDsr().getMinutes());
            // The sum goes negative when more holidays were removed than counted. The DSR total is
            // then shown as zero.
            if (nrDsr + nrFeriado < 0) {
                dsr = 0;
            } else {
                dsr *= (nrDsr + nrFeriado);
            }
            // dsr is already in minutes, so unlike the tier values it is not divided by 60000.
            t.setHrDsr(new ConversorMinutoHora2().converter(dsr) + " (" + new ConversorMinutoHoraDecimal().converter(dsr) + ")");

        }
        return t;
    }

    /**
     * Returns the live Calendar, so changing it changes the state used for the week comparisons.
     */
    public Calendar getDataUltFalta() {
        return dataUltFalta;
    }

    /**
     * Keeps the caller's Calendar itself. adicionarHoraExtra passes its per-day instance here when
     * recording an unjustified absence.
     */
    public void setDataUltFalta(Calendar dataUltFalta) {
        this.dataUltFalta = dataUltFalta;
    }

    public Calendar getDataUltFeriado() {
        return dataUltFeriado;
    }

    /**
     * Keeps the caller's Calendar itself, which may be the same object as dataUltFalta.
     */
    public void setDataUltFeriado(Calendar dataUltFeriado) {
        this.dataUltFeriado = dataUltFeriado;
    }

    /**
     * Called on every adicionarHoraExtra, so the last day's Parametro wins.
     */
    public void setParametroAtual(Parametro parametroAtual) {
        this.parametroAtual = parametroAtual;
    }
}
