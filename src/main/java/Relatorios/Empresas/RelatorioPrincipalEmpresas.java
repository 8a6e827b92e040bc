/*
 * Report row bean for a company's header data: thirteen text fields with plain accessors, each
 * null until set. Unlike Empresa, it is not Serializable and keeps no numeric key or report type,
 * so copying between the two must be done field by field by the caller.
 */
package Relatorios.Empresas;


public class RelatorioPrincipalEmpresas {

    private String nome;
    private String rua;
    private String bairro;
    /**
     * numero and cep are text, so leading zeros survive.
     */
    private String numero;
    private String cep;
    private String cidade;
    private String uf;
    /**
     * cnpj is plain text with no format check; whatever string the caller sets is returned as is.
     */
    private String cnpj;
    private String fone;
    private String site;
    private String ie;
    private String im;
    private String email;

    /**
     * Getters return the stored strings unchanged, null included.
     */
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getRua() {
        return rua;
    }

    public void setRua(String rua) {
        this.rua = rua;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
