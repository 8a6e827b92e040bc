package br.com.soltefen.protocol.sal;

/**
 * Classe reponsavel pelos principais comando do protocolo
 */
public class Cmd {

	/**
	 * Informa, que o protocolo foi inicializado.
	 */
	public enum EHandshake {
		/**
		 * Sent as its name text, so renaming a constant changes the bytes on the wire.
		 */
		done
	}

	/**
	 * Comandos de controle do protocolo.
	 */
	public enum ESignal {
		/**
		 * Ping
		 */
		ping,

		/**
		 * Pong
		 */
		pong,

		/**
		 * Fechar conexao.
		 */
		close,

		/**
		 * Força a retransmissão da ultima aplicação.
		 */
		nack
	}
}
