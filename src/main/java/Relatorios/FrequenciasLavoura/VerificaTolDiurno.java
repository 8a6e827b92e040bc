/*
 * Works out the day and night hours for one pair of clock-in and clock-out times and writes them
 * into a daily record. It first looks for the scheduled entry and exit closest to the actual
 * punches. When a punch falls within the entry or exit tolerance, the scheduled time replaces it.
 * The counted interval is then split at 21:00 and 05:00 into day and night time and added to the
 * hours already stored in the record. Those totals are split again into normal hours, extra hours,
 * missing hours and a daily-tolerance adjustment. With diaAtual true, subRelatorio supplies the
 * schedule and receives the results; otherwise subAnterior does both.
 */
package Relatorios.FrequenciasLavoura;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Has no fields, so every call depends only on its arguments and on the records it changes.
 */
public class VerificaTolDiurno {

    /**
     * Returns nothing; results go through the setters of subRelatorio or subAnterior. Each call
     * adds its interval to the hours already in the record, so calling it once per punch pair
     * builds the day's total. subAnterior is only read when diaAtual is false.
     */
    public void verifica(SubRelatorio subRelatorio, SubRelatorio subAnterior, Calendar entrada, Calendar saida, boolean diaAtual) {

        boolean[] retorno = {false, false};//a posição 0 corresponde ao retorno da tolenrancia de entrada e a 1 a saida
        long difDiurno = 0, difNoturno = 0;
        // cargaHor is treated as minutes and turned into milliseconds, e.g. 480 becomes 28,800,000
        // ms (8 h). The previous-day branch replaces this value with the one from subAnterior.
        long cargaHorariaTotal = subRelatorio.getCargaHor() * (60 * 1000L);
        Calendar calEntrada = null, calSaida = null;
        Periodo periodoMenor = null;
        // Holds the smallest gap found so far in the search for the nearest scheduled time. It is
        // reset before the exit search.
        long distancia = Long.MAX_VALUE;

        // The night window uses two markers, 21:00 and 05:00. Both are placed on subRelatorio's
        // date, so every branch below compares punches against that single calendar day.
        Calendar inicioNoturno = Calendar.getInstance();
        inicioNoturno.setTime(subRelatorio.getData());
        inicioNoturno.set(Calendar.HOUR_OF_DAY, 21);
        inicioNoturno.set(Calendar.MINUTE, 0);
        inicioNoturno.set(Calendar.SECOND, 0);

        Calendar fimDia = Calendar.getInstance();
        fimDia.setTime(subRelatorio.getData());
        fimDia.set(Calendar.HOUR_OF_DAY, 23);
        fimDia.set(Calendar.MINUTE, 59);
        fimDia.set(Calendar.SECOND, 0);

        Calendar fimNoturno = Calendar.getInstance();
        fimNoturno.setTime(subRelatorio.getData());
        fimNoturno.set(Calendar.HOUR_OF_DAY, 05);
        fimNoturno.set(Calendar.MINUTE, 0);
        fimNoturno.set(Calendar.SECOND, 0);

        // Current-day case: subRelatorio supplies the tolerances, the periods and the date.
        if (diaAtual) {

            int tolEntAnt = subRelatorio.getTolAntEntrada();
            int tolEntDep = subRelatorio.getTolDepEntrada();

            int tolSaidaAnt = subRelatorio.getTolAntSaida();
            int tolSaidaDep = subRelatorio.getTolDepSaida();

            for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {

                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);

                // A new Calendar is built for each period so that the one kept in calEntrada is
                // not changed by later passes of the loop.
                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difFrente = Long.MAX_VALUE;
                long difTras = Long.MAX_VALUE;

                // difFrente and difTras both end up as the absolute gap between the scheduled and
                // the actual entry.
                difFrente = horario.getTimeInMillis() - entrada.getTimeInMillis();

                if (difFrente < 0) {
                    difFrente *= -1;
                }

                difTras = entrada.getTimeInMillis() - horario.getTimeInMillis();

                if (difTras < 0) {
                    difTras *= -1;
                }

                // Because both gaps are equal, the period kept is the one nearest to entrada. On a
                // tie the earlier period in the list wins, because the test is strict. Example:
                // with periods at 08:00 and 13:00 and an entry at 12:40, the gaps are 280 and 20
                // minutes, so 13:00 is chosen.
                if (difFrente <= difTras && difFrente < distancia) {
                    distancia = difFrente;
                    periodoMenor = periodo;
                    calEntrada = horario;
                } else if (difTras < distancia) {
                    distancia = difTras;
                    periodoMenor = periodo;
                    calEntrada = horario;
                }
            }

            // calEntrada stays null when there are no periods, and then the flag stays false. The
            // gap is cut to whole minutes. Example: entry 08:07:30 against a scheduled 08:00 gives
            // 7 minutes, which passes a late tolerance of 10. A late arrival is checked against
            // tolEntDep and an early one against tolEntAnt.
            if (calEntrada != null) {
                if (entrada.getTimeInMillis() > calEntrada.getTimeInMillis()) {
                    if ((entrada.getTimeInMillis() - calEntrada.getTimeInMillis()) / (60 * 1000) <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (entrada.getTimeInMillis() < calEntrada.getTimeInMillis()) {
                    if ((calEntrada.getTimeInMillis() - entrada.getTimeInMillis()) / (60 * 1000) <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else if (entrada.getTimeInMillis() == calEntrada.getTimeInMillis()) {
                    retorno[0] = true;
                }
            }

            // Reset so the exit search does not inherit the smallest gap from the entry search.
            distancia = Long.MAX_VALUE;
            for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {

                Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);

                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

                long difFrente = Long.MAX_VALUE;
                long difTras = Long.MAX_VALUE;

                difFrente = horario.getTimeInMillis() - saida.getTimeInMillis();

                if (difFrente < 0) {
                    difFrente *= -1;
                }

                difTras = saida.getTimeInMillis() - horario.getTimeInMillis();

                if (difTras < 0) {
                    difTras *= -1;
                }

                // Same nearest-time rule as for the entry, applied to the scheduled exits.
                // periodoMenor is overwritten here.
                if (difFrente <= difTras && difFrente < distancia) {
                    distancia = difFrente;
                    calSaida = horario;
                    periodoMenor = periodo;
                }else if(difTras < distancia){
                    distancia = difTras;
                    calSaida = horario;
                    periodoMenor = periodo;
                }
            }

            // A late exit is checked against tolSaidaDep and an early one against tolSaidaAnt,
            // both in truncated whole minutes. An exact match always passes.
            if (calSaida != null) {
                if (saida.getTimeInMillis() > calSaida.getTimeInMillis()) {
                    if ((saida.getTimeInMillis() - calSaida.getTimeInMillis()) / (60 * 1000) <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (saida.getTimeInMillis() < calSaida.getTimeInMillis()) {
                    if ((calSaida.getTimeInMillis() - saida.getTimeInMillis()) / (60 * 1000) <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (saida.getTimeInMillis() == calSaida.getTimeInMillis()) {
                    retorno[1] = true;
                }

            }

        } else { //tolerancia para o dia anterior                

            // Previous-day case: the periods and tolerances come from subAnterior.
            int tolEntAnt = subAnterior.getTolAntEntrada();
            int tolEntDep = subAnterior.getTolDepEntrada();

            int tolSaidaAnt = subAnterior.getTolAntSaida();
            int tolSaidaDep = subAnterior.getTolDepSaida();

            for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {

                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);

                Calendar horario = Calendar.getInstance();
                // The scheduled times of subAnterior are placed on subRelatorio's date, the same
                // date the actual punches are compared against.
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

                long difFrente = Long.MAX_VALUE;
                long difTras = Long.MAX_VALUE;

                difFrente = horario.getTimeInMillis() - entrada.getTimeInMillis();

                if (difFrente < 0) {
                    difFrente *= -1;
                }

                difTras = entrada.getTimeInMillis() - horario.getTimeInMillis();

                if (difTras < 0) {
                    difTras *= -1;
                }

                if (difFrente <= difTras && difFrente < distancia) {
                    distancia = difFrente;
                    periodoMenor = periodo;
                    calEntrada = horario;
                }else if(difTras < distancia){
                    distancia = difTras;
                    periodoMenor = periodo;
                    calEntrada = horario;
                }
            }

            // Same entry tolerance test as in the current-day case, using subAnterior's limits.
            if (calEntrada != null) {
                if (entrada.getTimeInMillis() > calEntrada.getTimeInMillis()) {
                    if ((entrada.getTimeInMillis() - calEntrada.getTimeInMillis()) / (60 * 1000) <= tolEntDep) {
                        retorno[0] = true;
                    }
                } else if (entrada.getTimeInMillis() < calEntrada.getTimeInMillis()) {
                    if ((calEntrada.getTimeInMillis() - entrada.getTimeInMillis()) / (60 * 1000) <= tolEntAnt) {
                        retorno[0] = true;
                    }
                } else if (entrada.getTimeInMillis() == calEntrada.getTimeInMillis()) {
                    retorno[0] = true;
                }
            }

            distancia = Long.MAX_VALUE;
            for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {

                Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);

                Calendar horario = Calendar.getInstance();
                horario.setTime(subRelatorio.getData());
                horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
                horario.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
                horario.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

                long difFrente = Long.MAX_VALUE;
                long difTras = Long.MAX_VALUE;

                difFrente = horario.getTimeInMillis() - saida.getTimeInMillis();

                if (difFrente < 0) {
                    difFrente *= -1;
                }

                difTras = saida.getTimeInMillis() - horario.getTimeInMillis();

                if (difTras < 0) {
                    difTras *= -1;
                }

                if (difFrente <= difTras && difFrente < distancia) {
                    distancia = difFrente;
                    calSaida = horario;
                    periodoMenor = periodo;
                }else  if(difTras < distancia){
                    distancia = difTras;
                    calSaida = horario;
                    periodoMenor = periodo;
                }
            }

            // Same exit tolerance test, using subAnterior's limits.
            if (calSaida != null) {
                if (saida.getTimeInMillis() > calSaida.getTimeInMillis()) {
                    if ((saida.getTimeInMillis() - calSaida.getTimeInMillis()) / (60 * 1000) <= tolSaidaDep) {
                        retorno[1] = true;
                    }
                } else if (saida.getTimeInMillis() < calSaida.getTimeInMillis()) {
                    if ((calSaida.getTimeInMillis() - saida.getTimeInMillis()) / (60 * 1000) <= tolSaidaAnt) {
                        retorno[1] = true;
                    }
                } else if (saida.getTimeInMillis() == calSaida.getTimeInMillis()) {
                    retorno[1] = true;
                }

            }

        }

        // The expected day and night loads are compared directly with the millisecond sums below,
        // with no conversion.
        long hrNormalDiurna = 0, hrNormalNoturna = 0;

        if (diaAtual) {
            hrNormalDiurna = subRelatorio.getCargaHorDiurna();
            hrNormalNoturna = subRelatorio.getCargaHorNoturna();

            // On a holiday both tolerance flags are cleared, so the actual punches are counted.
            // The load drops to zero only when there is no special journey, which sends all the
            // hours to extra further down.
            if (subRelatorio.getFeriado() != null) {

                if (subRelatorio.getJornadaEsp() == null) {
                    cargaHorariaTotal = 0;
                }

                retorno[0] = false;
                retorno[1] = false;

            }

            // An absence whose type is "p" (either case) removes the load and the tolerance flags.
            if (subRelatorio.getAfastamento() != null) {
                if (subRelatorio.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                    cargaHorariaTotal = 0;
                    retorno[0] = false;
                    retorno[1] = false;
                }
            }
        } else {
            hrNormalDiurna = subAnterior.getCargaHorDiurna();
            hrNormalNoturna = subAnterior.getCargaHorNoturna();
            // The load is taken again from the previous-day record so that the holiday and absence
            // rules below act on that record's own value.
            cargaHorariaTotal = subAnterior.getCargaHor() * (60 * 1000L);

            if (subAnterior.getFeriado() != null) {

                if (subAnterior.getJornadaEsp() == null) {
                    cargaHorariaTotal = 0;
                }

                retorno[0] = false;
                retorno[1] = false;

            }

            if (subAnterior.getAfastamento() != null) {
                if (subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
                    cargaHorariaTotal = 0;
                    retorno[0] = false;
                    retorno[1] = false;
                }
            }
        }

        // Neither punch is within tolerance, so the actual times are split. Example: 14:00–23:00
        // gives 7 h of day time (14:00–21:00) and 2 h of night time (21:00–23:00).
        if (retorno[0] == false && retorno[1] == false) {
            if (entrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                if (entrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                    if (saida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        difDiurno += saida.getTimeInMillis() - entrada.getTimeInMillis();
                    } else {
                        difNoturno += saida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurno += inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis();
                    }
                } else { //entrada para noturno
                    // The entry is at or before 05:00. Example: 03:00–10:00 gives 2 h of night
                    // time up to 05:00 and 5 h of day time after it.
                    if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        difNoturno += saida.getTimeInMillis() - entrada.getTimeInMillis();
                    } else {
                        difNoturno += fimNoturno.getTimeInMillis() - entrada.getTimeInMillis();
                        difDiurno += saida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                    }
                }
            } else {
                // An entry at or after 21:00 counts the whole interval as night time. This uses
                // assignment, but difNoturno is still zero at this point.
                difNoturno = saida.getTimeInMillis() - entrada.getTimeInMillis();
            }
        } else if (retorno[0] == true && retorno[1] == true) {
            // Both punches are within tolerance, so the scheduled times are split instead.
            // Example: punches at 07:56 and 17:03, within tolerance of 08:00 and 17:00, are
            // counted as 9 h of day time. A flag is set only when its calendar was found, so
            // calEntrada and calSaida are present here.
            if (calEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { // hora de entrada antes de 21h
                if (calEntrada.getTimeInMillis()> fimNoturno.getTimeInMillis()) { // hora de entrada após 5h
                    if (calSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {           // hora de saída antes de 21h
                        difDiurno += calSaida.getTimeInMillis()- calEntrada.getTimeInMillis();
                    } else {                    // hora de saída após 21h
                        difNoturno += calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurno += inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis();
                    }
                } else { //entrada para noturno
                    if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {            //hora de saída antes de 5h
                        difNoturno += calSaida.getTimeInMillis() - calEntrada.getTimeInMillis();
                    } else {                 //hora de saída após 5h
                        difNoturno += fimNoturno.getTimeInMillis() -calEntrada.getTimeInMillis();
                        difDiurno += calSaida.getTimeInMillis()- fimNoturno.getTimeInMillis();
                    }
                }
            } else {  //entrada tolerância noturno
                difNoturno = calSaida.getTimeInMillis() - calEntrada.getTimeInMillis();
            }
        } else if (retorno[0] == true && retorno[1] == false) {
            // Only the entry is within tolerance: the count starts at the scheduled entry and ends
            // at the actual exit.
            if (calEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                if (calEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                    if (saida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        difDiurno += saida.getTimeInMillis() - calEntrada.getTimeInMillis();
                    } else {
                        difNoturno += saida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurno += inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis();
                    }
                } else {
                    if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        difNoturno += saida.getTimeInMillis() - calEntrada.getTimeInMillis();
                    } else {
                        difNoturno += fimNoturno.getTimeInMillis() - calEntrada.getTimeInMillis();
                        difDiurno += saida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                    }
                }
            } else {
                difNoturno = saida.getTimeInMillis() - calEntrada.getTimeInMillis();
            }

        } else if (retorno[0] == false && retorno[1] == true) {
            // Only the exit is within tolerance: the count starts at the actual entry and ends at
            // the scheduled exit.
            if (entrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                if (entrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
                    if (calSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
                        difDiurno += calSaida.getTimeInMillis() - entrada.getTimeInMillis();
                    } else {
                        difNoturno += calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurno += inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis();
                    }
                } else {
                    if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        difNoturno += calSaida.getTimeInMillis() - entrada.getTimeInMillis();
                    } else {
                        difNoturno += fimNoturno.getTimeInMillis() - entrada.getTimeInMillis();
                        difDiurno += calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                    }
                }
            } else {
                difNoturno = calSaida.getTimeInMillis() - entrada.getTimeInMillis();
            }

        }

       
        // The hours already stored are added, so the split below works on the running total of the
        // day and not on this pair alone.
        if (diaAtual) {
            difDiurno +=  subRelatorio.getHrNormDiurna() + subRelatorio.getHrExtDiurna();
            difNoturno += subRelatorio.getHrNormNoturna() + subRelatorio.getHrExtNoturna();
            // For a worker who is not horista with a load above zero, the totals are divided into
            // normal and extra against the expected day and night loads.
            if (subRelatorio.isHorista() == false) {

                if (cargaHorariaTotal > 0) {
                    // The discount is taken off once and then set to zero, so a later call for the
                    // same record does not take it off again.
                    difDiurno -= subRelatorio.getDescontoDiurno();
                    subRelatorio.setDescontoDiurno(0);
                    // Example: with an expected day load of 8 h and a day total of 9 h 30 min,
                    // normal is set to 8 h and extra to 1 h 30 min. When the total is below the
                    // expected load, only the normal value is written.
                    if (difDiurno >= hrNormalDiurna) {
                        subRelatorio.setHrExtDiurna(difDiurno - hrNormalDiurna);
                        subRelatorio.setHrNormDiurna(hrNormalDiurna);
                    } else if (difDiurno < hrNormalDiurna) {
                        subRelatorio.setHrNormDiurna(difDiurno);
                    }

                    difNoturno -= subRelatorio.getDescontoNoturno();
                    subRelatorio.setDescontoNoturno(0);
                    if (difNoturno >= hrNormalNoturna) {
                        subRelatorio.setHrExtNoturna(difNoturno - hrNormalNoturna);
                        subRelatorio.setHrNormNoturna(hrNormalNoturna);
                    } else if (difNoturno < hrNormalNoturna) {
                        subRelatorio.setHrNormNoturna(difNoturno);
                    }
                } else {
                    // With a zero load (a holiday without a special journey, or a "p" absence),
                    // all the time worked is stored as extra.
                    subRelatorio.setHrExtDiurna(difDiurno);
                    subRelatorio.setHrExtNoturna(difNoturno);
                }
            } else {
                // A horista gets all the time as normal hours, with no missing hours at this step
                // and no discount taken off.
                subRelatorio.setHrNormDiurna(difDiurno);
                subRelatorio.setHrNormNoturna(difNoturno);
                subRelatorio.setHrFalt(0);
            }

            //transforma noturno em diurno
            if (subRelatorio.isHorista() == false
                    && (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()) < cargaHorariaTotal) {
                // When normal hours fall short of the load, night extra fills a shortfall in the
                // expected day hours and is added to night normal. Example: expected day load 8 h,
                // day normal 6 h, night extra 3 h; the 2 h shortfall is at most 3 h, so night
                // normal gains 2 h and 1 h of night extra remains.
                if (subRelatorio.getHrNormDiurna() < hrNormalDiurna && subRelatorio.getHrExtNoturna() > 0) {
                    long horaNoturno = subRelatorio.getHrNormNoturna();
                    if ((hrNormalDiurna - subRelatorio.getHrNormDiurna()) > subRelatorio.getHrExtNoturna()) {
                        subRelatorio.setHrNormNoturna(horaNoturno + subRelatorio.getHrExtNoturna());
                        subRelatorio.setHrExtNoturna(0);
                    } else if ((hrNormalDiurna - subRelatorio.getHrNormDiurna()) <= subRelatorio.getHrExtNoturna()) {
                        subRelatorio.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subRelatorio.getHrNormDiurna()));
                        long extraNoturno = subRelatorio.getHrExtNoturna() - (hrNormalDiurna - subRelatorio.getHrNormDiurna());
                        subRelatorio.setHrExtNoturna(extraNoturno);
                    }
                } else if (subRelatorio.getHrNormNoturna() < hrNormalNoturna && subRelatorio.getHrExtDiurna() > 0) {
                    // Mirror case: day extra fills a shortfall in the expected night hours and is
                    // added to day normal, capped in the same way.
                    long horaDiurno = subRelatorio.getHrNormDiurna();
                    if ((hrNormalNoturna - subRelatorio.getHrNormNoturna()) > subRelatorio.getHrExtDiurna()) {
                        subRelatorio.setHrNormDiurna(horaDiurno + subRelatorio.getHrExtDiurna());
                        subRelatorio.setHrExtDiurna(0);
                    } else if ((hrNormalNoturna - subRelatorio.getHrNormNoturna()) <= subRelatorio.getHrExtDiurna()) {
                        subRelatorio.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subRelatorio.getHrNormNoturna()));
                        long extraDiurno = subRelatorio.getHrExtDiurna() - (hrNormalNoturna - subRelatorio.getHrNormNoturna());
                        subRelatorio.setHrExtDiurna(extraDiurno);
                    }
                }
            }

            // Missing hours are the load minus the normal hours, never less than zero. Example: a
            // load of 8 h and 7 h 30 min normal gives 30 min missing.
            if (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna() > cargaHorariaTotal) {
                subRelatorio.setHrFalt(0);
            } else {
                subRelatorio.setHrFalt(cargaHorariaTotal
                        - (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()));
            }

            // Daily tolerance compares, in whole minutes, the total worked after discounts with
            // the load. Example: a load of 480, 475 minutes worked and a tolerance of 10 give -5,
            // which is inside ±10.
            if (subRelatorio.isToleranciaDiaria()) {

                long horasDiurnas = difDiurno / (60 * 1000);
                long horasNoturnas = difNoturno / (60 * 1000);
                long hrCargaHoraria = cargaHorariaTotal / (60 * 1000);

                int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);

                if (tolerancia >= subRelatorio.getTolDiaria() * -1 && tolerancia <= subRelatorio.getTolDiaria()) {

                    // A result of zero or less adds the shortfall, turned back into milliseconds,
                    // to day normal (300,000 ms in the example). A positive result clears both
                    // extras. In both cases the missing hours are set to zero.
                    if (tolerancia <= 0) {
                        subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna() + (tolerancia * (60 * 1000) * -1));
                    } else {
                        subRelatorio.setHrExtDiurna(0);
                        subRelatorio.setHrExtNoturna(0);
                    }
                    subRelatorio.setHrFalt(0);
                }
            }
        } else { //tolerância aplicada ao dia anterior
            // Same accumulation and split as in the current-day case, applied to subAnterior with
            // its own loads and discounts.
            difDiurno += subAnterior.getHrNormDiurna()+subAnterior.getHrExtDiurna();
            difNoturno += subAnterior.getHrNormNoturna()+subAnterior.getHrExtNoturna();

            if (subAnterior.isHorista() == false) {

                if (cargaHorariaTotal > 0) {
                    // Taken off once and set to zero, as in the current-day case.
                    difDiurno -= subAnterior.getDescontoDiurno();
                    subAnterior.setDescontoDiurno(0);
                    if (difDiurno >= hrNormalDiurna) {
                        subAnterior.setHrExtDiurna(difDiurno - hrNormalDiurna);
                        subAnterior.setHrNormDiurna(hrNormalDiurna);
                    } else if (difDiurno < hrNormalDiurna) {
                        subAnterior.setHrNormDiurna(difDiurno);
                    }

                    difNoturno -= subAnterior.getDescontoNoturno();
                    subAnterior.setDescontoNoturno(0);
                    if (difNoturno >= hrNormalNoturna) {
                        subAnterior.setHrExtNoturna(difNoturno - hrNormalNoturna);
                        subAnterior.setHrNormNoturna(hrNormalNoturna);
                    } else if (difNoturno < hrNormalNoturna) {
                        subAnterior.setHrNormNoturna(difNoturno);
                    }
                } else {
                    // A zero load sends all the previous day's time to extra.
                    subAnterior.setHrExtDiurna(difDiurno);
                    subAnterior.setHrExtNoturna(difNoturno);
                }
            } else {
                // A horista previous day keeps all the time as normal hours, with no missing
                // hours.
                subAnterior.setHrNormDiurna(difDiurno);
                subAnterior.setHrNormNoturna(difNoturno);
                subAnterior.setHrFalt(0);
            }

            // Same transfer between night extra and day shortfall, and the other way round,
            // applied to subAnterior. This test does not check the horista flag.
            if (((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) < cargaHorariaTotal)) {
                if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {
                    long horaNoturno = subAnterior.getHrNormNoturna();
                    if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) > subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                        subAnterior.setHrExtNoturna(0);
                    } else if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) <= subAnterior.getHrExtNoturna()) {
                        subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
                        long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                        subAnterior.setHrExtNoturna(extraNoturno);
                    }
                } else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
                    long horaDiurno = subAnterior.getHrNormDiurna();
                    if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) > subAnterior.getHrExtDiurna()) {
                        subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
                        subAnterior.setHrExtDiurna(0);
                    } else if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) <= subAnterior.getHrExtDiurna()) {
                        subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
                        long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
                        subAnterior.setHrExtDiurna(extraDiurno);
                    }
                }
            }

            // Missing hours for the previous day: the load minus normal hours, never less than
            // zero.
            if (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna() > cargaHorariaTotal) {
                subAnterior.setHrFalt(0);
            } else {
                subAnterior.setHrFalt(cargaHorariaTotal
                        - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));
            }

            // The daily tolerance rule as in the current-day case, using subAnterior's limit and
            // writing into subAnterior.
            if (subAnterior.isToleranciaDiaria()) {

                long horasDiurnas = difDiurno / (60 * 1000);
                long horasNoturnas = difNoturno / (60 * 1000);
                long hrCargaHoraria = cargaHorariaTotal / (60 * 1000);

                int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);

                if (tolerancia >= subAnterior.getTolDiaria() * -1 && tolerancia <= subAnterior.getTolDiaria()) {

                    if (tolerancia <= 0) {
                        subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (tolerancia * (60 * 1000) * -1));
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
