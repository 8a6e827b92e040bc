package br.com.soltefen.protocol.sal.core;

/**
 * Interface para a criacao dos objetos que serao enviados atraves do protocolo SAL.
 * <p>
 * Todos os objetos devem implementar esta interface, sendo necessario para isto, implementar o getTimeout().
 */
public interface IPersist {
    /**
     * Retorna o numero em millisegundos que o tempo de resposta desse objeto ao ser transmitido, caso necessario
     * algum processo dentro da aplicacao que necessite deste tempo.
     * 
     * @return Int tempo total em millisegundos
     */
    public int getTimeout();
}
