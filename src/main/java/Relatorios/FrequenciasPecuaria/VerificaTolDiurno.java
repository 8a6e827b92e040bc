/*
 * Splits the time between one entry punch and one exit punch into daytime and night-time
 * milliseconds, and folds them into the hour totals kept on a report record. The single method
 * first snaps each punch to the nearest expected period time when the punch falls inside the entry
 * or exit tolerance. It then cuts the interval at the 20:00 and 04:00 boundaries of the record's
 * date. When diaAtual is true the totals go to subRelatorio; otherwise they go to subAnterior,
 * using that record's schedule and tolerances. Stored normal and extra hours are read, added to
 * and overwritten, so repeated calls for the same record accumulate.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no state: every value lives in locals of verifica, and results are written back only
 * through the setters of the record chosen by diaAtual.
 */
public class VerificaTolDiurno {

    /**
     * Returns nothing; the outcome is the setter calls on one record. subRelatorio is dereferenced
     * on every path, for its date and workload, while subAnterior is read only when diaAtual is
     * false. Every boundary and expected time is built on subRelatorio's date, so both punches are
     * measured against that calendar day.
     */
    public void verifica(SubRelatorio subRelatorio, SubRelatorio subAnterior, Calendar marcacaoEntrada, Calendar marcacaoSaida, boolean diaAtual) {
        // retorno[0] flags an entry within tolerance of its nearest expected entry, and retorno[1]
        // does the same for the exit; a true flag makes the later split use the expected time
        // instead of the punch.
        boolean[] retorno = {false, false};
        // Millisecond sums of daytime and night-time work from this punch pair; the totals already
        // stored on the record are added to them later.
        long difDiurno = 0;
        long difNoturno = 0;
        // Multiplying by 60000 turns the workload, taken as minutes, into milliseconds, e.g. 480
        // becomes 28,800,000; the branch for the previous record replaces this with that record's
        // own workload.
        long cargaHorariaTotal = subRelatorio.getCargaHor() * 60000L;
        // pE and pS hold the expected entry and exit times of the closest period; they stay null
        // when the period list is empty, which leaves the matching flag false.
        Calendar pE = null, pS = null;
        // Smallest gap found so far in the nearest-period search; starting at Long.MAX_VALUE lets
        // any real gap beat it, and it is reset before the exit search.
        long distancia = Long.MAX_VALUE;
        Periodo periodoMenor = null;

        //NOTURNO
        Calendar inicioNoturno = Calendar.getInstance();
        // Night starts at 20:00 on the record's date; only hour, minute and second are set, so the
        // millisecond field stays as taken from getData.
        inicioNoturno.setTime(subRelatorio.getData());
        inicioNoturno.set(Calendar.HOUR_OF_DAY, 20);
        inicioNoturno.set(Calendar.MINUTE, 00);
        inicioNoturno.set(Calendar.SECOND, 00);

        Calendar fimDia = Calendar.getInstance();
        fimDia.setTime(subRelatorio.getData());
        fimDia.set(Calendar.HOUR_OF_DAY, 23);
        fimDia.set(Calendar.MINUTE, 59);
        fimDia.set(Calendar.SECOND, 00);

        Calendar fimNoturno = Calendar.getInstance();
        fimNoturno.setTime(subRelatorio.getData());
        // Night ends at 04:00 on the same date, so this boundary lies before inicioNoturno, in the
        // early morning of the record's day rather than the next day.
        fimNoturno.set(Calendar.HOUR_OF_DAY, 04);
        fimNoturno.set(Calendar.MINUTE, 00);
        fimNoturno.set(Calendar.SECOND, 00);

        // Both branches run the same search and checks; they differ only in which record supplies
        // tolerances and periods, while expected times are laid on subRelatorio's date in both.
        if (diaAtual) {
            //tolerancia entrada
            int tolEntAnt = subRelatorio.getTolAntEntrada();
            int tolEntDep = subRelatorio.getTolDepEntrada();
            //tolerancia saida
            int tolSaidaAnt = subRelatorio.getTolAntSaida();
            int tolSaidaDep = subRelatorio.getTolDepSaida();
            //PRIMEIRO VERIFICO SE A MARCACAO DE ENTRADA ESTA FORA DA TOLERANCIA

            for (int i = 0; i < subRelatorio.getPeriodos().size(); i++) {
                // Each period yields one expected entry time on the record's date, built from the
                // hours, minutes and seconds of getHrEntrada.
                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(i);
                Calendar horaPrevista = Calendar.getInstance();
                horaPrevista.setTime(subRelatorio.getData());
                horaPrevista.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horaPrevista.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horaPrevista.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difIda = Long.MAX_VALUE;
                long difVolta = Long.MAX_VALUE;
                // difIda and difVolta both end up as the absolute gap between the expected entry
                // and the punch, whichever comes first.
                difIda = horaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                if (difIda < 0) {
                    difIda = difIda * -1;
                }
                difVolta = marcacaoEntrada.getTimeInMillis() - horaPrevista.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta = difVolta * -1;
                }
                // Because both gaps are equal, a period is kept only when its gap is strictly
                // smaller than the best so far; on a tie the earlier period in the list stays
                // chosen.
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    periodoMenor = periodo;
                    pE = horaPrevista;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    periodoMenor = periodo;
                    pE = horaPrevista;
                }
            }
            //testo se a marcacao esta dentro da tolerancia, apenas marca o retorno, a subtracao e feita em seguida
            if (pE != null) {
                // Late entry: the gap in whole minutes, truncated by integer division, must not
                // exceed the after-tolerance; e.g. 7 min 59 s late against a tolerance of 7 counts
                // as 7 and passes.
                if (marcacaoEntrada.getTimeInMillis() > pE.getTimeInMillis()) {
                    if (((marcacaoEntrada.getTimeInMillis() - pE.getTimeInMillis()) / (1000 * 60)) <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (marcacaoEntrada.getTimeInMillis() < pE.getTimeInMillis()) {
                    // Early entry: the same truncated minute gap is checked against the
                    // before-tolerance.
                    if (((pE.getTimeInMillis() - marcacaoEntrada.getTimeInMillis()) / (1000 * 60)) <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else   if (marcacaoEntrada.getTimeInMillis() == pE.getTimeInMillis()) {
                        // A punch exactly on the expected time is always within tolerance, even
                        // with both tolerances at zero.
                        retorno[0] = true;
                    }

            }
            // Reset so the exit search starts fresh; pS and the exit flag are then found the same
            // way from getHrSaida.
            distancia = Long.MAX_VALUE;
            for (int i = 0; i < subRelatorio.getPeriodos().size(); i++) {
                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(i);
                Calendar horaPrevista = Calendar.getInstance();
                horaPrevista.setTime(subRelatorio.getData());
                // Expected exit time of this period, placed on the record's date like the expected
                // entry.
                horaPrevista.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horaPrevista.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horaPrevista.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

                long difIda = Long.MAX_VALUE;
                long difVolta = Long.MAX_VALUE;
                difIda = horaPrevista.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
                if (difIda < 0) {
                    difIda = difIda * -1;
                }
                difVolta = marcacaoSaida.getTimeInMillis() - horaPrevista.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta = difVolta * -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    pS = horaPrevista;
                    periodoMenor = periodo;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    pS = horaPrevista;
                    periodoMenor = periodo;
                }
            }
            if (pS != null) {
                // Late exit is checked against tolSaidaDep, early exit against tolSaidaAnt, again
                // in truncated whole minutes.
                if (marcacaoSaida.getTimeInMillis() > pS.getTimeInMillis()) {
                    if (((marcacaoSaida.getTimeInMillis() - pS.getTimeInMillis()) / (1000 * 60)) <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (marcacaoSaida.getTimeInMillis() < pS.getTimeInMillis()) {
                    if (((pS.getTimeInMillis() - marcacaoSaida.getTimeInMillis()) / (1000 * 60)) <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (marcacaoSaida.getTimeInMillis() == pS.getTimeInMillis()) {
                    retorno[1] = true;
                }
            }
        } else {
            //tolerancia entrada
            int tolEntAnt = subAnterior.getTolAntEntrada();
            int tolEntDep = subAnterior.getTolDepEntrada();
            //tolerancia saida
            int tolSaidaAnt = subAnterior.getTolAntSaida();
            int tolSaidaDep = subAnterior.getTolDepSaida();
            //PRIMEIRO VERIFICO SE A MARCACAO DE ENTRADA ESTA FORA DA TOLERANCIA

            for (int i = 0; i < subAnterior.getPeriodos().size(); i++) {
                // Periods come from subAnterior, yet each expected time is set on subRelatorio's
                // date, the same date that the 20:00 and 04:00 boundaries use.
                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(i);
                Calendar horaPrevista = Calendar.getInstance();
                horaPrevista.setTime(subRelatorio.getData());
                horaPrevista.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horaPrevista.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horaPrevista.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difIda = Long.MAX_VALUE;
                long difVolta = Long.MAX_VALUE;
                difIda = horaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                if (difIda < 0) {
                    difIda = difIda * -1;
                }
                difVolta = marcacaoEntrada.getTimeInMillis() - horaPrevista.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta = difVolta * -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    periodoMenor = periodo;
                    pE = horaPrevista;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    periodoMenor = periodo;
                    pE = horaPrevista;
                }
            }
            //testo se a marcacao esta dentro da tolerancia, apenas marca o retorno, a subtracao e feita em seguida
            if (pE != null) {
                // Same late, early and exact checks as above, using subAnterior's entry
                // tolerances.
                if (marcacaoEntrada.getTimeInMillis() > pE.getTimeInMillis()) {
                    if (((marcacaoEntrada.getTimeInMillis() - pE.getTimeInMillis()) / (1000 * 60)) <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (marcacaoEntrada.getTimeInMillis() < pE.getTimeInMillis()) {
                    if (((pE.getTimeInMillis() - marcacaoEntrada.getTimeInMillis()) / (1000 * 60)) <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else   if (marcacaoEntrada.getTimeInMillis() == pE.getTimeInMillis()) {
                    retorno[0] = true;
                }

            }
            // Reset before the exit search over subAnterior's periods.
            distancia = Long.MAX_VALUE;
            for (int i = 0; i < subAnterior.getPeriodos().size(); i++) {
                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(i);
                Calendar horaPrevista = Calendar.getInstance();
                horaPrevista.setTime(subRelatorio.getData());
                horaPrevista.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horaPrevista.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horaPrevista.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

                long difIda = Long.MAX_VALUE;
                long difVolta = Long.MAX_VALUE;
                difIda = horaPrevista.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
                if (difIda < 0) {
                    difIda = difIda * -1;
                }
                difVolta = marcacaoSaida.getTimeInMillis() - horaPrevista.getTimeInMillis();
                if (difVolta < 0) {
                    difVolta = difVolta * -1;
                }
                if (difIda <= difVolta && difIda < distancia) {
                    distancia = difIda;
                    pS = horaPrevista;
                    periodoMenor = periodo;
                } else if (difVolta < distancia) {
                    distancia = difVolta;
                    pS = horaPrevista;
                    periodoMenor = periodo;
                }
            }
            if (pS != null) {
                // Exit checks using subAnterior's exit tolerances.
                if (marcacaoSaida.getTimeInMillis() > pS.getTimeInMillis()) {
                    if (((marcacaoSaida.getTimeInMillis() - pS.getTimeInMillis()) / (1000 * 60)) <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (marcacaoSaida.getTimeInMillis() < pS.getTimeInMillis()) {
                    if (((pS.getTimeInMillis() - marcacaoSaida.getTimeInMillis()) / (1000 * 60)) <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (marcacaoSaida.getTimeInMillis() == pS.getTimeInMillis()) {
                    retorno[1] = true;
                }
            }
        }

        // Daytime and night-time normal quotas of the chosen record, compared directly with the
        // millisecond sums further down.
        long hrNormalDiurna = 0;
        long hrNormalNoturna = 0;
        if (diaAtual) {
            hrNormalDiurna = subRelatorio.getCargaHorDiurna();
            hrNormalNoturna = subRelatorio.getCargaHorNoturna();

            // On a holiday both tolerance flags are cleared, so raw punches drive the split; the
            // workload drops to zero unless a special schedule is set, which later makes every
            // hour extra when isHorista is false.
            if (subRelatorio.getFeriado() != null) {
                //se a jornada especial estiver setada, ignoro o feriado
                if (subRelatorio.getJornadaEsp() == null) {
                    cargaHorariaTotal = 0;
                }
                retorno[0] = false;
                retorno[1] = false;

            }
            // An absence of type p, in any letter case, zeroes the workload even when a special
            // schedule exists, and also clears both flags; getTpAfastamento must not return null
            // here, or equalsIgnoreCase throws.
            if (subRelatorio.getAfastamento() != null && subRelatorio.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                cargaHorariaTotal = 0;
                retorno[0] = false;
                retorno[1] = false;
            }
        } else {
            hrNormalDiurna = subAnterior.getCargaHorDiurna();
            hrNormalNoturna = subAnterior.getCargaHorNoturna();
            // The previous record's own workload replaces the value taken from subRelatorio at the
            // start.
            cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;

            // Same holiday and absence rules, read from subAnterior.
            if (subAnterior.getFeriado() != null) {
                //se a jornada especial estiver setada ignoro o feriado
                if (subAnterior.getJornadaEsp() == null) {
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
        }


        // Neither punch is within tolerance, so both raw punches are split at the boundaries; e.g.
        // 18:00 to 22:00 gives 2 h daytime before 20:00 and 2 h night after it.
        if (retorno[0] == false && retorno[1] == false) {
            //Caso venha a marcacao de entrada antes das 20 hr, esta se torna a entrada
            if (marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                //Se a marcacao de entrada acontecer depois das 4 hr, ele computa as horas como diurnas, no horario entre '04:00 am ate as 08:00 pm'
                if (marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                    //se a marca de saida for depois das 20 hr, o periodo apos as 20 hr e noturno
                    if (marcacaoSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        // Entry after 04:00 and exit before 20:00: the whole interval is daytime.
                        difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis()-marcacaoEntrada.getTimeInMillis());
                    } else {
                        // Exit at or after 20:00: the part past 20:00 is night, the part before it
                        // daytime.
                        difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                        difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());

                    }
                }
                //caso contrario, ele completa as horas noturnas ate as 04 hr, e considera as demais como diurnas
                else {
                    if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        // Entry at or before 04:00 and exit before 04:00: the whole interval is
                        // night.
                        difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis()-marcacaoEntrada.getTimeInMillis());
                    } else {
                        // Exit after 04:00: night runs up to 04:00 and the rest is daytime; e.g.
                        // 02:00 to 07:00 gives 2 h night and 3 h daytime.
                        long resultadoTemp = fimNoturno.getTimeInMillis()-marcacaoEntrada.getTimeInMillis();
                        difNoturno = difNoturno + resultadoTemp;
                        difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis()-fimNoturno.getTimeInMillis());
                    }

                }


            } else {
                // Entry at or after 20:00: the whole interval is night; the plain assignment
                // equals adding, since difNoturno is still zero here.
                difNoturno = (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
            }
        }
        //Se alguma marcacao estiver dentro da tolerancia, usa o horario previsto no lugar dela
        else {
            //Entrada e saida dentro da tolerancia
            if (retorno[0] == true && retorno[1] == true) {
                //Caso a entrada prevista seja antes das 20 hr
                if (pE.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                    //Se a entrada prevista for depois das 4 hr, ele computa as horas como diurnas, no horario entre '04:00 am ate as 08:00 pm'

                    if (pE.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                        //se a saida prevista for depois das 20 hr, o periodo apos as 20 hr e noturno

                        if (pS.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                            // Both flags true: pE and pS replace the punches, and they are
                            // non-null here because each flag is set only inside its null check;
                            // e.g. expected 08:00 to 17:00 gives 9 h daytime.
                            difDiurno = difDiurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
                        } else {
                            // Expected exit at or after 20:00: time past 20:00 is night, the rest
                            // up to 20:00 daytime.
                            difNoturno = difNoturno + (pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                            difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
                        }
                    } else {//caso contrario, ele completa as horas noturnas ate as 04 hr, e considera as demais como diurnas

                        if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                            difNoturno = difNoturno + (pS.getTimeInMillis() - pE.getTimeInMillis());
                        } else {
                            // Night from the expected entry up to 04:00, daytime from 04:00 to the
                            // expected exit.
                            difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
                            difDiurno = difDiurno + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                        }

                    }
                } else {
                    // Expected entry at or after 20:00: the whole expected interval is night.
                    difNoturno = (pS.getTimeInMillis() - pE.getTimeInMillis());
                }

            }
            else {
                //Apenas a entrada dentro da tolerancia: usa a entrada prevista e a saida marcada
                if (retorno[0] == true && retorno[1] == false) {
                    //Caso a entrada prevista seja antes das 20 hr
                    if (pE.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        //Se a entrada prevista for depois das 4 hr, ele computa as horas como diurnas, no horario entre '04:00 am ate as 08:00 pm'

                        if (pE.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                            //se a marca de saida for depois das 20 hr, o periodo apos as 20 hr e noturno

                            if (marcacaoSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                                // Only the entry is within tolerance: the expected entry and the
                                // raw exit are used; e.g. expected 08:00, punch 08:05 with a
                                // 10-minute tolerance, exit 17:30 gives 9 h 30 min daytime.
                                difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - pE.getTimeInMillis());
                            } else {
                                // Raw exit at or after 20:00: the part past 20:00 goes to night.
                                difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                                difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
                            }
                        }
                        //caso contrario, ele completa as horas noturnas ate as 04 hr, e considera as demais como diurnas
                        else {

                            if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                                // Expected entry at or before 04:00: night up to the exit or up to
                                // 04:00, daytime after that.
                                difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - pE.getTimeInMillis());
                            } else {
                                difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
                                difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
                            }
                        }
                    } else {
                        // Expected entry at or after 20:00: everything up to the raw exit is
                        // night.
                        difNoturno = (marcacaoSaida.getTimeInMillis() - pE.getTimeInMillis());
                    }
                } else {
                    //Apenas a saida dentro da tolerancia: usa a entrada marcada e a saida prevista
                    if (retorno[0] == false && retorno[1] == true) {

                        if (marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                            //Se a marcacao de entrada acontecer depois das 4 hr, ele computa as horas como diurnas, no horario entre '04:00 am ate as 08:00 pm'
                            if (marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                                //se a saida prevista for depois das 20 hr, o periodo apos as 20 hr e noturno
                                if (pS.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                                    // Only the exit is within tolerance: the raw entry and the
                                    // expected exit are used, split the same way.
                                    difDiurno = difDiurno + (pS.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
                                } else {
                                    difNoturno = difNoturno + (pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
                                    difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
                                }
                            }
                            //caso contrario, ele completa as horas noturnas ate as 04 hr, e considera as demais como diurnas
                            else {

                                if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                                    // Raw entry at or before 04:00: night up to the expected exit
                                    // or up to 04:00, daytime after.
                                    difNoturno = difNoturno + (pS.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
                                } else {
                                    difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
                                    difDiurno = difDiurno + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
                                }
                            }
                        } else {
                            // Raw entry at or after 20:00: everything up to the expected exit is
                            // night.
                            difNoturno = (pS.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
                        }


                    }

                }


            }
        }

        if (diaAtual) {
            // Adds the totals already stored on the record, so a day with several punch pairs
            // builds up across calls; the stored split is then rewritten from these sums.
            difDiurno = difDiurno + subRelatorio.getHrNormDiurna() + subRelatorio.getHrExtDiurna();
            difNoturno = difNoturno + subRelatorio.getHrNormNoturna() + subRelatorio.getHrExtNoturna();
            // When isHorista is false the sums are split into normal and extra; otherwise
            // everything is stored as normal and missing time is zeroed.
            if (subRelatorio.isHorista() == false) {

                //Verifico se existe ou nao horario, se nao tiver, todas as horas serao extras
                if (cargaHorariaTotal > 0) {
                    // The pending discount is taken off the daytime sum and cleared so it applies
                    // once; time up to the daytime quota is normal and the rest extra, e.g. 9 h
                    // against an 8 h quota stores 8 h normal and 1 h extra.
                    difDiurno = difDiurno - subRelatorio.getDescontoDiurno();
                    subRelatorio.setDescontoDiurno(0);
                    if (difDiurno >= hrNormalDiurna) {
                        subRelatorio.setHrExtDiurna(difDiurno - hrNormalDiurna);
                        subRelatorio.setHrNormDiurna(hrNormalDiurna);
                    } else if (difDiurno < hrNormalDiurna) {
                        subRelatorio.setHrNormDiurna(difDiurno);
                    }

                    // Same discount and quota split for night time.
                    difNoturno = difNoturno - subRelatorio.getDescontoNoturno();
                    subRelatorio.setDescontoNoturno(0);
                    if (difNoturno >= hrNormalNoturna) {
                        subRelatorio.setHrExtNoturna(difNoturno - hrNormalNoturna);
                        subRelatorio.setHrNormNoturna(hrNormalNoturna);
                    } else if (difNoturno < hrNormalNoturna) {
                        subRelatorio.setHrNormNoturna(difNoturno);
                    }
                } else {
                    // With zero workload, as on a holiday or type p absence above, both sums are
                    // stored wholly as extra and the normal fields are not touched.
                    subRelatorio.setHrExtDiurna(difDiurno);
                    subRelatorio.setHrExtNoturna(difNoturno);
                }
            } else {
                subRelatorio.setHrNormDiurna(difDiurno);
                subRelatorio.setHrNormNoturna(difNoturno);
                subRelatorio.setHrFalt(0);
            }


            if (subRelatorio.isHorista() == false) {
                //Verifica se a hn diurna+ hn noturna e menor que a devida, se for valida se a extra nao deve ser alocada aqui como HN
                if (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna() < cargaHorariaTotal) {
                    if (subRelatorio.getHrNormDiurna() < hrNormalDiurna && subRelatorio.getHrExtNoturna() > 0) {
                        long horaNoturno = subRelatorio.getHrNormNoturna();
                        if (hrNormalDiurna - subRelatorio.getHrNormDiurna() > subRelatorio.getHrExtNoturna()) {
                            subRelatorio.setHrNormNoturna(horaNoturno + subRelatorio.getHrExtNoturna());
                            subRelatorio.setHrExtNoturna(0);
                        } else if (hrNormalDiurna - subRelatorio.getHrNormDiurna() <= subRelatorio.getHrExtNoturna()) {
                            subRelatorio.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subRelatorio.getHrNormDiurna()));
                            long extraNoturno = subRelatorio.getHrExtNoturna() - (hrNormalDiurna - subRelatorio.getHrNormDiurna());
                            subRelatorio.setHrExtNoturna(extraNoturno);
                        }
                    } else if (subRelatorio.getHrNormNoturna() < hrNormalNoturna && subRelatorio.getHrExtDiurna() > 0) {
                        long horaDiurno = subRelatorio.getHrNormDiurna();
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

            }

            // Missing time is the workload minus both normal fields, floored at zero; with zero
            // workload and zero normals it is also 0.
            if (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna() > cargaHorariaTotal) {
                subRelatorio.setHrFalt(0);
            }
            else {
                subRelatorio.setHrFalt(cargaHorariaTotal - (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()));

            }

            // Daily tolerance works in whole minutes on the sums, which already have the discount
            // removed when the workload is positive; e.g. workload 480 min, sums 475 min,
            // tolerance 10: the result -5 is in range, so 5 min (300,000 ms) are added to daytime
            // normal and missing time is cleared, while a result of +6 would clear both extras
            // instead.
            if (subRelatorio.isToleranciaDiaria() == true) {
                long horasDiurnas = difDiurno / (1000 * 60);
                long horasNoturnas = difNoturno / (1000 * 60);
                long hrCargaHoraria = cargaHorariaTotal / (1000 * 60);

                int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
                if (tolerancia >= subRelatorio.getTolDiaria() * -1 && tolerancia <= subRelatorio.getTolDiaria()) {
                    if (tolerancia <= 0) {
                        // Multiplying by -1 turns the minute shortfall into a positive millisecond
                        // amount added to daytime normal.
                        subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna() + tolerancia * 1000 * 60 * -1);
                    } else {
                        subRelatorio.setHrExtDiurna(0);
                        subRelatorio.setHrExtNoturna(0);
                    }
                    subRelatorio.setHrFalt(0);
                }


            }
        } else {
            // Same accumulation and split as for the current day, applied to subAnterior with its
            // quotas and workload.
            difDiurno = difDiurno + subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna();
            difNoturno = difNoturno + subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna();
            if (subAnterior.isHorista() == false) {

                //Verifico se existe ou nao horario, se nao tiver, todas as horas serao extras
                if (cargaHorariaTotal > 0) {
                    // The discount is applied once and cleared on subAnterior, then the daytime
                    // quota split follows.
                    difDiurno = difDiurno - subAnterior.getDescontoDiurno();
                    subAnterior.setDescontoDiurno(0);
                    if (difDiurno >= hrNormalDiurna) {
                        subAnterior.setHrExtDiurna(difDiurno - hrNormalDiurna);
                        subAnterior.setHrNormDiurna(hrNormalDiurna);
                    } else if (difDiurno < hrNormalDiurna) {
                        subAnterior.setHrNormDiurna(difDiurno);
                    }

                    // Night discount and quota split for subAnterior.
                    difNoturno = difNoturno - subAnterior.getDescontoNoturno();
                    subAnterior.setDescontoNoturno(0);
                    if (difNoturno >= hrNormalNoturna) {
                        subAnterior.setHrExtNoturna(difNoturno - hrNormalNoturna);
                        subAnterior.setHrNormNoturna(hrNormalNoturna);
                    } else if (difNoturno < hrNormalNoturna) {
                        subAnterior.setHrNormNoturna(difNoturno);
                    }
                } else {
                    // Zero workload stores both sums as extra on subAnterior.
                    subAnterior.setHrExtDiurna(difDiurno);
                    subAnterior.setHrExtNoturna(difNoturno);
                }
            } else {
                subAnterior.setHrNormDiurna(difDiurno);
                subAnterior.setHrNormNoturna(difNoturno);
                subAnterior.setHrFalt(0);
            }

            //Verifica se a hn diurna+ hn noturna e menor que a devida, se for valida se a extra nao deve ser alocada aqui como HN
            if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() < cargaHorariaTotal) {
                if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {
                    long horaNoturno = subAnterior.getHrNormNoturna();
                    if (hrNormalDiurna - subAnterior.getHrNormDiurna() > subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                        subAnterior.setHrExtNoturna(0);
                    } else if (hrNormalDiurna - subAnterior.getHrNormDiurna() <= subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
                        long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                        subAnterior.setHrExtNoturna(extraNoturno);
                    }
                } else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
                    long horaDiurno = subAnterior.getHrNormDiurna();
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

            // Missing time for subAnterior, floored at zero.
            if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() > cargaHorariaTotal) {
                subAnterior.setHrFalt(0);
            }
            else {
                subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));

            }

            // Daily tolerance for subAnterior, with the same minute arithmetic and outcomes as the
            // current-day branch.
            if (subAnterior.isToleranciaDiaria() == true) {
                long horasDiurnas = difDiurno / (1000 * 60);
                long horasNoturnas = difNoturno / (1000 * 60);
                long hrCargaHoraria = cargaHorariaTotal / (1000 * 60);

                int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
                if (tolerancia >= subAnterior.getTolDiaria() * -1 && tolerancia <= subAnterior.getTolDiaria()) {
                    if (tolerancia <= 0) {
                        subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + tolerancia * 1000 * 60 * -1);
                    } else {
                        subAnterior.setHrExtDiurna(0);
                        subAnterior.setHrExtNoturna(0);
                    }
                    subAnterior.setHrFalt(0);
                }


            }
        }


    }
}
