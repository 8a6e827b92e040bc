/*
 * Pads data with zero bytes up to the next multiple of 16 and passes it, with the class's static
 * key, to AES.encrypt. decrypt rejects any length that is not a multiple of 16 before calling
 * AES.decrypt.
 */
package rdi.util;

import rdi.exception.ProtocolException;

public class Cypher {

	private static byte[] key = "REPLACE_WITH_32_BYTE_SECRET_KEY!".getBytes();

	/**
	 * Rounds up to a multiple of 16: 20 gives 32, while 32 and 0 stay unchanged.
	 */
	public static int getLenToCypher(int len){
		int val = 0;
		if (len % 16 != 0) {
			val = len % 16;
			val = 16 - val;
		}
		return len + val;
	}

	public static byte[] encrypt(byte[] plainData) {
		byte[] normalizeData = new byte[getLenToCypher(plainData.length)];
		System.arraycopy(plainData, 0, normalizeData, 0, plainData.length);
		for (int i = plainData.length; i < normalizeData.length; i++)
			normalizeData[i] = (byte) 0;
		return AES.encrypt(normalizeData,key);
	}

	public static byte[] decrypt(byte[] cryptData) throws ProtocolException{
		if (cryptData.length % 16 != 0)
			throw new ProtocolException("Encrypted data with invalid size. Must be multiple of 16");
		return AES.decrypt(cryptData, key);
	}
}
