/*
 * Bean for one schedule row: a start Date and the seven String columns dom, seg, ter, qua, qui,
 * sex and sab, each stored exactly as set.
 */
package Relatorios.Jornadas;

import java.util.Date;

public class SubRelatorioJornadas {

    /**
     * dtInicio is the only typed value; the seven columns accept any text, including null, and
     * nothing ties them to dtInicio.
     */
    private Date dtInicio;
    private String dom;
    private String seg;
    private String ter;
    private String qua;
    private String qui;
    private String sex;
    private String sab;

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public String getDom() {
        return dom;
    }

    public void setDom(String dom) {
        this.dom = dom;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getTer() {
        return ter;
    }

    public void setTer(String ter) {
        this.ter = ter;
    }

    public String getQua() {
        return qua;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public String getQui() {
        return qui;
    }

    public void setQui(String qui) {
        this.qui = qui;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSab() {
        return sab;
    }

    public void setSab(String sab) {
        this.sab = sab;
    }
}
