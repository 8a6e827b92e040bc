/*
 * Empty Serializable type with no fields or behaviour of its own.
 */
package Modelo;

import java.io.Serializable;

public class Backup implements Serializable {
}
