package br.com.soltefen.protocol.sal.core;

/**
 * Classe responsavel pelos frames da aplicacao
 */
public class ApplicationFrame extends Frame {

	/**
	 * Object
	 */
	private IPersist obj;

	/**
	 * Order
	 */
	private long order;

	/**
	 * identificador do objeto
	 */
	private int idCode;

	/**
	 * FactoryFrame passes the ciphertext length here; 0x19 is its application type byte too.
	 */
	public ApplicationFrame(int length, long order, int idCode, IPersist parameter) {
		super((byte) 0x19, length);
		this.obj = parameter;
		this.order = order;
		this.idCode = idCode;
	}

	/**
	 * getObj
	 * 
	 * @return
	 */
	public IPersist getObj() {
		return obj;
	}

	/*
	 * setObj
	 * 
	 * @param obj
	 */
	public void setObj(IPersist obj) {
		this.obj = obj;
	}

	/**
	 * getOrder
	 * 
	 * @return
	 */
	public long getOrder() {
		return order;
	}

	/**
	 * setOrder
	 * 
	 * @param order
	 */
	public void setOrder(long order) {
		this.order = order;
	}

	/**
	 * Get Id Object
	 * 
	 * @return
	 */
	public int getIdCode() {
		return idCode;
	}

	/**
	 * Set Id Object
	 * 
	 * @param idCode
	 */
	public void setIdCode(int idCode) {
		this.idCode = idCode;
	}
}
