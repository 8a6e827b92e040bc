package rdi.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import rdi.core.SecurityLayer;
import rdi.exception.ProtocolException;

public class RDIUtil {

	/** Numero de octetos en el parametro size de un registro. */
	private static int SI = 2;


	/** Desempaqueta los parametros del mensaje que recibe. */
	public static List<byte[]> unpack(byte[] buffer) {
		// Layout: count (2 bytes), then count+1 absolute offsets. Parameter i spans offset i to
		// offset i+1.
		List<byte[]> listPar = new ArrayList<byte[]>();
		int numPar = ByteUtil.bytesToShort(buffer, 0, ByteUtil.Endianness.LITTLE_ENDIAN);
		int offsetIndex = SI;
		for(int i = 0; i < numPar; i++){
			int index = ByteUtil.bytesToShort(buffer, offsetIndex, ByteUtil.Endianness.LITTLE_ENDIAN);
			int nextIndex = ByteUtil.bytesToShort(buffer, offsetIndex + SI, ByteUtil.Endianness.LITTLE_ENDIAN);
			int size = nextIndex - index;
			// An empty span comes back as null, the same way pack writes null.
			if(size != 0){
				byte[] par = new byte[size];
				System.arraycopy(buffer, index, par, 0, size);
				listPar.add(par);
			}else{
				listPar.add(null);
			}
			offsetIndex += SI;
		}
		return listPar;
	}

	/** Empaqueta los parametros de un mensaje. */
	public static byte[] pack(List<byte[]> listPar) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ByteArrayOutputStream pars = new ByteArrayOutputStream();

		for (byte[] par : listPar)
			if (par != null)
				pars.write(par);

		buffer.write(ByteUtil.shortToBytes((short)listPar.size(), ByteUtil.Endianness.LITTLE_ENDIAN));
		// Data starts after the count, one offset per parameter and the closing offset. Two
		// parameters give 2+4+2=8. Offsets are shorts, so the packed size must stay under 32768.
		short offset = (short)(SI + (listPar.size() * SI) + SI);
		for(byte[] par : listPar){
			buffer.write(ByteUtil.shortToBytes(offset, ByteUtil.Endianness.LITTLE_ENDIAN));
			if(par != null)
				offset += par.length;
		}
		// The closing offset lets unpack size the last parameter.
		buffer.write(ByteUtil.shortToBytes(offset, ByteUtil.Endianness.LITTLE_ENDIAN));

		buffer.write(pars.toByteArray());

		return buffer.toByteArray();
	}

	/** Compara dos arrays de octetos. */
	public static boolean hashMath(byte[] dataHash, byte[] calcHash) throws NoSuchAlgorithmException {
		// Compares only dataHash.length bytes, so calcHash must be at least that long.
		for (int i = 0; i < dataHash.length; i++)
			if (dataHash[i] != calcHash[i])
				return false;
		return true;
	}

	/** Calcula el hash de los datos. */
	public static byte[] calcHash(byte[] data) throws NoSuchAlgorithmException {
		// SHA-1 gives a 20-byte digest.
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] calcHash = md.digest(data);
		return calcHash;
	}

	/**
	 * Crea un mensage de requerimiento con un entero como unico parametro
	 * y devuelve la lista de parametros.
	 */
	public static List<byte[]> makeSimpleRequest(int code){
		List<byte[]> pList = new ArrayList<byte[]>(1);
		pList.add(ByteUtil.intToBytes(code, ByteUtil.Endianness.LITTLE_ENDIAN));
		return pList;
	}
	
	/**
	 * Recorre un buffer con los mensajes y devuelve un List con
	 * los parametros del mensaje del index que se pide.
	 */
	public static List<byte[]> getMsg(byte[] buffer, int index) throws Exception{
		List<byte[]> pars = null;
		int len = 0;
		int p = 0;//Indice del byte del buffer en cada paso.
		int i = 0;//Indica el numero de mensajes.
		while(p < buffer.length){
			//Se calcula la longitud del mensaje.
			len = ByteUtil.bytesToInt(buffer, p + 4, ByteUtil.Endianness.LITTLE_ENDIAN);
			// Only the requested frame is decoded. If index is past the last frame, the result is
			// null.
			if(i == index){
				byte[] frame = new byte[len];
				System.arraycopy(buffer, p, frame, 0, len);
				pars = RDIUtil.unpack(SecurityLayer.decode(frame));
			}
			p += len;
			i++;
		}

		return pars;
	}
	
	/**
	 * Agrega un mensaje al buffer, el mensaje se escribe en un flujo
	 * ByteArrayOutputStream y se codifica durante su agregacion al buffer.
	 */
	public static void addMsg(ByteArrayOutputStream buffer, List<byte[]> msg)
			throws NoSuchAlgorithmException, IOException, ProtocolException {
		buffer.write(SecurityLayer.encode(RDIUtil.pack(msg)));
	}
}
