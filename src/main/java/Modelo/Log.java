/*
 * Holds one log entry: when it happened, its text, and the user's code and name.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Log implements Serializable {

    private Date dtLog;
    private String dsLog = "";
    private int cdUsuario;
    private String nmUsuario;

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public String getDsLog() {
        return dsLog;
    }

    public Date getDtLog() {
        return dtLog;
    }

    /**
     * Appends rather than replaces. Starting from "", calling setDsLog("a") and then setDsLog("b")
     * leaves "ab", and a null argument appends the text "null".
     */
    public void setDsLog(String dsLog) {
        this.dsLog = this.dsLog + dsLog;
    }

    public void setDtLog(Date dtLog) {
        this.dtLog = dtLog;
    }

    public int getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }
}
