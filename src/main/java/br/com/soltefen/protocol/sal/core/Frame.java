package br.com.soltefen.protocol.sal.core;

/**
 * Frame do protocolo SAL: identificador do tipo (0x17 handshake, 0x18 sinal, 0x19 aplicacao) e tamanho
 */
public abstract class Frame {

	private byte id;

	private int length;

	protected Frame(byte id, int length) {
		this.id = id;
		this.length = length;
	}

	public byte getId() {
		return id;
	}

	public int getLength() {
		return length;
	}
}
