package jrdi.domain;

/**
 * Interface de armazenamento das mensagens que deverao ser enviadas para o servidor
 *
 */
public interface OutboxMsg {
	/**
	 * Obtem ID da mensagem
	 * @return ID da messagem
	 */
	public Long getId();
	/**
	 * Obtem mensagem a ser enviada
	 * @return Mensagem pronta para envio
	 */
	public byte[] getMsg();
    /**
     * Tempo maximo de espera entre o envio e execucao da mensagem apos tempo estoura erro
     * @return 0 para sem timeout positivo para milisegundos
     */
	public int getTimeout();
	/**
	 * Obtem label de identificacao de mensagem
	 * @return label de identificacao de mensagem
	 */
	public String getLabel();
}
