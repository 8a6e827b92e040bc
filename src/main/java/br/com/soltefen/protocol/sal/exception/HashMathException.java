/*
 * Checked exception whose message is the class name plus an optional parenthesised detail; engine
 * treats it like a checksum error, answering through request().
 */
package br.com.soltefen.protocol.sal.exception;

public class HashMathException extends Exception {
	private static final long serialVersionUID = -322703652873744576L;

	public HashMathException() {
        super(HashMathException.class.getSimpleName());
	}

	public HashMathException(String msg) {
        super(HashMathException.class.getSimpleName() + " (" + msg + ")");
	}

	@Override
	public String toString() {
		return super.getMessage();
	}
}
