/*
 * Produces the fixed signature placeholder text, right-padded with spaces to 100 characters.
 */
package Relatorios.AEJ;

public class ProcessamentoLinhaArquivoAssinatura {

    public String processar() {
        return new FormatadorCampoLinhaRelatorioPadrao(100)
                .formatar("ASSINATURA_DIGITAL_EM_ARQUIVO_P7S");
    }

}
