/*
 * Checked exception whose message is the simple class name, plus any detail in parentheses;
 * ProtocolSAL10.engine answers it through request(), sending a nack.
 */
package br.com.soltefen.protocol.sal.exception;

public class ChecksumMathException extends Exception {
	private static final long serialVersionUID = -3759025246701516298L;

	public ChecksumMathException() {
        super(ChecksumMathException.class.getSimpleName());
	}

	public ChecksumMathException(String msg) {
        super(ChecksumMathException.class.getSimpleName() + " (" + msg + ")");
	}

	/**
	 * Returns the message alone, without the class-name prefix that Throwable.toString adds.
	 */
	@Override
	public String toString() {
		return super.getMessage();
	}
}
