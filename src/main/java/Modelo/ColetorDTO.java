/*
 * Serializable holder with the same fields as Coletor except tpBio and tpRfid. It can be built
 * empty, from a Coletor, or from another ColetorDTO. The two copying constructors copy different
 * field sets, so what an instance carries depends on which one built it. From a Coletor it gets
 * eighteen settings but no tpColetor, usuRep values or dates; from another ColetorDTO it gets only
 * nine identity fields. getModeloRep repeats Coletor's lookup by dsMarca.
 */
package Modelo;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

public class ColetorDTO implements Serializable {
	private String nmColetor;
	private String dsSerialRep;
	private String dsLicenca;
	private String ipColetor;
	private String tpColetor;
	private int cdEmpresa;
	private int cdColetor;
	private String stAtualizaRelogio;
	private String dsFuso;
	private String ipRelogioAtomico;
	private String horarioVerao;
	private String emHorarioVerao;
	private Date hrColetor;
	private String stCadastraCartao;
	private String portaColetor;
	private String mascara;
	private String ipServidor;
	private String portaServidor;
	private String gateway;
	private String dns;
	private String dsMarca;
	private String dsEndServico;
	/**
	 * hrBaixaAut is a java.sql.Time holding a time of day, while the other moments are
	 * java.util.Date.
	 */
	private Time hrBaixaAut;
	private String flBaixaAut;
	private Date dtUltBaixa;
	private Date dtUltTentativa;
	
	private Date dtHvInicio;
	private Date dtHvFim;	
	private String usuRepCpf;
	private String usuRepSenha;
	private String dsFirmware;

	public ColetorDTO(){
		
	}
	
	/**
	 * Copies eighteen fields: cdColetor, cdEmpresa, dsLicenca, dsSerialRep, nmColetor, ipColetor,
	 * the relogio, fuso and horarioVerao settings, portaColetor, mascara, ipServidor,
	 * portaServidor, gateway, dns, dsMarca and dsEndServico. tpColetor, emHorarioVerao, hrColetor,
	 * stCadastraCartao, the baixa fields and dates, dtHvInicio, dtHvFim, usuRepCpf, usuRepSenha
	 * and dsFirmware stay null. Because dsMarca is copied, getModeloRep on the result looks up the
	 * same number as on the source Coletor. A null argument throws NullPointerException.
	 */
	public ColetorDTO(Coletor coletor){
		setCdColetor(coletor.getCdColetor());
		setCdEmpresa(coletor.getCdEmpresa());
		setDsLicenca(coletor.getDsLicenca());
		setDsSerialRep(coletor.getDsSerialRep());
		setNmColetor(coletor.getNmColetor());
		setIpColetor(coletor.getIpColetor());
		setStAtualizaRelogio(coletor.getStAtualizaRelogio());
		setDsFuso(coletor.getDsFuso());
		setHorarioVerao(coletor.getHorarioVerao());
		setIpRelogioAtomico(coletor.getIpRelogioAtomico());
		setPortaColetor(coletor.getPortaColetor());
		setMascara(coletor.getMascara());
		setIpServidor(coletor.getIpServidor());
		setPortaServidor(coletor.getPortaServidor());
		setGateway(coletor.getGateway());
		setDns(coletor.getDns());
		setDsMarca(coletor.getDsMarca());
		setDsEndServico(coletor.getDsEndServico());
	}
	
  /**
   * Copies the same nine fields as Coletor's copy constructor, including tpColetor and the usuRep
   * values. dsMarca stays null, so set it before calling getModeloRep on the copy.
   */
  public  ColetorDTO(ColetorDTO coletor){
    setCdColetor(coletor.getCdColetor());
    setCdEmpresa(coletor.getCdEmpresa());
    setDsLicenca(coletor.getDsLicenca());
    setIpColetor(coletor.getIpColetor());
    setNmColetor(coletor.getNmColetor());
    setDsSerialRep(coletor.getDsSerialRep());
    setTpColetor(coletor.getTpColetor());
    setUsuRepCpf(coletor.getUsuRepCpf());
    setUsuRepSenha(coletor.getUsuRepSenha());
  }
  
	public String getNmColetor() {
		return nmColetor;
	}
	public void setNmColetor(String nmColetor) {
		this.nmColetor = nmColetor;
	}
	public String getDsSerialRep() {
		return dsSerialRep;
	}
	public void setDsSerialRep(String dsSerial) {
		this.dsSerialRep = dsSerial;
	}
	public String getDsLicenca() {
		return dsLicenca;
	}
	public void setDsLicenca(String dsLicenca) {
		this.dsLicenca = dsLicenca;
	}
	public String getIpColetor() {
		return ipColetor;
	}
	public void setIpColetor(String ipColetor) {
		this.ipColetor = ipColetor;
	}
	public String getTpColetor() {
		return tpColetor;
	}
	public void setTpColetor(String tpColetor) {
		this.tpColetor = tpColetor;
	}
	public int getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(int cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public int getCdColetor() {
		return cdColetor;
	}
	public void setCdColetor(int cdColetor) {
		this.cdColetor = cdColetor;
	}

	public String getStAtualizaRelogio() {
		return stAtualizaRelogio;
	}

	public void setStAtualizaRelogio(String stAtualizaRelogio) {
		this.stAtualizaRelogio = stAtualizaRelogio;
	}

	public String getDsFuso() {
		return dsFuso;
	}

	public void setDsFuso(String dsFuso) {
		this.dsFuso = dsFuso;
	}

	public String getIpRelogioAtomico() {
		return ipRelogioAtomico;
	}

	public void setIpRelogioAtomico(String ipRelogioAtomico) {
		this.ipRelogioAtomico = ipRelogioAtomico;
	}

	public String getHorarioVerao() {
		return horarioVerao;
	}

	public void setHorarioVerao(String horarioVerao) {
		this.horarioVerao = horarioVerao;
	}

	/**
	 * Returns the stored Date itself, as the other Date getters do, so a caller that modifies the
	 * result also modifies this object.
	 */
	public Date getHrColetor() {
		return hrColetor;
	}

	public void setHrColetor(Date hrColetor) {
		this.hrColetor = hrColetor;
	}

	public String getStCadastraCartao() {
		return stCadastraCartao;
	}

	public void setStCadastraCartao(String stCadastraCartao) {
		this.stCadastraCartao = stCadastraCartao;
	}

	public String getPortaColetor() {
		return portaColetor;
	}

	public void setPortaColetor(String portaColetor) {
		this.portaColetor = portaColetor;
	}

	public String getMascara() {
		return mascara;
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public String getIpServidor() {
		return ipServidor;
	}

	public void setIpServidor(String ipServidor) {
		this.ipServidor = ipServidor;
	}

	public String getPortaServidor() {
		return portaServidor;
	}

	public void setPortaServidor(String portaServidor) {
		this.portaServidor = portaServidor;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getDsMarca() {
		return dsMarca;
	}

	public void setDsMarca(String dsMarca) {
		this.dsMarca = dsMarca;
	}

	public Date getDtUltBaixa() {
		return dtUltBaixa;
	}

	public void setDtUltBaixa(Date dtUltBaixa) {
		this.dtUltBaixa = dtUltBaixa;
	}

	public String getFlBaixaAut() {
		return flBaixaAut;
	}

	public void setFlBaixaAut(String flBaixaAut) {
		this.flBaixaAut = flBaixaAut;
	}

	public Time getHrBaixaAut() {
		return hrBaixaAut;
	}

	public void setHrBaixaAut(Time hrBaixaAut) {
		this.hrBaixaAut = hrBaixaAut;
	}
	
	/**
	 * Same format as Coletor.toString: nmColetor, " - ", ipColetor, with "null" for an unset
	 * field.
	 */
	@Override
	public String toString(){
		
		return (this.getNmColetor() + " - " + this.getIpColetor());
		
	}

	public String getEmHorarioVerao() {
		return emHorarioVerao;
	}

	public void setEmHorarioVerao(String emHorarioVerao) {
		this.emHorarioVerao = emHorarioVerao;
	}

	public String getDsEndServico() {
		return dsEndServico;
	}

	public void setDsEndServico(String dsEndServico) {
		this.dsEndServico = dsEndServico;
	}

	public Date getDtUltTentativa() {
		return dtUltTentativa;
	}

	public void setDtUltTentativa(Date dtUltTentativa) {
		this.dtUltTentativa = dtUltTentativa;
	}

	public String getUsuRepCpf() {
    return usuRepCpf;
  }

  public void setUsuRepCpf(String usuRepCpf) {
    this.usuRepCpf = usuRepCpf;
  }

  public String getUsuRepSenha() {
    return usuRepSenha;
  }

  public void setUsuRepSenha(String usuRepSenha) {
    this.usuRepSenha = usuRepSenha;
  }

  public Date getDtHvInicio() {
		return dtHvInicio;
	}

	public void setDtHvInicio(Date dtHvInicio) {
		this.dtHvInicio = dtHvInicio;
	}

	public Date getDtHvFim() {
		return dtHvFim;
	}

	public void setDtHvFim(Date dtHvFim) {
		this.dtHvFim = dtHvFim;
	}
	
	/**
	 * Same linear scan as Coletor.getModeloRep: returns the first entry whose getNumeroSGP equals
	 * the parsed dsMarca, else null. A null or non-numeric dsMarca throws NumberFormatException
	 * once the list has at least one entry.
	 */
	public ModelosRep getModeloRep(){
		for (ModelosRep modelo : ModelosRep.getInstance().getLista()) {
			if(modelo.getNumeroSGP() == Integer.valueOf(getDsMarca()).intValue())
				return modelo;
		}
			 
		return null;
	}

	public String getDsFirmware() {
		return dsFirmware;
	}

	public void setDsFirmware(String dsFirmware) {
		this.dsFirmware = dsFirmware;
	}
}
