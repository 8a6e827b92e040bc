package br.com.soltefen.protocol.sal.core;

import br.com.soltefen.protocol.sal.exception.CommandNotFoundException;

/**
 * Interface para descobrir qual eh o objeto que esta sendo recebido.
 */
public interface ICmd {

	/**
	 * Retorna o objeto de acordo com o id passado.
	 * 
	 * @param idObject
	 *            Numero Identificador do Comando
	 * @return Object
	 * @throws CommandNotFoundException
	 */
	public IPersist getCmd(int idObject) throws CommandNotFoundException;
}
