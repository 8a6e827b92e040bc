/*
 * Divides a minute count by the given Time's length in minutes, seconds as fractions; e.g. 60 over
 * 00:52:30 gives 60/52.5 ≈ 1.143, and a zero Time yields Infinity or NaN.
 */
package Relatorios.EspelhoDePontoClt;

import java.sql.Time;

public class ConversorMinutoHoraNoturno2 {
    private Time valorNoturno;

    public double converter(Time valorNoturno,long parMinutos) {
        this.valorNoturno=valorNoturno;
        double horas=this.valorNoturno.getHours()*60;
        double minutos=this.valorNoturno.getMinutes();
        double segundos=this.valorNoturno.getSeconds();
        segundos=segundos/60;
        
        double  valor=parMinutos/(horas+minutos+segundos);
        
        return  valor;
    }


}
