/*
 * Sends and receives RDI messages over one socket. send encodes a parameter list with
 * RDIUtil.addMsg and writes it in one locked write. receiv reads an 8-byte prefix, takes the frame
 * length from it, reads the rest and decodes it with RDIUtil.getMsg. End of stream returns null,
 * while bad lengths and decoding errors become ProtocolException.
 */
package rdi.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import rdi.exception.ProtocolException;
import rdi.util.ByteUtil;
import rdi.util.RDIUtil;

/**
 * Transporte RDI: envia e recebe mensagens (listas de parametros) em frames do SecurityLayer
 */
public class Client {

    /** Maior frame aceito (o pacote tem offsets de 16 bits) */
    private static final int MAX_FRAME = 0x10000 + SecurityLayer.HEADER + 16;

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;

    public Client(Socket socket) throws IOException {
        this.socket = socket;
        this.in = socket.getInputStream();
        this.out = socket.getOutputStream();
    }

    public void send(List<byte[]> params) throws IOException, ProtocolException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            RDIUtil.addMsg(buffer, params);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new ProtocolException(e.getMessage());
        }
        // Locking on out keeps concurrent sends from interleaving their bytes on the wire.
        synchronized (out) {
            out.write(buffer.toByteArray());
            out.flush();
        }
    }

    /**
     * Recebe uma mensagem; null no fim da comunicacao
     * @param timeout milisegundos, 0 espera sem limite
     */
    public List<byte[]> receiv(int timeout) throws IOException, ProtocolException {
        // The timeout applies to each blocking read; when it expires, a SocketTimeoutException,
        // which is an IOException, is thrown.
        socket.setSoTimeout(timeout);
        byte[] frame = new byte[8];
        if (!read(frame, 0)) return null;
        // Bytes 4 to 7 hold the total frame length, little-endian: 20 00 00 00 gives 32, so the
        // frame grows to 32 bytes and 24 more are read after the prefix.
        int len = ByteUtil.bytesToInt(frame, 4, ByteUtil.Endianness.LITTLE_ENDIAN);
        if (len < SecurityLayer.HEADER || len > MAX_FRAME)
            throw new ProtocolException("Tamanho de frame inválido: " + len);
        frame = Arrays.copyOf(frame, len);
        if (!read(frame, 8)) return null;
        try {
            return RDIUtil.getMsg(frame, 0);
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException(e.toString());
        }
    }

    private boolean read(byte[] b, int off) throws IOException {
        // Loops because one read may return fewer bytes than asked; returns false at end of
        // stream.
        while (off < b.length) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) return false;
            off += n;
        }
        return true;
    }

    /**
     * Close errors are ignored; closing the socket also closes both of its streams.
     */
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
