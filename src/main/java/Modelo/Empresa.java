/*
 * Serializable bean for one company record, filled and read through plain accessors with no
 * validation or derived values. cd_empresa is the only numeric field and defaults to 0; every text
 * field defaults to null. No serialVersionUID is declared, so adding, removing or retyping a field
 * changes the default one and makes previously serialized Empresa objects unreadable.
 */
package Modelo;

import java.io.Serializable;

public class Empresa implements Serializable {

    /**
     * Numeric key, separate from the free-text codigo below; nothing here keeps the two
     * consistent.
     */
    private int cd_empresa;
    private String codigo;
    private String nm_empresa;
    /**
     * The identifier's type and value are stored independently, so setting one never updates the
     * other.
     */
    private String tpIdentificador;
    private String dsIdentificador;
    private String nr_cei;
    private String nr_ie;
    private String nr_im;
    private String ds_rua;
    /**
     * numero, ds_cep and nr_telefone are text, so leading zeros and non-digit characters survive
     * unchanged.
     */
    private String numero;
    private String ds_bairro;
    private String ds_cep;
    private String ds_cidade;
    private String ds_uf;
    private String nr_telefone;
    private String ds_email;
    private String ds_site;
    /**
     * tpRelatorio and flSuporte accept any string, null included; no allowed set of values is
     * enforced here.
     */
    private String tpRelatorio;
    private String flSuporte;

    public int getCd_empresa() {
        return cd_empresa;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNm_empresa() {
        return nm_empresa;
    }

    public String getTpIdentificador() {
        return tpIdentificador;
    }

    public String getDsIdentificador() {
        return dsIdentificador;
    }

    public String getNr_cei() {
        return nr_cei;
    }

    public String getNr_ie() {
        return nr_ie;
    }

    public String getNr_im() {
        return nr_im;
    }

    public String getDs_rua() {
        return ds_rua;
    }

    public String getNumero() {
        return numero;
    }

    public String getDs_bairro() {
        return ds_bairro;
    }

    public String getDs_cep() {
        return ds_cep;
    }

    public String getDs_cidade() {
        return ds_cidade;
    }

    public String getDs_uf() {
        return ds_uf;
    }

    public String getNr_telefone() {
        return nr_telefone;
    }

    public String getDs_email() {
        return ds_email;
    }

    public String getDs_site() {
        return ds_site;
    }

    public String getTpRelatorio() {
        return tpRelatorio;
    }

    /**
     * Setters store the reference exactly as given; blank strings are neither trimmed nor turned
     * into null.
     */
    public void setCd_empresa(int cd_empresa) {
        this.cd_empresa = cd_empresa;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setNm_empresa(String nm_empresa) {
        this.nm_empresa = nm_empresa;
    }

    public void setTpIdentificador(String tpIdentificador) {
        this.tpIdentificador = tpIdentificador;
    }

    public void setDsIdentificador(String dsIdentificador) {
        this.dsIdentificador = dsIdentificador;
    }

    public void setNr_cei(String nr_cei) {
        this.nr_cei = nr_cei;
    }

    public void setNr_ie(String nr_ie) {
        this.nr_ie = nr_ie;
    }

    public void setNr_im(String nr_im) {
        this.nr_im = nr_im;
    }

    public void setDs_rua(String ds_rua) {
        this.ds_rua = ds_rua;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setDs_bairro(String ds_bairro) {
        this.ds_bairro = ds_bairro;
    }

    public void setDs_cep(String ds_cep) {
        this.ds_cep = ds_cep;
    }

    public void setDs_cidade(String ds_cidade) {
        this.ds_cidade = ds_cidade;
    }

    public void setDs_uf(String ds_uf) {
        this.ds_uf = ds_uf;
    }

    public void setNr_telefone(String nr_telefone) {
        this.nr_telefone = nr_telefone;
    }

    public void setDs_email(String ds_email) {
        this.ds_email = ds_email;
    }

    public void setDs_site(String ds_site) {
        this.ds_site = ds_site;
    }

    public void setTpRelatorio(String tpRelatorio) {
        this.tpRelatorio = tpRelatorio;
    }

    public String getFlSuporte() {
        return flSuporte;
    }

    public void setFlSuporte(String flSuporte) {
        this.flSuporte = flSuporte;
    }
}
