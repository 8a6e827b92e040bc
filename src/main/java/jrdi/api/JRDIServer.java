package jrdi.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jrdi.domain.Constants;
import jrdi.domain.Device;
import jrdi.domain.NI;
import jrdi.domain.RemoteDevice;
import jrdi.event.BindRemoteListener;
import jrdi.event.OutboxListener;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.exception.JRDIException;

import update.core.SAL_ProtocolUpdate;

/**
 * Classe principal do JRDI
 *
 */
public class JRDIServer extends Thread{

    private ServerSocket serverSocket;
    private Map<Device, RemoteDevice> remoteDevices;
    private BindRemoteListener bindRemoteListener;
    private OutboxListener outboxListener;
    private boolean closed;
    
    /**
     * Construtor
     * @param bindRemoteListener Comunica o servidor que um cliente conectou
     * @param outboxListener Comunica o servidor que uma mensagem foi enviada
     * @throws IOException
     * @throws JRDIException
     */
    public JRDIServer(BindRemoteListener bindRemoteListener, OutboxListener outboxListener) throws IOException, JRDIException {
    	if(bindRemoteListener == null)
            throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "BindRemoteListener is null", 
                    "JRDIServer", null);
    	this.bindRemoteListener = bindRemoteListener;
    	this.outboxListener = outboxListener;
        this.remoteDevices = Collections.synchronizedMap(new HashMap<Device, RemoteDevice>());
        this.closed = false;
        
        System.out.println("JRDI Server version: " + Constants.VERSION);
        System.out.println("JRDI Server protocol: " + Constants.PROTOCOL + "/" + Constants.PROTOCOL_VERSION);
    }
    
    /**
     * Conecta o servidor servidor na porta, nome do servidor, que o aplicativo vai usar para hospedar o serviço, e um tamanho máximo de fila.
     * @param port Usasse para estebelecer conexao e autenticacao do dispositivo
     * @param backlog fila máxima para solcitações de conexão
     * @param bindAddr o endereço NI local
     * @throws Exception
     */
    public synchronized void publish(int port, int backlog, InetAddress bindAddr) throws Exception{
        if(serverSocket != null && !serverSocket.isClosed())
            throw new Exception("JRDI Server is open");
        if(closed)
            throw new Exception("JRDI Server is closed");
        if(backlog <= 0)
            serverSocket = new ServerSocket(port);
        else if(bindAddr == null)
            serverSocket = new ServerSocket(port, backlog);
        else
            serverSocket = new ServerSocket(port, backlog, bindAddr);
        start();
        System.out.println("JRDI Server started port: "+port);
    }
    
    /**
     * Conecta o servidor servidor na porta, nome do servidor, que o aplicativo vai usar para hospedar o serviço
     * @param port Usasse para estebelecer conexao e autenticacao do dispositivo
     * @throws Exception
     */
    public synchronized void publish(int port) throws Exception{
        publish(port, 0, null);
    }
    
    /**
     * Conecta o servidor servidor na porta, nome do servidor, que o aplicativo vai usar para hospedar o serviço
     * @param port Usasse para estebelecer conexao e autenticacao do dispositivo
     * @param backlog fila máxima para solcitações de conexão
     * @throws Exception
     */
    public synchronized void publish(int port, int backlog) throws Exception{
        publish(port, backlog, null);
    }
    
    /**
     * Conecta o servidor servidor na porta, nome do servidor, que o aplicativo vai usar para hospedar o serviço
     * @param port Usasse para estebelecer conexao e autenticacao do dispositivo
     * @param netInterf o endereço NI local
     * @throws Exception
     */
    public synchronized void publish(int port, NI netInterf) throws Exception{
        publish(port, 50, netInterf.getInetAddress());
    } 
    
    /**
     * Fecha e limpa todas as interfaces remotas 
     * @throws Exception
     */
    public synchronized void purge() throws Exception{
    	if(serverSocket != null)
            for(Device device : remoteDevices.keySet())
                remoteDevices.get(device).close();
    }
    
    /**
     * Fecha e limpa todas as interfaces remotas e fecha o servidor
     * @throws Exception
     */
    public synchronized void close() throws Exception{
        if(serverSocket != null && !serverSocket.isClosed()){
            serverSocket.close();
            interrupt();
            closed = true;
            System.out.println("JRDI Server closed");
        }
        purge();
        remoteDevices.clear();
    }
    
    public boolean isClosed(){
    	return closed;
    }
    
    /**
     * Remove por um device 
     * @param device
     * @throws Exception
     */
    public synchronized void remove(Device device) throws Exception{
        if(remoteDevices.containsKey(device))
            remoteDevices.remove(device).close();
    }

    /**
     * Verifica o tipo de protocolo
     * @return 0 RDI, 1 SAL_ProtocolUpdate
     * @exception Exception
     */
    private int getProtocol(Socket socket) throws Exception{
    	try {
	    	InputStream in = socket.getInputStream();
	        if(in.available() != 17)
	    		return 0;
	        byte[] received = new byte[17];
	        in.read(received);
	        byte[] expected = {23, 17, 0, 83, 65, 76, 47, 49, 46, 48, 32, 65, 68, 84, 48, 49, -32};
	        for(int i = 0; i < expected.length; i++)
	        	if(received[i] != expected[i])
	        		return 0;
	        
	        return 1;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		return 0;
    	}
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        while(!interrupted()){
            try {
            	//Thread necessária para que clientes conectados permaneçam em outro local que serverSocket.accept()
            	final Socket socket = serverSocket.accept();
            	(new Thread(new Runnable() {
					
					@Override
					public void run() {
		            	try {
		            		Thread.sleep(Constants.HELLO_SRV_DELAY);
		            		switch(getProtocol(socket)){
		            		case 0:
		            			socket.getOutputStream().write("RDI Server 1.1\r\n".getBytes());	
		            			socket.getOutputStream().flush();
		            			JRDIFactory.createRemoteDevice(socket, bindRemoteListener, JRDIServer.this);
		            			break;
		            		case 1:
		            			SAL_ProtocolUpdate protocolUpdate = new SAL_ProtocolUpdate();
		            			protocolUpdate.run(socket, "ADT01_v33.bin");
		            			break;
		            		}	
		            	} 
		            	catch (Exception e) {
		                    e.printStackTrace();
		            	}					
					}
				})).start();
            } 
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        try{
            close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the remoteDevices
     */
    protected Map<Device, RemoteDevice> getRemoteDevices() {
	return remoteDevices;
    }

    /**
     * @return the bindRemoteListener
     */
    protected BindRemoteListener getBindRemoteListener() {
	return bindRemoteListener;
    }        
    
    /**
     * @return the outboxListener
     */
    protected OutboxListener getOutbox() {
    	return outboxListener;
    }
    
    /**
     * Cria uma interface de comunicacao
     *
     * @param interf Interface de conmunicacao
     * @param device Dispositvo remoto
     * @return Interface de comunicao criada
     * @throws Exception
     */
    public RemoteDevice createRemoteInterface(Class<?> interf, Device device) throws Exception{
        return JRDIFactory.createRemoteInterface(this, interf, device);
    }
    
    /**
     * Cria uma interface de comunicacao
     *
     * @param interf Interface de conmunicacao
     * @param model Nome do produto remoto
     * @param serial Serial do produto remoto
     * @return Interface de comunicao criada
     * @throws Exception
     */
    public RemoteDevice createRemoteInterface(Class<?> interf, String model, String serial) throws Exception{
        return JRDIFactory.createRemoteInterface(this, interf, new Device(model, serial));
    }

	@Override
	public String toString() {
		return "JRDIServer [version=" + Constants.VERSION + ", protocol=" + Constants.PROTOCOL + "]";
	}
}
