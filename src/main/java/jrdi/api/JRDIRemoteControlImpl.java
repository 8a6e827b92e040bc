/*
 * Serves remote-control requests on a thread that the constructor starts. Each message received
 * from the Client names a method in its first element. That method is invoked on this object
 * through JRDIUtil.invokeMethod only when JRDIRemoteControl declares a method with that name, and
 * the result is sent back. getDevices takes a snapshot of the server's devices, which
 * getMaisDevices then hands out in pages of up to ten.
 */
package jrdi.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jrdi.domain.Device;
import jrdi.domain.JRDIRemoteControl;
import jrdi.domain.RemoteDevice;
import jrdi.util.JRDIUtil;

import rdi.core.Client;
import rdi.util.ByteUtil;

/**
 * Implemntacao interfcae controle remoto de Dispositivos
 *
 */
public class JRDIRemoteControlImpl  extends Thread implements JRDIRemoteControl {
	private Client client;    
	private JRDIServer server;
	private boolean stop;
	private List<RemoteDevice> remoteDevices;
	
	/**
	 * Construtor da classe
	 * @param server Instancia do servidor
	 * @param client Computeur client
	 */
	public JRDIRemoteControlImpl(JRDIServer server, Client client) {
		this.server = server;
		this.client = client;
		this.stop = false;
		// The receive loop starts here, so every field must already be assigned above this call.
		start();
	}
        
	
        @Override
        public void run(){
            try {
            	while(!stop){
            		//Recebe os parametros
            		List<byte[]> receiv = client.receiv(60000);
            		
            		//Verifica se pacote valido
            		if(receiv != null && receiv.size() > 0){
                		//Primeiro parametro eh nomeDoMetodo
                		String function = ByteUtil.bytesToString(receiv.remove(0));

                		//Invoca o metodo
                		List<byte[]> pars = isRemoteMethod(function) ? JRDIUtil.invokeMethod(this, function, receiv) : null;
                	
                		// Every valid request gets a reply, which is an empty list when the name
                		// is unknown or the method returned nothing.
                		List<byte[]> send = new ArrayList<byte[]>();
                	
                		//Prepara o pacote de saida
                		if(pars != null && pars.size() > 0){
                			send.addAll(pars);
                		}
                	
                		//Envia os parametros
                		client.send(send);
                	}
            		Thread.sleep(10);
				}
            } 
            catch (Exception e) {
            	e.printStackTrace();
            }
            
            // Reached once stop is set or any exception escapes the loop.
            close();
        }
        
        /**
         * Matches by name only against the interface's public methods, so any overload with that
         * name qualifies.
         */
        private static boolean isRemoteMethod(String name){
        	for(Method method : JRDIRemoteControl.class.getMethods())
        		if(method.getName().equals(name))
        			return true;
        	return false;
        }
        
        /**
         * The stop check makes repeated calls harmless; setting stop also ends the run loop after
         * its current pass.
         */
        public synchronized void close(){
	   if(!stop){
		stop = true;
		client.close();
	   }
        }
	
	public List<Device> getDevices(){
		if(remoteDevices != null)
			remoteDevices.clear();
		// Replaces the pending list with a fresh copy of the server map's values, discarding any
		// devices not yet paged out.
		remoteDevices = new ArrayList<RemoteDevice>(server.getRemoteDevices().values());
		return getMaisDevices();
	}
	
	@Override
	public List<Device> getMaisDevices() {
		List<Device> devices = new ArrayList<Device>();
		// Returns null rather than an empty list once every device has been handed out.
		if(remoteDevices.size() == 0)
			return null;
		// Takes up to ten devices per call; for example, 23 devices come out as pages of 10, 10
		// and 3, and then null.
		for (int i=0; i<10 ;i++)
			if(remoteDevices.size() > 0)
				devices.add(remoteDevices.remove(0).getDevice());
		return devices;
	}
}
