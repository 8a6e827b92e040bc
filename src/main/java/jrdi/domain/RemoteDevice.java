package jrdi.domain;

import jrdi.annotation.RemoteInterface;
import jrdi.event.StatusListener;
import jrdi.exception.InterfaceException;

/**
 * Interfeca de comunicacao com o Device Remoto
 *
 */
public interface RemoteDevice extends Comparable<RemoteDevice>{
	
	/**
	 * Faz fechamento da coneccao com o cliente
	 */
	@RemoteInterface(action = Action.CLOSE)
	public void close() throws InterfaceException;
        
    /**
     * Faz o lock da coneccao
     */
    @RemoteInterface(action = Action.LOCK)
    public void lock() throws InterfaceException;

    /**
     * Faz o unlock da coneccao
     */
    @RemoteInterface(action = Action.UNLOCK)
    public void unlock() throws InterfaceException;
    
    /**
     * Verifica se possui lock
     * @return true se possui lock
     */
    @RemoteInterface(action = Action.ISLOCK)
    public boolean isLock() throws InterfaceException;
    
    /**
     * Habilita sincronizacao
     */
    @RemoteInterface(action = Action.SYNC_EN)
    public void enableSync() throws InterfaceException;

    /**
     * Desabilita sincronizacao
     */
    @RemoteInterface(action = Action.SYNC_DIS)
    public void disableSync() throws InterfaceException;
    
    /**
     * Verifica se sincronizacao esta ligada
     * @return true se sinronizacao habilitada
     */
    @RemoteInterface(action = Action.ISSYNC)
    public boolean isSync() throws InterfaceException;

    /**
     * Obtem o Device remoto
     * @return Device
     */
    @RemoteInterface(action = Action.GET_DEVICE)
    public Device getDevice();
            
    /**
     * @return the statistics
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.STATISTICS)
    public RemoteDeviceStatistics getStatistics() throws InterfaceException;

    /**
     * Obtem o descritor do dispositivo remoto
     * @return Descritor do dispostivo remoto
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.GET_DESCRIPTOR)
            public Object getDescriptor() throws InterfaceException;
    
    /**
     * Obtem o status do dispositivo remoto
     * @return Status do dispostivo remoto
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.GET_STATUS)
            public Object getStatus() throws InterfaceException;

    /**
     * Verifica se esta conectado ao cliente
     *
     * @return true se esta conectado
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.CONNECTION)
    public boolean isConnected() throws InterfaceException;
    
    /**
     * Imprime informacoes da Outboxs
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.PRINT_OUTBOX)
    public void printOutBox() throws InterfaceException;
    
    /**
     * Obtem a classe de interface
     * @return Classe da interface
     */
    @RemoteInterface(action = Action.GET_INTERFACE)
    public Class<?> getInterface();
    
    /**
     * Adiciona o listener de state update
     * @param statusListener StatusListener
     * @throws InterfaceException
     */
    @RemoteInterface(action = Action.SET_UPDATESTATUS)
    public void addStatusListener(StatusListener statusListener) throws InterfaceException;
}
