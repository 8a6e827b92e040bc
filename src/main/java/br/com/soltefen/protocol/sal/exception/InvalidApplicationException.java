/*
 * Checked exception named in the throws clauses of engine, stateReady, stateWaitAppCmd and
 * notifyReady, none of which catch it; message is the class name plus optional detail.
 */
package br.com.soltefen.protocol.sal.exception;

public class InvalidApplicationException extends Exception {
	private static final long serialVersionUID = 451124825232228759L;

	public InvalidApplicationException() {
        super(InvalidApplicationException.class.getSimpleName());
	}

	public InvalidApplicationException(String msg) {
        super(InvalidApplicationException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
