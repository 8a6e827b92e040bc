package Relatorios.EspelhoDePontoClt;

import java.io.Serializable;

    /**
     * Holds the texts for one schedule row of the time-sheet report: a code in cdCh and up to nine
     * entry/exit pairs, numbered 1 to 9. Each field is read and written only through its own
     * getter and setter, with no checks or conversion. The class implements Serializable, so every
     * field type must stay serializable for instances to be written out.
     */
    public class SubRelatorioExpediente implements Serializable {

        /**
         * cdCh and slots 1 to 4 start as empty strings, so a fresh instance returns "" for them
         * rather than null.
         */
        private String cdCh = "";
        private String dsEntrada1 = "";
        private String dsEntrada2 = "";
        private String dsEntrada3 = "";
        private String dsEntrada4 = "";
        /**
         * Slots 5 to 9 of both entries and exits have no initializer and start as null. Code
         * reading a fresh instance must handle null for these slots but not for slots 1 to 4.
         */
        private String dsEntrada5;
        private String  dsEntrada6;
        private String  dsEntrada7;
        private String  dsEntrada8;
        private String  dsEntrada9;

        private String dsSaida1 = "";
        private String dsSaida2 = "";
        private String dsSaida3 = "";
        private String dsSaida4 = "";
        private String dsSaida5;
        private String  dsSaida6;
        private String  dsSaida7;
        private String  dsSaida8;
        private String   dsSaida9;
        
        
    public SubRelatorioExpediente() {
    }

    /**
     * @return the cdCh
     */
    public String getCdCh() {
        return cdCh;
    }

    /**
     * @param cdCh the cdCh to set
     */
    public void setCdCh(String cdCh) {
        // Every setter stores the argument as given. Passing null replaces even the empty-string
        // defaults of cdCh and slots 1 to 4.
        this.cdCh = cdCh;
    }

    /**
     * @return the dsEntrada1
     */
    public String getDsEntrada1() {
        return dsEntrada1;
    }

    /**
     * @param dsEntrada1 the dsEntrada1 to set
     */
    public void setDsEntrada1(String dsEntrada1) {
        this.dsEntrada1 = dsEntrada1;
    }

    /**
     * @return the dsEntrada2
     */
    public String getDsEntrada2() {
        return dsEntrada2;
    }

    /**
     * @param dsEntrada2 the dsEntrada2 to set
     */
    public void setDsEntrada2(String dsEntrada2) {
        this.dsEntrada2 = dsEntrada2;
    }

    /**
     * @return the dsEntrada3
     */
    public String getDsEntrada3() {
        return dsEntrada3;
    }

    /**
     * @param dsEntrada3 the dsEntrada3 to set
     */
    public void setDsEntrada3(String dsEntrada3) {
        this.dsEntrada3 = dsEntrada3;
    }

    /**
     * @return the dsEntrada4
     */
    public String getDsEntrada4() {
        return dsEntrada4;
    }

    /**
     * @param dsEntrada4 the dsEntrada4 to set
     */
    public void setDsEntrada4(String dsEntrada4) {
        this.dsEntrada4 = dsEntrada4;
    }

    /**
     * @return the dsEntrada5
     */
    public String getDsEntrada5() {
        return dsEntrada5;
    }

    /**
     * @param dsEntrada5 the dsEntrada5 to set
     */
    public void setDsEntrada5(String dsEntrada5) {
        this.dsEntrada5 = dsEntrada5;
    }

    /**
     * @return the dsEntrada6
     */
    public String getDsEntrada6() {
        return dsEntrada6;
    }

    /**
     * @param dsEntrada6 the dsEntrada6 to set
     */
    public void setDsEntrada6(String dsEntrada6) {
        this.dsEntrada6 = dsEntrada6;
    }

    /**
     * @return the dsEntrada7
     */
    public String getDsEntrada7() {
        return dsEntrada7;
    }

    /**
     * @param dsEntrada7 the dsEntrada7 to set
     */
    public void setDsEntrada7(String dsEntrada7) {
        this.dsEntrada7 = dsEntrada7;
    }

    /**
     * @return the dsEntrada8
     */
    public String getDsEntrada8() {
        return dsEntrada8;
    }

    /**
     * @param dsEntrada8 the dsEntrada8 to set
     */
    public void setDsEntrada8(String dsEntrada8) {
        this.dsEntrada8 = dsEntrada8;
    }

    /**
     * @return the dsEntrada9
     */
    public String getDsEntrada9() {
        return dsEntrada9;
    }

    /**
     * @param dsEntrada9 the dsEntrada9 to set
     */
    public void setDsEntrada9(String dsEntrada9) {
        this.dsEntrada9 = dsEntrada9;
    }

    /**
     * @return the dsSaida1
     */
    public String getDsSaida1() {
        return dsSaida1;
    }

    /**
     * @param dsSaida1 the dsSaida1 to set
     */
    public void setDsSaida1(String dsSaida1) {
        this.dsSaida1 = dsSaida1;
    }

    /**
     * @return the dsSaida2
     */
    public String getDsSaida2() {
        return dsSaida2;
    }

    /**
     * @param dsSaida2 the dsSaida2 to set
     */
    public void setDsSaida2(String dsSaida2) {
        this.dsSaida2 = dsSaida2;
    }

    /**
     * @return the dsSaida3
     */
    public String getDsSaida3() {
        return dsSaida3;
    }

    /**
     * @param dsSaida3 the dsSaida3 to set
     */
    public void setDsSaida3(String dsSaida3) {
        this.dsSaida3 = dsSaida3;
    }

    /**
     * @return the dsSaida4
     */
    public String getDsSaida4() {
        return dsSaida4;
    }

    /**
     * @param dsSaida4 the dsSaida4 to set
     */
    public void setDsSaida4(String dsSaida4) {
        this.dsSaida4 = dsSaida4;
    }

    /**
     * @return the dsSaida5
     */
    public String getDsSaida5() {
        return dsSaida5;
    }

    /**
     * @param dsSaida5 the dsSaida5 to set
     */
    public void setDsSaida5(String dsSaida5) {
        this.dsSaida5 = dsSaida5;
    }

    /**
     * @return the dsSaida6
     */
    public String getDsSaida6() {
        return dsSaida6;
    }

    /**
     * @param dsSaida6 the dsSaida6 to set
     */
    public void setDsSaida6(String dsSaida6) {
        this.dsSaida6 = dsSaida6;
    }

    /**
     * @return the dsSaida7
     */
    public String getDsSaida7() {
        return dsSaida7;
    }

    /**
     * @param dsSaida7 the dsSaida7 to set
     */
    public void setDsSaida7(String dsSaida7) {
        this.dsSaida7 = dsSaida7;
    }

    /**
     * @return the dsSaida8
     */
    public String getDsSaida8() {
        return dsSaida8;
    }

    /**
     * @param dsSaida8 the dsSaida8 to set
     */
    public void setDsSaida8(String dsSaida8) {
        this.dsSaida8 = dsSaida8;
    }

    /**
     * @return the dsSaida9
     */
    public String getDsSaida9() {
        return dsSaida9;
    }

    /**
     * @param dsSaida9 the dsSaida9 to set
     */
    public void setDsSaida9(String dsSaida9) {
        this.dsSaida9 = dsSaida9;
    }

}
