/*
 * Packs integers, longs and float bit patterns into byte arrays of 1, 2, 4 or 8 bytes in either
 * byte order, and reads them back. Each loop walks from the least significant byte, shifting 8
 * bits per step. The only difference between the two orders is whether that byte lands at index 0
 * (little endian) or at the last index (big endian). Every method is static and synchronized, so
 * calls serialize on the class lock.
 */
package br.com.soltefen.protocol.sal.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UtilsByte {

	
	public static enum Endianness {
		LITTLE_ENDIAN,
		BIG_ENDIAN
	}

	/**
	 * Width of an encoded value in bytes; the conversion methods size both their arrays and their
	 * loops from size.
	 */
	public static enum Modificator {
		BYTE(1),
		SHORT(2),
		INT(4),
		LONG(8);  
		
		public int size;
		
		private Modificator(int size) {
			this.size = size;
		}
		
	}
	
	/**
	 * Keeps only the low mod.size bytes of value. For example, 0x1234 as SHORT gives {0x34, 0x12}
	 * little endian and {0x12, 0x34} big endian, and as BYTE gives {0x34}. A null value throws
	 * NullPointerException on unboxing.
	 */
	public synchronized static byte[] intToBytes(Integer value, Modificator mod, Endianness en) {
		byte[] b = new byte[mod.size];
		int rotate = 0;
		
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i=0;i<mod.size; i++) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i=mod.size-1;i>=0; i--) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		}
				
		return b;
	}
	
	public synchronized static byte[] longToBytes(Long value, Modificator mod, Endianness en) {
		byte[] b = new byte[mod.size];
		int rotate = 0;
		
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i=0;i<mod.size; i++) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i=mod.size-1;i>=0; i--) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		}
				
		return b;
	}
	
	/**
	 * Encodes the IEEE 754 pattern from Float.floatToIntBits, so mod must be INT to carry all 32
	 * bits; SHORT or BYTE keep only the low bits.
	 */
	public synchronized static byte[] floatToBytes(Float value, Modificator mod, Endianness en) {
		byte[] b = new byte[mod.size];
		int rotate = 0;
		int bits = Float.floatToIntBits(value);
		
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i=0;i<mod.size; i++) {
				b[i] = (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i=mod.size-1;i>=0; i--) {
				b[i] = (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		}
				
		return b;
	}
	
	/**
	 * Assembles bytes unsigned, so 1- and 2-byte arrays never go negative (a single 0xFF yields
	 * 255), while a 4-byte array with its top bit set yields a negative int. Adding the shifted
	 * bytes equals OR-ing them, because the shifts never overlap.
	 */
	public synchronized static int bytesToInt(byte[] b, Endianness en) {
		switch (b.length) {
		case 1:
		case 2:
		case 4:
			int value = 0;
			int rotate = 0;
			if (en == Endianness.LITTLE_ENDIAN) {
				for (int i=0;i<b.length; i++) {
					value = value + ((b[i] & 0xFF) << rotate);
					rotate += 8;
				}
			} else {
				for (int i=b.length-1;i>=0; i--) {
					value = value + ((b[i] & 0xFF) << rotate);
					rotate += 8;
				}				
			}
			return value;
		default:
			throw new IllegalArgumentException("Quantidade de bytes inv\ufffdlida!");
		}
		
	}

	public synchronized static long bytesToLong(byte[] b, Endianness en) {
		switch (b.length) {
		case 8:
			long value = 0;
			int rotate = 0;
			if (en == Endianness.LITTLE_ENDIAN) {
				for (int i=0;i<b.length; i++) {
					// Casting to long before the shift lets shifts of 32 to 56 bits reach the
					// upper half instead of wrapping within an int.
					value = value + ((long)(b[i] & 0xFF) << rotate);
					rotate += 8;
				}
			} else {
				for (int i=b.length-1;i>=0; i--) {
					value = value + ((long)(b[i] & 0xFF) << rotate);
					rotate += 8;
				}				
			}
			return value;
		default:
			throw new IllegalArgumentException("Quantidade de bytes inv\ufffdlida!");
		}
		
	}

	
	/**
	 * Accepts exactly four bytes and leaves the byte-order handling to ByteBuffer.
	 */
	public synchronized static Float bytesToFloat(byte[] b, Endianness en) {
		switch (b.length) {
		case 4:
			Float value = ByteBuffer.wrap(b).order(en == Endianness.BIG_ENDIAN ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).getFloat();
			return value;
		default:
			throw new IllegalArgumentException("Quantidade de bytes inv\ufffdlida!");
		}
		
	}

	/**
	 * Reads mod.size bytes in place starting at offset, after checking that the array holds all of
	 * them. UtilsConvert uses it to pull fixed-width fields out of a whole frame without copying.
	 */
	public synchronized static int bytesToInt(byte[] b, int offset, Modificator mod, Endianness en) {
		if (b.length < offset+mod.size) throw new IllegalArgumentException("Tamanho do array inv\ufffdlido!");
		int value = 0;
		int rotate = 0;
		
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i=0;i<mod.size; i++) {
				value = value + ((b[offset+i] & 0xFF) << rotate);
				rotate += 8;
			}
		} else {
			for (int i=mod.size-1;i>=0; i--) {
				value = value + ((b[offset+i] & 0xFF) << rotate);
				rotate += 8;
			}				
		}
		return value;
	}
	
}
