/*
 * Connects a local device to a remote server over a socket, checks a text banner and a binary
 * handshake, then answers the server's commands on this object's own thread. connect() opens the
 * socket, expects a line containing "RDI Server", runs handshake() and, if both succeed, starts
 * run(). run() replies to DESCRIPTOR, STATUS/KEEPALIVE and APP requests through the shared Client,
 * sending NF for other codes. startConnection() retries connect() once a second on a helper thread
 * until it succeeds or close() sets the stop flag. A listener hears when the session opens and
 * closes, and equality depends only on the local device.
 */
package jrdi.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jrdi.domain.CMD;
import jrdi.domain.LocalDevice;
import jrdi.event.ClientListener;
import jrdi.exception.DeviceException;
import jrdi.util.JRDIUtil;

import rdi.core.Client;
import rdi.util.ByteUtil;

public class JRDIClient extends Thread {

    /**
     * Created anew by each successful socket open in connect(), then shared by handshake(), run()
     * and close().
     */
    private Client client;

    private LocalDevice localDevice;
    private String host;
    private int port;
    private int backlog;
    private int delay;
    private ClientListener listener;
    /**
     * stop is set only by close() and ends both the retry loop and the receive loop; connected is
     * set by run() just before onOpenServer fires and decides whether close() sends onCloseServer.
     */
    private boolean stop, connected;
    /**
     * Reentrant, so the retry thread that already holds it can still pass connect()'s tryLock,
     * while a connect() from any other thread returns false at once.
     */
    private Lock lock;
    /**
     * Optional local address to bind the socket to; null lets the system choose.
     */
    private InetAddress inetAddress;

    public JRDIClient(LocalDevice localDevice, String host, int port, int delay) {
        this.localDevice = localDevice;
        this.host = host;
        this.port = port;
        this.delay = delay;
        stop = false;
        connected = false;
        inetAddress = null;
        lock = new ReentrantLock();
    }

    /**
     * Same as the first constructor except that a non-null inetAddress binds the socket to that
     * local address with an ephemeral port.
     */
    public JRDIClient(LocalDevice localDevice, String host, int port, int delay, InetAddress inetAddress) {
        this.localDevice = localDevice;
        this.host = host;
        this.port = port;
        this.delay = delay;
        stop = false;
        connected = false;
        this.inetAddress = null;
        if (inetAddress != null) {
            this.inetAddress = inetAddress;
        }
        lock = new ReentrantLock();
    }

    /**
     * Sends five frames (little-endian handshake code, protocol string, product name, model,
     * serial) and waits up to 5 seconds for a reply. Returns true only when the first reply frame
     * equals DONE, after sending READY back; an empty reply or any other code gives false.
     */
    private boolean handshake() throws Exception {
        List<byte[]> send = new ArrayList<byte[]>(5);
        send.add(ByteUtil.intToBytes(CMD.HANDSHAKE.code, ByteUtil.Endianness.LITTLE_ENDIAN));
        send.add(new String("RDI/1.1").getBytes());
        send.add(localDevice.getNomeProduto().getBytes());
        send.add(localDevice.getModelo().getBytes());
        send.add(localDevice.getSerial().getBytes());

        client.send(send);

        List<byte[]> receiv = client.receiv(5 * 1000);
        if (receiv.size() > 0) {
            if (ByteUtil.bytesToInt(receiv.get(0)) == CMD.DONE.code) {
                send.clear();
                send.add(ByteUtil.intToBytes(CMD.READY.code));
                client.send(send);
                return true;
            }
        }

        return false;
    }

    public void addListener(ClientListener listener) {
        this.listener = listener;
    }

    public LocalDevice getLocalDevice() {
        return localDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns false without trying when another thread holds the lock. On success the receive
     * thread is running and owns the socket; on any failure the socket is closed in finally.
     */
    public boolean connect() throws Exception {
        if (lock.tryLock()) {
            Socket socket = null;
            boolean opened = false;
            try {
                if (inetAddress != null) {
                    socket = new Socket(host, port, inetAddress, 0);
                } else {
                    socket = new Socket(host, port);
                }

                client = new Client(socket);

                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Set before the banner read so a silent server makes readLine fail after 5
                // seconds instead of blocking.
                socket.setSoTimeout(5 * 1000);

                if (reader.readLine().contains("RDI Server") && handshake()) {
                    start();
                    opened = true;
                    return true;
                }
            } finally {
                // opened is true only after start(), so a failed banner, failed handshake or
                // thrown exception all close the socket here.
                if (!opened && socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                }
                lock.unlock();
            }
            return false;
        }
        return false;
    }

    public void startConnection() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // If the lock is already held, this thread ends at once without retrying.
                if (lock.tryLock()) {
                    try {
                        while (!stop) {
                            try {
                                if (connect()) {
                                    break;
                                }
                            } catch (Exception e) {
                            }
                            // Exceptions from connect() are swallowed, so a refused or failed
                            // attempt simply waits 1 second and tries again; an interrupt during
                            // the sleep ends the loop.
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        return;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }).start();
    }

    /**
     * Synchronized with the stop check, so the body runs once however many threads call it.
     * interrupt() wakes run() from its sleep, and exceptions from closing the client are ignored.
     */
    public synchronized void close() {
        interrupt();
        if (!stop) {
            stop = true;
            try {
                client.close();
            } catch (Exception e) {
            }
            if (connected) {
                connected = false;
                if (listener != null) {
                    try {
                        listener.onCloseServer(this);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        connected = true;

        if (listener != null) {
            try {
                listener.onOpenServer(this);
            } catch (Exception e) {
            }
        }

        try {
            while (!stop) {
                // Waits up to 60 seconds for a message; a null or empty result calls close(),
                // which sets stop and ends this loop.
                List<byte[]> receiv = client.receiv(60 * 1000);
                if (receiv != null && receiv.size() > 0) {
                    // The first frame is the command code; the frames left in receiv are its
                    // arguments.
                    int cmd = ByteUtil.bytesToInt(receiv.remove(0));
                    List<byte[]> send;
                    switch (CMD.get(cmd)) {
                        case DESCRIPTOR:
                            send = new ArrayList<byte[]>();
                            send.add(ByteUtil.intToBytes(CMD.DESCRIPTOR.code));

                            JRDIUtil.addMsg(localDevice.getDescriptor(), send);
                            client.send(send);
                            break;
                        case STATUS:
                        // KEEPALIVE gets the same answer as STATUS, tagged with the STATUS code;
                        // when getStatus() returns null the reply is just that code.
                        case KEEPALIVE:
                            send = new ArrayList<byte[]>();
                            send.add(ByteUtil.intToBytes(CMD.STATUS.code));

                            Object status = localDevice.getStatus();
                            if (status != null) {
                                JRDIUtil.addMsg(status, send);
                            }

                            client.send(send);
                            break;
                        case APP:
                            // The second frame names the device method, and the remaining frames
                            // go to invokeMethod as its parameters. A successful reply echoes the
                            // APP code and function name, followed by any returned frames.
                            String function = ByteUtil.bytesToString(receiv.remove(0));

                            try {
                                List<byte[]> pars = JRDIUtil.invokeMethod(localDevice, function, receiv);

                                send = new ArrayList<byte[]>();
                                send.add(ByteUtil.intToBytes(CMD.APP.code));
                                send.add(ByteUtil.stringToBytes(function));

                                if (pars != null && pars.size() > 0) {
                                    send.addAll(pars);
                                }
                                client.send(send);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                send = new ArrayList<byte[]>();
                                send.add(ByteUtil.intToBytes(CMD.NF.code));
                                client.send(send);
                            } catch (InvocationTargetException ite) {
                                // A DeviceException cause sends its own code and message; any
                                // other cause is sent with code 0 and the cause's message.
                                if (ite.getCause() instanceof DeviceException) {
                                    DeviceException e = (DeviceException) ite.getCause();

                                    send = new ArrayList<byte[]>();
                                    send.add(ByteUtil.intToBytes(CMD.EXCEPTION.code));
                                    send.add(ByteUtil.stringToBytes(function));
                                    send.add(ByteUtil.intToBytes(e.getCode()));
                                    send.add(ByteUtil.stringToBytes(e.getMsg()));
                                    client.send(send);
                                } else {
                                    ite.printStackTrace();
                                    send = new ArrayList<byte[]>();
                                    send.add(ByteUtil.intToBytes(CMD.EXCEPTION.code));
                                    send.add(ByteUtil.stringToBytes(function));
                                    send.add(ByteUtil.intToBytes(0));
                                    send.add(ByteUtil.stringToBytes(ite.getCause().getMessage()));
                                    client.send(send);
                                }
                            }
                            break;
                        default:
                            send = new ArrayList<byte[]>();
                            send.add(ByteUtil.intToBytes(CMD.NF.code));
                            client.send(send);
                    }
                    // Pauses delay milliseconds after every reply, which limits how fast requests
                    // are served.
                    Thread.sleep(delay);
                } else {
                    close();
                }
            }
        } catch (SocketException | InterruptedException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Covers exits caused by exceptions, so the listener still hears onCloseServer when the
        // loop ends without close() having run.
        if (!stop) {
            close();
        }
    }

    @Override
    public int hashCode() {
        // Hashes only localDevice, matching equals(), so two clients for equal devices have equal
        // hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((localDevice == null) ? 0 : localDevice.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JRDIClient other = (JRDIClient) obj;
        if (localDevice == null) {
            if (other.localDevice != null)
                return false;
        } else if (!localDevice.equals(other.localDevice))
            return false;
        return true;
    }
}
