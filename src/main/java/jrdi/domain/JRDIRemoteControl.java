package jrdi.domain;

import java.util.List;

/**
 * Interface de controle remoto do servidor em exceucao
 *
 */
public interface JRDIRemoteControl {
	
	/**
	 * Fecha a conexao com o servidor
	 */
	public void close();
	
	/**
	 * Obtem os dispostitivos presentes no servidor
	 * @return Lista dos dispostivos
	 */
	public List<Device> getDevices();
	
	/**
	 * Obtem os demais dispositivos caso exista
	 * @return Lista dos dispostivos
	 */
	public List<Device> getMaisDevices();
}
