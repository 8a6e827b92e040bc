/*
 * Emits a single fixed record identifying the time-tracking program and its developer; every value
 * is a literal, so the parameter object and the database are not used.
 */
package Relatorios.AEJ;

import java.util.Arrays;
import java.util.List;

public class ProcessamentoLinhaArquivoIdentificadorPRTPImpl implements ProcessamentoLinhaArquivo{

	@Override
	public List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam)
			throws Exception {
		// The trailer counts this IDENTIFICADOR_PTRP record as qtRegistrosTipo08.
		LinhaArquivoRelatorio linhaArquivoRelatorio = new LinhaArquivoRelatorio(TipoRegistro.IDENTIFICADOR_PTRP);
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("nomeProg","SGP - SISTEMA GERENCIAMENTO DE PONTO",150));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("versaoProg","8.1.8",8));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("tpIdtDesenv","1",1));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("idtDesenv","00000000000000",14));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("razaoNomeDesenv","FORNECEDOR EXEMPLO LTDA",150));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("emailDesenv","contato@fornecedor.example",50));
		// Arrays.asList returns a fixed-size list, so callers can read this line but cannot add
		// others to the same list.
		return Arrays.asList(linhaArquivoRelatorio);
	}

}
