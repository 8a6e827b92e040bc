package br.com.soltefen.protocol.sal.core;

import br.com.soltefen.protocol.sal.Cmd;
import br.com.soltefen.protocol.sal.exception.ChecksumMathException;
import br.com.soltefen.protocol.sal.exception.CommandNotFoundException;
import br.com.soltefen.protocol.sal.exception.HashMathException;
import br.com.soltefen.protocol.sal.exception.InvalidApplicationException;
import br.com.soltefen.protocol.sal.exception.InvalidCypherException;
import br.com.soltefen.protocol.sal.exception.InvalidSignalException;
import br.com.soltefen.protocol.sal.exception.InvalidSizeFrameException;
import br.com.soltefen.protocol.sal.exception.InvalidTypeFrameException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Classe reponsavel pela criacao do frame, de modo a manter o layout definido pelo protocolo.
 * <p>
 * O frame tem ate 1460 bytes de tamanho, nele temos seu identificador, seu tamanho, o bloco de dados, o checksum ou hash.
 */
public class FactoryFrame {
    private Cipher cipher;
    private ICmd deviceCmd;

    /**
     * Contrutor
     * 
     * @param deviceCmd
     */
    public FactoryFrame(ICmd deviceCmd) {
        this.cipher = new Cipher();
        this.deviceCmd = deviceCmd;
    }

    /**
     * Cria um frame a partir de um vetor de bytes
     * 
     * @param data
     *            Vetor de bytes a ser convertido em um frame
     * @return Frame com o conteudo que foi recebido atraves do array de bytes
     * @throws InvalidTypeFrameException
     * @throws InvalidSizeFrameException
     * @throws ChecksumMathException
     * @throws HashMathException
     * @throws InvalidSignalException
     * @throws NoSuchAlgorithmException
     * @throws CommandNotFoundException
     * @throws InvalidCypherException
     */
    public Frame create(byte[] data) throws InvalidTypeFrameException, InvalidSizeFrameException, ChecksumMathException,
            HashMathException, InvalidSignalException, NoSuchAlgorithmException, CommandNotFoundException,
            InvalidCypherException {
        // Returns null while data is shorter than its length field; a longer array throws in
        // verifyLen.
        if (this.verifyLen(data)) {
            switch (data[0]) {

            // Layout: type, 2-byte length, text, checksum; the text is length minus 4 bytes from
            // offset 3.
            case 0x17: { // Handshake
                if (this.checksumMath(data)) {
                    byte[] b = new byte[data.length - 4];
                    System.arraycopy(data, 3, b, 0, data.length - 4);
                    String desc = new String(b);
                    // The frame gets the text length, not the whole frame length.
                    return new HandshakeFrame(desc.length(), desc, data[data.length - 1]);
                } else {
                    throw new ChecksumMathException(new StringBuilder("Received: ")
                            .append(String.format("%02X", data[data.length - 1])).append(" calculated:")
                            .append(String.format("%02X", calcChecksum(data))).toString());
                }
                
            }
            case 0x18: { // Signal
                if (this.checksumMath(data)) {
                    byte[] b = new byte[data.length - 4];
                    System.arraycopy(data, 3, b, 0, data.length - 4);
                    String desc = new String(b);
                    return new SignalFrame(desc.length(), desc, data[data.length - 1]);
                } else {
                    throw new ChecksumMathException(new StringBuilder("Received: ")
                            .append(String.format("%02X", data[data.length - 1])).append(" calculated:")
                            .append(String.format("%02X", calcChecksum(data))).toString());
                }
            }

            // Layout: type, 2-byte length, 8-byte order, ciphertext, 20-byte SHA-1. 31 is the
            // 11-byte header plus the hash. Ciphertext not a multiple of 16 makes decrypt throw.
            case 0x19: { // Application
                if (hashMath(data)) {
                    long order = UtilsByte.bytesToInt(data, 3, UtilsByte.Modificator.LONG, UtilsByte.Endianness.LITTLE_ENDIAN);
                    int length = data.length - 31;
                    byte[] b = new byte[data.length - 31];
                    System.arraycopy(data, 11, b, 0, data.length - 31);
                    byte[] plainData = cipher.decrypt(b);
                    // Decrypted data starts with the command id, which picks the object the
                    // remaining bytes fill in.
                    int code = UtilsByte.bytesToInt(plainData, 0, Constants.SIZE_ID_CMD, Constants.ENDIANNESS);
                    IPersist parameter = deviceCmd.getCmd(code);
                    UtilsConvert.convBytesToObject(parameter, plainData);
                    return new ApplicationFrame(length, order, code, parameter);
                } else {
                    throw new HashMathException("Invalid hash");
                }
            }
            default: {
                throw new InvalidTypeFrameException(new StringBuilder("Received: ")
                        .append(String.format("0x%02X", data[0])).toString());
            }
            }
        }
        return null;
    }

    /**
     * Cria um frame para os tipos {@link HandshakeFrame}, {@link SignalFrame}
     * 
     * @param type
     *            Tipo do frame entre {@link HandshakeFrame}, {@link SignalFrame}
     * @param data
     *            Conteudo do frame
     * @return O frame construido no formato de bytes
     */
    private byte[] createFrameByte(byte type, byte[] data) {

        switch (type) {
        case 0x17: // Handshake
        case 0x18: {// Signal
            // 4 = type byte, 2 length bytes and trailing checksum; e.g. "ping" gives an 8-byte
            // frame.
            int len = data.length + 4;
            byte[] frameByte = new byte[len];
            byte[] l = UtilsByte.intToBytes(len, UtilsByte.Modificator.SHORT, UtilsByte.Endianness.LITTLE_ENDIAN);
            frameByte[0] = type;
            frameByte[1] = l[0];
            frameByte[2] = l[1];
            System.arraycopy(data, 0, frameByte, 3, data.length);
            // The checksum byte is still zero here, and calcChecksum skips the last byte anyway.
            frameByte[len - 1] = this.calcChecksum(frameByte);
            return frameByte;
        }
        }
        return null;
    }

    /**
     * Cria um frame para os tipos {@link ApplicationFrame}
     * 
     * @param type
     *            Tipo do frame {@link ApplicationFrame}
     * @param data
     *            Conteudo do frame
     * @param order
     *            Numero sequencial do pacote com relacao a outro
     * @return O frame construido no formato de bytes
     * @throws NoSuchAlgorithmException
     */
    private byte[] createFrameByte(byte type, byte[] data, long order) throws NoSuchAlgorithmException {
        switch (type) {
        case 0x19: {// Application
            byte[] cryptData = cipher.encrypt(data);
            // Padding to 16 happens before the length is taken: 20 plaintext bytes become 32, so
            // the frame is 63 bytes.
            int len = cryptData.length + 31;
            byte[] frameByte = new byte[len];
            byte[] l = UtilsByte.intToBytes(len, UtilsByte.Modificator.SHORT, UtilsByte.Endianness.LITTLE_ENDIAN);
            frameByte[0] = type;
            frameByte[1] = l[0];
            frameByte[2] = l[1];

            l = UtilsByte.longToBytes(order, UtilsByte.Modificator.LONG, UtilsByte.Endianness.LITTLE_ENDIAN);
            frameByte[3] = l[0];
            frameByte[4] = l[1];
            frameByte[5] = l[2];
            frameByte[6] = l[3];
            frameByte[7] = l[4];
            frameByte[8] = l[5];
            frameByte[9] = l[6];
            frameByte[10] = l[7];

            System.arraycopy(cryptData, 0, frameByte, 11, cryptData.length);

            // The hash covers everything before its own 20 bytes, which are still zero while it is
            // computed.
            int hashIndex = frameByte.length - 20;
            for (byte b : this.calcHash(frameByte)) {
                frameByte[hashIndex++] = b;
            }
            return frameByte;
        }
        }
        return null;
    }

    /**
     * Cria o vetor de bytes para os sinais do protocolo.
     * 
     * @param signal
     *            Tipo de sinal a ser enviado.
     * @return Sinal em formato de bytes para ser enviado.
     */
    public byte[] create(Cmd.ESignal signal) {
        return createFrameByte((byte) 0x18, signal.toString().getBytes());
    }

    /**
     * Cria o vetor de bytes para os handshakes do protocolo.
     * 
     * @param handshake
     *            Tipo de handshake a ser enviado.
     * @return Sinal em formato de bytes para ser enviado.
     */
    public byte[] create(Cmd.EHandshake handshake) {
        return createFrameByte((byte) 0x17, handshake.toString().getBytes());
    }

    /**
     * Cria o vetor de bytes para os frames de aplicacao a partir do objeto que esta anotado
     * {@link Command}
     * 
     * @param persist
     *            Objeto de aplicacao
     * @param order
     *            Ordem do pacote em relacao a outro
     * @return Pacote de aplicacao convertido no formato de bytes
     * @throws InvalidApplicationException
     * @throws NoSuchAlgorithmException
     */
    public byte[] create(IPersist persist, long order) throws InvalidApplicationException, NoSuchAlgorithmException {
        byte[] data = UtilsConvert.convObjectToBytes(persist);

        // Checked against the unpadded length, before encryption.
        if (data.length + Constants.APPLICATION_FRAME_VOID_SIZE > Constants.MAX_SIZE_FRAME) {
            throw new InvalidApplicationException("Command more then 1460");
        }

        return createFrameByte((byte) 0x19, data, order);
    }

    /**
     * True only on an exact match with the length field; shorter data returns false.
     */
    private boolean verifyLen(byte[] data) throws InvalidSizeFrameException {
        if (data.length >= 3) {
            int len = UtilsByte.bytesToInt(data, 1, UtilsByte.Modificator.SHORT, UtilsByte.Endianness.LITTLE_ENDIAN);
            if (data.length == len) {
                return true;
            } else if (data.length > len) {
                throw new InvalidSizeFrameException(new StringBuilder("Received field: ").append(len)
                        .append(" expected: ").append(data.length).toString());
            }
        }

        return false;
    }

    /**
     * Sums every byte but the last as unsigned, then takes ~(sum - 1), which equals -sum, so frame
     * bytes plus checksum total 0 mod 256. E.g. a sum of 0x10 gives 0xF0.
     */
    private byte calcChecksum(byte data[]) {
        int soma = 0;
        for (int i = 0; i < data.length - 1; i++) {
            soma += (((int) data[i]) & 0xFF);
        }
        soma--;
        soma = (soma ^ 0xFFFFFFFF);
        return (byte) soma;
    }

    /**
     * SHA-1 over all but the trailing 20 bytes, where the hash itself sits.
     */
    private byte[] calcHash(byte[] data) throws NoSuchAlgorithmException {
        byte d[];
        d = new byte[data.length - 20];
        System.arraycopy(data, 0, d, 0, data.length - 20);
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        return md.digest(d);
    }

    private boolean checksumMath(byte[] data) {
        if (data[data.length - 1] == this.calcChecksum(data)) {
            return true;
        }
        return false;
    }

    private boolean hashMath(byte[] data) throws NoSuchAlgorithmException {
        byte[] hash = this.calcHash(data);

        for (int i = 0, j = data.length - 20; i < 20; i++, j++) {
            if (hash[i] != data[j]) {
                return false;
            }
        }

        return true;
    }
}
