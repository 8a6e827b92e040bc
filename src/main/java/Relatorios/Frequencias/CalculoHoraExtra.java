/*
 * Abstract type to which CalculaCargaHoraria_1 casts its calculators; it declares nothing beyond
 * CalculoIF.
 */
package Relatorios.Frequencias;

public abstract class CalculoHoraExtra implements CalculoIF {

}
