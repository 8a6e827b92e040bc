/*
 * reduzida converts the minutes to seconds for ConversorMinutoHoraNoturno2 together with
 * hrNoturno, and converter then formats that result through ConversorMinutoHora2.
 */
package Relatorios.CalculoBancoHoras;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHoraNoturno2;

import java.sql.Time;

/* minutos de relógio em horas noturnas reduzidas (hrNoturno = duração da hora noturna), "HH:MM" */
public class ConversorMinutoHoraNoturno {
    private Time hrNoturno;

    public ConversorMinutoHoraNoturno(Time hrNoturno) {
        this.hrNoturno = hrNoturno;
    }

    /**
     * Protected so the decimal subclass reuses the same reduction; for example, 60 minutes go in
     * as 3600, and the double result is truncated to long.
     */
    protected long reduzida(long parMinutos) {
        return (long) new ConversorMinutoHoraNoturno2().converter(hrNoturno, parMinutos * 60);
    }

    public String converter(long parMinutos) {
        return new ConversorMinutoHora2().converter(reduzida(parMinutos));
    }
}
