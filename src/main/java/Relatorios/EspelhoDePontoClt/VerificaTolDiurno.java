/*
 * Matches one clock-in and clock-out pair against a day's scheduled periods and decides whether
 * each mark falls within its tolerance. It then books the worked time as normal, extra and missing
 * hours, split into day and night portions, where night means before 05:00 or from 22:00 on the
 * report date. verifica writes every total straight into a SubRelatorio: the current one when
 * diaAtual is true, subAnterior otherwise. Successive calls for the same day therefore build on
 * what earlier calls stored. To re-split the scheduled targets into day and night it calls
 * separacaoHrNoturno. All amounts are milliseconds, while tolerances are compared in whole
 * minutes.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no state of its own; every result lands in the SubRelatorio objects passed to verifica.
 */
public class VerificaTolDiurno {

    /**
     * Runs four stages in order: match the nearest scheduled entry and exit and test tolerances,
     * apply holiday and leave overrides, re-split the scheduled targets, then book the worked
     * span. Later stages read pE, pS and the two flags set by the first, so reordering them
     * changes results. subAnterior is only read when diaAtual is false, and must then be non-null.
     */
    public void verifica(SubRelatorio subRelatorio, SubRelatorio subAnterior, Calendar marcEntrada, Calendar marcSaida, boolean diaAtual) {
        // Index 0 is true when the entry mark is within tolerance of the matched scheduled entry,
        // and index 1 does the same for the exit. Both start false, so an empty period list counts
        // as out of tolerance.
        boolean retorno[] = {false, false};
        long difDiurno = 0, difNoturno = 0, horaNoturna = 0;
        // getCargaHor() is treated as minutes: 480 becomes 28,800,000 ms. horaDiurna starts as the
        // full workload and later has the night portion taken off.
        long horaDiurna = subRelatorio.getCargaHor() * 60000L;
        long cargaHorariaTotal = subRelatorio.getCargaHor() * 60000L;
        Calendar pE = null, pS = null;

        // Smallest gap found so far between a mark and a scheduled time. It is reset to
        // Long.MAX_VALUE before each exit search so the entry result cannot bias it.
        long distancia = Long.MAX_VALUE;
        Periodo periodoMenor = null;

        // Night boundaries are built on subRelatorio's date, even on the previous-day path. The
        // night window is therefore that morning up to 05:00 plus that evening from 22:00, and any
        // mark on a later date is past inicioNoturno.
        Calendar inicioNoturno = Calendar.getInstance();
        inicioNoturno.setTime(subRelatorio.getData());
        inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
        inicioNoturno.set(Calendar.MINUTE, 0);
        inicioNoturno.set(Calendar.SECOND, 0);
        Calendar fimDia = Calendar.getInstance();
        fimDia.setTime(subRelatorio.getData());
        fimDia.set(Calendar.HOUR_OF_DAY, 23);
        fimDia.set(Calendar.MINUTE, 59);
        fimDia.set(Calendar.SECOND, 0);
        Calendar fimNoturno2 = Calendar.getInstance();
        fimNoturno2.setTime(subRelatorio.getData());
        fimNoturno2.set(Calendar.HOUR_OF_DAY, 5);
        fimNoturno2.set(Calendar.MINUTE, 0);
        fimNoturno2.set(Calendar.SECOND, 0);

        int tolEntAnt, tolEntDep, tolSaidaAnt, tolSaidaDep;

        // Each branch takes tolerances and periods from the same report it will later update.
        if (diaAtual) {
            tolEntAnt = subRelatorio.getTolAntEntrada();
            tolEntDep = subRelatorio.getTolDepEntrada();
            tolSaidaAnt = subRelatorio.getTolAntSaida();
            tolSaidaDep = subRelatorio.getTolDepSaida();

            for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {
                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);
                Calendar horario = Calendar.getInstance();
                // The scheduled entry is rebuilt on the report date from the Periodo's hour,
                // minute and second, so only the time of day of getHrEntrada matters.
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difIda = Long.MAX_VALUE, difVolta = Long.MAX_VALUE;

                // difIda and difVolta both end up as the absolute gap between scheduled entry and
                // mark, so the test below keeps the smallest gap and the earliest listed period
                // wins a tie because the comparison is strict. Example: schedules 08:00 and 13:00
                // with a 12:40 mark give gaps of 4 h 40 and 20 minutes, so 13:00 is chosen.
                difIda = horario.getTimeInMillis() - marcEntrada.getTimeInMillis();
                if (difIda < 0) {
                    difIda *= -1;
                }
                difVolta = marcEntrada.getTimeInMillis() - horario.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta *= -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    periodoMenor = periodo;
                    pE = horario;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    periodoMenor = periodo;
                    pE = horario;
                }
            }
            // pE stays null only when the period list is empty, which leaves retorno[0] false.
            if (pE != null) {

                if (marcEntrada.getTimeInMillis() > pE.getTimeInMillis()) { //entrada atrasou
                    // Minutes come from integer division, so partial minutes are dropped. A mark
                    // at 08:07:30 against 08:00 counts as 7 minutes late and passes a late
                    // tolerance of 7. tolEntDep bounds lateness, tolEntAnt bounds arriving early,
                    // and an exact match always passes.
                    if ((marcEntrada.getTimeInMillis() - pE.getTimeInMillis()) / 60000 <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (marcEntrada.getTimeInMillis() < pE.getTimeInMillis()) {
                    if ((pE.getTimeInMillis() - marcEntrada.getTimeInMillis()) / 60000 <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else if (marcEntrada.getTimeInMillis() == pE.getTimeInMillis()) {//entrada no hr certo
                    retorno[0] = true;
                }
            }

            // The exit search repeats the nearest-time rule against getHrSaida, independent of
            // which period matched the entry, so pE and pS can come from different periods.
            distancia = Long.MAX_VALUE;
            for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {
                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);
                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

                long difIda = Long.MAX_VALUE, difVolta = Long.MAX_VALUE;

                difIda = horario.getTimeInMillis() - marcSaida.getTimeInMillis();
                if (difIda < 0) {
                    difIda *= -1;
                }
                difVolta = marcSaida.getTimeInMillis() - horario.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta *= -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    pS = horario;
                    periodoMenor = periodo;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    pS = horario;
                    periodoMenor = periodo;
                }
            }
            if (pS != null) {
                if (marcSaida.getTimeInMillis() > pS.getTimeInMillis()) { //saida atrasou
                    // Same whole-minute rule for the exit: tolSaidaDep bounds leaving late and
                    // tolSaidaAnt bounds leaving early.
                    if ((marcSaida.getTimeInMillis() - pS.getTimeInMillis()) / 60000 <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (marcSaida.getTimeInMillis() < pS.getTimeInMillis()) {//saida antecipou
                    if ((pS.getTimeInMillis() - marcSaida.getTimeInMillis()) / 60000 <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (marcSaida.getTimeInMillis() == pS.getTimeInMillis()) {//saida no hr certo
                    retorno[1] = true;
                }
            }
        } else {
            // Previous-day path: tolerances and periods come from subAnterior, but each scheduled
            // time is still placed on subRelatorio's date. A previous-day period is therefore
            // matched as though it ran on the report date.
            tolEntAnt = subAnterior.getTolAntEntrada();
            tolEntDep = subAnterior.getTolDepEntrada();
            tolSaidaAnt = subAnterior.getTolAntSaida();
            tolSaidaDep = subAnterior.getTolDepSaida();
            for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);
                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difIda = Long.MAX_VALUE, difVolta = Long.MAX_VALUE;

                difIda = horario.getTimeInMillis() - marcEntrada.getTimeInMillis();
                if (difIda < 0) {
                    difIda *= -1;
                }
                difVolta = marcEntrada.getTimeInMillis() - horario.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta *= -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    periodoMenor = periodo;
                    pE = horario;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    periodoMenor = periodo;
                    pE = horario;
                }
            }
            if (pE != null) {

                if (marcEntrada.getTimeInMillis() > pE.getTimeInMillis()) { //entrada atrasou
                    if ((marcEntrada.getTimeInMillis() - pE.getTimeInMillis()) / 60000 <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (marcEntrada.getTimeInMillis() < pE.getTimeInMillis()) {//entrada antecipou
                    if ((pE.getTimeInMillis() - marcEntrada.getTimeInMillis()) / 60000 <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else if (marcEntrada.getTimeInMillis() == pE.getTimeInMillis()) {//entrada no hr certo
                    retorno[0] = true;
                }
            }

            distancia = Long.MAX_VALUE;
            // Exit search over subAnterior's periods, using the same nearest-time and tie rule as
            // above.
            for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);
                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
                long difIda = Long.MAX_VALUE, difVolta = Long.MAX_VALUE;

                difIda = horario.getTimeInMillis() - marcSaida.getTimeInMillis();
                if (difIda < 0) {
                    difIda *= -1;
                }
                difVolta = marcSaida.getTimeInMillis() - horario.getTimeInMillis();

                if (difVolta < 0) {
                    difVolta *= -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    pS = horario;
                    periodoMenor = periodo;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    pS = horario;
                    periodoMenor = periodo;
                }
            }
            if (pS != null) {
                if (marcSaida.getTimeInMillis() > pS.getTimeInMillis()) { //saida atrasou
                    if ((marcSaida.getTimeInMillis() - pS.getTimeInMillis()) / 60000 <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (marcSaida.getTimeInMillis() < pS.getTimeInMillis()) {//saida antecipou
                    if ((pS.getTimeInMillis() - marcSaida.getTimeInMillis()) / 60000 <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (marcSaida.getTimeInMillis() == pS.getTimeInMillis()) {//saida no hr certo
                    retorno[1] = true;
                }
            }
        }

        // Normal day and night targets default to the values stored on the report being updated.
        // They are reloaded after any re-split below.
        long hrNormalDiurna = subRelatorio.getCargaHorDiurna();
        long hrNormalNoturna = subRelatorio.getCargaHorNoturna();
        if (diaAtual) {
            hrNormalDiurna = subRelatorio.getCargaHorDiurna();
            hrNormalNoturna = subRelatorio.getCargaHorNoturna();
            // On a holiday, both tolerance flags are forced off, so the span is measured from the
            // raw marks. Without a special schedule (getJornadaEsp null) the workload also drops
            // to zero. That skips the re-split below and sends the time booked against the
            // workload of a non-hourly report to extra hours.
            if (subRelatorio.getFeriado() != null) {
                if (subRelatorio.getJornadaEsp() == null) {
                    cargaHorariaTotal = 0;
                }
                retorno[0] = false;
                retorno[1] = false;
            }

            // A leave whose type equals p, ignoring case, zeroes the workload and clears both
            // flags, like a holiday without a special schedule.
            if (subRelatorio.getAfastamento() != null && subRelatorio.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                cargaHorariaTotal = 0;
                retorno[0] = false;
                retorno[1] = false;
            }
        } else {
            // The workload is reloaded from subAnterior. The holiday test reads subAnterior, but
            // the special-schedule test still reads subRelatorio.
            horaDiurna = subAnterior.getCargaHor() * 60000L;
            cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;
            if (subAnterior.getFeriado() != null) {
                if (subRelatorio.getJornadaEsp() == null) {
                    cargaHorariaTotal = 0;
                }
                retorno[0] = false;
                retorno[1] = false;
            }
            if (subAnterior.getAfastamento() != null && subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                cargaHorariaTotal = 0;
                retorno[0] = false;
                retorno[1] = false;
            }
            hrNormalDiurna = subAnterior.getCargaHorDiurna();
            hrNormalNoturna = subAnterior.getCargaHorNoturna();
        }

        // Targets are only re-split when both an entry and an exit were matched and there is a
        // workload to split.
        if (pE != null && pS != null && cargaHorariaTotal > 0) {

            //verifica hora noturna ou diurna (se essa hora pertence a um dia ou outro)
            if (diaAtual) {
                //para pegar o periodo (inicio, e depois retorno)
                boolean calculaCargahoraria = false;
                // getUltimaPeriodoAnalisado gets scheduled times appended in pairs, entry then
                // exit, so its last two elements are the most recently split period.
                // Calendar.equals compares the instant and calendar settings. When they match pE
                // and pS, calculaCargahoraria becomes true and the split is skipped.
                if (!subRelatorio.getUltimaPeriodoAnalisado().isEmpty()) {
                    if (subRelatorio.getUltimaPeriodoAnalisado().get(subRelatorio.getUltimaPeriodoAnalisado().size() - 2).equals(pE) && subRelatorio.getUltimaPeriodoAnalisado().get(subRelatorio.getUltimaPeriodoAnalisado().size() - 1).equals(pS)) {
                        calculaCargahoraria = true;
                    }
                }

                if (!calculaCargahoraria) {
                    // horaNoturna is still zero here, so separacaoHrNoturno returns only the night
                    // time inside this scheduled period.
                    horaNoturna = separacaoHrNoturno(pE, fimNoturno2, horaNoturna, inicioNoturno, pS);
                    // The day target becomes the whole workload minus all night time booked so far
                    // plus this period's, while the night target accumulates. Example: workload
                    // 480 min, no earlier night time, period 20:00 to 23:00. That gives 1 h of
                    // night, so the targets become 7 h day and 1 h night.
                    horaDiurna -= horaNoturna + hrNormalNoturna;

                    subRelatorio.setCargaHorDiurna(horaDiurna);
                    subRelatorio.setCargaHorNoturna(hrNormalNoturna + horaNoturna);
                    hrNormalDiurna = subRelatorio.getCargaHorDiurna();
                    hrNormalNoturna = subRelatorio.getCargaHorNoturna();
                    // Recording the pair here is what lets the check above skip a repeated call
                    // for the same period.
                    subRelatorio.setUltimaPeriodoAnalisado(pE);
                    subRelatorio.setUltimaPeriodoAnalisado(pS);
                }
            } else {
                // On the previous-day path there is no repeat check. Each call adds this period's
                // night time to subAnterior's stored night target again.
                horaDiurna = subAnterior.getCargaHor() * 60000L;
                cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;
                horaNoturna = separacaoHrNoturno(pE, fimNoturno2, horaNoturna, inicioNoturno, pS);
                horaDiurna -= horaNoturna + hrNormalNoturna;
                subAnterior.setCargaHorDiurna(horaDiurna);
                subAnterior.setCargaHorNoturna(hrNormalNoturna + horaNoturna);
                hrNormalDiurna = subAnterior.getCargaHorDiurna();
                hrNormalNoturna = subAnterior.getCargaHorNoturna();
            }
        }

        //calculo de horas extras
        if (!retorno[0] && !retorno[1]) {   //entrada e saida fora da tolerancia

            // Neither mark is within tolerance, so the real marks are measured and split at 05:00
            // and 22:00 of the report date. Example: entry 18:00, exit 23:30 gives 4 h day and 1 h
            // 30 night. Entry 03:00, exit 07:00 gives 2 h night and 2 h day.
            if (marcEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { //entrada antes de iniciar o noturno (antes de 22:00)
                if (marcEntrada.getTimeInMillis() > fimNoturno2.getTimeInMillis()) { //entrada depois de encerrar o noturno (depois de 05:00)

                    if (marcSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { //saida antes de iniciar o noturno (antes de 22:00)
                        difDiurno += marcSaida.getTimeInMillis() - marcEntrada.getTimeInMillis();
                    } else {//saida depois de iniciar o noturno (dps de 22:00)
                        // An exit on the next day is also past 22:00, so its after-midnight time
                        // counts as night: exit 02:00 next day yields 4 h of night.
                        difNoturno += marcSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurno += inicioNoturno.getTimeInMillis() - marcEntrada.getTimeInMillis();
                    }
                } else {//entrada antes de encerrar o noturno (antes de 05:00)
                    if (marcSaida.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {//saida antes de encerrar o noturno
                        difNoturno += marcSaida.getTimeInMillis() - marcEntrada.getTimeInMillis();
                    } else {//saida depois de encerrar o noturno
                        difNoturno += fimNoturno2.getTimeInMillis() - marcEntrada.getTimeInMillis();
                        difDiurno += marcSaida.getTimeInMillis() - fimNoturno2.getTimeInMillis();
                    }
                }
            } else {//entrada depois de iniciar o noturno (depois de 22:00)
                // From 22:00 on, the whole span is night.
                difNoturno = marcSaida.getTimeInMillis() - marcEntrada.getTimeInMillis();
            }
        } else {//entrada ou saida dentro da tolerancia
            // Both marks within tolerance: scheduled pE and pS replace the marks, so small early
            // or late deviations are booked exactly as scheduled.
            if (retorno[0] && retorno[1]) { //entrada e saida dentro da tolerancia
                //verifica se entrou antes do inicio do noturno (antes de 22:00)
                if (pE.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                    //verifica se entrou depois do final noturno (dps de 05:00)
                    if (pE.getTimeInMillis() > fimNoturno2.getTimeInMillis()) {
                        if (pS.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { //antes de 22:00
                            difDiurno += pS.getTimeInMillis() - pE.getTimeInMillis();
                        } else {
                            difNoturno += pS.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                            difDiurno += inicioNoturno.getTimeInMillis() - pE.getTimeInMillis();
                        }
                    } else {//dentro do final noturno (antes de 05:00)
                        // The branch here is picked by the real exit mark, while the amounts use
                        // the scheduled exit pS.
                        if (marcSaida.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {
                            difNoturno += pS.getTimeInMillis() - pE.getTimeInMillis();
                        } else {//dps do final noturno (dps de 05:00)
                            difNoturno += fimNoturno2.getTimeInMillis() - pE.getTimeInMillis();
                            difDiurno += pS.getTimeInMillis() - fimNoturno2.getTimeInMillis();
                        }
                    }
                } else {//depois de 22:00
                    difNoturno = pS.getTimeInMillis() - pE.getTimeInMillis();
                }
            } else {//somente entrada ou somente saida dentro da tolerancia
                // Only the entry is within tolerance: measure from scheduled pE to the real exit
                // mark, with the same 05:00 and 22:00 splits.
                if (retorno[0] && !retorno[1]) {//entrada dentro da tolerancia, saida fora
                    if (pE.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        if (pE.getTimeInMillis() > fimNoturno2.getTimeInMillis()) {
                            if (marcSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                                difDiurno += marcSaida.getTimeInMillis() - pE.getTimeInMillis();
                            } else {
                                difNoturno += marcSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                                difDiurno += inicioNoturno.getTimeInMillis() - pE.getTimeInMillis();
                            }
                        } else {
                            if (marcSaida.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {
                                difNoturno += marcSaida.getTimeInMillis() - pE.getTimeInMillis();
                            } else {
                                difNoturno += fimNoturno2.getTimeInMillis() - pE.getTimeInMillis();
                                difDiurno += marcSaida.getTimeInMillis() - fimNoturno2.getTimeInMillis();
                            }
                        }
                    } else {
                        difNoturno = marcSaida.getTimeInMillis() - pE.getTimeInMillis();
                    }
                } else if (!retorno[0] && retorno[1]) {
                    if (marcEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        if (marcEntrada.getTimeInMillis() > fimNoturno2.getTimeInMillis()) {
                            if (pS.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                                difDiurno += pS.getTimeInMillis() - marcEntrada.getTimeInMillis();
                            } else {
                                difNoturno += pS.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                                difDiurno += inicioNoturno.getTimeInMillis() - marcEntrada.getTimeInMillis();
                            }
                        } else {
                            if (pS.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {
                                difNoturno += pS.getTimeInMillis() - marcEntrada.getTimeInMillis();
                            } else {
                                difNoturno += fimNoturno2.getTimeInMillis() - marcEntrada.getTimeInMillis();
                                difDiurno += pS.getTimeInMillis() - fimNoturno2.getTimeInMillis();
                            }
                        }
                    } else {
                        difNoturno = pS.getTimeInMillis() - marcEntrada.getTimeInMillis();
                    }
                }
            }
        }

        /*se a hora calculada esta dentro da faixa da tolerancia significa que a falta nao ira descontar (hora normal) e sim entrara com horas extras.
        
         se esta fora da tolerancia, entrara a carga hora normal e entao as horas restates (mais ou menos) serao calculadas
         */
        if (diaAtual) {
            // Current-day booking. horasFaltas starts from the missing time already stored, which
            // this call reduces.
            long horasFaltas = (subRelatorio.getHrFalt());

            // Entry before 05:00: night time worked pays off missing time first, then day time
            // does the same. Example: 2 h missing and 3 h night give -1 h. A non-hourly report
            // then gets 1 h extra night and 2 h normal night, and missing time becomes zero.
            if (marcEntrada.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {//entrada durante o horario noturno, e nao no diurno
                horasFaltas -= difNoturno;

                if (horasFaltas < 0 && subRelatorio.isHorista() == false) {//caso este com hora extra sobre falta
                    long horasExtrasNoturnas = subRelatorio.getHrExtNoturna();
                    subRelatorio.setHrExtNoturna((horasExtrasNoturnas + ((horasFaltas * -1))));

                    long horasNormaisNoturnas = subRelatorio.getHrNormNoturna();
                    subRelatorio.setHrNormNoturna((horasNormaisNoturnas + (difNoturno - (horasFaltas * -1))));
                    subRelatorio.setHrFalt(0);
                } else {//caso não (possui falta)
                    // No overflow, or an hourly report: all of it is normal night time and missing
                    // time drops by the same amount. For an hourly report that can go below zero.
                    long horasNormaisNoturnas = subRelatorio.getHrNormNoturna();
                    horasFaltas = subRelatorio.getHrFalt();
                    subRelatorio.setHrNormNoturna((horasNormaisNoturnas + difNoturno));
                    subRelatorio.setHrFalt(horasFaltas - difNoturno);
                }
                // Missing time is reloaded after the night step so day time is offset against what
                // is left.
                horasFaltas = subRelatorio.getHrFalt();
                horasFaltas -= difDiurno;

                if (horasFaltas < 0 && subRelatorio.isHorista() == false) {//caso este com hora extra sobre falta
                    long horasExtrasDiurnas = subRelatorio.getHrExtDiurna();
                    subRelatorio.setHrExtDiurna(horasExtrasDiurnas + ((horasFaltas * -1)));

                    long horasNormaisDiurnas = subRelatorio.getHrNormDiurna();
                    subRelatorio.setHrNormDiurna(horasNormaisDiurnas + (difDiurno - (horasFaltas * -1)));
                    subRelatorio.setHrFalt(0);
                } else {//caso não (possui falta)
                    long horasNormaisDiurnas = subRelatorio.getHrNormDiurna();
                    horasFaltas = subRelatorio.getHrFalt();
                    subRelatorio.setHrNormDiurna(horasNormaisDiurnas + difDiurno);
                    subRelatorio.setHrFalt(horasFaltas - difDiurno);
                }

                // Daily tolerance in whole minutes: extra minutes minus missing minutes, kept only
                // if within plus or minus getTolDiaria(). A net shortfall or zero moves the
                // missing time into normal day time; a net surplus cancels the extras. Example: no
                // extras, 5 missing minutes and tolerance 10 give -5, so those 5 minutes become
                // normal time.
                if (subRelatorio.isToleranciaDiaria()) {
                    long horasDiurnas = subRelatorio.getHrExtDiurna() / 60000;
                    long horasNoturnas = subRelatorio.getHrExtNoturna() / 60000;
                    long hrCargaHoraria = subRelatorio.getHrFalt() / 60000;

                    if ((int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria) >= subRelatorio.getTolDiaria() * -1
                            && (int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria) <= subRelatorio.getTolDiaria()) {
                        if ((int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria) <= 0) {
                            subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna() + subRelatorio.getHrFalt());
                            subRelatorio.setHrFalt(0);
                        } else {
                            subRelatorio.setHrExtDiurna(0);
                            subRelatorio.setHrExtNoturna(0);
                        }
                    }
                }
            } else {//entrada a partir do fim do horario noturno (05:00)
                // Entry at or after 05:00: the normal plus extra time already stored is added to
                // this span. The caps below therefore apply to the day's running total, not to
                // this pair alone.
                difDiurno += subRelatorio.getHrNormDiurna() + subRelatorio.getHrExtDiurna();
                difNoturno += subRelatorio.getHrNormNoturna() + subRelatorio.getHrExtNoturna();
                if (subRelatorio.isHorista() == false) {
                    if (cargaHorariaTotal > 0) {
                        // Non-hourly with a workload: day and night are each capped at their
                        // targets, and the excess becomes extra. Example: 8 h day target, 4 h
                        // stored plus 5 h now is 9 h, booked as 8 h normal and 1 h extra.
                        if (difDiurno >= hrNormalDiurna) {
                            subRelatorio.setHrExtDiurna(difDiurno - hrNormalDiurna);
                            subRelatorio.setHrNormDiurna(hrNormalDiurna);
                        } else if (difDiurno < hrNormalDiurna) {
                            subRelatorio.setHrNormDiurna(difDiurno);
                        }
                        if (difNoturno >= hrNormalNoturna) {
                            subRelatorio.setHrExtNoturna(difNoturno - hrNormalNoturna);
                            subRelatorio.setHrNormNoturna(hrNormalNoturna);
                        } else if (difNoturno < hrNormalNoturna) {
                            subRelatorio.setHrNormNoturna(difNoturno);
                        }
                    } else {
                        // No workload, as after a holiday without special schedule or a type p
                        // leave: the whole running total is extra.
                        subRelatorio.setHrExtDiurna(difDiurno);
                        subRelatorio.setHrExtNoturna(difNoturno);
                    }
                } else {
                    // Hourly reports book everything as normal time and carry no missing time.
                    subRelatorio.setHrNormDiurna(difDiurno);
                    subRelatorio.setHrNormNoturna(difNoturno);
                    subRelatorio.setHrFalt(0);
                }
            }
            //arrendontamento para hr normal
            if (!subRelatorio.isHorista() && (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()) < cargaHorariaTotal) {
                //se a soma das horas normais (diurna e noturna) dar menor que a carga horaria total
                if (subRelatorio.getHrNormDiurna() < hrNormalDiurna && subRelatorio.getHrExtNoturna() > 0) {
                    // Normal time is below the workload. Extra night time fills the day target's
                    // shortfall but is booked as normal night time. Example: day target 7 h, 6 h
                    // normal day, 1 h 30 extra night. The 1 h shortfall moves into normal night,
                    // leaving 30 minutes extra night.
                    long horaNoturno = subRelatorio.getHrNormNoturna();
                    //completa as horas normais com as horas extras noturnas, ate o que falta da hora normal diurna
                    if (hrNormalDiurna - subRelatorio.getHrNormDiurna() > subRelatorio.getHrExtNoturna()) {
                        subRelatorio.setHrNormNoturna(horaNoturno + subRelatorio.getHrExtNoturna());
                        subRelatorio.setHrExtNoturna(0);
                    } else if ((hrNormalDiurna - subRelatorio.getHrNormDiurna()) <= subRelatorio.getHrExtNoturna()) {
                        subRelatorio.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subRelatorio.getHrNormDiurna()));
                        long extraNoturno = subRelatorio.getHrExtNoturna() - (hrNormalDiurna - subRelatorio.getHrNormDiurna());
                        subRelatorio.setHrExtNoturna(extraNoturno);
                    }
                } else if (subRelatorio.getHrNormNoturna() < hrNormalNoturna && subRelatorio.getHrExtDiurna() > 0) {
                    // Mirror case: extra day time becomes normal day time, up to the night
                    // target's shortfall.
                    long horaDiurno = subRelatorio.getHrNormDiurna();
                    //mesma logica de cima só que inversa
                    if (hrNormalNoturna - subRelatorio.getHrNormNoturna() > subRelatorio.getHrExtDiurna()) {
                        subRelatorio.setHrNormDiurna(horaDiurno + subRelatorio.getHrExtDiurna());
                        subRelatorio.setHrExtDiurna(0);
                    } else if (hrNormalNoturna - subRelatorio.getHrNormNoturna() <= subRelatorio.getHrExtDiurna()) {
                        subRelatorio.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subRelatorio.getHrNormNoturna()));
                        long extraDiurno = subRelatorio.getHrExtDiurna() - (hrNormalNoturna - subRelatorio.getHrNormNoturna());
                        subRelatorio.setHrExtDiurna(extraDiurno);
                    }
                }
            }
            //aplica falta ao horario, se ouver
            if ((subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()) > cargaHorariaTotal) {
                // Missing time is the workload minus all normal time and never goes negative; when
                // the two are equal, the else branch also yields zero.
                subRelatorio.setHrFalt(0);
            } else {
                subRelatorio.setHrFalt(cargaHorariaTotal - (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()));
            }

            // difDiurno and difNoturno hold the running total only when the entry was at or after
            // 05:00; before 05:00 they hold only this pair.
            if (subRelatorio.isToleranciaDiaria()) {
                long horasDiurnas = difDiurno / 60000;
                long horasNoturnas = difNoturno / 60000;
                long hrCargaHoraria = cargaHorariaTotal / 60000;

                // Worked minutes minus workload minutes. Example: workload 480 min, 474 worked,
                // tolerance 10 gives -6, so 6 minutes (360,000 ms) are added to normal day time.
                // 485 worked gives +5 and zeroes the extras. Either way missing time becomes zero.
                int tolerancia = (int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria);

                if (tolerancia >= subRelatorio.getTolDiaria() * -1
                        && tolerancia <= subRelatorio.getTolDiaria()) {
                    if (tolerancia <= 0) {
                        // tolerancia is at most zero here, so multiplying by -1 turns the
                        // shortfall into a positive millisecond amount, computed in int
                        // arithmetic.
                        subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna() + (tolerancia * 60000 * -1));
                    } else {
                        subRelatorio.setHrExtDiurna(0);
                        subRelatorio.setHrExtNoturna(0);
                    }
                    subRelatorio.setHrFalt(0);
                }
            }
        } else {
            // Previous-day booking follows the current-day rule from 05:00 on, but against
            // subAnterior and without the 05:00 test. Stored normal plus extra time is added
            // first, then capped by the targets.
            difDiurno += subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna();
            difNoturno += subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna();
            if (subAnterior.isHorista() == false) {
                if (cargaHorariaTotal > 0) {
                    if (difDiurno >= hrNormalDiurna) {
                        subAnterior.setHrExtDiurna(difDiurno - hrNormalDiurna);
                        subAnterior.setHrNormDiurna(hrNormalDiurna);
                    } else if (difDiurno < hrNormalDiurna) {
                        subAnterior.setHrNormDiurna(difDiurno);
                    }

                    if (difNoturno >= hrNormalNoturna) {
                        subAnterior.setHrExtNoturna(difNoturno - hrNormalNoturna);
                        subAnterior.setHrNormNoturna(hrNormalNoturna);
                    } else if (difNoturno < hrNormalNoturna) {
                        subAnterior.setHrNormNoturna(difNoturno);
                    }
                } else {
                    subAnterior.setHrExtDiurna(difDiurno);
                    subAnterior.setHrExtNoturna(difNoturno);
                }
            } else {
                subAnterior.setHrNormDiurna(difDiurno);
                subAnterior.setHrNormNoturna(difNoturno);
                subAnterior.setHrFalt(0);
            }

            //arrendontamento para hr normal
            if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) < cargaHorariaTotal) {
                //se a soma das horas normais (diurna e noturna) dar menor que a carga horaria total
                if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {
                    // Same transfer of extra time into normal time as on the current-day path, but
                    // here hourly reports get it too.
                    long horaNoturno = subAnterior.getHrNormNoturna();
                    //completa as horas normais com as horas extras noturnas, ate o que falta da hora normal diurna
                    if (hrNormalDiurna - subAnterior.getHrNormDiurna() > subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                        subAnterior.setHrExtNoturna(0);
                    } else if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) <= subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
                        long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                        subAnterior.setHrExtNoturna(extraNoturno);
                    }
                } else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
                    long horaDiurno = subAnterior.getHrNormDiurna();
                    //mesma logica de cima só que inversa
                    if (hrNormalNoturna - subAnterior.getHrNormNoturna() > subAnterior.getHrExtDiurna()) {
                        subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
                        subAnterior.setHrExtDiurna(0);
                    } else if (hrNormalNoturna - subAnterior.getHrNormNoturna() <= subAnterior.getHrExtDiurna()) {
                        subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
                        long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
                        subAnterior.setHrExtDiurna(extraDiurno);
                    }
                }
            }
            //aplica falta ao horario, se ouver
            if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) > cargaHorariaTotal) {
                // Missing time is recomputed from the workload, never negative, as on the
                // current-day path.
                subAnterior.setHrFalt(0);
            } else {
                subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));
            }

            if (subAnterior.isToleranciaDiaria()) {
                long horasDiurnas = difDiurno / 60000;
                long horasNoturnas = difNoturno / 60000;
                long hrCargaHoraria = cargaHorariaTotal / 60000;

                // Daily tolerance against subAnterior's running total, with the same minute rule
                // and outcome as the current-day path.
                int tolerancia = (int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria);

                if (tolerancia >= subAnterior.getTolDiaria() * -1
                        && tolerancia <= subAnterior.getTolDiaria()) {
                    if (tolerancia <= 0) {
                        subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (tolerancia * 60000 * -1));
                    } else {
                        subAnterior.setHrExtDiurna(0);
                        subAnterior.setHrExtNoturna(0);
                    }
                    subAnterior.setHrFalt(0);
                }
            }
        }
    }

    /**
     * Adds the night time of scheduled span pE to pS to horaNoturna, with night meaning before
     * fimNoturno2 or after inicioNoturno on one date. It works by offsets: time from pE up to
     * 05:00 is added and time from pS up to 05:00 subtracted, mirrored at 22:00. With a start of
     * 0, 03:00 to 23:00 gives 2 h plus 1 h, 3 h in all. 03:00 to 04:00 gives 2 h minus 1 h, and
     * 22:30 to 23:30 gives 1 h 30 minus 30 minutes. The offsets equal the night overlap when pE is
     * not later than pS.
     */
    public long separacaoHrNoturno(Calendar pE, Calendar fimNoturno2, long horaNoturna, Calendar inicioNoturno, Calendar pS) {
        //entrada do periodo
        if (pE.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {//antes do fim do noturno (05:00)
            horaNoturna += fimNoturno2.getTimeInMillis() - pE.getTimeInMillis();
        }
        if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {//depois do inicio do noturno (22:00)
            horaNoturna -= pE.getTimeInMillis() - inicioNoturno.getTimeInMillis();
        }
        //saida do periodo
        if (pS.getTimeInMillis() < fimNoturno2.getTimeInMillis()) {//antes do fim do noturno (05:00)
            horaNoturna -= fimNoturno2.getTimeInMillis() - pS.getTimeInMillis();
        }
        if (pS.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {//depois do inicio do noturno (22:00)
            horaNoturna += pS.getTimeInMillis() - inicioNoturno.getTimeInMillis();
        }
        // Returns the input plus this span's night time, so passing a running total accumulates
        // it.
        return horaNoturna;
    }
}
