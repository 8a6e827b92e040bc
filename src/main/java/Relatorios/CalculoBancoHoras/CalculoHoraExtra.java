/*
 * Abstract base adding nothing to CalculoIF; subclasses implement both of its methods.
 */
package Relatorios.CalculoBancoHoras;

public abstract class CalculoHoraExtra implements CalculoIF {

}
