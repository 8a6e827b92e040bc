/*
 * Static helpers for the report lines. The two identifier methods hash a key with MD5 over its
 * UTF-8 bytes, write the digest as uppercase hex, two digits per byte, and keep the first 9
 * characters. calcularDuracaoJornada adds up the length in minutes of up to two periods.
 */
package Relatorios.AEJ;

import Modelo.Periodo;

import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class HelperRelatorios {

	public static String geraIdentificadorREP(String chave) throws Exception {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        byte[] messageDigest = algorithm.digest(chave.getBytes("UTF-8"));
         
        StringBuilder hexString = new StringBuilder();
        for (byte b : messageDigest) {
            // The 0xFF mask turns a negative byte into 0 to 255, so each byte gives exactly two
            // hex digits.
            hexString.append(String.format("%02X", 0xFF & b));
        }
        return hexString.toString().substring(0,9);
	}
	
	public static String geraIdentificadorVinculo(String cpf , String pis) throws Exception {
		// CPF is used only when it is non-null, non-empty and not eleven zeros; otherwise PIS is
		// the key. If PIS is then null, getBytes throws NullPointerException.
		boolean temCpf = (Objects.nonNull(cpf) && !cpf.isEmpty() && !cpf.equals("00000000000") ) ? true : false;
        
		String chave = (temCpf) ? cpf : pis;
		MessageDigest algorithm = MessageDigest.getInstance("MD5");
        byte[] messageDigest = algorithm.digest(chave.getBytes("UTF-8"));
         
        StringBuilder hexString = new StringBuilder();
        for (byte b : messageDigest) {
            hexString.append(String.format("%02X", 0xFF & b));
        }
        return hexString.toString().substring(0,9);
	}
	
	 /**
	  * Each non-null period counts as its exit minus its entry, converted to whole minutes with
	  * the remainder dropped, and both counts are added. For example, 08:00 to 12:00 gives 240 and
	  * 13:00 to 17:30 gives 270, for a total of 510. When both periods are null the result is 0.
	  */
	 public static Long calcularDuracaoJornada(Periodo periodo1, Periodo periodo2) {
	        if(periodo1 != null && periodo2 != null){
	            long diferenca1 = (periodo1.getHrSaida().getTime() - periodo1.getHrEntrada().getTime());
	            long diferenca2 = (periodo2.getHrSaida().getTime() - periodo2.getHrEntrada().getTime());

	            long totalMinutesPeriodo1 = TimeUnit.MILLISECONDS.toMinutes(diferenca1);
	            long totalMinutesPeriodo2 = TimeUnit.MILLISECONDS.toMinutes(diferenca2);

	            return totalMinutesPeriodo1 + totalMinutesPeriodo2;
	        }else if(periodo1 != null){
	            long diferenca1 = (periodo1.getHrSaida().getTime() - periodo1.getHrEntrada().getTime());
	            long totalMinutesPeriodo1 = TimeUnit.MILLISECONDS.toMinutes(diferenca1);

	            return totalMinutesPeriodo1;
	        }else if(periodo2 != null){
	            long diferenca2 = (periodo2.getHrSaida().getTime() - periodo2.getHrEntrada().getTime());
	            long totalMinutesPeriodo2 = TimeUnit.MILLISECONDS.toMinutes(diferenca2);

	            return totalMinutesPeriodo2;
	        }

	        return 0L;
	    }

}
