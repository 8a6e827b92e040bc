/*
 * Turns an employee's scheduled periods for a date into entry and exit windows widened by
 * tolerance minutes. verificaPeriodo loads the special and regular schedules through Conexao. With
 * a special schedule for the day it uses that schedule's periods and four separate tolerances.
 * Otherwise it uses the regular periods with one daily tolerance on both sides. The result is one
 * PeriodoComTolerancia per period, or null when a lookup throws SQLException.
 */
package Controle;

import Banco.Conexao;

import Modelo.Jornada;
import Modelo.Periodo;

import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VerificaPeriodo {

	private Conexao conexao;

	public VerificaPeriodo(Conexao conexao) {
		this.conexao = conexao;
	}
	
	public ArrayList verificaPeriodo(int cdFuncionario, Date data) {
		
		ArrayList retorno = null;
		Jornada jornadas[] = {null,null};
		Jornada jornadasEspeciais[] = {null,null};
		ArrayList periodoDoDia = null;
		ArrayList periodoDiaAnt = null;
		
		try {
			jornadasEspeciais = conexao.verificaJornadaEspecial(cdFuncionario, data);
			jornadas = conexao.verificaJornada(cdFuncionario, data);
			// The special schedule's four tolerances come from the day's regular schedule, or 10
			// minutes each when there is none.
			if (jornadasEspeciais[0]!=null) {
				if (jornadas[0]!=null) {
					jornadasEspeciais[0].setTolEntAntes(jornadas[0].getTolEntAntes());
					jornadasEspeciais[0].setTolEntDepois(jornadas[0].getTolEntDepois());
					jornadasEspeciais[0].setTolSaidaAntes(jornadas[0].getTolSaidaAntes());
					jornadasEspeciais[0].setTolSaidaDepois(jornadas[0].getTolSaidaDepois());
				}else {
					jornadasEspeciais[0].setTolEntAntes(10);
					jornadasEspeciais[0].setTolEntDepois(10);
					jornadasEspeciais[0].setTolSaidaAntes(10);
					jornadasEspeciais[0].setTolSaidaDepois(10);
				}
			}
			// Regular path: each entry and exit moves back and forward by tol_diaria. For example,
			// entry 08:00, exit 17:00 and tolerance 5 give 07:55–08:05 and 16:55–17:05.
			if (jornadasEspeciais[0]==null) {
				periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
				ArrayList listaPTol = new ArrayList();
				for (int i = 0; i < periodoDoDia.size(); i++) {
					PeriodoComTolerancia pTol = new PeriodoComTolerancia(); 
					Periodo p = (Periodo) periodoDoDia.get(i);
					// The arithmetic runs on today's date and keeps only hour and minute, so
					// windows wrap at midnight: an 00:05 entry with 10 minutes starts at 23:55.
					Calendar dtEntrada = Calendar.getInstance();
					dtEntrada.setTime(new Date());
					dtEntrada.set(Calendar.HOUR_OF_DAY, p.getHrEntrada().getHours());
					dtEntrada.set(Calendar.MINUTE, p.getHrEntrada().getMinutes());
					dtEntrada.add(Calendar.MINUTE, -jornadas[0].getTol_diaria());
					pTol.setEntradaAntes(new Time(dtEntrada.get(Calendar.HOUR_OF_DAY), dtEntrada.get(Calendar.MINUTE), 0));
					// Hour and minute are set again so the earlier subtraction doesn't carry into
					// the forward tolerance.
					dtEntrada.set(Calendar.HOUR_OF_DAY, p.getHrEntrada().getHours());
					dtEntrada.set(Calendar.MINUTE, p.getHrEntrada().getMinutes());
					dtEntrada.add(Calendar.MINUTE, jornadas[0].getTol_diaria());
					pTol.setEntradaDepois(new Time(dtEntrada.get(Calendar.HOUR_OF_DAY), dtEntrada.get(Calendar.MINUTE), 0));
					Calendar dtSaida = Calendar.getInstance();
					dtSaida.setTime(new Date());
					dtSaida.set(Calendar.HOUR_OF_DAY, p.getHrSaida().getHours());
					dtSaida.set(Calendar.MINUTE, p.getHrSaida().getMinutes());
					dtSaida.add(Calendar.MINUTE, -jornadas[0].getTol_diaria());
					pTol.setSaidaAntes(new Time(dtSaida.get(Calendar.HOUR_OF_DAY), dtSaida.get(Calendar.MINUTE), 0));
					dtSaida.setTime(new Date());
					dtSaida.set(Calendar.HOUR_OF_DAY, p.getHrSaida().getHours());
					dtSaida.set(Calendar.MINUTE, p.getHrSaida().getMinutes());
					dtSaida.add(Calendar.MINUTE, jornadas[0].getTol_diaria());
					pTol.setSaidaDepois(new Time(dtSaida.get(Calendar.HOUR_OF_DAY), dtSaida.get(Calendar.MINUTE), 0));
					listaPTol.add(pTol);
				}
				retorno = listaPTol;
			}else {
				// Special path: entries use TolEntAntes and TolEntDepois, and exits use
				// TolSaidaAntes and TolSaidaDepois. For example, an 08:00 entry with 10 and 15
				// gives 07:50–08:15.
				periodoDoDia = conexao.buscaPeriodosJornadaEspecial(data, cdFuncionario);
				ArrayList listaPTol = new ArrayList();
				for (int i = 0; i < periodoDoDia.size(); i++) {
					PeriodoComTolerancia pTol = new PeriodoComTolerancia(); 
					Periodo p = (Periodo) periodoDoDia.get(i);
					Calendar dtEntrada = Calendar.getInstance();
					dtEntrada.setTime(new Date());
					dtEntrada.set(Calendar.HOUR_OF_DAY, p.getHrEntrada().getHours());
					dtEntrada.set(Calendar.MINUTE, p.getHrEntrada().getMinutes());
					dtEntrada.add(Calendar.MINUTE, -jornadasEspeciais[0].getTolEntAntes());
					pTol.setEntradaAntes(new Time(dtEntrada.get(Calendar.HOUR_OF_DAY), dtEntrada.get(Calendar.MINUTE), 0));
					dtEntrada.set(Calendar.HOUR_OF_DAY, p.getHrEntrada().getHours());
					dtEntrada.set(Calendar.MINUTE, p.getHrEntrada().getMinutes());
					dtEntrada.add(Calendar.MINUTE, jornadasEspeciais[0].getTolEntDepois());
					pTol.setEntradaDepois(new Time(dtEntrada.get(Calendar.HOUR_OF_DAY), dtEntrada.get(Calendar.MINUTE), 0));
					Calendar dtSaida = Calendar.getInstance();
					dtSaida.setTime(new Date());
					dtSaida.set(Calendar.HOUR_OF_DAY, p.getHrSaida().getHours());
					dtSaida.set(Calendar.MINUTE, p.getHrSaida().getMinutes());
					dtSaida.add(Calendar.MINUTE, -jornadasEspeciais[0].getTolSaidaAntes());
					pTol.setSaidaAntes(new Time(dtSaida.get(Calendar.HOUR_OF_DAY), dtSaida.get(Calendar.MINUTE), 0));
					// The date is reset to today, undoing the subtraction even if it crossed
					// midnight.
					dtSaida.setTime(new Date());
					dtSaida.set(Calendar.HOUR_OF_DAY, p.getHrSaida().getHours());
					dtSaida.set(Calendar.MINUTE, p.getHrSaida().getMinutes());
					dtSaida.add(Calendar.MINUTE, jornadasEspeciais[0].getTolSaidaDepois());
					pTol.setSaidaDepois(new Time(dtSaida.get(Calendar.HOUR_OF_DAY), dtSaida.get(Calendar.MINUTE), 0));
					listaPTol.add(pTol);
				}
				retorno = listaPTol;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retorno;
	}

}
