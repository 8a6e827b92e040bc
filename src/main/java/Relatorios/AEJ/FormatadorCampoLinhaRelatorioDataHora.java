/*
 * Writes a Date as ISO-style date and time using the default time zone. The seconds are always the
 * literal 00 whatever the value, and the zone offset is written as, for example, -0300.
 */
package Relatorios.AEJ;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatadorCampoLinhaRelatorioDataHora extends FormatadorCampoLinhaRelatorio<Date> {

    private final Format formatador;

    public FormatadorCampoLinhaRelatorioDataHora(Integer tamanhoMaximoValor) {
        super(tamanhoMaximoValor);
        formatador = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00ZZZZZ");
    }

    @Override
    public String formatar(Date valorCampoRelatorio) {
        return formatador.format(valorCampoRelatorio);
    }
}
