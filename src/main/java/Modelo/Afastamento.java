/*
 * Holds one serializable record of plain fields: cdFuncionario, a justificativa code and text, a
 * dtInicial and dtFinal Date, two type strings and an int miAfastado. Each field is read and
 * written only through its own getter and setter, and no setter checks its value, so nothing here
 * ensures dtInicial comes before dtFinal.
 */
package Modelo;

import java.io.Serializable;
import java.util.Date;

public class Afastamento implements Serializable {
	/**
	 * Primitive ints start at 0, so a record whose codes were never set reports 0 rather than
	 * null.
	 */
	private int cdAfastamento, cdFuncionario, cdJustificativa;
	private String dsJustificativa;
	private Date dtInicial, dtFinal;
	private String tpAfastamento;
	private int miAfastado;
	private String tpJustificativa;

	public String getDsJustificativa() {
		return dsJustificativa;
	}

	public void setDsJustificativa(String dsJustificativa) {
		this.dsJustificativa = dsJustificativa;
	}

	public int getCdAfastamento() {
		return cdAfastamento;
	}

	public int getCdFuncionario() {
		return cdFuncionario;
	}

	public int getCdJustificativa() {
		return cdJustificativa;
	}

	/**
	 * Returns the stored Date reference itself, not a copy, so changing the result also changes
	 * this record; getDtInicial behaves the same way.
	 */
	public Date getDtFinal() {
		return dtFinal;
	}

	public Date getDtInicial() {
		return dtInicial;
	}

	public int getMiAfastado() {
		return miAfastado;
	}

	public String getTpAfastamento() {
		return tpAfastamento;
	}

	public void setCdAfastamento(int cdAfastamento) {
		this.cdAfastamento = cdAfastamento;
	}

	public void setCdFuncionario(int cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdJustificativa(int cdJustificativa) {
		this.cdJustificativa = cdJustificativa;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	public void setMiAfastado(int miAfastado) {
		this.miAfastado = miAfastado;
	}

	public void setTpAfastamento(String tpAfastamento) {
		this.tpAfastamento = tpAfastamento;
	}

	public String getTpJustificativa() {
		return tpJustificativa;
	}

	public void setTpJustificativa(String tpJustificativa) {
		this.tpJustificativa = tpJustificativa;
	}
}
