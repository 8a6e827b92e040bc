/*
 * Checked exception carrying an integer device code. getMsg keeps the plain message, while
 * getMessage and toString return a debug line such as DeviceException, code=3, msg="x", method,
 * device.
 */
package jrdi.exception;

import jrdi.domain.Device;

public class DeviceException extends JRDIException {

    private static final long serialVersionUID = -6052803082260767058L;
    private int code;

    public DeviceException(int code, String msg, String method, Device device) {
        super(msg, DeviceException.class.getSimpleName() + ", code=" + code + ", msg=\"" + msg + "\", " + method + ", " + device);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String toString() {
        return super.getMessage();
    }


}
