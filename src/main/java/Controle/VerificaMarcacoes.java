/*
 * Lists, per employee of a company, the days in a month whose markings don't fit the expected
 * entry and exit windows. verificaMarcacoes walks the days, groups the markings by day and asks
 * carregaMarcacoes for a verdict on each. carregaMarcacoes takes the windows from VerificaPeriodo,
 * empties them on holidays or an absence of type "P", and pairs markings with windows.
 */
package Controle;

import Banco.Conexao;

import Modelo.Afastamento;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Marcacao;

import java.sql.SQLException;
import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VerificaMarcacoes {
	
		private Conexao conexao;
		/**
		 * Built on the same Conexao in the constructor; it supplies each day's tolerance windows.
		 */
		private VerificaPeriodo vPeriodo;
		private int cdEmpresa;
		
		public VerificaMarcacoes(Conexao conexao,int cdEmpresa) {
			this.conexao = conexao;
			this.cdEmpresa = cdEmpresa;
			vPeriodo = new VerificaPeriodo(conexao);
		}
		/**
		 * Cleared at the start of each call, and the same object is returned, so a list obtained
		 * earlier is emptied by the next call.
		 */
		ArrayList listaRetorno = new ArrayList();
		/**
		 * mesAtual is zero-based, compared with Date.getMonth(), in the database's current year.
		 * Past months run to their last day and the current month runs to today. A later month has
		 * its days emptied, so no employee is listed for it. For example, a database date of 15
		 * March with mesAtual 2 checks days 1 to 15.
		 */
		public ArrayList verificaMarcacoes(int mesAtual) {
			
			listaRetorno.clear();
			Calendar dataInicial = Calendar.getInstance();
			Date dataAtualBanco = null;
			try {
				dataAtualBanco = conexao.buscaDataAtual();
				ArrayList listaFuncionarios = conexao.buscaNmTodosFuncionario(cdEmpresa, 0,null,null);
				Format formatador = new SimpleDateFormat("ddMMyyyy");
				for (int i = 0; i < listaFuncionarios.size(); i++) {
					
					// A SQLException for one employee is printed and the loop goes on; an error
					// loading the date or the employee list returns an empty list.
					try {
						dataInicial.setTime(conexao.buscaDataAtual());
						dataInicial.set(Calendar.MONTH, mesAtual);
						
						dataInicial.set(Calendar.DAY_OF_MONTH, 1);
						Funcionario f = (Funcionario) listaFuncionarios.get(i);
						System.out.println("Funcionario="+f.getNmFuncionario());
						RetornoVerificaMarcacoes retornoV = new RetornoVerificaMarcacoes();
						retornoV.setNmFuncionario(f.getNmFuncionario());
						retornoV.setF(f);
						// Markings are loaded once, from the 1st to the database date, then
						// filtered per day by comparing ddMMyyyy strings.
						ArrayList marcacoes = conexao.buscaMarcacoesRelatorioFrequencia(f
								.getCdFuncionario(), dataInicial.getTime(), conexao
								.buscaDataAtual());
						while(true) {
							ArrayList marcacoesDia = new ArrayList();
							for (int j = 0; j < marcacoes.size(); j++) {
								Marcacao m = (Marcacao) marcacoes.get(j);
								if (formatador.format(m.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataInicial.getTime()))){
									marcacoesDia.add(m);
								}
							}
							boolean retorno = carregaMarcacoes(f.getCdFuncionario(),dataInicial.getTime(),marcacoesDia);
							if (!retorno) {
								retornoV.addDias(dataInicial.getTime().getDate());
							}
							if (mesAtual < dataAtualBanco.getMonth()) {
								// para no ultimo dia do mes, sem verificar o dia 1 do mes seguinte
								if (dataInicial.get(Calendar.DAY_OF_MONTH) == dataInicial.getActualMaximum(Calendar.DAY_OF_MONTH)) {
									break;
								}
							}else {
								if (mesAtual != dataAtualBanco.getMonth()){
									retornoV.setListaDias(new ArrayList());
									break;
								}else {
									if (formatador.format(dataInicial.getTime()).equalsIgnoreCase(formatador.format(dataAtualBanco))) {
										break;
									}
								}
							}
							dataInicial.add(Calendar.DAY_OF_MONTH, 1);
						}
						if (!retornoV.getListaDias().isEmpty()) {
							listaRetorno.add(retornoV);
						}
					} catch (SQLException ex) {
						ex.printStackTrace();
					}
						
				}
				
			} catch (SQLException ex) {
				ex.printStackTrace();
			}

			return listaRetorno;
		}
		
		/**
		 * Returns true only when every window holds a marking and every marking fits a window. No
		 * windows and no markings give true; a marking on a holiday or type "P" absence gives
		 * false.
		 */
		public boolean carregaMarcacoes(int cdFuncionario,Date dia,ArrayList marcacoes) {
			ArrayList lista = null;
			ArrayList retorno = new ArrayList();
			try {
				lista = vPeriodo.verificaPeriodo(cdFuncionario, dia);
				Afastamento a = conexao.buscaAfastamento(cdFuncionario, dia);
				if (a != null && a.getTpAfastamento().equalsIgnoreCase("P")) {
					lista.clear();
				}
				ArrayList feriados = conexao.carregaFeriado(cdEmpresa, cdFuncionario);
				Format formatador = new SimpleDateFormat("ddMMyyyy");
				for (int i = 0; i < feriados.size(); i++) {
					Feriado f = (Feriado) feriados.get(i);
					if (formatador.format(f.getDtFeriado()).equalsIgnoreCase(formatador.format(dia))) {
						lista.clear();
					}
				}
				
				// Each period adds an Entrada slot and a Saída slot in that order. For example,
				// 08:00–12:00 with 10 minutes gives 07:50–08:10 and 11:50–12:10.
				for (int i = 0; i < lista.size(); i++) {
					PeriodoComTolerancia p = (PeriodoComTolerancia) lista.get(i);
					Retorno r = new Retorno();
					r.setPrograma("Entrada");
					r.setAntesHorario(p.getEntradaAntes());
					r.setDepoisHorario(p.getEntradaDepois());
					r.setM(null);
					retorno.add(r);
					r = new Retorno();
					r.setPrograma("Saída");
					r.setAntesHorario(p.getSaidaAntes());
					r.setDepoisHorario(p.getSaidaDepois());
					r.setM(null);
					retorno.add(r);
				}
			}catch (SQLException ex) {
				ex.printStackTrace();
			}
			
			int var=0;
			for (int i = 0; i < marcacoes.size(); i++) {
				Marcacao m = (Marcacao) marcacoes.get(i);
				boolean flag = false;
				for (int j = 0; j < retorno.size(); j++) {
					Retorno r = (Retorno) retorno.get(j);
					if (r.getAntesHorario() != null) {
						// Only hours and minutes are compared. The first window holding the
						// marking takes it, and a second marking for a filled window gets an extra
						// slot with the same window.
						Time time2 = new Time(m.getHrMarcacao().getHours(),m.getHrMarcacao().getMinutes(),0);
						Time time3 = new Time(r.getDepoisHorario().getHours(),r.getDepoisHorario().getMinutes(),0);
						Time time1 = new Time(r.getAntesHorario().getHours(),r.getAntesHorario().getMinutes(),0);
						if (time2.getTime()>=time1.getTime() && time2.getTime() <= time3.getTime()) {
							if (r.getM() == null) {
								r.setM(m);
							}else {
								Retorno r1 = new Retorno();
								r1.setPrograma(r.getPrograma());
								r1.setAntesHorario(r.getAntesHorario());
								r1.setDepoisHorario(r.getDepoisHorario());
								r1.setM(m);
								if (time2.getTime() < r1.getM().getHrMarcacao().getTime()) {
									retorno.add(j+1, r1);
								}else {
									retorno.add(j, r1);
								}
							}
							flag = true;
							break;
						}
					}
				}
				// A marking outside every window fails the day at once.
				if (!flag) {
					boolean flag2 = false;
					for (int j = 0; j < retorno.size(); j++) {
						Retorno r = (Retorno) retorno.get(j);
						if (r.getAntesHorario() != null) {
							Time time2 = new Time(m.getHrMarcacao().getHours(),m.getHrMarcacao().getMinutes(),0);
							Time time3 = new Time(r.getDepoisHorario().getHours(),r.getDepoisHorario().getMinutes(),0);
							Time time1 = new Time(r.getAntesHorario().getHours(),r.getAntesHorario().getMinutes(),0);
							if (time2.getTime()<time1.getTime()) {
								Retorno r1 = new Retorno();
								r1.setM(m);
								retorno.add(j, r1);
								flag2 = true;
								return false;
							}
						}
					}
					if (!flag2) {
						Retorno r1 = new Retorno();
						r1.setM(m);
						retorno.add(r1);
						return false;
					}
				}
			}
			// Any window still without a marking, such as a missing exit, fails the day.
			for (int j = 0; j < retorno.size(); j++) {
				if (((Retorno) retorno.get(j)).getM() == null) {
					return false;
				}
			}
			return true;
		}
	}
