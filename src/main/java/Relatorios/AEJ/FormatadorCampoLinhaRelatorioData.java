/*
 * Writes a Date as a four-digit year, month and day joined by hyphens, using the JVM default time
 * zone. Each instance holds its own SimpleDateFormat.
 */
package Relatorios.AEJ;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatadorCampoLinhaRelatorioData extends FormatadorCampoLinhaRelatorio<Date> {

    private final Format formatador;

    public FormatadorCampoLinhaRelatorioData(Integer tamanhoMaximoValor) {
        super(tamanhoMaximoValor);
        formatador = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public String formatar(Date valorCampoRelatorio) {
        return formatador.format(valorCampoRelatorio);
    }
}
