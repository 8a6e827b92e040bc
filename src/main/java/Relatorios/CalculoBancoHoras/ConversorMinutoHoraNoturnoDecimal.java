/*
 * Same night reduction as the parent, inherited through reduzida, but formatted by
 * ConversorMinutoHoraDecimal instead.
 */
package Relatorios.CalculoBancoHoras;

import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;

import java.sql.Time;

/* minutos de relógio em horas noturnas reduzidas, em decimal "000,00" */
public class ConversorMinutoHoraNoturnoDecimal extends ConversorMinutoHoraNoturno {
    public ConversorMinutoHoraNoturnoDecimal(Time hrNoturno) {
        super(hrNoturno);
    }

    /**
     * Overrides the parent's converter, so callers holding the base type also get decimal output.
     */
    public String converter(long parMinutos) {
        return new ConversorMinutoHoraDecimal().converter(reduzida(parMinutos));
    }
}
