/*
 * Contract for report calculators: totals as a TotalHoraExtra and whether the calculator was used.
 */
package Relatorios.FrequenciasLavoura;

public interface CalculoIF {

    public TotalHoraExtra retornoInformacoes();

    public boolean isUsada();

}
