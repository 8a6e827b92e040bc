/*
 * Serializes annotated objects into a command frame and fills them back from one, using
 * reflection. convObjectToBytes reads each @Parameter field through its getter, converts the value
 * by field type and annotated length, and collects the results in a TreeMap keyed by seq. It then
 * passes them to build, which writes the command code, parameter count, offset table and data.
 * convBytesToObject checks the command code, splits the frame with getListPar, and hands each
 * piece in seq order to the matching setter. Both directions order parameters by ascending seq,
 * which therefore defines the wire order.
 */
package br.com.soltefen.protocol.sal.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UtilsConvert {

	
	/**
	 * Capitalizes the first character to form accessor names, so value becomes Value for getValue
	 * or setValue; an empty string throws StringIndexOutOfBoundsException.
	 */
	private static String toUpperCaseFirst(String str) {
		return new StringBuilder()
				.append(str.substring(0,1).toUpperCase())
				.append(str.substring(1,str.length()))
				.toString();
	}
	
	/**
	 * Compares the character count with fieldLength but returns bytes in the platform default
	 * charset. The result is not padded, so a shorter string yields fewer bytes.
	 */
	private static byte[] convStringToBytes(Object value, int fieldLength) throws IllegalAccessException {
		if (value != null) {
			String sValue = (String)value;
			if (sValue.length() > fieldLength)  throw new IllegalAccessException("String maior que o definido: tamanho=" + sValue.length() + " permitido=" + fieldLength);
			else return sValue.getBytes();
		}
		
		return null;
	}
	
	/**
	 * Maps fieldLength to a width and rejects values at or above 2^(8*fieldLength), for example
	 * 256 for a 1-byte field; the comparison is done in double.
	 */
	private static byte[] convIntegerToBytes(Object value, int fieldLength) throws IllegalAccessException {
		if (value  != null) {
		
		UtilsByte.Modificator mod;
		switch(fieldLength) { 
			case 1 : mod = UtilsByte.Modificator.BYTE; break;
			case 2 : mod = UtilsByte.Modificator.SHORT; break;
			case 4 : mod = UtilsByte.Modificator.INT; break;
			case 8 : mod = UtilsByte.Modificator.LONG; break;
			default : throw new IllegalAccessException("Tamanho do inteiro inv\u00e1lido = " + fieldLength + " , \u00e9 permitido apenas 1,2,4 ou 8");
		}	
		Integer iValue = (Integer)value;
		if (iValue >=  Math.pow(2,(fieldLength*8))) throw new IllegalAccessException("Conforme o tamanho especificado na anota\u00e7\u00e3o n\u00e3o \u00e9 permitido valor maior que " + Math.pow(2,(fieldLength*8)));
		else return UtilsByte.intToBytes(iValue, mod, Constants.ENDIANNESS);
		} else return null;
	}


	
	/**
	 * Writes true as 1 and false as 0, spread over fieldLength bytes.
	 */
	private static byte[] convBooleanToByte(Object value, int fieldLength) throws IllegalAccessException {
		if (value != null) {
		UtilsByte.Modificator mod;
		switch(fieldLength) { 
			case 1 : mod = UtilsByte.Modificator.BYTE; break;
			case 2 : mod = UtilsByte.Modificator.SHORT; break;
			case 4 : mod = UtilsByte.Modificator.INT; break;
			case 8 : mod = UtilsByte.Modificator.LONG; break;
			default : throw new IllegalAccessException("Tamanho do boolean inv\u00e1lido = " + fieldLength + " , \u00e9 permitido apenas 1,2,4 ou 8");
		}
		Boolean bValue = (Boolean)value;
		return UtilsByte.intToBytes((bValue?1:0), mod, Constants.ENDIANNESS);
		} else return null;
	}
	
	/**
	 * Returns the array itself when it fits, without padding it up to fieldLength.
	 */
	private static byte[] convByteArrayToByteArray(Object value, int fieldLength) throws IllegalAccessException {
		if (value != null) {
			byte[] baValue = (byte[])value;
			if (baValue.length > fieldLength) throw new IllegalAccessException("Tamanho do array maior que o definifino na nota\u00e7\u00e3o");
			else return baValue;
		} else return null;
	}

	/**
	 * Accepts only fieldLength 4, so the full 32-bit IEEE 754 pattern is written.
	 */
	private static byte[] convFloatToByteArray(Object value, int fieldLength) throws IllegalAccessException {
		if (value != null) {
			Float fValue = (Float)value;
			if (fieldLength != 4) throw new IllegalAccessException("Tamanho do array maior que o definifino na nota\u00e7\u00e3o");
			else return UtilsByte.floatToBytes(fValue, UtilsByte.Modificator.INT, Constants.ENDIANNESS);
		} else return null;
	}
	
	
	// Frame: command id, parameter count, offset table (one entry per parameter plus end offset), parameter data
	private static byte[] build(IPersist obj,Map<Integer, byte[]> parameters) throws IOException {
		// Parameter data is gathered first so that its total size is known when the end offset is
		// written.
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		ByteArrayOutputStream par =  new ByteArrayOutputStream();
		
		// TreeMap iteration follows ascending seq, and the offset loop below walks the same order,
		// so each entry matches its data.
		for(Map.Entry<Integer, byte[]> entry: parameters.entrySet()) {
			if (entry.getValue() != null) par.write(entry.getValue());
		}
		
		// The class must carry @Command, whose code becomes the first field of the frame.
		Command cmd = obj.getClass().getAnnotation(Command.class);
		if (cmd == null) throw new IllegalArgumentException("O objeto " + obj.getClass().getSimpleName() + " n\u00e3o possui ID do comando!");
		header.write(UtilsByte.intToBytes(cmd.code(), Constants.SIZE_ID_CMD, Constants.ENDIANNESS));
		header.write(UtilsByte.intToBytes(parameters.size(), Constants.SIZE_COUNT_PAR, Constants.ENDIANNESS));
		
		// Offsets count from the start of the offset table, and the first one equals the table's
		// own length. For two parameters of 3 and 5 bytes with s-byte entries, lenpar is 3s, and
		// the entries written are 3s, 3s+3 and the end offset 3s+8.
		int lenpar = (parameters.size()*Constants.SIZE_INDEX.size)+Constants.SIZE_INDEX.size;
		int offset =  lenpar;
		
		for(Map.Entry<Integer, byte[]> entry: parameters.entrySet()) {
			header.write(UtilsByte.intToBytes(offset, Constants.SIZE_INDEX, Constants.ENDIANNESS));
			
			// A null value adds no bytes, so its entry equals the next one and getListPar turns it
			// back into null.
			if (entry.getValue() != null) offset += entry.getValue().length;
		}
		header.write(UtilsByte.intToBytes(par.size()+lenpar, Constants.SIZE_INDEX, Constants.ENDIANNESS));
		
		header.write(par.toByteArray());
		
		return header.toByteArray();
	}

	
	/**
	 * Getters are looked up as is<Name> for boolean fields and get<Name> otherwise, and must be
	 * public for getMethod to find them. Annotated fields of any other type are skipped and do not
	 * count toward the parameter total. Any reflection or conversion failure is rethrown wrapped
	 * in IllegalArgumentException.
	 */
	public synchronized static byte[] convObjectToBytes(IPersist obj) {
		try {
			Map<Integer,byte[]> parameters = new TreeMap<Integer,byte[]>();
			for (Field field : obj.getClass().getDeclaredFields()){
				Parameter annot = field.getAnnotation(Parameter.class);
				if (annot != null) {
					String met=(!field.getType().equals(boolean.class)  && !field.getType().equals(Boolean.class))?"get":"is";
					Method method  = obj.getClass().getMethod(new StringBuilder(met).append(toUpperCaseFirst(field.getName())).toString());
					Object value = method.invoke(obj);
					
					// A duplicate seq replaces the earlier map entry, so only one of the clashing
					// fields is sent.
					if (field.getType().equals(String.class)) {
						parameters.put(annot.seq(), convStringToBytes(value, annot.len()));
					} else if (field.getType().equals(Integer.class) || field.getType().equals(int.class)) {
						parameters.put(annot.seq(), convIntegerToBytes(value, annot.len()));
					} else if (field.getType().equals(Boolean.class) || field.getType().equals(boolean.class)) {
						parameters.put(annot.seq(), convBooleanToByte(value, annot.len()));
					} else if (field.getType().equals(byte[].class)) {
						parameters.put(annot.seq(), convByteArrayToByteArray(value, annot.len()));
					} else if (field.getType().equals(Float.class) || field.getType().equals(float.class)) {
						parameters.put(annot.seq(), convFloatToByteArray(value, annot.len()));
					}
				}
			}
			return build(obj, parameters);
		} catch(Exception e) {
			throw new IllegalArgumentException(e);
		}
		
	}
	
	// Splits the parameter data using consecutive offset table entries; empty parameters become null
	private static List<byte[]> getListPar(byte[] data) {
		List<byte[]> listPar = new  ArrayList<byte[]>();

		// Parameter i is bounded by entries i and i+1, so the last iteration reads the end offset
		// written by build.
		int numPar = UtilsByte.bytesToInt(data, Constants.OFFSET_COUNT_PAR, Constants.SIZE_COUNT_PAR, Constants.ENDIANNESS);
		
		int offset = Constants.OFFSET_LIST_PAR;
		for(int i=0; i<numPar;i++) {
			int index = UtilsByte.bytesToInt(data, offset, Constants.SIZE_INDEX, Constants.ENDIANNESS);
			int nextIndex = UtilsByte.bytesToInt(data, (offset+Constants.SIZE_INDEX.size), Constants.SIZE_INDEX, Constants.ENDIANNESS);
			
			int size = nextIndex-index;
			if (size != 0) {
				// Offsets are relative to OFFSET_LIST_PAR. The sum is checked in long so a huge
				// index cannot overflow past the check, and the piece is copied so callers get
				// their own array.
				if (index < 0 || size < 0 || (long)index + Constants.OFFSET_LIST_PAR + size > data.length) throw new IllegalArgumentException("Tamanho do array inv\u00e1lido!");
				byte[] par = new byte[size];
				System.arraycopy(data, (index+Constants.OFFSET_LIST_PAR), par, 0, size);
				listPar.add(par);
			} else listPar.add(null);
			offset+=Constants.SIZE_INDEX.size;
		}
		
		return listPar;
		
	}

	
	private static void setStringValue(Method method, IPersist obj, byte[] par) throws IllegalAccessException, 
		IllegalArgumentException, InvocationTargetException {
			
			// Decodes with the platform default charset, the same one getBytes uses when encoding.
			String sValue = new String(par);
			method.invoke(obj, sValue);
		
	}
	
	private static void setIntegerValue(Method method, IPersist obj, byte[] par) throws IllegalAccessException, 
		IllegalArgumentException, InvocationTargetException {
		
		// Only 1, 2 or 4 bytes are accepted, and shorter values decode unsigned, so a 1-byte field
		// holding 0xFF sets 255.
		Integer iValue = UtilsByte.bytesToInt(par, Constants.ENDIANNESS);
		method.invoke(obj, iValue);
	}


		private static void setBooleanValue(Method method, IPersist obj, byte[] par) throws IllegalAccessException, 
		IllegalArgumentException, InvocationTargetException {
	
		// Any nonzero value reads as true, not just 1.
		Boolean  bValue = (UtilsByte.bytesToInt(par, Constants.ENDIANNESS) != 0);
		method.invoke(obj, bValue);
	}

	private static void setByteArrayValue(Method method, IPersist obj, byte[] par) throws IllegalAccessException, 
	IllegalArgumentException, InvocationTargetException {

		// The piece can be passed straight on because getListPar already copied it out of the
		// frame.
		byte[]  baValue = par;
		method.invoke(obj, baValue);
	}

	private static void setByteFloatValue(Method method, IPersist obj, byte[] par) throws IllegalAccessException, 
	IllegalArgumentException, InvocationTargetException {

		// Throws unless the piece is exactly four bytes long.
		Float  fvalue = UtilsByte.bytesToFloat(par, Constants.ENDIANNESS);
		method.invoke(obj, fvalue);
	}

	private static void setByteListStringValue(Method method, IPersist obj, List<String>  listStringValue) throws IllegalAccessException, 
	IllegalArgumentException, InvocationTargetException {

		method.invoke(obj, listStringValue);
	}

		
	
	public synchronized static void convBytesToObject(IPersist obj, byte[] data) {
		Command cmd = obj.getClass().getAnnotation(Command.class);
		if (cmd.code() != UtilsByte.bytesToInt(data, 0, Constants.SIZE_ID_CMD, Constants.ENDIANNESS)) throw new IllegalArgumentException("Objeto incompat\ufffdvel!");
		try {
		
			List<byte[]>  paramaters = getListPar(data);
			Map<Integer,Field> attribute = new TreeMap<Integer,Field>();
			for (Field field : obj.getClass().getDeclaredFields()){
				Parameter annot = field.getAnnotation(Parameter.class);
				if (annot != null) attribute.put(annot.seq(), field);
			}
			
			Iterator<byte[]> itPar = paramaters.iterator();
			Iterator<Field> itField = attribute.values().iterator();
			
			// Fields and parameters are paired by position, and pairing stops when either list
			// ends, so any extra parameters or fields are ignored.
			while (itField.hasNext() && itPar.hasNext()) {
				Field field = itField.next();
				byte[] par = itPar.next();
				// The setter must be public and take exactly the field's declared type.
				Method method  = obj.getClass().getMethod(new StringBuilder("set").
						append(toUpperCaseFirst(field.getName())).
						toString(),
						field.getType());
				
				// A null piece, which comes from an empty parameter, leaves the field unchanged.
				if (par != null) {
					if (field.getType().equals(String.class)) {
						setStringValue(method, obj, par);
						
					} else if (field.getType().equals(Integer.class) || field.getType().equals(int.class)){
						setIntegerValue(method, obj, par);	
					} else if (field.getType().equals(Boolean.class) || field.getType().equals(boolean.class)){
						setBooleanValue(method, obj, par);	
					} else if (field.getType().equals(byte[].class)){
						setByteArrayValue(method, obj, par);	
					} else if (field.getType().equals(Float.class) || field.getType().equals(float.class)){
						setByteFloatValue(method, obj, par);	
					} else if (field.getType().equals(List.class)){
						// A List field receives every decoded parameter converted to a String, not
						// just its own piece.
						List<String> lista = new ArrayList<String>(paramaters.size());
						for(byte[] cel: paramaters) lista.add(new String(cel));  
						setByteListStringValue(method, obj, lista);	
					}
					
					
				}
			}	
			
			
			
		} catch(Exception e) {
			throw new IllegalArgumentException(e);
			
		}
		
	}
	
	public synchronized static int getCode(IPersist persist) {
		return persist.getClass().getAnnotation(Command.class).code();
	}

	
}
