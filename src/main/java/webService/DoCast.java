/*
 * Converts between objects and byte arrays with Java serialization. Reading applies a class
 * filter, and either direction prints the caught exception and returns null.
 */
package webService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DoCast {
	
	/**
	 * Admits classes in the listed packages and their subpackages, and the trailing !* rejects
	 * every other class. Rejection throws an IOException, so the caller gets null.
	 */
	private static final ObjectInputFilter FILTRO = ObjectInputFilter.Config.createFilter(
			"Modelo.**;Controle.**;device.**;mobileservice.**;webService.**;Relatorios.**;Comunicacao.**;Banco.**;Util.**;jrdi.**;java.**;net.sf.jasperreports.**;!*");
	
	public static Object castBytesToObject(byte[] b)
	{
		ByteArrayInputStream bao = new ByteArrayInputStream(b);
		
		try
		{
			ObjectInputStream ois = new ObjectInputStream(bao);
			ois.setObjectInputFilter(FILTRO);
			return ois.readObject();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] castObjectToBytes(Object objeto)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(baos);
			
			out.writeObject(objeto);
			
			out.flush();
			
			out.close();
			
			return baos.toByteArray();
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
