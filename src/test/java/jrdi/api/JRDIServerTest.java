/*
 * Starts a JRDIServer on a free loopback port and connects a RelogioSimulado to it. The listeners
 * record binds, unbinds, outbox messages, removals and errors in memory queues that the tests poll
 * with timeouts. Each device test calls conecta first, since it starts the clock, waits for the
 * bind and returns the device object the server created. The tests cover a failing publish after
 * close, paged record reads on a PontoAll, and synchronous calls, queued updates, device errors
 * and unbind on a PontoAllG3.
 */
package jrdi.api;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Modelo.OutboxMsgImpl;
import device.model.FuncionarioRep;
import device.model.PontoRep;
import device.model.UsuarioRep;
import device.pontoall.PontoAll;
import device.pontoallg3.PontoAllG3;
import device.pontoallg3.PontoAllG3Exception;
import jrdi.domain.OutboxMsg;
import jrdi.domain.RemoteDevice;
import jrdi.event.BindRemoteListener;
import jrdi.event.OutboxListener;
import jrdi.exception.DeviceException;
import stubs.RelogioSimulado;

/** Servidor JRDI e relogio simulado em loopback; os listeners guardam em memoria o que o Principal grava no banco */
public class JRDIServerTest {

    private static final String PIS = "12345678901";

    private final BlockingQueue<RemoteDevice> binds = new LinkedBlockingQueue<RemoteDevice>();
    private final BlockingQueue<RemoteDevice> unbinds = new LinkedBlockingQueue<RemoteDevice>();
    private final BlockingQueue<Long> removidos = new LinkedBlockingQueue<Long>();
    private final BlockingQueue<DeviceException> erros = new LinkedBlockingQueue<DeviceException>();
    /**
     * Outbox messages in insertion order; CopyOnWriteArrayList allows iteration while another
     * thread adds or removes.
     */
    private final List<OutboxMsg> outbox = new CopyOnWriteArrayList<OutboxMsg>();
    /**
     * Ids start at 1 and increase with each queued message.
     */
    private final AtomicLong seq = new AtomicLong();
    private JRDIServer server;
    private RelogioSimulado relogio;
    private int porta;

    @Before
    public void setUp() throws Exception {
        server = new JRDIServer(new BindRemoteListener() {
            // Picks the device class by exact element match on the arguments, and returns null for
            // any other model.
            public Class<?> lookup(String[] args) {
                List<String> a = Arrays.asList(args);
                return a.contains("PontoAllG3") ? PontoAllG3.class : a.contains("PontoAll") ? PontoAll.class : null;
            }

            public void bind(RemoteDevice remoteDevice) {
                binds.add(remoteDevice);
            }

            public void unbind(RemoteDevice remoteDevice, Exception e) {
                unbinds.add(remoteDevice);
            }
        }, new OutboxListener() {
            public void add(RemoteDevice device, byte[] msg, int timeout, String label) {
                outbox.add(new OutboxMsgImpl(seq.incrementAndGet(), msg, timeout, label));
            }

            public OutboxMsg get(RemoteDevice device) {
                // Hands out the oldest queued message, or null when the queue is empty.
                return outbox.isEmpty() ? null : outbox.get(0);
            }

            public List<OutboxMsg> getAll(RemoteDevice device) {
                return outbox;
            }

            public void remove(RemoteDevice device, Long id) {
                outbox.removeIf(m -> m.getId().equals(id));
                removidos.add(id);
            }

            // A failed message is recorded and then removed through remove, so its id also reaches
            // removidos.
            public void resultError(RemoteDevice device, DeviceException de, Long id) {
                erros.add(de);
                remove(device, id);
            }
        });
        // Opens a socket on port 0 to get a free port number and closes it; the server is then
        // published on that port.
        try (ServerSocket s = new ServerSocket(0)) {
            porta = s.getLocalPort();
        }
        server.publish(porta, 50, InetAddress.getLoopbackAddress());
    }

    @After
    public void tearDown() throws Exception {
        if (relogio != null) relogio.stop();
        server.close();
    }

    private RemoteDevice conecta(String modelo, String serial) throws Exception {
        relogio = new RelogioSimulado(modelo, serial);
        // Three markings for the same PIS, one minute apart, starting from a fixed instant.
        for (int min = 0; min < 3; min++) relogio.addMarcacao(PIS, new Date(1700000000000L + min * 60000L));
        assertTrue(relogio.start("127.0.0.1", porta));
        // Waits up to 10 seconds for the server to report the connected device.
        RemoteDevice rep = binds.poll(10, TimeUnit.SECONDS);
        assertNotNull(rep);
        assertEquals(serial, rep.getDevice().getSerial());
        assertEquals(modelo, rep.getDevice().getModel());
        return rep;
    }

    @Test
    public void publicarDepoisDeFecharNaoPrendeAPorta() throws Exception {
        server.close();
        try {
            server.publish(porta, 50, InetAddress.getLoopbackAddress());
            fail("servidor fechado");
        } catch (Exception e) {
        }
        // Binding the port directly only succeeds if the closed server released it.
        new ServerSocket(porta, 50, InetAddress.getLoopbackAddress()).close();
    }

    @Test
    public void pontoAllBindERegistrosPaginados() throws Exception {
        PontoAll rep = (PontoAll) conecta("PontoAll", "00015000000000001");
        // The assertions show the first page starting at the second record, which carries the
        // second marking's time. getMaisRegistros then gives the third record, and null once none
        // remain.
        List<PontoRep> pagina = rep.getRegistros(2, 1);
        assertEquals("000000002", pagina.get(0).getNsr());
        assertEquals(PIS, pagina.get(0).getPis());
        assertEquals(new Date(1700000060000L), pagina.get(0).getData());
        assertEquals("000000003", rep.getMaisRegistros().get(0).getNsr());
        assertNull(rep.getMaisRegistros());
    }

    @Test
    public void pontoAllG3SincronoCaixaDeSaidaEUnbind() throws Exception {
        PontoAllG3 rep = (PontoAllG3) conecta("PontoAllG3", "00015004640000001");
        assertEquals("00015004640000001", rep.getDescriptor().getNumeroFabricacao());
        UsuarioRep admin = new UsuarioRep("11111111111", "Admin", "1234");

        rep.addFuncionario(admin, new FuncionarioRep(PIS, "Ana"));
        assertEquals("Ana", rep.getFuncionario(admin, PIS).getNome());

        // The update goes through the outbox: the test waits for its id to be removed and then
        // reads the new name from the simulated clock.
        rep.upFuncionario(admin, new FuncionarioRep(PIS, "Ana Maria"), "Ana Maria");
        assertNotNull(removidos.poll(5, TimeUnit.SECONDS));
        assertTrue(outbox.isEmpty());
        assertEquals("Ana Maria", relogio.getFuncionario(PIS).getNome());

        // Updating a PIS the clock does not have comes back as CADASTRO_NAO_EXISTE through
        // resultError.
        rep.upFuncionario(admin, new FuncionarioRep("99999999999", "Ninguém"), "Ninguém");
        DeviceException de = erros.poll(5, TimeUnit.SECONDS);
        assertEquals(PontoAllG3Exception.CADASTRO_NAO_EXISTE.code, de.getCode());

        // After the clock stops, a call must fail and the server must unbind the same device
        // object.
        relogio.stop();
        try {
            rep.getData(admin);
            fail("relógio fechado");
        } catch (Exception e) {
        }
        assertSame(rep, unbinds.poll(5, TimeUnit.SECONDS));
    }
}
