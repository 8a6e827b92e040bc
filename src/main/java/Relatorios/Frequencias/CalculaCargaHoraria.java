/*
 * Works out, for each day of a timesheet report held by principal, the scheduled workload, its
 * daytime and night-time split, break discounts, leave and holiday effects and absences, then
 * writes period totals back to principal. calcular walks principal's day list in order. For each
 * day it picks the schedule, fills the day's SubRelatorio, hands the day to
 * CalculoHorasTrabalhadas, and feeds the overtime or hour-bank calculators. Most tallies, such as
 * absences, are settled one iteration late, through subAnterior, with the last day settled at
 * once. The accumulator fields and the jornada index are never reset, so each instance supports
 * one calcular call.
 */
package Relatorios.Frequencias;

import Relatorios.BancoHoras.ConversorHoraMinuto;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHora;
import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHoraNoturno2;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;
import Modelo.Periodo;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalculaCargaHoraria {
/**
 * Supplies the ordered day list and the expediente history list, and receives every formatted
 * total at the end of calcular.
 */
private Principal        principal;
/**
 * Counts days whose remaining missing time equals their whole scheduled load.
 */
private int               diasFalta;
private Controle_2 controle;
/**
 * horasNormais*, qtdHrExt*, totalHorasFaltas, horasFaltas and totalHoraAbono accumulate
 * milliseconds and are divided by 60000 before formatting. cargaHorariaTotal accumulates minutes
 * and is formatted as is.
 */
private long horasNormaisDiurnas, horasNormaisNoturnas, cargaHorariaTotal, totalHorasFaltas, horasFaltas, qtdHrExtDiurna = 0,qtdHrExtNoturna = 0,totalHoraAbono = 0;
private ArrayList listaBanco;
private ArrayList listaAfastamentos;
private ArrayList listaJornadasEspecificas;
private ArrayList listaJornadas;
private ArrayList listaPeriodos;
private ArrayList listaParametros;
/**
 * Both flags are reset day by day from the jornada in force. descontar_intervalo picks the
 * discount set in descontoIntervalo. exibeErroMarcacao is passed to CalculoHorasTrabalhadas and,
 * after the loop, decides whether VerificaErroMarcacao runs.
 */
private boolean descontar_intervalo = false,exibeErroMarcacao = true;
/**
 * controleExibeErroMarcacao is 0 only when the caller asked for mark errors; only then may
 * exibeErroMarcacao be toggled per day. controle_jornada indexes listaJornadas and only moves
 * forward. controle_jornada_especifica is the index of the last specific jornada matched to a day.
 */
private int controleExibeErroMarcacao,controle_jornada = 0,controle_jornada_especifica = 0;


public CalculaCargaHoraria(Principal principal, Controle_2 controle,Funcionario funcionario,ArrayList listaBanco,ArrayList listaAfastamentos,ArrayList listaJornadaEspecificas,ArrayList listaJornadas,ArrayList listaPeriodos,ArrayList listaParametros,boolean exibeErroMarcacao) {
	this.listaAfastamentos = listaAfastamentos;
	this.listaJornadas = listaJornadas;
	this.listaJornadasEspecificas = listaJornadaEspecificas;
	this.listaPeriodos = listaPeriodos;
	this.principal = principal;
	this.controle = controle;
	this.listaBanco = listaBanco;
	this.listaParametros = listaParametros;
	this.exibeErroMarcacao = exibeErroMarcacao;
	// Records the caller's choice so the per-day toggling in calcular can never turn errors on
	// when the caller switched them off.
	if(exibeErroMarcacao){
		controleExibeErroMarcacao = 0;
	}else{
		controleExibeErroMarcacao = 1;
	}
}

/**
 * Returns true when the punches show both an "E" mark before saida and an "S" mark after entrada,
 * possibly using the next day's marks. Here saida is the previous period's end, entrada1 its
 * start, and entrada the next period's start. Returns false when either mark is missing, including
 * for empty lists.
 */
public boolean verificaDesconto(ArrayList marcacoesDia,ArrayList marcacoesProxDia,Time saida,Time entrada,Time entrada1){
	boolean bSaida = false, bEntrada = false;
	
	
		// A previous period whose start is later than its end crosses midnight, so its end falls
		// on the next calendar day.
		if(entrada1.getTime() > saida.getTime()){
	
			for(int j = 0; j < marcacoesDia.size(); j++){
				Marcacao m = ((Marcacao)marcacoesDia.get(j));
				// saida is pushed forward 24 hours here so that same-day marks compare against an
				// end time on the following day.
				if(m.getHrMarcacao().getTime() < saida.getTime() + 86400000 && m.getTpMarcacao().equalsIgnoreCase("E"))
					bSaida = true;
			}
			// In the overnight case, the "S" condition can only be met from the next day's marks.
			// With no next day, the result is false.
			if(marcacoesProxDia != null){
				for(int j = 0; j < marcacoesProxDia.size(); j++){
					Marcacao m = ((Marcacao)marcacoesProxDia.get(j));
					if(m.getHrMarcacao().getTime() > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S"))
						bEntrada = true;
					
					if(m.getHrMarcacao().getTime() < saida.getTime() && m.getTpMarcacao().equalsIgnoreCase("E"))
						bSaida = true;
					
					if(bSaida && bEntrada)
						return true;
				}
			}
		}else{
			
			// Same-day case: scan the day's marks in order and remember the last one, to see
			// whether the day ends on an open entry.
			Marcacao ultimaMarcarcaoDia = null;
			for(int j = 0; j < marcacoesDia.size(); j++){
				Marcacao m = ((Marcacao)marcacoesDia.get(j));
				
				if(m.getHrMarcacao().getTime() > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S"))
					bEntrada = true;
				
				
				if(m.getHrMarcacao().getTime() < saida.getTime() && m.getTpMarcacao().equalsIgnoreCase("E"))
					bSaida = true;
				
				if(bSaida && bEntrada)
					return true;
				
				ultimaMarcarcaoDia = m;
				
			}
			// A day ending on an "E" mark means work runs past midnight. Next-day "S" marks are
			// then shifted 24 hours forward before comparing with entrada.
			if(ultimaMarcarcaoDia != null && ultimaMarcarcaoDia.getTpMarcacao().equalsIgnoreCase("E")){
				if(marcacoesProxDia != null){
					for(int j = 0; j < marcacoesProxDia.size(); j++){
						Marcacao m = ((Marcacao)marcacoesProxDia.get(j));
						if(m.getHrMarcacao().getTime() + 86400000 > entrada.getTime() && m.getTpMarcacao().equalsIgnoreCase("S"))
							bEntrada = true;
						
						
						
						if(bSaida && bEntrada)
							return true;
					}
				}
				
			}
		}
		// Reached when the two conditions never held together during any scan.
		return false;
	}
public void calcular() {
	
	// Holds every calculator created during the run, including those created when the parametro
	// changes. The final loop reads it to publish the totals of the ones marked used.
	ArrayList listaDeCalculo = new ArrayList();
	SubRelatorio subAnterior = null;
	
	CalculoHoraExtraDiario   calculoHoraExtraDiario = new CalculoHoraExtraDiario();
	CalculoHoraExtraMensalmente   calculoHoraExtraMensalmente = new CalculoHoraExtraMensalmente();
	CalculoHorasBanco     calculoHorasBanco = new CalculoHorasBanco();
	
	listaDeCalculo.add(calculoHoraExtraDiario);
	listaDeCalculo.add(calculoHoraExtraMensalmente);
	listaDeCalculo.add(calculoHorasBanco);
	
	SubRelatorio sub = null;
	// The first day seeds the calculators' start date, so the day list must be non-empty; get(0)
	// throws on an empty list.
	sub = (SubRelatorio) principal.getListaMarcacoes().get(0);
	
	
	
	calculoHoraExtraDiario.setDtInicio(sub.getData());
	calculoHoraExtraMensalmente.setDtInicio(sub.getData());
	calculoHorasBanco.setDtInicio(sub.getData());
	
	
	// Dates are compared as ddMMyyyy strings, which matches by calendar day and ignores the time
	// of day.
	Format forma = new SimpleDateFormat("ddMMyyyy");
	// Starts at -1 so it differs from any expediente code on the first day.
	int ultCdExpediente = -1;
	for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {
		
		
		sub = (SubRelatorio)principal.getListaMarcacoes().get(i);
		
		
		// Verifica se existe algum banco de horas do dia
		for(int j = 0; j < listaBanco.size(); j++) {
			BancoHoras bh = ((BancoHoras)listaBanco.get(j));
			if(forma.format(bh.getDtCompra()).equalsIgnoreCase(forma.format(sub.getData()))){
				sub.addBancoListaBanco(bh);
			}
		}
		// Scheduled minutes for the day, summed over its periods.
		long cargaHoraria = 0;
		
		ArrayList periodos = new ArrayList();
		
		
		// verifica se existe alguma jornada nova cadastrada para o dia do sub-relatorio
		for (int j = 0; j < listaJornadasEspecificas.size(); j++) {
			JornadaEspecial jornEsp = (JornadaEspecial)listaJornadasEspecificas.get(j);
			if(forma.format(jornEsp.getDtJornada()).equalsIgnoreCase(forma.format(sub.getData()))){
				sub.setJornadaEsp(jornEsp);
				controle_jornada_especifica = j;
				
				for (int k = 0; k < listaPeriodos.size(); k++) {
					Expediente e = (Expediente) listaPeriodos.get(k);
					if(e.getCdExpediente() == jornEsp.getCdExpediente()){
						periodos = e.getPeriodos();
						break;
					}
				}
			}
		}
		Jornada jornadaAtual = null;
		long dataMenor = Long.MAX_VALUE;
		int cdExpediente = 0;
		// Encontra a jornada certa para o sub-relatorio tendo como referencia a data do sub-relatorio
		for (int j = 0; j < listaJornadas.size(); j++) {
			Jornada jornada = (Jornada)listaJornadas.get(j);
			// Only year, month and day are copied, with the hour, minute and second zeroed, so the
			// jornada date and the day compare by calendar day; both calendars are built the same
			// way.
			Calendar dtJornada = Calendar.getInstance();
			dtJornada.set(Calendar.YEAR, jornada.getDtJornada().getYear());
			dtJornada.set(Calendar.MONTH, jornada.getDtJornada().getMonth());
			dtJornada.set(Calendar.DATE, jornada.getDtJornada().getDate());
			dtJornada.set(Calendar.HOUR_OF_DAY, 0);
			dtJornada.set(Calendar.MINUTE, 0);
			dtJornada.set(Calendar.SECOND, 0);

			
			Calendar dataAtual = Calendar.getInstance();
			dataAtual.set(Calendar.YEAR, sub.getData().getYear());
			dataAtual.set(Calendar.MONTH, sub.getData().getMonth());
			dataAtual.set(Calendar.DATE, sub.getData().getDate());
			dataAtual.set(Calendar.HOUR_OF_DAY, 0);
			dataAtual.set(Calendar.MINUTE, 0);
			dataAtual.set(Calendar.SECOND, 0);
			if (dtJornada.compareTo(dataAtual) <= 0) {
				
				long aux = dataAtual.getTimeInMillis() - dtJornada.getTimeInMillis();
				if(aux <= dataMenor){
					dataMenor = aux;
					jornadaAtual = jornada;
					// Date.getDay(): 0 = domingo ... 6 = sabado
					switch(sub.getData().getDay()){
					case 0:
						cdExpediente = jornada.getDom();
						break;
					case 1:
						cdExpediente = jornada.getSeg();
						break;
					case 2:
						cdExpediente = jornada.getTer();
						break;
					case 3:
						cdExpediente = jornada.getQua();
						break;
					case 4:
						cdExpediente = jornada.getQui();
						break;
					case 5:
						cdExpediente = jornada.getSex();
						break;
					case 6:
						cdExpediente = jornada.getSab();
						break;
					}
				}
			}
		}
		// Weekday periods are used only when no specific jornada supplied periods for the day.
		if(periodos.isEmpty()){
			for (int j = 0; j < listaPeriodos.size(); j++) {
				Expediente e = (Expediente) listaPeriodos.get(j);
				if(e.getCdExpediente() == cdExpediente){
					periodos = e.getPeriodos();
					break;
				}
			}
		}
		
		// Keeps principal's expediente history. Each run of consecutive days with the same code
		// becomes one record holding a start date, an "E HH:mm S HH:mm" description and an end
		// date. For example, code 3 on days 1 to 10 then code 5 from day 11 gives a first record
		// ending on day 10.
		if(cdExpediente != 0){
			
			if(principal.getListaExpedientes().isEmpty()){
				ExpedienteRelatorio e = new ExpedienteRelatorio();
				e.setDtInicio(sub.getData());
				e.setCdExpediente(cdExpediente);
				String dsPeriodos = "";
				for (int j = 0; j < periodos.size(); j++) {
					Periodo p = (Periodo) periodos.get(j);
					 dsPeriodos += "E " +
					 				new SimpleDateFormat("HH:mm").format(p.getHrEntrada()) + " S "+
					 				new SimpleDateFormat("HH:mm").format(p.getHrSaida())+" ";
				}
				e.setDsExpediente(dsPeriodos);
				principal.getListaExpedientes().add(e);
			}else{
				ExpedienteRelatorio e = (ExpedienteRelatorio)principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
				// On a code change, the open record is closed on the previous day before a new one
				// is opened.
				if(cdExpediente != ultCdExpediente){
					if(e.getDtFim() == null){
						// data final do expediente anterior
						Calendar dt = Calendar.getInstance();
						dt.setTime(sub.getData());
						dt.add(Calendar.DATE, -1);
						e.setDtFim(dt.getTime());
					}
					
					ExpedienteRelatorio e1 = new ExpedienteRelatorio();
					e1.setDtInicio(sub.getData());
					String dsPeriodos = "";
					for (int j = 0; j < periodos.size(); j++) {
						Periodo p = (Periodo) periodos.get(j);
						dsPeriodos += "E " +
		 						new SimpleDateFormat("HH:mm").format(p.getHrEntrada()) + " S "+
		 						new SimpleDateFormat("HH:mm").format(p.getHrSaida())+" ";
					}
					e1.setDsExpediente(dsPeriodos);
					e1.setCdExpediente(cdExpediente);
					principal.getListaExpedientes().add(e1);	
				}
				
			}

			// The last day of the report closes whichever record is still open.
			if(i == principal.getListaMarcacoes().size() - 1){
				ExpedienteRelatorio e = (ExpedienteRelatorio)principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
				e.setDtFim(sub.getData());
			}
		}else if(principal.getListaExpedientes().size() > 0){
			ExpedienteRelatorio e = (ExpedienteRelatorio)principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
			if(e.getDtFim() == null){
				Calendar dt = Calendar.getInstance();
				dt.setTime(sub.getData());
				dt.add(Calendar.DATE, -1);
				e.setDtFim(dt.getTime());
			}
		}
		ultCdExpediente = cdExpediente;
		
		
		// Tolerance type "M", or no type at all, uses the per-mark tolerances. Any other type
		// zeroes them and applies the jornada's daily tolerance.
		if (jornadaAtual != null) {
			
			boolean toleranciaMarcacao = false;
			
			if(jornadaAtual.getTpTolerancia() != null){
				if(jornadaAtual.getTpTolerancia().equalsIgnoreCase("M"))
					toleranciaMarcacao = true;
			}else
				toleranciaMarcacao = true;
			
			if(toleranciaMarcacao){
				sub.setTolAntEntrada(jornadaAtual.getTolEntAntes());
				sub.setTolAntSaida(jornadaAtual.getTolSaidaAntes());
				sub.setTolDepEntrada(jornadaAtual.getTolEntDepois());
				sub.setTolDepSaida(jornadaAtual.getTolSaidaDepois());
				sub.setToleranciaDiaria(false);
			}else{
				sub.setTolAntEntrada(0);
				sub.setTolAntSaida(0);
				sub.setTolDepEntrada(0);
				sub.setTolDepSaida(0);
				sub.setTolDiaria(jornadaAtual.getTol_diaria());
				sub.setToleranciaDiaria(true);
			}
			// The day takes the first Parametro whose code equals the jornada's.
			for (int j = 0; j < listaParametros.size(); j++) {
				Parametro p = (Parametro) listaParametros.get(j);
				if(p.getCdParametro() == jornadaAtual.getCdParametro()){
					sub.setParametro(p);
					break;
				}
			}
			
		}
		// The plain sums collect the gaps between consecutive periods, in ms, only when
		// verificaDesconto confirms them. The "1" sums collect each period's configured
		// hrDesconto. descontoIntervalo later keeps one of the two sets.
		long sumDescontoPeriodoDiurno = 0, sumDescontoPeriodoNoturno = 0,sumDescontoPeriodoDiurno1 = 0, sumDescontoPeriodoNoturno1 = 0;
		Periodo pAnterior = null;
		// Scheduled time for the day in ms, split at 22:00 and 05:00.
		long horaNoturna = 0, horaDiurna = 0;
		for (int x = 0; x < periodos.size(); x++) {
			Periodo periodo = (Periodo) periodos.get(x);
			// The 22:00, 05:00 and 23:59 limits are built on copies of the period's own Time
			// values. They therefore share its date part, and getTime comparisons line up.
			Time iniNoturno = new Time(periodo.getHrEntrada().getTime());
			iniNoturno.setHours(22);
			iniNoturno.setMinutes(0);
			iniNoturno.setSeconds(0);
	
			Time fimNoturno = new Time(periodo.getHrSaida().getTime());
			fimNoturno.setHours(05);
			fimNoturno.setMinutes(0);
			fimNoturno.setSeconds(0);
			
			Time meiaNoite = new Time(periodo.getHrSaida().getTime());
			meiaNoite.setHours(23);
			meiaNoite.setMinutes(59);
			meiaNoite.setSeconds(0);
			
			ConversorHoraMinuto conv = new ConversorHoraMinuto();
			
			
			// Same-day period. For example, 08:00 to 12:00 adds 240 minutes.
			if(periodo.getHrSaida().getTime() > periodo.getHrEntrada().getTime()){
				
				cargaHoraria += (periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime()) / 60000;
				// Entry at or after 05:00: the time after 22:00 is night and the rest is day. For
				// example, 18:00 to 23:00 gives 4 hours of day and 1 hour of night.
				if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
					if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){
						horaNoturna += periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
					}else{
						if(periodo.getHrSaida().getTime() > iniNoturno.getTime()){
							horaDiurna += iniNoturno.getTime() - periodo.getHrEntrada().getTime();
							horaNoturna += periodo.getHrSaida().getTime() - iniNoturno.getTime();
						}else{
							horaDiurna += periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
						}
					}
				}else{
					if(periodo.getHrSaida().getTime() >= fimNoturno.getTime()){
						horaNoturna += fimNoturno.getTime() - periodo.getHrEntrada().getTime();
						if(periodo.getHrSaida().getTime() >= iniNoturno.getTime()){
							horaDiurna += iniNoturno.getTime() - fimNoturno.getTime();
							horaNoturna += periodo.getHrSaida().getTime() - iniNoturno.getTime();
						}else{
							horaDiurna += periodo.getHrSaida().getTime() - fimNoturno.getTime();
						}
					}else{
						horaNoturna += periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
					}
				}
				
				// The first matching class decides whether the period's configured discount counts
				// as day or night. Later branches repeat the same pattern, each with its own way
				// of splitting the gap.
				if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime() && periodo.getHrSaida().getTime() <= meiaNoite.getTime()){
					
					// The converter result is multiplied by 60000, so it is taken as minutes and
					// stored in ms.
					sumDescontoPeriodoNoturno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;
					
					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						// The next day's marks are passed along so that breaks crossing midnight
						// can be confirmed.
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = periodo.getHrEntrada().getTime() - pAnterior.getHrSaida().getTime();
							// A negative gap means the break crosses midnight. For example, a
							// previous period ending at 23:30 and this one starting at 00:30 gives
							// -23h, and 24h - 23h = 1h.
							if(valor1 < 0){
								valor1 *= -1;
								sumDescontoPeriodoNoturno += 86400000 - valor1;
							}else{
								sumDescontoPeriodoNoturno += valor1;
							}
						
						}
					}
					pAnterior = periodo;
					
				}else if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime() && periodo.getHrSaida().getTime() <= iniNoturno.getTime()){
					
					// Day period. A gap starting before 05:00 and ending at or after 05:00 is
					// split at 05:00. For example, a gap from 04:00 to 06:00 gives 1 hour of night
					// and 1 hour of day.
					sumDescontoPeriodoDiurno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;

					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor < 0){
								valor *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoNoturno += fimNoturno.getTime() - pAnterior.getHrSaida().getTime();
								sumDescontoPeriodoDiurno += periodo.getHrEntrada().getTime() - fimNoturno.getTime();
							}else if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoDiurno += valor;
							}
						
						}
					}
					pAnterior = periodo;
				}else if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && periodo.getHrSaida().getTime() > iniNoturno.getTime()){
					
					// A period starting before 22:00 and running past it still books its
					// configured discount as day time.
					sumDescontoPeriodoDiurno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;
					
					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoNoturno += fimNoturno.getTime() - pAnterior.getHrSaida().getTime();
								sumDescontoPeriodoDiurno += periodo.getHrEntrada().getTime() - fimNoturno.getTime();
							}else if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoDiurno += valor1;
							}
						}
					}
					
					pAnterior = periodo;
				}else if(periodo.getHrEntrada().getTime() < fimNoturno.getTime() && periodo.getHrSaida().getTime() < iniNoturno.getTime()){
					
					// A period starting before 05:00 books both its configured discount and any
					// confirmed gap as night time.
					sumDescontoPeriodoNoturno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;

					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							sumDescontoPeriodoNoturno += valor1;
						}
					}
					
					pAnterior = periodo;
				}

						
			}else{
				// An exit at or before the entry means the period crosses midnight; an equal entry
				// and exit counts as a full 1440 minutes. The exit and the 05:00 limit are also
				// taken on the following day.
				Time hrSaidaAux = new Time(periodo.getHrSaida().getTime());
				hrSaidaAux.setHours(hrSaidaAux.getHours() + 24);
				
				Time hrFimNoturnoAux = new Time(fimNoturno.getTime());
				hrFimNoturnoAux.setHours(hrFimNoturnoAux.getHours() + 24);
				
				// For example, 22:00 to 06:00 gives 1440 - 960 = 480 minutes.
				cargaHoraria += 1440 - ((periodo.getHrEntrada().getTime() - periodo.getHrSaida().getTime()) / 60000);
				// Exit at or after 05:00. If the exit is also before 22:00, the morning part after
				// 05:00 is day, and night runs to 05:00 the next day. For example, 22:00 to 06:00
				// gives 1 hour of day and 7 hours of night.
				if(periodo.getHrSaida().getTime() >= fimNoturno.getTime()){
					if(periodo.getHrSaida().getTime() < iniNoturno.getTime()){
						horaDiurna += periodo.getHrSaida().getTime() - fimNoturno.getTime();
						if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){
							horaNoturna += hrFimNoturnoAux.getTime() - periodo.getHrEntrada().getTime();
						}else{
							horaNoturna += hrFimNoturnoAux.getTime() - iniNoturno.getTime();
							if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime())
								horaDiurna += iniNoturno.getTime() - periodo.getHrEntrada().getTime();
							else{
								horaDiurna += iniNoturno.getTime() - fimNoturno.getTime();
								horaNoturna += periodo.getHrSaida().getTime() - fimNoturno.getTime();
							}
						}
					}
				}else{
					// Exit before 05:00: night runs from 22:00, or from a later entry, up to the
					// next-day exit. For example, 20:00 to 02:00 gives 2 hours of day and 4 hours
					// of night.
					if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
						if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){
							horaNoturna += hrSaidaAux.getTime() - periodo.getHrEntrada().getTime();
						}else{
							horaDiurna += iniNoturno.getTime() - periodo.getHrEntrada().getTime();
							horaNoturna += hrSaidaAux.getTime() - iniNoturno.getTime();
						}
					}else{
						horaNoturna += periodo.getHrEntrada().getTime() - periodo.getHrSaida().getTime();
					}
				}

				
				// Overnight periods that start before 22:00 book their configured discount as day
				// time, in this branch and the next.
				if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && hrSaidaAux.getTime() > iniNoturno.getTime() && periodo.getHrSaida().getTime() < fimNoturno.getTime()){
					
					sumDescontoPeriodoDiurno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;
					
					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoNoturno += fimNoturno.getTime() - pAnterior.getHrSaida().getTime();
								sumDescontoPeriodoDiurno += periodo.getHrEntrada().getTime() - fimNoturno.getTime();
							}else if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoDiurno += valor1;
							}
							
							
						}
					}
					pAnterior = periodo;
				}else if(periodo.getHrEntrada().getTime() < iniNoturno.getTime() && periodo.getHrSaida().getTime() > fimNoturno.getTime()){
					
					sumDescontoPeriodoDiurno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;

					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < fimNoturno.getTime() && periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoNoturno += fimNoturno.getTime() - pAnterior.getHrSaida().getTime();
								sumDescontoPeriodoDiurno += periodo.getHrEntrada().getTime() - fimNoturno.getTime();
							}else if(periodo.getHrEntrada().getTime() >= fimNoturno.getTime()){
								sumDescontoPeriodoDiurno += valor1;
							}
						}
					}
					pAnterior = periodo;
				}else if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime() && periodo.getHrSaida().getTime() <= fimNoturno.getTime()){
					
					// Overnight periods starting at or after 22:00 book their discount as night
					// time. A gap that opens before 22:00 is split at 22:00.
					sumDescontoPeriodoNoturno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;

					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < iniNoturno.getTime() && periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){
								sumDescontoPeriodoNoturno += periodo.getHrEntrada().getTime() - iniNoturno.getTime();
								sumDescontoPeriodoDiurno += iniNoturno.getTime() - pAnterior.getHrSaida().getTime();
							}else if(pAnterior.getHrSaida().getTime() >= iniNoturno.getTime()){
								sumDescontoPeriodoNoturno += valor1;
							}
						}
						
					}
					pAnterior = periodo;
				}else if(periodo.getHrEntrada().getTime() >= iniNoturno.getTime() && periodo.getHrSaida().getTime() >= fimNoturno.getTime()){
					
					sumDescontoPeriodoNoturno1 += conv.converter(periodo.getHrDesconto().getHours(), periodo.getHrDesconto().getMinutes()) * 60000;
					
					
					if(pAnterior != null) {
						ArrayList marcacoesProxDia = null; 
						if(i+1 < principal.getListaMarcacoes().size()){
							SubRelatorio subAux = (SubRelatorio)principal.getListaMarcacoes().get(i+1);
							marcacoesProxDia = subAux.getListaMarcacoes();
						}
						if(verificaDesconto(sub.getListaMarcacoes(), marcacoesProxDia, pAnterior.getHrSaida(), periodo.getHrEntrada(),pAnterior.getHrEntrada())){
							long valor1 = pAnterior.getHrSaida().getTime() - periodo.getHrEntrada().getTime();
							if(valor1 < 0){
								valor1 *= -1;
							}
							if(pAnterior.getHrSaida().getTime() < iniNoturno.getTime() && periodo.getHrEntrada().getTime() >= iniNoturno.getTime()){
								sumDescontoPeriodoNoturno += periodo.getHrEntrada().getTime() - iniNoturno.getTime();
								sumDescontoPeriodoDiurno += iniNoturno.getTime() - pAnterior.getHrSaida().getTime();
							}else if(pAnterior.getHrSaida().getTime() >= iniNoturno.getTime()){
								sumDescontoPeriodoNoturno += valor1;
							}
						}
					}
					pAnterior = periodo;
				}
			}
			
			// Clears the previous period after the day's last one, so gap pairing is confined to
			// one day's periods.
			if(x+1 == periodos.size()){
				pAnterior = null;
			}
		}
		
		// These ms values may still be reduced by a partial leave further down.
		sub.setCargaHorDiurna(horaDiurna);
		sub.setCargaHorNoturna(horaNoturna);
		sub.setPeriodos(periodos);
		
		// When principal flags a next-day complement, the last entry gets no workload, leave,
		// holiday or discount handling; it is only labelled at the else branch.
		if(!((principal.isFlagProxDia() && i+1 == principal.getListaMarcacoes().size()))){
			
			Afastamento a = null;
			// Uses the first leave whose start and end dates, both inclusive and compared by date
			// only, cover the day.
			for (int j = 0; j < listaAfastamentos.size(); j++) {
				Afastamento afastamento = (Afastamento)listaAfastamentos.get(j);
				Calendar dataInicial = Calendar.getInstance();
				dataInicial.set(Calendar.YEAR, afastamento.getDtInicial().getYear());
				dataInicial.set(Calendar.MONTH, afastamento.getDtInicial().getMonth());
				dataInicial.set(Calendar.DATE, afastamento.getDtInicial().getDate());
				dataInicial.set(Calendar.HOUR_OF_DAY, 0);
				dataInicial.set(Calendar.MINUTE, 0);
				dataInicial.set(Calendar.SECOND, 0);
				dataInicial.set(Calendar.MILLISECOND, 0);
				
				Calendar dataFinal = Calendar.getInstance();
				dataFinal.set(Calendar.YEAR, afastamento.getDtFinal().getYear());
				dataFinal.set(Calendar.MONTH, afastamento.getDtFinal().getMonth());
				dataFinal.set(Calendar.DATE, afastamento.getDtFinal().getDate());
				dataFinal.set(Calendar.HOUR_OF_DAY, 0);
				dataFinal.set(Calendar.MINUTE, 0);
				dataFinal.set(Calendar.SECOND, 0);
				dataFinal.set(Calendar.MILLISECOND, 0);
	
				Calendar dataAtual = Calendar.getInstance();
				dataAtual.set(Calendar.YEAR, sub.getData().getYear());
				dataAtual.set(Calendar.MONTH, sub.getData().getMonth());
				dataAtual.set(Calendar.DATE, sub.getData().getDate());
				dataAtual.set(Calendar.HOUR_OF_DAY, 0);
				dataAtual.set(Calendar.MINUTE, 0);
				dataAtual.set(Calendar.SECOND, 0);
				dataAtual.set(Calendar.MILLISECOND, 0);
				
				if(dataInicial.compareTo(dataAtual) <= 0 && dataFinal.compareTo(dataAtual) >= 0){
					a = afastamento;
					break;
				}
			}
			sub.setAfastamento(a);
			
			Format formatador = new SimpleDateFormat("HH:mm");
			
			// Default label: no scheduled minutes means a day off.
			if(cargaHoraria == 0){
				sub.setDefinicao("Folga");
			}else{
				sub.setDefinicao("Dia Normal");
			}
			if(a != null){

				// Type "c" justifications change the workload but add no abono. "p" clears the
				// whole day. "t" removes miAfastado minutes from the workload and from the day and
				// night split, and a value of 0 clears the day.
				if(a.getTpJustificativa().equalsIgnoreCase("c")){
					if(a.getTpAfastamento().equalsIgnoreCase("p")){
						cargaHoraria = 0;
						sub.setDefinicao(a.getDsJustificativa());
					}else if(a.getTpAfastamento().equalsIgnoreCase("t")){
						
						cargaHoraria -= a.getMiAfastado();
						
						sub.setDefinicao(a.getDsJustificativa());
						long minutosAfastamento = a.getMiAfastado() * 60 * 1000;
						
						calculaAfastamentoTempo(sub, minutosAfastamento);
						
						if(a.getMiAfastado() > 0){
							Time var = new ConversorMinutoHora().converter(a.getMiAfastado());
							sub.setObservacoes("Dispensa de : "+formatador.format(var)+" horas");
						}
						
						if(a.getMiAfastado() == 0)
							cargaHoraria = 0;
					}
					
				}else{
					// Caso o tipo de afasatemento não seja compensado deve ser calculado as horas ou o periodo todo em que o funcionário foi afastado
					if(a.getTpAfastamento().equalsIgnoreCase("p")){
						totalHoraAbono += cargaHoraria * 60 * 1000;
						cargaHoraria = 0;
						sub.setDefinicao(a.getDsJustificativa());
					}else if(a.getTpAfastamento().equalsIgnoreCase("t")){
						cargaHoraria -= a.getMiAfastado();
						
						totalHoraAbono += a.getMiAfastado() * 60000L;
						
						sub.setDefinicao(a.getDsJustificativa());
						long minutosAfastamento = a.getMiAfastado() * 60 * 1000;
						
						calculaAfastamentoTempo(sub, minutosAfastamento);
						
						if(a.getMiAfastado() > 0){
							Time var = new ConversorMinutoHora().converter(a.getMiAfastado());
							sub.setObservacoes("Dispensa de : "+formatador.format(var)+" horas");
						}

						
						if(a.getMiAfastado() == 0)
							cargaHoraria = 0;
						
					}
				}
			}
			
			Format format = new SimpleDateFormat("ddMMyyyy");
			// A matching holiday applies only when the day has a parametro. It clears the workload
			// unless a specific jornada exists for that day. The inner if is the loop body's only
			// statement.
			for (int j = 0; j < controle.getFeriados().size(); j++) {
				Feriado feriado = (Feriado)controle.getFeriados().get(j);
				if(format.format(feriado.getDtFeriado()).equalsIgnoreCase(format.format(sub.getData())))
					
					if(sub.getParametro() != null){
						if(sub.getJornadaEsp() == null){
							cargaHoraria = 0;
							
							
						}
						sub.setDefinicao(feriado.getNmFeriado());
						sub.setFeriado(feriado);
						break;
					}
			}
			
			boolean naoTemProxJornada = false,trocoujornada = false;
			Calendar dataProxJornadaCadastrada = Calendar.getInstance();
			
			Calendar datadoDia = Calendar.getInstance();
			datadoDia.setTime(sub.getData());
			datadoDia.set(Calendar.HOUR_OF_DAY, 00);
			datadoDia.set(Calendar.MINUTE, 00);
			datadoDia.set(Calendar.SECOND, 00);
			datadoDia.set(Calendar.MILLISECOND, 000);
						
			
			// The ordinary jornada index moves at most one step per day, and only once the next
			// jornada's date has been reached. The discount flag is then read from the jornada in
			// force.
			if(!listaJornadas.isEmpty()){
				
				Jornada jorNormal = ((Jornada)listaJornadas.get(controle_jornada));
				Jornada jorNormalProx = ((Jornada)listaJornadas.get(controle_jornada));
				
				
				if(listaJornadas.size() > 1 && controle_jornada + 1 < listaJornadas.size()){
					jorNormalProx = ((Jornada)listaJornadas.get(controle_jornada + 1));
					
					dataProxJornadaCadastrada.setTime(jorNormalProx.getDtJornada());
				}else{
					naoTemProxJornada = true;
				}
				
				if(naoTemProxJornada == false && dataProxJornadaCadastrada.getTimeInMillis() <= datadoDia.getTimeInMillis()){
					controle_jornada += 1;
					trocoujornada = true;
				}
				if(trocoujornada == false){
					// Flag "1" turns gap discounting on and, when the caller allowed errors, turns
					// mark-error display off for the following steps.
					if(jorNormal.getstDescontoIntervalo().equalsIgnoreCase("1")){
						descontar_intervalo = true;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = false;
					}else{
						descontar_intervalo = false;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = true;
					}
				}else{
					if(jorNormalProx.getstDescontoIntervalo().equalsIgnoreCase("1")){
						descontar_intervalo = true;
						trocoujornada = false;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = false;
					}else{
						descontar_intervalo = false;
						trocoujornada = false;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = true;
					}
				}
			}if((!listaJornadasEspecificas.isEmpty() && controle_jornada_especifica < listaJornadasEspecificas.size())){
				JornadaEspecial jorEsp = null;
					jorEsp = (JornadaEspecial)listaJornadasEspecificas.get(controle_jornada_especifica);
					
					Calendar dataJornadaEspecifica = Calendar.getInstance();
					dataJornadaEspecifica.setTime(jorEsp.getDtJornada());
					
				if(forma.format(datadoDia.getTime()).equalsIgnoreCase(forma.format(dataJornadaEspecifica.getTime()))){
					if(jorEsp.getstDescontoIntervalo().equalsIgnoreCase("1")){
						descontar_intervalo = true;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = false;
					}else{
						descontar_intervalo = false;
						if(controleExibeErroMarcacao == 0)
							exibeErroMarcacao = true;
					}
				}	
			}
			// Discounts are applied on ordinary days, on partial-time leave days, and on holidays
			// that have a specific jornada. Full-day leave and other holidays get none.
			if(sub.getAfastamento() == null && sub.getFeriado() == null){
				descontoIntervalo(sub, sumDescontoPeriodoDiurno, sumDescontoPeriodoNoturno,sumDescontoPeriodoDiurno1, sumDescontoPeriodoNoturno1);
			}else if(sub.getAfastamento() != null){
				if(sub.getAfastamento().getTpAfastamento().equalsIgnoreCase("t")){
					descontoIntervalo(sub, sumDescontoPeriodoDiurno, sumDescontoPeriodoNoturno,sumDescontoPeriodoDiurno1, sumDescontoPeriodoNoturno1);
				}
			}else if(sub.getFeriado() != null && sub.getJornadaEsp() != null){
				descontoIntervalo(sub, sumDescontoPeriodoDiurno, sumDescontoPeriodoNoturno,sumDescontoPeriodoDiurno1, sumDescontoPeriodoNoturno1);
			}
			// hrFalt starts at the whole scheduled load in ms. The absence checks after
			// CalculoHorasTrabalhadas compare it with cargaHor.
			sub.setHrFalt(cargaHoraria * 60 * 1000);
			sub.setCargaHor(cargaHoraria);
			sub.setCargaHoraria(new ConversorMinutoHora2().converter(cargaHoraria));
			cargaHorariaTotal += cargaHoraria;
		}else{
			sub.setDefinicao("Complemento");
			sub.setObservacoes("Complemento do dia anterior");
		}
		
		
		// On the first day, when the first mark is an exit, marks more than 10 hours before the
		// first scheduled entry are dropped. For example, with an entry at 22:00, a 06:00 exit is
		// discarded.
		if(i == 0){
			if(periodos.size() > 0){
				if(sub.getListaMarcacoes().size() > 0){
					Marcacao primeiraMarcacao = (Marcacao) sub.getListaMarcacoes().get(0);
					
					if(primeiraMarcacao.getTpMarcacao().equalsIgnoreCase("s")){

						Calendar entrada = Calendar.getInstance();
						entrada.setTime(sub.getData());
						Periodo p = (Periodo) periodos.get(0);
						entrada.set(Calendar.HOUR_OF_DAY, p.getHrEntrada().getHours());
						entrada.set(Calendar.MINUTE, p.getHrEntrada().getMinutes());
						entrada.set(Calendar.SECOND, 0);
						
						ArrayList listaMarcacoes = new ArrayList();
						
						// mantém apenas as marcações a partir de 10 horas antes da primeira entrada
						for(int j = 0; j < sub.getListaMarcacoes().size(); j++){
							Marcacao marcacao = (Marcacao) sub.getListaMarcacoes().get(j);
							
							Calendar m = Calendar.getInstance();
							m.setTime(sub.getData());
							m.set(Calendar.HOUR_OF_DAY, marcacao.getHrMarcacao().getHours());
							m.set(Calendar.MINUTE, marcacao.getHrMarcacao().getMinutes());
							m.set(Calendar.SECOND, 0);
							
							
							if(entrada.getTimeInMillis() - (10 * 60 * 60 * 1000)< m.getTimeInMillis()){
								
								listaMarcacoes.add(marcacao);
								
							}
						}
						sub.setListaMarcacoes(listaMarcacoes);
					}
				}
			}
		}
		
		// Receives the previous day as well as the current one. It runs before any of the
		// formatting and absence tallies below.
		CalculoHorasTrabalhadas c1 = new CalculoHorasTrabalhadas();
		c1.setExibeErroMarcacao(exibeErroMarcacao);
		c1.calcular(subAnterior, sub);
		
		
		// A complement day reports no overtime of its own.
		if(((principal.isFlagProxDia() && i+1 == principal.getListaMarcacoes().size()))){
			sub.setHrExtDiurna(0);
			sub.setHrExtNoturna(0);
		}
		// The previous day's text fields are rebuilt after c1.calcular ran with subAnterior, so
		// they reflect the final values.
		if(subAnterior != null){
			subAnterior.setHrNormalDiurna(new ConversorMinutoHora2().converter((subAnterior.getHrNormDiurna() / 60000)));
			subAnterior.setHrNormalNoturna(new ConversorMinutoHora2().converter((subAnterior.getHrNormNoturna() / 60000)));
			subAnterior.setHrExtraDiurna(new ConversorMinutoHora2().converter((subAnterior.getHrExtDiurna() / 60000)));
			subAnterior.setHrExtraNoturna(new ConversorMinutoHora2().converter((subAnterior.getHrExtNoturna() / 60000)));
		}
		
		// An hourly worker with any normal hours is shown as a normal day, overriding "Folga".
		if(((sub.isHorista()) && (sub.getHrNormDiurna() > 0 || sub.getHrNormNoturna() > 0) )){
				sub.setDefinicao("Dia Normal");
		}
		
		sub.setHrNormalDiurna(new ConversorMinutoHora2().converter((sub.getHrNormDiurna() / 60000)));
		sub.setHrNormalNoturna(new ConversorMinutoHora2().converter((sub.getHrNormNoturna() / 60000)));
		sub.setHrExtraDiurna(new ConversorMinutoHora2().converter((sub.getHrExtDiurna() / 60000)));
		sub.setHrExtraNoturna(new ConversorMinutoHora2().converter((sub.getHrExtNoturna() / 60000)));
		
		
		
		// The current day is tallied here only on the last iteration; every other day is tallied
		// next iteration as subAnterior. A remaining hrFalt equal to the load is a full "Falta",
		// for example 480 and 480. A smaller value is recorded as partial missing time.
		if(i+1 == principal.getListaMarcacoes().size()){
			
			if(sub.getHrFalt()/60000 == sub.getCargaHor() && sub.getCargaHor() > 0){
				sub.setHrFaltas("Falta");
				this.diasFalta++;
				this.totalHorasFaltas += sub.getHrFalt();
				
				if(sub.getParametro() != null){
					// Under a bank-type parametro with fault discounting set to "S", a full
					// absence is labelled as compensated.
					if(sub.getParametro().getTpParametro().equalsIgnoreCase("B")){
						if(sub.getParametro().getStBhDescFaltas().equalsIgnoreCase("S")){
							sub.setDefinicao("Dia Compensado");
						}
					}
				}
			}else if(sub.getHrFalt()/60000 < sub.getCargaHor() && sub.getCargaHor() > 0){
				sub.setHrFaltas(new ConversorMinutoHora2().converter(sub.getHrFalt()/60000));
				this.horasFaltas += sub.getHrFalt();
				this.totalHorasFaltas += sub.getHrFalt();
			}
			horasNormaisDiurnas += sub.getHrNormDiurna();
			horasNormaisNoturnas += sub.getHrNormNoturna();
			qtdHrExtDiurna += sub.getHrExtDiurna();
			qtdHrExtNoturna += sub.getHrExtNoturna();
		}
		
		if(subAnterior != null){
			if(subAnterior.getHrFalt()/60000 == subAnterior.getCargaHor()  && subAnterior.getCargaHor() > 0){
				subAnterior.setHrFaltas("Falta");
				this.diasFalta++;
				this.totalHorasFaltas += subAnterior.getHrFalt();
				
				if(subAnterior.getParametro() != null){
					if(subAnterior.getParametro().getTpParametro().equalsIgnoreCase("B")){
						if(subAnterior.getParametro().getStBhDescFaltas().equalsIgnoreCase("S")){
							subAnterior.setDefinicao("Dia Compensado");
						}
					}
				}
			}else if(subAnterior.getHrFalt()/60000 < subAnterior.getCargaHor() && subAnterior.getCargaHor() > 0){
				subAnterior.setHrFaltas(new ConversorMinutoHora2().converter(subAnterior.getHrFalt()/60000));
				this.horasFaltas += subAnterior.getHrFalt();
				this.totalHorasFaltas += subAnterior.getHrFalt();
			}
			horasNormaisDiurnas += subAnterior.getHrNormDiurna();
			horasNormaisNoturnas += subAnterior.getHrNormNoturna();
			qtdHrExtDiurna += subAnterior.getHrExtDiurna();
			qtdHrExtNoturna += subAnterior.getHrExtNoturna();
		}
		calculoHoraExtraDiario.setDtFim(sub.getData());
		calculoHoraExtraMensalmente.setDtFim(sub.getData());
		calculoHorasBanco.setDtFim(sub.getData());
		
		// Overtime routing runs one day behind, on subAnterior. "H" parametros go to the daily
		// calculator when stHeMensalmente is "N" and to the monthly one otherwise. Every other
		// type goes to the hour bank. The jornada passed is the one at the current index.
		if(sub.getParametro() != null){
			if(sub.getParametro().getCdParametro() != 0){
				
				if(subAnterior != null){
					if(subAnterior.getParametro() != null){
						if(sub.getParametro().getCdParametro() == subAnterior.getParametro().getCdParametro()){
							if(subAnterior.getParametro().getTpParametro().equalsIgnoreCase("H")){
								if(subAnterior.getParametro().getStHeMensalmente().equalsIgnoreCase("N")){
									calculoHoraExtraDiario.calcula(subAnterior, ((Jornada)listaJornadas.get(controle_jornada))); 
									if(i+1 == principal.getListaMarcacoes().size()){
										calculoHoraExtraDiario.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada))); 
									}
								}else{
									
									calculoHoraExtraMensalmente.adicionarHoraExtra(subAnterior, ((Jornada)listaJornadas.get(controle_jornada)));
									if(i+1 == principal.getListaMarcacoes().size()){
										
										calculoHoraExtraMensalmente.adicionarHoraExtra(sub, ((Jornada)listaJornadas.get(controle_jornada)));
									}
								}
							}else{
								calculoHorasBanco.calcula(subAnterior, ((Jornada)listaJornadas.get(controle_jornada)));
								if(i+1 == principal.getListaMarcacoes().size()){
									calculoHorasBanco.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada)));
								}
							}
						}else{
							
							// A parametro change closes the previous day into the current
							// calculators, then starts fresh ones dated from this day and
							// registers them for the final totals.
							if(subAnterior.getParametro().getTpParametro().equalsIgnoreCase("H")){
								if(subAnterior.getParametro().getStHeMensalmente().equalsIgnoreCase("N")){
									calculoHoraExtraDiario.calcula(subAnterior, ((Jornada)listaJornadas.get(controle_jornada)));
								}else{
									calculoHoraExtraMensalmente.adicionarHoraExtra(subAnterior, ((Jornada)listaJornadas.get(controle_jornada)));
								}
							}else{
								calculoHorasBanco.calcula(subAnterior, ((Jornada)listaJornadas.get(controle_jornada)));
							}
							
							// Criando outro banco de horas
							calculoHoraExtraDiario = new CalculoHoraExtraDiario();
							calculoHoraExtraMensalmente = new CalculoHoraExtraMensalmente();
							calculoHorasBanco = new CalculoHorasBanco();
							calculoHoraExtraDiario.setDtInicio(sub.getData());
							calculoHoraExtraMensalmente.setDtInicio(sub.getData());
							calculoHorasBanco.setDtInicio(sub.getData());
							
							listaDeCalculo.add(calculoHoraExtraDiario);
							listaDeCalculo.add(calculoHoraExtraMensalmente);
							listaDeCalculo.add(calculoHorasBanco);
							if(i+1 == principal.getListaMarcacoes().size()){
								if(sub.getParametro().getTpParametro().equalsIgnoreCase("H")){
									if(sub.getParametro().getStHeMensalmente().equalsIgnoreCase("N")){
										calculoHoraExtraDiario.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada)));
									}else{
										calculoHoraExtraMensalmente.adicionarHoraExtra(sub, ((Jornada)listaJornadas.get(controle_jornada)));
									}
								}else{
									calculoHorasBanco.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada)));
								}
							}
						}
					}
				}else{
					// With a single day there is never a subAnterior, so that day is routed
					// directly.
					if(principal.getListaMarcacoes().size() == 1){
						if(sub.getParametro().getTpParametro().equalsIgnoreCase("H")){
							if(sub.getParametro().getStHeMensalmente().equalsIgnoreCase("N")){
								calculoHoraExtraDiario.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada)));
							}else{
								calculoHoraExtraMensalmente.adicionarHoraExtra(sub, ((Jornada)listaJornadas.get(controle_jornada)));
							}
						}else{
							calculoHorasBanco.calcula(sub, ((Jornada)listaJornadas.get(controle_jornada)));
						}
					}
				}
			}
		}

		calculoHoraExtraDiario.setDtFim(sub.getData());
		calculoHoraExtraMensalmente.setDtFim(sub.getData());
		calculoHorasBanco.setDtFim(sub.getData());
		// Makes the current day the pending one for the next iteration's tallies.
		subAnterior = sub;
	}
	// Uses the flag as left by the last day's jornada.
	if(exibeErroMarcacao){
		VerificaErroMarcacao v = new VerificaErroMarcacao();
		v.verificaMarcacoes(principal);
		
	}
	
	
	// Totals are formatted twice, as hours and as a decimal, from minutes (ms / 60000).
	principal.setHorasNormaisDiurnas(new ConversorMinutoHora2().converter((horasNormaisDiurnas / 60000)) + " (" + new ConversorMinutoHoraDecimal().converter((horasNormaisDiurnas / 60000))+")");

	principal.setHorasExtraDiurnas(new ConversorMinutoHora2().converter((qtdHrExtDiurna / 60000)) +" (" +new ConversorMinutoHoraDecimal().converter((qtdHrExtDiurna / 60000)) +")");
	
	// Night totals are converted by ConversorMinutoHoraNoturno2 from seconds (ms / 1000), using
	// the night-hour setting of the last day's parametro. Without one, a fixed Time value is used
	// instead.
	if(sub.getParametro() != null){
		
			long horasNormaisNoturnasLong = (long)new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(),(horasNormaisNoturnas /1000));
			
			long horasExtraNoturnasLong = (long)new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(),(qtdHrExtNoturna /1000));
			
			// Worked hours including abonos add the abono ms to the daytime normal ms before
			// converting to minutes, then add the converted night total.
			long totalHorasTrabalhadasAbonosLong = (this.totalHoraAbono + horasNormaisDiurnas) / 60000+ (long)new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(),(horasNormaisNoturnas /1000));
			
			long horasTrabalhadas = horasNormaisDiurnas/60000 + (long)new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(),(horasNormaisNoturnas /1000));
	
			principal.setHorasNormaisNoturnas(new ConversorMinutoHora2().converter(horasNormaisNoturnasLong) + " (" + new ConversorMinutoHoraDecimal().converter(horasNormaisNoturnasLong) + ")");
					
			principal.setHorasExtraNoturnas(new ConversorMinutoHora2().converter(horasExtraNoturnasLong) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasLong) + ")");
					
			principal.setTotalHorasTrabalhadasAbonos(new ConversorMinutoHora2().converter(totalHorasTrabalhadasAbonosLong) + " (" + new ConversorMinutoHoraDecimal().converter(totalHorasTrabalhadasAbonosLong) + ")");
			
			principal.setHorasTrabalhadas(new ConversorMinutoHora2().converter(horasTrabalhadas)+" ("+new ConversorMinutoHoraDecimal().converter(horasTrabalhadas)+")");
	}else{

		long horasNormaisNoturnasLong = (long)new ConversorMinutoHoraNoturno2().converter(new Time(0,52,30),(horasNormaisNoturnas /1000));
					
		long horasExtraNoturnasLong = (long)new ConversorMinutoHoraNoturno2().converter(new Time(0,52,30),(qtdHrExtNoturna /1000));
					
		long totalHorasTrabalhadasAbonosLong = (this.totalHoraAbono + horasNormaisDiurnas) / 60000+ (long)new ConversorMinutoHoraNoturno2().converter(new Time(0,52,30),(horasNormaisNoturnas /1000));
		
		long horasTrabalhadas = horasNormaisDiurnas/60000 + (long)new ConversorMinutoHoraNoturno2().converter(new Time(0,52,30),(horasNormaisNoturnas /1000));
		
		principal.setHorasNormaisNoturnas(new ConversorMinutoHora2().converter(horasNormaisNoturnasLong) + " (" + new ConversorMinutoHoraDecimal().converter(horasNormaisNoturnasLong) + ")");
					
		principal.setHorasExtraNoturnas(new ConversorMinutoHora2().converter(horasExtraNoturnasLong) + " (" + new ConversorMinutoHoraDecimal().converter(horasExtraNoturnasLong) + ")");
		
		
		principal.setTotalHorasTrabalhadasAbonos(new ConversorMinutoHora2().converter(totalHorasTrabalhadasAbonosLong) + " (" + new ConversorMinutoHoraDecimal().converter(totalHorasTrabalhadasAbonosLong) + ")");
		
		principal.setHorasTrabalhadas(new ConversorMinutoHora2().converter(horasTrabalhadas) + " (" + new ConversorMinutoHoraDecimal().converter(horasTrabalhadas) + ")");
}	
	
	principal.setHorasAbonos(new ConversorMinutoHora2().converter(this.totalHoraAbono / 60000)+ " (" + new ConversorMinutoHoraDecimal().converter(this.totalHoraAbono / 60000) + ")");
	
	// cargaHorariaTotal is already in minutes, so it is not divided.
	principal.setHorasATrabalhar(new ConversorMinutoHora2().converter(cargaHorariaTotal)+" ("+new ConversorMinutoHoraDecimal().converter(cargaHorariaTotal)+")");
	
	principal.setTotalHorasFaltas(new ConversorMinutoHora2().converter(totalHorasFaltas / 60000)+ " (" + new ConversorMinutoHoraDecimal().converter(totalHorasFaltas / 60000) + ")");

	principal.setDiasFaltas(diasFalta);
	
	principal.setHorasFaltas(new ConversorMinutoHora2().converter(horasFaltas / 60000)+ " (" + new ConversorMinutoHoraDecimal().converter(horasFaltas / 60000) + ")");
	
	String retorno = "";
	// Only calculators marked used contribute a total line.
	for(int i = 0; i < listaDeCalculo.size(); i++){
		CalculoHoraExtra c = (CalculoHoraExtra)listaDeCalculo.get(i);
		if(c.isUsada())
			principal.addTotal(c.retornoInformacoes());
	}
}

/**
 * With gap discounting on, the day keeps the break gaps confirmed from punches; otherwise it keeps
 * the periods' configured discounts. A note is added only when the day and night minutes sum above
 * zero. For example, 3,600,000 ms of day and 0 of night gives a 60-minute note.
 */
private void descontoIntervalo(SubRelatorio sub,long sumDescontoPeriodoDiurno, long sumDescontoPeriodoNoturno, long sumDescontoPeriodoDiurno1, long sumDescontoPeriodoNoturno1) {
	if(descontar_intervalo){
		sub.setDescontoDiurno(sumDescontoPeriodoDiurno);
		sub.setDescontoNoturno(sumDescontoPeriodoNoturno);
		if(((sumDescontoPeriodoDiurno / 60000) + (sumDescontoPeriodoNoturno / 60000)) > 0){
			sub.setObservacoes("Desc. Intervalo "+new ConversorMinutoHora2().converter((sumDescontoPeriodoDiurno / 60000) + (sumDescontoPeriodoNoturno / 60000)) + "hs");
		}
	}else{
		if(((sumDescontoPeriodoDiurno1 / 60000) + (sumDescontoPeriodoNoturno1 / 60000)) > 0){
			sub.setObservacoes("Desc. Intervalo "+new ConversorMinutoHora2().converter((sumDescontoPeriodoDiurno1 / 60000) + (sumDescontoPeriodoNoturno1 / 60000)) + "hs");
		}
		sub.setDescontoDiurno(sumDescontoPeriodoDiurno1);
		sub.setDescontoNoturno(sumDescontoPeriodoNoturno1);
	}
}

/**
 * The amount is in ms, because callers multiply minutes by 60*1000. It is taken from daytime
 * first, then from night, and neither goes below zero. For example, 4 hours of day, 2 hours of
 * night and a 5-hour leave leave 0 day and 1 hour of night.
 */
private void calculaAfastamentoTempo(SubRelatorio subDia,long minutosAfastamento) {
	if(subDia.getCargaHorDiurna() > minutosAfastamento){
		subDia.setCargaHorDiurna(subDia.getCargaHorDiurna() - minutosAfastamento);
	}else{
		minutosAfastamento -= subDia.getCargaHorDiurna();
		subDia.setCargaHorDiurna(0);
		if(subDia.getCargaHorNoturna() > minutosAfastamento){
			subDia.setCargaHorNoturna(subDia.getCargaHorNoturna() - minutosAfastamento);
		}else{
			subDia.setCargaHorNoturna(0);
		}
	}
}


}
