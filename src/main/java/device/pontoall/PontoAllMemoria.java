/*
 * Carries the memory report returned by getMemoria: three long figures, total, tamanho and
 * ocupado, and two float percentages. The class only stores the values it is given; nothing here
 * computes the percentages or checks that they match the counts.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllMemoria {
	
	@Parameter(arg = 1)
	private long total;
	
	@Parameter(arg = 2)
	private long tamanho;
	
	@Parameter(arg = 3)
	private long ocupado;
	
	/**
	 * percLivre and percOcupado are independent fields, so nothing forces them to sum to 100.
	 */
	@Parameter(arg = 4)
	private float percLivre;
	
	@Parameter(arg = 5)
	private float percOcupado;
	
	public PontoAllMemoria(){
		super();
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getTamanho() {
		return tamanho;
	}

	public void setTamanho(long tamanho) {
		this.tamanho = tamanho;
	}

	public long getOcupado() {
		return ocupado;
	}

	public void setOcupado(long ocupado) {
		this.ocupado = ocupado;
	}

	public float getPercLivre() {
		return percLivre;
	}

	public void setPercLivre(float percLivre) {
		this.percLivre = percLivre;
	}

	public float getPercOcupado() {
		return percOcupado;
	}

	public void setPercOcupado(float percOcupado) {
		this.percOcupado = percOcupado;
	}

	@Override
	public String toString() {
		return "PontoAll_Memoria [total=" + total + ", tamanho=" + tamanho
				+ ", ocupado=" + ocupado + ", percLivre=" + percLivre
				+ ", percOcupado=" + percOcupado + "]";
	}
	
}
