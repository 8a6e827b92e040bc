package webService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DoCast {
	
	public static Object castBytesToObject(byte[] b)
	{
		ByteArrayInputStream bao = new ByteArrayInputStream(b);
		
		try
		{
			ObjectInputStream ois = new ObjectInputStream(bao);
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
