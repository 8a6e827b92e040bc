/*
 * Holds the counts returned by getTotais: employees, optical cards, RFID cards and fingerprints,
 * as int fields tagged @Parameter 1 through 4.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllTotais {
	
	@Parameter(arg = 1)
	private int colaboradores;
	
	@Parameter(arg = 2)
	private int cartaoOptico;
	
	@Parameter(arg = 3)
	private int cartaoRFID;
	
	@Parameter(arg = 4)
	private int digitais;

	/**
	 * A new instance reports zero for every count until the setters fill them.
	 */
	public PontoAllTotais(){
		super();
	}
	
	public int getColaboradores() {
		return colaboradores;
	}

	public void setColaboradores(int colaboradores) {
		this.colaboradores = colaboradores;
	}

	public int getCartaoOptico() {
		return cartaoOptico;
	}

	public void setCartaoOptico(int cartaoOptico) {
		this.cartaoOptico = cartaoOptico;
	}

	public int getCartaoRFID() {
		return cartaoRFID;
	}

	public void setCartaoRFID(int cartaoRFID) {
		this.cartaoRFID = cartaoRFID;
	}

	public int getDigitais() {
		return digitais;
	}

	public void setDigitais(int digitais) {
		this.digitais = digitais;
	}

	/**
	 * Prints with the label PontoAll_Totais and all four counts in parameter order.
	 */
	@Override
	public String toString() {
		return "PontoAll_Totais [colaboradores=" + colaboradores
				+ ", cartaoOptico=" + cartaoOptico + ", cartaoRFID="
				+ cartaoRFID + ", digitais=" + digitais + "]";
	}
	
}
