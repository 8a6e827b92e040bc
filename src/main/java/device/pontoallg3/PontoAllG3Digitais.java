/*
 * Maps the ten fingers to codes 0 to 9 and to Portuguese names. The codes run from the left little
 * finger (0), through the left thumb (4) and right thumb (5), to the right little finger (9).
 */
package device.pontoallg3;

import Comunicacao.SGPExeption;

public enum PontoAllG3Digitais {
	
	MINIMO_ESQ(0, "Mínimo Esquerdo"), 
	ANELAR_ESQ(1, "Anelar Esquerdo"), 
	MEDIO_ESQ(2, "Médio Esquerdo"), 
	INDICADOR_ESQ(3, "Indicador Esquerdo"), 
	POLEGAR_ESQ(4, "Polegar Esquerdo"), 
	POLEGAR_DIR(5, "Polegar Direito"), 
	INDICADOR_DIR(6, "Indicador Direito"), 
	MEDIO_DIR(7, "Médio Direito"), 
	ANELAR_DIR(8, "Anelar Direito"), 
	MINIMO_DIR(9, "Mínimo Direito");
	
	public int code;
	public String descricao;
	
	private PontoAllG3Digitais(String descricao) throws SGPExeption {
		this.descricao = descricao;
		this.code = getCodigo(descricao);
	}
	
	private PontoAllG3Digitais(int code, String descricao) {
		this.code = code;
		this.descricao = descricao;
	}
	
	/**
	 * Matches the name without regard to case, so "polegar direito" returns 5. An unknown name
	 * throws SGPExeption rather than returning a sentinel value.
	 */
	public static int getCodigo(String dsDedo) throws SGPExeption {
		for(PontoAllG3Digitais p : values()) {
			if(p.descricao.equalsIgnoreCase(dsDedo)) {
				return p.code;
			}
		}
		throw new SGPExeption("0dedo: "+ dsDedo +" não identificado", false);
	}
	
	public static String getDescricao(int codigo) throws SGPExeption {
		for(PontoAllG3Digitais p : values()) {
			if(p.code == codigo) {
				return p.descricao;
			}
		}
		throw new SGPExeption("0dedo: " + codigo +" não identificado", false);
	}

}
