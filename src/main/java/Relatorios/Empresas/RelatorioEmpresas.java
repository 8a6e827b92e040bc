/*
 * Builds a JasperReports print listing every company the connection returns. Each Empresa is
 * copied into a RelatorioPrincipalEmpresas bean, and the given layout is filled from that bean
 * list with no parameters. The object is also a thread that starts itself when constructed and
 * idles in 50 ms sleeps while flag is true. setFlag(false) ends that loop and also stops gerar
 * from adding further rows.
 */
package Relatorios.Empresas;

import Banco.Conexao;

import Modelo.Empresa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioEmpresas extends Thread {

	private boolean flag;
	
	public RelatorioEmpresas() {
		flag = true;
		// The thread runs as soon as the object exists, so run only returns after a caller calls
		// setFlag(false).
		start();
	}

	public void run() {
		while (flag) {
			try {
				sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public JasperPrint gerar(String layout, Conexao conexao) {

		ArrayList lista = null;
		ArrayList listaRelatorio = new ArrayList();
		
		try {
			// A SQLException is only printed, which leaves lista null, and the report is then
			// filled from an empty bean list.
			lista = conexao.buscaInfRelatorioEmpresas();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		
		if (lista != null) {
			if (lista.isEmpty()) {
			} else {
				for (int i = 0; i < lista.size(); i++) {
					Empresa e = (Empresa) lista.get(i);
					
					RelatorioPrincipalEmpresas r = new RelatorioPrincipalEmpresas();
					
					r.setNome(e.getNm_empresa());
					r.setRua(e.getDs_rua());
					r.setBairro(e.getDs_bairro());
					r.setNumero(e.getNumero());
					r.setCep(e.getDs_cep());
					r.setCidade(e.getDs_cidade());
					r.setUf(e.getDs_uf());
					r.setCnpj(e.getDsIdentificador());					
					r.setFone(e.getNr_telefone());
					r.setSite(e.getDs_site());
					r.setIe(e.getNr_ie());
					r.setIm(e.getNr_im());
					r.setEmail(e.getDs_email());
					
					listaRelatorio.add(r);
					
					// The flag is checked after the add, so clearing it mid-loop still keeps the
					// row just built.
					if (!flag) {
						break;
					}
					
				}

			}
		}
		
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaRelatorio);
		Map parametros = new HashMap();
		JasperPrint impressao = null;

		try {
			// On JRException the error is printed and gerar returns null, so callers must handle a
			// null print.
			impressao = JasperFillManager.fillReport(layout, parametros, ds);
		} catch (JRException ex) {
			ex.printStackTrace();
		}

		return impressao;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	

}
