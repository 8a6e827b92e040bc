/*
 * Serializable single-date row; getData returns the stored mutable Date, which is null until set.
 */
package Relatorios.Faltas;

import java.io.Serializable;
import java.util.Date;

public class SubRelatorioFaltasDias implements Serializable {

    private Date data;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
}
