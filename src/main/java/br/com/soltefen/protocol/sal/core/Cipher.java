package br.com.soltefen.protocol.sal.core;

import br.com.soltefen.protocol.sal.exception.InvalidCypherException;

public class Cipher {
	/**
	 * encrypt and decrypt use this same key, so both ends must hold identical bytes.
	 */
	private byte[] key = "PLACEHOLDER_KEY_PLACEHOLDER_KEY_".getBytes();

	/**
	 * Calcula o tamanho final de uma mensagem a ser criptografada, deve ser
	 * multiplo de 16 para usar criptografia.
	 * 
	 * @param len
	 *            Tamanho da mensagem
	 * @return
	 */
	public int getLenToCipher(int len) {
		// Rounds up to the next multiple of 16: 20 gives 32, 32 stays 32, 0 stays 0.
		int val = 0;

		if (len % 16 != 0) {
			val = len % 16;
			val = 16 - val;
		}

		return len + val;
	}

	/**
	 * Criptografa um vetor de bytes, completando com zeros ate um multiplo de 16 bytes
	 * 
	 * @param plainData
	 *            Vetor a ser criptografado
	 * @return Vetor criptografado
	 */
	public byte[] encrypt(byte[] plainData) {
		byte[] normalizeData = new byte[getLenToCipher(plainData.length)];

		System.arraycopy(plainData, 0, normalizeData, 0, plainData.length);

		for (int i = plainData.length; i < normalizeData.length; i++) {
			normalizeData[i] = 0;
		}

		return AES.encrypt(normalizeData, key);
	}

	/**
	 * Descriptografa um vetor de bytes, desde que seja multiplo de 16 bytes
	 * 
	 * @param cryptData
	 *            Vetor criptografado
	 * @return Vetor descriptografado
	 * @throws InvalidCypherException
	 *             Lançada quando o vetor não é multiplo de 16
	 */
	public byte[] decrypt(byte[] cryptData) throws InvalidCypherException {
		if (cryptData.length % 16 != 0) {
			throw new InvalidCypherException("Tamanho inválido para descriptografar. Deve ser múltiplo de 16");
		} else {
			return AES.decrypt(cryptData, key);
		}
	}
}
