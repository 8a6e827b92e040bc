/*
 * Holds the status returned by PontoAllG3.getStatus: memory use and health of the MT and MRP
 * stores, paper roll figures, record counts, the nsr value, the device clock, the daylight-saving
 * settings, and a nested PontoAllG3Monitor of component flags. The 22 fields carry @Parameter
 * numbers 1 to 22 in declaration order. Getters and setters store and return values with no
 * validation, and toString returns an empty string.
 */
package device.pontoallg3;

import java.util.Date;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllG3Status {
	
	/**
	 * Args 1 to 3 and 4 to 6 form the same triple for MT and for MRP: an int memory figure, a full
	 * flag and a bad-block count. The full flags share their names with the MT_CHEIA and MRP_CHEIA
	 * codes in PontoAllG3Exception.
	 */
	@Parameter(arg=1)
	private int memoriaMT;
	
	@Parameter(arg=2)
	private boolean MTcheia;
	
	@Parameter(arg=3)
	private int badBlocksMT;
	
	@Parameter(arg=4)
	private int memoriaMRP;

	@Parameter(arg=5)
	private boolean MRPcheia;

	@Parameter(arg=6)
	private int badBlocksMRP;

	/**
	 * bobina, tamanhoBobina and statusPapel are raw ints, and nothing here defines their units or
	 * which status values are possible.
	 */
	@Parameter(arg=7)
	private int bobina;

	@Parameter(arg=8)
	private int tamanhoBobina;

	@Parameter(arg=9)
	private int statusPapel;

	/**
	 * Counts 10 to 15 line up with the record kinds the PontoAllG3 interface manages: employees,
	 * fingerprints, RFID cards, optical cards, passwords and users.
	 */
	@Parameter(arg=10)
	private int qtdeFuncionarios;

	@Parameter(arg=11)
	private int qtdeDigitais;

	@Parameter(arg=12)
	private int qtdeCartoesRFID;

	@Parameter(arg=13)
	private int qtdeCartoesOpticos;

	@Parameter(arg=14)
	private int qtdeSenhas;

	@Parameter(arg=15)
	private int qtdeUsuarios;

	@Parameter(arg=16)
	private int nsr;

	@Parameter(arg=17)
	private Date time;

	/**
	 * Args 18 to 21 hold the daylight-saving state: whether automatic adjustment is on, whether it
	 * is in effect, and the start and end Dates, which are the same pair setHorarioVerao takes.
	 */
	@Parameter(arg=18)
	private boolean ajusteAutomaticoHorarioVerao;

	@Parameter(arg=19)
	private boolean emHorarioVerao;

	@Parameter(arg=20)
	private Date inicioHorarioVerao;

	@Parameter(arg=21)
	private Date fimHorarioVerao;
	
	@Parameter(arg=22)
	private PontoAllG3Monitor monitor;

	public int getMemoriaMT() {
		return memoriaMT;
	}

	public void setMemoriaMT(int memoriaMT) {
		this.memoriaMT = memoriaMT;
	}

	public boolean isMTcheia() {
		return MTcheia;
	}

	/**
	 * The field name begins with a capital letter, so the lower-case parameter mTcheia does not
	 * shadow it and the assignment needs no this. prefix. setMRPcheia works the same way.
	 */
	public void setMTcheia(boolean mTcheia) {
		MTcheia = mTcheia;
	}

	public int getBadBlocksMT() {
		return badBlocksMT;
	}

	public void setBadBlocksMT(int badBlocksMT) {
		this.badBlocksMT = badBlocksMT;
	}

	public int getMemoriaMRP() {
		return memoriaMRP;
	}

	public void setMemoriaMRP(int memoriaMRP) {
		this.memoriaMRP = memoriaMRP;
	}

	public boolean isMRPcheia() {
		return MRPcheia;
	}

	public void setMRPcheia(boolean mRPcheia) {
		MRPcheia = mRPcheia;
	}

	public int getBadBlocksMRP() {
		return badBlocksMRP;
	}

	public void setBadBlocksMRP(int badBlocksMRP) {
		this.badBlocksMRP = badBlocksMRP;
	}

	public int getBobina() {
		return bobina;
	}

	public void setBobina(int bobina) {
		this.bobina = bobina;
	}

	public int getTamanhoBobina() {
		return tamanhoBobina;
	}

	public void setTamanhoBobina(int tamanhoBobina) {
		this.tamanhoBobina = tamanhoBobina;
	}

	public int getStatusPapel() {
		return statusPapel;
	}

	public void setStatusPapel(int statusPapel) {
		this.statusPapel = statusPapel;
	}

	public int getQtdeFuncionarios() {
		return qtdeFuncionarios;
	}

	public void setQtdeFuncionarios(int qtdeFuncionarios) {
		this.qtdeFuncionarios = qtdeFuncionarios;
	}

	public int getQtdeDigitais() {
		return qtdeDigitais;
	}

	public void setQtdeDigitais(int qtdeDigitais) {
		this.qtdeDigitais = qtdeDigitais;
	}

	public int getQtdeCartoesRFID() {
		return qtdeCartoesRFID;
	}

	public void setQtdeCartoesRFID(int qtdeCartoesRFID) {
		this.qtdeCartoesRFID = qtdeCartoesRFID;
	}

	public int getQtdeCartoesOpticos() {
		return qtdeCartoesOpticos;
	}

	public void setQtdeCartoesOpticos(int qtdeCartoesOpticos) {
		this.qtdeCartoesOpticos = qtdeCartoesOpticos;
	}

	public int getQtdeSenhas() {
		return qtdeSenhas;
	}

	public void setQtdeSenhas(int qtdeSenhas) {
		this.qtdeSenhas = qtdeSenhas;
	}

	public int getQtdeUsuarios() {
		return qtdeUsuarios;
	}

	public void setQtdeUsuarios(int qtdeUsuarios) {
		this.qtdeUsuarios = qtdeUsuarios;
	}

	public int getNsr() {
		return nsr;
	}

	public void setNsr(int nsr) {
		this.nsr = nsr;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public boolean isAjusteAutomaticoHorarioVerao() {
		return ajusteAutomaticoHorarioVerao;
	}

	public void setAjusteAutomaticoHorarioVerao(boolean ajusteAutomaticoHorarioVerao) {
		this.ajusteAutomaticoHorarioVerao = ajusteAutomaticoHorarioVerao;
	}

	public boolean isEmHorarioVerao() {
		return emHorarioVerao;
	}

	public void setEmHorarioVerao(boolean emHorarioVerao) {
		this.emHorarioVerao = emHorarioVerao;
	}

	public Date getInicioHorarioVerao() {
		return inicioHorarioVerao;
	}

	public void setInicioHorarioVerao(Date inicioHorarioVerao) {
		this.inicioHorarioVerao = inicioHorarioVerao;
	}

	public Date getFimHorarioVerao() {
		return fimHorarioVerao;
	}

	public void setFimHorarioVerao(Date fimHorarioVerao) {
		this.fimHorarioVerao = fimHorarioVerao;
	}

	public PontoAllG3Monitor getMonitor() {
		return monitor;
	}

	public void setMonitor(PontoAllG3Monitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public String toString() {
		return "";
	}

	
}
