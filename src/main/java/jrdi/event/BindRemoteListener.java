/*
 * Callbacks to resolve a class from interface names and to bind or unbind a remote device.
 */
package jrdi.event;

import jrdi.domain.RemoteDevice;

public interface BindRemoteListener {

    public Class<?> lookup(String[] interfaces);

    public void bind(RemoteDevice remoteDevice);

    public void unbind(RemoteDevice remoteDevice, Exception e);


}
