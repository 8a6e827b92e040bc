/*
 * Reclassifies a shift that crosses midnight into daytime and night-time worked time on the
 * earlier day's record, using an entry punch on that record and an exit punch on the following
 * day's record. The method first matches each punch to the nearest scheduled entry or exit among
 * the earlier record's periods and checks it against the entry and exit tolerances. A punch within
 * tolerance is replaced by its scheduled time. The resulting span is then split around a night
 * window from 20:00 on the first date to 04:00 on the second, added to the totals already stored,
 * and written back as normal, extra and missing time in milliseconds. The second record supplies
 * only its date; every tolerance, period, workload and result belongs to the earlier record, which
 * is changed in place.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no state; each call works only on its arguments.
 */
public class VerificaTolNoturnoVirada {
    /**
     * entrada is compared with scheduled entries placed on subAnterior's date, and saida with
     * scheduled exits placed on subRelatorio's date. Nothing is returned; every result goes
     * through subAnterior's setters.
     */
    public void verifica(SubRelatorio subAnterior, SubRelatorio subRelatorio, Calendar entrada, Calendar saida) {
        // Tolerances are whole minutes. Each entry and exit pair gives how far before (Ant) and
        // after (Dep) the scheduled time a punch may land and still be snapped to it.
        int tolEntAnt_ = subAnterior.getTolAntEntrada();
        int tolEntDep_ = subAnterior.getTolDepEntrada();
        int tolSaidaAnt_ = subAnterior.getTolAntSaida();
        int tolSaidaDep_ = subAnterior.getTolDepSaida();
        boolean[] retorno = {false, false};
        Long difDiurnoAnt = Long.parseLong("0");
        Long difNoturnoAnt = Long.parseLong("0");
        // cargaHor is in minutes and becomes milliseconds here so it can be compared with the time
        // sums below; 480 minutes becomes 28,800,000 ms. It is later forced to zero for holidays
        // without a special schedule and for leave of type p.
        long cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;
        // Night window start is 20:00:00 on the earlier record's date. Only hour, minute and
        // second are set, so any milliseconds in that date carry over.
        Calendar inicioNoturno_ = Calendar.getInstance();
        inicioNoturno_.setTime(subAnterior.getData());
        inicioNoturno_.set(Calendar.HOUR_OF_DAY, 20);
        inicioNoturno_.set(Calendar.MINUTE, 0);
        inicioNoturno_.set(Calendar.SECOND, 0);
        // Night window end is 04:00:00 on the later record's date, so a shift from 22:00 to 06:00
        // has 6 night hours (22:00 to 04:00) and 2 daytime hours.
        Calendar fimNoturno_ = Calendar.getInstance();
        fimNoturno_.setTime(subRelatorio.getData());
        fimNoturno_.set(Calendar.HOUR_OF_DAY, 4);
        fimNoturno_.set(Calendar.MINUTE, 0);
        fimNoturno_.set(Calendar.SECOND, 0);
        Periodo periodo = null;
        Periodo periodoMenor = null;
        Calendar entradaPeriodo = null;
        Calendar saidaPeriodo = null;
        // Smallest absolute gap found so far between the entry punch and a scheduled entry; any
        // real gap beats this starting value.
        long distancia = Long.MAX_VALUE;
        // Scans the earlier record's periods for the scheduled entry closest to the punch. With an
        // empty list, entradaPeriodo stays null and the entry flag stays false.
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
            periodo = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar horarioPeriodo = Calendar.getInstance();
            horarioPeriodo.setTime(subAnterior.getData());
            horarioPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
            horarioPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
            horarioPeriodo.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
            long dif = Long.MAX_VALUE;
            long difInv = Long.MAX_VALUE;
            // dif and difInv are the absolute value of the same difference, so they are always
            // equal and the first branch below is taken. Its strict < keeps the earlier period in
            // the list on a tie.
            dif = horarioPeriodo.getTimeInMillis() - entrada.getTimeInMillis();
            if (dif < 0) {
                dif = dif * -1;
            }
            difInv = entrada.getTimeInMillis() - horarioPeriodo.getTimeInMillis();
            if (difInv < 0) {
                difInv = difInv * -1;
            }
            if (dif <= difInv) {
                if (dif < distancia) {
                    distancia = dif;
                    entradaPeriodo = horarioPeriodo;
                    periodoMenor = periodo;
                }
            } else if (difInv < distancia) {
                distancia = difInv;
                entradaPeriodo = horarioPeriodo;
                periodoMenor = periodo;
            }
        }
        // Sets the entry flag when the punch is within tolerance of the chosen scheduled entry: at
        // most tolEntDep_ minutes after it, at most tolEntAnt_ minutes before it, or exactly on
        // it.
        if ((entradaPeriodo != null)) {
            if (entrada.getTimeInMillis() > entradaPeriodo.getTimeInMillis()) {
                // Integer division truncates to whole minutes. With tolEntDep_ = 10, a punch 10
                // min 59 s late counts as 10 minutes and is accepted, while one 11 minutes late is
                // not.
                if ((entrada.getTimeInMillis() - entradaPeriodo.getTimeInMillis()) / (60 * 1000) <= tolEntDep_) {
                    retorno[0] = true;
                }
            } else if (entrada.getTimeInMillis() < entradaPeriodo.getTimeInMillis()) {
                if ((entradaPeriodo.getTimeInMillis() - entrada.getTimeInMillis()) / (60 * 1000) <= tolEntAnt_) {
                    retorno[0] = true;
                }
            } else if (entrada.getTimeInMillis() == entradaPeriodo.getTimeInMillis()) {
                retorno[0] = true;
            }
        }
        // Resets the distance before the exit search, which goes through the same list of periods.
        distancia = Long.MAX_VALUE;
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
            periodo = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar horarioPeriodo = Calendar.getInstance();
            // Scheduled exits are placed on the later record's date, so a period ending at 06:00
            // is compared with 06:00 of the day after the shift began.
            horarioPeriodo.setTime(subRelatorio.getData());
            horarioPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
            horarioPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
            horarioPeriodo.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
            long dif = Long.MAX_VALUE;
            long difInv = Long.MAX_VALUE;
            dif = horarioPeriodo.getTimeInMillis() - saida.getTimeInMillis();
            if (dif < 0) {
                dif = dif * -1;
            }
            difInv = saida.getTimeInMillis() - horarioPeriodo.getTimeInMillis();
            if (difInv < 0) {
                difInv = difInv * -1;
            }
            // em caso de empate, prevalece o último período
            if (dif <= difInv && dif < distancia) {
                // Reached when the gap is strictly smaller than the best found so far.
                distancia = dif;
                saidaPeriodo = horarioPeriodo;
                periodoMenor = periodo;
            } else if (difInv <= distancia) {
                // Because difInv equals dif, this branch runs only when the gap equals the best so
                // far, after the strict test above failed; this is how a later period takes a tie.
                distancia = difInv;
                saidaPeriodo = horarioPeriodo;
                periodoMenor = periodo;
            }
        } // fim do for
        // Same tolerance test as for the entry, using the exit tolerances; the result goes into
        // retorno[1].
        if ((saidaPeriodo != null)) {
            if (saida.getTimeInMillis() > saidaPeriodo.getTimeInMillis()) {
                if ((saida.getTimeInMillis() - saidaPeriodo.getTimeInMillis()) / (60 * 1000) <= tolSaidaDep_) {
                    retorno[1] = true;
                }
            } else if (saida.getTimeInMillis() < saidaPeriodo.getTimeInMillis()) {
                if ((saidaPeriodo.getTimeInMillis() - saida.getTimeInMillis()) / (60 * 1000) <= tolSaidaAnt_) {
                    retorno[1] = true;
                }
            } else if (saida.getTimeInMillis() == saidaPeriodo.getTimeInMillis()) {
                retorno[1] = true;
            }
        }
        // Daytime and night-time normal workloads. They are compared directly with the millisecond
        // sums to separate normal from extra time.
        long hrNormalDiurna = subAnterior.getCargaHorDiurna();
        long hrNormalNoturna = subAnterior.getCargaHorNoturna();
        // On a holiday, both punches are treated as outside tolerance, so the raw punch times are
        // used. The expected workload is dropped only when no special schedule applies.
        if (subAnterior.getFeriado() != null) {
            if (subAnterior.getJornadaEsp() == null) {
                cargaHorariaTotal = 0;
            }
            retorno[0] = false;
            retorno[1] = false;
        }

        // Leave of type p (in either case) drops the workload and ignores tolerances the same way.
        // Other leave types change nothing here.
        if (subAnterior.getAfastamento() != null) {
            if (subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                cargaHorariaTotal = 0;
                retorno[0] = false;
                retorno[1] = false;
            }
        }
        //abaixo foi verificado que se ambos são falsos, não é suprimido a diferença
        if (retorno[0] == false && retorno[1] == false) {
            // aqui será contado a batida de entrada e de saída, desconsiderando o tempo que deveria estar preenchido
            if (entrada.getTimeInMillis() > inicioNoturno_.getTimeInMillis()) {
                // Both punches are outside tolerance, so the raw entry and exit are split around
                // the night window. For example, 21:00 to 05:00 gives 7 night hours (21:00 to
                // 04:00) and 1 daytime hour (04:00 to 05:00).
                if (saida.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                    //calcula tempo entre a entrada e a saída, todo ele em noturno.

                    difNoturnoAnt = difNoturnoAnt + (saida.getTimeInMillis() - entrada.getTimeInMillis());

                } else {
                    // a entrada é depois das 20 horas mas a saída é depois das 4 horas
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - entrada.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                }
            } else {
                // entrada é anterior ao inicio do horário noturno
                difDiurnoAnt = difDiurnoAnt + (inicioNoturno_.getTimeInMillis() - entrada.getTimeInMillis());
                if (saida.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                    // a saida é anterior ao fim do horário noturno
                    difNoturnoAnt = difNoturnoAnt + (saida.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                } else {
                    // a saida é posterior ao fim do horário noturno
                    difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                    difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                }
            }
        } else {
            // Both punches are within tolerance, so the scheduled entry and exit are split
            // instead. A 19:55 entry and 06:03 exit against a 20:00 to 06:00 schedule count as
            // exactly 8 night hours and 2 daytime hours.
            if ((retorno[0] == true) && (retorno[1] == true)) {
                if (entradaPeriodo.getTimeInMillis() > inicioNoturno_.getTimeInMillis()) {
                    if (saidaPeriodo.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                        //calcula tempo entre a entrada e a saída, todo ele em noturno.
                        difNoturnoAnt = difNoturnoAnt + (saidaPeriodo.getTimeInMillis() - entradaPeriodo.getTimeInMillis());

                    } else {
                        // a entrada é depois das 20 horas mas a saída é depois das 4 horas
                        difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - entradaPeriodo.getTimeInMillis());
                        difDiurnoAnt = difDiurnoAnt + (saidaPeriodo.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                    }
                } else {
                    // entrada é anterior ao inicio do horário noturno
                    difDiurnoAnt = difDiurnoAnt + (inicioNoturno_.getTimeInMillis() - entradaPeriodo.getTimeInMillis());
                    if (saidaPeriodo.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                        // a saida é anterior ao fim do horário noturno
                        difNoturnoAnt = difNoturnoAnt + (saidaPeriodo.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                    } else {
                        // a saida é posterior ao fim do horário noturno
                        difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                        difDiurnoAnt = difDiurnoAnt + (saidaPeriodo.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                    }
                }
            } else {
                // entrada fora da tolerância e saída dentro dela
                if (retorno[0] == false && retorno[1] == true) {
                    // Only the exit is within tolerance, so the actual entry is paired with the
                    // scheduled exit.
                    if (entrada.getTimeInMillis() > inicioNoturno_.getTimeInMillis()) {
                        // entrada é depois do inicio do noturno
                        if (saidaPeriodo.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                            // a saida é anterior ao fim do horário noturno
                            difNoturnoAnt = difNoturnoAnt + (saidaPeriodo.getTimeInMillis() - entrada.getTimeInMillis());
                        } else {
                            // a saida é posterior ao fim do horário noturno
                            difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - entrada.getTimeInMillis());
                            difDiurnoAnt = difDiurnoAnt + (saidaPeriodo.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                        }
                    } else {
                        // entrada é anterior ao inicio do horário noturno - noturno começa fora da tolerância
                        difDiurnoAnt = difDiurnoAnt + (inicioNoturno_.getTimeInMillis() - entrada.getTimeInMillis());
                        if (saidaPeriodo.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                            // a saida é anterior ao fim do horário noturno
                            difNoturnoAnt = difNoturnoAnt + (saidaPeriodo.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                        } else {
                            // a saida é posterior ao fim do horário noturno
                            difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                            difDiurnoAnt = difDiurnoAnt + (saidaPeriodo.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                        }
                    }
                }
                // entrada dentro da tolerância e saída fora dela
                else {
                    // Only the entry is within tolerance, so the scheduled entry is paired with
                    // the actual exit.
                    if ((retorno[0] == true) && (retorno[1] == false)) {
                        if (entradaPeriodo.getTimeInMillis() > inicioNoturno_.getTimeInMillis()) {
                            if (saida.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                                //calcula tempo entre a entrada e a saída, todo ele em noturno.
                                difNoturnoAnt = difNoturnoAnt + (saida.getTimeInMillis() - entradaPeriodo.getTimeInMillis());

                            } else {
                                // a entrada é depois das 20 horas mas a saída é depois das 4 horas
                                difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - entradaPeriodo.getTimeInMillis());
                                difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                            }
                        } else {
                            // entrada é anterior ao inicio do horário noturno
                            difDiurnoAnt = difDiurnoAnt + (inicioNoturno_.getTimeInMillis() - entradaPeriodo.getTimeInMillis());
                            if (saida.getTimeInMillis() < fimNoturno_.getTimeInMillis()) {
                                // a saida é anterior ao fim do horário noturno
                                difNoturnoAnt = difNoturnoAnt + (saida.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                            } else {
                                // a saida é posterior ao fim do horário noturno
                                difNoturnoAnt = difNoturnoAnt + (fimNoturno_.getTimeInMillis() - inicioNoturno_.getTimeInMillis());
                                difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - fimNoturno_.getTimeInMillis());
                            }
                        }
                    }
                }
            }
        }

        // Adds the normal and extra time already stored on the record, so earlier time for that
        // day is combined with this shift before it is reclassified.
        difDiurnoAnt = difDiurnoAnt + (subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna());
        difNoturnoAnt = difNoturnoAnt + (subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna());

        // For salaried records, time beyond the daytime and night-time workloads becomes extra.
        // Hourly records (else branch) get all worked time as normal time and no missing time.
        if (subAnterior.isHorista() == false) {
            if (cargaHorariaTotal > 0) {
                // Pending discounts are applied once and then cleared, so a repeated call does not
                // subtract them again.
                difDiurnoAnt = difDiurnoAnt - subAnterior.getDescontoDiurno();
                subAnterior.setDescontoDiurno(0);
                // Example: with a 4 h daytime workload and 5 h worked, normal becomes 4 h and
                // extra 1 h. With 3 h worked, normal is 3 h and extra is 0.
                if (difDiurnoAnt >= hrNormalDiurna) {
                    subAnterior.setHrExtDiurna(difDiurnoAnt - hrNormalDiurna);
                    subAnterior.setHrNormDiurna(hrNormalDiurna);
                } else if (difDiurnoAnt < hrNormalDiurna) {
                    subAnterior.setHrExtDiurna(0L);
                    subAnterior.setHrNormDiurna(difDiurnoAnt);
                }
                difNoturnoAnt = difNoturnoAnt - subAnterior.getDescontoNoturno();
                subAnterior.setDescontoNoturno(0);
                if (difNoturnoAnt >= hrNormalNoturna) {
                    subAnterior.setHrExtNoturna(difNoturnoAnt - hrNormalNoturna);
                    subAnterior.setHrNormNoturna(hrNormalNoturna);
                } else if (difNoturnoAnt < hrNormalNoturna) {
                    subAnterior.setHrExtNoturna(0L);
                    subAnterior.setHrNormNoturna(difNoturnoAnt);
                }
            } else {
                // There is no workload (holiday or leave of type p), so all worked time counts as
                // extra.
                subAnterior.setHrExtDiurna(difDiurnoAnt);
                subAnterior.setHrExtNoturna(difNoturnoAnt);
            }
        } else {
            subAnterior.setHrNormDiurna(difDiurnoAnt);
            subAnterior.setHrNormNoturna(difNoturnoAnt);
            subAnterior.setHrFalt(0);
        }

        // When the normal total falls short of the workload, extra time from one period can fill
        // the other period's normal shortfall.
        if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() < cargaHorariaTotal) {
            // Daytime is short and night extra exists, so night extra moves into night normal, up
            // to the size of the daytime shortfall.
            if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {

                long horaNoturno = subAnterior.getHrNormNoturna();
                // If all of the night extra is less than the shortfall, all of it becomes night
                // normal.
                if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) > subAnterior.getHrExtNoturna()) {

                    subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                    subAnterior.setHrExtNoturna(0);

                } else {
                    // Example: daytime workload 2 h, daytime normal 1 h, night extra 90 min. The
                    // 60 min shortfall is not above 90, so night normal grows by 60 min and 30 min
                    // stays extra.
                    if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) <= subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
                        long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                        subAnterior.setHrExtNoturna(extraNoturno);
                    }
                }
            } else {
                // Mirror case: daytime extra covers a night-time normal shortfall by moving into
                // daytime normal.
                if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
                    long horaDiurno = subAnterior.getHrNormDiurna();
                    if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) > subAnterior.getHrExtDiurna()) {

                        subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
                        subAnterior.setHrExtDiurna(0);

                    } else {
                        if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) <= subAnterior.getHrExtDiurna()) {
                            subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
                            long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
                            subAnterior.setHrExtDiurna(extraDiurno);
                        }
                    }
                }
            }
        }

        // Missing time is the workload minus the normal total, never negative. For example, an 8 h
        // workload with 7 h 30 min of normal time leaves 30 min missing.
        if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() > cargaHorariaTotal) {
            subAnterior.setHrFalt(0);
        } else {
            subAnterior.setHrFalt(
                    cargaHorariaTotal
                            - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));
        }


        // o trecho abaixo 'quitará' em minutos tanto débitos quanto créditos, ou seja, se um servidor está 14 minutos positivo
        // e 15 minutos negativo , seus saldos serão zerados, não permanecendo 1 minuto no banco de horas.
        if (subAnterior.isToleranciaDiaria() == true) {
            // Totals are truncated to whole minutes. Here they include stored time and, for
            // salaried records with a workload, already have the discounts removed.
            long horasDiurnas = difDiurnoAnt / (60 * 1000);
            long horasNoturnas = difNoturnoAnt / (60 * 1000);
            long hrCargaHoraria = cargaHorariaTotal / (60 * 1000);
            // Signed balance in minutes: negative for a shortfall, positive for a surplus.
            int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
            // Example: 470 worked minutes against a 480-minute workload with tolDiaria 10 gives
            // -10, which lies inside [-10, 10].
            if (tolerancia >= (subAnterior.getTolDiaria() * -1) && tolerancia <= subAnterior.getTolDiaria()) {
                // satisfaz o intervalo
                if (tolerancia <= 0) {  //atraso abaixo ou igual a tolerância (quita horas normais diurnas para serem 'abonadas')
                    // The shortfall is credited to daytime normal time in milliseconds, so a
                    // balance of -10 adds 600,000 ms.
                    subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (tolerancia * 60 * 1000 * -1));

                } else {
                    // extra abaixo ou igual a tolerância (zera horas extras para serem 'abonadas')
                    subAnterior.setHrExtDiurna(0L);
                    subAnterior.setHrExtNoturna(0L);
                }
                // Inside the daily tolerance, no missing time is kept, whether the balance was a
                // shortfall or a surplus.
                subAnterior.setHrFalt(0);

            }
        }
    }
}
