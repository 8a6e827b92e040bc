/*
 * Codes classifying interface failures, each paired with a fixed integer in its public code field.
 */
package jrdi.exception;

public enum InterfaceExceptionCode {

    PROTOCOL(1),
    DEVICE_NOT_FOUND(2),
    DEVICE_DISCONNECTED(3),
    INVALID_RESPONSE(4),
    INTERFACE(5),
    TIMEOUT(6),
    UNAVAILABLE(7);

    public int code;

    private InterfaceExceptionCode(int code) {
        this.code = code;
    }

}
