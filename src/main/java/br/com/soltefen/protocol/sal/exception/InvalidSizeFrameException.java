/*
 * Checked exception with message "InvalidSizeFrameException (detail)" or just the class name;
 * ProtocolSAL10.engine declares it and lets it reach its caller uncaught.
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidSizeFrameException extends Exception {
	private static final long serialVersionUID = 8784363887813396507L;

	public InvalidSizeFrameException() {
        super(InvalidSizeFrameException.class.getSimpleName());
	}

	public InvalidSizeFrameException(String msg) {
        super(InvalidSizeFrameException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
