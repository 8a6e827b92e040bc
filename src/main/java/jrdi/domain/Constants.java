package jrdi.domain;

/**
 * Classe que contem constantes gerais do sistema
 *
 */
public class Constants {

   /**
   * Versao do JRDI
   */
  public static final String VERSION = "2.6u";
   
  /**
   * Protocolo utilizado em produção
   */
  public static final String PROTOCOL = "RDI";
  
  /**
   * Versao do protocolo utilizada
   */
  public static final String PROTOCOL_VERSION = "1.1";
  
  /**
   * Tempo maximo de espera para envio de dados, reenvio de pacote e recebimento de ACK
   */
  public static final int DEFAULT_TIMEOUT = 5000;
  
  /**
   * Tempo maximo de espera para por um KeepAlive
   */
  public static final int KEEPALIVE_TIMEOUT = 30000;
  
  /**
   * Tempo maximo de espera para sincronizacao
   */
  public static final int SYNCHRONISM_DELAY = 100;
  
  /**
   * Tempo maximo de espera para um handshake
   */
  public static final int HANDSHAKE_TIMEOUT = 10000;
  
  /**
   * Bloco de dados enviados pacote de dados
   */
  public static final int BLOCK_SIZE = 1024;
  
  /**
   * Tempo de espera apos o servidor ser conectado para prosseguir com a conexao
   */
  public static final int HELLO_SRV_DELAY = 1000;
  
  /**
   * Timeout para conexao inicial para retornar mensagem do servidor
   */
  public static final int HELLO_SRV_TIMEOUT = 5000;
}
