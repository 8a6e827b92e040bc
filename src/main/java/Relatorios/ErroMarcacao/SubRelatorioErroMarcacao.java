/*
 * Bean for one employee in the invalid-markings report, holding the name and the flagged days. The
 * days are kept both as a plain list and as a data source the day sub-report can read. The data
 * source is built over the same list object at construction, so days added through
 * getListaDiasNormal appear in it.
 */
package Relatorios.ErroMarcacao;

import java.io.Serializable;
import java.util.ArrayList;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class SubRelatorioErroMarcacao implements Serializable {

	private String nmFuncionario;
	private ArrayList listaDiasNormal = new ArrayList();
	/**
	 * listaDiasNormal is declared first, so the list already exists when passed here.
	 * setListaDiasNormal later swaps only the field, not the list this source reads.
	 */
	private SubRelatorioMarcacoesInvalidasDiasDataSource listaDias = new SubRelatorioMarcacoesInvalidasDiasDataSource(listaDiasNormal);
	
	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public ArrayList getListaDiasNormal() {
		return listaDiasNormal;
	}

	public void setListaDiasNormal(ArrayList listaDiasNormal) {
		this.listaDiasNormal = listaDiasNormal;
	}

	public SubRelatorioMarcacoesInvalidasDiasDataSource getListaDias() {
		return listaDias;
	}

	public void setListaDias(SubRelatorioMarcacoesInvalidasDiasDataSource listaDias) {
		this.listaDias = listaDias;
	}

	class SubRelatorioMarcacoesInvalidasDiasDataSource implements JRDataSource{

		private ArrayList listaDias;
		
		private SubRelatorioErroMarcacaoDias atual;
		private int indice = 0;
		
		public SubRelatorioMarcacoesInvalidasDiasDataSource(ArrayList listaDias){
			this.listaDias = listaDias;
		}
		
		/**
		 * Walks the list once in order, and indice is never reset, so a second pass over the same
		 * source returns no rows.
		 */
		public boolean next() throws JRException {
			if (indice == listaDias.size())
				return false;
			else{
				atual = (SubRelatorioErroMarcacaoDias) listaDias.get(indice); 
				indice++;
				return true;
			}
		}

		public Object getFieldValue(JRField campo) throws JRException {
			if (campo.getName().equalsIgnoreCase("data"))
				return atual.getData();
			else if (campo.getName().equalsIgnoreCase("dsMarcacoes"))
				return atual.getDsMarcacoes();
			else if (campo.getName().equalsIgnoreCase("erro"))
				return atual.getErro();
			return null;
		}
		
	}
}
