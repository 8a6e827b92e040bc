/*
 * Holds the identification of a TCP/IP adapter as a @RemoteObject: product name, model, serial,
 * version, build, host name and a nested PontoAllNetwork. The fields carry @Parameter arg indexes
 * 1 through 7 with no gaps. PontoAllDescriptor carries one instance as its own seventh parameter.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class AdaptadorTCPIP {
	
	@Parameter(arg = 1)
	private String nomeProduto;
	
	@Parameter(arg = 2)
	private String modelo;
	
	@Parameter(arg = 3)
	private String serial;
	
	@Parameter(arg = 4)
	private String versao;
	
	@Parameter(arg = 5)
	private String compilacao;
	
	@Parameter(arg = 6)
	private String hostName;
	
	/**
	 * The only field that is not a String; toString prints it through PontoAllNetwork's own
	 * toString, or as "null" when it is unset.
	 */
	@Parameter(arg = 7)
	private PontoAllNetwork network;
	
	/**
	 * The no-argument constructor leaves every field null until the setters run.
	 */
	public AdaptadorTCPIP(){
		super();
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getCompilacao() {
		return compilacao;
	}

	public void setCompilacao(String compilacao) {
		this.compilacao = compilacao;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public PontoAllNetwork getNetwork() {
		return network;
	}

	public void setNetwork(PontoAllNetwork network) {
		this.network = network;
	}

	@Override
	public String toString() {
		return "AdaptadorTCPIP [nomeProduto=" + nomeProduto + ", modelo="
				+ modelo + ", serial=" + serial + ", versao=" + versao
				+ ", compilacao=" + compilacao + ", hostName=" + hostName
				+ ", network=" + network + "]";
	}
	
}
