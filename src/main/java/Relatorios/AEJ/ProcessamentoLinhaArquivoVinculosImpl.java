/*
 * Turns a list of employees into report lines of the VINCULOS record type. It takes only the
 * employee codes from the parameter, reloads those employees through the connection, and builds
 * one line per returned employee with three fixed-width alphanumeric fields. The output follows
 * the order and count of the query result, not the input list.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProcessamentoLinhaArquivoVinculosImpl implements ProcessamentoLinhaArquivo {

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam) throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		List<Funcionario> listaFuncionarioParam = processamentoLinhaArquivoParam.getListaFuncionarios();
				
		// Only the codes are kept. The full employee records come from the database query below.
		List<Integer> codigosFuncionarios = listaFuncionarioParam.stream().map(funcionario -> funcionario.getCdFuncionario()).collect(Collectors.toList());
		
		List<Funcionario> listaFuncionario = conexao.consultaFuncionarios(codigosFuncionarios);
		
		List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio = new ArrayList<LinhaArquivoRelatorio>();
		
		// If the query returns no employees, the method returns an empty list.
		for (Funcionario funcionario: listaFuncionario){
			LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.VINCULOS);

            // The 9-character identifier is derived from the employee's CPF and PIS by
            // HelperRelatorios.
            linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtVinculoAej", HelperRelatorios.geraIdentificadorVinculo(funcionario.getDsCpf(), funcionario.getDsPis()), 9));
            linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("cpf", funcionario.getDsCpf(), 11));
            linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("nomeEmp", funcionario.getNmFuncionario(), 150));
   
            listaLinhaArquivoRelatorio.add(linha);
		}
							
		return listaLinhaArquivoRelatorio;
	}	

}
