/*
 * Builds the single header record of the AEJ file. It loads the company by the code in the
 * parameter object, then adds the employer identity, the name, the requested date range, the
 * generation timestamp and a fixed layout version, in the order the fields are added.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Empresa;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ProcessamentoLinhaArquivoCabecalhoImpl implements ProcessamentoLinhaArquivo{

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		Integer codigoEmpresa = processamentoLinhaArquivoParam.getCodigoEmpresa();
		Date dateInicial = processamentoLinhaArquivoParam.getDataInicial();
		Date dateFinal = processamentoLinhaArquivoParam.getDataFinal();
		List<Empresa> listaEmpresa = conexao.carregaEmpresa(codigoEmpresa);
		// carregaEmpresa returns a list; an empty one means the code matched no company, so
		// generation stops with an exception rather than emitting a header without an employer.
		if (listaEmpresa.isEmpty())
			throw new Exception("N\u00e2o foi possivel localizar codigo de empresa " + codigoEmpresa);
		// Only the first company is used if the query returns several.
		Empresa empresa = listaEmpresa.get(0);
		LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.CABECALHO);
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tpIdtEmpregador",empresa.getTpIdentificador(),1));
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtEmpregador",empresa.getDsIdentificador(),new FormatadorCampoLinhaRelatorioCnpjOuCpf(14)));
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("caepf","",14));
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("cno",empresa.getNr_cei(),12));
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("razaoOuNome",empresa.getNm_empresa(),150));
		linha.adicionarCampo(new CampoLinhaRelatorioData("dataInicialAej",dateInicial));
		linha.adicionarCampo(new CampoLinhaRelatorioData("dataFinalAej",dateFinal));
		// The generation time is taken when this method runs, not from the parameters.
		linha.adicionarCampo(new CampoLinhaRelatorioDataHora("dataHoraGerAej",new Date()));
		linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("versaoAej","003",3));
		return Arrays.asList(linha);
	}

}
