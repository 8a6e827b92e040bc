/*
 * Describes a PontoAll device as returned by getDescriptor: product name, model, manufacturing
 * number, version, manufacturing date, biometric module model and the attached AdaptadorTCPIP,
 * tagged @Parameter 1 through 7. getTpBio turns the biometric model string into a short type code.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllDescriptor {
	
	@Parameter(arg = 1)
	private String nomeProduto;
	
	@Parameter(arg = 2)
	private String modelo;
	
	@Parameter(arg = 3)
	private String numeroFabricacao;
	
	@Parameter(arg = 4)
	private String versao;
	
	@Parameter(arg = 5)
	private String dataFabricacao;
	
	@Parameter(arg = 6)
	private String modeloBio;
	
	@Parameter(arg = 7)
	private AdaptadorTCPIP adaptador;

	public PontoAllDescriptor(){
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

	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}

	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getDataFabricacao() {
		return dataFabricacao;
	}

	public void setDataFabricacao(String dataFabricacao) {
		this.dataFabricacao = dataFabricacao;
	}

	/**
	 * Defaults to "1" and compares case-insensitively. "IDWD2200" or "idwd2200" gives "2",
	 * "CAMA-SM15" gives "3", and any other name stays "1". A null modeloBio throws
	 * NullPointerException, so it must be set first.
	 */
	public String getTpBio() {
		String modelo = "1";
		if (modeloBio.equalsIgnoreCase("IDWD2200")){
			modelo = "2";
		}
		if (modeloBio.equalsIgnoreCase("CAMA-SM15")){
			modelo = "3";
		}
		return modelo;
	}
	public String getModeloBio() {
		return modeloBio;
	}

	public void setModeloBio(String modeloBio) {
		this.modeloBio = modeloBio;
	}

	public AdaptadorTCPIP getAdaptador() {
		return adaptador;
	}

	public void setAdaptador(AdaptadorTCPIP adaptador) {
		this.adaptador = adaptador;
	}

	/**
	 * The nested adaptador prints through AdaptadorTCPIP.toString, which in turn prints its
	 * network.
	 */
	@Override
	public String toString() {
		return "PontoAll_Descriptor [nomeProduto=" + nomeProduto + ", modelo="
				+ modelo + ", numeroFabricacao=" + numeroFabricacao
				+ ", versao=" + versao + ", dataFabricacao=" + dataFabricacao
				+ ", modeloBio=" + modeloBio + ", adaptador=" + adaptador
				+ "]";
	}


}
