/*
 * Writes the 24-hour hour and minute of a Date with no separator, using the pt-BR locale and the
 * default time zone. For example, 14:05 becomes "1405".
 */
package Relatorios.AEJ;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatadorCampoLinhaRelatorioHora extends FormatadorCampoLinhaRelatorio<Date> {

    private final Format formatador;

    public FormatadorCampoLinhaRelatorioHora(Integer tamanhoMaximoValor) {
        super(tamanhoMaximoValor);
        formatador = new SimpleDateFormat("HHmm", new Locale("pt", "BR"));
    }

    @Override
    public String formatar(Date valorCampoRelatorio) {
        return formatador.format(valorCampoRelatorio);
    }
}
