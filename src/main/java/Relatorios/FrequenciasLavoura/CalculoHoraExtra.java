/*
 * Abstract base shared by the overtime and hour-bank calculators, with no members of its own.
 */
package Relatorios.FrequenciasLavoura;

public abstract class CalculoHoraExtra implements CalculoIF {

}
