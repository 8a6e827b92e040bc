/*
 * Lists the record types of a report file, each carrying its two-character code string.
 */
package Relatorios.AEJ;

public enum TipoRegistro {
	CABECALHO("01")
	,REP_UTILIZADOS("02")
	,VINCULOS("03")
	,HORARIO_CONTRATUAL("04")
	,MARCACOES("05")
	,IDENTIFICADOR_E_SOCIAL("06")
	,AUSENCIA_BANCO_HORAS("07")
	,IDENTIFICADOR_PTRP("08")
	,TRAILER("99");
	
	private String codigo;
	
	TipoRegistro(String codigo){
		this.codigo = codigo;
	}
	
	public String getCodigo() {
		return codigo;
	}
}
