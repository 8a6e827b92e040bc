package Relatorios.BancoHoras;

public class ConversorHoraMinuto
{
	/**
	 * Este metodo tem como finalidade receber hora:minuto e converter
	 * para so minutos, retornando um int
	 * ex.: 1:10 ou 10
	 * return = 70
	 * @param horas
	 * @param minutos
	 * @return int
	 */
	public int converter(int horas, int minutos)
	{
		int retorno;
		retorno = 0;
		
		// Hours of zero or less are ignored: (0, 10) and (-1, 10) both return 10. (1, 10) returns
		// 70.
		if (horas > 0)
		{
			retorno = (horas * 60) + minutos;
		}
		else
		{
			retorno = (minutos);
		}
			
		return retorno;
	}
}
