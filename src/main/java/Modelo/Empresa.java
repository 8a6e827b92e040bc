package Modelo;

import java.io.Serializable;

public class Empresa implements Serializable {

    private int cd_empresa;
    private String codigo;
    private String nm_empresa;
    private String tpIdentificador;
    private String dsIdentificador;
    private String nr_cei;
    private String nr_ie;
    private String nr_im;
    private String ds_rua;
    private String numero;
    private String ds_bairro;
    private String ds_cep;
    private String ds_cidade;
    private String ds_uf;
    private String nr_telefone;
    private String ds_email;
    private String ds_site;
    private String tpRelatorio;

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
}
