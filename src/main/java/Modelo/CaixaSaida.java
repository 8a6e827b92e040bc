/*
 * Serializable record for one cdCaixaSaida entry: dsLabel, dsModelo, dsSerial, dsExcecao and
 * nmColetor strings plus a dtSaida Date. Each field has a plain getter and setter that do no
 * checks.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class CaixaSaida implements Serializable {

	/**
	 * Primitive int, so a record that was never given a code reports 0 rather than null.
	 */
	private int cdCaixaSaida;
	private String dsLabel;
	private String dsModelo;
	private Date dtSaida;
	private String dsSerial;
	private String dsExcecao;
	private String nmColetor;

	/**
	 * Hands back the same Date object passed to setDtSaida, so changes made through it also show
	 * up in this record.
	 */
	public Date getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(Date dtSaida) {
		this.dtSaida = dtSaida;
	}

	public String getDsSerial() {
		return dsSerial;
	}

	public void setDsSerial(String dsSerial) {
		this.dsSerial = dsSerial;
	}

	public int getCdCaixaSaida() {
		return cdCaixaSaida;
	}

	public void setCdCaixaSaida(int cdCaixaSaida) {
		this.cdCaixaSaida = cdCaixaSaida;
	}

	public String getDsLabel() {
		return dsLabel;
	}

	public void setDsLabel(String dsLabel) {
		this.dsLabel = dsLabel;
	}

	public String getDsModelo() {
		return dsModelo;
	}

	public void setDsModelo(String dsModelo) {
		this.dsModelo = dsModelo;
	}

	public String getDsExcecao() {
		return dsExcecao;
	}

	public void setDsExcecao(String dsExcecao) {
		this.dsExcecao = dsExcecao;
	}

	public String getNmColetor() {
		return nmColetor;
	}

	public void setNmColetor(String nmColetor) {
		this.nmColetor = nmColetor;
	}
	
	
	

}
