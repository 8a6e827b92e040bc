/*
 * Immutable pair of model and serial that can serve as a map key and sorts by its toString text.
 */
package jrdi.domain;

import java.io.Serializable;

/**
 * Identificacao de um dispositivo remoto: modelo e serial
 */
public class Device implements Comparable<Device>, Serializable {

    private static final long serialVersionUID = 1L;
    private final String model;
    private final String serial;

    public Device(String model, String serial) {
        this.model = model;
        this.serial = serial;
    }

    public String getModel() {
        return model;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Device)) return false;
        Device other = (Device) obj;
        // String.valueOf turns null into "null", so a null field equals another null field and
        // also the literal string "null"; hashCode uses the same conversion to stay consistent.
        return String.valueOf(model).equals(String.valueOf(other.model)) && String.valueOf(serial).equals(String.valueOf(other.serial));
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(model).hashCode() + String.valueOf(serial).hashCode();
    }

    @Override
    public int compareTo(Device o) {
        // Compares the whole toString, so ordering is by model text first, then serial: model A
        // sorts before AB because ',' precedes 'B'.
        return toString().compareTo(o.toString());
    }

    @Override
    public String toString() {
        return "Device [model=" + model + ", serial=" + serial + "]";
    }
}
