/*
 * Shared constants for the report: default field widths for date (10), date-time (24) and time
 * (4), plus coletor type codes and period numbers.
 */
package Relatorios.AEJ;

public class ConstantesRelatorios {

    public static final String VALOR_VAZIO = "";

    /**
     * Single space used by the padding formatter to fill short or null values.
     */
    public static final String VALOR_ESPACO = " ";

    public static final Integer TAMANHO_DATA = 10;

    public static final Integer TAMANHO_DATA_HORA = 24;

    public static final Integer TAMANHO_HORA = 4;

    public static final Integer COLETOR_TIPO_C = 1;

    public static final Integer COLETOR_TIPO_A = 2;

    public static final Integer COLETOR_TIPO_P = 3;

    public static final Integer NUMERO_PERIODO_1 = 1;

    public static final Integer NUMERO_PERIODO_2 = 2;
}
