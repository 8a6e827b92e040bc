/*
 * Computes the worked time of one entry/exit punch pair for a day record, splits it into daytime
 * and night milliseconds (night is 22:00 to 05:00), and writes normal, extra and missing hours
 * back onto that record. When diaAtual is true, the current record subRelatorio supplies the
 * schedule, tolerances and totals; otherwise subAnterior does, though the clock times are still
 * placed on subRelatorio's date. A punch within the entry or exit tolerance of its nearest
 * scheduled time is replaced by that scheduled time before splitting. The new span is added to the
 * hours already stored on the record, so repeated calls for several punch pairs of one day
 * accumulate. Each call also consumes the stored discounts by zeroing them.
 */
package Relatorios.Frequencias;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no fields; every value lives in locals of verifica, so one instance can be reused for any
 * number of records.
 */
public class VerificaTolDiurno {

	
	/**
	 * Returns nothing; every result is written through setters on subRelatorio or, when diaAtual
	 * is false, on subAnterior. The spans are computed as exit minus entry, so marcacaoEntrada
	 * must not be after marcacaoSaida for them to be non-negative.
	 */
	public void verifica(SubRelatorio subRelatorio, SubRelatorio subAnterior, Calendar marcacaoEntrada, Calendar marcacaoSaida, boolean diaAtual) {
		// Index 0 becomes true when the entry punch is within tolerance of its nearest scheduled
		// entry, and index 1 likewise for the exit; these flags choose which times are split below
		// and are cleared on holidays and type "p" absences.
		boolean[] retorno = new boolean[2];
		long difDiurno = 0;
		long difNoturno = 0;
		// Converts the day's load to milliseconds by treating getCargaHor as minutes, so 480 gives
		// 28,800,000; the previous-day branch replaces it with subAnterior's load.
		long cargaHorariaTotal = subRelatorio.getCargaHor()*60000;
		Calendar entradaPrevista = null;
		Calendar saidaPrevista = null;
		// Smallest absolute gap found so far in the nearest-period search; starting at
		// Long.MAX_VALUE lets the first period always win, and it is reset before the exit search.
		long distancia = Long.MAX_VALUE;
		long difInv = 0;
		Periodo periodoMenor = null;
		// Night starts at 22:00:00 on subRelatorio's date; the millisecond field keeps whatever
		// value the date carried.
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
		// Night ends at 05:00:00 on the same date, so an entry at or before this instant is
		// counted as starting in the night.
		Calendar fimNoturno = Calendar.getInstance();
		fimNoturno.setTime(subRelatorio.getData());
		fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
		fimNoturno.set(Calendar.MINUTE, 0);
		fimNoturno.set(Calendar.SECOND, 0);
		if(diaAtual) {
			int tolEntAnt = subRelatorio.getTolAntEntrada();
			int tolEntDep = subRelatorio.getTolDepEntrada();
			int tolSaidaAnt = subRelatorio.getTolAntSaida();
			int tolSaidaDep = subRelatorio.getTolDepSaida();
			// busca a entrada prevista mais próxima da marcação de entrada
			for(int j=0; j<subRelatorio.getPeriodos().size();j++) {
				// For each period, the scheduled entry is rebuilt as a Calendar on the record's
				// date with the period's hour, minute and second.
				Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);
				Calendar previsto = Calendar.getInstance();
				previsto.setTime(subRelatorio.getData());
				previsto.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
				previsto.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
				previsto.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
				long dif = Long.MAX_VALUE;
				difInv = Long.MAX_VALUE;
				// dif and difInv are the absolute values of the same gap, so they are always equal
				// and the first branch decides; a period replaces the current best only when it is
				// strictly closer, so on a tie the earlier period in the list is kept.
				dif = previsto.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
				if(dif<0) {
					dif = dif*-1;
				}
				difInv = marcacaoEntrada.getTimeInMillis() - previsto.getTimeInMillis();
				if(difInv<0) {
					difInv = difInv*-1;
				}
				if(dif<=difInv) {
					if(dif < distancia) {
						distancia = dif;
						periodoMenor = periodo;
						entradaPrevista= previsto;
					}
				}else if(difInv<distancia){
					distancia = difInv;
					periodoMenor = periodo;
					entradaPrevista = previsto;
				}
			}
			// Stays null when the record has no periods, which leaves retorno[0] false. Gaps are
			// compared in whole minutes, and integer division drops the seconds: an entry 5 min 59
			// s late counts as 5 and passes a late tolerance of 5.
			if(entradaPrevista!=null) {
				if(marcacaoEntrada.getTimeInMillis()>entradaPrevista.getTimeInMillis()) {
					if((marcacaoEntrada.getTimeInMillis()-entradaPrevista.getTimeInMillis())/60000 <= tolEntDep) {
						retorno[0] = true;
					}
				}else if(marcacaoEntrada.getTimeInMillis()<entradaPrevista.getTimeInMillis()) {
					if((entradaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis())/60000 <= tolEntAnt) {
						retorno[0] = true;
					}
				}else if(marcacaoEntrada.getTimeInMillis() == entradaPrevista.getTimeInMillis()) {
					retorno[0] = true;
				}
			}
			
			// Reset so the exit search starts fresh instead of comparing against the best gap
			// found for the entry.
			distancia = Long.MAX_VALUE;
			// busca a saída prevista mais próxima da marcação de saída
			for(int j=0; j<subRelatorio.getPeriodos().size();j++) {
				Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);
				Calendar previsto = Calendar.getInstance();
				previsto.setTime(subRelatorio.getData());
				previsto.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
				previsto.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
				previsto.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
				long dif = Long.MAX_VALUE;
				difInv = Long.MAX_VALUE;
				dif = previsto.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
				if(dif<0) {
					dif = dif*-1;
				}
				difInv = marcacaoSaida.getTimeInMillis() - previsto.getTimeInMillis();
				if(difInv<0) {
					difInv = difInv*-1;
				}
				if(dif<=difInv) {
					if(dif<distancia){
						distancia = dif;
						saidaPrevista = previsto;
						periodoMenor = periodo;
					}
				}else if(difInv<distancia) {
					distancia = difInv;
					saidaPrevista = previsto;
					periodoMenor = periodo;
				}
			}
			// Same rule for the exit: late exits are checked against tolDepSaida, early ones
			// against tolAntSaida, and an exact match always passes.
			if(saidaPrevista!=null) {
				if(marcacaoSaida.getTimeInMillis()>saidaPrevista.getTimeInMillis()) {
					if((marcacaoSaida.getTimeInMillis()-saidaPrevista.getTimeInMillis())/60000 <= tolSaidaDep) {
						retorno[1] = true;
					}
				}else if(marcacaoSaida.getTimeInMillis()<saidaPrevista.getTimeInMillis()) {
					if((saidaPrevista.getTimeInMillis() - marcacaoSaida.getTimeInMillis())/60000 <= tolSaidaAnt) {
						retorno[1] = true;
					}
				}else if(marcacaoSaida.getTimeInMillis() == saidaPrevista.getTimeInMillis()) {
					retorno[1] = true;
				}
			}
		}else {
			// Previous-day mode repeats both searches with subAnterior's periods and tolerances,
			// but the scheduled times are still built on subRelatorio's date so they compare
			// directly with the punches.
			int tolEntAnt = subAnterior.getTolAntEntrada();
			int tolEntDep = subAnterior.getTolDepEntrada();
			int tolSaidaAnt = subAnterior.getTolAntSaida();
			int tolSaidaDep = subAnterior.getTolDepSaida();
			for(int j=0; j<subAnterior.getPeriodos().size();j++) {
				Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);
				Calendar previsto = Calendar.getInstance();
				previsto.setTime(subRelatorio.getData());
				previsto.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
				previsto.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
				previsto.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
				long dif = Long.MAX_VALUE;
				difInv = Long.MAX_VALUE;
				dif = previsto.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
				if(dif<0) {
					dif = dif*-1;
				}
				difInv = marcacaoEntrada.getTimeInMillis() - previsto.getTimeInMillis();
				if(difInv<0) {
					difInv = difInv*-1;
				}
				if(dif<=difInv) {
					if(dif < distancia) {
						distancia = dif;
						periodoMenor = periodo;
						entradaPrevista= previsto;
					}
				}else if(difInv<distancia){
					distancia = difInv;
					periodoMenor = periodo;
					entradaPrevista = previsto;
				}
			}
			if(entradaPrevista!=null) {
				if(marcacaoEntrada.getTimeInMillis()>entradaPrevista.getTimeInMillis()) {
					if((marcacaoEntrada.getTimeInMillis()-entradaPrevista.getTimeInMillis())/60000 <= tolEntDep) {
						retorno[0] = true;
					}
				}else if(marcacaoEntrada.getTimeInMillis()<entradaPrevista.getTimeInMillis()) {
					if((entradaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis())/60000 <= tolEntAnt) {
						retorno[0] = true;
					}
				}else if(marcacaoEntrada.getTimeInMillis() == entradaPrevista.getTimeInMillis()) {
					retorno[0] = true;
				}
			}
			
			distancia = Long.MAX_VALUE;
			for(int j=0; j<subAnterior.getPeriodos().size();j++) {
				Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);
				Calendar previsto = Calendar.getInstance();
				previsto.setTime(subRelatorio.getData());
				previsto.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
				previsto.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
				previsto.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
				long dif = Long.MAX_VALUE;
				difInv = Long.MAX_VALUE;
				dif = previsto.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
				if(dif<0) {
					dif = dif*-1;
				}
				difInv = marcacaoSaida.getTimeInMillis() - previsto.getTimeInMillis();
				if(difInv<0) {
					difInv = difInv*-1;
				}
				if(dif<=difInv) {
					if(dif<distancia){
						distancia = dif;
						saidaPrevista = previsto;
						periodoMenor = periodo;
					}
				}else if(difInv<distancia) {
					distancia = difInv;
					saidaPrevista = previsto;
					periodoMenor = periodo;
				}
			}
			if(saidaPrevista!=null) {
				if(marcacaoSaida.getTimeInMillis()>saidaPrevista.getTimeInMillis()) {
					if((marcacaoSaida.getTimeInMillis()-saidaPrevista.getTimeInMillis())/60000 <= tolSaidaDep) {
						retorno[1] = true;
					}
				}else if(marcacaoSaida.getTimeInMillis()<saidaPrevista.getTimeInMillis()) {
					if((saidaPrevista.getTimeInMillis() - marcacaoSaida.getTimeInMillis())/60000 <= tolSaidaAnt) {
						retorno[1] = true;
					}
				}else if(marcacaoSaida.getTimeInMillis() == saidaPrevista.getTimeInMillis()) {
					retorno[1] = true;
				}
			}
		}
		// Normal daytime and night loads from the chosen record; they are compared below with the
		// millisecond totals.
		long hrNormalDiurna = 0;
		long hrNormalNoturna = 0;
		if(diaAtual) {
			hrNormalDiurna = subRelatorio.getCargaHorDiurna();
			hrNormalNoturna = subRelatorio.getCargaHorNoturna();
			// On a holiday both punches are counted as punched, never snapped to the schedule.
			// Without a special journey the expected load drops to zero, so all time worked
			// becomes extra.
			if(subRelatorio.getFeriado()!=null) {
				if(subRelatorio.getJornadaEsp()==null) {
					cargaHorariaTotal = 0;
				}
				retorno[0] = false;
				retorno[1] = false;
			}
			// An absence whose type is "p", in either case, also cancels snapping and zeroes the
			// load.
			if(subRelatorio.getAfastamento()!=null && subRelatorio.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
				cargaHorariaTotal = 0;
				retorno[0] = false;
				retorno[1] = false;
			}
		}else {
			hrNormalDiurna = subAnterior.getCargaHorDiurna();
			hrNormalNoturna = subAnterior.getCargaHorNoturna();
			// Recomputed because cargaHorariaTotal was initialised from subRelatorio.
			cargaHorariaTotal = subAnterior.getCargaHor()*60000;
			if(subAnterior.getFeriado()!=null) {
				if(subAnterior.getJornadaEsp()==null) {
					cargaHorariaTotal = 0;
				}
				retorno[0] = false;
				retorno[1] = false;
			}
			if(subAnterior.getAfastamento()!=null && subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
				cargaHorariaTotal = 0;
				retorno[0] = false;
				retorno[1] = false;
			}
		}
		
		// dentro da tolerância usa o horário previsto no lugar da marcação
		if(retorno[0] == false && retorno[1] == false) {
			// Neither punch snapped, so the raw punches are split. For an entry after 05:00 and
			// before 22:00, an exit before 22:00 is all daytime; otherwise the part past 22:00 is
			// night. For example, 18:00 to 23:30 gives 14,400,000 ms daytime and 5,400,000 ms
			// night.
			if(marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
				if(marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
					if(marcacaoSaida.getTimeInMillis()<inicioNoturno.getTimeInMillis()) {
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
					}else {
						difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
					}
				}else {
					// For an entry at or before 05:00, an exit before 05:00 is all night;
					// otherwise night runs from the entry to 05:00 and the rest is daytime. For
					// example, 03:00 to 09:00 gives 2 h night and 4 h daytime.
					if(marcacaoSaida.getTimeInMillis()<fimNoturno.getTimeInMillis()) {
						difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
					}else {
						difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
					}
				}
			}else {
				// For an entry at or after 22:00, the whole span is night.
				difNoturno = marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
			}
		}else{
			// Both flags true: the scheduled entry and exit replace both punches. A flag can only
			// be true when its scheduled Calendar was found, so these references are non-null
			// here.
			if(retorno[0] == true && retorno[1] == true) {
				if(entradaPrevista.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
					if(entradaPrevista.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
						if(saidaPrevista.getTimeInMillis()<inicioNoturno.getTimeInMillis()) {
							difDiurno = difDiurno + (saidaPrevista.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (saidaPrevista.getTimeInMillis() - inicioNoturno.getTimeInMillis());
							difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}
					}else {
						if(saidaPrevista.getTimeInMillis()<fimNoturno.getTimeInMillis()) {
							difNoturno = difNoturno + (saidaPrevista.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - entradaPrevista.getTimeInMillis());
							difDiurno = difDiurno + (saidaPrevista.getTimeInMillis() - fimNoturno.getTimeInMillis());
						}
					}
				}else {
					difNoturno = saidaPrevista.getTimeInMillis() - entradaPrevista.getTimeInMillis();
				}
			}else if(retorno[0] == true && retorno[1] == false){
				// Only the entry snapped: the scheduled entry is paired with the real exit and
				// split by the same rules.
				if(entradaPrevista.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
					if(entradaPrevista.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
						if(marcacaoSaida.getTimeInMillis()<inicioNoturno.getTimeInMillis()) {
							difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
							difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}
					}else {
						if(marcacaoSaida.getTimeInMillis()<fimNoturno.getTimeInMillis()) {
							difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - entradaPrevista.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - entradaPrevista.getTimeInMillis());
							difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
						}
					}
				}else {
					difNoturno = marcacaoSaida.getTimeInMillis() - entradaPrevista.getTimeInMillis();
				}
			}else if(retorno[0] == false && retorno[1] == true){
				// Only the exit snapped: the real entry is paired with the scheduled exit.
				if(marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) {
					if(marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) {
						if(saidaPrevista.getTimeInMillis()<inicioNoturno.getTimeInMillis()) {
							difDiurno = difDiurno + (saidaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (saidaPrevista.getTimeInMillis() - inicioNoturno.getTimeInMillis());
							difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						}
					}else {
						if(saidaPrevista.getTimeInMillis()<fimNoturno.getTimeInMillis()) {
							difNoturno = difNoturno + (saidaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						}else {
							difNoturno = difNoturno + (fimNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
							difDiurno = difDiurno + (saidaPrevista.getTimeInMillis() - fimNoturno.getTimeInMillis());
						}
					}
				}else {
					difNoturno = saidaPrevista.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
				}
			}
		}
		if(diaAtual) {
			// Adds the normal and extra hours already stored for this record, so this pair's time
			// is accumulated with earlier pairs of the day before being re-divided.
			difDiurno = difDiurno + subRelatorio.getHrNormDiurna()+subRelatorio.getHrExtDiurna();  
			difNoturno = difNoturno + subRelatorio.getHrNormNoturna()+subRelatorio.getHrExtNoturna();
			// Salaried records with a positive load split the totals into normal and extra; hourly
			// (horista) records take everything as normal, with no missing time.
			if(subRelatorio.isHorista()==false) {
				if(cargaHorariaTotal>0) {
					// The stored daytime discount is subtracted once and then zeroed, so a later
					// call on the same record does not subtract it again; the night discount below
					// works the same way.
					difDiurno = difDiurno - subRelatorio.getDescontoDiurno();
					subRelatorio.setDescontoDiurno(0);
					// Time up to the daytime load is normal and the excess is extra: a load of 8 h
					// and a total of 9 h give 8 h normal and 1 h extra. Below the load, only the
					// normal field is set.
					if(difDiurno>=hrNormalDiurna) {
						subRelatorio.setHrExtDiurna(difDiurno-hrNormalDiurna);
						subRelatorio.setHrNormDiurna(hrNormalDiurna);
					}else if(difDiurno<hrNormalDiurna) {
						subRelatorio.setHrNormDiurna(difDiurno);
					}
					difNoturno = difNoturno - subRelatorio.getDescontoNoturno();
					subRelatorio.setDescontoNoturno(0);
					if(difNoturno>=hrNormalNoturna) {
						subRelatorio.setHrExtNoturna(difNoturno-hrNormalNoturna);
						subRelatorio.setHrNormNoturna(hrNormalNoturna);
					}else if(difNoturno<hrNormalNoturna) {
						subRelatorio.setHrNormNoturna(difNoturno);
					}
				}else {
					// Zero load, from a holiday without a special journey or a type "p" absence:
					// all time is extra.
					subRelatorio.setHrExtDiurna(difDiurno);
					subRelatorio.setHrExtNoturna(difNoturno);
				}
			}else {
				subRelatorio.setHrNormDiurna(difDiurno);
				subRelatorio.setHrNormNoturna(difNoturno);
				subRelatorio.setHrFalt(0);
			}
			// compensa a falta de um turno com as horas extras do outro
			if(subRelatorio.isHorista()!=true && (subRelatorio.getHrNormDiurna()+subRelatorio.getHrNormNoturna()<cargaHorariaTotal) ) {
				// When the normal total is below the load, a daytime shortfall is filled from
				// night extra; otherwise a night shortfall is filled from daytime extra. At most
				// the available extra is moved. For example, a daytime load of 8 h, daytime normal
				// of 7 h and night extra of 2 h leave night normal 1 h higher and night extra at 1
				// h.
				if(subRelatorio.getHrNormDiurna()<hrNormalDiurna && subRelatorio.getHrExtNoturna()>0) {
					long horaNoturno = subRelatorio.getHrNormNoturna();
					if(hrNormalDiurna-subRelatorio.getHrNormDiurna()>subRelatorio.getHrExtNoturna()) {
						horaNoturno = horaNoturno+subRelatorio.getHrExtNoturna();
						subRelatorio.setHrNormNoturna(horaNoturno);
						subRelatorio.setHrExtNoturna(0);
					}else if(hrNormalDiurna-subRelatorio.getHrNormDiurna()<=subRelatorio.getHrExtNoturna()) {
						horaNoturno = horaNoturno+(hrNormalDiurna-subRelatorio.getHrNormDiurna());
						subRelatorio.setHrNormNoturna(horaNoturno);
						long extraNoturno = subRelatorio.getHrExtNoturna()-(hrNormalDiurna-subRelatorio.getHrNormDiurna());
						subRelatorio.setHrExtNoturna(extraNoturno);
					}
				}else if(subRelatorio.getHrNormNoturna()<hrNormalNoturna && subRelatorio.getHrExtDiurna()>0) {
					long horaDiurno = subRelatorio.getHrNormDiurna();
					if(hrNormalNoturna-subRelatorio.getHrNormNoturna()>subRelatorio.getHrExtDiurna()) {
						horaDiurno = horaDiurno+subRelatorio.getHrExtDiurna();
						subRelatorio.setHrNormDiurna(horaDiurno);
						subRelatorio.setHrExtDiurna(0);
					}else if(hrNormalNoturna-subRelatorio.getHrNormNoturna()<=subRelatorio.getHrExtDiurna()) {
						horaDiurno = horaDiurno+(hrNormalNoturna-subRelatorio.getHrNormNoturna());
						subRelatorio.setHrNormDiurna(horaDiurno);
						long extraDiurno = subRelatorio.getHrExtDiurna()-(hrNormalNoturna-subRelatorio.getHrNormNoturna());
						subRelatorio.setHrExtDiurna(extraDiurno);
					}
				}
			}
			// Missing time is the load minus the normal total and is never negative; equal totals
			// give zero through the else branch.
			if(subRelatorio.getHrNormDiurna()+subRelatorio.getHrNormNoturna()>cargaHorariaTotal) {
				subRelatorio.setHrFalt(0);
			}else {
				subRelatorio.setHrFalt(cargaHorariaTotal-(subRelatorio.getHrNormDiurna()+subRelatorio.getHrNormNoturna()));
			}
			// The daily tolerance compares the accumulated worked time (after discounts) with the
			// load. Despite the names, all three values are whole minutes, truncated by integer
			// division.
			if(subRelatorio.isToleranciaDiaria()) {
				long horasDiurnas = difDiurno/60000;
				long horasNoturnas = difNoturno/60000;
				long hrCargaHoraria = cargaHorariaTotal/60000;
				int tolerancia = (int) ((horasDiurnas+horasNoturnas)-hrCargaHoraria);
				// Within plus or minus tolDiaria the day is treated as complete: a shortfall is
				// added to daytime normal, an excess clears both extras, and missing time is
				// zeroed. For example, a load of 480 min, 475 min worked and tolDiaria 10 give
				// tolerancia -5, so daytime normal grows by 300,000 ms.
				if(tolerancia>=(subRelatorio.getTolDiaria()*-1) && tolerancia<=subRelatorio.getTolDiaria()) {
					if(tolerancia<=0) {
						subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna()+(tolerancia*60000*-1));
					}else {
						subRelatorio.setHrExtDiurna(0);
						subRelatorio.setHrExtNoturna(0);
					}
					subRelatorio.setHrFalt(0);
				}
			}
		}else {
			// Previous-day mode applies the same accumulation, discount, split and missing-time
			// steps to subAnterior, using the load recomputed from it.
			difDiurno = difDiurno + subAnterior.getHrNormDiurna()+subAnterior.getHrExtDiurna();  
			difNoturno = difNoturno + subAnterior.getHrNormNoturna()+subAnterior.getHrExtNoturna();
			if(subAnterior.isHorista()==false) {
				if(cargaHorariaTotal>0) {
					difDiurno = difDiurno - subAnterior.getDescontoDiurno();
					subAnterior.setDescontoDiurno(0);
					if(difDiurno>=hrNormalDiurna) {
						subAnterior.setHrExtDiurna(difDiurno-hrNormalDiurna);
						subAnterior.setHrNormDiurna(hrNormalDiurna);
					}else if(difDiurno<hrNormalDiurna) {
						subAnterior.setHrNormDiurna(difDiurno);
					}
					difNoturno = difNoturno - subAnterior.getDescontoNoturno();
					subAnterior.setDescontoNoturno(0);
					if(difNoturno>=hrNormalNoturna) {
						subAnterior.setHrExtNoturna(difNoturno-hrNormalNoturna);
						subAnterior.setHrNormNoturna(hrNormalNoturna);
					}else if(difNoturno<hrNormalNoturna) {
						subAnterior.setHrNormNoturna(difNoturno);
					}
				}else {
					subAnterior.setHrExtDiurna(difDiurno);
					subAnterior.setHrExtNoturna(difNoturno);
				}
			}else {
				subAnterior.setHrNormDiurna(difDiurno);
				subAnterior.setHrNormNoturna(difNoturno);
				subAnterior.setHrFalt(0);
			}
			// Here the compensation depends only on the normal total falling below the load, and
			// it moves extra between periods with the same bounds as for the current day.
			if(subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna()<cargaHorariaTotal) {
				if(subAnterior.getHrNormDiurna()<hrNormalDiurna && subAnterior.getHrExtNoturna()>0) {
					long horaNoturno = subAnterior.getHrNormNoturna();
					if(hrNormalDiurna-subAnterior.getHrNormDiurna()>subAnterior.getHrExtNoturna()) {
						horaNoturno = horaNoturno+subAnterior.getHrExtNoturna();
						subAnterior.setHrNormNoturna(horaNoturno);
						subAnterior.setHrExtNoturna(0);
					}else if(hrNormalDiurna-subAnterior.getHrNormDiurna()<=subAnterior.getHrExtNoturna()) {
						horaNoturno = horaNoturno+(hrNormalDiurna-subAnterior.getHrNormDiurna());
						subAnterior.setHrNormNoturna(horaNoturno);
						long extraNoturno = subAnterior.getHrExtNoturna()-(hrNormalDiurna-subAnterior.getHrNormDiurna());
						subAnterior.setHrExtNoturna(extraNoturno);
					}
				}else if(subAnterior.getHrNormNoturna()<hrNormalNoturna && subAnterior.getHrExtDiurna()>0) {
					long horaDiurno = subAnterior.getHrNormDiurna();
					if(hrNormalNoturna-subAnterior.getHrNormNoturna()>subAnterior.getHrExtDiurna()) {
						horaDiurno = horaDiurno+subAnterior.getHrExtDiurna();
						subAnterior.setHrNormDiurna(horaDiurno);
						subAnterior.setHrExtDiurna(0);
					}else if(hrNormalNoturna-subAnterior.getHrNormNoturna()<=subAnterior.getHrExtDiurna()) {
						horaDiurno = horaDiurno+(hrNormalNoturna-subAnterior.getHrNormNoturna());
						subAnterior.setHrNormDiurna(horaDiurno);
						long extraDiurno = subAnterior.getHrExtDiurna()-(hrNormalNoturna-subAnterior.getHrNormNoturna());
						subAnterior.setHrExtDiurna(extraDiurno);
					}
				}
			}
			// Missing time for subAnterior follows the same rule: the load minus its normal total,
			// or zero when the total exceeds the load.
			if(subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna()>cargaHorariaTotal) {
				subAnterior.setHrFalt(0);
			}else {
				subAnterior.setHrFalt(cargaHorariaTotal-(subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna()));
			}
			// The daily tolerance for subAnterior uses its own tolDiaria and the totals
			// accumulated in this branch.
			if(subAnterior.isToleranciaDiaria()) {
				long horasDiurnas = difDiurno/60000;
				long horasNoturnas = difNoturno/60000;
				long hrCargaHoraria = cargaHorariaTotal/60000;
				int tolerancia = (int) ((horasDiurnas+horasNoturnas)-hrCargaHoraria);
				if(tolerancia>=(subAnterior.getTolDiaria()*-1) && tolerancia<=subAnterior.getTolDiaria()) {
					if(tolerancia<=0) {
						subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna()+(tolerancia*60000*-1));
					}else {
						subAnterior.setHrExtDiurna(0);
						subAnterior.setHrExtNoturna(0);
					}
					subAnterior.setHrFalt(0);
				}
			}
		}
		
	}
}
