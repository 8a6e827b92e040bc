/*
 * Computes the period's bank of hours by delegating to the Lavoura calculator and converting its
 * result to the Pecuária total type. calcula and both date setters go straight to the wrapped
 * instance, and isUsada reports its answer. retornoInformacoes builds a new Pecuária
 * TotalHoraExtra on each call from whatever the delegate last computed.
 */
package Relatorios.FrequenciasPecuaria;

import Relatorios.FrequenciasLavoura.SubRelatorio;

import Modelo.Jornada;

import java.util.Date;

/* o banco de horas do período, calculado como em Lavoura, nos totais de Pecuária */
public class CalculoHorasBanco extends CalculoHoraExtra {

    /**
     * The delegate holds the calculation state, so the date setters and calcula must be called on
     * the same object that later answers retornoInformacoes.
     */
    private final Relatorios.FrequenciasLavoura.CalculoHorasBanco banco = new Relatorios.FrequenciasLavoura.CalculoHorasBanco();

    public void calcula(SubRelatorio sub, Jornada j) {
        banco.calcula(sub, j);
    }

    public void setDtInicio(Date dtInicio) {
        banco.setDtInicio(dtInicio);
    }

    public void setDtFim(Date dtFim) {
        banco.setDtFim(dtFim);
    }

    @Override
    public boolean isUsada() {
        return banco.isUsada();
    }

    @Override
    public TotalHoraExtra retornoInformacoes() {
        // Only the nine values copied below carry over from the Lavoura total; any other field of
        // it is not transferred.
        Relatorios.FrequenciasLavoura.TotalHoraExtra l = banco.retornoInformacoes();
        TotalHoraExtra t = new TotalHoraExtra();
        t.setTeveInventario(l.isTeveInventario());
        t.setFlagBanco(l.isFlagBanco());
        t.setFlagHoraExtra(l.isFlagHoraExtra());
        t.setDataInicial(l.getDataInicial());
        t.setDataFinal(l.getDataFinal());
        t.setPeriodo(l.getPeriodo());
        t.setHorasBanco(l.getHorasBanco());
        t.setDiaDsr(l.getDiaDsr());
        t.setHrDsr(l.getHrDsr());
        return t;
    }
}
