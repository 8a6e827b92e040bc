package Modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializable user record. The permission list starts empty, so getPermissoes returns null only
 * after setPermissoes(null), or on a copy made from such a user.
 */
public class Usuario implements Serializable {

    private int cd_usuario;
    private int cd_empresa;
    private String nome_completo;
    private String nr_telefone;
    private String nr_ramal;
    private String nr_celular;
    private String email;
    private int situacao;
    private String nm_usuario;
    private String ds_senha;
    private ArrayList permissoes = new ArrayList();
    private Date dtUltimoLogin;
    private Date dtCadastrado;
    private String st_horario_verao;

    public Usuario() {
    }

    public void setDtUltimoLogin(Date dtUltimoLogin) {
        this.dtUltimoLogin = dtUltimoLogin;
    }

    public void setDtCadastrado(Date dtCadastrado) {
        this.dtCadastrado = dtCadastrado;
    }

    
    public ArrayList getPermissoes() {
        return permissoes;
    }

    public Date getDtUltimoLogin() {
        return dtUltimoLogin;
    }

    public Date getDtCadastrado() {
        return dtCadastrado;
    }

    /**
     * The permission list is copied into a new ArrayList, so adding or replacing entries on the
     * copy leaves the source unchanged. The list elements and both Date fields stay the same
     * objects as in the source. A null list stays null.
     */
    public Usuario(Usuario usuario) {
        this.cd_usuario = usuario.getCd_usuario();
        this.cd_empresa = usuario.getCd_empresa();
        this.nome_completo = usuario.getNome_completo();
        this.nr_telefone = usuario.getNr_telefone();
        this.nr_ramal = usuario.getNr_ramal();
        this.nr_celular = usuario.getNr_celular();
        this.email = usuario.getEmail();
        this.situacao = usuario.getSituacao();
        this.nm_usuario = usuario.getNm_usuario();
        this.ds_senha = usuario.getDs_senha();
        this.permissoes = usuario.getPermissoes() != null ? new ArrayList(usuario.getPermissoes()) : null;
        this.dtUltimoLogin = usuario.getDtUltimoLogin();
        this.dtCadastrado = usuario.getDtCadastrado();
        this.st_horario_verao = usuario.getSt_horario_verao();
    }

    /**
     * Get the value of cd_usuario
     *
     * @return the value of cd_usuario
     */
    public int getCd_usuario() {
        return cd_usuario;
    }

    public void setCd_empresa(int cd_empresa) {
        this.cd_empresa = cd_empresa;
    }

    public int getCd_empresa() {
        return cd_empresa;
    }

    /**
     * Get the value of ds_senha
     *
     * @return the value of ds_senha
     */
    public String getDs_senha() {
        return ds_senha;
    }

    /**
     * Get the value of nm_usuario
     *
     * @return the value of nm_usuario
     */
    public String getNm_usuario() {
        return nm_usuario;
    }

    /**
     * Get the value of nome_completo
     *
     * @return the value of nome_completo
     */
    public String getNome_completo() {
        return nome_completo;
    }

    /**
     * Get the value of nr_celular
     *
     * @return the value of nr_celular
     */
    public String getNr_celular() {
        return nr_celular;
    }

    /**
     * Get the value of nr_ramal
     *
     * @return the value of nr_ramal
     */
    public String getNr_ramal() {
        return nr_ramal;
    }

    /**
     * Get the value of nr_telefone
     *
     * @return the value of nr_telefone
     */
    public String getNr_telefone() {
        return nr_telefone;
    }

    /**
     * Get the value at the specified index
     *
     * @param indice the index of the value to get
     * @return the value at the specified index
     */
    public String getPermissoes(int indice) {
        // Each element is cast to String, so an element of another type throws ClassCastException
        // here. An index outside the list throws IndexOutOfBoundsException.
        return (String) this.getPermissoes().get(indice);
    }

    /**
     * Joins the permissions in list order with no separator. An empty list gives an empty string,
     * and a null list throws NullPointerException.
     */
    public String convertePermissoes() {
        String permissoesConvertida = "";
        for (int i = 0; i < this.getPermissoes().size(); i++) {
            permissoesConvertida += this.getPermissoes().get(i);
        }
        return permissoesConvertida;
    }

    /**
     * Get the value of situacao
     *
     * @return the value of situacao
     */
    public int getSituacao() {
        return situacao;
    }

    /**
     * Set the value of cd_usuario
     *
     * @param cd_usuario new value of cd_usuario
     */
    public void setCd_usuario(int cd_usuario) {
        this.cd_usuario = cd_usuario;
    }


    /**
     * Set the value of ds_senha
     *
     * @param ds_senha new value of ds_senha
     */
    public void setDs_senha(String ds_senha) {
        this.ds_senha = ds_senha;
    }

    /**
     * Set the value of nm_usuario
     *
     * @param nm_usuario new value of nm_usuario
     */
    public void setNm_usuario(String nm_usuario) {
        this.nm_usuario = nm_usuario;
    }

    /**
     * Set the value of nome_completo
     *
     * @param nome_completo new value of nome_completo
     */
    public void setNome_completo(String nome_completo) {
        this.nome_completo = nome_completo;
    }

    /**
     * Set the value of nr_celular
     *
     * @param nr_celular new value of nr_celular
     */
    public void setNr_celular(String nr_celular) {
        this.nr_celular = nr_celular;
    }

    /**
     * Set the value of nr_ramal
     *
     * @param nr_ramal new value of nr_ramal
     */
    public void setNr_ramal(String nr_ramal) {
        this.nr_ramal = nr_ramal;
    }

    /**
     * Set the value of nr_telefone
     *
     * @param nr_telefone new value of nr_telefone
     */
    public void setNr_telefone(String nr_telefone) {
        this.nr_telefone = nr_telefone;
    }

    
   
    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show up here.
     * Null is accepted.
     */
    public void setPermissoes(ArrayList lista) {
        permissoes = lista;
    }
    
    /**
     * Replaces an existing entry only. indice must be below the current size, because set never
     * grows the list.
     */
    public void alteraPermissoes(String valor, int indice) {
        this.getPermissoes().set(indice, valor);
    }

    /**
     * Set the value of situacao
     *
     * @param situacao new value of situacao
     */
    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "Usuario{" + "cd_usuario=" + cd_usuario + ", cd_empresa=" + cd_empresa + ", nome_completo=" + nome_completo + ", nr_telefone=" + nr_telefone + ", nr_ramal=" + nr_ramal + ", nr_celular=" + nr_celular + ", email=" + email + ", situacao=" + situacao + ", nm_usuario=" + nm_usuario + ", ds_senha=" + ds_senha + ", dtUltimoLogin=" + dtUltimoLogin + ", dtCadastrado=" + dtCadastrado + ", st_horario_verao=" + st_horario_verao + '}';
    }

    /**
     * @return the st_horario_verao
     */
    public String getSt_horario_verao() {
        return st_horario_verao;
    }

    /**
     * @param st_horario_verao the st_horario_verao to set
     */
    public void setSt_horario_verao(String st_horario_verao) {
        this.st_horario_verao = st_horario_verao;
    }
    
}
