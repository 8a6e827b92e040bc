/*
 * Empty abstract base that calculators are cast to when their totals are collected.
 */
package Relatorios.FrequenciasPecuaria;

public abstract class CalculoHoraExtra implements CalculoIF {

}
