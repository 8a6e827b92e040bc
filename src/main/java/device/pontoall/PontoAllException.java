/*
 * Maps numeric error codes 1 through 19 to named constants; each constant keeps its number in the
 * public code field.
 */
package device.pontoall;

public enum PontoAllException {
	
	COMANDO_NAO_EXISTE(1),
	PARAMETRO_INVALIDO(2),
	RESPOSTA_INVALIDA(3),
	BLOQUEADO(4),
	ERRO_AO_EXECUTAR(5),
	DESCONECTADO(6),
	TIMEOUT(7),
	ERRO_AO_DESCRIPTOGRAFAR(8),
	AUTENTICACAO_INVALIDA(9),
	DATAHORA_INVALIDA(10),
	ERRO_DE_MT(11),
	ERRO_DE_MRP(12),
	CADASTRO_EXISTE(13),
	CADASTRO_NAO_EXISTE(14),
	MT_CHEIA(15),
	LEITOR_INVALIDO(16),
	ERRO_DE_IDENTIFICACAO(17),
	TIMEOUT_CAPTURA(18),
	BIO_CHEIO(19);
	
	public int code;
	
	private PontoAllException(int code){
		this.code = code;
	}
	
	/**
	 * Does a linear search over values(). A code with no constant, such as 0 or 20, yields null,
	 * so callers must check the result.
	 */
	public static PontoAllException getByCode(int code){
		for(PontoAllException ex : PontoAllException.values()){
			if(ex.code == code){
				return ex;
			}
		}
		
		return null;
	}
}
