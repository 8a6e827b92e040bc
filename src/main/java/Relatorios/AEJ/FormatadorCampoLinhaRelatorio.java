/*
 * Base for formatters that turn a typed field value into text; each subclass decides how
 * tamanhoMaximoValor applies.
 */
package Relatorios.AEJ;

public abstract class FormatadorCampoLinhaRelatorio<T> {

    protected Integer tamanhoMaximoValor;

    public FormatadorCampoLinhaRelatorio(Integer tamanhoMaximoValor) {
        this.tamanhoMaximoValor = tamanhoMaximoValor;
    }

    public abstract String formatar(T valorCampoRelatorio);
}
