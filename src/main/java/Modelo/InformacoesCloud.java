/*
 * Holds cloud account limits as a Serializable bean: an expiry date, two boolean permissions and a
 * company count, which are null, false and 0 until set.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class InformacoesCloud implements Serializable {

    private Date dtExpiracao;
    private boolean permiteAfd;
    private int qtdEmpresa;
    private boolean ativo;

    public Date getDtExpiracao() {
        return dtExpiracao;
    }

    /**
     * Keeps the caller's Date reference, so mutating that Date afterwards changes this value too.
     */
    public void setDtExpiracao(Date dtExpiracao) {
        this.dtExpiracao = dtExpiracao;
    }

    public boolean isPermiteAfd() {
        return permiteAfd;
    }

    public void setPermiteAfd(boolean permiteAfd) {
        this.permiteAfd = permiteAfd;
    }

    public int getQtdEmpresa() {
        return qtdEmpresa;
    }

    public void setQtdEmpresa(int qtdEmpresa) {
        this.qtdEmpresa = qtdEmpresa;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

}
