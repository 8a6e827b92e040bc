/*
 * Serializable row with a code, a description and a start and end Date, read and written through
 * plain accessors with no checks.
 */
package Relatorios.Frequencias;

import java.io.Serializable;
import java.util.Date;

/* uma linha dos expedientes vigentes no período do relatório */
public class ExpedienteRelatorio implements Serializable {

    private int cdExpediente;
    private String dsExpediente;
    private Date dtInicio;
    /**
     * Dates are kept as the given references, so changing a Date after setDtInicio or setDtFim
     * changes this row too; nothing requires dtInicio to come before dtFim.
     */
    private Date dtFim;

    public int getCdExpediente() {
        return cdExpediente;
    }

    public void setCdExpediente(int cdExpediente) {
        this.cdExpediente = cdExpediente;
    }

    public String getDsExpediente() {
        return dsExpediente;
    }

    public void setDsExpediente(String dsExpediente) {
        this.dsExpediente = dsExpediente;
    }

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }
}
