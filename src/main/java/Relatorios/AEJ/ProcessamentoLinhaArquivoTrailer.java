/*
 * Contract for building the closing record from all record lines generated before it.
 */
package Relatorios.AEJ;

import java.util.List;

public interface ProcessamentoLinhaArquivoTrailer{
	public LinhaArquivoRelatorio processar(List<LinhaArquivoRelatorio> linhasArquivosRelatorio);
}
