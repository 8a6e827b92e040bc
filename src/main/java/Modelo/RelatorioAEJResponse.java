/*
 * Pairs a report's content bytes with a second byte array named as its signature, so both can be
 * passed or serialized together; the arrays are stored and returned by reference.
 */
package Modelo;

import java.io.Serializable;

public class RelatorioAEJResponse implements Serializable {

    private byte[] conteudoRelatorio;
    private byte[] assinaturaConteudoRelatorio;

    public byte[] getConteudoRelatorio() {
        return conteudoRelatorio;
    }

    public void setConteudoRelatorio(byte[] conteudoRelatorio) {
        this.conteudoRelatorio = conteudoRelatorio;
    }

    public byte[] getAssinaturaConteudoRelatorio() {
        return assinaturaConteudoRelatorio;
    }

    public void setAssinaturaConteudoRelatorio(byte[] assinaturaConteudoRelatorio) {
        this.assinaturaConteudoRelatorio = assinaturaConteudoRelatorio;
    }

}
