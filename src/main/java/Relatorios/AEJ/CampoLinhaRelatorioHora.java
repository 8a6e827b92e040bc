/*
 * An hour-and-minute field rendered through FormatadorCampoLinhaRelatorioHora. The default width
 * TAMANHO_HORA (4) matches the four digits of the HHmm pattern.
 */
package Relatorios.AEJ;

import java.util.Date;

public class CampoLinhaRelatorioHora extends CampoLinhaRelatorio<Date> {

    public CampoLinhaRelatorioHora(String descricao,
                                   Date valor,
                                   Integer tamanhoMaximoValor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioHora(tamanhoMaximoValor));
    }

    public CampoLinhaRelatorioHora(String descricao,
                                   Date valor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioHora(ConstantesRelatorios.TAMANHO_HORA));
    }

    /**
     * Accepts any formatter for the Date value.
     */
    public CampoLinhaRelatorioHora(String descricao,
                                   Date valor,
                                   FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio) {
        super(descricao, valor, formatadorCampoLinhaRelatorio);
    }
}
