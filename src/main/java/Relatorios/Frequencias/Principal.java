/*
 * Turns a flat list of Marcacao punches into one SubRelatorio row per calendar day from dtInicial
 * to dtFinal, for a single employee. Each row gets its day's entries ("E") and exits ("S") in
 * numbered slots, each tagged with a one-letter origin code. The constructor zeroes the hour
 * totals, formats the admission date and then runs one of two distributions: three slots per
 * direction, or four when usarLayout8Marcacoes is set. Both distributions carry the dayFinish and
 * isChanged flags from day to day, mark an exit that closes an earlier open entry with "*", and
 * can run one day past dtFinal. The remaining totals and listaTotais are filled through setters
 * and addTotal.
 */
package Relatorios.Frequencias;

import Modelo.Marcacao;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Principal implements Serializable {

	private String matricula;
	private String nmFuncionario;
	private String nmCargo;
	private String pis;
	private Date dtInicial;
	private Date dtFinal;
	/**
	 * Hour totals are "HH:MM" strings; the constructor sets only some of them to "00:00", so the
	 * extra-hour and abono fields stay null until a setter runs.
	 */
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
	/**
	 * Counts whole days, unlike the hour fields; nothing here changes it apart from its setter.
	 */
	private int diasFaltas;
	/**
	 * Becomes true when a walk moved dataFinal forward one day; it is never reset, so each object
	 * extends the period at most once.
	 */
	private boolean flagProxDia;
	private boolean horista;
	/**
	 * Holds the SubRelatorio rows in date order, one per day visited, including days with no
	 * punches.
	 */
	private ArrayList listaMarcacoes;
	private ArrayList listaTotais;
	private ArrayList listaExpedientes;
	private String cpf = "";
	private String dataAdmissao = "";
	private boolean usarLayout8Marcacoes;
	
	/**
	 * Both separation methods append to listaMarcacoes, so the lists must exist before the
	 * dispatch at the end; dataAdmissao must be non-null, or SimpleDateFormat.format throws.
	 */
	public Principal(String matricula, String nmFuncionario, String nmCargo, Date dtInicial,Date dtFinal,ArrayList marcacoes,boolean horista,String pis, String cpf, Date dataAdmissao, boolean usarLayout8Marcacoes){
		
		listaMarcacoes = new ArrayList();
		listaTotais = new ArrayList();
		listaExpedientes = new ArrayList();
		horasNormaisDiurnas = "00:00"	;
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
        this.cpf = cpf;
        // The admission date is stored already formatted as dd/MM/yyyy text, while the period
        // dates stay as Date objects.
        this.dataAdmissao = new SimpleDateFormat("dd/MM/yyyy").format(dataAdmissao);
        this.usarLayout8Marcacoes = usarLayout8Marcacoes;
        if(usarLayout8Marcacoes) { 
        	separaMarcacoesLayout8(marcacoes, dtInicial, dtFinal);
        }
        else { 
        	separaMarcacoes(marcacoes, dtInicial, dtFinal);
        }
	}
	
	/**
	 * Builds one row per day with up to three entry and three exit columns. The 4th to 6th punches
	 * of a type are added to columns 1 to 3 on a new line. Later punches of that type appear only
	 * in the registros text. The loop stops only when dataAtual's date equals dataFinal's, so
	 * dtInicial must not come after dtFinal. Each call appends to listaMarcacoes rather than
	 * replacing it.
	 */
	public void separaMarcacoes(ArrayList marcacoes, Date dtInicial, Date dtFinal) {

		
		Calendar dataAtual = Calendar.getInstance();
		Calendar dataFinal = Calendar.getInstance();
		dataFinal.setTime(dtFinal);
		dataAtual.setTime(dtInicial);
		// Only dataAtual is moved to midnight; dataFinal keeps its time, which is harmless because
		// days are compared as ddMMyyyy text.
		dataAtual.set(Calendar.HOUR_OF_DAY, 0);
		dataAtual.set(Calendar.MINUTE, 0);
		dataAtual.set(Calendar.SECOND, 0);

		// dayFinish false means an entry is still open from an earlier day; isChanged records that
		// this day's first exit was starred as the close of that entry.
		boolean dayFinish = true;
		boolean isChanged = false;
		int lastCountOut = 0;

		// Formatting both sides as ddMMyyyy compares calendar days while ignoring the time of day.
		Format formatador = new SimpleDateFormat("ddMMyyyy");
		Format formatadorTime = new SimpleDateFormat("HH:mm");

		while (true) {

			SubRelatorio sub = new SubRelatorio();
			sub.setData(dataAtual.getTime());
			sub.setHorista(horista);
			String registros = "";

			// The whole input is scanned for every day, and slots follow the order of the input
			// list, not the punch times.
			for (int i = 0; i < marcacoes.size(); i++) {

				Marcacao marcacao = (Marcacao) marcacoes.get(i);

				if (formatador.format(marcacao.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataAtual.getTime()))) {

					sub.addMarcacoes(marcacao);
					// registros keeps every punch of the day as plain text, for example " E08:00
					// S12:00", even those past the last slot.
					registros += " " + marcacao.getTpMarcacao() + formatadorTime.format(marcacao.getHrMarcacao());
				}

			}

			ArrayList<Marcacao> listaMarcacao = sub.getListaMarcacoes();

			if (!listaMarcacao.isEmpty()) {

				int contadorEntrada = 1;
				int contadorSaida = 1;
				String tMarcacao = "";

				for (Marcacao marcacao : listaMarcacao) {
					// The first rule that matches sets the tag: "app" collector with flag A or O
					// gives "A", an NSR starting "m70" gives "C", a "Web" collector gives "W", any
					// other A or O flag gives "0", and any other flag is used as is.
					if (marcacao.getDsSerialColetor().equalsIgnoreCase("app") && getFlMarcacao(marcacao.getFlMarcacao()).equalsIgnoreCase("A")) {
						tMarcacao = "A";
					} else if (marcacao.getDsNsrMarcacao() != null && marcacao.getDsNsrMarcacao().startsWith("m70")) {
						tMarcacao = "C";
					} else if (marcacao.getDsSerialColetor() != null && marcacao.getDsSerialColetor().equals("Web")) {
						tMarcacao = "W";
					} else if (getFlMarcacao(marcacao.getFlMarcacao()).equalsIgnoreCase("A")) {
						tMarcacao = "0";
					} else {
						tMarcacao = getFlMarcacao(marcacao.getFlMarcacao());
					}
					if ("E".equals(marcacao.getTpMarcacao())) {

						if (contadorEntrada == 1) {

							// isChanged is true here only when a starred exit came earlier the
							// same day; the entry then jumps to slot 2, leaving slot 1 for the
							// pair that exit closed.
							if (isChanged) {
								contadorEntrada = 2;
							} else {

								formatadorTime.format(marcacao.getHrMarcacao());
								sub.setEntrada1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							}
						}

						if (contadorEntrada == 2) {
							sub.setEntrada2(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorEntrada == 3) {
							sub.setEntrada3(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						// Counters 4 to 6 wrap round to slots 1 to 3, joined by a newline. For
						// example, the fourth entry "17:00 0" turns Entrada1 "08:00 0" into "08:00
						// 0\n17:00 0".
						if (contadorEntrada == 4) {

							StringBuilder valor = new StringBuilder(sub.getEntrada1());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada1(valor.toString());
						}

						if (contadorEntrada == 5) {
							StringBuilder valor = new StringBuilder(sub.getEntrada2());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada2(valor.toString());
						}

						if (contadorEntrada == 6) {
							StringBuilder valor = new StringBuilder(sub.getEntrada3());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada3(valor.toString());
						}

						contadorEntrada++;

					}

					if ("S".equals(marcacao.getTpMarcacao())) {

						if (contadorSaida == 1) {

							// If the first exit comes before any entry that day, it is treated as
							// closing the previous day's open entry.
							if (contadorEntrada == 1) {
								dayFinish = false;
							}

							// An unstarred first exit needs the previous day closed and an entry
							// before it today. If the day before ended E 22:00, today's S 06:00 is
							// written as "06:00 0*" (tag shown for an A flag).
							if (dayFinish) {
								sub.setSaida1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							} else {
								sub.setSaida1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao + "*");

								dayFinish = true;
								isChanged = true;
							}
						}

						if (contadorSaida == 2) {
							sub.setSaida2(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorSaida == 3) {
							sub.setSaida3(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorSaida == 4) {

							StringBuilder valor = new StringBuilder(sub.getSaida1());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida1(valor.toString());
						}

						if (contadorSaida == 5) {
							StringBuilder valor = new StringBuilder(sub.getSaida2());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida2(valor.toString());
						}

						if (contadorSaida == 6) {
							StringBuilder valor = new StringBuilder(sub.getSaida3());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida3(valor.toString());
						}

						contadorSaida++;
					}

				}

				// The day counts as open when entries and exits are unequal and there was at least
				// one entry. E,S,E gives 3 against 2, so open; S alone gives 1 against 2, so
				// closed.
				if (contadorEntrada != contadorSaida && contadorEntrada != 1) {

					lastCountOut = contadorEntrada - 1;
					dayFinish = false;
					isChanged = false;
				} else {

					dayFinish = true;
					isChanged = false;
				}

			}

			// Every row starts with zeroed hour fields and empty observations; this class never
			// computes them.
			sub.setHrFaltas("00:00");
			sub.setHrExtraDiurna("00:00");
			sub.setHrExtraNoturna("00:00");
			sub.setHrNormalDiurna("00:00");
			sub.setHrNormalNoturna("00:00");
			sub.setCargaHoraria("00:00");
			sub.setObservacoes("");
			sub.setMarcacoes(registros);
			listaMarcacoes.add(sub);

			// On the final day, a last punch that is an entry moves dataFinal forward one day,
			// once only, so the next morning's exit still gets a row. Example: last punch E 22:00
			// on the 31st adds a row for the 1st of the next month, then the walk stops.
			if (formatador.format(dataAtual.getTime()).equalsIgnoreCase(formatador.format(dataFinal.getTime()))) {
				ArrayList m = sub.getListaMarcacoes();
				if (m.isEmpty()) {
					// A final day with no punches ends the walk at once, even if an earlier day is
					// still open.
					return;
				} else {

					Marcacao ma = (Marcacao) m.get(m.size() - 1);
					if (ma.getTpMarcacao().equalsIgnoreCase("E") && !flagProxDia) {

						dataFinal.add(Calendar.DAY_OF_MONTH, 1);
						flagProxDia = true;
					} else {
						return;
					}

				}

			}

			// Calendar.add rolls over months and years, so a period from 30/12 to 02/01 walks
			// 31/12 and 01/01 too.
			dataAtual.add(Calendar.DAY_OF_MONTH, 1);

		}
	}
	
	/**
	 * Works like separaMarcacoes but fills four entry and four exit columns; counters 5 to 8 add a
	 * newline line to columns 1 to 4. Its tag rules skip the "C" and "W" cases: "app" with A or O
	 * gives "A", other A or O gives "0", and any other flag passes through.
	 */
	public void separaMarcacoesLayout8(ArrayList marcacoes, Date dtInicial, Date dtFinal) {

		
		Calendar dataAtual = Calendar.getInstance();
		Calendar dataFinal = Calendar.getInstance();
		dataFinal.setTime(dtFinal);
		dataAtual.setTime(dtInicial);
		dataAtual.set(Calendar.HOUR_OF_DAY, 0);
		dataAtual.set(Calendar.MINUTE, 0);
		dataAtual.set(Calendar.SECOND, 0);

		boolean dayFinish = true;
		boolean isChanged = false;
		int lastCountOut = 0;

		Format formatador = new SimpleDateFormat("ddMMyyyy");
		Format formatadorTime = new SimpleDateFormat("HH:mm");

		while (true) {

			SubRelatorio sub = new SubRelatorio();
			sub.setData(dataAtual.getTime());
			sub.setHorista(horista);
			String registros = "";

			for (int i = 0; i < marcacoes.size(); i++) {

				Marcacao marcacao = (Marcacao) marcacoes.get(i);

				if (formatador.format(marcacao.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataAtual.getTime()))) {

					sub.addMarcacoes(marcacao);
					registros = registros + " " + marcacao.getTpMarcacao() + formatadorTime.format(marcacao.getHrMarcacao());
				}

			}

			ArrayList<Marcacao> listaMarcacao = sub.getListaMarcacoes();

			if (!listaMarcacao.isEmpty()) {

				int contadorEntrada = 1;
				int contadorSaida = 1;
				String tMarcacao = "";

				for (Marcacao marcacao : listaMarcacao) {
					if (marcacao.getDsSerialColetor().equalsIgnoreCase("app") && getFlMarcacao(marcacao.getFlMarcacao()).equalsIgnoreCase("A")) {
						tMarcacao = "A";
					} else if (getFlMarcacao(marcacao.getFlMarcacao()).equalsIgnoreCase("A")) {
						tMarcacao = "0";
					} else {
						tMarcacao = getFlMarcacao(marcacao.getFlMarcacao());
					}
					if ("E".equals(marcacao.getTpMarcacao())) {

						if (contadorEntrada == 1) {

							// As in the three-slot walk, an entry after a starred exit goes to
							// slot 2; the following entries shift one slot along.
							if (isChanged) {
								contadorEntrada = 2;
							} else {

								sub.setEntrada1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							}
						}

						if (contadorEntrada == 2) {
							sub.setEntrada2(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorEntrada == 3) {
							sub.setEntrada3(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						// Column 4 exists only in this layout; in the three-slot layout a fourth
						// entry would have been added to column 1.
						if (contadorEntrada == 4) {
							sub.setEntrada4(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);

						}

						if (contadorEntrada == 5) {
							StringBuilder valor = new StringBuilder(sub.getEntrada1());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada1(valor.toString());
						}

						if (contadorEntrada == 6) {
							StringBuilder valor = new StringBuilder(sub.getEntrada2());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada2(valor.toString());
						}
						
						if (contadorEntrada == 7) {
							StringBuilder valor = new StringBuilder(sub.getEntrada3());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada3(valor.toString());
						}
						
						if (contadorEntrada == 8) {
							StringBuilder valor = new StringBuilder(sub.getEntrada4());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setEntrada4(valor.toString());
						}

						contadorEntrada++;

					}

					if ("S".equals(marcacao.getTpMarcacao())) {

						// The star rule is the same as in the three-slot walk: a starred Saida1
						// sets isChanged for the rest of this day.
						if (contadorSaida == 1) {

							if (contadorEntrada == 1) {
								dayFinish = false;
							}

							if (dayFinish) {
								sub.setSaida1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							} else {
								sub.setSaida1(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao + "*");

								dayFinish = true;
								isChanged = true;
							}
						}

						if (contadorSaida == 2) {
							sub.setSaida2(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorSaida == 3) {
							sub.setSaida3(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorSaida == 4) {
							sub.setSaida4(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
						}

						if (contadorSaida == 5) {
							StringBuilder valor = new StringBuilder(sub.getSaida1());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida1(valor.toString());
						}

						if (contadorSaida == 6) {
							StringBuilder valor = new StringBuilder(sub.getSaida2());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida2(valor.toString());
						}
						
						if (contadorSaida == 7) {
							StringBuilder valor = new StringBuilder(sub.getSaida3());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida3(valor.toString());
						}
						
						if (contadorSaida == 8) {
							StringBuilder valor = new StringBuilder(sub.getSaida4());
							valor.append("\n");
							valor.append(formatadorTime.format(marcacao.getHrMarcacao()) + " " + tMarcacao);
							sub.setSaida4(valor.toString());
						}
						
						contadorSaida++;
					}

				}

				// The end-of-day balance decides whether the next day's first exit is starred.
				if (contadorEntrada != contadorSaida && contadorEntrada != 1) {

					lastCountOut = contadorEntrada - 1;
					dayFinish = false;
					isChanged = false;
				} else {

					dayFinish = true;
					isChanged = false;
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

			// The same one-time extension rule applies, and it shares the flagProxDia field with
			// the other walk.
			if (formatador.format(dataAtual.getTime()).equalsIgnoreCase(formatador.format(dataFinal.getTime()))) {
				ArrayList m = sub.getListaMarcacoes();
				if (m.isEmpty()) {
					return;
				} else {

					Marcacao ma = (Marcacao) m.get(m.size() - 1);
					if (ma.getTpMarcacao().equalsIgnoreCase("E") && !flagProxDia) {

						dataFinal.add(Calendar.DAY_OF_MONTH, 1);
						flagProxDia = true;
					} else {
						return;
					}

				}

			}

			dataAtual.add(Calendar.DAY_OF_MONTH, 1);

		}
	}
	
	/**
	 * Treats "O" in any case as "A" so the tag rules can test one value. Other flags, null
	 * included, come back unchanged.
	 */
	private String getFlMarcacao(String marcacao) {
		return "O".equalsIgnoreCase(marcacao) ? "A" : marcacao;
	}

	/**
	 * Stays empty unless callers fill it through addTotal or replace it with setListaTotais.
	 */
	public ArrayList getListaTotais() {
		return listaTotais;
	}

	public void setListaTotais(ArrayList listaTotais) {
		this.listaTotais = listaTotais;
	}

	public boolean isFlagProxDia() {
		return flagProxDia;
	}

	public int getDiasFaltas() {
		return diasFaltas;
	}

	public String getHorasATrabalhar() {
		return horasATrabalhar;
	}

	public String getHorasFaltas() {
		return horasFaltas;
	}

	public String getHorasNormaisDiurnas() {
		return horasNormaisDiurnas;
	}

	public String getHorasNormaisNoturnas() {
		return horasNormaisNoturnas;
	}

	public String getHorasTrabalhadas() {
		return horasTrabalhadas;
	}

	public String getTotalHorasFaltas() {
		return totalHorasFaltas;
	}

	public void setDiasFaltas(int diasFaltas) {
		this.diasFaltas = diasFaltas;
	}

	public void setHorasATrabalhar(String horasATrabalhar) {
		this.horasATrabalhar = horasATrabalhar;
	}

	public void setHorasFaltas(String horasFaltas) {
		this.horasFaltas = horasFaltas;
	}

	public void setHorasNormaisDiurnas(String horasNormaisDiurnas) {
		this.horasNormaisDiurnas = horasNormaisDiurnas;
	}

	public void setHorasNormaisNoturnas(String horasNormaisNoturnas) {
		this.horasNormaisNoturnas = horasNormaisNoturnas;
	}

	public void setHorasTrabalhadas(String horasTrabalhadas) {
		this.horasTrabalhadas = horasTrabalhadas;
	}

	public void setTotalHorasFaltas(String totalHorasFaltas) {
		this.totalHorasFaltas = totalHorasFaltas;
	}

	/**
	 * Returns the live list built by the constructor, so changes made by callers show up in this
	 * object.
	 */
	public ArrayList getListaMarcacoes() {
		return listaMarcacoes;
	}

	/**
	 * Appends to whichever list setListaTotais last installed.
	 */
	public void addTotal(TotalHoraExtra t) {
		listaTotais.add(t);
	}

	public void setListaMarcacoes(ArrayList listaMarcacoes) {
		this.listaMarcacoes = listaMarcacoes;
	}

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public String getHorasAbonos() {
		return horasAbonos;
	}

	public String getTotalHorasTrabalhadasAbonos() {
		return totalHorasTrabalhadasAbonos;
	}

	public void setHorasAbonos(String horasAbonos) {
		this.horasAbonos = horasAbonos;
	}

	public void setTotalHorasTrabalhadasAbonos(String totalHorasTrabalhadasAbonos) {
		this.totalHorasTrabalhadasAbonos = totalHorasTrabalhadasAbonos;
	}

	public String getNmCargo() {
		return nmCargo;
	}

	public void setNmCargo(String nmCargo) {
		this.nmCargo = nmCargo;
	}

	public Date getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Date getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	/**
	 * Created empty in the constructor and never filled in this class.
	 */
	public ArrayList getListaExpedientes() {
		return listaExpedientes;
	}

	public String getPis() {
		return pis;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	@Override
	public String toString() {
		// Lists identity, period and totals in a multi-line text; horasATrabalhar is printed
		// twice, and the Date fields use Date.toString.
		return "\nmatricula " + getMatricula() + "\nnmFuncionario " + getNmFuncionario() + "\nnmCargo " + getNmCargo()
				+ "\npis " + getPis() + "\ndtInicial " + getDtInicial() + "\ndtFinal " + getDtFinal() + "\nhorasNormaisDiurnas "
				+ getHorasNormaisDiurnas() + "\nhorasNormaisNoturnas " + getHorasNormaisNoturnas() + "\nhorasTrabalhadas "
				+ getHorasTrabalhadas() + "\nhorasATrabalhar " + getHorasATrabalhar() + "\nhorasATrabalhar " + getHorasATrabalhar()
				+ "\nhorasFaltas " + getHorasFaltas() + "\ntotalHorasFaltas " + getTotalHorasFaltas() + "\nhorasAbonos "
				+ getHorasAbonos() + "\ntotalHorasTrabalhadasAbonos " + getTotalHorasTrabalhadasAbonos() + "\nProxDia "
				+ flagProxDia;
	}

	public String getHorasExtraDiurnas() {
		return horasExtraDiurnas;
	}

	public void setHorasExtraDiurnas(String horasExtraDiurnas) {
		this.horasExtraDiurnas = horasExtraDiurnas;
	}

	public String getHorasExtraNoturnas() {
		return horasExtraNoturnas;
	}

	public void setHorasExtraNoturnas(String horasExtraNoturnas) {
		this.horasExtraNoturnas = horasExtraNoturnas;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getDataAdmissao() {
		return dataAdmissao;
	}

	/**
	 * Takes text as it is, unlike the constructor, which formats a Date as dd/MM/yyyy.
	 */
	public void setDataAdmissao(String dataAdmissao) {
		this.dataAdmissao = dataAdmissao;
	}

}
