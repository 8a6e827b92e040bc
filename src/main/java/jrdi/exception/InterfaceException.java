/*
 * Checked exception tagged with an InterfaceExceptionCode. It is built either from an explicit
 * code and message, or from a ProtocolException, whose message it reuses under the PROTOCOL code.
 * Both constructors give getMsg the short message and give getMessage a debug line naming class,
 * code, message, method and device. toString returns that debug line.
 */
package jrdi.exception;

import jrdi.domain.Device;

import rdi.exception.ProtocolException;

public class InterfaceException extends JRDIException {

    private static final long serialVersionUID = 4442437101177450035L;

    private InterfaceExceptionCode code;

    public InterfaceException(InterfaceExceptionCode code, String msg, String method, Device device) {
        super(msg, InterfaceException.class.getSimpleName() + ", code=" + code + ", msg=\"" + msg + "\", " + method + ", " + device);
        this.code = code;
    }

    public InterfaceException(ProtocolException protocolException, String method, Device device) {
        super(protocolException.getMessage(), InterfaceException.class.getSimpleName() + ", code=" + InterfaceExceptionCode.PROTOCOL + ", msg=\"" + protocolException.getMessage() + "\", " + method + ", " + device);
        this.code = InterfaceExceptionCode.PROTOCOL;
    }

    public InterfaceExceptionCode getExceptionCode() {
        return this.code;
    }

    public String toString() {
        return super.getMessage();
    }

}
