package br.com.soltefen.protocol.sal.core;

/**
 * AES do protocolo SAL: o mesmo AES-256 do RDI
 */
class AES {

    static byte[] encrypt(byte[] data, byte[] key) {
        return rdi.util.AES.encrypt(data, key);
    }

    static byte[] decrypt(byte[] data, byte[] key) {
        return rdi.util.AES.decrypt(data, key);
    }
}
