/*
 * A report field holding a String, passed to the base field class either with a maximum size or
 * with a caller-chosen formatter.
 */
package Relatorios.AEJ;

public class CampoLinhaRelatorioAlfaNumerico extends CampoLinhaRelatorio<String> {

    /**
     * The size-only form leaves the choice of formatter to the superclass constructor.
     */
    public CampoLinhaRelatorioAlfaNumerico(String descricao,
                                           String valor,
                                           Integer tamanhoMaximoValor) {
        super(descricao, valor, tamanhoMaximoValor);
    }

    public CampoLinhaRelatorioAlfaNumerico(String descricao,
                                           String valor,
                                           FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio) {
        super(descricao, valor, formatadorCampoLinhaRelatorio);
    }
}
