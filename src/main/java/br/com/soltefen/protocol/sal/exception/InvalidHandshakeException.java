/*
 * Checked exception whose message is the simple class name, with any detail appended in
 * parentheses, and whose toString prints that message without the qualified class name.
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidHandshakeException extends Exception {
	private static final long serialVersionUID = -6133104094514823520L;

	public InvalidHandshakeException() {
        super(InvalidHandshakeException.class.getSimpleName());
	}

	public InvalidHandshakeException(String msg) {
        super(InvalidHandshakeException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
