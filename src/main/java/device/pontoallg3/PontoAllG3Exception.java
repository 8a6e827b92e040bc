/*
 * Maps int codes to named error constants through getByCode.
 */
package device.pontoallg3;

public enum PontoAllG3Exception {
	
	COMANDO_NAO_EXISTE(1), 
	PARAMETRO_INVALIDO(2),
	ERRO_AO_EXECUTAR(3),
	OCUPADO(4),
	BLOQUEADO(5),
	SEM_EMPREGADOR(6),
	MRP_CHEIA(7),
	MT_CHEIA(8),
	USUARIO_INVALIDO(9),
	CADASTRO_JA_EXISTE(10),
	QUANTIDADE_MAXIMA_DE_CADASTROS(11),
	CADASTRO_NAO_EXISTE(12),
	MEIO_JA_CADASTRADO(13),
	MEIO_NAO_CADASTRADO(13),
	ERRO_NA_LEITORA(14),
	MEIO_INVALIDO(15);
	
	public int code;
	
	private PontoAllG3Exception(int code) {
		this.code = code;
	}
	
	/**
	 * Returns the first constant in declaration order with the given code, so 13 yields
	 * MEIO_JA_CADASTRADO. An unmatched code yields null.
	 */
	public static PontoAllG3Exception getByCode(int code) {
		for(PontoAllG3Exception value : values()) {
			if(value.code == code) {
				return value;
			}
		}
		return null;
	}
	
}
