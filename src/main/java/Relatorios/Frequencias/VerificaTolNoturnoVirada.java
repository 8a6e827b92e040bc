/*
 * Splits a shift that runs past midnight into day and night time for the earlier day's sub-report,
 * then rewrites that report's normal, extra and missing hours. The entry punch is matched to the
 * nearest scheduled period entry on the earlier day, and the exit punch to the nearest period exit
 * on the later day. A punch within that period's tolerance is replaced by the scheduled time. The
 * span is cut at 22:00 of subAnterior's date and 05:00 of subRelatorio's date, added to the hours
 * already stored in subAnterior, and weighed against its day and night workloads, with daily
 * tolerance applied last.
 */
package Relatorios.Frequencias;

import Modelo.Periodo;

import java.util.Calendar;

public class VerificaTolNoturnoVirada {

	/**
	 * Writes all results into subAnterior through its setters and returns nothing; subRelatorio
	 * only supplies the date for the 05:00 cut and the period exit times.
	 */
	public void verifica(SubRelatorio subAnterior, SubRelatorio subRelatorio, Calendar entrada, Calendar saida) {
		// Tolerances are in minutes, since they are compared with millisecond gaps divided by
		// 60000, and all come from subAnterior because its periods are the ones matched.
		int tolEntAnt = subAnterior.getTolAntEntrada();
		int tolEntDep = subAnterior.getTolDepEntrada();
		int tolSaidaAnt = subAnterior.getTolAntSaida();
		int tolSaidaDep = subAnterior.getTolDepSaida();

		// Slot 0 is set when the entry punch is within tolerance of its matched period entry, and
		// slot 1 when the exit punch is within tolerance of its matched exit.
		boolean retorno[] = { false, false };

		Long difDiurnoAnt = Long.parseLong("0");
		Long difNoturnoAnt = Long.parseLong("0");

		// cargaHor is treated as minutes and turned into milliseconds, e.g. 480 gives 28,800,000,
		// the unit used by every hour total below.
		long cargaHorariaTotal = subAnterior.getCargaHor() * 60000L;

		Calendar inicioNoturno = Calendar.getInstance();
		inicioNoturno.setTime(subAnterior.getData());
		inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
		inicioNoturno.set(Calendar.MINUTE, 00);
		inicioNoturno.set(Calendar.SECOND, 00);

		// The night window ends on the next report's date, so with consecutive dates it spans 7
		// hours, 22:00 to 05:00.
		Calendar fimNoturno = Calendar.getInstance();
		fimNoturno.setTime(subRelatorio.getData());
		fimNoturno.set(Calendar.HOUR_OF_DAY, 05);
		fimNoturno.set(Calendar.MINUTE, 00);
		fimNoturno.set(Calendar.SECOND, 00);

		Periodo periodo = null, periodoMenor = null;

		Calendar calEntrada = null, calSaida = null;
		// verifica se a tolerancia se aplica a entrada
		long distancia = Long.MAX_VALUE;
		for (int i = 0; i < subAnterior.getPeriodos().size(); i++) {
			periodo = (Periodo) subAnterior.getPeriodos().get(i);

			// Each period's scheduled entry is placed on subAnterior's date, so it can be compared
			// directly with the entry punch.
			Calendar calPeriodo = Calendar.getInstance();
			calPeriodo.setTime(subAnterior.getData());
			calPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
			calPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
			calPeriodo.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());

			long difFrente = Long.MAX_VALUE, difTras = Long.MAX_VALUE;

			// Both values end up as the same absolute gap between punch and schedule; the strict
			// comparison with distancia keeps the first period on a tie.
			difFrente = (calPeriodo.getTimeInMillis() - entrada.getTimeInMillis());
			if (difFrente < 0)
				difFrente = difFrente * -1;

			difTras = (entrada.getTimeInMillis() - calPeriodo.getTimeInMillis());
			if (difTras < 0)
				difTras = difTras * -1;

			if (difFrente <= difTras) {
				if (difFrente < distancia) {
					distancia = difFrente;
					calEntrada = calPeriodo;
					periodoMenor = periodo;
				}
			} else if (difTras < distancia) {
				distancia = difTras;
				calEntrada = calPeriodo;
				periodoMenor = periodo;
			}
		}

		// Example: scheduled entry 22:00, tolEntAnt 10, punch at 21:52 gives a gap of 8 minutes,
		// which is at most 10, so the scheduled 22:00 is used later. An exact match is always
		// accepted.
		if (calEntrada != null) {
			if (entrada.getTimeInMillis() > calEntrada.getTimeInMillis()) {
				if (((entrada.getTimeInMillis() - calEntrada.getTimeInMillis()) / 60000) <= tolEntDep) {
					retorno[0] = true;
				}
			} else if (entrada.getTimeInMillis() < calEntrada.getTimeInMillis()) {
				if (((calEntrada.getTimeInMillis() - entrada.getTimeInMillis()) / 60000) <= tolEntAnt) {
					retorno[0] = true;
				}
			} else if (entrada.getTimeInMillis() == calEntrada.getTimeInMillis()) {
				retorno[0] = true;
			}
		}

		// verifica se a tolerancia se aplica a saida
		distancia = Long.MAX_VALUE;
		for (int i = 0; i < subAnterior.getPeriodos().size(); i++) {
			periodo = (Periodo) subAnterior.getPeriodos().get(i);

			Calendar calPeriodo = Calendar.getInstance();
			// Scheduled exits go on subRelatorio's date, because the shift ends on the following
			// day.
			calPeriodo.setTime(subRelatorio.getData());
			calPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
			calPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
			calPeriodo.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());

			long difFrente = Long.MAX_VALUE, difTras = Long.MAX_VALUE;

			difFrente = (calPeriodo.getTimeInMillis() - saida.getTimeInMillis());

			if (difFrente < 0)
				difFrente = difFrente * -1;

			difTras = saida.getTimeInMillis() - calPeriodo.getTimeInMillis();

			if (difTras < 0)
				difTras = difTras * -1;

			// Here the second branch uses <=, so a later period at the same distance replaces an
			// earlier one, unlike the entry loop.
			if (difFrente <= difTras && difFrente < distancia) {
				distancia = difFrente;
				calSaida = calPeriodo;
				periodoMenor = periodo;
			} else if (difTras <= distancia) {
				distancia = difTras;
				calSaida = calPeriodo;
				periodoMenor = periodo;
			}
		}
		if (calSaida != null) {
			if (saida.getTimeInMillis() > calSaida.getTimeInMillis()) {
				if (((saida.getTimeInMillis() - calSaida.getTimeInMillis()) / 60000) <= tolSaidaDep) {
					retorno[1] = true;
				}
			} else if (saida.getTimeInMillis() < calSaida.getTimeInMillis()) {
				if (((calSaida.getTimeInMillis() - saida.getTimeInMillis()) / 60000) <= tolSaidaAnt) {
					retorno[1] = true;
				}
			} else if (saida.getTimeInMillis() == calSaida.getTimeInMillis()) {
				retorno[1] = true;
			}
		}

		long hrNormalDiurna = subAnterior.getCargaHorDiurna();
		long hrNormalNoturna = subAnterior.getCargaHorNoturna();

		// On a holiday the punches are used as recorded, and the workload drops to zero unless a
		// special journey is set.
		if (subAnterior.getFeriado() != null) {
			if (subAnterior.getJornadaEsp() == null)
				cargaHorariaTotal = 0;

			retorno[0] = false;
			retorno[1] = false;
		}
		// A leave of type "p" zeroes the workload and also drops tolerance, so all time worked is
		// later booked as extra for non-hourly staff.
		if (subAnterior.getAfastamento() != null && subAnterior.getAfastamento().getTpAfastamento().equalsIgnoreCase("p")) {
			cargaHorariaTotal = 0;
			retorno[0] = false;
			retorno[1] = false;
		}

		// divide o tempo trabalhado entre horario diurno e noturno (22h as 5h),
		// usando o horario do periodo quando a marcacao esta dentro da tolerancia
		if (retorno[0] == false && retorno[1] == false) {
			// Example: entry 23:00, exit 07:00 next day gives night 05:00 minus 23:00 = 6h and day
			// 07:00 minus 05:00 = 2h.
			if (entrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (saida.getTimeInMillis() - entrada.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - entrada.getTimeInMillis());
					difDiurnoAnt += (saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			} else {
				// Example: entry 20:00, exit 03:00 gives day 2h up to 22:00 and night 5h; an exit
				// after 05:00 caps night at 7h and the rest is day.
				difDiurnoAnt += (inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis());
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (saida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					difDiurnoAnt += (saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
		} else if (retorno[0] == true && retorno[1] == true) {
			// Same split as above, but both ends use the scheduled times that fell within
			// tolerance.
			if (calEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
				if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (calSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());
					difDiurnoAnt += (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			} else {
				difDiurnoAnt += (inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());
				if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					difDiurnoAnt += (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
		} else if (retorno[0] == false && retorno[1] == true) {
			// Entry keeps the real punch while exit uses the scheduled time.
			if (entrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
				if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (calSaida.getTimeInMillis() - entrada.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - entrada.getTimeInMillis());
					difDiurnoAnt += (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			} else {
				difDiurnoAnt += (inicioNoturno.getTimeInMillis() - entrada.getTimeInMillis());
				if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					difDiurnoAnt += (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
		} else if (retorno[0] == true && retorno[1] == false) {
			// Entry uses the scheduled time while exit keeps the real punch.
			if (calEntrada.getTimeInMillis() > inicioNoturno.getTimeInMillis()) {
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (saida.getTimeInMillis() - calEntrada.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());
					difDiurnoAnt += (saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			} else {
				difDiurnoAnt += (inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());
				if (saida.getTimeInMillis() < fimNoturno.getTimeInMillis()) {
					difNoturnoAnt += (saida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
				} else {
					difNoturnoAnt += (fimNoturno.getTimeInMillis() - inicioNoturno.getTimeInMillis());
					difDiurnoAnt += (saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
		}

		// The new time is added to the totals already in subAnterior, so hours from earlier
		// punches that day are kept before being redistributed.
		difDiurnoAnt = difDiurnoAnt + subAnterior.getHrNormDiurna() + subAnterior.getHrExtDiurna();

		difNoturnoAnt = difNoturnoAnt + subAnterior.getHrNormNoturna() + subAnterior.getHrExtNoturna();

		if (subAnterior.isHorista() == false) {
			if (cargaHorariaTotal > 0) {
				// The discount is taken once and then cleared, so a repeated call does not
				// subtract it again.
				difDiurnoAnt = difDiurnoAnt - subAnterior.getDescontoDiurno();
				subAnterior.setDescontoDiurno(0);
				// Example: workload day 4h, worked 5h gives normal 4h and extra 1h; worked 3h
				// gives normal 3h and extra 0.
				if (difDiurnoAnt >= hrNormalDiurna) {
					subAnterior.setHrExtDiurna(difDiurnoAnt - hrNormalDiurna);
					subAnterior.setHrNormDiurna(hrNormalDiurna);
				} else if (difDiurnoAnt < hrNormalDiurna) {
					subAnterior.setHrNormDiurna(difDiurnoAnt);
					subAnterior.setHrExtDiurna(0);
				}

				difNoturnoAnt = difNoturnoAnt - subAnterior.getDescontoNoturno();
				subAnterior.setDescontoNoturno(0);

				if (difNoturnoAnt >= hrNormalNoturna) {
					subAnterior.setHrExtNoturna(difNoturnoAnt - hrNormalNoturna);
					subAnterior.setHrNormNoturna(hrNormalNoturna);
				} else if (difNoturnoAnt < hrNormalNoturna) {
					subAnterior.setHrNormNoturna(difNoturnoAnt);
					subAnterior.setHrExtNoturna(0);
				}
			} else {
				// With no workload, as on a holiday without special journey, every minute counts
				// as extra.
				subAnterior.setHrExtDiurna(difDiurnoAnt);
				subAnterior.setHrExtNoturna(difNoturnoAnt);
			}
		}

		else {
			// Hourly staff have all time booked as normal and never any missing hours at this
			// point.
			subAnterior.setHrNormDiurna(difDiurnoAnt);
			subAnterior.setHrNormNoturna(difNoturnoAnt);
			subAnterior.setHrFalt(0L);
		}

		// When normal time falls short of the workload, extra from the other shift covers it.
		// Example: day workload 4h, normal day 3h, extra night 2h gives a 1h gap, so normal night
		// grows by 1h and extra night becomes 1h.
		if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) < cargaHorariaTotal) {
			if (subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0) {
				long horaNoturno = subAnterior.getHrNormNoturna();

				if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) > subAnterior.getHrExtNoturna()) {
					subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
					subAnterior.setHrExtNoturna(0);
				} else if ((hrNormalDiurna - subAnterior.getHrNormDiurna()) <= subAnterior.getHrExtNoturna()) {
					subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
					long extraNoturno = (subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna()));
					subAnterior.setHrExtNoturna(extraNoturno);
				}
			} else if (subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0) {
				long horaDiurno = subAnterior.getHrNormDiurna();

				if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) > subAnterior.getHrExtDiurna()) {
					subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
					subAnterior.setHrExtDiurna(0);
				} else {
					if ((hrNormalNoturna - subAnterior.getHrNormNoturna()) <= subAnterior.getHrExtDiurna()) {
						subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
						long extraDiurno = (subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna()));
						subAnterior.setHrExtDiurna(extraDiurno);
					}
				}
			}
		}

		// Missing time is the workload minus normal day and night time, and zero when normal time
		// exceeds it.
		if ((subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()) > cargaHorariaTotal)
			subAnterior.setHrFalt(0);
		else
			subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));

		// Example: workload 480 min, worked 475 min, daily tolerance 10 gives -5, so 5 minutes
		// (300,000 ms) are added to normal day time and missing time becomes zero. A positive
		// result within tolerance instead drops the extras.
		if (subAnterior.isToleranciaDiaria()) {

			long horasDiurnas = (difDiurnoAnt / 60000);
			long horasNoturnas = (difNoturnoAnt / 60000);
			long hrCargaHoraria = cargaHorariaTotal / 60000;

			int tolerancia = (int) ((horasDiurnas + horasNoturnas) - hrCargaHoraria);

			if (tolerancia >= (subAnterior.getTolDiaria() * -1) && tolerancia <= subAnterior.getTolDiaria()) {
				if (tolerancia <= 0)
					subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (tolerancia * 60000 * -1));
				else {
					subAnterior.setHrExtDiurna(0);
					subAnterior.setHrExtNoturna(0);
				}
				subAnterior.setHrFalt(0);
			}
		}
	}
}
