/*
 * Callbacks that receive the client when a server opens or closes.
 */
package jrdi.event;

import jrdi.api.JRDIClient;

public interface ClientListener {

    public void onOpenServer(JRDIClient jrdiClient);

    public void onCloseServer(JRDIClient jrdiClient);

}
