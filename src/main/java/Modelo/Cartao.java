/*
 * Serializable record linking a cdCartao to cdFuncionario, nmFuncionario, a tag string, a tpCartao
 * string and a cdColetor. Each field has a plain getter and setter.
 */
package Modelo;

import java.io.Serializable;

public class Cartao implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored instances deserialize after rebuilds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -4922552820499631801L;
	/**
	 * "K" and "R" are the same one-letter literals that Coletor.getComTpRfid returns for 125k and
	 * Mifare models.
	 */
	public static final String OPTICO = "O";
	public static final String RFID_MIFARE = "R";
	public static final String RFID_125K = "K";
	
	private int cdCartao;
	private String nmFuncionario;
	private String tag;
	private int cdFuncionario;
	private String tpCartao;
	private int cdColetor;
	
	
	
	public int getCdCartao() {
		return cdCartao;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public String getTag() {
		return tag;
	}

	public void setCdCartao(int cdCartao) {
		this.cdCartao = cdCartao;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public int getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(int cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTpCartao() {
		return tpCartao;
	}

	public void setTpCartao(String tpCartao) {
		this.tpCartao = tpCartao;
	}

	public int getCdColetor() {
		return cdColetor;
	}

	public void setCdColetor(int cdColetor) {
		this.cdColetor = cdColetor;
	}

}
