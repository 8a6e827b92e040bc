/*
 * Builds dynamic proxies that stand in for remote devices and caches one per Device in the
 * server's map. An incoming socket goes through a handshake: the peer sends a HANDSHAKE code with
 * string fields, the bind listener picks an interface for them, the code answers DONE and waits
 * for READY, then creates or reuses the proxy, attaches the client, notifies the listener and
 * starts its task. Each proxy implements both the device interface and RemoteInterfaceHandle, so
 * the internal calls reach the same JRDIFactoryClosure handler.
 */
package jrdi.api;

import java.lang.reflect.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import jrdi.domain.CMD;
import jrdi.domain.Device;
import jrdi.domain.RemoteDevice;
import jrdi.event.BindRemoteListener;
import jrdi.event.OutboxListener;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.util.JRDIUtil;

import rdi.core.Client;
import rdi.util.RDIUtil;

public class JRDIFactory {

	protected static RemoteDevice createRemoteDevice(Socket sock, BindRemoteListener bindRemoteListener, JRDIServer server) throws Exception{
		Client cli = new Client(sock);
		try {
			// Waits up to 10 seconds; a timeout is swallowed by the catch below and the client is
			// closed.
			List<byte[]> param = cli.receiv(10 * 1000);
			
			if(param != null &&  ((Integer)JRDIUtil.convertBytesToObj(Integer.class, param.get(0))).intValue() == CMD.HANDSHAKE.code){
				// Drops the command code so only the handshake strings remain; data[2] and data[3]
				// become model and serial, so fewer than four strings throws and ends in the catch
				// below.
				param.remove(0);
				
				String[] data = JRDIUtil.convert(param);
				Class<?> bind = bindRemoteListener.lookup(data);
				if(bind != null){
					cli.send(RDIUtil.makeSimpleRequest(CMD.DONE.code));
					
					param = cli.receiv(5 * 1000);
					if(param != null && ((Integer)JRDIUtil.convertBytesToObj(Integer.class, param.get(0))).intValue() == CMD.READY.code){
						Device device = new Device(data[2], data[3]);
						RemoteDevice remote = createRemoteInterface(server, bind, device);
						
						// The proxy was already cached by createRemoteInterface, so if the server
						// closed meanwhile it is removed from the server instead of being
						// attached.
						if(!server.isClosed()){
							((RemoteInterfaceHandle) remote).__jrdiAttachClient(cli);
							bindRemoteListener.bind(remote);
							((RemoteInterfaceHandle) remote).__jrdiTaskStart();							
							return remote;
						}else{
							server.remove(device);
							return null;
						}
					}
				}
			}
		} catch (SocketTimeoutException e) {
		} catch (Exception e) {e.printStackTrace();}

		// Reached on timeout, any exception, a wrong command code or no interface from lookup.
		cli.close();
		return null;
	}
	
	public static RemoteDevice getAtomicInterface(RemoteDevice device) throws Exception{
		Class<?> _interface = device.getInterface();
		
		// The new proxy shares the original's invocation handler and adds the
		// AtomicRemoteInterfaceHandle marker; it is not put in the server's map.
		RemoteDevice proxyDevice = (RemoteDevice) Proxy.newProxyInstance(
				_interface.getClassLoader(), new Class[]{_interface, RemoteInterfaceHandle.class, AtomicRemoteInterfaceHandle.class},
				Proxy.getInvocationHandler(device));

		return proxyDevice;
	}
	
	public static RemoteDevice createRemoteInterface(JRDIServer server, Class<?> _interface, String model, String serial) throws Exception{
		Device _device = new Device(model, serial);
		return createRemoteInterface(server, _interface, _device);
	}
	
	public static RemoteDevice createRemoteInterface(JRDIServer server, Class<?> _interface, Device _device) throws Exception{
		if(server == null) throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "JRDI Server não pode ser null", "method=createRemoteInterface", _device);
		
		Map<Device, RemoteDevice> remoteDevices = server.getRemoteDevices();
		OutboxListener outboxListener = server.getOutbox();
		BindRemoteListener bindRemoteListener = server.getBindRemoteListener();
		if(!isRemoteDevice(_interface)) 
			throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Interface inválida. A interface deve obrigatoriamente extender jrdi.domain.RemoteDevice", "method=createRemoteInterface", _device);
		
		RemoteDevice remoteDevice;
		// A second handshake for an equal device reuses the cached proxy and its handler instead
		// of building another.
		if(remoteDevices.containsKey(_device)){
			remoteDevice = remoteDevices.get(_device);
		}else{
			remoteDevice = (RemoteDevice) createInstance(_interface, _device, outboxListener, bindRemoteListener);
			((RemoteInterfaceHandle) remoteDevice).__jrdiAutoRemoteDevice();
			
			remoteDevices.put(_device, remoteDevice);
		}
		
		return remoteDevice;
	}
	
	// Follows the chain of first super-interfaces looking for RemoteDevice
	private static boolean isRemoteDevice(Class<?> _interface){
		// Only cs[0] is followed: for interface A extends B, Serializable where B extends
		// RemoteDevice this returns true, but interface A extends Serializable, RemoteDevice
		// returns false.
		Class<?>[] cs = _interface.getInterfaces();
		
		if(cs.length == 0) return false;
		
		Class<?> superInterface = cs[0];
		if(superInterface == RemoteDevice.class) return true;
		return isRemoteDevice(superInterface);
	}
	
	private static Object createInstance(final Class<?> _interf, final Device _device, final OutboxListener _outboxListener, final BindRemoteListener _bindRemoteListener) 
			throws Exception{
		// Adding RemoteInterfaceHandle here is what lets callers cast the proxy to reach the
		// __jrdi methods.
		Object o =  Proxy.newProxyInstance(_interf.getClassLoader(), new Class[]{_interf, RemoteInterfaceHandle.class},
        		new JRDIFactoryClosure(_interf, _bindRemoteListener, _outboxListener, _device));
		
		return o;
	}
	
	
	/**
	 * Marker with no methods, added only by getAtomicInterface.
	 */
	interface AtomicRemoteInterfaceHandle{
		
	}
	
	interface RemoteInterfaceHandle{
		void __jrdiAutoRemoteDevice();
		
		void __jrdiAttachClient(Client cli) throws Exception;
		
		void __jrdiTaskStart() throws Exception;
	}
}
