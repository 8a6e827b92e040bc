/*
 * Writes one record for each collector registered to the company given in the parameters. The
 * company is loaded only to confirm that it exists; the collectors come from a separate query
 * keyed by the same code. Each record holds the collector identifier derived from its serial, its
 * type and its number.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Coletor;
import Modelo.Empresa;

import java.util.ArrayList;
import java.util.List;

public class ProcessamentoLinhaArquivoRepUtilizadosImpl implements ProcessamentoLinhaArquivo{

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		Conexao conexao = processamentoLinhaArquivoParam.getConexao();
		Integer codigoEmpresa = processamentoLinhaArquivoParam.getCodigoEmpresa();
		List<Empresa> listaEmpresa = conexao.carregaEmpresa(codigoEmpresa);
		if (listaEmpresa.isEmpty())
			throw new Exception("N\u00e2o foi possivel localizar codigo de empresa " + codigoEmpresa);
		List<LinhaArquivoRelatorio> listaLinhasArquivoRelatorio = new ArrayList<> ();
		List<Coletor> listaColetores = conexao.consultaColetores(codigoEmpresa);
		for(Coletor coletor : listaColetores){
			LinhaArquivoRelatorio linha = new LinhaArquivoRelatorio(TipoRegistro.REP_UTILIZADOS);
			linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idRepAej", HelperRelatorios.geraIdentificadorREP(coletor.getDsSerialRep()),9));
			linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tpRep",coletor.getTpColetor(),1));
			// Collectors of type C or A report their real serial in nrRep; any other type gets a
			// fixed all-nines value in the same 17-character field.
			boolean coletoresCampoPorSerialNumber = (ConstantesRelatorios.COLETOR_TIPO_C.toString().equals(coletor.getTpColetor()) || ConstantesRelatorios.COLETOR_TIPO_A.toString().equals(coletor.getTpColetor()));
			if(coletoresCampoPorSerialNumber){
				linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("nrRep",coletor.getDsSerialRep(),17));
			}else{
				linha.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("nrRep","99999999999999999",17));
			}
			
			listaLinhasArquivoRelatorio.add(linha);
		}
		return listaLinhasArquivoRelatorio;
	}

}
