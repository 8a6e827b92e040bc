package device.model;

import java.io.Serializable;

/**
 * Plain Serializable holder of counts, capacities and settings. Every field starts at zero, false
 * or null until its setter runs, and no setter checks its value.
 */
public class StatusDTO implements Serializable{

	/**
	 * Counts are plain ints with no bound against the capacities below. Nothing here keeps
	 * qtdeDigitais within capacidadeDigital or qtdeCartoesOpticos within capacidadeOptico.
	 */
	private int qtdeFuncionarios;
	private int qtdeDigitais;
	private int qtdeCartoesRFID;
	private int qtdeCartoesOpticos;
	private int qtdeSenhas;

	private int memoriaLivre;

	/**
	 * Kept as a boolean, while the related settings below are strings. No conversion between the
	 * two forms happens in this class.
	 */
	private boolean emHorarioVerao;

	/**
	 * These settings are stored exactly as given. This class never parses or validates them, so a
	 * null or malformed value passes through unchanged.
	 */
	private String ajusteAutomatico;
	private String utilizaHv;
	private String hvInicio;
	private String hvFim;

	private String modelo;
	private String tpBio;

	/**
	 * The two capacities drive isOptico and isBio. A value of zero or less means that reader type
	 * is treated as absent.
	 */
	private int capacidadeDigital;
	private int capacidadeOptico;

	/**
	 * @return the qtdeFuncionarios
	 */
	public int getQtdeFuncionarios() {
		return qtdeFuncionarios;
	}

	/**
	 * @param qtdeFuncionarios
	 *            the qtdeFuncionarios to set
	 */
	public void setQtdeFuncionarios(int qtdeFuncionarios) {
		this.qtdeFuncionarios = qtdeFuncionarios;
	}

	/**
	 * @return the qtdeDigitais
	 */
	public int getQtdeDigitais() {
		return qtdeDigitais;
	}

	/**
	 * @param qtdeDigitais
	 *            the qtdeDigitais to set
	 */
	public void setQtdeDigitais(int qtdeDigitais) {
		this.qtdeDigitais = qtdeDigitais;
	}

	/**
	 * @return the qtdeCartoesRFID
	 */
	public int getQtdeCartoesRFID() {
		return qtdeCartoesRFID;
	}

	/**
	 * @param qtdeCartoesRFID
	 *            the qtdeCartoesRFID to set
	 */
	public void setQtdeCartoesRFID(int qtdeCartoesRFID) {
		this.qtdeCartoesRFID = qtdeCartoesRFID;
	}

	/**
	 * @return the qtdeCartoesOpticos
	 */
	public int getQtdeCartoesOpticos() {
		return qtdeCartoesOpticos;
	}

	/**
	 * @param qtdeCartoesOpticos
	 *            the qtdeCartoesOpticos to set
	 */
	public void setQtdeCartoesOpticos(int qtdeCartoesOpticos) {
		this.qtdeCartoesOpticos = qtdeCartoesOpticos;
	}

	/**
	 * @return the qtdeSenhas
	 */
	public int getQtdeSenhas() {
		return qtdeSenhas;
	}

	/**
	 * @param qtdeSenhas
	 *            the qtdeSenhas to set
	 */
	public void setQtdeSenhas(int qtdeSenhas) {
		this.qtdeSenhas = qtdeSenhas;
	}

	/**
	 * @return the memoriaLivre
	 */
	public int getMemoriaLivre() {
		return memoriaLivre;
	}

	/**
	 * @param memoriaLivre
	 *            the memoriaLivre to set
	 */
	public void setMemoriaLivre(int memoriaLivre) {
		this.memoriaLivre = memoriaLivre;
	}

	/**
	 * @return the emHorarioVerao
	 */
	public boolean isEmHorarioVerao() {
		return emHorarioVerao;
	}

	/**
	 * @param emHorarioVerao
	 *            the emHorarioVerao to set
	 */
	public void setEmHorarioVerao(boolean emHorarioVerao) {
		this.emHorarioVerao = emHorarioVerao;
	}

	/**
	 * @return the ajusteAutomatico
	 */
	public String getAjusteAutomatico() {
		return ajusteAutomatico;
	}

	/**
	 * @param ajusteAutomatico
	 *            the ajusteAutomatico to set
	 */
	public void setAjusteAutomatico(String ajusteAutomatico) {
		this.ajusteAutomatico = ajusteAutomatico;
	}

	/**
	 * @return the utilizaHv
	 */
	public String getUtilizaHv() {
		return utilizaHv;
	}

	/**
	 * @param utilizaHv
	 *            the utilizaHv to set
	 */
	public void setUtilizaHv(String utilizaHv) {
		this.utilizaHv = utilizaHv;
	}

	/**
	 * @return the hvInicio
	 */
	public String getHvInicio() {
		return hvInicio;
	}

	/**
	 * @param hvInicio
	 *            the hvInicio to set
	 */
	public void setHvInicio(String hvInicio) {
		this.hvInicio = hvInicio;
	}

	/**
	 * @return the hvFim
	 */
	public String getHvFim() {
		return hvFim;
	}

	/**
	 * @param hvFim
	 *            the hvFim to set
	 */
	public void setHvFim(String hvFim) {
		this.hvFim = hvFim;
	}

	/**
	 * @return the modelo
	 */
	public String getModelo() {
		return modelo;
	}

	/**
	 * @param modelo
	 *            the modelo to set
	 */
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	/**
	 * @return the capacidadeDigital
	 */
	public int getCapacidadeDigital() {
		return capacidadeDigital;
	}

	/**
	 * @param capacidadeDigital
	 *            the capacidadeDigital to set
	 */
	public void setCapacidadeDigital(int capacidadeDigital) {
		this.capacidadeDigital = capacidadeDigital;
	}

	/**
	 * @return the capacidadeOptico
	 */
	public int getCapacidadeOptico() {
		return capacidadeOptico;
	}

	/**
	 * @param capacidadeOptico
	 *            the capacidadeOptico to set
	 */
	public void setCapacidadeOptico(int capacidadeOptico) {
		this.capacidadeOptico = capacidadeOptico;
	}

	/**
	 * True only for a positive optical capacity. The card count is not consulted, so a device with
	 * capacity but no cards still counts as optical.
	 */
	public boolean isOptico() {
		return getCapacidadeOptico() > 0;
	}

	/**
	 * Inferred from a positive fingerprint capacity alone, independent of qtdeDigitais and tpBio.
	 */
	public boolean isBio() {
		return getCapacidadeDigital() > 0;
	}

	/**
	 * @return the tpBio
	 */
	public String getTpBio() {
		return tpBio;
	}

	/**
	 * @param tpBio
	 *            the tpBio to set
	 */
	public void setTpBio(String tpBio) {
		this.tpBio = tpBio;
	}
}
