/*
 * Converts minutes to HHMM text through a four-decimal hour value, e.g. 90 becomes 01,5000 hours
 * and then 0130.
 */
package Relatorios.ACJEF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConversorMinutoHora2 {

    public ConversorMinutoHora2() {
    }

    public String converter(long parMinutos) {
        double minutos = 0;
        double valor = (double) parMinutos / 60;
        Locale brasil = new Locale("pt", "BR");
        DecimalFormat aproximador = new DecimalFormat("00.0000 ", DecimalFormatSymbols.getInstance(brasil));
        // pt-BR symbols put a comma before the fraction, so the hour is the first three characters
        // without it; negatives keep their minus, e.g. -90 gives -0130.
        String hora = aproximador.format(valor).substring(0, 3).replaceAll(",", "").replaceAll(" ", "");
        // pegar minutos no formato decimal
        minutos = Double.parseDouble("0." + aproximador.format(valor).substring(aproximador.format(valor).indexOf(",") + 1, aproximador.format(valor).length() - 1));
        // converter minutos
        minutos = minutos * 60;
        DecimalFormat aproximador2 = new DecimalFormat("00");
        return hora + aproximador2.format(minutos);
    }
}
