package Relatorios.Afastamentos;

import Banco.Conexao;

import Modelo.Afastamento;
import Modelo.Funcionario;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * The thread itself only idles until setFlag(false). gerar runs on the calling thread and reads
 * the same flag to stop between employees.
 */
public class RelatorioAfastamentos extends Thread
{
     private boolean flag;

	// Construtor inicia a thread
	public RelatorioAfastamentos()
	{
		flag = true;
		start();
	}

	// Carregamento da thread
	public void run()
	{
		// The loop ends once setFlag(false) is called; an interruption is only printed and the
		// loop goes on.
		while (flag == true)
		{
			try
			{
				sleep(50);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}

     /**
	 * Classe que implementa a interface JRDataSource para gerar os dados
	 * para a impressao.
	 */
	class RelatorioAfastamentosDataSource implements JRDataSource
	{
		private RelatorioPrincipalAfastamentos relatorioPrincipal;
		private ArrayList relatorios;
		private int pos = 0;
		
		/**
		 * Construtor que recebe a listagem com os dados estruturados para o
		 * relatorio
		 * 
		 * @param relatorios
		 */
		public RelatorioAfastamentosDataSource(ArrayList relatorios) 
		{
			this.relatorios = relatorios;
		}
		
		/**
		 * Avanca para o proximo registro
		 */
		public boolean next() throws JRException 
		{
			boolean ok = false;
			// This is the same as pos < size. An empty list yields no records at all.
			if (pos + 1 <= relatorios.size()) 
			{
				relatorioPrincipal = (RelatorioPrincipalAfastamentos)relatorios.get(pos);
				pos++;
				ok = true;
			}
			return ok;
		}

		/**
		 * Retorna o valor dos atributos da classe
		 */
		public Object getFieldValue(JRField jRField) throws JRException 
		{
			// Field names match ignoring case, and unknown names give null. This is valid only
			// after next() has returned true.
			if (jRField.getName().equalsIgnoreCase("nome")) 
			{
				return relatorioPrincipal.getNome();
			}
			else if (jRField.getName().equalsIgnoreCase("listaAfastamentos")) 
			{
				// A new data source is built on every call to feed the sub report.
				return new JRBeanCollectionDataSource(relatorioPrincipal.getListaAfastamentos());
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Cria e popula a listagem de relatorios para ser enviada para o JasperReport
	 * 
	 * @param layout (String com o nome e local onde está o relatorio pai)
	 * @param layout2 (String com o nome e local onde está o sub relatorio)
	 * @param listaFuncionarios (Lista com os funcionarios filtrados pelo usuário)
	 * @param conexao (Conexao com o banco de dados)
	 * @return JasperPrint para ser impresso
	 */
	public JasperPrint gerar(String layout,String layout2,ArrayList listaFuncionarios,Conexao conexao)
	{	
		ArrayList listaRelatorio;
		listaRelatorio = new ArrayList();
		
		/**
		 * Loop passa em cada funcionario para processar as informações
		 */
		for (int i = 0; i < listaFuncionarios.size(); i++)
		{
			Funcionario f;
			f = (Funcionario)listaFuncionarios.get(i);
			
			RelatorioPrincipalAfastamentos r;
			r = new RelatorioPrincipalAfastamentos();
			r.setNome(f.getNmFuncionario());
			
			/**
			 * Cria e popula a lista dos afastamentos dos funcionarios
			 */
			ArrayList listaAfastamentos;
			listaAfastamentos = new ArrayList();
			
			try
			{
				/**
				 * Popula o sub relatorio
				 */
				ArrayList lista;
				// If this query fails, the employee is left out of the report, because the add
				// below is inside the try.
				lista = conexao.buscaInfRelatorioAfastamentos(f.getCdFuncionario());
				
				for (int j = 0; j < lista.size(); j++)
				{
					SubRelatorioAfastamentos sub;
					sub = new SubRelatorioAfastamentos();
					
					Afastamento a;
					a = (Afastamento)lista.get(j);
					sub.setDtInicio(a.getDtInicial());
					sub.setDtFim(a.getDtFinal());
					sub.setJustificativa(a.getDsJustificativa());
					
					// Only type "T" carries a time in minutes; every other type shows an empty
					// time.
					if (a.getTpAfastamento().equalsIgnoreCase("T"))
					{
						// The minutes go through their text form, so they must print as a whole
						// number for parseLong.
						sub.setTempo(new ConversorMinutoHora2().converter(Long.parseLong(String.valueOf(a.getMiAfastado()))));
					}
					else
					{
						sub.setTempo("");
					}
					listaAfastamentos.add(sub);
				}
				
				r.setListaAfastamentos(listaAfastamentos);
				listaRelatorio.add(r);
				
			}
			catch (SQLException ex)
			{
				ex.printStackTrace();
			}
			
			// The flag is checked after each employee. The records gathered so far are still
			// filled into the report.
			if (this.flag == false)
			{
				break;
			}
		}
		
		RelatorioAfastamentosDataSource ds;
		ds = new RelatorioAfastamentosDataSource(listaRelatorio);
		
		Map parametros;
		parametros = new HashMap();
		// The main layout must read the sub report path from parameter "sub".
		parametros.put("sub",layout2);
		
		JasperPrint impressao;
		impressao = null;
		try
		{
			// If filling fails, the error is printed and null is returned.
			impressao = JasperFillManager.fillReport(layout,parametros,ds);
		}
		catch (JRException ex)
		{
			ex.printStackTrace();
		}
		return impressao;
	}
	
	 /**
	 * Finaliza a thread para ser possivel reiniciar a impressao do relatorio
	 * atraves do flag
	 */
	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}
}
