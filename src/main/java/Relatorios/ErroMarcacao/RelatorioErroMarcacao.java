/*
 * Produces a report of invalid time-clock markings. For each given employee it asks Controle_2 for
 * the period's marking days and keeps the days whose observations mention "Erro Marcação". The
 * employees with such days feed a single-record master data source, and the master layout receives
 * the two sub-report layouts as parameters.
 */
package Relatorios.ErroMarcacao;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import Relatorios.Frequencias.Controle_2;
import Relatorios.Frequencias.Principal;
import Relatorios.Frequencias.SubRelatorio;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioErroMarcacao {

	private Conexao conexao;
	private Controle_2 controle;
	private Empresa empresa;

	public RelatorioErroMarcacao(Conexao conexao, int cdEmpresa) {

		this.conexao = conexao;
		this.controle = new Controle_2(conexao, cdEmpresa);

		try {
			// Only the first row of the company lookup is kept; any failure, including an empty
			// result from get(0), is printed and leaves empresa null.
			ArrayList empresa = conexao.carregaEmpresa(cdEmpresa);
			this.empresa = (Empresa) empresa.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Master source with exactly one record: next answers true on its first call and false
	 * afterwards. The detail band therefore prints once and walks the employees through the nested
	 * source.
	 */
	class RelatorioMarcacoesInvalidasDataSource implements JRDataSource {

		private ArrayList listaFuncionarios;
		private Date dtInicial;
		private Date dtFinal;

		private int indice = 0;

		public RelatorioMarcacoesInvalidasDataSource(ArrayList listaFuncionarios, Date dtInicial, Date dtFinal) {

			this.listaFuncionarios = listaFuncionarios;
			this.dtInicial = dtInicial;
			this.dtFinal = dtFinal;

		}

		public boolean next() throws JRException {
			if (indice == 0) {
				indice++;
				return true;
			}
			return false;
		}

		public Object getFieldValue(JRField campo) throws JRException {
			if (campo.getName().equalsIgnoreCase("listaFuncionarios")) {
				// A new bean source is built on every request, so each read of this field starts
				// again from the first employee.
				return new JRBeanCollectionDataSource(listaFuncionarios);
			}

			if (campo.getName().equalsIgnoreCase("dtInicial")) {
				return dtInicial;
			}

			if (campo.getName().equalsIgnoreCase("dtFinal")) {
				return dtFinal;
			}

			// Any other field name yields null rather than an error.
			return null;
		}
	}

	public JasperPrint gerar(String layout, String layout2, String layout3, ArrayList funcionarios, Date dtInicio, Date dtFim) {

		ArrayList lista = new ArrayList();

		for (int i = 0; i < funcionarios.size(); i++) {
			Funcionario funcionario = (Funcionario) funcionarios.get(i);

			SubRelatorioErroMarcacao subFunc = new SubRelatorioErroMarcacao();
			subFunc.setNmFuncionario(funcionario.getNmFuncionario());

			Principal principal = controle.buscarDados(funcionario.getCdFuncionario(), dtInicio, dtFim, true);
			SubRelatorio subAnterior = null;

			for (int j = 0; j < principal.getListaMarcacoes().size(); j++) {
				SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(j);

				// The match is a case-sensitive substring test on the observation text, so the
				// phrase must appear exactly as written, accents included.
				if (sub.getObservacoes().contains("Erro Marcação")) {
					SubRelatorioErroMarcacaoDias subDia = new SubRelatorioErroMarcacaoDias();

					subDia.setDsMarcacoes(sub.getMarcacoes());
					subDia.setData(sub.getData());
					subDia.setErro(sub.getErroMarcacao());

					subFunc.getListaDiasNormal().add(subDia);
				}
			}

			// Employees with no flagged day are dropped, so when nobody has an error the nested
			// employee list is empty.
			if (!subFunc.getListaDiasNormal().isEmpty()) {
				lista.add(subFunc);
			}

		}

		RelatorioMarcacoesInvalidasDataSource ds = new RelatorioMarcacoesInvalidasDataSource(lista, dtInicio, dtFim);
		HashMap parametros = new HashMap();

		// The sub-report layout strings are passed through unchanged and picked up by these names
		// in the master layout.
		parametros.put("SUBFUNCIONARIOS", layout2);
		parametros.put("SUBDIAS", layout3);

		JasperPrint impressao = null;

		try {
			impressao = JasperFillManager.fillReport(layout, parametros, ds);
		} catch (JRException ex) {
			ex.printStackTrace();
		}

		return impressao;
	}

}
