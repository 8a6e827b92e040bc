/*
 * Produces one eSocial-identifier record per selected employee who, judged by PIS, works for more
 * than one company; other employees get no record. For each employee code it reloads the
 * employee's details through Conexao and asks whether that PIS is linked to several companies. If
 * so, it writes the link identifier derived from CPF and PIS, plus the eSocial registration.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProcessamentoLinhaArquivoIdentificadorESocialImpl implements ProcessamentoLinhaArquivo {

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		List<Funcionario> listaFuncionarioParam = processamentoLinhaArquivoParam.getListaFuncionarios();
		List<Integer> listaCodigosFuncionarios = listaFuncionarioParam.stream()
				.map(funcionario -> funcionario.getCdFuncionario()).collect(Collectors.toList());
		List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio = new ArrayList<>();
		for (Integer codigoFuncionario : listaCodigosFuncionarios) {
			// One database lookup and one multi-company check run per employee, so the cost grows
			// linearly with the selection.
			Funcionario funcionarioEmpresaProcessada =  conexao.buscaInfFuncionarioRelatorioFrequencia(codigoFuncionario);
			boolean isTrabalhandoEmMaisDeUmaEmpresaFuncionario = conexao.isTrabalhandoEmMaisDeUmaEmpresaFuncionario(funcionarioEmpresaProcessada.getDsPis());
			if(isTrabalhandoEmMaisDeUmaEmpresaFuncionario){
				LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.IDENTIFICADOR_E_SOCIAL);
				linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtVinculoAej",HelperRelatorios.geraIdentificadorVinculo(funcionarioEmpresaProcessada.getDsCpf(),funcionarioEmpresaProcessada.getDsPis()),9));
				linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("matEsocial",funcionarioEmpresaProcessada.getMatriculaEsocial(),30));
				listaLinhaArquivoRelatorio.add(linha);	
			}
		}
		return listaLinhaArquivoRelatorio;
	}

}
