/*
 * Holds a justification's code, description and type text as a Serializable bean.
 */
package Modelo;

import java.io.Serializable;

public class Justificativa implements Serializable{
    private int cdJustificativa;
    private String dsJustificativa;
    private String tpJustificativa;

    public int getCdJustificativa() {
        return cdJustificativa;
    }

    public void setCdJustificativa(int cdJustificativa) {
        this.cdJustificativa = cdJustificativa;
    }

    public String getTpJustificativa() {
        return tpJustificativa;
    }

    public void setTpJustificativa(String tpJustificativa) {
        this.tpJustificativa = tpJustificativa;
    }

    public void setDsJustificativa(String dsJustificativa) {
        this.dsJustificativa = dsJustificativa;
    }

    public String getDsJustificativa() {
        return dsJustificativa;
    }

    /**
     * Text conversion shows just the description. If the description was never set this returns
     * null, and string concatenation then shows "null".
     */
    @Override
    public String toString() {
        return dsJustificativa;
    }
    

}
