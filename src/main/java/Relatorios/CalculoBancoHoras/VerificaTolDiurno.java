/*
 * Classifies the time between one entry punch and one exit punch as day or night hours, then folds
 * it into the normal, extra and missing-hour totals held by a SubRelatorio. The single method
 * first matches each punch to the nearest scheduled period time and sets a flag when the punch
 * falls inside that side's tolerance. It then splits the interval at 22:00 and 05:00, using the
 * scheduled time in place of any punch that was within tolerance. The result goes back into the
 * current or the previous SubRelatorio, chosen by diaAtual, and adds to the totals already stored
 * there, so calls for several punch pairs on one day accumulate.
 */
package Relatorios.CalculoBancoHoras;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class VerificaTolDiurno {

	/**
	 * subRelatorio must be non-null on every call, because its date anchors all Calendars;
	 * subAnterior is read only when diaAtual is false. The exit punch is expected after the entry
	 * punch, since every span below is exit minus entry. Nothing is returned; all effects are
	 * setter calls on the chosen SubRelatorio.
	 */
	public void verifica(SubRelatorio subRelatorio,SubRelatorio subAnterior, Calendar marcacaoEntrada,Calendar marcacaoSaida,boolean diaAtual){
		// A flag is set only when a nearest scheduled time was found and the punch lies within
		// tolerance of it; a holiday clears both flags later.
		boolean[] retorno = {false,false};//posicao 0 = entrada | posição 1 = saída
		long difDiurno = 0;
		long difNoturno = 0;
		// getCargaHor is scaled by 60000, so it is taken as minutes and turned into milliseconds
		// to match the punch arithmetic; the previous-day branch overwrites it from subAnterior.
		long cargaHorariaTotal = (subRelatorio.getCargaHor() * 60000L);
		Calendar calEntrada = null;
		Calendar calSaida = null;
		
		// Smallest absolute gap found so far; starting at Long.MAX_VALUE lets the first period
		// always win.
		long distancia = Long.MAX_VALUE;
		Periodo periodoMenor = null;
		
		// 22:00 on the current report date, used as the night-start boundary in both branches.
		Calendar inicioNoturno = Calendar.getInstance();
		inicioNoturno.setTime(subRelatorio.getData());
		inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
		inicioNoturno.set(Calendar.MINUTE,0);
		inicioNoturno.set(Calendar.SECOND,0);
		
		Calendar fimDia = Calendar.getInstance();
		fimDia.setTime(subRelatorio.getData());
		fimDia.set(Calendar.HOUR_OF_DAY, 23);
		fimDia.set(Calendar.MINUTE,59);
		fimDia.set(Calendar.SECOND, 0);
		
		// 05:00 on the same date (the morning of that day, not the next day), used as the
		// night-end boundary.
		Calendar fimNoturno = Calendar.getInstance();
		fimNoturno.setTime(subRelatorio.getData());
		fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
		fimNoturno.set(Calendar.MINUTE,0);
		fimNoturno.set(Calendar.SECOND, 0);
		
		
		if(diaAtual){ //dia que estara sendo verificado localiza o horario mais proximo e depois calcula a diferença de horas noturnas e diurnas
			
			// Tolerances are compared against whole-minute differences below, so they are read as
			// minutes.
			int tolEntAnt = subRelatorio.getTolAntEntrada();
			int tolEntDep = subRelatorio.getTolDepEntrada();
			int tolSaidaAnt = subRelatorio.getTolAntSaida();
			int tolSaidaDep = subRelatorio.getTolDepSaida();

			// An empty period list leaves calEntrada null, and the entry flag then stays false.
			for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {

				Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);

				// Each period's entry time is laid onto the report date, seconds included, so it
				// can be compared directly with the punch.
				Calendar horario = Calendar.getInstance();
				horario.setTime(subRelatorio.getData());
				horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
				horario.set(Calendar.MINUTE, periodo
						.getHrEntrada().getMinutes());
				horario.set(Calendar.SECOND, periodo
						.getHrEntrada().getSeconds());
				long difFrente = Long.MAX_VALUE;
				long difTras = Long.MAX_VALUE;

				// difFrente and difTras both end up as the same absolute gap, so the first branch
				// always decides, and the else-if never adds a new match.
				difFrente = horario.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();

				if (difFrente < 0) {
					difFrente = difFrente * -1;
				}
				difTras = marcacaoEntrada.getTimeInMillis() - horario.getTimeInMillis();

				if (difTras < 0) {
					difTras = difTras * -1;
				}

				// The strict < keeps the earlier period on a tie; for example, punches equally far
				// from 08:00 and 12:00 stay matched to 08:00.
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
			if(calEntrada != null){
			// Differences are truncated to whole minutes: scheduled 08:00, punch 08:04:59 gives 4,
			// which passes a late tolerance of 4 or more.
			if (marcacaoEntrada.getTimeInMillis() > calEntrada.getTimeInMillis()) {
				if ((((marcacaoEntrada.getTimeInMillis()- calEntrada.getTimeInMillis()) / 60000)) <= tolEntDep) {
					
					retorno[0] = true;
				} 
			} else if (marcacaoEntrada.getTimeInMillis() < calEntrada.getTimeInMillis()) {
				// An early punch is checked against the early-entry tolerance instead.
				if ((((calEntrada.getTimeInMillis()-marcacaoEntrada.getTimeInMillis()) / 60000)) <= tolEntAnt) {	
					retorno[0] = true;
					
				} 
			}else if((marcacaoEntrada.getTimeInMillis() == calEntrada.getTimeInMillis())){
				// An exact match always counts as within tolerance, whatever the tolerance values
				// are.
				retorno[0] = true;
			}
			}
			
			// Reset so the exit search does not inherit the entry's smallest gap.
			distancia = Long.MAX_VALUE;
			//verifica se dentro da tolerancia para o horario de saida
			for (int j = 0; j < subRelatorio.getPeriodos().size(); j++) {

				Periodo periodo = (Periodo) subRelatorio.getPeriodos().get(j);

				// Same nearest-time search as for entry, using each period's exit time and the
				// exit punch.
				Calendar horario = Calendar.getInstance();
				horario.setTime(subRelatorio.getData());
				horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
				horario.set(Calendar.MINUTE, periodo
						.getHrSaida().getMinutes());
				horario.set(Calendar.SECOND, periodo
						.getHrSaida().getSeconds());
				long difFrente = Long.MAX_VALUE;
				long difTras = Long.MAX_VALUE;
				difFrente = horario.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
				if (difFrente < 0) {
					difFrente = difFrente * -1;
				}
				difTras = marcacaoSaida.getTimeInMillis() - horario.getTimeInMillis();
				if (difTras < 0) {
					difTras = difTras * -1;
				}
				if (difFrente <= difTras && difFrente < distancia) {
					distancia = difFrente;
					calSaida = horario;
					periodoMenor = periodo;

				} else if (difTras < distancia) {
					distancia = difTras;
					calSaida = horario;
					periodoMenor = periodo;
				}

				}

			if(calSaida != null){
			// Leaving after the scheduled exit is checked against the late-exit tolerance, leaving
			// before it against the early-exit tolerance.
			if (marcacaoSaida.getTimeInMillis() > calSaida.getTimeInMillis()) {
				if (((marcacaoSaida.getTimeInMillis() - calSaida.getTimeInMillis()) / 60000) <= tolSaidaDep) {
					retorno[1] = true;
					
				}
			} else if (marcacaoSaida.getTimeInMillis() < calSaida.getTimeInMillis()) {
				if (((calSaida.getTimeInMillis() - marcacaoSaida.getTimeInMillis()) / 60000) <= tolSaidaAnt) {
					retorno[1] = true;
					
				}
			}else if(marcacaoSaida.getTimeInMillis() == calSaida.getTimeInMillis()){
				retorno[1] = true;
			}
			
			}
		}else{
				
			// When diaAtual is false, tolerances and periods come from the previous day's
			// SubRelatorio.
			int tolEntAnt = subAnterior.getTolAntEntrada();
			int tolEntDep = subAnterior.getTolDepEntrada();
			int tolSaidaAnt = subAnterior.getTolAntSaida();
			int tolSaidaDep = subAnterior.getTolDepSaida();

			//verifica se dentro da tolerancia para o horario de entrada
			for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {

				Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);

				Calendar horario = Calendar.getInstance();
				// The date still comes from subRelatorio, so the previous day's schedule times are
				// placed on the current report date.
				horario.setTime(subRelatorio.getData());
				horario.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
				horario.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
				horario.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
				long difFrente = Long.MAX_VALUE;
				long difTras = Long.MAX_VALUE;
				difFrente = horario.getTimeInMillis() - marcacaoEntrada.getTimeInMillis();
				if (difFrente < 0) {
					difFrente = difFrente * -1;
				}
				difTras = marcacaoEntrada.getTimeInMillis() - horario.getTimeInMillis();
				if (difTras < 0) {
					difTras = difTras * -1;
				}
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
			// Same whole-minute tolerance test as in the current-day branch, using the previous
			// day's tolerances.
			if(calEntrada != null){
			if (marcacaoEntrada.getTimeInMillis() > calEntrada.getTimeInMillis()) {
				if ((((marcacaoEntrada.getTimeInMillis()- calEntrada.getTimeInMillis()) / 60000)) <= tolEntDep) {
					
					retorno[0] = true;
				} 
			} else if (marcacaoEntrada.getTimeInMillis() < calEntrada.getTimeInMillis()) {
				if ((((calEntrada.getTimeInMillis()-marcacaoEntrada.getTimeInMillis()) / 60000)) <= tolEntAnt) {	
					retorno[0] = true;
					
				} 
			}else if((marcacaoEntrada.getTimeInMillis() == calEntrada.getTimeInMillis())){
				retorno[0] = true;
			}
			}
			
			// Reset before the exit search, as in the current-day branch.
			distancia = Long.MAX_VALUE;
			//verifica se dentro da tolerancia para o horario de saida
			for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {

				Periodo periodo = (Periodo) subAnterior.getPeriodos().get(j);

				Calendar horario = Calendar.getInstance();
				horario.setTime(subRelatorio.getData());
				horario.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
				horario.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
				horario.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
				long difFrente = Long.MAX_VALUE;
				long difTras = Long.MAX_VALUE;
				difFrente = horario.getTimeInMillis() - marcacaoSaida.getTimeInMillis();
				if (difFrente < 0) {
					difFrente = difFrente * -1;
				}
				difTras = marcacaoSaida.getTimeInMillis() - horario.getTimeInMillis();
				if (difTras < 0) {
					difTras = difTras * -1;
				}
				if (difFrente <= difTras && difFrente < distancia) {
					distancia = difFrente;
					calSaida = horario;
					periodoMenor = periodo;

				} else if (difTras < distancia) {
					distancia = difTras;
					calSaida = horario;
					periodoMenor = periodo;
				}

				}

			// Exit tolerance test for the previous-day schedule.
			if(calSaida != null){
			if (marcacaoSaida.getTimeInMillis() > calSaida.getTimeInMillis()) {
				if (((marcacaoSaida.getTimeInMillis() - calSaida.getTimeInMillis()) / 60000) <= tolSaidaDep) {
					retorno[1] = true;
					
				}
			} else if (marcacaoSaida.getTimeInMillis() < calSaida.getTimeInMillis()) {
				if (((calSaida.getTimeInMillis() - marcacaoSaida.getTimeInMillis()) / 60000) <= tolSaidaAnt) {
					retorno[1] = true;
				}
			}else if(marcacaoSaida.getTimeInMillis() == calSaida.getTimeInMillis()){
				retorno[1] = true;
			}
			
			}
		}
		
		// Expected day and night hours for the chosen day, compared below with millisecond totals.
		long hrNormalDiurna = 0;
		long hrNormalNoturna = 0;
		
		if(diaAtual){
			hrNormalDiurna = subRelatorio.getCargaHorDiurna();
			hrNormalNoturna = subRelatorio.getCargaHorNoturna();
			
			// On a holiday, expected hours drop to zero unless a special schedule exists; both
			// flags are cleared, so raw punches are always counted.
			if(subRelatorio.getFeriado() != null){
				if(subRelatorio.getJornadaEsp() == null){
					cargaHorariaTotal = 0;
				}
				retorno[0] = false;
				retorno[1] = false;
			}
			
		}else{
			hrNormalDiurna = subAnterior.getCargaHorDiurna();
			hrNormalNoturna = subAnterior.getCargaHorNoturna();
			// Expected total is recomputed from the previous day so it matches the schedule the
			// punches were checked against.
			cargaHorariaTotal = (subAnterior.getCargaHor() * 60000L);
			
			if(subAnterior.getFeriado() != null){
				if(subAnterior.getJornadaEsp() == null){
					cargaHorariaTotal = 0;
				}
				retorno[0] = false;
				retorno[1] = false;
			}
		}
				
		// Neither punch within tolerance: the raw punch times define the span.
		if(!retorno[0] && !retorno[1]){
			
			// Entry between 05:00 and 22:00: 08:00 to 17:00 is all day time; 20:00 to 23:30 gives
			// 2h day and 1.5h night.
			if (marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
				
				if (marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) { 
					
					if (marcacaoSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
						
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
							
						
					}else{ // saida >= inicioNoturno
						
						difNoturno = difNoturno +(marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						
						difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());							
						
						
						
					}
				}else { // marcacaoEntrada <= fimNoturno
				
					// Entry at or before 05:00: 03:00 to 04:30 is all night time; 03:00 to 07:00
					// gives 2h night and 2h day.
					if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) { 
						
						difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						
						
					}else{ // marcacaoSaida >= fimNoturno
						
						difNoturno = difNoturno + (fimNoturno.getTimeInMillis()- marcacaoEntrada.getTimeInMillis());
						
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
						
					}
					
				}		
				
				
			}else{ //Noturno
				// Entry at or after 22:00: the whole span counts as night time.
				difNoturno = (marcacaoSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
			}
				
		}else if(retorno[0] && retorno[1]){ // se a marcacao de entrada e saida estavam dentro da tolerancia
			
			// Both punches within tolerance: scheduled times replace both punches, so small early
			// or late deviations neither add nor remove time. calEntrada and calSaida are non-null
			// here, because a flag is only set when its match exists.
			if (calEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
				
				if (calEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) { 
					
					if (calSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
						
						difDiurno = difDiurno + (calSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
							
						
					}else{ // saida >= inicioNoturno
						
						difNoturno = difNoturno +(calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						
						difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());							
						
						
						
					}
				}else { // entrada <= fimNoturno
				
					if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) { 
						
						difNoturno = difNoturno + (calSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
						
						
					}else{ // saida >= fimNoturno
						
						difNoturno = difNoturno + (fimNoturno.getTimeInMillis()- calEntrada.getTimeInMillis());
						
						difDiurno = difDiurno + (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
						
					}
					
				}		
				
				
			}else{ //Noturno
				difNoturno = (calSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
			}
			
		}else if((retorno[0] && !retorno[1])){ // se a marcacao de entrada estava dentro da tolerancia
			
			// Only the entry is within tolerance: the scheduled entry is combined with the raw
			// exit punch.
			if (calEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
				
				if (calEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) { 
					
					if (marcacaoSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
						
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
							
						
					}else{ // saida >= inicioNoturno
						
						difNoturno = difNoturno +(marcacaoSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						
						difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - calEntrada.getTimeInMillis());							
						
						
						
					}
				}else { // entrada <= fimNoturno
				
					if (marcacaoSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) { 
						
						difNoturno = difNoturno + (marcacaoSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
						
						
					}else{ // marcacaoSaida >= fimNoturno
						
						difNoturno = difNoturno + (fimNoturno.getTimeInMillis()- calEntrada.getTimeInMillis());
						
						difDiurno = difDiurno + (marcacaoSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
						
					}
					
				}		
				
				
			}else{ //Noturno
				difNoturno = (marcacaoSaida.getTimeInMillis() - calEntrada.getTimeInMillis());
			}
			
			
		}else if(!retorno[0] && (retorno[1])){ // se a marcacao de saida estava dentro da tolerancia
			
			// Only the exit is within tolerance: the raw entry punch is combined with the
			// scheduled exit.
			if (marcacaoEntrada.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
				
				if (marcacaoEntrada.getTimeInMillis() > fimNoturno.getTimeInMillis()) { 
					
					if (calSaida.getTimeInMillis() < inicioNoturno.getTimeInMillis()) { 
						
						difDiurno = difDiurno + (calSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
							
						
					}else{ // saida >= inicioNoturno
						
						difNoturno = difNoturno +(calSaida.getTimeInMillis() - inicioNoturno.getTimeInMillis());
						
						difDiurno = difDiurno + (inicioNoturno.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());							
						
						
						
					}
				}else { // marcacaoEntrada <= fimNoturno
				
					if (calSaida.getTimeInMillis() < fimNoturno.getTimeInMillis()) { 
						
						difNoturno = difNoturno + (calSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
						
						
					}else{ // saida >= fimNoturno
						
						difNoturno = difNoturno + (fimNoturno.getTimeInMillis()- marcacaoEntrada.getTimeInMillis());
						
						difDiurno = difDiurno + (calSaida.getTimeInMillis() - fimNoturno.getTimeInMillis());
						
					}
					
				}		
				
				
			}else{ //Noturno
				difNoturno = (calSaida.getTimeInMillis() - marcacaoEntrada.getTimeInMillis());
			}
		}
		
		
		//depois de verificado o horario noturno/ diurno é calculado se houve hora extra e faltas
		if(diaAtual){
			
			// Totals already stored for the day are added back in, so each call accumulates
			// earlier punch pairs before redistributing them.
			difDiurno = difDiurno + (subRelatorio.getHrNormDiurna()+subRelatorio.getHrExtDiurna());
			difNoturno = difNoturno + (subRelatorio.getHrNormNoturna()+subRelatorio.getHrExtNoturna());
	
			
			if(!subRelatorio.isHorista()){
				// Zero expected hours, such as a holiday without a special schedule, skips the
				// normal/extra split.
				if(cargaHorariaTotal > 0){
					// The stored discount is subtracted once and then zeroed, so a later call for
					// the same day does not subtract it again.
					difDiurno = difDiurno - subRelatorio.getDescontoDiurno();
					subRelatorio.setDescontoDiurno(0);
					
					// Time up to the expected amount is normal, the rest extra: expected 8h and
					// worked 9h gives 8h normal and 1h extra.
					if(difDiurno >= hrNormalDiurna){
						subRelatorio.setHrExtDiurna(difDiurno - hrNormalDiurna);
						subRelatorio.setHrNormDiurna(hrNormalDiurna);
					}else if(difDiurno < hrNormalDiurna){
						subRelatorio.setHrNormDiurna(difDiurno);
					}	
					difNoturno = difNoturno - subRelatorio.getDescontoNoturno();
					subRelatorio.setDescontoNoturno(0);
					
					if(difNoturno >= hrNormalNoturna){
						subRelatorio.setHrExtNoturna(difNoturno - hrNormalNoturna);
						subRelatorio.setHrNormNoturna(hrNormalNoturna);
					}else if(difNoturno < hrNormalNoturna){
						subRelatorio.setHrNormNoturna(difNoturno);
					}
				}else{
					// With no expected hours, all worked time is recorded as extra.
					subRelatorio.setHrExtDiurna(difDiurno);
					subRelatorio.setHrExtNoturna(difNoturno);
				}
	
				
			}else{
			
				// Hourly workers get all worked time as normal and never accrue missing hours.
				subRelatorio.setHrNormDiurna(difDiurno);
				subRelatorio.setHrNormNoturna(difNoturno);
				subRelatorio.setHrFalt(0);	
			}
			
			//altera hora extra para normal se a carga hor. diurna ou noturna nao foi atingida	
			
			if(!subRelatorio.isHorista()){
				
				// Normal time below the expected total may be topped up from the other period's
				// extra time.
				if((subRelatorio.getHrNormDiurna()+subRelatorio.getHrNormNoturna()) < cargaHorariaTotal){
					
					// Day normal short and night extra present: expected day 8h, day normal 7h,
					// night extra 30min gives a 1h shortfall, so all 30min moves into night normal
					// and night extra becomes zero.
					if(subRelatorio.getHrNormDiurna() < hrNormalDiurna && subRelatorio.getHrExtNoturna() > 0){ // se tiver bâncod e horas noturno retira do banco para completar a conta
						long horaNoturno = subRelatorio.getHrNormNoturna();
						if(hrNormalDiurna - subRelatorio.getHrNormDiurna() > subRelatorio.getHrExtNoturna()){
							//passa para normal noturna tudo que tem de banco
							subRelatorio.setHrNormNoturna(horaNoturno + subRelatorio.getHrExtNoturna());
							
							subRelatorio.setHrExtNoturna(0);
						}else if(hrNormalDiurna - subRelatorio.getHrNormDiurna() <= subRelatorio.getHrExtNoturna() ){
							
							// Shortfall no larger than the extra: only the shortfall moves into
							// normal, and the remainder stays as extra.
							subRelatorio.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subRelatorio.getHrNormDiurna()));
							
							long extraNoturno = subRelatorio.getHrExtNoturna() - (hrNormalDiurna - subRelatorio.getHrNormDiurna());
							subRelatorio.setHrExtNoturna(extraNoturno);
							
						}
						
					}else if(subRelatorio.getHrNormNoturna() < hrNormalNoturna && subRelatorio.getHrExtDiurna() > 0){ // se tiver bâncod e horas diurno retira do banco para completar a conta
						// Mirror case: night normal short and day extra present, so day extra
						// moves into day normal, capped at the night shortfall.
						long horaDiurno = subRelatorio.getHrNormDiurna();
						if(hrNormalNoturna - subRelatorio.getHrNormNoturna() > subRelatorio.getHrExtDiurna() ){
							//passa para normal diurno tudo que tem de banco
							subRelatorio.setHrNormDiurna(horaDiurno + subRelatorio.getHrExtDiurna());
							
							subRelatorio.setHrExtDiurna(0);
						}else if(hrNormalNoturna - subRelatorio.getHrNormNoturna() <= subRelatorio.getHrExtDiurna() ){
							
							subRelatorio.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subRelatorio.getHrNormNoturna()));
							
							long extraDiurno = subRelatorio.getHrExtDiurna() - (hrNormalNoturna - subRelatorio.getHrNormNoturna());
							
							subRelatorio.setHrExtDiurna(extraDiurno);
						}
					}
	
				}
				
			}
			
			
			
			// Missing hours are the expected total minus normal time, floored at zero; equal
			// values also give zero.
			if(subRelatorio.getHrNormDiurna()+subRelatorio.getHrNormNoturna() > cargaHorariaTotal){
				subRelatorio.setHrFalt(0);
				
				
			}else{
				subRelatorio.setHrFalt(cargaHorariaTotal - (subRelatorio.getHrNormDiurna() + subRelatorio.getHrNormNoturna()));	
			}
			
			
			// Dividing by 60000 turns the totals into whole minutes, so the daily tolerance is
			// measured in minutes. difDiurno here is the value after the discount was subtracted.
			if(subRelatorio.isToleranciaDiaria()){
				long horasDiurnas  =difDiurno/60000;
				long horasNoturnas = difNoturno/60000;
				long hrCargaHoraria= cargaHorariaTotal/60000;
				// Worked minutes minus expected minutes: expected 480, worked 475 gives -5.
				int tolerancia =(int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
				
				// Applies only when the difference lies within plus or minus the daily tolerance,
				// inclusive.
				if(tolerancia >= (subRelatorio.getTolDiaria()*-1)  && tolerancia <= subRelatorio.getTolDiaria()){
					
	
					if(tolerancia <= 0 ){ // Negativo
						// A shortfall inside the tolerance is credited to day normal time: -5 adds
						// 5 minutes (300000 ms).
						subRelatorio.setHrNormDiurna(subRelatorio.getHrNormDiurna() + (((tolerancia)*60000)*-1));
						
						
					}else{
						// A surplus inside the tolerance is dropped by zeroing both extras.
						subRelatorio.setHrExtDiurna(0);
						subRelatorio.setHrExtNoturna(0);
					}
					// Any difference within the daily tolerance clears missing hours.
					subRelatorio.setHrFalt(0);
				}
			}
			
		}else{
			// Previous-day branch: the same accumulation and redistribution, applied to
			// subAnterior.
			difDiurno = difDiurno + (subAnterior.getHrNormDiurna()+subAnterior.getHrExtDiurna());
			difNoturno = difNoturno + (subAnterior.getHrNormNoturna()+subAnterior.getHrExtNoturna());
			
			if(!subAnterior.isHorista()){
				if(cargaHorariaTotal > 0){
					// The discount is consumed once and zeroed, as in the current-day branch.
					difDiurno = difDiurno - subAnterior.getDescontoDiurno();
					subAnterior.setDescontoDiurno(0);
					
					if(difDiurno >= hrNormalDiurna){
						subAnterior.setHrExtDiurna(difDiurno - hrNormalDiurna);
						subAnterior.setHrNormDiurna(hrNormalDiurna);
					}else if(difDiurno < hrNormalDiurna){
						subAnterior.setHrNormDiurna(difDiurno);
					}	
					difNoturno = difNoturno - subAnterior.getDescontoNoturno();
					subAnterior.setDescontoNoturno(0);
					
					if(difNoturno >= hrNormalNoturna){
						subAnterior.setHrExtNoturna(difNoturno - hrNormalNoturna);
						subAnterior.setHrNormNoturna(hrNormalNoturna);
					}else if(difNoturno < hrNormalNoturna){
						subAnterior.setHrNormNoturna(difNoturno);
					}
					
					
				}else{
					// With no expected hours, all worked time is recorded as extra.
					subAnterior.setHrExtDiurna(difDiurno);
					subAnterior.setHrExtNoturna(difNoturno);
						
				}
				
				
			}else{
				// Hourly workers get all worked time as normal and no missing hours.
				subAnterior.setHrNormDiurna(difDiurno);
				subAnterior.setHrNormNoturna(difNoturno);
				subAnterior.setHrFalt(0);
				
			}
			
			//altera hora extra para normal se a carga hor. diurna ou noturna nao foi atingida	
			if((subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna()) < cargaHorariaTotal){
				
				// This top-up is not wrapped in an isHorista check in this branch, so it runs for
				// hourly workers as well. It moves night extra into night normal, capped at the
				// day shortfall.
				if(subAnterior.getHrNormDiurna() < hrNormalDiurna && subAnterior.getHrExtNoturna() > 0){ // se tiver bâncod e horas noturno retira do banco para completar a conta
					long horaNoturno = subAnterior.getHrNormNoturna();
					if(hrNormalDiurna - subAnterior.getHrNormDiurna() > subAnterior.getHrExtNoturna()){
						//passa para normal noturna tudo que tem de banco
						subAnterior.setHrNormNoturna(horaNoturno + subAnterior.getHrExtNoturna());
						
						subAnterior.setHrExtNoturna(0);
					}else if(hrNormalDiurna - subAnterior.getHrNormDiurna() <= subAnterior.getHrExtNoturna() ){
						
						subAnterior.setHrNormNoturna(horaNoturno + (hrNormalDiurna - subAnterior.getHrNormDiurna()));
						
						long extraNoturno = subAnterior.getHrExtNoturna() - (hrNormalDiurna - subAnterior.getHrNormDiurna());
						subAnterior.setHrExtNoturna(extraNoturno);
						
					}
					
				}else if(subAnterior.getHrNormNoturna() < hrNormalNoturna && subAnterior.getHrExtDiurna() > 0){ // se tiver bâncod e horas diurno retira do banco para completar a conta
					// Mirror case: day extra moves into day normal, capped at the night shortfall.
					long horaDiurno = subAnterior.getHrNormDiurna();
					if(hrNormalNoturna - subAnterior.getHrNormNoturna() > subAnterior.getHrExtDiurna() ){
						//passa para normal diurno tudo que tem de banco
						subAnterior.setHrNormDiurna(horaDiurno + subAnterior.getHrExtDiurna());
						
						subAnterior.setHrExtDiurna(0);
					}else if(hrNormalNoturna - subAnterior.getHrNormNoturna() <= subAnterior.getHrExtDiurna() ){
						
						subAnterior.setHrNormDiurna(horaDiurno + (hrNormalNoturna - subAnterior.getHrNormNoturna()));
						
						long extraDiurno = subAnterior.getHrExtDiurna() - (hrNormalNoturna - subAnterior.getHrNormNoturna());
						
						subAnterior.setHrExtDiurna(extraDiurno);
					}
				}

			}

			
			// Missing hours are the expected total minus normal time, floored at zero.
			if(subAnterior.getHrNormDiurna()+subAnterior.getHrNormNoturna() > cargaHorariaTotal){
				subAnterior.setHrFalt(0);
				
			}else{
				subAnterior.setHrFalt(cargaHorariaTotal - (subAnterior.getHrNormDiurna() + subAnterior.getHrNormNoturna()));	
			}
			
			
			// Same minute-based daily tolerance as the current-day branch, using the previous
			// day's limit.
			if(subAnterior.isToleranciaDiaria()){
				long horasDiurnas  =difDiurno/60000;
				long horasNoturnas = difNoturno/60000;
				long hrCargaHoraria= cargaHorariaTotal/60000;
				int tolerancia =(int) (horasDiurnas + horasNoturnas - hrCargaHoraria);
				
				if(tolerancia >= (subAnterior.getTolDiaria()*-1)  && tolerancia <= subAnterior.getTolDiaria()){
					
					if(tolerancia <= 0 ){ // Negativo
						// A shortfall inside the tolerance is credited to day normal time.
						subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna() + (((tolerancia)*60000)*-1));
						
						
					}else{
						// A surplus inside the tolerance is dropped by zeroing both extras.
						subAnterior.setHrExtDiurna(0);
						subAnterior.setHrExtNoturna(0);
					}
					subAnterior.setHrFalt(0);
				}
			}
		}
	
		
	}
}
