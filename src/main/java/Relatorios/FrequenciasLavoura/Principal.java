package Relatorios.FrequenciasLavoura;

import Modelo.Marcacao;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One report entry per employee. Totals are kept as "HH:mm" text ready for printing.
 * listaMarcacoes holds one SubRelatorio per day of the period, not Marcacao objects.
 */
public class Principal implements java.io.Serializable {
	private String matricula;
	private String nmFuncionario;
	private String nmCargo;
	private String pis;
	private java.util.Date dtInicial;
	private java.util.Date dtFinal;
	private String horasNormaisDiurnas;
	private String horasNormaisNoturnas;
	private String horasTrabalhadas;
	private String horasATrabalhar;
	private String horasFaltas;
	private String totalHorasFaltas;
	private String horasExtraDiurnas;
	private String horasExtraNoturnas;
	private String horasAbonos;
	private String totalHorasTrabalhadasAbonos;
	private int diasFaltas;
	private boolean flagProxDia;
	private boolean horista;
	/**
	 * These are raw lists. listaMarcacoes gets SubRelatorio items from separaMarcacoes and
	 * listaTotais gets TotalHoraExtra items from addTotal. Nothing in this class adds to
	 * listaExpedientes.
	 */
	private java.util.ArrayList listaMarcacoes = new java.util.ArrayList();
	private java.util.ArrayList listaTotais = new java.util.ArrayList();
	private java.util.ArrayList listaExpedientes = new java.util.ArrayList();
	
	/**
	 * Only six totals start at "00:00". The extra-hour, abono and total-with-abono fields stay
	 * null until set. horista must be assigned before separaMarcacoes runs, because every day
	 * copies it.
	 */
	public Principal(String matricula, String nmFuncionario, String nmCargo,
            java.util.Date dtInicial, java.util.Date dtFinal,
            java.util.ArrayList marcacoes, boolean horista,String pis){
		horasNormaisDiurnas = "00:00";
		horasNormaisNoturnas = "00:00";
		horasATrabalhar = "00:00";
		horasTrabalhadas = "00:00";
		horasFaltas = "00:00";
		totalHorasFaltas = "00:00";
		this.matricula = matricula;
		this.nmFuncionario = nmFuncionario;
		this.nmCargo = nmCargo;
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
		this.horista = horista;
		this.pis = pis;
		
		separaMarcacoes(marcacoes,dtInicial,dtFinal);
	}
	
	/**
	 * Appends one SubRelatorio per calendar day from dtInicial through dtFinal inclusive, and
	 * never clears listaMarcacoes. The loop stops only on a day that equals dataFinal, so dtFinal
	 * must not fall before dtInicial.
	 */
	public void separaMarcacoes(ArrayList marcacoes,java.util.Date dtInicial, java.util.Date dtFinal){
		Calendar dataAtual = Calendar.getInstance();
		Calendar dataFinal = Calendar.getInstance();
		dataFinal.setTime(dtFinal);
		dataAtual.setTime(dtInicial);
		// The time is zeroed so each day's date starts at midnight. Milliseconds are left as they
		// were, which does not matter because days are compared only as formatted text.
		dataAtual.set(Calendar.HOUR_OF_DAY,0);
		dataAtual.set(Calendar.MINUTE,0);
		dataAtual.set(Calendar.SECOND,0);
		// Days are matched by their "ddMMyyyy" text, so marks at any hour of the same date fall
		// into that day.
		Format formatador = new SimpleDateFormat("ddMMyyyy");
		Format formatadorTime = new SimpleDateFormat("HH:mm");
		while(true){
			SubRelatorio sub = new SubRelatorio();
			sub.setData(dataAtual.getTime());
			sub.setHorista(horista);
			String registros = "";
			// Each day scans the whole input list and keeps input order within the day. The
			// last-mark check below relies on the marks being sorted by time.
			for (int i = 0; i < marcacoes.size(); i++) {
				Marcacao marcacao = (Marcacao) marcacoes.get(i);
				if (formatador.format(marcacao.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataAtual.getTime()))){
					sub.addMarcacoes(marcacao);
					// Each mark adds a space, its type and "HH:mm". An entry of type E at 07:30
					// gives " E07:30".
					registros+=" "+marcacao.getTpMarcacao()+formatadorTime.format(marcacao.getHrMarcacao());
				}
			}
			sub.setHrFaltas("00:00");
			sub.setHrExtraDiurna("00:00");
			sub.setHrExtraNoturna("00:00");
			sub.setHrNormalDiurna("00:00");
			sub.setHrNormalNoturna("00:00");
			sub.setCargaHoraria("00:00");
			sub.setObservacoes("");
			sub.setMarcacoes(registros);
			listaMarcacoes.add(sub);
			if (formatador.format(dataAtual.getTime()).equalsIgnoreCase(formatador.format(dataFinal.getTime()))){
				ArrayList m = sub.getListaMarcacoes();
				if (!m.isEmpty()) {
					// The most recent mark of the final day is taken to be the last one in list
					// order.
					Marcacao ma = (Marcacao) m.get(m.size()-1);
					// ultima marcacao do periodo e uma entrada: estende um dia para buscar a saida
					if (ma.getTpMarcacao().equalsIgnoreCase("E")){
						// flagProxDia allows one extension per instance and is never reset, so a
						// later call cannot extend again.
						if (!flagProxDia){
							// Only the local Calendar moves, so the dtFinal field keeps the
							// requested end. The extra day is still added as a row on the next
							// pass.
							dataFinal.add(Calendar.DATE,1);
							flagProxDia = true;							
						}else
							break;
					}else						
						break;
				}else
					break;
			}					
			dataAtual.add(Calendar.DATE,1);
		}
	}	
	
	/**
	 * @return Returns the listaTotais.
	 */
	public ArrayList getListaTotais() {
		return listaTotais;
	}
	/**
	 * @param listaTotais The listaTotais to set.
	 */
	public void setListaTotais(ArrayList listaTotais) {
		this.listaTotais = listaTotais;
	}
	/**
	 * True when the period was extended by one day because its last mark was an entry.
	 */
	public boolean isFlagProxDia() {
		return flagProxDia;
	}

	/**
	 * @return Returns the diasFaltas.
	 */
	public int getDiasFaltas() {
		return diasFaltas;
	}
	/**
	 * @return Returns the horasATrabalhar.
	 */
	public String getHorasATrabalhar() {
		return horasATrabalhar;
	}
	/**
	 * @return Returns the horasFaltas.
	 */
	public String getHorasFaltas() {
		return horasFaltas;
	}
	/**
	 * @return Returns the horasNormaisDiurnas.
	 */
	public String getHorasNormaisDiurnas() {
		return horasNormaisDiurnas;
	}
	/**
	 * @return Returns the horasNormaisNoturnas.
	 */
	public String getHorasNormaisNoturnas() {
		return horasNormaisNoturnas;
	}
	/**
	 * @return Returns the horasTrabalhadas.
	 */
	public String getHorasTrabalhadas() {
		return horasTrabalhadas;
	}
	/**
	 * @return Returns the totalHorasFaltas.
	 */
	public String getTotalHorasFaltas() {
		return totalHorasFaltas;
	}
	/**
	 * @param diasFaltas The diasFaltas to set.
	 */
	public void setDiasFaltas(int diasFaltas) {
		this.diasFaltas = diasFaltas;
	}
	/**
	 * @param horasATrabalhar The horasATrabalhar to set.
	 */
	public void setHorasATrabalhar(String horasATrabalhar) {
		this.horasATrabalhar = horasATrabalhar;
	}
	
	/**
	 * @param horasFaltas The horasFaltas to set.
	 */
	public void setHorasFaltas(String horasFaltas) {
		this.horasFaltas = horasFaltas;
	}
	/**
	 * @param horasNormaisDiurnas The horasNormaisDiurnas to set.
	 */
	public void setHorasNormaisDiurnas(String horasNormaisDiurnas) {
		this.horasNormaisDiurnas = horasNormaisDiurnas;
	}
	/**
	 * @param horasNormaisNoturnas The horasNormaisNoturnas to set.
	 */
	public void setHorasNormaisNoturnas(String horasNormaisNoturnas) {
		this.horasNormaisNoturnas = horasNormaisNoturnas;
	}
	/**
	 * @param horasTrabalhadas The horasTrabalhadas to set.
	 */
	public void setHorasTrabalhadas(String horasTrabalhadas) {
		this.horasTrabalhadas = horasTrabalhadas;
	}
	/**
	 * @param totalHorasFaltas The totalHorasFaltas to set.
	 */
	public void setTotalHorasFaltas(String totalHorasFaltas) {
		this.totalHorasFaltas = totalHorasFaltas;
	}
	/**
	 * @return Returns the listaMarcacoes.
	 */
	public ArrayList getListaMarcacoes() {
		return listaMarcacoes;
	}
	/**
	 * These items feed the "totalHorasExtra" field of the report data source.
	 */
	public void addTotal(TotalHoraExtra t){
		listaTotais.add(t);
	}
	public void setListaMarcacoes(ArrayList listaMarcacoes) {
		this.listaMarcacoes = listaMarcacoes;
	}
	/**
	 * @return Returns the matricula.
	 */
	public String getMatricula() {
		return matricula;
	}
	/**
	 * @param matricula The matricula to set.
	 */
	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}
	/**
	 * @return Returns the nmFuncionario.
	 */
	public String getNmFuncionario() {
		return nmFuncionario;
	}
	/**
	 * @param nmFuncionario The nmFuncionario to set.
	 */
	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}
	/**
	 * @return Returns the horasAbonos.
	 */
	public String getHorasAbonos() {
		return horasAbonos;
	}
	/**
	 * @return Returns the totalHorasTrabalhadasAbonos.
	 */
	public String getTotalHorasTrabalhadasAbonos() {
		return totalHorasTrabalhadasAbonos;
	}
	/**
	 * @param horasAbonos The horasAbonos to set.
	 */
	public void setHorasAbonos(String horasAbonos) {
		this.horasAbonos = horasAbonos;
	}
	/**
	 * @param totalHorasTrabalhadasAbonos The totalHorasTrabalhadasAbonos to set.
	 */
	public void setTotalHorasTrabalhadasAbonos(String totalHorasTrabalhadasAbonos) {
		this.totalHorasTrabalhadasAbonos = totalHorasTrabalhadasAbonos;
	}
	/**
	 * @return Returns the nmCargo.
	 */
	public String getNmCargo() {
		return nmCargo;
	}
	/**
	 * @param nmCargo The nmCargo to set.
	 */
	public void setNmCargo(String nmCargo) {
		this.nmCargo = nmCargo;
	}
	/**
	 * @return Returns the dtInicial.
	 */
	public java.util.Date getDtInicial() {
		return dtInicial;
	}
	/**
	 * @param dtInicial The dtInicial to set.
	 */
	public void setDtInicial(java.util.Date dtInicial) {
		this.dtInicial = dtInicial;
	}
	/**
	 * @return Returns the dtFinal.
	 */
	public java.util.Date getDtFinal() {
		return dtFinal;
	}
	/**
	 * @param dtFinal The dtFinal to set.
	 */
	public void setDtFinal(java.util.Date dtFinal) {
		this.dtFinal = dtFinal;
	}
	/**
	 * @return Returns the listaExpedientes.
	 */
	public java.util.ArrayList getListaExpedientes() {
		return listaExpedientes;
	}
	/**
	 * @return Returns the pis.
	 */
	public String getPis() {
		return pis;
	}
	/**
	 * @param pis The pis to set.
	 */
	public void setPis(String pis) {
		this.pis = pis;
	}
	
	public String toString(){
		return 	"\nmatricula "+getMatricula()+
				"\nnmFuncionario "+getNmFuncionario()+
				"\nnmCargo "+getNmCargo()+
				"\npis "+getPis()+
				"\ndtInicial "+getDtInicial()+
				"\ndtFinal "+getDtFinal()+
				
				"\nhorasNormaisDiurnas "+getHorasNormaisDiurnas()+
				"\nhorasNormaisNoturnas "+getHorasNormaisNoturnas()+
				"\nhorasTrabalhadas "+getHorasTrabalhadas()+
				"\nhorasATrabalhar "+getHorasATrabalhar()+
				"\nhorasATrabalhar "+getHorasATrabalhar()+
				"\nhorasFaltas "+getHorasFaltas()+
				"\ntotalHorasFaltas "+getTotalHorasFaltas()+
				"\nhorasAbonos "+getHorasAbonos()+
				"\ntotalHorasTrabalhadasAbonos "+getTotalHorasTrabalhadasAbonos() +
				"\nProxDia "+flagProxDia;
	}
	/**
	 * @return Returns the horasExtraDiurnas.
	 */
	public String getHorasExtraDiurnas() {
		return horasExtraDiurnas;
	}
	/**
	 * @param horasExtraDiurnas The horasExtraDiurnas to set.
	 */
	public void setHorasExtraDiurnas(String horasExtraDiurnas) {
		this.horasExtraDiurnas = horasExtraDiurnas;
	}
	/**
	 * @return Returns the horasExtraNoturnas.
	 */
	public String getHorasExtraNoturnas() {
		return horasExtraNoturnas;
	}
	/**
	 * @param horasExtraNoturnas The horasExtraNoturnas to set.
	 */
	public void setHorasExtraNoturnas(String horasExtraNoturnas) {
		this.horasExtraNoturnas = horasExtraNoturnas;
	}
}
