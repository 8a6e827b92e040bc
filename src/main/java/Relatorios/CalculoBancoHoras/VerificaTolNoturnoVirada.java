/*
 * Recomputes the hours of a day whose shift crosses midnight, given the previous day's report, the
 * current day's report and one entry/exit pair of marks. The entry mark is matched to the nearest
 * scheduled period entry on the previous day's date, and the exit mark to the nearest period exit
 * on the current day's date. A match within the previous day's tolerances replaces the mark with
 * the scheduled time. The interval is then split into daytime and night time around a 22:00–05:00
 * window, added to hours already stored on the previous day, and written back there as normal,
 * extra and missing time; the current report only supplies its date.
 */
package Relatorios.CalculoBancoHoras;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no fields; verifica changes only the first SubRelatorio it receives.
 */
public class VerificaTolNoturnoVirada {
    /************************************************************************************
        Método que a partir da marcação de entrada e saida, verifica se a diferença
        está dentro dos parâmetros dos períodos e recalcula as horas do dia anterior.
            @Param SubRel do dia anterior, SubRel do dia atual (filha), marcação de entrada,
                marcação de saida
    ************************************************************************************/
    public void verifica(SubRelatorio subAnterior, SubRelatorio subRelatorio, Calendar marcacaoEntrada,
                             Calendar marcacaoSaida){
        // All tolerances come from the previous day, which owns the shift; they are compared with
        // whole minutes obtained by integer division of millisecond gaps.
        int tolEntAnt = subAnterior.getTolAntEntrada();
        int tolEntDep = subAnterior.getTolDepEntrada();
        int tolSaidaAnt = subAnterior.getTolAntSaida();
        int tolSaidaDep = subAnterior.getTolDepSaida();
        // Index 0 flags an entry mark within tolerance of a scheduled entry, index 1 the same for
        // the exit; the four combinations decide which bounds feed the day/night split.
        boolean retorno[] = {false, false};

        // Millisecond accumulators for the previous day's daytime and night time.
        Long difDiurnoAnt = Long.parseLong("0");
        Long difNoturnoAnt = Long.parseLong("0");

        // Carga horária total em milissegundos
        long cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;

        // Night window starts at 22:00:00 on the previous day's date; time is night only between
        // this instant and the 05:00 bound built next.
        Calendar inicioNoturno = Calendar.getInstance();
        inicioNoturno.setTime(subAnterior.getData());
        inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
        inicioNoturno.set(Calendar.MINUTE, 0);
        inicioNoturno.set(Calendar.SECOND, 0);

        // The end bound uses the current day's date, so the window spans midnight.
        Calendar fimNoturno = Calendar.getInstance();
        fimNoturno.setTime(subRelatorio.getData());
        fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
        fimNoturno.set(Calendar.MINUTE, 0);
        fimNoturno.set(Calendar.SECOND, 0);

        Periodo pAtual = null;
        Periodo pMenor = null;

        // Entrada
        Calendar pE = null;
        // Saída
        Calendar pS = null;

        // Smallest distance found so far; starting at Long.MAX_VALUE lets the first period's
        // distance win.
        long ate = Long.MAX_VALUE;

        // Procura o período cuja entrada está mais próxima da marcação de entrada.
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++){
            pAtual = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar p = Calendar.getInstance();
            // Scheduled entry is placed on the previous day's date, where the shift starts.
            p.setTime(subAnterior.getData());
            p.set(Calendar.HOUR_OF_DAY, pAtual.getHrEntrada().getHours());
            p.set(Calendar.MINUTE, pAtual.getHrEntrada().getMinutes());
            p.set(Calendar.SECOND, pAtual.getHrEntrada().getSeconds());

            long difFrente = Long.MAX_VALUE;
            long difTras = Long.MAX_VALUE;
            // difFrente and difTras both end up as the same absolute distance, so the choice
            // reduces to distance < ate; with strict < a tie keeps the earlier period in the list.
            difFrente = p.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
            if (difFrente < 0)
                difFrente = difFrente * -1;

            difTras = marcacaoEntrada.getTimeInMillis() - p.getTimeInMillis();
            if (difTras < 0)
                difTras = difTras * -1;

            if (difFrente <= difTras && difFrente < ate){
                ate = difFrente;
                pE = p;
                pMenor = pAtual;
            }
            else if (difTras < ate){
                ate = difTras;
                pE = p;
                pMenor = pAtual;
            }
        }

        // With no periods pE stays null and the entry flag stays false. Example: scheduled 22:00,
        // mark 22:07:30, tolDepEntrada 10 gives 450000/60000 = 7 minutes late, and 7 <= 10 sets
        // the flag.
        if (pE != null) {
            if (marcacaoEntrada.getTimeInMillis() > pE.getTimeInMillis()) {
                if ((marcacaoEntrada.getTimeInMillis() - pE.getTimeInMillis()) / 60000 <= tolEntDep){
                    retorno[0] = true;
                }
            } else {
                if (marcacaoEntrada.getTimeInMillis() < pE.getTimeInMillis()){
                    if ((pE.getTimeInMillis() - marcacaoEntrada.getTimeInMillis()) / 60000 <= tolEntAnt){
                        retorno[0] = true;
                    }
                } else if (marcacaoEntrada.getTimeInMillis() == pE.getTimeInMillis()){
                    retorno[0] = true;
                }
            }
        }

        // Reset so the exit search is independent of the entry search.
        ate = Long.MAX_VALUE;
        // Procura o período cuja saída está mais próxima da marcação de saída.
        for (int j = 0; j < subAnterior.getPeriodos().size(); j++){
            pAtual = (Periodo) subAnterior.getPeriodos().get(j);
            Calendar p = Calendar.getInstance();
            // Scheduled exit goes on the current day's date, where the shift ends.
            p.setTime(subRelatorio.getData());
            p.set(Calendar.HOUR_OF_DAY, pAtual.getHrSaida().getHours());
            p.set(Calendar.MINUTE, pAtual.getHrSaida().getMinutes());
            p.set(Calendar.SECOND, pAtual.getHrSaida().getSeconds());

            long difFrente = Long.MAX_VALUE;
            long difTras = Long.MAX_VALUE;
            difFrente = p.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
            if (difFrente < 0)
                difFrente = difFrente * -1;

            difTras = marcacaoSaida.getTimeInMillis() - p.getTimeInMillis();
            if (difTras < 0)
                difTras = difTras * -1;

            if (difFrente <= difTras && difFrente < ate){
                ate = difFrente;
                pS = p;
                pMenor = pAtual;
            }
            else if (difTras <= ate){
                ate = difTras;
                pS = p;
                pMenor = pAtual;
            }
        }

        // Same rule as for the entry with the exit tolerances; truncating division means a gap of
        // 5 min 59 s counts as 5 minutes.
        if (pS != null) {
            if (marcacaoSaida.getTimeInMillis() > pS.getTimeInMillis()) {
                if ((marcacaoSaida.getTimeInMillis() - pS.getTimeInMillis()) / 60000 <= tolSaidaDep){
                    retorno[1] = true;
                }
            } else {
                if (marcacaoSaida.getTimeInMillis() < pS.getTimeInMillis()){
                    if ((pS.getTimeInMillis() - marcacaoSaida.getTimeInMillis()) / 60000 <= tolSaidaAnt){
                        retorno[1] = true;
                    }
                } else if (marcacaoSaida.getTimeInMillis() == pS.getTimeInMillis()){
                    retorno[1] = true;
                }
            }
        }

        // Expected daytime and night load, compared directly with the millisecond sums below.
        long hrNormalDiurna = subAnterior.getCargaHorDiurna();
        long hrNormalNoturna = subAnterior.getCargaHorNoturna();

        // On a holiday both flags are cleared so the raw marks count as worked; without a special
        // schedule the load also drops to zero, which later sends all hours to extra.
        if (subAnterior.getFeriado() != null) {
            if (subAnterior.getJornadaEsp() == null) {
                cargaHorariaTotal = 0;
            }

            retorno[0] = false;
            retorno[1] = false;
        }

        // Caso a marcacao não bata em algum horário, verificar os dois
        if (retorno[0] == false && retorno[1] == false) {
            if (marcacaoEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()){
                if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()){
                    difNoturnoAnt += marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                } else {
                    difNoturnoAnt += fimNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                    difDiurnoAnt += marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                }
            } else {
                difDiurnoAnt += inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                    difNoturnoAnt += marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                } else {
                    difNoturnoAnt += fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                    difDiurnoAnt += marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                }
            }
        } else {
            // Both marks matched, so the scheduled times pE and pS replace them and the full
            // period is credited.
            if (retorno[0] == true && retorno[1] == true){
                if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()){
                    if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()){
                        difNoturnoAnt += pS.getTimeInMillis() - pE.getTimeInMillis();
                    } else {
                        difNoturnoAnt += fimNoturno.getTimeInMillis() - pE.getTimeInMillis();
                        difDiurnoAnt += pS.getTimeInMillis() - fimNoturno.getTimeInMillis();
                    }
                } else {
                    difDiurnoAnt += inicioNoturno.getTimeInMillis() - pE.getTimeInMillis();
                    if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                        difNoturnoAnt += pS.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                    } else {
                        difNoturnoAnt += fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        difDiurnoAnt += pS.getTimeInMillis() - fimNoturno.getTimeInMillis();
                    }
                }
            } else {
                // Entry outside tolerance: the raw entry mark is paired with the scheduled exit.
                if (retorno[0] == false && retorno[1] == true){
                    if (marcacaoEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()){
                        if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()){
                            difNoturnoAnt += pS.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                        } else {
                            difNoturnoAnt += fimNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                            difDiurnoAnt += pS.getTimeInMillis() - fimNoturno.getTimeInMillis();
                        }
                    } else {
                        difDiurnoAnt += inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
                        if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                            difNoturnoAnt += pS.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                        } else {
                            difNoturnoAnt += fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                            difDiurnoAnt += pS.getTimeInMillis() - fimNoturno.getTimeInMillis();
                        }
                    }
                } else {
                    // Entry matched, exit outside tolerance: the scheduled entry is paired with
                    // the raw exit mark.
                    if (retorno[0] == true && retorno[1] == false){
                        if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()){
                            if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()){
                                difNoturnoAnt += marcacaoSaida.getTimeInMillis() - pE.getTimeInMillis();
                            } else {
                                difNoturnoAnt += fimNoturno.getTimeInMillis() - pE.getTimeInMillis();
                                difDiurnoAnt += marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                            }
                        } else {
                            difDiurnoAnt += inicioNoturno.getTimeInMillis() - pE.getTimeInMillis();
                            if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
                                difNoturnoAnt += marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                            } else {
                                difNoturnoAnt += fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis();
                                difDiurnoAnt += marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis();
                            }
                        }
                    }
                }
            }
        }

        // Acrescenta as horas já computadas no dia anterior

        difDiurnoAnt += (subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna());
        // Hours already stored on the previous day are added, so the crossing interval extends
        // them; the stored fields are overwritten from these totals below.
        difNoturnoAnt += (subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna());

        // For non-hourly workers with a load, pending discounts are subtracted and then zeroed, so
        // each is applied once. Each part is then capped at its expected value, and the rest
        // becomes extra.
        if (!subAnterior.isHorista()) {
            // With zero load, for example on a holiday without a special schedule, all time goes
            // to extra and the normal fields keep their earlier values.
            if (cargaHorariaTotal > 0) {
                // Tratar hora normal diurna
                difDiurnoAnt -= subAnterior.getDescontoDiurno();
                subAnterior.setDescontoDiurno(0);

                // Example: 9h daytime against 8h expected gives 8h normal and 1h extra; 7h would
                // give 7h normal and zero extra.
                if (difDiurnoAnt >= hrNormalDiurna) {
                    subAnterior.setHrExtDiurna(difDiurnoAnt - hrNormalDiurna);
                    subAnterior.setHrNormDiurna(hrNormalDiurna);
                } else if (difDiurnoAnt < hrNormalDiurna) {
                    subAnterior.setHrNormDiurna(difDiurnoAnt);
                    subAnterior.setHrExtDiurna(0);
                }
                // ---------------------------------------------------------------
                //Tratar hora normal noturna
                difNoturnoAnt -= subAnterior.getDescontoNoturno();
                subAnterior.setDescontoNoturno(0);

                if (difNoturnoAnt >= hrNormalNoturna) {
                    subAnterior.setHrExtNoturna(difNoturnoAnt - hrNormalNoturna);
                    subAnterior.setHrNormNoturna(hrNormalNoturna);
                } else if (difNoturnoAnt < hrNormalNoturna) {
                    subAnterior.setHrNormNoturna(difNoturnoAnt);
                    subAnterior.setHrExtNoturna(0);
                }
            } else {
                // Não tem carga horaria
                subAnterior.setHrExtDiurna(difDiurnoAnt);
                subAnterior.setHrExtNoturna(difNoturnoAnt);
            }
        }
        else {
            // Hourly workers get all time as normal and no missing time here, although the
            // missing-time step below recomputes it.
            subAnterior.setHrNormDiurna(difDiurnoAnt);
            subAnterior.setHrNormNoturna(difNoturnoAnt);
            subAnterior.setHrFalt(0);
        }

        // When normal hours fall short of the total load, a shortfall on one side is covered by
        // moving extra from the other side into that other side's normal field, capped at the
        // shortfall. Example: expected daytime 3h, normal daytime 2h, night extra 1.5h: 1h moves
        // to normal night and 0.5h stays extra.
        if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) < cargaHorariaTotal) {
            //Caso a hora normal diurna seja menor que a esperada e a extra noturna seja maior que 0, significa
            // que a pessoa fez hora no diurno e então vai descontar isso da extra noturna, colocando somado a
            // hora normal noturna.
            if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0){
                long horaNoturno = subAnterior.getHrNormNoturna();

                // Caso a diferença de hora normal do diurno execida for maior que a hora extra noturna, ela
                // irá descontar todo o XTraNoturno e colocar na HoraNormalNoturna.
                if (hrNormalDiurna - subAnterior.getHrNormDiurna() > subAnterior.getHrExtNoturna()){
                    subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
                    subAnterior.setHrExtNoturna(0);
                }
                // Mas se for menor, irá descontar apenas os que faltam para completar o valor esperado, ou menos se for possível.
                else if (hrNormalDiurna - subAnterior.getHrNormDiurna() <= subAnterior.getHrExtNoturna()){
                    subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));

                    long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
                    subAnterior.setHrExtNoturna(extraNoturno);
                }
            } else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0){
                // ---------------------------------------------------------------------------------------------
                // Caso a hora normal noturna seja menor que a esperada e a extra diurna seja maior que 0,
                // vai descontar isso da extra diurna, colocando somado a hora normal diurna.
                long horaDiurno = subAnterior.getHrNormDiurna();

                // The daytime extra is smaller than the night shortfall, so all of it moves to
                // normal daytime.
                if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) > subAnterior.getHrExtDiurna()){
                    subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
                    subAnterior.setHrExtDiurna(0);
                }
                // Mas se for menor, irá descontar apenas os que faltam para completar o valor esperado, ou menos se for possível.
                else if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) <= subAnterior.getHrExtDiurna()){
                    subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));

                    long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
                    subAnterior.setHrExtDiurna(extraDiurno);
                }
            }
        }

        // Trata o quanto faltou da carga hr, caso possua
        if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) > cargaHorariaTotal){
            subAnterior.setHrFalt(0);
        } else {
            // Missing time is the load minus normal hours, never negative; an exact match yields
            // zero through this branch, and this overrides any earlier zero.
            subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));
        }

        // Daily tolerance compares whole minutes from the daytime and night sums, as last adjusted
        // above, with the load; within ±tolDiaria the day counts as complete. Example: load 480
        // min, 475 worked, tolerance 10 gives -5, which adds 300000 ms to normal daytime and
        // clears missing time; 486 worked gives +6 and clears both extras.
        if (subAnterior.isToleranciaDiaria()) {
            // Caso possua tolerância diária
            long horasDiurnas = difDiurnoAnt / (long) 60000;
            long horasNoturnas = difNoturnoAnt / (long) 60000;
            long hrCargaHoraria = cargaHorariaTotal / (long) 60000;

            // A positive value means more minutes worked than the load, a negative one fewer.
            int tolerancia = (int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria);

            // Se estiver dentro dos parâmetros da tolerância
            if (tolerancia >= subAnterior.getTolDiaria() * -1 && tolerancia <= subAnterior.getTolDiaria()) {
                //caso seja menor que 0, irá descontar as horas devidas.
                if (tolerancia <= 0) {
                    // A zero or negative gap is added back to normal daytime as milliseconds, even
                    // when the shortfall was at night.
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
