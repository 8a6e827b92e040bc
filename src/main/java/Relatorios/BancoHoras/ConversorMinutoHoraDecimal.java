package Relatorios.BancoHoras;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConversorMinutoHoraDecimal
{
    /**
     * Este metodo recebe como parametro um long que representa o total em
     * minutos para ser convertido para uma String com as horas em decimal,
     * no formato 000,00
     * @param parMinutos
     * @return 
     */
    public String converter(long parMinutos)
    {
        double valor;
        valor = parMinutos / 60.0;
        
        Locale brasil;
        brasil = new Locale("pt","BR");
        
        // Unlike the HH:MM converters, this keeps the sign and rounds to two places. 100 minutes
        // gives "001,67", and -90 gives "-001,50".
        DecimalFormat aproximador = new DecimalFormat("000.00",DecimalFormatSymbols.getInstance(brasil));
        String hora = aproximador.format(valor);
        
        return hora;
    }
}
