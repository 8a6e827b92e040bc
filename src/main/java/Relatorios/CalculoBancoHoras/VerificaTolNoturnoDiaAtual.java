package Relatorios.CalculoBancoHoras;

import Modelo.Periodo;

import java.util.Calendar;

/**
 * Settles a night shift that started on the previous report's day (subAnterior) and ends on the
 * current day (subRelatorio). All hour totals are written back to subAnterior in milliseconds.
 */
public class VerificaTolNoturnoDiaAtual {
	
	/**
	 * Realiza o abono da tolerancia do periodo noturno
	 */
	public void verifica(SubRelatorio subAnterior, SubRelatorio subRelatorio, Calendar entrada, Calendar saida, Calendar dataBase, boolean flagDiurno) {
				
		//horario de tolerancia (antes e  depois) da entrada/saida
		int tolEntAnt = subAnterior.getTolAntEntrada();
		// Tolerances are in minutes, matching the minute-truncated differences they are compared
		// with.
		int tolEntDep = subAnterior.getTolDepEntrada();
		int tolSaidaAnt = subAnterior.getTolAntSaida();
		int tolSaidaDep = subAnterior.getTolDepSaida();
				
		//horas trabalhadas diurnas e noturnas, sem descontos de faltas (atraso)
		Long difDiurnoAnt = Long.parseLong("0");
		Long difNoturnoAnt = Long.parseLong("0");
				
		//[0] - se entrada foi dentro da tolerancia e [1] - se saida foi dentro da tolerancia
		boolean[] retorno = {false, false};
				
		//horas diurnas de um periodo que comeca mais de 6 horas apos a data base (ou com flagDiurno ativo)
		Long difDiurno = Long.parseLong("0");
		
		//setando os horarios inicial e final do periodo noturno (para o dia atual)
		Calendar inicioNoturno = Calendar.getInstance();
		inicioNoturno.setTime(subAnterior.getData());
		inicioNoturno.set(Calendar.HOUR_OF_DAY, 22);
		inicioNoturno.set(Calendar.MINUTE, 0);
		inicioNoturno.set(Calendar.SECOND, 0);
		Calendar fimNoturno = Calendar.getInstance();
		fimNoturno.setTime(subRelatorio.getData());
		fimNoturno.set(Calendar.HOUR_OF_DAY, 5);
		fimNoturno.set(Calendar.MINUTE, 0);
		fimNoturno.set(Calendar.SECOND, 0);
		
		Periodo periodo = null, periodoMenor = null;
		Calendar pE = null;
		Calendar pS = null;
		long distancia = Long.MAX_VALUE;
		
		//VERIFICA SE A ENTRADA EH DENTRO OU FORA DA TOLERANCIA 
		for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
		 	periodo = (Periodo) subAnterior.getPeriodos().get(j);
			Calendar p = Calendar.getInstance();
			// Scheduled times are placed on the current day's date using the previous day's period
			// hours, so they line up with punches after midnight.
			p.setTime(subRelatorio.getData());
			p.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
			p.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
			p.set(Calendar.SECOND, periodo.getHrEntrada().getSeconds());
			long distPositiva = Long.MAX_VALUE, distNegativa =  Long.MAX_VALUE;
			
			distPositiva = p.getTimeInMillis() - entrada.getTimeInMillis();
			if(distPositiva < 0)
				distPositiva *= -1L;
				
			distNegativa = entrada.getTimeInMillis() - p.getTimeInMillis();
			if(distNegativa < 0)
				distNegativa *= -1L;
				
			// Both distances hold the same absolute value, so the branch taken does not matter.
			// Because of the strict "<", a tie between periods keeps the earlier period in list
			// order.
			if(distPositiva <= distNegativa){
				if(distPositiva < distancia){
					distancia = distPositiva;
					periodoMenor = periodo;
					pE = p;
				}
			}
			else{
				if(distNegativa < distancia){
					distancia = distNegativa;
					periodoMenor = periodo;
					pE = p;
				}
			}	
		}
			
		// pE and pS are set whenever the period list is non-empty, because distancia starts at
		// Long.MAX_VALUE. So either flag can only be true when both are non-null, and the two
		// branches below that read pE and pS depend on this.
		if(pE != null){
			if(entrada.getTimeInMillis() > pE.getTimeInMillis()){
				// Integer division truncates to whole minutes. With tolEntDep = 5, an entry 5 min
				// 59 s late counts as 5 and is still within tolerance.
				if(((entrada.getTimeInMillis() - pE.getTimeInMillis())/1000)/60 <= tolEntDep)
					retorno[0] = true;
			}
			else if(entrada.getTimeInMillis() < pE.getTimeInMillis()){
				if(((pE.getTimeInMillis() - entrada.getTimeInMillis())/1000)/60 <= tolEntAnt)
					retorno[0] = true;
			}
			else if(entrada.getTimeInMillis() == pE.getTimeInMillis()){
				retorno[0] = true;
			}
		}

		//************************************************************************************************************************
		
		//VERIFICA SE A SAIDA EH DENTRO OU FORA DA TOLERANCIA
		distancia = Long.MAX_VALUE;
			
		for (int j = 0; j < subAnterior.getPeriodos().size(); j++) {
		 	periodo = (Periodo) subAnterior.getPeriodos().get(j);
				
			Calendar p = Calendar.getInstance();
			p.setTime(subRelatorio.getData());
			p.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
			p.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
			p.set(Calendar.SECOND, periodo.getHrSaida().getSeconds());
				
			long distPositiva = Long.MAX_VALUE, distNegativa =  Long.MAX_VALUE;
				
			distPositiva = p.getTimeInMillis() - saida.getTimeInMillis();
			if(distPositiva < 0)
				distPositiva *= -1L;
			distNegativa = saida.getTimeInMillis() - p.getTimeInMillis();
			if(distNegativa < 0)
				distNegativa *= -1L;
				
			if(distPositiva <= distNegativa){
				if(distPositiva < distancia){
					distancia = distPositiva;
					pS = p;
					periodoMenor = periodo;
				}
			}
			else{
				if(distNegativa < distancia){
					distancia = distNegativa;
					pS = p;
					periodoMenor = periodo;
				}
			}
		}
			
		if(pS != null){
			if(saida.getTimeInMillis() > pS.getTimeInMillis()){
				if(((saida.getTimeInMillis() - pS.getTimeInMillis())/1000)/60 <= tolSaidaDep)
					retorno[1] = true;
			}
			else if(saida.getTimeInMillis() < pS.getTimeInMillis()){
				if(((pS.getTimeInMillis() - saida.getTimeInMillis())/1000)/60 <= tolSaidaAnt)
					retorno[1] = true;
			}
			else if(saida.getTimeInMillis() == pS.getTimeInMillis()){
				retorno[1] = true;
			}
		}
			
		//CALCULA HORAS TRABALHADAS SEM A TOLERANCIA
		//O calculo das horas trabalhadas pode ser: entrada e saida dentro da tolerancia, somente entrada dentro da tolerancia
		//ou somente saida dentro da tolerancia ou entrada e saida fora da tolerancia
			
		if(entrada.getTimeInMillis() < fimNoturno.getTimeInMillis()){
			if(saida.getTimeInMillis() < fimNoturno.getTimeInMillis()){
				difNoturnoAnt = difNoturnoAnt + (saida.getTimeInMillis() - entrada.getTimeInMillis());
			}
			else if(saida.getTimeInMillis() >= fimNoturno.getTimeInMillis()){
				difNoturnoAnt = difNoturnoAnt + (fimNoturno.getTimeInMillis() - entrada.getTimeInMillis());
				difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - fimNoturno.getTimeInMillis());
			}
		}
		else{
			// An entry more than 360 minutes (6 h) after dataBase goes to difDiurno, which is
			// settled separately at the end of this branch, not to difDiurnoAnt.
			if((((entrada.getTimeInMillis() - dataBase.getTimeInMillis())/1000)/60) > 360){
				difDiurno = difDiurno + (saida.getTimeInMillis() - entrada.getTimeInMillis());
				flagDiurno = true;
			}
			else{
				if(flagDiurno){
					difDiurno = difDiurno + (saida.getTimeInMillis() - entrada.getTimeInMillis());
				}
				else{
					difDiurnoAnt = difDiurnoAnt + (saida.getTimeInMillis() - entrada.getTimeInMillis());
				}					
			}
		}

		//************************************************************************************************************************

		//JA FOI CALCULADO OS VALORES DE HORAS TRABALHADAS DIURNO E NOTURNO SEM AS TOLERANCIAS PARA UM RELATORIO ANTERIOR
		//E PARA O RELATORIO ATUAL, VERIFICA SE A ENTRADA E SAIDA FORAM DENTROS DAS TOLERANCIAS E REALIZA UM AJUSTE NAS HORAS
		//TRABALHADAS DIURNO E NOTURNO
		
		//ENTRADA E SAIDA FORA DA TOLERANCIA
		if(retorno[0] == false && retorno[1] == false){
			long horasFaltas = subAnterior.getHrFalt();

			//REMOVE O ATRASO
			difNoturnoAnt = difNoturnoAnt - subAnterior.getDescontoNoturno();
			subAnterior.setDescontoNoturno(0);			
			// Worked time first pays off missing hours, and the surplus becomes extra. For
			// example, hrFalt 60 min and difNoturnoAnt 90 min give -30, so extra +30, normal +60
			// and hrFalt 0.
			horasFaltas = horasFaltas - difNoturnoAnt;

			// Hourly workers skip the extra-hours path. In the else branch hrFalt can go below
			// zero, and it is cleared at the end only when subRelatorio is hourly.
			if(horasFaltas < 0 && subRelatorio.isHorista() == false){
				long horasExtrasNoturnas = subAnterior.getHrExtNoturna();
				subAnterior.setHrExtNoturna(horasExtrasNoturnas + (horasFaltas * -1));
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				subAnterior.setHrNormNoturna(horasNormaisNoturnas + (difNoturnoAnt - (horasFaltas * -1)));
				subAnterior.setHrFalt(0);
			}
			else{
				//SE AS HORAS TRABALHADAS APOS O DESCONTO DA FALTA FOR POSITIVO
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				// hrFalt is re-read because horasFaltas already had difNoturnoAnt subtracted.
				// Without this, the setter below would subtract it twice.
				horasFaltas = subAnterior.getHrFalt();
				subAnterior.setHrNormNoturna(horasNormaisNoturnas + difNoturnoAnt);
				subAnterior.setHrFalt(horasFaltas - difNoturnoAnt);
			}

			//VERIFICAR SE ESTA DENTRO DA TOLERANCIA DIARIA - DIURNA + NOTURNA
			if(subAnterior.isToleranciaDiaria() == true) {
				// Values are converted from milliseconds to minutes, so they can be compared with
				// getTolDiaria().
				long horasDiurnas = subAnterior.getHrExtDiurna()/1000/60, horasNoturnas = subAnterior.getHrExtNoturna()/1000/60;
				long hrCargaHoraria = subAnterior.getHrFalt()/1000/60;

				// Balance = extras minus missing. When it is within ±tolDiaria, a deficit is
				// forgiven by moving it into normal nocturnal hours, and a surplus is dropped by
				// zeroing both extras. For example, with tolDiaria 10 and 5 min of extra, both
				// extras become 0.
				if((int)(horasDiurnas + horasNoturnas - hrCargaHoraria) >= (subAnterior.getTolDiaria() * -1) && (int)(horasDiurnas + horasNoturnas - hrCargaHoraria) <= subAnterior.getTolDiaria()) {

					if((int)(horasDiurnas + horasNoturnas - hrCargaHoraria) <= 0) {
						subAnterior.setHrNormNoturna(subAnterior.getHrNormNoturna()+subAnterior.getHrFalt());
						subAnterior.setHrFalt(0);
					}
					else {
						subAnterior.setHrExtDiurna(0);
						subAnterior.setHrExtNoturna(0);
					}
				}
			}

			// Nocturnal is settled before diurnal here, so the diurnal step sees the hrFalt
			// already reduced by nocturnal time and by the daily tolerance.
			horasFaltas = subAnterior.getHrFalt();

			//REMOVE O ATRASO
			difDiurnoAnt = difDiurnoAnt - subAnterior.getDescontoDiurno();
			subAnterior.setDescontoDiurno(0);
			horasFaltas = horasFaltas - difDiurnoAnt;

			if(horasFaltas < 0 && subRelatorio.isHorista() == false){
				long horasExtrasDiurnas = subAnterior.getHrExtDiurna();
				subAnterior.setHrExtDiurna(horasExtrasDiurnas + (horasFaltas * -1));
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				subAnterior.setHrNormDiurna(horasNormaisDiurnas + (difDiurnoAnt - (horasFaltas * -1)));
				subAnterior.setHrFalt(0);
			}
			else{
				//SE AS HORAS TRABALHADAS APOS O DESCONTO DA FALTA FOR POSITIVO
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				horasFaltas = subAnterior.getHrFalt();
				subAnterior.setHrNormDiurna(difDiurnoAnt + horasNormaisDiurnas);
				subAnterior.setHrFalt(horasFaltas - difDiurnoAnt);
			}

			//VERIFICAR SE ESTA DENTRO DA TOLERANCIA DIARIA -  DIURNA + NOTURNA
			if(subAnterior.isToleranciaDiaria() == true) {
				long horasDiurnas = subAnterior.getHrExtDiurna()/1000/60, horasNoturnas = subAnterior.getHrExtNoturna()/1000/60;
				long hrCargaHoraria = subAnterior.getHrFalt()/1000/60;

				if((int)(horasDiurnas + horasNoturnas - hrCargaHoraria) >= (subAnterior.getTolDiaria() * -1) && (int)(horasDiurnas + horasNoturnas - hrCargaHoraria) <= subAnterior.getTolDiaria()) {

					if((int)(horasDiurnas + horasNoturnas - hrCargaHoraria) <= 0) {
						subAnterior.setHrNormDiurna(subAnterior.getHrNormDiurna()+subAnterior.getHrFalt());
						subAnterior.setHrFalt(0);
					}
					else {
						subAnterior.setHrExtDiurna(0);
						subAnterior.setHrExtNoturna(0);
					}
				}
				//DENTRO DA TOLERANCIA DE TODOS - DIURNO E NOTURNO IRAO SOMAR NA HRNORMDIURNA
			}

			horasFaltas = subAnterior.getHrFalt();
			horasFaltas = horasFaltas - difDiurno;
			// This uses "<=" and subAnterior's hourly flag, unlike the two steps above. A zero
			// result therefore takes the extra-hours path with 0 added.
			if(horasFaltas <= 0 && subAnterior.isHorista() == false){
				long horasExtrasDiurnas = subAnterior.getHrExtDiurna();
				subAnterior.setHrExtDiurna(horasExtrasDiurnas + (horasFaltas * -1));
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				subAnterior.setHrNormDiurna(horasNormaisDiurnas + (difDiurno - (horasFaltas * -1)));
				subAnterior.setHrFalt(0);
			}
			else{
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				horasFaltas = subAnterior.getHrFalt();
				subAnterior.setHrNormDiurna(difDiurno + horasNormaisDiurnas);
				subAnterior.setHrFalt(horasFaltas - difDiurno);
			}
		}			
		//ENTRADA E SAIDA ESTAO DENTRO DA TOLERANCIA
		else if(retorno[0] && retorno[1]){
			long Diurno = 0;
			long Noturno = 0;
			long horasFaltas = 0;
				
			//NOVO CALCULO DA HORA TRABALHADA - SEM O PERIODO DE TOLERANCIA
			if(pE.getTimeInMillis() < fimNoturno.getTimeInMillis()){
				if(pS.getTimeInMillis() < fimNoturno.getTimeInMillis()){
					Noturno = Noturno + (pS.getTimeInMillis() - pE.getTimeInMillis());
				}
				else if(pS.getTimeInMillis() >= fimNoturno.getTimeInMillis()){
					Noturno = Noturno + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
					Diurno = Diurno + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
			else{			
				if((((pE.getTimeInMillis() - dataBase.getTimeInMillis())/1000)/60) > 360){
					Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					flagDiurno = true;
				}
				else{
					if(flagDiurno){
						Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					}
					else{
						Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					}					
				}
			}
				
			//PRIMEIRO REMOVE A JORNADA DE TRABALHO DIURNA E NOTURNA, COM BASE NO DIURNO E NOTURNO SEM TOLERANCIA
			//APOS ISSO REMOVE AS FALTAS
			Diurno = Diurno - subAnterior.getDescontoDiurno();
			subAnterior.setDescontoDiurno(0);
				
			horasFaltas = subAnterior.getHrFalt() - Diurno;
			if(horasFaltas < 0){
				long horasExtrasDiurnas = subAnterior.getHrExtDiurna();
				subAnterior.setHrExtDiurna(horasExtrasDiurnas + (horasFaltas * -1));
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				subAnterior.setHrNormDiurna(horasNormaisDiurnas + (Diurno - (horasFaltas * -1)));
				subAnterior.setHrFalt(0);
			}
			else{
				//SE AS HORAS TRABALHADAS APOS O DESCONTO DA FALTA FOR POSITIVO
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				horasFaltas = subAnterior.getHrFalt();
				subAnterior.setHrNormDiurna(Diurno + horasNormaisDiurnas);
				subAnterior.setHrFalt(horasFaltas - Diurno);
			}
		
			horasFaltas = subAnterior.getHrFalt();

			Noturno = Noturno - subAnterior.getDescontoNoturno();
			subAnterior.setDescontoNoturno(0);
				
			horasFaltas = horasFaltas - Noturno;
			if(horasFaltas < 0){
				long horasExtrasNoturnas = subAnterior.getHrExtNoturna();
				subAnterior.setHrExtNoturna(horasExtrasNoturnas + (horasFaltas * -1));
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				subAnterior.setHrNormNoturna(horasNormaisNoturnas + (Noturno - (horasFaltas * -1)));
				subAnterior.setHrFalt(0);
			}
			else{
				//SE AS HORAS TRABALHADAS APOS O DESCONTO DA FALTA FOR POSITIVO
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				horasFaltas = subAnterior.getHrFalt();
				subAnterior.setHrNormNoturna(horasNormaisNoturnas + Noturno);
				subAnterior.setHrFalt(horasFaltas - Noturno);
			}
			dataBase = saida;			
		}
		else if((retorno[0] == false && retorno[1]) || (retorno[0] && retorno[1] == false)){
			long Diurno = 0;
			long Noturno = 0;
			long horasFaltas = 0;
				
			//NOVO CALCULO DA HORA TRABALHADA - SEM O PERIODO DE TOLERANCIA
			if(pE.getTimeInMillis() < fimNoturno.getTimeInMillis()){				
				if(pS.getTimeInMillis() < fimNoturno.getTimeInMillis()){
					Noturno = Noturno + (pS.getTimeInMillis() - pE.getTimeInMillis());
				}
				else if(pS.getTimeInMillis() >= fimNoturno.getTimeInMillis()){
					Noturno = Noturno + (fimNoturno.getTimeInMillis() - pE.getTimeInMillis());
					Diurno = Diurno + (pS.getTimeInMillis() - fimNoturno.getTimeInMillis());
				}
			}
			else{			
				if((((pE.getTimeInMillis() - dataBase.getTimeInMillis())/1000)/60) > 360){
					Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					flagDiurno = true;
				}
				else{
					if(flagDiurno){
						Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					}
					else{
						Diurno = Diurno + (pS.getTimeInMillis() - pE.getTimeInMillis());
					}					
				}
			}
				
			//CALCULO HORAS TRABALHADAS ATUAIS
			long noturnoAux = Noturno;
			long diurnoAux = Diurno;
				
			//VERIFICA TOLERANCIA
			difNoturnoAnt = difNoturnoAnt - subAnterior.getDescontoNoturno();
			subAnterior.setDescontoNoturno(0);
				
			difDiurnoAnt = difDiurnoAnt - subAnterior.getDescontoDiurno();
			subAnterior.setDescontoDiurno(0);
				
			// Noturno and Diurno become scheduled minus actual. A value of zero or less means the
			// actual time covered the schedule, and noturnoAux/diurnoAux keep the scheduled
			// amounts.
			Noturno = Noturno - difNoturnoAnt;
			Diurno = Diurno - difDiurnoAnt;
				
			// Actual time covers the schedule: the scheduled time goes to normal and the surplus
			// to extra. hrFalt drops by the whole actual time but never below 0.
			if(Noturno <= 0){
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				subAnterior.setHrNormNoturna(noturnoAux + horasNormaisNoturnas);
				long horasExtNoturnas = subAnterior.getHrExtNoturna();
				subAnterior.setHrExtNoturna(horasExtNoturnas + (Noturno * -1));
				horasFaltas = subAnterior.getHrFalt();
				horasFaltas = horasFaltas - (noturnoAux + (Noturno * -1));
				if(horasFaltas < 0){
					subAnterior.setHrFalt(0);
				}
				else{						
					subAnterior.setHrFalt(horasFaltas);
				}
			}
			else{
				long horasNormaisNoturnas = subAnterior.getHrNormNoturna();
				// Here noturnoAux - Noturno equals the actual time worked. For example, 120 min
				// scheduled and 100 min actual give normal +100 and hrFalt -100.
				subAnterior.setHrNormNoturna((noturnoAux - Noturno) + horasNormaisNoturnas);
				long horasFalt = subAnterior.getHrFalt();
				subAnterior.setHrFalt(horasFalt - (noturnoAux - Noturno));
			}
				
			if(Diurno <= 0){
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				subAnterior.setHrNormDiurna(diurnoAux + horasNormaisDiurnas);
				long horasExtDiurnas = subAnterior.getHrExtDiurna();
				subAnterior.setHrExtDiurna(horasExtDiurnas+(Diurno * -1));
				horasFaltas = subAnterior.getHrFalt();
				horasFaltas = horasFaltas - (diurnoAux + (Diurno * -1));
				if(horasFaltas < 0){
					subAnterior.setHrFalt(0);
				}
				else{						
					subAnterior.setHrFalt(horasFaltas);
				}
			}
			else{
				long horasNormaisDiurnas = subAnterior.getHrNormDiurna();
				subAnterior.setHrNormDiurna((diurnoAux - Diurno) + horasNormaisDiurnas);
				long horasFalt = subAnterior.getHrFalt();
				subAnterior.setHrFalt(horasFalt - (diurnoAux - Diurno));
			}
				
		}
		
		// This runs after every branch, so an hourly worker never ends with missing hours on
		// subAnterior.
		if(subRelatorio.isHorista()){
			subAnterior.setHrFalt(0);
		}
	}
}
