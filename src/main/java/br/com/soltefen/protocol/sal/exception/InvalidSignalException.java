/*
 * Checked exception; message is the simple class name plus an optional detail in brackets, and
 * ProtocolSAL10.engine answers it with a nack through request().
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidSignalException extends Exception {
	private static final long serialVersionUID = -423883069373293287L;

	public InvalidSignalException() {
        super(InvalidSignalException.class.getSimpleName());
	}

	public InvalidSignalException(String msg) {
        super(InvalidSignalException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
