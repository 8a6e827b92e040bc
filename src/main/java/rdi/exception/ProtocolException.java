/*
 * Checked exception for protocol errors whose message, and therefore toString, always starts with
 * the class's simple name.
 */
package rdi.exception;

public class ProtocolException extends Exception{

	private static final long serialVersionUID = 1L;

	public ProtocolException(){
		super(ProtocolException.class.getSimpleName());
	}
	
	
	public ProtocolException(String message){
		super(ProtocolException.class.getSimpleName()+": "+message);
	}
	
	
	@Override
	public String toString(){
		return super.getMessage();
	}
}
