/*
 * Carries a flat set of server settings and status values as one Serializable bean: database
 * location and credentials, port numbers, timeouts, version and update flags, backup storage
 * details and last-backup results. Every field is read and written only through its own getter and
 * setter. There is no validation, conversion or default except the backups list, so each value is
 * exactly what the last caller stored. Because the class is Serializable, an instance can be
 * written as a single object and read back with all these fields, including its list of Backup
 * entries.
 */
package Modelo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and streams written before the change will no
 * longer deserialize into the new class.
 */
public class Informacoes52 implements Serializable {

    private String dirBanco;
    private String ipBanco;
    /**
     * Most port values are kept as String, unlike portaEquipamento below, which is an int. Callers
     * must parse these before use, and a non-numeric value passes through this class unchecked.
     */
    private String portaBanco;
    private String usuarioBanco;
    private String senhaBanco;
    private String portaRmi;
    private String portaRelogio;
    /**
     * Four timeouts share one declaration and are 0 until set. The class records no unit, so the
     * unit is whatever the code that sets and reads them agrees on.
     */
    private int timeoutVerificaConexao, timeoutEntregaCaixaSaida, timeoutEsperaVerificaConexao, timeoutEsperaCaixaSaida;
    private String conectadoBancoDados;
    private String versaoProgServidor;
    private int cdRelatorio;
    private String enderecoDocumentacao;
    private String enderecoAtualizacao;
    private int portaEquipamento;
    private String ipServidor;
    private String novaVersao;
    /**
     * These update switches are Strings, not booleans, so their meaning rests on the exact text
     * the writer stores; each is null when never set.
     */
    private String desativarAtualizacao;
    private String forcarAtualizacao;
    /**
     * Starts as an empty list, so getBackups returns a non-null list on a fresh instance.
     */
    private ArrayList<Backup> backups = new ArrayList<Backup>();
    private int nrArmazenamento;
    private String dirArmazenamento;
    /**
     * Status and message of the last backup are kept as pairs, one for the plain backup and one
     * for the Nuvem variant further down. The accessor names repeat the field names exactly
     * (stUltBakcup, stUltBakcupNuvem), so reflective or property-name lookups must use that
     * spelling.
     */
    private String stUltBakcup;
    private String msgUltBackup;
    private String stUltBakcupNuvem;
    private String msgUltBackupNuvem;
    private String ipServidorGcc;
    private String portaGcc;

    public String getMsgUltBackup() {
	    return msgUltBackup;
    }

    public String getStUltBakcup() {
	    return stUltBakcup;
    }

    public void setMsgUltBackup(String msgUltBackup) {
	    this.msgUltBackup = msgUltBackup;
    }

    public void setStUltBakcup(String stUltBakcup) {
	    this.stUltBakcup = stUltBakcup;
    }

    public String getDirArmazenamento() {
	    return dirArmazenamento;
    }

    public int getNrArmazenamento() {
	    return nrArmazenamento;
    }

    public void setDirArmazenamento(String dirArmazenamento) {
	    this.dirArmazenamento = dirArmazenamento;
    }

    public void setNrArmazenamento(int nrArmazenamento) {
	    this.nrArmazenamento = nrArmazenamento;
    }

    public String getDirBanco() {
        return dirBanco;
    }

    public String getIpBanco() {
        return ipBanco;
    }

    public String getPortaBanco() {
        return portaBanco;
    }

    public String getPortaRmi() {
        return portaRmi;
    }

    public String getSenhaBanco() {
        return senhaBanco;
    }

    public String getUsuarioBanco() {
        return usuarioBanco;
    }

    public void setDirBanco(String dirBanco) {
        this.dirBanco = dirBanco;
    }

    public void setIpBanco(String ipBanco) {
        this.ipBanco = ipBanco;
    }

    public void setPortaBanco(String portaBanco) {
        this.portaBanco = portaBanco;
    }

    public void setPortaRmi(String portaRmi) {
        this.portaRmi = portaRmi;
    }

    public void setSenhaBanco(String senhaBanco) {
        this.senhaBanco = senhaBanco;
    }

    public void setUsuarioBanco(String usuarioBanco) {
        this.usuarioBanco = usuarioBanco;
    }

    public int getTimeoutVerificaConexao() {
        return timeoutVerificaConexao;
    }

    public void setTimeoutVerificaConexao(int timeoutVerificaConexao) {
        this.timeoutVerificaConexao = timeoutVerificaConexao;
    }

    public int getTimeoutEntregaCaixaSaida() {
        return timeoutEntregaCaixaSaida;
    }

    public int getTimeoutEsperaCaixaSaida() {
        return timeoutEsperaCaixaSaida;
    }

    public int getTimeoutEsperaVerificaConexao() {
        return timeoutEsperaVerificaConexao;
    }

    public void setTimeoutEntregaCaixaSaida(int timeoutEntregaCaixaSaida) {
        this.timeoutEntregaCaixaSaida = timeoutEntregaCaixaSaida;
    }

    public void setTimeoutEsperaCaixaSaida(int timeoutEsperaCaixaSaida) {
        this.timeoutEsperaCaixaSaida = timeoutEsperaCaixaSaida;
    }

    public void setTimeoutEsperaVerificaConexao(int timeoutEsperaVerificaConexao) {
        this.timeoutEsperaVerificaConexao = timeoutEsperaVerificaConexao;
    }

    public String getPortaRelogio() {
        return portaRelogio;
    }

    public void setPortaRelogio(String portaRelogio) {
        this.portaRelogio = portaRelogio;
    }

    public String getConectadoBancoDados() {
        return conectadoBancoDados;
    }

    public String getVersaoProgServidor() {
        return versaoProgServidor;
    }

    public void setConectadoBancoDados(String conectadoBancoDados) {
        this.conectadoBancoDados = conectadoBancoDados;
    }

    public void setVersaoProgServidor(String versaoProgServidor) {
        this.versaoProgServidor = versaoProgServidor;
    }

    public int getCdRelatorio() {
        return cdRelatorio;
    }

    public void setCdRelatorio(int cdRelatorio) {
        this.cdRelatorio = cdRelatorio;
    }

    public String getEnderecoDocumentacao() {
        return enderecoDocumentacao;
    }

    public void setEnderecoDocumentacao(String enderecoDocumentacao) {
        this.enderecoDocumentacao = enderecoDocumentacao;
    }

    public int getPortaEquipamento() {
        return portaEquipamento;
    }

    public void setPortaEquipamento(int portaEquipamento) {
        this.portaEquipamento = portaEquipamento;
    }

    public String getIpServidor() {
        return ipServidor;
    }

    public void setIpServidor(String ipServidor) {
        this.ipServidor = ipServidor;
    }

    public String getNovaVersao() {
        return novaVersao;
    }

    public void setNovaVersao(String novaVersao) {
        this.novaVersao = novaVersao;
    }

    public String getDesativarAtualizacao() {
        return desativarAtualizacao;
    }

    public void setDesativarAtualizacao(String desativarAtualizacao) {
        this.desativarAtualizacao = desativarAtualizacao;
    }

    public String getIpServidorGcc() {
        return ipServidorGcc;
    }

    public void setIpServidorGcc(String ipServidorGcc) {
        this.ipServidorGcc = ipServidorGcc;
    }

    public String getPortaGcc() {
        return portaGcc;
    }

    public void setPortaGcc(String portaGcc) {
        this.portaGcc = portaGcc;
    }

    public String getEnderecoAtualizacao() {
        return enderecoAtualizacao;
    }

    public void setEnderecoAtualizacao(String enderecoAtualizacao) {
        this.enderecoAtualizacao = enderecoAtualizacao;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's state.
     */
    public ArrayList<Backup> getBackups() {
        return backups;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here. Passing null makes getBackups return null.
     */
    public void setBackups(ArrayList<Backup> backups) {
        this.backups = backups;
    }

    public String getStUltBakcupNuvem() {
        return stUltBakcupNuvem;
    }

    public void setStUltBakcupNuvem(String stUltBakcupNuvem) {
        this.stUltBakcupNuvem = stUltBakcupNuvem;
    }

    public String getMsgUltBackupNuvem() {
        return msgUltBackupNuvem;
    }

    public void setMsgUltBackupNuvem(String msgUltBackupNuvem) {
        this.msgUltBackupNuvem = msgUltBackupNuvem;
    }

    public String getForcarAtualizacao() {
        return forcarAtualizacao;
    }

    public void setForcarAtualizacao(String forcarAtualizacao) {
        this.forcarAtualizacao = forcarAtualizacao;
    }

}
