/*
 * Runs a SAL session over an already accepted socket on a daemon thread. That thread reads
 * whatever bytes arrive, passes them to protocol.engine (null after a 50 ms read timeout) and
 * writes back any bytes the engine returns. Callers use two queues. send queues a command that
 * onReady hands to the protocol, and messages passed to onReady are taken by receiv. waitReady
 * comes first and blocks until onOpen or onClose releases the latch. fechado holds the first close
 * reason, and setting it ends the loop and both waits.
 */
package update.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import br.com.soltefen.protocol.sal.Protocol;
import br.com.soltefen.protocol.sal.core.Constants;
import br.com.soltefen.protocol.sal.core.ICmd;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.IProtocol;
import br.com.soltefen.protocol.sal10.ProtocolSAL10;
import update.device.DeviceCmd;

/**
 * Cliente SAL do adaptador ADT01. O handshake "SAL/1.0 ADT01" ja foi lido pelo JRDIServer,
 * por isso comeca direto no ProtocolSAL10; uma thread alimenta o protocolo com o socket.
 */
class ADTClient implements IProtocol {

	/**
	 * Total wait of receiv. It is checked between 100 ms polls, so the method may give up up to
	 * about 100 ms late.
	 */
	private static final int TIMEOUT_RESPOSTA = 60000;

	/**
	 * Not final: onUpdateProtocol can swap the session object, and the pump thread uses the new
	 * one on its next pass.
	 */
	private Protocol protocol;
	private final Socket socket;
	private final BlockingQueue<IPersist> envio = new LinkedBlockingQueue<IPersist>();
	private final BlockingQueue<IPersist> recebidos = new LinkedBlockingQueue<IPersist>();
	/**
	 * Released by onOpen or onClose, whichever comes first; waitReady tells the two apart by
	 * checking fechado.
	 */
	private final CountDownLatch aberto = new CountDownLatch(1);
	private volatile String fechado;

	public ADTClient(Socket socket) throws IOException {
		this.socket = socket;
		// The short timeout makes the engine run about every 50 ms even with no input, so it sees
		// the current time and can pass on queued commands.
		socket.setSoTimeout(50);
		protocol = new ProtocolSAL10(this, System.currentTimeMillis(), "ADT01", new DeviceCmd());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				bomba();
			}
		}, "ADTClient");
		t.setDaemon(true);
		t.start();
	}

	private void bomba() {
		byte[] buf = new byte[Constants.MAX_SIZE_FRAME];
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (fechado == null) {
				byte[] rx = null;
				try {
					int n = in.read(buf);
					// End of stream means the peer closed. The loop stops and the close reason
					// becomes the normal end message.
					if (n < 0) break;
					rx = Arrays.copyOf(buf, n);
				} catch (SocketTimeoutException e) {
				}
				// rx is still null here when the read timed out.
				byte[] tx = protocol.engine(rx, System.currentTimeMillis());
				if (tx != null) {
					out.write(tx);
					out.flush();
				}
			}
			onClose("Fim da comunicação");
		} catch (Exception e) {
			// Any failure, a write error included, becomes the close reason; onClose keeps only
			// the first reason.
			onClose(e.toString());
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void waitReady() throws Exception {
		// Fails on timeout, and also when the latch was released by onClose rather than by onOpen.
		if (!aberto.await(Constants.TIMEOUT_HANDSHAKE, TimeUnit.MILLISECONDS) || fechado != null)
			throw new Exception("ADT01 não concluiu o handshake: " + fechado);
	}

	public void send(IPersist cmd) throws Exception {
		if (fechado != null) throw new Exception("Conexão fechada: " + fechado);
		envio.add(cmd);
	}

	public IPersist receiv() throws Exception {
		long fim = System.currentTimeMillis() + TIMEOUT_RESPOSTA;
		while (fechado == null && System.currentTimeMillis() < fim) {
			IPersist p = recebidos.poll(100, TimeUnit.MILLISECONDS);
			if (p != null) return p;
		}
		throw new Exception("Sem resposta do ADT01: " + fechado);
	}

	public void close() {
		// The pump thread keeps running until fechado is set or the stream ends.
		protocol.close();
	}

	@Override
	public void onOpen() {
		aberto.countDown();
	}

	@Override
	public void onClose(String message) {
		// String.valueOf turns a null message into "null", so fechado is always set and the loop
		// stops either way.
		if (fechado == null) fechado = String.valueOf(message);
		// Also releases waitReady, so it fails at once instead of waiting out the handshake
		// timeout.
		aberto.countDown();
	}

	@Override
	public IPersist onReady(IPersist received) {
		if (received != null) recebidos.add(received);
		// Hands over at most one queued command per call; null means there is nothing to send.
		return envio.poll();
	}

	@Override
	public void onUpdateProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	@Override
	public ICmd onRequestCmd(String[] request) {
		return new DeviceCmd();
	}
}
