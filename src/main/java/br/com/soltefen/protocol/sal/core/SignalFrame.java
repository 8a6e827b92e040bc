package br.com.soltefen.protocol.sal.core;

import br.com.soltefen.protocol.sal.Cmd;
import br.com.soltefen.protocol.sal.exception.InvalidSignalException;

/**
 * Classe responsavel pelo framework no formato de controle
 */
public class SignalFrame extends Frame {

	/**
	 * Sinal a ser enviado
	 */
	private Cmd.ESignal signal;

	/**
	 * Checksum - Ta somando todo o frame
	 */
	private byte checksum;

	/**
	 * Construtor
	 * 
	 * @param length
	 *            Tamanho do pacote
	 * @param signal
	 *            Sinal
	 */
	public SignalFrame(int length, Cmd.ESignal signal, byte checksum) {
		// 0x18 is the signal type byte FactoryFrame reads and writes.
		super((byte) 0x18, length);
		this.signal = signal;
		this.setChecksum(checksum);
	}

	/**
	 * The text must match an ESignal name exactly, case included; any failure, null included,
	 * becomes InvalidSignalException.
	 */
	public SignalFrame(int length, String signal, byte checksum) throws InvalidSignalException {
		super((byte) 0x18, length);
		try {
			Cmd.ESignal sig = Cmd.ESignal.valueOf(signal);
			this.signal = sig;
			this.setChecksum(checksum);
		} catch (Exception e) {
			throw new InvalidSignalException();
		}
	}

	/**
	 * @return ESignal
	 */
	public Cmd.ESignal getSignal() {
		return signal;
	}

	/**
	 * setSignal
	 * 
	 * @param signal
	 *            - {@link Cmd.ESignal}
	 */
	public void setSignal(Cmd.ESignal signal) {
		this.signal = signal;
	}

	/**
	 * getChecksum
	 * 
	 * @return
	 */
	public byte getChecksum() {
		return checksum;
	}

	/**
	 * setChecksum
	 * 
	 * @param checksum
	 */
	public void setChecksum(byte checksum) {
		this.checksum = checksum;
	}
}
