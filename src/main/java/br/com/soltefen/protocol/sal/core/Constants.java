/*
 * Fixed values shared by the SAL framing code: timeouts and retry counts, payload field widths and
 * byte order, and the frame size limits that FactoryFrame and Protocol check when building and
 * parsing frames.
 */
package br.com.soltefen.protocol.sal.core;

/**
 * Classe contendo diversas constantes usadas no Protocolo SAL
 */
public class Constants {
    public static final int DEFAULT_TIMEOUT_CMD = 5000;

    // TIMEOUTS
    public static final int TIMEOUT_HANDSHAKE = 20000;
    public static final int TIMEOUT_INIT_PING = 15000;
    public static final int TIMEOUT_TO_CLOSE = 100;
    public static final int TIMEOUT_RETRANSMIT = 5000;
    public static final int COUNT_REQUEST_RETRANSMIT = 3;
    public static final int COUNT_RETRANSMIT = 3;
    public static final int COUNT_APP_RETRANSMIT = 3;

    // COUNTS
    public static final int TIMEOUT_REQUEST_PING = 5000;
    public static final int COUNT_REQUEST_PING = 3;

    // SIZES
    public static final UtilsByte.Modificator SIZE_ID_CMD = UtilsByte.Modificator.SHORT;
    public static final UtilsByte.Modificator SIZE_COUNT_PAR = UtilsByte.Modificator.BYTE;
    public static final UtilsByte.Modificator SIZE_INDEX = UtilsByte.Modificator.SHORT;
    public static final UtilsByte.Endianness ENDIANNESS = UtilsByte.Endianness.LITTLE_ENDIAN;

    // OFFSETS
    public static final int OFFSET_LIST_PAR = SIZE_ID_CMD.size + SIZE_COUNT_PAR.size;
    /**
     * FactoryFrame reads the command id from offset 0 of the decrypted payload with SIZE_ID_CMD,
     * so the parameter count follows it.
     */
    public static final int OFFSET_COUNT_PAR = SIZE_ID_CMD.size;

    // SIZES FRAMES
    public static final int MAX_SIZE_FRAME = 1460;
    public static final int MAX_SIZE_APPLICATION_FRAME = 1422;

    // Tamanho do hash em bytes
    public static final int HASH_SIZE = 20;
    
    public static final int CHECKSUM_SIZE = 1;

    /**
     * 11 = type byte + 2-byte little-endian length + 8-byte order, matching the offsets
     * FactoryFrame writes.
     */
    public static final int APPLICATION_HEADER_FRAME_SIZE = 11;
    public static final int SIGNAL_HEADER_FRAME_SIZE = 3;
    public static final int HANDSHAKE_HEADER_FRAME_SIZE = 3;

    /**
     * 11 + 20 = 31, the overhead FactoryFrame adds and strips; create(IPersist) rejects payloads
     * where length + 31 exceeds 1460.
     */
    public static final int APPLICATION_FRAME_VOID_SIZE = APPLICATION_HEADER_FRAME_SIZE + HASH_SIZE;
    /**
     * 3 + 1 = 4, the overhead added around handshake and signal text in createFrameByte.
     */
    public static final int SIGNAL_FRAME_VOID_SIZE = SIGNAL_HEADER_FRAME_SIZE + CHECKSUM_SIZE;
    public static final int HANDSHAKE_FRAME_VOID_SIZE = HANDSHAKE_HEADER_FRAME_SIZE + CHECKSUM_SIZE;
}
