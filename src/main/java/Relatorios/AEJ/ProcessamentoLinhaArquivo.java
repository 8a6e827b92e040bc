/*
 * Contract for producing zero or more report lines from the shared parameters.
 */
package Relatorios.AEJ;

import java.util.List;

public interface ProcessamentoLinhaArquivo {
    List<LinhaArquivoRelatorio> processar(ProcessamentoLinhaArquivoParam processamentoLinhaArquivoParam) throws Exception;
}
