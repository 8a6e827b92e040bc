/*
 * Holds one outgoing message for the jrdi OutboxMsg interface: an id, raw bytes, a timeout and a
 * label, read through the interface getters and written through plain setters.
 */
package Modelo;

import jrdi.domain.OutboxMsg;

public class OutboxMsgImpl implements OutboxMsg {

    private Long id;
    private byte[] msg;
    private int timeout;
    private String label;

    public OutboxMsgImpl() {

    }

    /**
     * Keeps the given array itself, so changes the caller later makes to it show up in getMsg.
     */
    public OutboxMsgImpl(Long pId, byte[] pMsg, int pTimeout, String pLabel) {
        this.id = pId;
        this.msg = pMsg;
        this.timeout = pTimeout;
        this.label = pLabel;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public byte[] getMsg() {
        return this.msg;
    }

    @Override
    public int getTimeout() {
        return this.timeout;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public void setId(Long pId) {
        this.id = pId;
    }

    public void setMsg(byte[] pMsg) {
        this.msg = pMsg;
    }

    public void setTimeout(int pTimeout) {
        this.timeout = pTimeout;
    }

    public void setLabel(String pLabel) {
        this.label = pLabel;
    }

}
