/*
 * Builds the trailer record by counting how many lines of each of eight record types the given
 * list contains. Each count is written as a decimal string with width 9, in fields
 * qtRegistrosTipo01 to 08.
 */
package Relatorios.AEJ;

import java.util.List;

public class ProcessamentoLinhaArquivoTrailerImplPadrao implements ProcessamentoLinhaArquivoTrailer{

	@Override
	public LinhaArquivoRelatorio processar(List<LinhaArquivoRelatorio> linhasArquivosRelatorio) {
		LinhaArquivoRelatorio linhaArquivoRelatorio = new LinhaArquivoRelatorio(TipoRegistro.TRAILER);
		// The field order fixes the type numbering: 01 header, 02 collectors, 03 links, 04
		// contractual schedules, 05 punches, 06 eSocial identifiers, 07 hour-bank absences, 08
		// program identifier.
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo01", calcularQuantidadeRegistros(TipoRegistro.CABECALHO,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo02", calcularQuantidadeRegistros(TipoRegistro.REP_UTILIZADOS,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo03", calcularQuantidadeRegistros(TipoRegistro.VINCULOS,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo04", calcularQuantidadeRegistros(TipoRegistro.HORARIO_CONTRATUAL,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo05", calcularQuantidadeRegistros(TipoRegistro.MARCACOES,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo06", calcularQuantidadeRegistros(TipoRegistro.IDENTIFICADOR_E_SOCIAL,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo07", calcularQuantidadeRegistros(TipoRegistro.AUSENCIA_BANCO_HORAS,linhasArquivosRelatorio),9));
		linhaArquivoRelatorio.adicionarCampo(new CampoLinhaRelatorioAlfaNumerico("qtRegistrosTipo08", calcularQuantidadeRegistros(TipoRegistro.IDENTIFICADOR_PTRP,linhasArquivosRelatorio),9));
		return linhaArquivoRelatorio ;
	}
	
    /**
     * Filters the whole list once per type, so the trailer scans it eight times. A type that is
     * absent yields "0": one header and three punch lines give "1" for 01, "3" for 05 and "0"
     * elsewhere. TRAILER lines are never counted.
     */
    private String calcularQuantidadeRegistros(TipoRegistro tipoRegistro,List<LinhaArquivoRelatorio> linhasArquivosRelatorio ){
    	Long total = linhasArquivosRelatorio.stream()
    	.filter(linhaArquivoRelatorio -> linhaArquivoRelatorio.getTipoRegistro().equals(tipoRegistro))
    	.count();
    	return Long.toString(total);
    }
	

}
