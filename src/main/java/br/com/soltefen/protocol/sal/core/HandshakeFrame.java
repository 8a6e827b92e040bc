package br.com.soltefen.protocol.sal.core;

/**
 * Frame de handshake: descricao do protocolo ("SAL/1.0 ADT01") ou "done"
 */
public class HandshakeFrame extends Frame {

	private String description;

	private byte checksum;

	public HandshakeFrame(int length, String description, byte checksum) {
		super((byte) 0x17, length);
		this.description = description;
		this.checksum = checksum;
	}

	public String getDescription() {
		return description;
	}

	public byte getChecksum() {
		return checksum;
	}
}
