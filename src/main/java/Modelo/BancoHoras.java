/*
 * Serializable record pairing cdFuncionario with a cdBancoHoras code, a double qtHoras, a dtCompra
 * Date and a tipo string, with one getter and setter per field and no checks.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class BancoHoras implements Serializable {
	private int cdFuncionario;
	private int cdBancoHoras;
	private double qtHoras;
	private Date dtCompra;
	private String tipo;

	public int getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(int cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public int getCdBancoHoras() {
		return cdBancoHoras;
	}

	public void setCdBancoHoras(int cdBancoHoras) {
		this.cdBancoHoras = cdBancoHoras;
	}

	public double getQtHoras() {
		return qtHoras;
	}

	/**
	 * Stored as a double, so a value such as 1.5 keeps its fraction, and any sign is accepted as
	 * given.
	 */
	public void setQtHoras(double qtHoras) {
		this.qtHoras = qtHoras;
	}

	public Date getDtCompra() {
		return dtCompra;
	}

	public void setDtCompra(Date dtCompra) {
		this.dtCompra = dtCompra;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

}
