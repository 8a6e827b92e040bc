package jrdi.domain;

import jrdi.exception.DeviceException;

/**
 * Interface de iteracao com interface remota Client
 *
 */
public interface LocalDevice {
    /**
     * @return Nome do produto
     */
    public String getNomeProduto();
    /**
     * @return Modelo do produto
     */
    public String getModelo();
    /**
     * @return Serial do dispositivo
     */
    public String getSerial();
    /**
     * @return Descritor do dispostitivo
     */
    public Object getDescriptor() throws DeviceException;
    /**
     * @return Status atual do dispositivo
     */
    public Object getStatus() throws DeviceException;

    /**
     * Hascode para HashMap
     */
    public int hashCode();
    
    /**
     * Igualdade para HashMap
     */
    public boolean equals(Object obj);
}
