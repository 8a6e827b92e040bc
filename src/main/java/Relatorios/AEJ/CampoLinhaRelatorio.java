/*
 * Abstract report field made of a description, a typed value and its formatter, all final and
 * exposed through Lombok getters. The Integer constructor wraps the maximum length in a
 * FormatadorCampoLinhaRelatorioPadrao.
 */
package Relatorios.AEJ;

import lombok.Getter;

@Getter
public abstract class CampoLinhaRelatorio<T> {

    private final String descricao;
    private final T valor;
    private final FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio;

    public CampoLinhaRelatorio(String descricao, T valor, Integer tamanhoMaximoValor) {
        this(descricao, valor, new FormatadorCampoLinhaRelatorioPadrao(tamanhoMaximoValor));
    }

    public CampoLinhaRelatorio(String descricao, T valor, FormatadorCampoLinhaRelatorio formatadorCampoLinhaRelatorio) {
        this.descricao = descricao;
        this.valor = valor;
        this.formatadorCampoLinhaRelatorio = formatadorCampoLinhaRelatorio;
    }
}
