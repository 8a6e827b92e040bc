/*
 * Immutable description of a local network interface: its address, system name and display name.
 */
package jrdi.domain;

import java.net.InetAddress;

/**
 * Interface de rede local
 */
public class NI {

    private final InetAddress inetAddress;
    private final String name;
    private final String displayName;

    public NI(InetAddress inetAddress, String name, String displayName) {
        this.inetAddress = inetAddress;
        this.name = name;
        this.displayName = displayName;
    }

    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        // Shows the display name followed by the host address in parentheses; a null inetAddress
        // makes this throw NullPointerException.
        return displayName + " (" + inetAddress.getHostAddress() + ")";
    }
}
