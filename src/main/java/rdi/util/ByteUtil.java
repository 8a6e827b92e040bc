/*
 * Converts values to and from byte arrays. Numbers are written as fixed-width fields in a chosen
 * byte order, little-endian when none is given. Booleans are written as four-byte ints and strings
 * as NUL-terminated ISO-8859-1. Dates and times become formatted strings that reuse the string
 * encoding. Each xToBytes method has a bytesToX counterpart that checks the array length before
 * reading.
 */
package rdi.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ByteUtil {

	/**
	 * The methods below test only for LITTLE_ENDIAN, so any other value, including null, selects
	 * big-endian.
	 */
	public static enum Endianness {
		LITTLE_ENDIAN, 
		BIG_ENDIAN
	};

	public static byte[] byteToBytes(Byte value) {
		return new byte[] {value};
	}


	/**
	 * Accepts exactly one byte; any other length, including empty, throws
	 * IllegalArgumentException.
	 */
	public static byte bytesToByte(byte[] b) {
		if (b.length == 1)
			return b[0];
		throw new IllegalArgumentException("Invalid size of bytes");
	}


	public static byte[] charToBytes(Character value) {
		return new byte[] {(byte)value.charValue()};
	}


	/**
	 * The byte is sign-extended before the char cast, so 0xE9 decodes to char 0xFFE9.
	 */
	public static char bytesToChar(byte[] b) {
		if (b.length == 1)
			return (char)b[0];
		throw new IllegalArgumentException("Invalid size of bytes");
	}


	/**
	 * Encodes true as the little-endian int {1,0,0,0} and false as four zero bytes, the four-byte
	 * length bytesToBoolean requires.
	 */
	public static byte[] booleanToBytes(Boolean value) {
		if (value)
			return intToBytes(1, Endianness.LITTLE_ENDIAN);
		else
			return intToBytes(0, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Requires exactly four bytes but tests only the first, the low byte of the int written by
	 * booleanToBytes.
	 */
	public static boolean bytesToBoolean(byte[] b) {
		if (b.length == 4) {
			if (b[0] != 0)
				return true;
			else
				return false;
		}
		throw new IllegalArgumentException("Invalid size of bytes");
	}


	/**
	 * Extracts bytes low byte first by shifting 8 more bits each step; the big-endian branch fills
	 * the array from the last index backwards, so 0x1234 gives {0x34,0x12} little-endian and
	 * {0x12,0x34} big-endian.
	 */
	public static byte[] shortToBytes(Short value, Endianness en) {
		byte[] b = new byte[2];
		int rotate = 0;
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i = 0; i < 2; i++) {
				b[i] =  (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i = 1; i >= 0; i--) {
				b[i] =  (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		}
		return b;
	}


	public static byte[] shortToBytes(Short value) {
		return shortToBytes(value, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Accepts one or two bytes, and a single byte becomes the low byte. Masking with 0xFF stops
	 * sign extension, and the compound assignment narrows the sum back to short, so {0xFF,0xFF}
	 * yields -1.
	 */
	public static short bytesToShort(byte[] b, Endianness en) {
		if (b.length <= 0 || b.length > 2){
			throw new IllegalArgumentException("Invalid size of bytes");
		}
		short value = 0;
		int i;
		int rotate = 0;
		if(en == Endianness.LITTLE_ENDIAN){
			for(i = 0; i < b.length; i++) {
				value +=  (short)(b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}else{
			for(i = b.length - 1; i >= 0; i--) {
				value +=  (short)(b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}
		return value;
	}


	public static short bytesToShort(byte[] b) {
		return bytesToShort(b, Endianness.LITTLE_ENDIAN);
	}

	
	/**
	 * Reads exactly two bytes at offset and rejects any window that ends past the array; in
	 * big-endian order the byte at offset+1 supplies the low 8 bits.
	 */
	public static short bytesToShort(byte[] b, int offset, Endianness en) {
		short value = 0;
		int i;
		int rotate = 0;
		if(b.length < offset + 2)
			throw new IllegalArgumentException("Invalid size of bytes");
		else if(en == Endianness.LITTLE_ENDIAN){
			for(i = 0; i < 2; i++) {
				value += (short)(b[offset + i] & 0xFF) << rotate;
				rotate += 8;
			}
		}else{
			for(i = 1; i >= 0; i--) {
				value += (short)(b[offset + i] & 0xFF) << rotate;
				rotate += 8;
			}
		}
		return value;
	}
	
	public static short bytesToShort(byte[] b, int offset) {
		return bytesToShort(b, offset, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Uses the same scheme as shortToBytes over four bytes; masking each shifted value keeps one
	 * byte, so -1 becomes four 0xFF bytes.
	 */
	public static byte[] intToBytes(Integer value, Endianness en) {
		byte[] b = new byte[4];
		int rotate = 0;
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i = 0; i < 4; i++) {
				b[i] =  (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i = 3; i >= 0; i--) {
				b[i] =  (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		}
		return b;
	}


	public static byte[] intToBytes(Integer value) {
		return intToBytes(value, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Accepts one to four bytes and zero-extends shorter input: little-endian {0x01,0x02} gives
	 * 513, and {0xFF,0xFF,0xFF} gives 16777215, not -1.
	 */
	public static int bytesToInt(byte[] b, Endianness en) {
		if (b.length <= 0 || b.length > 4){
			throw new IllegalArgumentException("Invalid size of bytes");
		}
		int value = 0;
		int i;
		int rotate = 0;
		if(en == Endianness.LITTLE_ENDIAN){
			for(i = 0; i < b.length; i++) {
				value +=  (b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}else{
			for(i = b.length - 1; i >= 0; i--) {
				value +=  (b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}
		return value;
	}


	public static int bytesToInt(byte[] b) {
		return bytesToInt(b, Endianness.LITTLE_ENDIAN);
	}
	
	
	/**
	 * Fixed four-byte read inside a larger buffer; the big-endian loop walks down from offset+3 so
	 * that this byte carries the lowest 8 bits.
	 */
	public static int bytesToInt(byte[] b, int offset, Endianness en) {
		int value = 0;
		int i;
		int rotate = 0;
		if(b.length < offset + 4)
			throw new IllegalArgumentException("Invalid size of array");
		else if(en == Endianness.LITTLE_ENDIAN){
			for(i = 0; i < 4; i++) {
				value +=  (b[offset + i] & 0xFF) << rotate;
				rotate += 8;
			}
		}else{
			for(i = 3; i >= 0; i--) {
				value +=  (b[offset + i] & 0xFF) << rotate;
				rotate += 8;
			}
		}
		return value;
	}
	
	
	public static int bytesToInt(byte[] b, int offset) {
		return bytesToInt(b, offset, Endianness.LITTLE_ENDIAN);
	}


	public static byte[] longToBytes(Long value, Endianness en) {
		byte[] b = new byte[8];
		int rotate = 0;
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i = 0; i < 8; i++) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i = 7; i >= 0; i--) {
				b[i] = (byte)((value >> rotate) & 0xFF);
				rotate += 8;
			}
		}
		return b;
	}


	public static byte[] longToBytes(Long value) {
		return longToBytes(value, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Each byte is widened to long before shifting, because an int shift by 32 or more would wrap
	 * its distance and land the upper bytes in the wrong place.
	 */
	public static long bytesToLong(byte[] b, Endianness en) {
		if (b.length <= 0 || b.length > 8){
			throw new IllegalArgumentException("Invalid size of bytes");
		}
		long value = 0;
		int i;
		int rotate = 0;
		if(en == Endianness.LITTLE_ENDIAN){
			for(i = 0; i < b.length; i++) {
				value +=  (long)(b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}else{
			for(i = b.length - 1; i >= 0; i--) {
				value +=  (long)(b[i] & 0xFF) << rotate;
				rotate += 8;
			}
		}
		return value;
	}


	public static long bytesToLong(byte[] b) {
		return bytesToLong(b, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Writes the IEEE 754 bit pattern from Float.floatToIntBits in the int layout, so every NaN is
	 * stored as the canonical NaN pattern.
	 */
	public static byte[] floatToBytes(Float value, Endianness en) {
		byte[] b = new byte[4];
		int rotate = 0;
		int bits =  Float.floatToIntBits(value);
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i = 0; i < 4; i++) {
				b[i] =  (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i = 3; i >= 0; i--) {
				b[i] =  (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		}
		return b;
	}


	public static byte[] floatToBytes(Float value){
		return floatToBytes(value, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Decodes through ByteBuffer with the matching ByteOrder and accepts exactly four bytes;
	 * bytesToDouble does the same with eight.
	 */
	public static Float bytesToFloat(byte[] b, Endianness en) {
		if (b.length == 4) {
			Float value = ByteBuffer.wrap(b).order(en == Endianness.LITTLE_ENDIAN ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).getFloat();
			return value;
		}
		throw new IllegalArgumentException("Invalid size of bytes");
	}


	public static Float bytesToFloat(byte[] b) {
		return bytesToFloat(b, Endianness.LITTLE_ENDIAN);
	}


	public static byte[] doubleToBytes(Double value, Endianness en) {
		byte[] b = new byte[8];
		int rotate = 0;
		long bits =  Double.doubleToLongBits(value);
		if (en == Endianness.LITTLE_ENDIAN) {
			for (int i = 0; i < 8; i++) {
				b[i] =  (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		} else {
			for (int i = 7; i >= 0; i--) {
				b[i] =  (byte)((bits >> rotate) & 0xFF);
				rotate += 8;
			}
		}
		return b;
	}


	public static byte[] doubleToBytes(Double value) {
		return doubleToBytes(value, Endianness.LITTLE_ENDIAN);
	}


	public static Double bytesToDouble(byte[] b, Endianness en) {
		if (b.length == 8) {
			Double value = ByteBuffer.wrap(b).order(en == Endianness.LITTLE_ENDIAN ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).getDouble();
			return value;
		}
		throw new IllegalArgumentException("Invalid size of bytes");
	}


	public static Double bytesToDouble(byte[] b) {
		return bytesToDouble(b, Endianness.LITTLE_ENDIAN);
	}


	/**
	 * Appends a NUL terminator, then encodes one byte per char, so "ab" becomes {0x61,0x62,0x00}.
	 */
	public static byte[] stringToBytes(String value) throws UnsupportedEncodingException {
		value += '\0';
		return value.getBytes("ISO-8859-1");
	}


	/**
	 * Drops the last character without checking that it is the terminator; an empty array makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public static String bytesToString(byte[] b) throws UnsupportedEncodingException {
		String s = new String(b, "ISO-8859-1");
		return s.substring(0, s.length() - 1);
	}


	/**
	 * Uses the platform default charset, unlike stringToBytes, and adds no terminator.
	 */
	public static byte[] charArrayToBytes(char[] value) {
		return (new String(value)).getBytes();
	}


	public static char[] bytesToCharArray(byte[] b) {
		return (new String(b)).toCharArray();
	}


	/**
	 * Formats to whole seconds in the default time zone, so milliseconds are lost in the round
	 * trip through bytesToDate.
	 */
	public static byte[] dateToBytes(Date date) throws UnsupportedEncodingException {
		return stringToBytes(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date));
	}


	public static Date bytesToDate(byte[] b) throws ParseException, UnsupportedEncodingException {
        String str = bytesToString(b);
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(str);
	}


	public static byte[] timeToBytes(Time time) throws UnsupportedEncodingException {
		return stringToBytes(new SimpleDateFormat("HH:mm:ss", Locale.US).format(time.getTime()));
	}


	/**
	 * The parsed value falls on the epoch day in the default time zone, so the Time keeps only the
	 * time of day.
	 */
	public static Time bytesToTime(byte[] b) throws ParseException, UnsupportedEncodingException {
		String str = bytesToString(b);
		return new Time((new SimpleDateFormat("HH:mm:ss", Locale.US).parse(str).getTime()));
	}


	public static InputStream bytesToInputStream(byte[] b) {
		return new ByteArrayInputStream(b);
	}

	
	/**
	 * Reads 4096-byte chunks until read returns -1 and leaves the stream open for the caller to
	 * close.
	 */
	public static byte[] inputStreamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while((len = in.read(buffer)) != -1){
			bout.write(buffer, 0, len);
		}
		bout.flush();
		return bout.toByteArray();
	}
}
