/*
 * Decides whether one clock marking for an employee lands on a scheduled entry or exit time,
 * within a tolerance in minutes. verificaJornadas loads the regular and special schedules through
 * the shared Conexao. It picks which set applies and loads the period lists for the marking's day
 * and the day before, then passes them to verificaPeriodos. verificaPeriodos tests the previous
 * day's periods only when the marking comes less than twelve hours after that day's latest exit,
 * and then tests the marking day's own periods. Both methods are synchronized on the instance.
 */
package Controle;

import Banco.Conexao;

import Modelo.Jornada;
import Modelo.Periodo;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VerificaMarcacao {

	private Conexao conexao;

	public VerificaMarcacao(Conexao conexao) {
		this.conexao = conexao;
	}
	/**
	 * Returns true when the marking time in data is within tolerance of some period's entry or
	 * exit. It returns false when neither a special nor a regular schedule is found for the day,
	 * or when a lookup throws SQLException; the stack trace is printed in that case.
	 */
	public synchronized boolean verificaJornadas(int cdFuncionario, Date data) {
		
		boolean retorno = false;
		Jornada jornadas[] = {null,null};
		Jornada jornadasEspeciais[] = {null,null};
		ArrayList periodoDoDia = null;
		ArrayList periodoDiaAnt = null;
		
		try {
			// Both lookups return two-element arrays; verificaPeriodos reads index 0 for the
			// marking day and index 1 for the day before.
			jornadasEspeciais = conexao.verificaJornadaEspecial(cdFuncionario, data);
			jornadas = conexao.verificaJornada(cdFuncionario, data);
			// A special schedule gets all four entry and exit tolerances from the regular
			// schedule's single daily tolerance, or 10 minutes each when there is no regular
			// schedule.
			if (jornadasEspeciais[0]!=null) {
				if (jornadas[0]!=null) {
					jornadasEspeciais[0].setTolEntAntes(jornadas[0].getTol_diaria());
					jornadasEspeciais[0].setTolEntDepois(jornadas[0].getTol_diaria());
					jornadasEspeciais[0].setTolSaidaAntes(jornadas[0].getTol_diaria());
					jornadasEspeciais[0].setTolSaidaDepois(jornadas[0].getTol_diaria());
				}else {
					jornadasEspeciais[0].setTolEntAntes(10);
					jornadasEspeciais[0].setTolEntDepois(10);
					jornadasEspeciais[0].setTolSaidaAntes(10);
					jornadasEspeciais[0].setTolSaidaDepois(10);
				}
			}
			if (jornadasEspeciais[0]==null && jornadasEspeciais[1]==null) {
				if (jornadas[0] == null) {
					return retorno;
				}
				if (jornadas[1] == null) {
					// With nothing at index 1, the day's schedule stands in for the previous day,
					// so the code comparison below finds them equal.
					jornadas[1] = jornadas[0];
				}
				// When both days share a schedule code, the day's period list is reused as the
				// previous day's list. Otherwise the previous day's periods are loaded for data
				// minus one calendar day.
				if (jornadas[0].getCdJornada() == jornadas[1].getCdJornada()) {
					periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
					periodoDiaAnt = periodoDoDia;
				}else {
					
					periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
					Calendar dataMenos = Calendar.getInstance();
					dataMenos.setTime(data);
					dataMenos.add(Calendar.DAY_OF_MONTH, -1);
					periodoDiaAnt = conexao.buscaPeriodos(dataMenos.getTime(), cdFuncionario);
				}
				retorno = verificaPeriodos(cdFuncionario, data, periodoDoDia, periodoDiaAnt,jornadas);
				
			}else if(jornadasEspeciais[0]==null) {
				if (jornadas[0].getCdJornada() == jornadas[1].getCdJornada()) {
					periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
					periodoDiaAnt = periodoDoDia;
				}else {
					
					periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
					Calendar dataMenos = Calendar.getInstance();
					dataMenos.setTime(data);
					dataMenos.add(Calendar.DAY_OF_MONTH, -1);
					periodoDiaAnt = conexao.buscaPeriodos(dataMenos.getTime(), cdFuncionario);
				}
				retorno = verificaPeriodos(cdFuncionario, data, periodoDoDia, periodoDiaAnt,jornadas);
				
			}else {
				//atribuindo a si mesmo pois, a jornada anterior é a mesma...
				if (jornadasEspeciais[1]==null) {
					jornadasEspeciais[1] = jornadasEspeciais[0]; 
				}
				// Special schedules read their periods through buscaPeriodosJornadaEspecial and
				// pass the special array on, so its tolerances are applied.
				if (jornadasEspeciais[0].getCdJornada() == jornadasEspeciais[1].getCdJornada()) {
					
					periodoDoDia = conexao.buscaPeriodosJornadaEspecial(data, cdFuncionario);
					periodoDiaAnt = periodoDoDia;
				}else {
					
					periodoDoDia = conexao.buscaPeriodosJornadaEspecial(data, cdFuncionario);
					Calendar dataMenos = Calendar.getInstance();
					dataMenos.setTime(data);
					dataMenos.add(Calendar.DAY_OF_MONTH, -1);
					periodoDiaAnt = conexao.buscaPeriodosJornadaEspecial(dataMenos.getTime(), cdFuncionario);
				}
				retorno = verificaPeriodos(cdFuncionario, data, periodoDoDia, periodoDiaAnt,jornadasEspeciais);
			}
			
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return retorno;
	}
	/**
	 * jornadas[1] supplies the tolerance for periodoDiaAnt and jornadas[0] the tolerance for
	 * periodoDoDia. An empty periodoDoDia gives false, even if a previous-day period would match.
	 */
	public synchronized boolean verificaPeriodos(int cdFuncionario, Date data,ArrayList periodoDoDia, ArrayList periodoDiaAnt, Jornada jornadas[]) {
		
		boolean retorno=false;
		
		Calendar dataMenos = Calendar.getInstance();
		dataMenos.setTime(data);
		dataMenos.add(Calendar.DAY_OF_MONTH, -1);
		
		//Calcular a diferença até o fim do dia anterior para achar a ultima saida do dia anterior
		long diferenca = Long.MAX_VALUE;
		dataMenos.set(Calendar.HOUR_OF_DAY, 23);;
		dataMenos.set(Calendar.MINUTE, 59);
		dataMenos.set(Calendar.SECOND, 59);
		// dataPeriodo takes the previous day's date but keeps the current clock's seconds; only
		// its hour and minute change per period.
		Calendar dataPeriodo = Calendar.getInstance();
		dataPeriodo.set(Calendar.DAY_OF_MONTH, dataMenos.get(Calendar.DAY_OF_MONTH));
		dataPeriodo.set(Calendar.MONTH, dataMenos.get(Calendar.MONTH));
		dataPeriodo.set(Calendar.YEAR, dataMenos.get(Calendar.YEAR));
		Periodo periodoMax = null;
		SimpleDateFormat formatoData = new SimpleDateFormat("HH:mm");
		if (!periodoDiaAnt.isEmpty()) {
			for (int i = 0; i < periodoDiaAnt.size(); i++) {
				Periodo periodo = (Periodo) periodoDiaAnt.get(i);
				dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
				dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
				// The smallest gap to 23:59:59 picks the latest exit. For example, exits at 12:00
				// and 18:00 give gaps of about 12h and 6h, so the 18:00 period wins.
				if ((dataMenos.getTimeInMillis()-dataPeriodo.getTimeInMillis()) < diferenca) {
					diferenca = dataMenos.getTimeInMillis()-dataPeriodo.getTimeInMillis();
					periodoMax = periodo;
				}
			}
			//agora crio uma data e condiciono no horario do periodo que peguei como o mais proximo
			Calendar dtPeriodoMax = Calendar.getInstance();
			dtPeriodoMax.set(Calendar.DAY_OF_MONTH, dataMenos.getTime().getDate());
			dtPeriodoMax.set(Calendar.MONTH, dataMenos.getTime().getMonth());
			dtPeriodoMax.set(Calendar.YEAR, dataMenos.getTime().getYear() + 1900);
			dtPeriodoMax.set(Calendar.HOUR_OF_DAY, periodoMax.getHrSaida().getHours());;
			dtPeriodoMax.set(Calendar.MINUTE, periodoMax.getHrSaida().getMinutes());
			dtPeriodoMax.set(Calendar.SECOND, 0);
			Calendar dataMarcacao = Calendar.getInstance();
			dataMarcacao.setTime(data);
			// diferenca is now how long after the previous day's latest exit the marking happened.
			// For example, an exit at 22:00 and a marking at 06:30 give 510 minutes. If
			// periodoDiaAnt is empty, diferenca stays Long.MAX_VALUE and the previous-day check is
			// skipped.
			diferenca = dataMarcacao.getTimeInMillis() - dtPeriodoMax.getTimeInMillis();
		}
		
		//se houver periodo no dia de hoje... comparo se a marcacao é de entrada ou saida...
		if (!periodoDoDia.isEmpty()) {
			// Whole minutes below 720, twelve hours, send the marking through the previous day's
			// periods first; a negative gap also passes.
			if (diferenca/60000 < 720) {//menor que 60min*12horas
				Calendar dtTolAntes = Calendar.getInstance();
				dtTolAntes.setTime(data);
				dtTolAntes.add(Calendar.DATE, -1);
				Calendar dtTolDepois = Calendar.getInstance(); 
				dtTolDepois.setTime(data);
				dtTolDepois.add(Calendar.DATE, -1);
				for (int t = 0; t < periodoDiaAnt.size(); t++) {
					
					Periodo periodo = (Periodo) periodoDiaAnt.get(t);
					// The period and the window both sit on data minus one day, so only clock
					// times are compared. For example, with tolerance 10 and a marking at 07:55,
					// the window is 07:45–08:05, which holds an 08:00 entry.
					dataPeriodo.setTime(data);
					dataPeriodo.add(Calendar.DATE, -1);
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
					// Window calendars are rebuilt from data for each comparison because add would
					// otherwise pile up offsets.
					dtTolAntes.setTime(data);
					dtTolAntes.add(Calendar.DATE, -1);
					dtTolDepois.setTime(data);
					dtTolDepois.add(Calendar.DATE, -1);
					dtTolAntes.add(Calendar.MINUTE, -jornadas[1].getTol_diaria());
					dtTolDepois.add(Calendar.MINUTE, jornadas[1].getTol_diaria());
					if (dtTolAntes.getTimeInMillis() <= dataPeriodo.getTimeInMillis() &&
							dataPeriodo.getTimeInMillis() <= dtTolDepois.getTimeInMillis()) {
						retorno = true;
						break;
					}
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
					dtTolAntes.setTime(data);
					dtTolAntes.add(Calendar.DATE, -1);
					dtTolDepois.setTime(data);
					dtTolDepois.add(Calendar.DATE, -1);
					dtTolAntes.add(Calendar.MINUTE, -jornadas[1].getTol_diaria());
					dtTolDepois.add(Calendar.MINUTE, jornadas[1].getTol_diaria());
					if (dtTolAntes.getTimeInMillis() <= dataPeriodo.getTimeInMillis() &&
							dataPeriodo.getTimeInMillis() <= dtTolDepois.getTimeInMillis()) {
						//é a saida
						retorno = true;
						break;
					}
				}
			}
			// Runs when the previous-day check was skipped or found nothing, using jornadas[0]'s
			// tolerance on the marking's own date. For example, with tolerance 10 and a marking at
			// 17:12, the window 17:02–17:22 holds a 17:05 exit.
			if (!retorno) {
				Calendar dtTolAntes = Calendar.getInstance();
				dtTolAntes.setTime(data);
				Calendar dtTolDepois = Calendar.getInstance(); 
				dtTolDepois.setTime(data);
				
				dataPeriodo.setTime(data);
				for (int t = 0; t < periodoDoDia.size(); t++) {
					
					Periodo periodo = (Periodo) periodoDoDia.get(t);
					dataPeriodo.setTime(data);
					dtTolAntes.setTime(data);
					dtTolDepois.setTime(data);
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours());
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
					dtTolAntes.add(Calendar.MINUTE, -jornadas[0].getTol_diaria());
					dtTolDepois.add(Calendar.MINUTE, jornadas[0].getTol_diaria());
					if (dtTolAntes.getTimeInMillis() <= dataPeriodo.getTimeInMillis() &&
							dataPeriodo.getTimeInMillis() <= dtTolDepois.getTimeInMillis()) {
						retorno = true;
						break;
					}
					dataPeriodo.setTime(data);
					dtTolAntes.setTime(data);
					dtTolDepois.setTime(data);
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours());
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
					dtTolAntes.add(Calendar.MINUTE, -jornadas[0].getTol_diaria());
					dtTolDepois.add(Calendar.MINUTE, jornadas[0].getTol_diaria());
					if (dtTolAntes.getTimeInMillis() <= dataPeriodo.getTimeInMillis() &&
							dataPeriodo.getTimeInMillis() <= dtTolDepois.getTimeInMillis()) {
						//é a saida
						retorno = true;
						break;
					}
				}
			}
		}
		return retorno;
	}
}
