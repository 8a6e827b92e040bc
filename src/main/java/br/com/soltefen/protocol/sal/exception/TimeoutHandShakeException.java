/*
 * Checked exception, message built from the simple class name and optional detail; ProtocolSAL10
 * throws it in WaitDone once timein(time, 20 * 1000) holds.
 */
package br.com.soltefen.protocol.sal.exception;

public class TimeoutHandShakeException extends Exception {
	private static final long serialVersionUID = 4564320510044321920L;

	public TimeoutHandShakeException() {
        super(TimeoutHandShakeException.class.getSimpleName());
	}

	public TimeoutHandShakeException(String msg) {
        super(TimeoutHandShakeException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
