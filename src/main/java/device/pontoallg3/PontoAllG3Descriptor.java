/*
 * Holds the identification and network setup returned by PontoAllG3.getDescriptor: product name,
 * model, manufacturing number and date, two firmware version strings, network interface and host
 * settings, Ethernet and Wi-Fi details, and a public key string. The thirteen fields carry
 * @Parameter numbers 1 to 13 in declaration order, and each has a plain getter and setter with no
 * checks.
 */
package device.pontoallg3;

import java.util.Date;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllG3Descriptor {
	
	@Parameter(arg=1)
	private String productName;
	
	@Parameter(arg=2)
	private String modelo;
	
	@Parameter(arg=3)
	private String numeroFabricacao;
	
	@Parameter(arg=4)
	private Date dataFabricacao;
	
	@Parameter(arg=5)
	private String versaoFirmware;
	
	@Parameter(arg=6)
	private String versaoFirmwareMRP;
	
	/**
	 * netInterface is a primitive int, so an unset value reads as 0, whereas remotePort is an
	 * Integer and can stay null.
	 */
	@Parameter(arg=7)
	private int netInterface;
	
	@Parameter(arg=8)
	private String hostName;
	
	@Parameter(arg=9)
	private String remoteHostName;
	
	@Parameter(arg=10)
	private Integer remotePort;
	
	/**
	 * ethernet and wifi are nested remote objects. wifi wraps its own PontoAllG3Network next to
	 * the SSID and password, so the same network type appears at two levels of the descriptor.
	 */
	@Parameter(arg=11)
	private PontoAllG3Network ethernet;
	
	@Parameter(arg=12)
	private PontoAllG3WifiNetwork wifi;
	
	@Parameter(arg=13)
	private String chavePublica;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}

	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}

	public Date getDataFabricacao() {
		return dataFabricacao;
	}

	public void setDataFabricacao(Date dataFabricacao) {
		this.dataFabricacao = dataFabricacao;
	}

	public String getVersaoFirmware() {
		return versaoFirmware;
	}

	public void setVersaoFirmware(String versaoFirmware) {
		this.versaoFirmware = versaoFirmware;
	}

	public String getVersaoFirmwareMRP() {
		return versaoFirmwareMRP;
	}

	public void setVersaoFirmwareMRP(String versaoFirmwareMRP) {
		this.versaoFirmwareMRP = versaoFirmwareMRP;
	}

	public int getNetInterface() {
		return netInterface;
	}

	public void setNetInterface(int netInterface) {
		this.netInterface = netInterface;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getRemoteHostName() {
		return remoteHostName;
	}

	public void setRemoteHostName(String remoteHostName) {
		this.remoteHostName = remoteHostName;
	}

	public Integer getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(Integer remotePort) {
		this.remotePort = remotePort;
	}

	public PontoAllG3Network getEthernet() {
		return ethernet;
	}

	public void setEthernet(PontoAllG3Network ethernet) {
		this.ethernet = ethernet;
	}

	public PontoAllG3WifiNetwork getWifi() {
		return wifi;
	}

	public void setWifi(PontoAllG3WifiNetwork wifi) {
		this.wifi = wifi;
	}

	public String getChavePublica() {
		return chavePublica;
	}

	public void setChavePublica(String chavePublica) {
		this.chavePublica = chavePublica;
	}

	/**
	 * Returns an empty string, so printing or logging a descriptor shows none of its fields.
	 * PontoAllG3Monitor and PontoAllG3WifiNetwork list their fields in toString.
	 */
	@Override
	public String toString() {
		return "";
	}
	
	

}
