/*
 * Contract for calculators that report a Pecuária total and whether they apply.
 */
package Relatorios.FrequenciasPecuaria;

public interface CalculoIF {

    public TotalHoraExtra retornoInformacoes();

    public boolean isUsada();

}
