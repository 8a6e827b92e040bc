/*
 * Holds one flagged day for the invalid-markings report: its date, the markings text and the error
 * text, read by the day sub-report as data, dsMarcacoes and erro.
 */
package Relatorios.ErroMarcacao;

import java.util.Date;

public class SubRelatorioErroMarcacaoDias {

	private Date data;
	private String dsMarcacoes;
	private String erro;
	
	public Date getData() {
		return data;
	}
	public void setData(Date data) {
		this.data = data;
	}
	public String getDsMarcacoes() {
		return dsMarcacoes;
	}
	public void setDsMarcacoes(String dsMarcacoes) {
		this.dsMarcacoes = dsMarcacoes;
	}
	public String getErro() {
		return erro;
	}
	public void setErro(String erro) {
		this.erro = erro;
	}
}
