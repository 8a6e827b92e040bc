/*
 * Holds one identification entry: a char tipo plus pis and id strings. identificaCartao returns
 * one entry, while getIDs and getMaisIDs return lists of them.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllIdentificacao {

	@Parameter(arg = 1)
	private char tipo;

	@Parameter(arg = 2)
	private String pis;

	@Parameter(arg = 3)
	private String id;

	public PontoAllIdentificacao(){
		super();
	}
	
	public char getTipo() {
		return tipo;
	}

	public void setTipo(char tipo) {
		this.tipo = tipo;
	}

	public String getPis() {
		return pis;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// The printed label is PontoAll_CartaoIdentificado rather than the class name.
		return "PontoAll_CartaoIdentificado [tipo=" + tipo + ", pis=" + pis
				+ ", id=" + id + "]";
	}

	
	
}
