/*
 * Checked exception built from its simple class name and an optional detail; ProtocolSAL10.engine
 * handles it through request(), which nacks or closes after three tries.
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidCypherException extends Exception {
	private static final long serialVersionUID = -8719802674490410670L;

	public InvalidCypherException() {
        super(InvalidCypherException.class.getSimpleName());
	}

	public InvalidCypherException(String msg) {
        super(InvalidCypherException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
