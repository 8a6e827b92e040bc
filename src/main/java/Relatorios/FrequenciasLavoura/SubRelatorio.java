package Relatorios.FrequenciasLavoura;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Feriado;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;

import java.util.ArrayList;

public class SubRelatorio implements java.io.Serializable {
	private java.util.Date data;
	private String definicao;
	private String marcacoes;
	private String observacoes;
	private String cargaHoraria;
	private String hrNormalDiurna;
	private String hrNormalNoturna;
	private String hrExtraDiurna;
	private String hrExtraNoturna;
	private String hrFaltas;
	private boolean horista;
	private int tolAntEntrada;
	private int tolAntSaida;
	private int tolDepEntrada;
	private int tolDepSaida;
	private int tolDiaria;
	private java.util.ArrayList listaMarcacoes = new java.util.ArrayList();
	private long cargaHor;
	private long hrNormDiurna;
	private long hrNormNoturna;
	private long hrFalt;
	private long hrAbono;
	private long hrExtDiurna;
	private long hrExtNoturna;
	private long cargaHorDiurna;
	private long cargaHorNoturna;
	private Afastamento a;
	private Feriado feriado;
	private ArrayList periodos;
	private long descontoDiurno;
	private long descontoNoturno;
	private boolean toleranciaDiaria;
	private Parametro parametro;
	private java.util.ArrayList<BancoHoras> listaBanco = new java.util.ArrayList<BancoHoras>();
	
	private String erroMarcacao;
	private JornadaEspecial jornadaEsp;
	/**
	 * @return Returns the listaBanco.
	 */
	public java.util.ArrayList<BancoHoras> getListaBanco() {
		return listaBanco;
	}
	
	public Feriado getFeriado() {
		return feriado;
	}
	public void setFeriado(Feriado feriado) {
		this.feriado = feriado;
	}
	public void addBancoListaBanco(BancoHoras b) {
		this.listaBanco.add(b);
	}
	public Parametro getParametro() {
		return parametro;
	}
	/**
	 * @param hrFalt The hrFalt to set.
	 */
	public void setHrFalt(long hrFalt) {
		this.hrFalt = hrFalt;
	}
	/**
	 * @param hrExtDiurna The hrExtDiurna to set.
	 */
	public void setHrExtDiurna(long hrExtDiurna) {
		this.hrExtDiurna = hrExtDiurna;
	}
	/**
	 * @param hrExtNoturna The hrExtNoturna to set.
	 */
	public void setHrExtNoturna(long hrExtNoturna) {
		this.hrExtNoturna = hrExtNoturna;
	}
	/**
	 * @param hrNormDiurna The hrNormDiurna to set.
	 */
	public void setHrNormDiurna(long hrNormDiurna) {
		this.hrNormDiurna = hrNormDiurna;
	}
	/**
	 * @param hrNormNoturna The hrNormNoturna to set.
	 */
	public void setHrNormNoturna(long hrNormNoturna) {
		this.hrNormNoturna = hrNormNoturna;
	}
	/**
	 * @return Returns the hrExtDiurna.
	 */
	public long getHrExtDiurna() {
		return hrExtDiurna;
	}
	/**
	 * @return Returns the hrExtNoturna.
	 */
	public long getHrExtNoturna() {
		return hrExtNoturna;
	}
	/**
	 * @return Returns the hrNormDiurna.
	 */
	public long getHrNormDiurna() {
		return hrNormDiurna;
	}
	/**
	 * @return Returns the hrNormNoturna.
	 */
	public long getHrNormNoturna() {
		return hrNormNoturna;
	}
	/**
	 * @return Returns the hrFalt.
	 */
	public long getHrFalt() {
		return hrFalt;
	}
	/**
	 * @return Returns the hrAbono.
	 */
	public long getHrAbono() {
		return hrAbono;
	}
	/**
	 * @param hrAbono The hrAbono to set.
	 */
	public void setHrAbono(long hrAbono) {
		this.hrAbono = hrAbono;
	}
	/**
	 * @param a The a to set.
	 */
	public void setAfastamento(Afastamento a) {
		this.a = a;
	}
	public void setParametro(Parametro parametro) {
		this.parametro = parametro;
	}
	/**
	 * @param cargaHor The cargaHor to set.
	 */
	public void setCargaHor(long cargaHor) {
		this.cargaHor = cargaHor;
	}
	public void setPeriodos(ArrayList periodos){
		this.periodos = periodos;
	}
	public ArrayList getPeriodos(){
		return periodos;
	}
	public int getTolAntEntrada() {
		return tolAntEntrada;
	}
	public int getTolAntSaida() {
		return tolAntSaida;
	}
	public int getTolDepEntrada() {
		return tolDepEntrada;
	}
	public int getTolDepSaida() {
		return tolDepSaida;
	}
	public void setTolAntEntrada(int tolAntEntrada) {
		this.tolAntEntrada = tolAntEntrada;
	}
	public void setTolAntSaida(int tolAntSaida) {
		this.tolAntSaida = tolAntSaida;
	}
	public void setTolDepEntrada(int tolDepEntrada) {
		this.tolDepEntrada = tolDepEntrada;
	}
	public void setTolDepSaida(int tolDepSaida) {
		this.tolDepSaida = tolDepSaida;
	}
	/**
	 * @return Returns the cargaHor.
	 */
	public long getCargaHor() {
		return cargaHor;
	}
	/**
	 * @return Returns the listaMarcacoes.
	 */
	public ArrayList getListaMarcacoes() {
		return listaMarcacoes;
	}
	public void addMarcacoes(Marcacao marcacao){
		listaMarcacoes.add(marcacao);
	}
	/**
	 * @return Returns the data.
	 */
	public java.util.Date getData() {
		return data;
	}
	/**
	 * @param data The data to set.
	 */
	public void setData(java.util.Date data) {
		this.data = data;
	}
	/**
	 * @return Returns the definicao.
	 */
	public String getDefinicao() {
		return definicao;
	}
	/**
	 * @param definicao The definicao to set.
	 */
	public void setDefinicao(String definicao) {
		this.definicao = definicao;
	}
	/**
	 * @return Returns the marcacoes.
	 */
	public String getMarcacoes() {
		return marcacoes;
	}
	/**
	 * @param marcacoes The marcacoes to set.
	 */
	public void setMarcacoes(String marcacoes) {
		this.marcacoes = marcacoes;
	}
	/**
	 * @return Returns the observacoes.
	 */
	public String getObservacoes() {
		return observacoes;
	}
	/**
	 * @param observacoes The observacoes to set.
	 */
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	/**
	 * @return Returns the cargaHoraria.
	 */
	public String getCargaHoraria() {
		return cargaHoraria;
	}
	/**
	 * @param cargaHoraria The cargaHoraria to set.
	 */
	public void setCargaHoraria(String cargaHoraria) {
		this.cargaHoraria = cargaHoraria;
	}
	/**
	 * @return Returns the hrNormalDiurna.
	 */
	public String getHrNormalDiurna() {
		return hrNormalDiurna;
	}
	/**
	 * @param hrNormalDiurna The hrNormalDiurna to set.
	 */
	public void setHrNormalDiurna(String hrNormalDiurna) {
		this.hrNormalDiurna = hrNormalDiurna;
	}
	/**
	 * @return Returns the hrNormalNoturna.
	 */
	public String getHrNormalNoturna() {
		return hrNormalNoturna;
	}
	/**
	 * @param hrNormalNoturna The hrNormalNoturna to set.
	 */
	public void setHrNormalNoturna(String hrNormalNoturna) {
		this.hrNormalNoturna = hrNormalNoturna;
	}
	
	/**
	 * @return Returns the hrExtraDiurna.
	 */
	public String getHrExtraDiurna() {
		return hrExtraDiurna;
	}
	/**
	 * @param hrExtraDiurna The hrExtraDiurna to set.
	 */
	public void setHrExtraDiurna(String hrExtraDiurna) {
		this.hrExtraDiurna = hrExtraDiurna;
	}
	/**
	 * @return Returns the horista.
	 */
	public boolean isHorista() {
		return horista;
	}
	/**
	 * @param horista The horista to set.
	 */
	public void setHorista(boolean horista) {
		this.horista = horista;
	}
	/**
	 * @return Returns the tolDiaria.
	 */
	public int getTolDiaria() {
		return tolDiaria;
	}
	/**
	 * @return Returns the cargaHorDiurna.
	 */
	public long getCargaHorDiurna() {
		return cargaHorDiurna;
	}
	/**
	 * @return Returns the cargaHorNoturna.
	 */
	public long getCargaHorNoturna() {
		return cargaHorNoturna;
	}
	/**
	 * @param cargaHorDiurna The cargaHorDiurna to set.
	 */
	public void setCargaHorDiurna(long cargaHorDiurna) {
		this.cargaHorDiurna = cargaHorDiurna;
	}
	/**
	 * @param cargaHorNoturna The cargaHorNoturna to set.
	 */
	public void setCargaHorNoturna(long cargaHorNoturna) {
		this.cargaHorNoturna = cargaHorNoturna;
	}
	/**
	 * @return Returns the descontoDiurno.
	 */
	public long getDescontoDiurno() {
		return descontoDiurno;
	}
	/**
	 * @return Returns the descontoNoturno.
	 */
	public long getDescontoNoturno() {
		return descontoNoturno;
	}
	/**
	 * @param descontoDiurno The descontoDiurno to set.
	 */
	public void setDescontoDiurno(long descontoDiurno) {
		this.descontoDiurno = descontoDiurno;
	}
	/**
	 * @param descontoNoturno The descontoNoturno to set.
	 */
	public void setDescontoNoturno(long descontoNoturno) {
		this.descontoNoturno = descontoNoturno;
	}
	/**
	 * @return Returns the toleranciaDiaria.
	 */
	public boolean isToleranciaDiaria() {
		return toleranciaDiaria;
	}
	/**
	 * @param toleranciaDiaria The toleranciaDiaria to set.
	 */
	public void setToleranciaDiaria(boolean toleranciaDiaria) {
		this.toleranciaDiaria = toleranciaDiaria;
	}
	/**
	 * @param listaMarcacoes The listaMarcacoes to set.
	 */
	public void setListaMarcacoes(ArrayList listaMarcacoes) {
		this.listaMarcacoes = listaMarcacoes;
	}
	/**
	 * @param tolDiaria The tolDiaria to set.
	 */
	public void setTolDiaria(int tolDiaria) {
		this.tolDiaria = tolDiaria;
	}
	/**
	 * @return Returns the hrExtraNoturna.
	 */
	public String getHrExtraNoturna() {
		return hrExtraNoturna;
	}
	/**
	 * @param hrExtraNoturna The hrExtraNoturna to set.
	 */
	public void setHrExtraNoturna(String hrExtraNoturna) {
		this.hrExtraNoturna = hrExtraNoturna;
	}
	/**
	 * @return Returns the hrFaltas.
	 */
	public String getHrFaltas() {
		return hrFaltas;
	}
	/**
	 * @param hrFaltas The hrFaltas to set.
	 */
	public void setHrFaltas(String hrFaltas) {
		this.hrFaltas = hrFaltas;
	}
	/**
	 * @return Returns the a.
	 */
	public Afastamento getAfastamento() {
		return a;
	}
	/**
	 * @return Returns the jornadaEsp.
	 */
	public JornadaEspecial getJornadaEsp() {
		return jornadaEsp;
	}
	/**
	 * @param jornadaEsp The jornadaEsp to set.
	 */
	public void setJornadaEsp(JornadaEspecial jornadaEsp) {
		this.jornadaEsp = jornadaEsp;
	}
	public String toString(){
		return 	"\nCarga horaria "+getCargaHoraria()+
				"\nDefinicao "+getDefinicao()+
				"\nHr extra diurna "+getHrExtraDiurna()+
				"\nHr extra noturna "+getHrExtraNoturna()+
				"\nHr faltas "+getHrFaltas()+
				"\nhr normal diurna "+getHrNormalDiurna()+
				"\nhr normal noturna "+getHrNormalNoturna()+
				"\nMarcacoes "+getMarcacoes()+
				"\nObservacoes "+getObservacoes()+
				
				"\nCarga horaria Long "+getCargaHor()+
				"\nCarga horaria diurna " +getCargaHorDiurna()+
				"\nCarga horaria noturna "+getCargaHorNoturna()+
				"\nData "+getData()+
				"\nDesconto Diurno "+getDescontoDiurno()+
				"\nDesconto Noturno "+getDescontoNoturno()+
				"\nFeriado "+getFeriado()+
				"\nhr extra diurna Long "+getHrExtDiurna()+
				"\nhr extra noturna Long "+getHrExtNoturna()+
				"\nHr falta "+getHrFalt()+
				"\nHr Normal Diurna "+getHrNormDiurna()+
				"\nHr Normal Noturna "+getHrNormNoturna()+
				"\ntolerancia Ant Entr "+getTolAntEntrada()+
				"\ntolerancia ant saida "+getTolAntSaida()+
				"\ntolerancia depois saida "+getTolDepSaida()+
				"\ntolrerancia depois ent "+getTolDepEntrada()+
				"\ntolerancia diaria "+getTolDiaria();
		   
	}

	/**
	 * @return Returns the erroMarcacao.
	 */
	public String getErroMarcacao() {
		return erroMarcacao;
	}
	/**
	 * @param erroMarcacao The erroMarcacao to set.
	 */
	public void setErroMarcacao(String erroMarcacao) {
		this.erroMarcacao = erroMarcacao;
	}
}
