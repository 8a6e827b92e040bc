/*
 * Wraps a packed message in a frame and unwraps it. encode encrypts with Cypher and puts a 28-byte
 * header in front: the plain length, the whole frame length and a 20-byte hash from
 * RDIUtil.calcHash. decode checks the stored frame length, decrypts and trims the result to the
 * stored plain length, then compares hashes. Any mismatch throws ProtocolException.
 */
package rdi.core;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import rdi.exception.ProtocolException;
import rdi.util.ByteUtil;
import rdi.util.Cypher;
import rdi.util.RDIUtil;

/**
 * Frame seguro: [u32 tamanho do pacote][u32 tamanho do frame][SHA-1 do pacote (20)][pacote cifrado]
 */
public final class SecurityLayer {

    /**
     * 4 + 4 + 20 bytes: two little-endian lengths, then the hash. The cipher text starts at this
     * offset.
     */
    public static final int HEADER = 28;

    public static byte[] encode(byte[] packed) throws NoSuchAlgorithmException, IOException, ProtocolException {
        byte[] cypher = Cypher.encrypt(packed);
        byte[] frame = new byte[HEADER + cypher.length];
        System.arraycopy(ByteUtil.intToBytes(packed.length, ByteUtil.Endianness.LITTLE_ENDIAN), 0, frame, 0, 4);
        // Stores the full frame length, header included, so decode rejects truncated or padded
        // input before it decrypts anything.
        System.arraycopy(ByteUtil.intToBytes(frame.length, ByteUtil.Endianness.LITTLE_ENDIAN), 0, frame, 4, 4);
        System.arraycopy(RDIUtil.calcHash(packed), 0, frame, 8, 20);
        System.arraycopy(cypher, 0, frame, HEADER, cypher.length);
        return frame;
    }

    public static byte[] decode(byte[] frame) throws NoSuchAlgorithmException, ProtocolException {
        if (frame.length < HEADER || ByteUtil.bytesToInt(frame, 4, ByteUtil.Endianness.LITTLE_ENDIAN) != frame.length)
            throw new ProtocolException("Tamanho de frame inválido");
        int len = ByteUtil.bytesToInt(frame, 0, ByteUtil.Endianness.LITTLE_ENDIAN);
        byte[] plain = Cypher.decrypt(Arrays.copyOfRange(frame, HEADER, frame.length));
        // Decrypted bytes past len are cut off on the next line. A negative len, or one larger
        // than the decrypted size, is rejected here, so Arrays.copyOf neither throws nor pads with
        // zeros.
        if (len < 0 || len > plain.length)
            throw new ProtocolException("Tamanho de pacote inválido");
        plain = Arrays.copyOf(plain, len);
        // Hashes the trimmed plain text, as encode hashed the packet before encryption.
        if (!RDIUtil.hashMath(Arrays.copyOfRange(frame, 8, HEADER), RDIUtil.calcHash(plain)))
            throw new ProtocolException("Hash inválido");
        return plain;
    }
}
