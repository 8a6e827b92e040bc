/*
 * Checked exception that ends a session: ProtocolSAL10 throws it from WaitDone and Close, and
 * engine calls handler.onClose before rethrowing one raised by process.
 */
package br.com.soltefen.protocol.sal.exception;

public class ForceCloseException extends Exception {

	private static final long serialVersionUID = 1571660243748401933L;

	public ForceCloseException() {
        super(ForceCloseException.class.getSimpleName());
	}

	public ForceCloseException(String msg) {
        super(ForceCloseException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
