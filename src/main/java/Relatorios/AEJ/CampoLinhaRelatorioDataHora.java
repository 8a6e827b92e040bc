/*
 * A date-time field rendered through FormatadorCampoLinhaRelatorioDataHora. The default width
 * TAMANHO_DATA_HORA (24) matches the pattern's output: 19 characters of date and time plus a
 * 5-character zone offset such as -0300.
 */
package Relatorios.AEJ;

import java.util.Date;

public class CampoLinhaRelatorioDataHora extends CampoLinhaRelatorio<Date> {

    public CampoLinhaRelatorioDataHora(String descricao,
                                       Date valor,
                                       Integer tamanhoMaximoValor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioDataHora(tamanhoMaximoValor));
    }

    public CampoLinhaRelatorioDataHora(String descricao,
                                       Date valor) {
        super(descricao, valor, new FormatadorCampoLinhaRelatorioDataHora(ConstantesRelatorios.TAMANHO_DATA_HORA));
    }

    /**
     * Overrides the default formatter for a Date value.
     */
    public CampoLinhaRelatorioDataHora(String descricao,
                                       Date valor,
                                       FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio) {
        super(descricao, valor, formatadorCampoLinhaRelatorio);
    }
}
