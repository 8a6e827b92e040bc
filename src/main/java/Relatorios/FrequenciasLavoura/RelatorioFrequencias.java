/*
 * Builds a JasperReports print with one record per selected employee. Each record comes from the
 * controller's buscarDados, and the nested data source reads it back as plain fields and as
 * sub-report collections. The constructor loads the company once, whose name and identifier become
 * report parameters, and then starts the thread. The thread's run loop only sleeps until flag
 * turns false. The same flag is checked after each employee in gerar, so setFlag(false) both ends
 * the thread and cuts the employee loop short, leaving a report with the records gathered so far.
 */
package Relatorios.FrequenciasLavoura;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioFrequencias extends Thread {
	
		private Conexao conexao;
		private Controle_2 controle;
		private Empresa empresa;
		/**
		 * Read by both run and gerar. True keeps the thread alive and lets gerar process every
		 * employee in the list.
		 */
		private boolean flag = true;
		
		
	    public RelatorioFrequencias(Conexao conexao, int cdEmpresa) {
	        // Creates a new controller for the same connection and company, then delegates. The
	        // delegated constructor starts the thread.
	        this(conexao, cdEmpresa, new Controle_2(conexao, cdEmpresa));
	    }

	    // o cálculo de outra variante (Pecuária) com este relatório
	    public RelatorioFrequencias(Conexao conexao, int cdEmpresa, Controle_2 controle) {
	        this.conexao = conexao;
	        this.controle = controle;
	        try {
	        	// Only the first company returned is used. If the lookup throws, or returns an
	        	// empty list, the trace is printed and empresa stays null, so gerar will throw
	        	// when it reads the company name.
	        	ArrayList empresa = this.conexao.carregaEmpresa(cdEmpresa);
				this.empresa = (Empresa) empresa.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        // Every instance begins its sleep loop as soon as it is constructed, and keeps running
	        // until setFlag(false) is called.
	        start();
	    }

	    /**
	     * Hands the records to the report one at a time, in list order, through the principal
	     * field.
	     */
	    class RelatorioFrequenciasDataSource implements JRDataSource {
	        private Principal principal;
	        private ArrayList relatorios;
	        private int pos = 0;
	        public RelatorioFrequenciasDataSource(ArrayList relatorios) {
	            this.relatorios = relatorios;
	        }
	        public boolean next() throws JRException {
	            // This test is the same as pos < size. With an empty list the first call returns
	            // false and the report has no rows.
	            if (pos + 1 <= relatorios.size()) {
	                principal = (Principal) relatorios.get(pos);
	                pos++;
	                return true;
	            } else {
	                return false;
	            }
	        }

	        public Object getFieldValue(JRField jRField) throws JRException {
	        	// Six names need exact case (matricula, pis, nmFuncionario, nmCargo, dtInicial,
	        	// dtFinal); the rest match in any case. diasFaltas is boxed to Integer, and
	        	// horasTrabalhadasAbonos reads the total getter. Each list field gets a new bean
	        	// data source for its sub-report. Unknown names yield null.
	        	if (jRField.getName().equals("matricula"))
					return principal.getMatricula();
	        	else if (jRField.getName().equals("pis"))
					return principal.getPis();
	        	else if (jRField.getName().equals("nmFuncionario"))
					return principal.getNmFuncionario();
	        	else if (jRField.getName().equals("nmCargo"))
					return principal.getNmCargo();
	        	else if (jRField.getName().equals("dtInicial"))
					return principal.getDtInicial();
	        	else if (jRField.getName().equalsIgnoreCase("horasNormaisDiurnas"))
					return principal.getHorasNormaisDiurnas();
				else if (jRField.getName().equalsIgnoreCase("horasNormaisNoturnas"))
					return principal.getHorasNormaisNoturnas();
				else if (jRField.getName().equalsIgnoreCase("horasTrabalhadas"))
					return principal.getHorasTrabalhadas();
				else if (jRField.getName().equalsIgnoreCase("horasATrabalhar"))
					return principal.getHorasATrabalhar();
				else if (jRField.getName().equalsIgnoreCase("horasFaltas"))
					return principal.getHorasFaltas();
				else if (jRField.getName().equalsIgnoreCase("diasFaltas"))
					return principal.getDiasFaltas();
				else if (jRField.getName().equalsIgnoreCase("totalHorasFaltas"))
					return principal.getTotalHorasFaltas();
				else if (jRField.getName().equalsIgnoreCase("horasAbonos"))
					return principal.getHorasAbonos();
				else if (jRField.getName().equalsIgnoreCase("horasTrabalhadasAbonos"))
					return principal.getTotalHorasTrabalhadasAbonos();
				else if (jRField.getName().equals("dtFinal"))
					return principal.getDtFinal();
				else if (jRField.getName().equalsIgnoreCase("horasExtraDiurna"))
					return principal.getHorasExtraDiurnas();
				else if (jRField.getName().equalsIgnoreCase("horasExtraNoturna"))
					return principal.getHorasExtraNoturnas();
				else if (jRField.getName().equalsIgnoreCase("totalHorasExtra"))
					return new JRBeanCollectionDataSource(principal.getListaTotais());
				else if (jRField.getName().equalsIgnoreCase("listaMarcacoes"))
					return new JRBeanCollectionDataSource(principal.getListaMarcacoes());
				else if (jRField.getName().equalsIgnoreCase("listaExpedientes"))
					return new JRBeanCollectionDataSource(principal.getListaExpedientes());
	        	return null;
	        }
	    }
	    public void run(){
	    	while(flag){
				try {
					// Polls every 50 ms, so the thread ends within about one tick after the flag
					// is cleared. An interrupt is only printed, and the loop goes on.
					sleep(50);
				}catch (InterruptedException ex) {
					ex.printStackTrace();
				}				
			}//fim do loop que mantem a thread viva
	    }
	    /**
		 * @param layout
		 * @param layout2
		 * @param layout3
		 * @param layout4
		 * @param funcionarios
		 * @param dtInicio
		 * @param dtFim
		 * @param expediente
		 * @param erroMarcacao
		 * @return
		 * retorna um JasperPrint 
		 * recebe um layout principal .jasper, três layouts secundários, os funcionarios escolhidos,
		 * a data inicial e final, e um boolean indicando se o relatório possuira o expediente ou nao.
		 */
		public JasperPrint gerar(String layout,String layout2,String layout3,String layout4,ArrayList funcionarios,Date dtInicio,Date dtFim,boolean expediente,boolean erroMarcacao)  {
			ArrayList relatorios = new ArrayList();
			for (int i = 0; i < funcionarios.size(); i++) {
				Funcionario funcionario = (Funcionario) funcionarios.get(i);
				// All employees share the same date range and erroMarcacao choice. Each result is
				// expected to be a Principal, which the data source casts it to.
				relatorios.add(controle.buscarDados(funcionario.getCdFuncionario(),dtInicio,dtFim,erroMarcacao));
				// The flag is checked after the add, so the employee being fetched when it is
				// cleared is still in the report.
				if (!flag)
				break;
			}
			RelatorioFrequenciasDataSource ds = new RelatorioFrequenciasDataSource(relatorios);
			HashMap parametros = new HashMap();
			parametros.put("nmEmpresa",this.empresa.getNm_empresa());
			parametros.put("cnpj",this.empresa.getDsIdentificador());
			// The three secondary layouts reach the main layout as the parameters sub, sub2 and
			// sub3.
			parametros.put("sub",layout2);
			parametros.put("sub2",layout3);
			parametros.put("sub3",layout4);
			parametros.put("expediente",Boolean.valueOf(Boolean.toString(expediente)));
			JasperPrint impressao = null;
			try {
				// layout is read as a compiled report file path. On JRException the trace is
				// printed and null is returned, so callers must check for null.
				impressao = JasperFillManager.fillReport(layout, parametros, ds);
				return impressao;
			} catch (JRException ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
	    /**
		 * @param flag The flag to set.
		 */
		public void setFlag(boolean flag) {
			this.flag = flag;
		}
}
