/*
 * True only for null or zero-length text; spaces count as content.
 */
package Controle;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
