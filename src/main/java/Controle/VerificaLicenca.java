/*
 * Checks a license string against the database's current date. The decrypted text carries a
 * ddMMyyyy date followed by a two-character flag, and compararDatas turns both dates into a
 * whole-day difference.
 */
package Controle;

import Banco.Conexao;

import java.sql.SQLException;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VerificaLicenca {
	
	private ArrayList listaColetores = new ArrayList();
	/**Objeto de referencia a conexao com o banco*/
	private Conexao conexao;
	
	/**Construtor*/
	public VerificaLicenca(Conexao conexao){
		this.conexao=conexao;
	}
	
	public boolean verificaLicenca(String licenca, String dsSerial) {
		boolean retorno=false;
		Criptografia criptografia = new Criptografia();
		try{
			// Characters 0 to 7 hold the date and 8 to 9 the flag; a shorter text throws, and the
			// method returns false.
			String data=criptografia.decriptografa(licenca).substring(0,8);
			String flag=criptografia.decriptografa(licenca).substring(8,10);
			if(flag.equalsIgnoreCase("55")){
				return true;
			}
			Date dataLicenca=new Date();
			dataLicenca.setDate(Integer.parseInt(data.substring(0,2)));
			dataLicenca.setMonth((Integer.parseInt(data.substring(2,4))-1));
			dataLicenca.setYear(Integer.parseInt(data.substring(4,8))-1900);
			Date dataAtual = new Date();
			Format formatador = new SimpleDateFormat("dd/MM/yyyy");
			Long diferenca=null;
			try {
				// Uses the database clock; the result is positive only when the license date is
				// later, so a license dated on the current day gives 0 and fails.
				diferenca=compararDatas(formatador.format(conexao.buscaDataAtual()),
						formatador.format(dataLicenca));
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			
			if(diferenca>0){
				retorno=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return retorno;
	}

	public Long compararDatas(String T1, String T2)
    {
 
        SimpleDateFormat df;
        df = new SimpleDateFormat("dd/MM/yyyy");
 
        Date d1 = null;
        Date d2 = null;
 
        try
        {
            d1 = df.parse(T1);
            d2 = df.parse(T2);
        }
        catch (ParseException e)
        {
        }
 
        // The extra hour keeps a 23-hour day across a clock change counting as one day: 82800000
        // plus 3600000, divided by 86400000, gives 1 instead of 0.
        long dt = (long) (d2.getTime() - d1.getTime() + 3600000);
        long dias = dt / 86400000L; // 1000*60*60*24
        return dias;
 
    }

}
