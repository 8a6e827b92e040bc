/*
 * Base checked exception holding two texts: a short msg for getMsg and a debugMsg used as
 * getMessage.
 */
package jrdi.exception;

public class JRDIException extends Exception {

    private static final long serialVersionUID = 4213110401489090267L;
    private String msg;

    public JRDIException(String msg, String debugMsg) {
        super(debugMsg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
