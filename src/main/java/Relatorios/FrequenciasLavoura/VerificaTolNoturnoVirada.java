/*
 * Splits one overnight shift, with entry on the date of subAnterior and exit on the date of
 * subRelatorio, into day and night time, and writes normal, extra and missing hours back onto
 * subAnterior. It first matches the entry and exit punches to the nearest scheduled period times.
 * It checks each punch against the entry or exit tolerances of subAnterior, and a punch inside its
 * tolerance is replaced by the scheduled time. Holidays and leaves of type "p" cancel that
 * replacement. The night band runs from 21:00 on the first day to 05:00 on the next, and hours
 * already stored on subAnterior are added into the new totals.
 */
package Relatorios.FrequenciasLavoura;

import Modelo.Periodo;

import java.util.Calendar;

/*
 * Classe responsável por executar a verificação das tolerâncias para
 * adequar cada turno aos intervalos de periodos 
 */



public class VerificaTolNoturnoVirada {

	/**
	 * Only subAnterior is changed; subRelatorio supplies just the date of the exit day. The span
	 * arithmetic assumes entrada falls on the day of subAnterior and saida on the day of
	 * subRelatorio.
	 */
	public void verifica(SubRelatorio subAnterior,SubRelatorio subRelatorio,Calendar entrada,Calendar saida) {
		int tolEntAnt = subAnterior.getTolAntEntrada();
		int tolEntDep = subAnterior.getTolDepEntrada();
		int tolSaidaAnt = subAnterior.getTolAntSaida();
		int tolSaidaDep = subAnterior.getTolDepSaida();
		// retorno[0] marks the entry punch as inside its tolerance and retorno[1] the exit punch;
		// a true flag later swaps that punch for the matched period time.
		boolean retorno[] = {false,false};
		Long difDiurnoAnt = Long.parseLong("0");
		Long difNoturnoAnt = Long.parseLong("0");
		// The daily workload is multiplied by 60000 to compare with millisecond spans, so
		// getCargaHor is read as minutes; it is later zeroed for holidays without a special
		// journey and for type "p" leaves.
		long cargaHorariaTotal = subAnterior.getCargaHor()*60000L;
		Calendar inicioNoturno = Calendar.getInstance();
		inicioNoturno.setTime(subAnterior.getData());
		inicioNoturno.set(Calendar.HOUR_OF_DAY, 21);
		inicioNoturno.set(Calendar.MINUTE, 0);
		inicioNoturno.set(Calendar.SECOND, 0);
		// The night band ends at 05:00 on the date of subRelatorio, so a shift from 21:00 to 05:00
		// counts as 8 hours of night.
		Calendar fimNoturno = Calendar.getInstance();
		fimNoturno.setTime(subRelatorio.getData());
		fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
		fimNoturno.set(Calendar.MINUTE, 0);
		fimNoturno.set(Calendar.SECOND, 0);
		Periodo periodo = null;
		Periodo periodoMenor = null;
		Calendar pE = null;
		Calendar pS = null;
		
		//CALCULA A DISTANCIA ENTRE A ENTRADA DO FUNCIONARIO E O HORARIO DE ENTRADA DO PERIODO
		long distancia = Long.MAX_VALUE;
		// Each period's entry time is placed on the first day, and the one closest to the entry
		// punch, on either side, is kept in pE; with an empty period list pE stays null and the
		// entry flag stays false.
		for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
			periodo = (Periodo) subAnterior.getPeriodos().get(j);
			Calendar p = Calendar.getInstance();
			p.setTime(subAnterior.getData());
			p.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
			p.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
			p.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
			
			long diferenca = Long.MAX_VALUE;
			long diferencaInversa = Long.MAX_VALUE;
			// diferenca and diferencaInversa both end as the same absolute gap, so the branch
			// below keeps only a strictly nearer period, and on a tie the earlier one in the list
			// wins.
			diferenca = p.getTimeInMillis() - entrada.getTimeInMillis();
			if (diferenca < 0) {
				diferenca = diferenca * -1;
			}
			diferencaInversa = entrada.getTimeInMillis() - p.getTimeInMillis();
			if (diferencaInversa < 0) {
				diferencaInversa = diferencaInversa  * -1;
			}
			
			if (diferenca <= diferencaInversa) {
				if (diferenca < distancia) {
					distancia = diferenca;	
					pE = p;
					periodoMenor = periodo;
				}
			} else {
				if (diferencaInversa < distancia) {
					distancia = diferencaInversa;
					pE = p;
					periodoMenor = periodo;
				}
			}
		}
		if (pE != null) {
			if (entrada.getTimeInMillis() > pE.getTimeInMillis()) {
				// Gaps are truncated to whole minutes and compared with the late-entry tolerance;
				// e.g. 22:10:59 against 22:00 gives 10 minutes, which is inside a tolerance of 10.
				if (((entrada.getTimeInMillis() - pE.getTimeInMillis())/60000) <= tolEntDep) {
					retorno[0] = true;
				}
			} else if (entrada.getTimeInMillis() < pE.getTimeInMillis()) {
				if (((pE.getTimeInMillis() - entrada.getTimeInMillis())/60000) <= tolEntAnt) {
					retorno[0] = true;
				}
			} else if (entrada.getTimeInMillis() == pE.getTimeInMillis()) {
				retorno[0] = true;
			}
		}
		
		//CALCULA A DISTANCIA ENTRE A SAIDA DO FUNCIONARIO E O HORARIO DE SAIDA DO PERIODO (DIA SEGUINTE)
		distancia = Long.MAX_VALUE;
		// Exit times are placed on the date of subRelatorio because the shift ends after midnight;
		// the periods still come from subAnterior.
		for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
			periodo = (Periodo) subAnterior.getPeriodos().get(j);
			Calendar p = Calendar.getInstance();
			p.setTime(subRelatorio.getData());
			p.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
			p.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
			p.set( Calendar.SECOND, periodo.getHrSaida().getSeconds());
			long diferenca = Long.MAX_VALUE;
			long diferencaInversa = Long.MAX_VALUE;
			diferenca = p.getTimeInMillis() - saida.getTimeInMillis();
			if (diferenca < 0) {
				diferenca = diferenca * -1;
			}
			diferencaInversa = saida.getTimeInMillis() - p.getTimeInMillis();
			if (diferencaInversa < 0) {
				diferencaInversa = diferencaInversa  * -1;
			}
			
			// Here the else branch accepts an equal gap, so among periods tied for nearest exit
			// the last one in the list is kept.
			if (diferenca <= diferencaInversa && diferenca < distancia) {
				distancia = diferenca;	
				pS = p;
				periodoMenor = periodo;
			} else if (diferencaInversa <= distancia) {
				distancia = diferencaInversa;
				pS = p;
				periodoMenor = periodo;
			}
		}
		// Same check as for the entry, using the early and late exit tolerances; a flag is only
		// set when its Calendar is non-null, which the substitution branches below rely on.
		if (pS != null) {
			if (saida.getTimeInMillis() > pS.getTimeInMillis()) {
				if (((saida.getTimeInMillis() - pS.getTimeInMillis())/60000) <= tolSaidaDep) {
					retorno[1] = true;
				}
			} else if (saida.getTimeInMillis() < pS.getTimeInMillis()) {
				if (((pS.getTimeInMillis() - saida.getTimeInMillis())/60000) <= tolSaidaAnt) {
					retorno[1] = true;
				}
			} else if (saida.getTimeInMillis() == pS.getTimeInMillis()) {
				retorno[1] = true;
			}
		}
		
		// Expected day and night workloads, compared directly with the millisecond totals below.
		long hrNormalDiurna = subAnterior.getCargaHorDiurna();
		long hrNormalNoturna = subAnterior.getCargaHorNoturna();
		
		
		 //Feriados e afastamentos do tipo "p" ignoram as tolerancias
		 
		if (subAnterior.getFeriado() != null) {
			// A holiday drops both tolerance flags; the workload is cleared only when no special
			// journey is set, so the whole shift later becomes extra time.
			if (subAnterior.getJornadaEsp() == null) { 
				cargaHorariaTotal = 0;
			}
			retorno[0] = false;
			retorno[1] = false;
		}
		if (subAnterior.getAfastamento() != null) {
			// Only a leave of type "p", in any letter case, clears the workload and the flags;
			// other leave types keep the tolerances in effect.
			if (subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {				
				cargaHorariaTotal = 0;
				retorno[0] = false;
				retorno[1] = false;
			}
		}
		
		
		
		//CASO: NENHUMA TOLERANCIA DEU VERDADEIRO
		
		if (retorno[0] == false && retorno[1] == false) {
			
			//verifica em que horario o funcionario entrou!
			if (entrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
				//verifica se a saida foi antes das 5h
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					//toda a jornada foi em horario noturno
					difNoturnoAnt = difNoturnoAnt+(saida.getTimeInMillis() - entrada.getTimeInMillis());
				} else {
					//entrou em horario noturno, porem a saida foi em horario diurno
					difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - entrada.getTimeInMillis());
					// With the raw punches, an entry after 21:00 puts everything up to the exit or
					// 05:00 into night and the rest into day. An entry at or before 21:00 first
					// counts day time up to 21:00; e.g. 19:00 to 07:00 gives 2h + 2h of day and 8h
					// of night.
					difDiurnoAnt = difDiurnoAnt+(saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			} else {
				//entrou em horario diurno
				difDiurnoAnt = difDiurnoAnt+(inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis());
				//verica se a saida foi em horario diurno ou noturno
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt = difNoturnoAnt+(saida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
				} else {
					difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					difDiurnoAnt = difDiurnoAnt+(saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
		} else {
			//a marcacao que caiu na tolerancia e substituida pelo horario do periodo
			if (retorno[0] == true && retorno[1] == true) {
				// Both flags are true, so the same split runs on the scheduled pE and pS instead
				// of the punches.
				if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
					if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(pS.getTimeInMillis() - pE.getTimeInMillis());
					} else {						
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				} else {
					difDiurnoAnt = difDiurnoAnt+(inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
					if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					} else {
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				}		
			} else if (retorno[0] == false && retorno[1] == true) {
				// Only the exit is inside tolerance: the real entry is kept and the scheduled pS
				// replaces the exit punch.
				if (entrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
					if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(pS.getTimeInMillis() - entrada.getTimeInMillis());
					} else {						
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - entrada.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				} else {
					difDiurnoAnt = difDiurnoAnt+(inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis());
					if (pS.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(pS.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					} else {
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				}
			} else if (retorno[0] == true && retorno[1] == false) {
				// Only the entry is inside tolerance: pE replaces the entry punch and the real
				// exit is kept.
				if (pE.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
					if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(saida.getTimeInMillis() - pE.getTimeInMillis());
					} else {						
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				} else {
					difDiurnoAnt = difDiurnoAnt+(inicioNoturno.getTimeInMillis() - pE.getTimeInMillis());
					if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
						difNoturnoAnt = difNoturnoAnt+(saida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					} else {
						difNoturnoAnt = difNoturnoAnt+(fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						difDiurnoAnt = difDiurnoAnt+(saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				}
			}
		}
		
		// Normal and extra hours already stored on subAnterior are folded into the new totals
		// before the totals are split again, so they must be read here, before the setters below
		// overwrite them.
		difDiurnoAnt = difDiurnoAnt +(subAnterior.getHrNormDiurna()+subAnterior.getHrExtDiurna());
		difNoturnoAnt = difNoturnoAnt +(subAnterior.getHrNormNoturna()+subAnterior.getHrExtNoturna());
		
		if (subAnterior.isHorista() == false) {
			if (cargaHorariaTotal > 0) {
				// The pending discount is taken once from the day total and reset to zero so it is
				// not applied again.
				difDiurnoAnt = difDiurnoAnt - subAnterior.getDescontoDiurno();
				subAnterior.setDescontoDiurno(0);
				// Day time up to the expected day load is normal and the rest is extra; e.g. 9h
				// against 8h gives 8h normal and 1h extra.
				if (difDiurnoAnt >= hrNormalDiurna) {
					subAnterior.setHrExtDiurna(difDiurnoAnt-hrNormalDiurna);
					subAnterior.setHrNormDiurna(hrNormalDiurna);
				} else if (difDiurnoAnt < hrNormalDiurna) {
					subAnterior.setHrNormDiurna(difDiurnoAnt);
					subAnterior.setHrExtDiurna(0);
				}
				difNoturnoAnt = difNoturnoAnt - subAnterior.getDescontoNoturno();
				subAnterior.setDescontoNoturno(0);
				if (difNoturnoAnt >= hrNormalNoturna) {
					subAnterior.setHrExtNoturna(difNoturnoAnt-hrNormalNoturna);
					subAnterior.setHrNormNoturna(hrNormalNoturna);
				} else if (difNoturnoAnt < hrNormalNoturna) {
					subAnterior.setHrNormNoturna(difNoturnoAnt);
					subAnterior.setHrExtNoturna(0);
				}
			} else {
				// With no workload, all day and night time goes to extra, while normal hours keep
				// whatever value they already had.
				subAnterior.setHrExtDiurna(difDiurnoAnt);
				subAnterior.setHrExtNoturna(difNoturnoAnt);
			}
		} else {
			// Hourly workers get all their time as normal and no missing hours at this step.
			subAnterior.setHrNormDiurna(difDiurnoAnt);
			subAnterior.setHrNormNoturna(difNoturnoAnt);
			subAnterior.setHrFalt(0);
		}
		
		// When normal time falls short of the workload, extra time from one band covers the
		// shortfall in the other band's expected load; only the first matching branch runs.
		if (subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna() < cargaHorariaTotal) {
    		
    		if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {
				long horaNoturno = subAnterior.getHrNormNoturna();
				if (hrNormalDiurna-subAnterior.getHrNormDiurna() > subAnterior.getHrExtNoturna()) {
					subAnterior.setHrNormNoturna(horaNoturno+subAnterior.getHrExtNoturna());
					subAnterior.setHrExtNoturna(0);						
				} else if (hrNormalDiurna-subAnterior.getHrNormDiurna() <= subAnterior.getHrExtNoturna()) {
					// E.g. expected day 4h, normal day 3h and night extra 2h: the 1h gap moves
					// from night extra to night normal, leaving 1h of extra.
					subAnterior.setHrNormNoturna(horaNoturno+(hrNormalDiurna-subAnterior.getHrNormDiurna()));
					long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna-subAnterior.getHrNormDiurna());
					subAnterior.setHrExtNoturna(extraNoturno);
				}						
			} else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
				long horaDiurno = subAnterior.getHrNormDiurna();
				if (hrNormalNoturna-subAnterior.getHrNormNoturna() > subAnterior.getHrExtDiurna()) {
					subAnterior.setHrNormDiurna(horaDiurno+subAnterior.getHrExtDiurna());
					subAnterior.setHrExtDiurna(0);						
				} else if (hrNormalNoturna-subAnterior.getHrNormNoturna() <= subAnterior.getHrExtDiurna()) {
					subAnterior.setHrNormDiurna(horaDiurno+(hrNormalNoturna-subAnterior.getHrNormNoturna()));
					long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna-subAnterior.getHrNormNoturna());
					subAnterior.setHrExtDiurna(extraDiurno);
				}	
			}
			
    	}
		
		// Missing hours are the workload minus all normal time, and never go below zero.
		if (subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna() > cargaHorariaTotal) {
			subAnterior.setHrFalt(0);
		} else {
			subAnterior.setHrFalt((cargaHorariaTotal) - (subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna()));
		}
		
		
		//Tolerancia Diaria
		if (subAnterior.isToleranciaDiaria()) {
			// The daily tolerance works on whole minutes of the totals, which already include
			// stored hours and any discount taken above.
			long horasDiurnas = difDiurnoAnt/60000;
			long horasNoturnas = difNoturnoAnt/60000;
			long hrCargaHoraria = cargaHorariaTotal/60000;
			
			// A positive value means more time worked than the workload; a negative value means
			// less.
			int tolerancia = (int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
			
			// Within plus or minus getTolDiaria minutes the day counts as exact; e.g. load 480,
			// worked 470 and tolerance 15 give -10, so 10 minutes (600000 ms) are added to day
			// normal and missing hours are cleared.
			if (tolerancia >= (subAnterior.getTolDiaria()*-1) && tolerancia <= subAnterior.getTolDiaria()) {
			
				if (tolerancia <= 0) {
					subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (tolerancia *60000 * -1));
				} else {
					// Over the load but within tolerance, the surplus is dropped by clearing both
					// extras.
					subAnterior.setHrExtDiurna(0);
					subAnterior.setHrExtNoturna(0);
				}
				subAnterior.setHrFalt(0);
			}
		}
		
		
	}
}
