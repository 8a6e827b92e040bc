/*
 * Checked exception whose message is its class name plus optional detail; engine catches it and
 * resends the stored last output through retransmit(), closing after three resends.
 */
package br.com.soltefen.protocol.sal.exception;

public class RequestedLastException extends Exception {
	private static final long serialVersionUID = 2344626286868926655L;

	public RequestedLastException() {
        super(RequestedLastException.class.getSimpleName());
	}

	public RequestedLastException(String msg) {
        super(RequestedLastException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
