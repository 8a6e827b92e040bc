/*
 * Turns a minute count into a java.sql.Time of hours and minutes by formatting minutes/60 with a
 * Brazilian decimal comma and splitting the text at the comma.
 */
package Relatorios.EspelhoDePontoClt;

import java.sql.Time;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConversorMinutoHora {

    public Time converter(long parMinutos) {
        double valor = (parMinutos / 60.0);
        
        Locale brasil = new Locale("pt", "BR");
        DecimalFormat aproximador = new DecimalFormat(" 0.0000 ", DecimalFormatSymbols.getInstance(brasil));        
        // Example: 90 minutes gives " 1,5000 "; the first three characters " 1," lose comma and
        // space, leaving hour "1".
        String hora = aproximador.format(valor).substring(0, 3).replaceAll(",", "").replaceAll(" ", "");
        
        double minutos=0;
        // The digits after the comma, "5000", become 0.5, times 60 is 30, so 90 yields 01:30:00.
        minutos = Double.parseDouble("0." + aproximador.format(valor).substring(aproximador.format(valor).indexOf(",")+1, aproximador.format(valor).length()-1));
        minutos=minutos*60;
                           
        DecimalFormat aproximador2 = new DecimalFormat("0");
        Time time = new Time(Integer.parseInt(hora), Integer.parseInt(aproximador2.format(minutos)),0);
        return time;        
    }

}
