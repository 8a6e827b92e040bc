/*
 * Per-device store of encoded outgoing messages. Entries are added with a code and text, removed
 * or failed by local call id, and read one at a time or all together.
 */
package jrdi.event;

import java.util.List;

import jrdi.domain.OutboxMsg;
import jrdi.domain.RemoteDevice;
import jrdi.exception.DeviceException;

public interface OutboxListener {

    public void remove(RemoteDevice device, Long idLocalCall);

    public void add(RemoteDevice device, byte[] messageEncoded, int code, String msg);

    public void resultError(RemoteDevice device, DeviceException de, Long idLocalCall);

    public List<OutboxMsg> getAll(RemoteDevice device);

    public OutboxMsg get(RemoteDevice device);

}
