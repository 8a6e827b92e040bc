/*
 * Reads a firmware image from disk and streams it to a PontoAll device. getVersao and getModelo
 * pull fixed-offset text fields out of the file's first read chunk. atualizar loads the whole
 * image, hashes it with SHA-256, and then calls the device's open, write and close operations in
 * that order.
 */
package device.pontoall;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;

public class AtualizadorFirmwareAdaptadorTCPIP {

	public static String getVersao(String fileName) throws IOException {

		byte[] file = new byte[507904];

		FileInputStream inputStream = new FileInputStream(fileName);
		int len = inputStream.read(file);
		inputStream.close();

		if (len < 70) {
			inputStream.close();
			return null;
		}

		// Scans at most 21 bytes starting at offset 28 and stops at the first zero byte. For
		// example, bytes 'A','B',0 give "AB", decoded with the platform default charset.
		int strlen = 0;
		for (strlen = 0; strlen < 21 && file[(strlen + 28)] != 0; strlen++)
			;

		byte[] tmp = new byte[strlen];
		System.arraycopy(file, 28, tmp, 0, strlen);
		return new String(tmp);
	}

	public static String getModelo(String fileName) throws IOException {
		byte[] file = new byte[507904];

		FileInputStream inputStream = new FileInputStream(fileName);
		int len = inputStream.read(file);
		inputStream.close();

		if (len < 70) {
			inputStream.close();
			return null;
		}

		// Same bounded scan as getVersao, but it starts at offset 49.
		int strlen = 0;

		for (strlen = 0; strlen < 21 && file[(strlen + 49)] != 0; strlen++)
			;

		byte[] tmp = new byte[strlen];
		System.arraycopy(file, 49, tmp, 0, strlen);
		return new String(tmp);
	}

	public static void atualizar(PontoAll pontoAll, String fileName)
			throws IOException, NoSuchAlgorithmException, InterfaceException,
			DeviceException {

		byte[] file = new byte[507904];

		// tratamento do firmware
		FileInputStream inputStream = new FileInputStream(fileName);

		int len = 0;
		int n;
		while (len < file.length
				&& (n = inputStream.read(file, len, file.length - len)) > 0)
			len += n;
		// A full buffer followed by one more readable byte means the file is larger than 507904
		// bytes, so the file is rejected instead of being sent truncated.
		if (len == file.length && inputStream.read() != -1) {
			inputStream.close();
			throw new IOException("Arquivo de firmware excede o tamanho máximo");
		}
		inputStream.close();
		if (len == 0)
			throw new IOException("Arquivo de firmware vazio");

		byte[] buffer = new byte[len];
		System.arraycopy(file, 0, buffer, 0, len);

		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest(buffer);

		int sent = 0;
		int size;
		byte[] segment;

		// The device gets the hash of the exact bytes and their total length before any data is
		// written.
		pontoAll.atualizaFirmwareOpen(hash, len);

		// envia o firmware em blocos de até 512 bytes
		while (sent < len) {

			if ((len - sent) >= 512) {
				size = 512;
			} else {
				size = len - sent;
			}

			segment = new byte[size];
			System.arraycopy(buffer, sent, segment, 0, size);

			// The offset advances by the count the device reports, so the next segment starts
			// wherever the device stopped. A 1300-byte image goes out as 512, 512 and 276.
			sent += pontoAll.atualizaFirmwareWrite(segment, size);
		}
		
		pontoAll.atualizaFirmwareClose();
	}
}
