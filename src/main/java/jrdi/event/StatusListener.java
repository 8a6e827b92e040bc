/*
 * Single callback, onUpdate, that receives a remote device.
 */
package jrdi.event;

import jrdi.domain.RemoteDevice;

public interface StatusListener {

public void onUpdate(RemoteDevice device);

}
