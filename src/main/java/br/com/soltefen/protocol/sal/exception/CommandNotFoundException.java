/*
 * Checked exception whose message is its simple class name, with optional detail in parentheses;
 * ProtocolSAL10.engine catches it and nacks the frame through request().
 */
package br.com.soltefen.protocol.sal.exception;

public class CommandNotFoundException extends Exception {
	private static final long serialVersionUID = -9024450256859391136L;

	public CommandNotFoundException() {
        super(CommandNotFoundException.class.getSimpleName());
	}

	public CommandNotFoundException(String msg) {
        super(CommandNotFoundException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
