/*
 * Runs AES in ECB mode with no padding. Data length must already be a multiple of 16, and the key
 * must have a size AES accepts. Checked JCE errors are rethrown unchecked.
 */
package rdi.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 sobre blocos ja completados ate multiplo de 16 (sem padding)
 */
public class AES {

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            // A new Cipher on each call, so concurrent calls share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // A bad key size or a data length that is not a multiple of 16 surfaces here as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
