/*
 * Holds a firmware image together with its SHA-1 digest, its byte length and, for images with the
 * expected header, its version and model strings. Each constructor takes the bytes (given directly
 * or read whole from a file), hashes them, records the length and parses the header.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.UtilsByte;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Firmware{

	private byte[] frm;
	private byte[] hash;
	private String url;
	private int size;
	private String version;
	private String model;
	
	public Firmware(byte[] dat, String nome) throws NoSuchAlgorithmException {
		this.frm  = dat;
		this.url = nome;
		this.hash = SHAsum(frm);
		if(dat != null)
			this.size = dat.length;
		else 
			this.size = 0;
		extractVersionModel();
	}

	/**
	 * The url argument is only the file to read. The second argument is what getPath later
	 * returns.
	 */
	public Firmware(String url, String nome) throws IOException, NoSuchAlgorithmException {
		Path path = Paths.get(url);
		this.frm  = Files.readAllBytes(path);
		this.url = nome;
		this.hash = SHAsum(frm);
		if(frm != null)
			this.size = frm.length;
		else 
			this.size = 0;
		extractVersionModel();
		System.out.println("Version: " + version);
		System.out.println("Model: " + model);
	}	
	
	private void extractVersionModel() {
		int tam = UtilsByte.bytesToInt(frm, 0, UtilsByte.Modificator.BYTE, UtilsByte.Endianness.LITTLE_ENDIAN);
		// The mask keeps only the low eight bits, so a first byte read as -96 becomes 160 and
		// matches.
		tam &= 0xFF;
		// a first byte of 160 marks an image whose header holds version and model
		if(tam == 160) {
			byte[] bversion = new byte[21];
			byte[] bmodel = new byte[21];
			// Version fills offsets 28 to 48 and model the next 21 bytes from 49; both keep any
			// trailing NUL padding.
			System.arraycopy(frm, 28, bversion, 0, 21 );
			System.arraycopy(frm, 49, bmodel, 0, 21 );
			version = new String(bversion);
			model = new String(bmodel);
		}
	}

	private byte[] SHAsum(byte[] convertme) throws NoSuchAlgorithmException{
	    MessageDigest md = MessageDigest.getInstance("SHA-1");
	    return md.digest(convertme);
	}

	public int getSize() {
		return size;
	}

	public byte[] getFirmware() {
		return frm;
	}

	/**
	 * Replacing the bytes here leaves hash, size, version and model as they were computed for the
	 * earlier image.
	 */
	public void setFirmware(byte[] frm) {
		this.frm = frm;
	}

	public String getPath() {
		return url;
	}

	public void setPath(String path) {
		this.url = path;
	}

	public byte[] getHash() {
		return hash;
	}

	public void setHash(byte[] hash) {
		this.hash = hash;
	}

	public String getVersion() {
		// Cutting at the first NUL drops the padding, so a field holding 1.2 followed by zeros
		// yields 1.2.
		return version.split("\0")[0];
	}

}
