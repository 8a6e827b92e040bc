/*
 * Checked exception carrying a message; both constructors pass only the message to Exception.
 */
package Comunicacao;

public class SGPExeption extends Exception {

    public SGPExeption(String mensagem) {
        super(mensagem);
    }

    public SGPExeption(String mensagem, boolean critico) {
        super(mensagem);
    }
}
