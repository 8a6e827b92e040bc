/*
 * Acts as the dynamic-proxy handler that turns calls on an annotated device interface into
 * request/reply exchanges with one connected RDI client. invoke dispatches by annotation:
 * RemoteInterface control actions, synchronous RemoteMethod calls that send an APP frame and wait
 * for the matching reply, AsyncRemoteMethod calls queued in an outbox, and Attribute getters and
 * setters kept in a local map. attachClient must succeed before remote calls work: it fetches
 * descriptor and status and moves state to ATTACHED, after which __jrdiTaskStart starts a
 * keepalive timer and, when an outbox exists, a synchronism timer that drains it. Two fair locks
 * order traffic: transactionLock for LOCK transactions and each sync call, atomicLock for each
 * single exchange. In sync calls and timer tasks, transport or protocol failures call close, which
 * detaches, cancels timers and notifies the bind listener.
 */
package jrdi.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jrdi.annotation.AsyncRemoteMethod;
import jrdi.annotation.Attribute;
import jrdi.annotation.Label;
import jrdi.annotation.RemoteInterface;
import jrdi.annotation.RemoteMethod;
import jrdi.domain.CMD;
import jrdi.domain.Device;
import jrdi.domain.OutboxMsg;
import jrdi.domain.RemoteDevice;
import jrdi.domain.RemoteDeviceStatisticsImpl;
import jrdi.domain.RemoteInterfeceState;
import jrdi.event.BindRemoteListener;
import jrdi.event.OutboxListener;
import jrdi.event.StatusListener;
import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.exception.JRDIException;
import jrdi.util.JRDIUtil;
import jrdi.util.MsgDecoded;
import jrdi.util.OutBoxUtil;

import rdi.core.Client;
import rdi.exception.ProtocolException;
import rdi.util.RDIUtil;

class JRDIFactoryClosure implements InvocationHandler {

	private Class<?> interf;
	RemoteDevice remoteDevice;
	/**
	 * Connection lifecycle: DETACHED, PENDING while attachClient performs the handshake, then
	 * ATTACHED; remote calls and timer tasks act only when ATTACHED.
	 */
	RemoteInterfeceState state;
	private BindRemoteListener bindRemoteListener;
	OutboxListener outboxListener;
	Device device;
	/**
	 * Held for the whole of a LOCK...UNLOCK transaction and for each sync call, so other threads
	 * and the outbox task wait while a transaction is open; being reentrant, the locking thread
	 * can still make its own calls.
	 */
	Lock transactionLock;
	/**
	 * Held around each single send/receive pair so sync calls, keepalive and outbox sends don't
	 * interleave frames on the client.
	 */
	Lock atomicLock;
	private Lock attachLock;
	/**
	 * Gate for synchronismRestart: false after scheduleCancel until schedule() runs again, so no
	 * task is put on a cancelled Timer.
	 */
	private Boolean schedule;
	/**
	 * True means outbox synchronisation is disabled (SYNC_DIS); a running SynchronismTask sees it
	 * and cancels itself.
	 */
	Boolean asyncLock;
	private Boolean transaction;
	private final Object transactionMonitor = new Object();
	final Object asyncMonitor = new Object();
	private final Object scheduleMonitor = new Object();
	RemoteDeviceStatisticsImpl statistics;
	private Timer timer;
	private TimerTask keepalive;
	private TimerTask synchronism;
	Client client;
	/**
	 * Descriptor fields from the handshake, with the leading command code already removed.
	 */
	private List<byte[]> descriptor;
	/**
	 * Latest status fields; set at attach and replaced wholesale by each successful keepalive.
	 */
	List<byte[]> status;
	/**
	 * Created lazily on the first setter call; holds attribute values only in memory, without
	 * device traffic.
	 */
	private Map<String, Object> attributesMap;
	StatusListener statusListener;

	private final Device boundDevice;
	/**
	 * Used by printOutputBox to decode stored outbox messages back into method calls.
	 */
	private final Class boundInterface;

	JRDIFactoryClosure(Class interfaceClass, BindRemoteListener bindRemoteListener, OutboxListener outboxListener, Device deviceParam) {
		this.boundInterface = interfaceClass;
		this.boundDevice = deviceParam;

		this.interf = interfaceClass;
		this.state = RemoteInterfeceState.DETACHED;
		this.bindRemoteListener = bindRemoteListener;
		this.outboxListener = outboxListener;
		this.device = deviceParam;
		// Fair locks grant waiting threads in arrival order, so a thread that keeps calling cannot
		// starve a LOCK request or the timer tasks.
		transactionLock = new ReentrantLock(true);
		atomicLock = new ReentrantLock(true);
		attachLock = new ReentrantLock(true);
		schedule = new Boolean(true);
		asyncLock = new Boolean(false);
		transaction = new Boolean(false);
		statistics = new RemoteDeviceStatisticsImpl();
		// Created here so scheduleCancel can purge and cancel it even if schedule() has not run
		// yet.
		timer = new Timer();
	}

	@Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Exception {

		// Annotation precedence is RemoteInterface, then AsyncRemoteMethod, RemoteMethod and
		// Attribute; only unannotated methods reach the Object-style and internal-hook cases.
		final RemoteInterface ri = method.getAnnotation(RemoteInterface.class);
		if (ri != null) {
			return remoteInterface(ri, proxy, method, args);
		} else {
			AsyncRemoteMethod arm = method.getAnnotation(AsyncRemoteMethod.class);
			if (arm != null) {
				// Through an atomic handle the caller needs the device's reply, so the async
				// method is wrapped to look like a RemoteMethod with the same timeout and runs via
				// remoteMethod.
				if (proxy instanceof JRDIFactory.AtomicRemoteInterfaceHandle) {
					// Atomic handles send asynchronous methods synchronously
					RemoteMethod rm = new AsyncRemoteMethodAsRemoteMethod(this, arm);
					return remoteMethod(rm, proxy, method, args);
				} else {
					asyncRemoteMethod(arm, proxy, method, args);
					return null;
				}
			} else {
				final RemoteMethod rm = method.getAnnotation(RemoteMethod.class);
				if (rm != null) {
					return remoteMethod(rm, proxy, method, args);
				} else {
					final Attribute at = method.getAnnotation(Attribute.class);
					if (at != null) {
						return attributeInterfaceDevice(at, proxy, method, args);
					} else if (method.getName().equals("equals")) {
						// Equality depends only on the bound device, so two proxies for different
						// interfaces on the same device compare equal.
						if (args.length == 1 && args[0] instanceof RemoteDevice) {
							RemoteDevice remote = (RemoteDevice) args[0];
							if (remote.getDevice().equals(device)) {
								return true;
							}
						}
						return false;
					} else if (method.getName().equals("hashCode")) {
						return device.hashCode();
					} else if (method.getName().equals("compareTo") && args.length == 1 && args[0] instanceof RemoteDevice) {
						RemoteDevice remote = (RemoteDevice) args[0];
						return remote.getDevice().compareTo(device);
					} else if (method.getName().equals("toString")) {
						return interf.getSimpleName() + " [" + device + "]";
					} else if (method.getDeclaringClass().equals(JRDIFactory.RemoteInterfaceHandle.class)) {
						if (method.getName().equals("__jrdiAttachClient") && args.length == 1 && args[0] != null && args[0] instanceof Client) {
							attachClient((Client) args[0]);
							return null;
						} else if (method.getName().equals("__jrdiAutoRemoteDevice")) {
							// Keeps the proxy so listeners and the outbox receive the proxy object
							// as the RemoteDevice, not this handler.
							remoteDevice = (RemoteDevice) proxy;
							return null;
						} else if (method.getName().equals("__jrdiTaskStart")) {
							taskStart();
							return null;
						}
					}
				}
			}
		}
		// Reached by any method with no known annotation or matching hook, including unrecognised
		// Object methods.
		throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Método sem anotação conhecida", "invoke=" + method.getName(), device);
	}

	/*
	 * Remote interface actions
	 */

	private Object remoteInterface(RemoteInterface ri, Object proxy, Method method, Object[] args) throws Exception {

		switch (ri.action()) {

			case CLOSE:
				// Closes the current client; close does nothing if no client is attached or the
				// interface is already detached.
				close(client, new InterfaceException(InterfaceExceptionCode.INTERFACE, "Finalizada a conexão a partir da aplicação", "remoteInterface=close", boundDevice
					));
				break;

			case STATISTICS:
				return statistics;

			case GET_DESCRIPTOR:
				if (descriptor != null) {
					// Copies the list so the cached descriptor list itself is not passed to
					// decomposeMsg; the byte arrays are shared.
					List<byte[]> descriptorTemp = new ArrayList<byte[]>(descriptor.size());
					for (byte[] b : descriptor) {
						descriptorTemp.add(b);
					}
					return JRDIUtil.decomposeMsg(method, descriptorTemp);
				}
				break;

			case GET_STATUS:
				if (state != RemoteInterfeceState.ATTACHED) {
					throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Equipamento desconectado", "remoteInterface=" + method.getName(), device);
				} else {
					// Same list copy as the descriptor; status may be replaced at any moment by
					// the keepalive task.
					List<byte[]> statusTemp = new ArrayList<byte[]>(status.size());
					for (byte[] b : status) {
						statusTemp.add(b);
					}
					return JRDIUtil.decomposeMsg(method, statusTemp);
				}

			case GET_DEVICE:
				return device;

			case LOCK:
				synchronized (transactionMonitor) {
					if (state != RemoteInterfeceState.ATTACHED) {
						throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Equipamento desconectado", "remoteInterface=" + method.getName(), device);
					} else if (transactionLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
						transaction = true;
					} else {
						throw new InterfaceException(InterfaceExceptionCode.UNAVAILABLE, "Equipamento em uso", "remoteInterface=" + method.getName(), device);
					}
				}
				break;

			case UNLOCK:
				synchronized (transactionMonitor) {
					// ReentrantLock.unlock throws IllegalMonitorStateException when the calling
					// thread does not hold the lock, in which case the flag below stays as it was.
					transactionLock.unlock();
					transaction = false;
				}
				break;

			case ISLOCK:
				synchronized (transactionMonitor) {
					return transaction;
				}

			case SYNC_EN:
				synchronized (asyncMonitor) {
					asyncLock = false;
					if (outboxListener != null && state == RemoteInterfeceState.ATTACHED) {
						// Reschedules the synchronism task at once so messages queued while sync
						// was disabled start going out.
						synchronismRestart();
					}
				}
				break;

			case SYNC_DIS:
				synchronized (asyncMonitor) {
					// Only sets the flag; the running SynchronismTask notices it on its next tick
					// and cancels itself.
					if (!asyncLock) {
						asyncLock = true;
					}
				}
				break;

			case ISSYNC:
				synchronized (asyncMonitor) {
					return !asyncLock;
				}

			case CONNECTION:
				if (state == RemoteInterfeceState.ATTACHED) {
					return true;
				} else {
					return false;
				}

			case PRINT_OUTBOX:
				printOutputBox();
				break;

			case GET_INTERFACE:
				return interf;
			case SET_UPDATESTATUS:
				// Set callback status
				if (args.length == 0 || !(args[0] instanceof StatusListener)) {
					throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Parâmetros inválidos", "remoteInterface=" + method.getName(), device);
				}
				// The listener is called by KeepaliveTask after each status refresh.
				statusListener = (StatusListener) args[0];
				break;

			default:
				break;
		}

		return null;
	}

	/*
	 * Async send through the outbox
	 */

	private void asyncRemoteMethod(AsyncRemoteMethod arm, Object proxy, Method method, Object[] args) throws Exception {

		String methodName = method.getName();
		List<Object> pars = new ArrayList<Object>();
		String label = arm.label();

		Annotation[][] annotations = method.getParameterAnnotations();
		if (annotations != null) {
			// A parameter whose only annotation is Label is appended to the label instead of being
			// sent; e.g. label "print" with a Label argument 7 gives "print7", while unlabeled
			// arguments go into pars in order.
			for (int i = 0; i < annotations.length; i++) {
				if (annotations[i].length == 1 && annotations[i][0] instanceof Label) {
					label += args[i].toString();
				} else {
					pars.add(args[i]);
				}
			}
		}

		// An empty label with no Label parameters falls back to the method name.
		if (label.equals("")) {
			label = method.getName();
		}

		// Stored frame is method name followed by arguments, without the APP code; SynchronismTask
		// adds that code when sending.
		List<byte[]> msg = JRDIUtil.composeMsg(pars.toArray());
		msg.add(0, JRDIUtil.converObjToBytes(methodName));
		// Packed into one byte array so the outbox stores a single blob per message.
		byte[] data = RDIUtil.pack(msg);

		if (outboxListener != null) {
			synchronized (asyncMonitor) {
				// The message is queued even while detached; delivery is only triggered here when
				// sync is enabled and the interface is attached.
				outboxListener.add(remoteDevice, data, arm.timeout(), label);
				if (!asyncLock && state == RemoteInterfeceState.ATTACHED) {
					synchronismRestart();
				}
			}
		} else {
			throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Caixa de saída não implementada", "asyncRemoteMethod=" + method.getName(), device);
		}
	}

	/*
	 * Sync send
	 */

	private Object remoteMethod(RemoteMethod rm, Object proxy, Method method, Object[] args) throws Exception {

		String methodName = method.getName();
		List<Object> pars = new ArrayList<Object>();

		Annotation[][] annotations = method.getParameterAnnotations();
		if (annotations != null) {
			for (int i = 0; i < annotations.length; i++) {
				// Label parameters only shape async labels, so here they are dropped from the sent
				// arguments.
				if (annotations[i].length != 1 || !(annotations[i][0] instanceof Label)) {
					pars.add(args[i]);
				}
			}
		}

		// Locks are taken transaction first, then atomic, the same order SynchronismTask uses; if
		// the second wait times out the first is released before throwing.
		if (!transactionLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
			throw new InterfaceException(InterfaceExceptionCode.UNAVAILABLE, "Equipamento em uso", "remoteMethod=" + method.getName(), device);
		} else if (!atomicLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
			transactionLock.unlock();
			throw new InterfaceException(InterfaceExceptionCode.UNAVAILABLE, "Equipamento indisponível", "remoteMethod=" + method.getName(), device);
		}

		try {
			if (state != RemoteInterfeceState.ATTACHED) {
				throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Equipamento desconectado", "remoteMethod=" + method.getName(), device);
			} else {
				List<byte[]> msg = JRDIUtil.composeMsg(pars.toArray());
				// Frame layout sent to the device: APP code, method name, then each argument.
				msg.add(0, JRDIUtil.converObjToBytes(CMD.APP.code));
				msg.add(1, JRDIUtil.converObjToBytes(methodName));
				client.send(msg);

				// Waits up to the annotation's timeout; null marks end of stream and triggers a
				// close below.
				List<byte[]> ret = client.receiv(rm.timeout());
				if (ret == null) {
					throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Fim da comunicação", "remoteMethod=" + method.getName(), device);
				} else if (ret.size() <= 0) {
					throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Parâmetros inválidos", "remoteMethod=" + method.getName(), device);
				} else {
					// The reply's first element is the command code and is removed, so later
					// indexes count from the next element.
					int cmd = (Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.remove(0));
					if (cmd == CMD.APP.code) {
						String name = (String) JRDIUtil.convertBytesToObj(String.class, ret.remove(0));
						// The device must echo the method name, otherwise the reply belongs to
						// another request.
						if (!methodName.equals(name)) {
							throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Método de retorno inválido: enviado=" + methodName + ", recebido=" + name, "remoteMethod=" + method.getName(), device);
						}
						return JRDIUtil.decomposeMsg(method, ret);

					}
					else if (cmd == CMD.EXCEPTION.code) {
						// Skips the element after the command code, then reads the error code and
						// message from the next two elements.
						ret.remove(0);
						int code = (Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.get(0));
						String message = (String) JRDIUtil.convertBytesToObj(String.class, ret.get(1));
						throw new DeviceException(code, message, "remoteMethod=" + methodName, device);
					} else {
						throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Comando inválido: ret=" + cmd, "remoteMethod=" + method.getName(), device);
					}
				}
			}
		} catch (ProtocolException e) {
			InterfaceException ie = new InterfaceException(e, method.getName(), device);
			close(client, ie);
			throw ie;
		} catch (DeviceException e) {
			throw e;
		} catch (InterfaceException e) {
			close(client, e);
			throw e;
		} catch (SocketTimeoutException e) {
			InterfaceException tout = new InterfaceException(InterfaceExceptionCode.TIMEOUT, "Equipamento parou de responder", "remoteMethod=" + method.getName(), device);
			close(client, tout);
			throw tout;
		} catch (Exception e) {
			Exception exception = new Exception(device + ", [remoteMethod [" + methodName + "]]", e);
			close(client, exception);
			throw exception;
		} finally {
			// Nested finally releases transactionLock even if releasing atomicLock throws; reverse
			// order of acquisition.
			try {
				atomicLock.unlock();
			} finally {
				transactionLock.unlock();
			}
		}
	}

	/*
	 * Attribute interface
	 */

	private synchronized Object attributeInterfaceDevice(Attribute at, Object proxy, Method method, Object[] args) throws Exception {

		String name = method.getName();
		// get/is read and set write the same key: setSpeed(5) stores "Speed", then getSpeed() or
		// isSpeed() returns 5; an unset name returns null.
		if (name.startsWith("get") || name.startsWith("is")) {
			if (attributesMap != null) {
				String att_name;
				if (name.startsWith("get")) {
					att_name = name.substring(3);
				} else {
					att_name = name.substring(2);
				}
				if (attributesMap.containsKey(att_name)) {
					return attributesMap.get(att_name);
				}
			}
			return null;
		} else if (name.startsWith("set")) {
			if (args == null || args.length != 1) {
				throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Quantidade inválida de parâmetros", "attribute=" + name, device);
			} else {
                if (attributesMap == null) {
                    attributesMap = new HashMap<String, Object>(1);
                }
                String att_name = name.substring(3);
                attributesMap.put(att_name, args[0]);
			}
		} else {
			throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Acesso ao método inválido (set/get/is)", "attribute="+ name, device);
		}

		return null;
	}

	/*
	 * Attach client
	 */

	private void attachClient(Client _client) throws Exception {
		// Waits up to 10 seconds for another attach or reattach to finish.
		if (attachLock.tryLock(10000, TimeUnit.MILLISECONDS)) {
			try {
				// An existing or half-finished connection is closed first with a reconnected
				// reason, which also stops its timers and notifies the bind listener.
				if (state != RemoteInterfeceState.DETACHED) {
					InterfaceException e  = new InterfaceException(InterfaceExceptionCode.INTERFACE, "Equipamento reconectado", "jrdiMethod=attach", device
							);
					close(client, e);
				}
				// PENDING during the handshake makes sync calls and timer tasks refuse to run
				// until both replies below arrive.
				state = RemoteInterfeceState.PENDING;
				client = _client;
				// Descriptor is fetched before status, each as a 5 second request; state reaches
				// ATTACHED only after both return.
				descriptor = getClientDescriptor();
				status = getClientStatus();
				statistics.setConnected();
				state = RemoteInterfeceState.ATTACHED;
			} finally {
				attachLock.unlock();
			}
		} else {
			throw new InterfaceException(InterfaceExceptionCode.UNAVAILABLE, "Equipamento indisponível (em uso)", "jrdiMethod=attach", device
					);
		}
	}

	/*
	 * Timers
	 */

	private void taskStart() {
		synchronized (scheduleMonitor) {
			// Cancels any running timers first so a repeated start does not leave two keepalive
			// tasks running.
			scheduleCancel();
			if (state == RemoteInterfeceState.ATTACHED) {
				schedule();
			}
		}
	}

	private void schedule() {
		synchronized (scheduleMonitor) {
			// A cancelled java.util.Timer cannot accept new tasks, so each schedule starts a fresh
			// one.
			timer = new Timer();
			keepalive = keepaliveTask();
			// First keepalive after 30 seconds, then every 30 seconds.
			timer.schedule(keepalive, 30000, 30000); // timer recorrente
			if (outboxListener != null) {
				schedule = true;
				synchronism = synchronismTask();
				// Outbox polling every 100 ms, only when an outbox listener exists.
				timer.schedule(synchronism, 100, 100); // timer recorrente
			}
		}
	}

	private void scheduleCancel() {
		synchronized (scheduleMonitor) {
			// Cleared first so a concurrent synchronismRestart waiting on the monitor will not
			// schedule onto the timer being cancelled.
			schedule = false;
			if (keepalive != null) {
				keepalive.cancel();
			}
			if (synchronism != null) {
				synchronism.cancel();
			}
			timer.purge();
			// Cancelling the Timer discards any scheduled tasks and ends its thread once the
			// current task finishes.
			timer.cancel();
		}
	}

	private void synchronismRestart() {
		synchronized (scheduleMonitor) {
			if (schedule) {
				if (synchronism != null) {
					// A TimerTask cannot be rescheduled once cancelled, and SynchronismTask
					// cancels itself when the outbox is empty, so a new instance replaces it.
					synchronism.cancel();
				}
				timer.purge();
				synchronism = synchronismTask();
				timer.schedule(synchronism, 100, 100);
			}
		}
	}

	/*
	 * Others
	 */

	private List<byte[]> getClientStatus() throws Exception {
		try {
			// Without a client there is nothing to ask, and null is returned.
			if (client == null) {
				return null;
			} else {
				// Sends a bare STATUS request; the reply must start with the same code, which is
				// removed before returning the remaining fields.
				client.send(RDIUtil.makeSimpleRequest(CMD.STATUS.code));
				List<byte[]> status = client.receiv(5000);
				if (status == null || status.size() < 1) {
					throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Status inválido", "jrdiMethod=getClientStatus", device
							);
				} else {
					int code = (Integer) JRDIUtil.convertBytesToObj(Integer.class, status.remove(0));
					if (code != CMD.STATUS.code) {
						throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Status inválido, recebido (" + code + ")", "jrdiMethod=getClientStatus", device
								);
					} else {
						return status;
					}
				}
			}
		} catch (ProtocolException e) {
			// Protocol errors are rethrown as InterfaceException; attachClient lets them propagate
			// to its caller.
			throw new InterfaceException(e, "jrdiMethod=getClientStatus", device);
		}
	}

	private List<byte[]> getClientDescriptor() throws Exception {
		try {
			if (client == null) {
				return null;
			} else {
				// Same exchange as getClientStatus but with the DESCRIPTOR code.
				client.send(RDIUtil.makeSimpleRequest(CMD.DESCRIPTOR.code));
				List<byte[]> descriptor = client.receiv(5000);
				if (descriptor == null || descriptor.size() < 1) {
					throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Descriptor inválido", "jrdiMethod=getClientDescriptor", device
							);
				} else {
					int code = (Integer) JRDIUtil.convertBytesToObj(Integer.class, descriptor.remove(0));
					if (code != CMD.DESCRIPTOR.code) {
						throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Descriptor inválido, recebido (" + code + ")", "jrdiMethod=getClientDescriptor", device
								);
					} else {
						return descriptor;
					}
				}
			}
		} catch (ProtocolException e) {
			throw new InterfaceException(e, "jrdiMethod=getClientDescriptor", device);
		}
	}

	public void printOutputBox() throws Exception {
		if (outboxListener != null) {
			// Lists queued messages for this proxy without removing them, decoding each against
			// the bound interface and printing to standard output.
			List<OutboxMsg> itens = outboxListener.getAll(remoteDevice);
			for(OutboxMsg itemOutbox : itens) {
				String id = "id=" + itemOutbox.getId();
				String timeout = "timeout=" + itemOutbox.getTimeout();
                MsgDecoded msgDecoded = OutBoxUtil.decodeMsg(this.boundInterface, itemOutbox.getMsg());
                System.out.println(String.format("OutBox %s, %s, %s", id, timeout, msgDecoded));
			}
		} else {
			throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Caixa de saída não implementada", "jrdiMethod=printOutputBox", device);
		}
	}

	final synchronized void close(Client cli, Exception e) {
		// Acts only on the current client and only once per connection, so a task still holding an
		// older client, or a second failure, does not close a newer connection or notify twice.
		if (cli != null && cli.equals(client) && state != RemoteInterfeceState.DETACHED) {
			try {
				// Detached state is set first so concurrent callers checking state stop sending
				// during the shutdown.
				state = RemoteInterfeceState.DETACHED;
				scheduleCancel();
				client.close();
			} finally {
				// Statistics and the unbind notification happen even if client.close throws.
				statistics.setDisconnected();
				if (bindRemoteListener != null) {
					bindRemoteListener.unbind(remoteDevice, e);
				}
			}
		}
	}

	/*
	 * Tasks
	 */

	private TimerTask keepaliveTask() {
		return new KeepaliveTask(this);
	}

	private TimerTask synchronismTask() {
		return new SynchronismTask(this);
	}

	/**
	 * Presents an AsyncRemoteMethod as a RemoteMethod with the same timeout.
	 */
	@SuppressWarnings("all")
	static class AsyncRemoteMethodAsRemoteMethod implements RemoteMethod{
		private final JRDIFactoryClosure closure;
		private final AsyncRemoteMethod asyncMethod;

		@Override
		public Class<? extends Annotation> annotationType() {
			// Reports RemoteMethod as its type so the wrapper is handled like a real RemoteMethod
			// annotation.
			return RemoteMethod.class;
		}

		@Override
		public int timeout() {
			// Supplies the async method's timeout to remoteMethod's receive.
			return this.asyncMethod.timeout();
		}

		AsyncRemoteMethodAsRemoteMethod(final JRDIFactoryClosure closure, final AsyncRemoteMethod asyncMethod) {
			super();
			this.closure = closure;
			this.asyncMethod = asyncMethod;
		}
	}

	/**
	 * Periodically sends a keepalive to the device and stores the returned status.
	 */
	@SuppressWarnings("all")
	static class KeepaliveTask extends TimerTask {
		/**
		 * Client captured at construction; close compares it with the current client, so a task
		 * left from an old connection cannot close a new one.
		 */
		private Client cli;
		final JRDIFactoryClosure closure;

		@Override
		public void run() {
			if ((this.cli == null)) {
				return;
			}
			try {
				// If a sync call or outbox send holds atomicLock for more than 5 seconds, this
				// tick is skipped without sending.
				if (this.closure.atomicLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
					try {
						if ((this.closure.state == RemoteInterfeceState.ATTACHED)) {
							final long startTime = System.currentTimeMillis();
							this.cli.send(RDIUtil.makeSimpleRequest(CMD.KEEPALIVE.code));
							final List<byte[]> ret = this.cli.receiv(5000);
							// Latency covers send plus receive and is recorded before the reply is
							// checked.
							long latency = (System.currentTimeMillis() - startTime);
							this.closure.statistics.updateDelay(((int) latency));
							if ((ret == null)) {
								throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Fim da comunicação", "keepalive", this.closure.device);
							} else {
								if (ret.size() <= 0) {
									throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Parâmetros inválidos", "keepalive", this.closure.device);
								} else {
									final int rcmd = ((Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.remove(0))).intValue();
									// A keepalive is answered with a STATUS frame; the fields
									// after the code become the new status.
									if ((rcmd != CMD.STATUS.code)) {
										throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
												"Cmd inválido: enviado=" + CMD.STATUS.code + ", recebido=" + rcmd, "keepalive", this.closure.device);
									}
									this.closure.status = ret;
									if ((this.closure.statusListener != null)) {
										this.closure.statusListener.onUpdate(this.closure.remoteDevice);
									}
								}
							}
						}
					} catch (ProtocolException e) {
						this.closure.close(this.cli, new InterfaceException(e, "keepalive", this.closure.device));
					} catch (SocketTimeoutException e) {
						this.closure.close(this.cli, new InterfaceException(InterfaceExceptionCode.TIMEOUT, "Equipamento parou de responder", "keepalive", this.closure.device));
					} catch (JRDIException jdrie) {
						this.closure.close(this.cli, jdrie);
					} catch (Exception e) {
						this.closure.close(this.cli, new Exception((this.closure.device + ", [keepalive]"), e));
					} finally {
						this.closure.atomicLock.unlock();
					}
				}
			} catch (InterruptedException e) {
				// Only the tryLock wait can be interrupted here; the stack trace is printed and
				// the tick ends without sending.
				e.printStackTrace();
			}
		}

		KeepaliveTask(final JRDIFactoryClosure closure) {
			super();
			this.closure = closure;
			this.cli = closure.client;
		}
	}

	/**
	 * Sends pending outbox messages to the device one at a time and reports the results.
	 */
	@SuppressWarnings("all")
	static class SynchronismTask extends TimerTask {
		private Client cli;
		final JRDIFactoryClosure closure;

		@Override
		public void run() {
			if ((this.cli == null)) {
				// A task without a client can never send, so it stops itself.
				this.cancel();
				return;
			}
			synchronized (this.closure.asyncMonitor) {
				// Sync disabled: the task ends itself, and SYNC_EN later schedules a new one.
				if (this.closure.asyncLock) {
					this.cancel();
					return;
				}
			}
			// Non-blocking attempt: while a transaction or sync call is active this tick is
			// skipped and retried 100 ms later.
			if (this.closure.transactionLock.tryLock()) {
				if (this.closure.atomicLock.tryLock()) {
					String method = null;
					try {
						if ((this.closure.state == RemoteInterfeceState.ATTACHED)) {
							// Takes the next pending item for this proxy; it is removed only after
							// a successful reply below.
							final OutboxMsg item = this.closure.outboxListener.get(this.closure.remoteDevice);
							if ((item != null)) {
								final List<byte[]> packData = RDIUtil.unpack(item.getMsg());
								// Restores the wire layout APP code, method name, arguments, so
								// the method name sits at index 1.
								packData.add(0, JRDIUtil.converObjToBytes(Integer.valueOf(CMD.APP.code)));
								method = (String) JRDIUtil.convertBytesToObj(String.class, packData.get(1));
								this.cli.send(packData);
								final List<byte[]> ret = this.cli.receiv(item.getTimeout());
								if ((ret == null)) {
									throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Fim da comunicação", "synchronism=" + method, this.closure.device);
								} else {
									// A valid reply needs at least the command code and the echoed
									// method name, hence at least two elements.
									if (ret.size() <= 1) {
										throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Parâmetros inválidos", "synchronism=" + method, this.closure.device);
									} else {
										final int cmd = ((Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.remove(0))).intValue();
										if (cmd != CMD.APP.code && cmd != CMD.EXCEPTION.code) {
											throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
													"Comando inválido: ret=" + cmd, "synchronism=" + method, this.closure.device);
										}
										final String name = (String) JRDIUtil.convertBytesToObj(String.class, ret.remove(0));
										if (!method.equals(name)) {
											throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
													"Método de retorno inválido: enviado=" + method + ", recebido=" + name, "synchronism=" + method, this.closure.device);
										}
										// An EXCEPTION reply reports the device's code and message
										// to the outbox listener with the item id; an APP reply
										// removes the item. One item is handled per 100 ms tick.
										if ((cmd == CMD.EXCEPTION.code)) {
											final DeviceException de = new DeviceException(
												(Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.get(0)), 
												(String) JRDIUtil.convertBytesToObj(String.class, ret.get(1)), "synchronism=" + method, 
												this.closure.device);
											this.closure.outboxListener.resultError(this.closure.remoteDevice, de, item.getId());
										} else {
											this.closure.outboxListener.remove(this.closure.remoteDevice, item.getId());
										}
									}
								}
							} else {
								// Empty outbox: polling stops until the next async call or SYNC_EN
								// restarts it.
								this.cancel();
							}
						} else {
							// Not attached: the task stops; taskStart schedules a new one after a
							// later attach.
							this.cancel();
						}
					} catch (ProtocolException e) {
						this.closure.close(this.cli, new InterfaceException(e, "synchronism=" + method, this.closure.device));
					} catch (SocketTimeoutException e) {
						this.closure.close(this.cli, new InterfaceException(InterfaceExceptionCode.TIMEOUT, "Equipamento parou de responder", "synchronism=" + method, this.closure.device));
					} catch (JRDIException jrdie) {
						this.closure.close(this.cli, jrdie);
					} catch (Exception e) {
						this.closure.close(this.cli, new Exception((((this.closure.device + ", [synchronism [") + method) + "]]"), e));
					} finally {
						try {
							// Released in reverse order, and transactionLock even if releasing
							// atomicLock throws.
							this.closure.atomicLock.unlock();
						} finally {
							this.closure.transactionLock.unlock();
						}
					}
				} else {
					// atomicLock was busy, so the already held transactionLock is given back
					// before the tick ends.
					this.closure.transactionLock.unlock();
				}
			}
		}

		SynchronismTask(final JRDIFactoryClosure closure) {
			super();
			this.closure = closure;
			this.cli = closure.client;
		}
	}
}
