package br.com.soltefen.protocol.sal.core;

import br.com.soltefen.protocol.sal.Protocol;

/**
 * Interface para o controle de a nivel de Aplicaco do fluxo de dados do Protocolo SAL.
 * <p>
 * Apartir de seus metodos, eh possivel iniciar e finalizar o protocolo, alterar o protocolo dentro da aplicacao, caso
 * deseje utilizar outro nivel de protocolo.
 */
public interface IProtocol {
    /**
     * Informa que a aplicacao inicializou o Protocolo SAL.
     */
    public void onOpen();

    /**
     * Informa que a aplicacao fechou o fluxo de dados para o device. Alem de limpar o seu buffer.
     * 
     * @param message
     *            Mensagem de erro caso exista alguma durante o fechamento da conexão
     */
    public void onClose(String message);

    /**
     * Informa que a aplicacao esta pronta e o SAL Informa qual o Objeto que eh o proximo a ser enviado. Caso nao tenha
     * nenhum Objeto a ser enviado, deve-se retornar nulo
     * 
     * @param sent
     *            Objeto que foi enviado
     * @return Retorna o proximo Objeto a ser enviado. Nulo caso nao tenha
     */
    public IPersist onReady(IPersist sent);

    /**
     * Informa a Aplicacao que ocorreu a alteracao de nivel de protocolo
     * 
     * @param protocol
     *            Novo protocolo que deve ser utilizado
     */
    public void onUpdateProtocol(Protocol protocol);

    /**
     * Da acesso aos Comandos em cada nivel de Protocolo.
     * 
     * @param request
     *            Descricao do protocolo enviada pelo device, separada por espacos.
     * @return Comandos a serem usados
     */
    public ICmd onRequestCmd(String[] request);

}
