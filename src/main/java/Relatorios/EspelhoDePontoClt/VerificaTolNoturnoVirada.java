/*
 * Splits one overnight shift into daytime and night-time milliseconds and books them on
 * subAnterior as normal, extra and missing hours; the shift starts on subAnterior's date and ends
 * on subRelatorio's date. It first matches the clock-in and clock-out marks to the nearest
 * scheduled entry and exit among subAnterior's periods and tests each against that day's
 * tolerances. A mark within tolerance is replaced by its scheduled time. Holidays and absences of
 * type "p" drop both matches and can zero the expected load. The worked span is cut at 22:00 and
 * 05:00 and added to the totals subAnterior already holds, then set against the expected daytime
 * and night loads, with shortfalls in one band covered from extras in the other and an optional
 * daily tolerance applied last; only subAnterior is written, and subRelatorio supplies just its
 * date.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Periodo;

import java.util.Calendar;

public class VerificaTolNoturnoVirada {

    /**
     * Scheduled entries are placed on subAnterior's date and scheduled exits on subRelatorio's
     * date, so marcaEntrada and marcaSaida are measured against those two days; all four
     * tolerances are read from subAnterior.
     */
    public void verifica(SubRelatorio subAnterior, SubRelatorio subRelatorio, Calendar marcaEntrada, Calendar marcaSaida) {
        int tolEntAnt = subAnterior.getTolAntEntrada();
        int tolEntDep = subAnterior.getTolDepEntrada();
        int tolSaidaAnt = subAnterior.getTolAntSaida();
        int tolSaidaDep = subAnterior.getTolDepSaida();
        // retorno[0] and retorno[1] record whether the entry and exit marks fall within tolerance
        // of their scheduled times, and they decide which times bound the worked span further
        // down.
        boolean[] retorno = {false, false};
        Long difDiurnoAnt = Long.parseLong("0");
        Long difNoturnoAnt = Long.parseLong("0");
        long horaDiurna;
        long horaNoturna = 0;
        long cargaHorariaTotal;
        Calendar inicioNoturno;
        Calendar fimNoturno;
        // cargaHor is multiplied by 60000, so it is taken as minutes and every duration from here
        // on is in milliseconds; for example 480 becomes 28,800,000. horaDiurna starts as the
        // whole load and later loses the night share.
        horaDiurna = (subAnterior.getCargaHor() * 60000L);
        cargaHorariaTotal = (subAnterior.getCargaHor() * 60000L);
        // Faixa noturna: das 22:00 do dia anterior até as 05:00 do dia seguinte
        inicioNoturno = Calendar.getInstance();
        inicioNoturno.setTime(subAnterior.getData());
        inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
        inicioNoturno.set(Calendar.MINUTE, 0);
        inicioNoturno.set(Calendar.SECOND, 0);
        fimNoturno = Calendar.getInstance();
        fimNoturno.setTime(subRelatorio.getData());
        fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
        fimNoturno.set(Calendar.MINUTE, 0);
        fimNoturno.set(Calendar.SECOND, 0);
        Periodo periodo = null;
        Periodo periodoMenor = null;
        Calendar pE = null;
        Calendar pS = null;
        long distancia;
        distancia = Long.MAX_VALUE;
        // Finds the period whose scheduled entry, set on subAnterior's date, lies nearest
        // marcaEntrada. Both differences are turned into the same absolute gap, so the first
        // branch decides, and because it needs a strictly smaller gap a tie keeps the earlier
        // period in the list.
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
            periodo = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar hora = Calendar.getInstance();
            hora.setTime(subAnterior.getData());
            hora.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
            hora.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
            hora.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
            long difPositiva = Long.MAX_VALUE;
            long difNegativa = Long.MAX_VALUE;
            difPositiva = hora.getTimeInMillis() - marcaEntrada.getTimeInMillis();
            if (difPositiva < 0) {
                difPositiva = difPositiva * -1;
            }
            difNegativa = marcaEntrada.getTimeInMillis() - hora.getTimeInMillis();
            if (difNegativa < 0) {
                difNegativa = difNegativa * -1;
            }
            if (difPositiva <= difNegativa && difPositiva < distancia) {
                distancia = difPositiva;
                pE = hora;
                periodoMenor = periodo;
            } else if (difNegativa < distancia) {
                distancia = difNegativa;
                pE = hora;
                periodoMenor = periodo;
            }
        }

        // A late mark is accepted if it is at most tolDepEntrada minutes after pE, an early one if
        // at most tolAntEntrada minutes before. Division by 60000 truncates, so 10 min 59 s late
        // counts as 10 and passes a tolerance of 10.
        if (pE != null) {
            if (marcaEntrada.getTimeInMillis() > pE.getTimeInMillis()) {
                if ((marcaEntrada.getTimeInMillis() - pE.getTimeInMillis()) / 60000 <= tolEntDep) {
                    retorno[0] = true;
                }
            } else if (marcaEntrada.getTimeInMillis() < pE.getTimeInMillis()) {
                if ((pE.getTimeInMillis() - marcaEntrada.getTimeInMillis()) / 60000 <= tolEntAnt) {
                    retorno[0] = true;
                }
            } else if (marcaEntrada.getTimeInMillis() == pE.getTimeInMillis()) {
                retorno[0] = true;
            }
        }
        distancia = Long.MAX_VALUE;
        // Same search for the exit, with scheduled exits placed on subRelatorio's date. Here the
        // second branch uses <=, so on a tie the later period in the list wins, unlike the entry
        // search.
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
            periodo = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar hora = Calendar.getInstance();
            hora.setTime(subRelatorio.getData());
            hora.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
            hora.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
            hora.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
            long difPositiva = Long.MAX_VALUE;
            long difNegativa = Long.MAX_VALUE;
            difPositiva = hora.getTimeInMillis() - marcaSaida.getTimeInMillis();
            if (difPositiva < 0) {
                difPositiva = difPositiva * -1;
            }
            difNegativa = marcaSaida.getTimeInMillis() - hora.getTimeInMillis();
            if (difNegativa < 0) {
                difNegativa = difNegativa * -1;
            }
            if (difPositiva <= difNegativa && difPositiva < distancia) {
                distancia = difPositiva;
                pS = hora;
                periodoMenor = periodo;
            } else if (difNegativa <= distancia) {
                distancia = difNegativa;
                pS = hora;
                periodoMenor = periodo;
            }
        }
        // Exit tolerance follows the entry rule, using tolAntSaida for early marks and tolDepSaida
        // for late ones.
        if (pS != null) {
            if (marcaSaida.getTimeInMillis() > pS.getTimeInMillis()) {
                if ((marcaSaida.getTimeInMillis() - pS.getTimeInMillis()) / 60000 <= tolSaidaDep) {
                    retorno[1] = true;
                }
            } else if (marcaSaida.getTimeInMillis() < pS.getTimeInMillis()) {
                if ((pS.getTimeInMillis() - marcaSaida.getTimeInMillis()) / 60000 <= tolSaidaAnt) {
                    retorno[1] = true;
                }
            } else if (marcaSaida.getTimeInMillis() == pS.getTimeInMillis()) {
                retorno[1] = true;
            }
        }

        long hrNormalDiurna;
        long hrNormalNoturna;

        // Expected daytime and night loads; they are replaced below if the schedule's night share
        // is recomputed.
        hrNormalDiurna = subAnterior.getCargaHorDiurna();
        hrNormalNoturna = subAnterior.getCargaHorNoturna();

        // On a holiday neither mark is snapped to the schedule, so the actual marks bound the
        // span; the load drops to zero unless a special journey is set, which later sends all
        // worked time to extras.
        if (subAnterior.getFeriado() != null) {
            if (subAnterior.getJornadaEsp() == null) {
                cargaHorariaTotal = 0;
            }
            retorno[0] = false;
            retorno[1] = false;

        }

        // An absence whose type is "p" in any case removes the load and the schedule snapping in
        // the same way as a holiday without a special journey.
        if (subAnterior.getAfastamento() != null && subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
            cargaHorariaTotal = 0;
            retorno[0] = false;
            retorno[1] = false;
        }

        // With a load and both scheduled times, the schedule's overlap with the 22:00 to 05:00
        // window becomes night load and the rest stays daytime. Example: load 480 min, schedule
        // 22:00 to 06:00, no prior night load: pS is past 05:00, so night is 7 h and daytime is 8
        // h minus 7 h, which is 1 h.
        if (pE != null && pS != null) {
            if (cargaHorariaTotal > 0 && (pE.getTimeInMillis() >= inicioNoturno.getTimeInMillis()
                    || pE.getTimeInMillis() <= fimNoturno.getTimeInMillis() || pS.getTimeInMillis() >= inicioNoturno.getTimeInMillis()
                    || pS.getTimeInMillis() <= fimNoturno.getTimeInMillis())) {
                if (pE.getTimeInMillis() >= inicioNoturno.getTimeInMillis()) {
                    if (pS.getTimeInMillis() <= fimNoturno.getTimeInMillis()) {
                        horaNoturna = horaNoturna + (pS.getTimeInMillis() - pE.getTimeInMillis());
                    }
                    if (pS.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                        horaNoturna = horaNoturna + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
                    }
                } else {
                    if (pS.getTimeInMillis() >= fimNoturno.getTimeInMillis()) {
                        horaNoturna = horaNoturna + (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    }
                    if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        horaNoturna = horaNoturna + (pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    }
                }
                horaDiurna = horaDiurna - (horaNoturna + hrNormalNoturna);
                subAnterior.setCargaHorDiurna(horaDiurna);
                subAnterior.setCargaHorNoturna(hrNormalNoturna + horaNoturna);
                // Re-read so the band splits below compare against the new loads.
                hrNormalDiurna = subAnterior.getCargaHorDiurna();
                hrNormalNoturna = subAnterior.getCargaHorNoturna();
            }

        }

        // Each side of the span uses its scheduled time when its mark was within tolerance and the
        // actual mark otherwise, and every branch cuts the span at 22:00 and 05:00 the same way.
        // Example with no match, entry 21:00 and exit 06:00: 1 h before 22:00, the full 7 h
        // window, and 1 h after 05:00, giving 2 h daytime and 7 h night.
        if (!retorno[0] && !retorno[1]) {
            if (marcaEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
                if (marcaSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (marcaSaida.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (marcaSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            } else {
                difDiurnoAnt = difDiurnoAnt + (inicioNoturno.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                if (marcaSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (marcaSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (marcaSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            }

        } else if (retorno[0] && retorno[1]) {
            // Both matched, so the span runs from the scheduled entry to the scheduled exit.
            if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
                if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (pS.getTimeInMillis() - pE.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            } else {
                difDiurnoAnt = difDiurnoAnt + (inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
                if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            }
        } else if (!retorno[0] && retorno[1]) {
            // Only the exit matched, so the span runs from the actual entry to the scheduled exit.
            if (marcaEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
                if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (pS.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            } else {
                difDiurnoAnt = difDiurnoAnt + (inicioNoturno.getTimeInMillis() - marcaEntrada.getTimeInMillis());
                if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            }
        } else if (retorno[0] && !retorno[1]) {
            // Only the entry matched, so the span runs from the scheduled entry to the actual
            // exit.
            if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
                if (marcaSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (marcaSaida.getTimeInMillis() - pE.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (marcaSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            } else {
                difDiurnoAnt = difDiurnoAnt + (inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
                if (marcaSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt = difNoturnoAnt + (marcaSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                } else {
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (marcaSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
                }
            }
        }
        // Adds the normal and extra hours subAnterior already holds in each band, so this span is
        // merged with the day's earlier totals before they are split again.
        difDiurnoAnt = difDiurnoAnt + (subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna());
        difNoturnoAnt = difNoturnoAnt + (subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna());
        // For non-hourly workers with a load, each band fills normal hours up to its expected
        // amount and the excess becomes extra; with a zero load, as on a holiday or a "p" absence,
        // all worked time is extra. Hourly workers get every hour as normal and no missing time.
        if (!subAnterior.isHorista()) {
            if (cargaHorariaTotal > 0) {
                if (difDiurnoAnt >= hrNormalDiurna) {
                    subAnterior.setHrExtDiurna((difDiurnoAnt - hrNormalDiurna));
                    subAnterior.setHrNormDiurna(hrNormalDiurna);
                } else if (difDiurnoAnt < hrNormalDiurna) {
                    subAnterior.setHrNormDiurna(difDiurnoAnt);
                }
                if (difNoturnoAnt >= hrNormalNoturna) {
                    subAnterior.setHrExtNoturna((difNoturnoAnt - hrNormalNoturna));
                    subAnterior.setHrNormNoturna(hrNormalNoturna);
                } else if (difNoturnoAnt < hrNormalNoturna) {
                    subAnterior.setHrNormNoturna(difNoturnoAnt);
                }
            } else {

                subAnterior.setHrExtDiurna(difDiurnoAnt);
                subAnterior.setHrExtNoturna(difNoturnoAnt);
            }

        } else {
            subAnterior.setHrNormDiurna(difDiurnoAnt);
            subAnterior.setHrNormNoturna(difNoturnoAnt);
            subAnterior.setHrFalt(0L);
        }
        // When normal hours still fall short of the load, extras from one band cover the other
        // band's shortfall, and only the first branch runs if both could apply. Example: expected
        // daytime 2 h, normal daytime 1 h, night extras 90 min: 60 min move to normal night hours
        // and 30 min stay extra; with 30 min of extras all of it moves.
        if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() < cargaHorariaTotal) {
            if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0L) {
                long extraNoturno;
                long horaNoturno = subAnterior.getHrNormNoturna();
                if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) > subAnterior.getHrExtNoturna()) {
                    subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                    subAnterior.setHrExtNoturna((long) 0);
                } else if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) <= subAnterior.getHrExtNoturna()) {
                    subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
                    extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                    subAnterior.setHrExtNoturna(extraNoturno);
                }
            } else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0L) {
                long horaDiurno = subAnterior.getHrNormDiurna();
                long extraDiurno;
                if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) > subAnterior.getHrExtDiurna()) {
                    subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
                    subAnterior.setHrExtDiurna((long) 0);
                } else if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) <= subAnterior.getHrExtDiurna()) {
                    subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
                    extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
                    subAnterior.setHrExtDiurna(extraDiurno);
                }
            }
        }

        // Missing time is the load minus normal hours and never goes below zero; a zero load
        // always gives zero.
        if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() > cargaHorariaTotal) {
            subAnterior.setHrFalt(0L);
        } else {
            subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));
        }
         // Compares whole minutes worked in both bands, extras included, with the load in minutes.
         // Within plus or minus tolDiaria a shortfall is added to normal daytime hours and a
         // surplus clears both extras, and missing time becomes 0 either way. Example: load 480,
         // worked 475, tolDiaria 10: tolerancia is -5, so 300,000 ms are added to normal daytime
         // hours.
         if (subAnterior.isToleranciaDiaria()) {
                long horasDiurnas = (long) difDiurnoAnt / 60000;
                long horasNoturnas = (long) difNoturnoAnt / 60000;
                long hrCargaHoraria = cargaHorariaTotal / 60000;
                long tt = horasDiurnas + horasNoturnas;
                int tolerancia = (int) (tt - hrCargaHoraria);
                if (tolerancia >= (subAnterior.getTolDiaria() * -1) && tolerancia <= subAnterior.getTolDiaria()) {
                    if (tolerancia <= 0) {
                        subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (((tolerancia * 60000) * -1)));
                    } else {
                        subAnterior.setHrExtDiurna((long) 0);
                        subAnterior.setHrExtNoturna((long) 0);
                    }
                    subAnterior.setHrFalt((long) 0);
                }
            }
        
    }
}
