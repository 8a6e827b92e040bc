/*
 * Checked exception whose message is the simple class name and optional parenthesised detail;
 * ProtocolSAL10.engine responds to it by nacking through request().
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidTypeFrameException extends Exception {
	private static final long serialVersionUID = -1792949137858035679L;

	public InvalidTypeFrameException() {
        super(InvalidTypeFrameException.class.getSimpleName());
	}

	public InvalidTypeFrameException(String msg) {
        super(InvalidTypeFrameException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
