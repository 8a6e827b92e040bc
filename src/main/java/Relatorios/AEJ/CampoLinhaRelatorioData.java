/*
 * A date field rendered through FormatadorCampoLinhaRelatorioData. When no width is given it
 * defaults to TAMANHO_DATA (10), which matches the ten characters of the year-month-day pattern.
 */
package Relatorios.AEJ;

import java.util.Date;

public class CampoLinhaRelatorioData extends CampoLinhaRelatorio<Date> {

    public CampoLinhaRelatorioData(String descricao,
                                   Date valor,
                                   Integer tamanhoMaximoValor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioData(tamanhoMaximoValor));
    }

    public CampoLinhaRelatorioData(String descricao,
                                   Date valor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioData(ConstantesRelatorios.TAMANHO_DATA));
    }

    /**
     * Lets the caller supply a different formatter for the same Date value.
     */
    public CampoLinhaRelatorioData(String descricao,
                                   Date valor,
                                   FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio) {
        super(descricao, valor, formatadorCampoLinhaRelatorio);
    }
}
