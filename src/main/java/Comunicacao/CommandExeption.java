/*
 * Checked exception with no message or fields of its own.
 */
package Comunicacao;

public class CommandExeption extends Exception {
}
