/*
 * Builds the bank-of-hours summary for one employee by reading the previous balance, the payments
 * since the last closing date and the computed overtime totals from the database. It formats each
 * figure as HH:MM text with decimal hours in parentheses. The constructor fixes the connection and
 * company code used by every lookup.
 */
package Relatorios.BancoHoras;

import Banco.Conexao;

import Modelo.BancoHoras;
import Modelo.Empresa;
import Modelo.Funcionario;

import Relatorios.CalculoBancoHoras.Controle_2;
import Relatorios.CalculoBancoHoras.Principal;
import Relatorios.CalculoBancoHoras.TotalHoraExtra;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class CalculoRelatorio{
	private Conexao conexao;
	private int cdEmpresa;
	
	public CalculoRelatorio(Conexao conexao,int cdEmpresa){
		this.conexao = conexao;
		this.cdEmpresa = cdEmpresa;
	}
	
	public RelatorioPrincipalBancoHoras buscaDados(Funcionario f){
		RelatorioPrincipalBancoHoras p = new RelatorioPrincipalBancoHoras();
		p.setNmFuncionario(f.getNmFuncionario());
		ConversorMinutoHora3 c = new ConversorMinutoHora3();
		
		double bancoAnterior = 0;
                
        try{
        	bancoAnterior = conexao.buscaBancoDeHorasAnterior(f.getCdFuncionario());
        }catch(SQLException ex){
        	ex.printStackTrace();
        }
        
        // The HH:MM converter drops the minus sign from the hours, so a negative balance is shown
        // by putting "- " in front here.
        if(bancoAnterior > -1)	
			p.setQtBhAnterior(c.converter((long)bancoAnterior)+ " ( " + new ConversorMinutoHoraDecimal().converter((long)bancoAnterior) +")");
		else p.setQtBhAnterior("- "+c.converter((long)bancoAnterior)+ " ( " + new ConversorMinutoHoraDecimal().converter((long)bancoAnterior) +")");
                        
        ArrayList pagamentos = new ArrayList();
                    
        double valor = 0;
        
        // The last closing date is both the start of the payment and overtime period and the date
        // shown on the report; a query failure leaves it null.
        Date dtInicial = null;
		try {
			dtInicial = conexao.buscaDataUltFechamento(f.getCdFuncionario());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
        
        Date dtFinal = null;
		try {
			dtFinal = conexao.buscaDataAtual();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		try {
			pagamentos = conexao.buscaPagamento(f.getCdFuncionario(), dtInicial , dtFinal);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		/**
		 * Mostra os pagamentos de banco de horas
		 */
		for(int i = 0;i < pagamentos.size();i++){
			BancoHoras b = (BancoHoras)pagamentos.get(i);
			
			SubRelatorioBancoHoras sub = new SubRelatorioBancoHoras();
			sub.setDtCompra(b.getDtCompra());
			sub.setQtHoras(c.converter((long)b.getQtHoras()));
                        
			// Type C with positive hours is a purchase, and with zero or negative hours a payroll
			// discount; any other type is an inventory entry.
			if(b.getTipo().equalsIgnoreCase("C"))
			{	
				if(b.getQtHoras() > 0)	sub.setTipo("Compra de Horas");
				else sub.setTipo("Desconto em Folha");
			}
			else sub.setTipo("Inventário");
			
			p.addPagamentos(sub);
		}
		
		p.setDtUltFechamento(dtInicial);
		
		ConversorHoraMinuto conversor = new ConversorHoraMinuto();
		
		Empresa e = null;
		try {
			e = conexao.carregaEmpresa(cdEmpresa).get(0);
		} catch(SQLException ex) {
			ex.printStackTrace();
		}
		// The company's report type is parsed as an int and passed to the calculation together
		// with the connection and company code.
		Controle_2 calculo = new Controle_2(conexao,cdEmpresa,Integer.parseInt(e.getTpRelatorio()));
		Principal calculoP = calculo.buscarDados(f.getCdFuncionario(), dtInicial, dtFinal);
		
		for(int i = 0;i < calculoP.getListaTotais().size();i++){
			TotalHoraExtra t = (TotalHoraExtra)calculoP.getListaTotais().get(i);
			if(t.getHorasBanco() != null){
				String[] partes = null;
				// Each total is read as text that starts with the time and then a space, e.g.
				// "02:15 ..." gives 2*60+15 = 135 minutes; a leading '-' is skipped and those
				// minutes are subtracted.
				if(t.getHorasBanco().charAt(0) == '-'){
					partes = t.getHorasBanco().substring(1,t.getHorasBanco().indexOf(" ",0)).split(":");
					valor += (conversor.converter(Integer.parseInt(partes[0]),Integer.parseInt(partes[1])))*-1;
				}
				else{
					partes = t.getHorasBanco().substring(0,t.getHorasBanco().indexOf(" ",0)).split(":");
					valor += conversor.converter(Integer.parseInt(partes[0]),Integer.parseInt(partes[1]));
				}
			}
		}
		
		if(valor < 0)	
			p.setQtBhAtual("- "+ c.converter((long)valor)+ " ( " + new ConversorMinutoHoraDecimal().converter( (long)valor)+")");
		else p.setQtBhAtual(c.converter((long)valor)+ " ( " + new ConversorMinutoHoraDecimal().converter( (long)valor)+")");
		
		return p;
	}
}
