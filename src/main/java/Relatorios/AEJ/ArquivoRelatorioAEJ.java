/*
 * Accumulates report lines in insertion order and renders them as newline-terminated text. The
 * trailer is computed from the collected lines only when toString runs, and it is written after
 * them. A fixed signature line follows the trailer. Every line, including the last, ends with
 * CARACTER_DE_FIM_ARQUIVO.
 */
package Relatorios.AEJ;

import java.util.ArrayList;
import java.util.List;

public class ArquivoRelatorioAEJ {

    /**
     * Appended after every line, so the text always ends with a newline.
     */
    public static final String CARACTER_DE_FIM_ARQUIVO = "\n";

    private final List<LinhaArquivoRelatorio> listaLinhaArquivoRelatorio;

    private final ProcessamentoLinhaArquivoTrailer processamentoLinhaArquivoTrailer;

    private final ProcessamentoLinhaArquivoAssinatura processamentoLinhaArquivoAssinatura;

    public ArquivoRelatorioAEJ() {
        listaLinhaArquivoRelatorio = new ArrayList<>();
        processamentoLinhaArquivoTrailer = new ProcessamentoLinhaArquivoTrailerImplPadrao();
        processamentoLinhaArquivoAssinatura = new ProcessamentoLinhaArquivoAssinatura();
    }

    public void adicionarLinhaArquivoRelatorio(LinhaArquivoRelatorio linhaArquivoRelatorio) {
        listaLinhaArquivoRelatorio.add(linhaArquivoRelatorio);
    }

    public void adicionarLinhasArquivoRelatorio(List<LinhaArquivoRelatorio> linhasArquivoRelatorio) {
        // Keeps the incoming order; an empty list adds nothing.
        listaLinhaArquivoRelatorio.addAll(linhasArquivoRelatorio);
    }

    @Override

    public String toString() {
        StringBuilder retorno = new StringBuilder();

        for (LinhaArquivoRelatorio linhaArquivoRelatorio : listaLinhaArquivoRelatorio) {
            retorno.append(linhaArquivoRelatorio.toString()).append(CARACTER_DE_FIM_ARQUIVO);
        }

        // The trailer sees the full list of lines added so far, so each toString call recomputes
        // it from the current contents.
        LinhaArquivoRelatorio linhaArquivoTrailer =
                processamentoLinhaArquivoTrailer.processar(listaLinhaArquivoRelatorio);
        retorno.append(linhaArquivoTrailer.toString()).append(CARACTER_DE_FIM_ARQUIVO);
        // The signature comes after the trailer and is not part of the list the trailer is
        // computed from.
        retorno.append(processamentoLinhaArquivoAssinatura.processar()).append(CARACTER_DE_FIM_ARQUIVO);

        return retorno.toString();
    }

}
