package Relatorios.Afastamentos;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConversorMinutoHora2
{
	/**
	 * Este metodo recebe como parametro um long que representa o total em
	 * minutos para ser convertido para uma String no seguinte formato HH:MM
	 * @param parMinutos
	 * @return 
	 */
	public String converter(long parMinutos)
	{
		double valor;
		valor = parMinutos / 60.0;

		Locale brasil;
		brasil = new Locale("pt","BR");

        // The pt-BR symbols make the decimal separator a comma, which the splits below look for.
        // For example, 90 minutes gives 1.5, formatted as "01,5000".
        DecimalFormat aproximador = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(brasil));
        String hora = aproximador.format(valor).substring(0,aproximador.format(valor).indexOf(",")).replaceAll(",","").replaceAll(" ","");

        // The digits after the comma, less the last one, become a fraction of an hour. "500" gives
        // 0.5, times 60 is 30, so 90 minutes returns "01:30".
        double minutos = Double.parseDouble("0."+aproximador.format(valor).substring(
                                                    aproximador.format(
                                                            valor).indexOf(",")+1,aproximador.format(valor).length()-1));
        minutos = minutos * 60;

        DecimalFormat aproximador2 = new DecimalFormat("00",DecimalFormatSymbols.getInstance(brasil));

        return hora + ":" + aproximador2.format(minutos);
	}
}
