/*
 * Holds one employee row of the bank-of-hours report, read field by field by the report data
 * source.
 */
package Relatorios.BancoHoras;

import java.util.ArrayList;
import java.util.Date;

public class RelatorioPrincipalBancoHoras{
	private String nmFuncionario;
	/**
	 * Balances default to "00:00" so a row shows zero when no setter is called.
	 */
	private String qtBhAnterior = "00:00";
	private String qtBhAtual = "00:00";
	/**
	 * Starts as an empty list so addPagamentos works right away; setListaPagamentos replaces the
	 * whole list.
	 */
	private ArrayList listaPagamentos = new ArrayList();
	private Date dtUltFechamento;
	
	public String getNmFuncionario(){
		return nmFuncionario;
	}

	public void addPagamentos(SubRelatorioBancoHoras sub){
		this.getListaPagamentos().add(sub);
	}
	
	public void setNmFuncionario(String nmFuncionario){
		this.nmFuncionario = nmFuncionario;
	}

	public String getQtBhAnterior(){
		return qtBhAnterior;
	}

	public void setQtBhAnterior(String qtBhAnterior){
		this.qtBhAnterior = qtBhAnterior;
	}

	public String getQtBhAtual(){
		return qtBhAtual;
	}

	public void setQtBhAtual(String qtBhAtual){
		this.qtBhAtual = qtBhAtual;
	}

	public ArrayList getListaPagamentos(){
		return listaPagamentos;
	}

	public void setListaPagamentos(ArrayList listaPagamentos){
		this.listaPagamentos = listaPagamentos;
	}

	public Date getDtUltFechamento() {
		return dtUltFechamento;
	}
	
	public void setDtUltFechamento(Date dtUltFechamento) {
		this.dtUltFechamento = dtUltFechamento;
	}
}
