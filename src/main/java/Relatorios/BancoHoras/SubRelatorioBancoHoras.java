/*
 * Plain bean with mutable accessors; all three fields are null until set.
 */
package Relatorios.BancoHoras;

import java.util.Date;

/* uma linha de pagamento/inventário do relatório de banco de horas */
public class SubRelatorioBancoHoras {
    /**
     * dtCompra is a mutable Date returned as stored; qtHoras and tipo are already text, so no time
     * arithmetic happens here.
     */
    private Date dtCompra;
    private String qtHoras;
    private String tipo;

    public Date getDtCompra() {
        return dtCompra;
    }

    public void setDtCompra(Date dtCompra) {
        this.dtCompra = dtCompra;
    }

    public String getQtHoras() {
        return qtHoras;
    }

    public void setQtHoras(String qtHoras) {
        this.qtHoras = qtHoras;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
