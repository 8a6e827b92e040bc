package br.com.soltefen.protocol.sal.core;

/**
 * Interface para controles de estatisticas.
 */
public interface ISALStatistics {
	/**
	 * Retorna uma String contendo toda a estatistica
	 * 
	 * @param receivedCom
	 * @return
	 */
	public String getStatistics(long receivedCom);

	/**
	 * Retorna a hora em que a conexao foi efetuada
	 * @return
	 */
	public long getInitialTimeConnection();

	/**
	 * Retorna uma String contendo a duracao de tempo da conexao
	 * 
	 * @param received
	 *            Tempo em que foi recebido algum dado para indicar a duracao
	 *            validada
	 * @return String do tempo de conexao
	 */
	public String getDuration(long received);

	/**
	 * Retorna dos dias da duracao de conexao entre o dispositivo e o Computador
	 * 
	 * @param received
	 *            Tempo em que foi recebido algum dado para indicar a duracao
	 *            validada
	 * @return Dias da duracao
	 */
	public int getDurationDays(long received);

	/**
	 * Retorna as horas da duracao de conexao entre o dispositivo e o Computador
	 * 
	 * @param received
	 *            Tempo em que foi recebido algum dado para indicar a duracao
	 *            validada
	 * @return Horas da duracao
	 */
	public int getDurationHours(long received);

	/**
	 * Retorna os minutos da duracao de conexao entre o dispositivo e o
	 * Computador
	 * 
	 * @param received
	 *            Tempo em que foi recebido algum dado para indicar a duracao
	 *            validada
	 * @return Minutos da duracao
	 */
	public int getDurationMinutes(long received);

	/**
	 * Retorna os segundos da duracao de conexao entre o dispositivo e o
	 * Computador
	 * 
	 * @param received
	 *            Tempo em que foi recebido algum dado para indicar a duracao
	 *            validada
	 * @return Segundos da duracao
	 */
	public int getDurationSeconds(long received);

	/**
	 * Unlike the duration getters above, these take no reference time.
	 */
	public int getDelay();

	public int getCountFrameFail();

	public int getCountRetrans();

	public int getCountLostFrame();

	public int getCountCom();
}
