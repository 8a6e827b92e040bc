/*
 * Builds the per-day time-sheet data for one employee. For each day held by Principal it picks the
 * schedule in force, applies special schedules, leaves and holidays, and inserts pre-assigned
 * break punches. It then fills the punch display slots and numbering and computes the expected
 * load before handing the day to CalculoHorasTrabalhadas. All of it runs from the constructor, so
 * creating the object mutates the SubRelatorio days and Principal's shift summary list. Days must
 * be walked in order, because punches past midnight are carried into the next day and the
 * numbering and hour calculation read the previous day. A second pass picks each day's first punch
 * and turns overtime or shortage into paid hours or bank-of-hours values, by the day's parameter.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Afastamento;
import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;
import Modelo.Periodo;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalculaJornadaRealizada {
    
    /**
     * Special-date schedules (JornadaEspecial), matched to a day by ddMMyyyy date; when several
     * match, the later one in the list is the one left in effect.
     */
    private ArrayList listaJornadasEspecificas;
    /**
     * Regular schedules; for each day the one whose start date is the latest not after that day is
     * used.
     */
    private ArrayList listaJornadas;
    /**
     * Shared target: supplies the days, the interval-discount and next-day flags, and the shift
     * summary list this class appends to.
     */
    private Principal principal;
    /**
     * Holds Expediente objects, each with its own Periodo list, looked up by cdExpediente.
     */
    private ArrayList listaPeriodos;
    /**
     * Parametro entries, matched to the day's schedule by cdParametro; the first match is used.
     */
    private ArrayList listaParametros;
    /**
     * Date-only key: formatting both sides as ddMMyyyy makes holiday and special-schedule matching
     * ignore the time of day.
     */
    private Format forma = new SimpleDateFormat("ddMMyyyy");
    /**
     * Renders punch and period times as HH:mm, e.g. 08:00, for the display fields.
     */
    private Format formatoTime = new SimpleDateFormat("HH:mm");
    /**
     * Holidays, matched to a day by ddMMyyyy date; the first match applies.
     */
    private ArrayList listaFeriados;
    /**
     * Leaves; the first one whose inclusive date range covers a day applies to that day.
     */
    private ArrayList listaAfastamentos;
    
    
    /**
     * Stores the inputs and runs the whole calculation at once, so the Principal passed in is
     * already updated when the constructor returns.
     */
    public CalculaJornadaRealizada(ArrayList listaJornadasEspecificas, ArrayList listaJornadas, Principal principal, ArrayList listaPeriodos, ArrayList listaParametros, ArrayList listaFeriados, ArrayList listaAfastamentos) {
        this.listaJornadasEspecificas = listaJornadasEspecificas;
        this.listaParametros = listaParametros;
        this.listaJornadas = listaJornadas;
        this.listaFeriados = listaFeriados;
        this.listaAfastamentos = listaAfastamentos;
        this.principal = principal;
        this.listaPeriodos = listaPeriodos;
        calcular();
    }
    
    
    /**
     * Inserts a pre-assigned punch into the day's calculation list in time order and records a
     * matching "P" occurrence in the motives. The list is scanned from the end: the punch goes
     * right after the last earlier one, or at index 0 once the scan reaches the first element
     * without finding one. E.g. with 08:00 and 18:00 present, a 12:00 punch lands at index 1. With
     * an empty list the loop body never runs, so only the motive entry is added.
     */
    private void adicionaPreAssinalada(SubRelatorio sub, Marcacao mPar) {
        for (int i = sub.getMarcacoesCalculo().size() - 1; i > -1; i--) {
            Marcacao marcacao = (Marcacao) sub.getMarcacoesCalculo().get(i);
            if (mPar.getHrMarcacao().getTime() > marcacao.getHrMarcacao().getTime()) {
                // The break matters: the list just grew, and going on would compare earlier
                // punches, which are also earlier than mPar, and insert it again.
                sub.getMarcacoesCalculo().add(i + 1, mPar);
                break;
            } else {
                if (marcacao.equals(sub.getMarcacoesCalculo().get(0))) {
                    sub.getMarcacoesCalculo().add(0, mPar);
                }
            }
        }
        // Motives are ordered by their horario the same way; entries without a time are passed
        // over and never serve as the insertion point.
        if (!sub.getMotivos().isEmpty()) {
            boolean inseriu = false;
            SubMotivo subMotivo;
            for (int i = sub.getMotivos().size() - 1; i > -1; i--) {
                subMotivo = (SubMotivo) sub.getMotivos().get(i);
                if (subMotivo.getHorario() != null) {
                    if (mPar.getHrMarcacao().getTime() > subMotivo.getHorario().getTime()) {
                        SubMotivo subMotivo2 = new SubMotivo();
                        subMotivo2.setDsOcorrencia("P");
                        subMotivo2.setHorario(mPar.getHrMarcacao());
                        // The shown text is the punch type followed by the time, e.g. "S12:00".
                        subMotivo2.setDsHorario(mPar.getTpMarcacao() + this.formatoTime.format(mPar.getHrMarcacao()));
                        sub.getMotivos().add(i + 1, subMotivo2);
                        inseriu = true;
                        break;
                    }
                }
            }
            // No timed motive is earlier than the punch, so its entry goes first.
            if (!inseriu) {
                SubMotivo subMotivo2 = new SubMotivo();
                subMotivo2.setDsOcorrencia("P");
                subMotivo2.setHorario(mPar.getHrMarcacao());
                subMotivo2.setDsHorario(mPar.getTpMarcacao() + this.formatoTime.format(mPar.getHrMarcacao()));
                sub.getMotivos().add(0, subMotivo2);
            }
        } else {
            SubMotivo subMotivo2 = new SubMotivo();
            subMotivo2.setDsOcorrencia("P");
            subMotivo2.setHorario(mPar.getHrMarcacao());
            subMotivo2.setDsHorario(mPar.getTpMarcacao() + this.formatoTime.format(mPar.getHrMarcacao()));
            // With no motives yet, the entry simply becomes the only one.
            sub.getMotivos().add(subMotivo2);
        }
    }

    
    /**
     * Walks the days twice. The first pass tracks outroDia for punches carried past midnight and
     * subAnterior for the previous day, and ends each day with CalculoHorasTrabalhadas. The second
     * pass starts only after every day is computed.
     */
    private void calcular() {
        SubRelatorio subAnterior = null;
        // Pre-assigned punches that fall after midnight; they are collected while building one day
        // and inserted into the next day's list with that day's date.
        ArrayList outroDia = new ArrayList();
        // Order matters: each day reads the punches and numbering left by the one before it.
        for (int i = 0; i < this.principal.getListaDias().size(); i++) { // Passa por todos os dias
            SubRelatorio sub = (SubRelatorio) this.principal.getListaDias().get(i);
            ArrayList periodos = new ArrayList();
            // Expected load in minutes; a time leave can make it negative here until the period
            // lengths are added near the end of the loop.
            long cargaHoraria = 0L;
            Jornada jornadaAtual = null;
            // Smallest non-negative distance, in milliseconds, between a schedule's start date and
            // the day; the schedule with the smallest one wins.
            long dataMenor = Long.MAX_VALUE;
            // Shift code for the day; 0 means no shift, and holidays and full-day leaves force it
            // back to 0.
            int cdExpediente = 0;
            for (int j = 0; j < this.listaJornadas.size(); j++) { // Passa por todas as jornadas do funcionario
                Jornada jornada = (Jornada) this.listaJornadas.get(j);
                Calendar dtJornada = Calendar.getInstance(); // Data em que a jornada começou a vigorar
                dtJornada.set(Calendar.YEAR, jornada.getDtJornada().getYear());
                dtJornada.set(Calendar.MONTH, jornada.getDtJornada().getMonth());
                dtJornada.set(Calendar.DATE, jornada.getDtJornada().getDate());
                dtJornada.set(Calendar.HOUR_OF_DAY, 0);
                dtJornada.set(Calendar.MINUTE, 0);
                dtJornada.set(Calendar.SECOND, 0);
                Calendar dataAtual = Calendar.getInstance();
                dataAtual.set(Calendar.YEAR, sub.getData().getYear());
                dataAtual.set(Calendar.MONTH, sub.getData().getMonth());
                dataAtual.set(Calendar.DATE, sub.getData().getDate());
                dataAtual.set(Calendar.HOUR_OF_DAY, 0);
                dataAtual.set(Calendar.MINUTE, 0);
                dataAtual.set(Calendar.SECOND, 0);
                // Only schedules already in force on this day count; because of <=, the later
                // schedule in the list wins a tie.
                if (dtJornada.compareTo(dataAtual) <= 0) {
                    long aux = dataAtual.getTimeInMillis() - dtJornada.getTimeInMillis();
                    if (aux <= dataMenor) {
                        dataMenor = aux;
                        jornadaAtual = jornada;
                        // getDay numbers the weekday from 0 for Sunday to 6 for Saturday, matching
                        // the dom..sab getters.
                        switch (sub.getData().getDay()) {
                            case 0:
                                cdExpediente = jornada.getDom();
                                break;
                            case 1:
                                cdExpediente = jornada.getSeg();
                                break;
                            case 2:
                                cdExpediente = jornada.getTer();
                                break;
                            case 3:
                                cdExpediente = jornada.getQua();
                                break;
                            case 4:
                                cdExpediente = jornada.getQui();
                                break;
                            case 5:
                                cdExpediente = jornada.getSex();
                                break;
                            case 6:
                                cdExpediente = jornada.getSab();
                        }
                    }
                }
            }
            // A special schedule for the exact date overrides the regular one for this day.
            for (int j = 0; j < this.listaJornadasEspecificas.size(); j++) {
                JornadaEspecial jornada = (JornadaEspecial) this.listaJornadasEspecificas.get(j);
                // Comparing the formatted strings matches the same calendar day whatever the time
                // parts hold.
                if (this.forma.format(jornada.getDtJornada()).equalsIgnoreCase(this.forma.format(sub.getData()))) {
                    sub.setJornadaEsp(jornada);
                    for (int k = 0; k < this.listaPeriodos.size(); k++) {
                        Expediente expediente = (Expediente) this.listaPeriodos.get(k);
                        if (expediente.getCdExpediente() == jornada.getCdExpediente()) {
                            cdExpediente = expediente.getCdExpediente();
                            // Filling periodos here makes the shift step below use these periods
                            // directly instead of looking the shift up by code.
                            periodos = expediente.getPeriodos();
                            sub.setPeriodos(periodos);
                            // The special schedule takes the place of the regular one (so
                            // JornadaEspecial is a Jornada) but keeps the regular schedule's DSR
                            // value, which requires a regular schedule to have been found for the
                            // day.
                            Jornada jornadaAnterior = jornadaAtual;
                            jornadaAtual = jornada;
                            jornadaAtual.setVlDiaDsr(jornadaAnterior.getVlDiaDsr());
                            break;
                        }
                    }
                }
            }
            
            // At most one leave applies per day: the loop stops at the first covering one.
            Afastamento afastamentoDia = null;
            for (int j = 0; j < this.listaAfastamentos.size(); j++) {
                Afastamento afastamento = (Afastamento) this.listaAfastamentos.get(j);
                Calendar dataInicial = Calendar.getInstance();
                dataInicial.set(Calendar.YEAR, afastamento.getDtInicial().getYear());
                dataInicial.set(Calendar.MONTH, afastamento.getDtInicial().getMonth());
                dataInicial.set(Calendar.DATE, afastamento.getDtInicial().getDate());
                dataInicial.set(Calendar.HOUR_OF_DAY, 0);
                dataInicial.set(Calendar.MINUTE, 0);
                dataInicial.set(Calendar.SECOND, 0);
                dataInicial.set(Calendar.MILLISECOND, 0);
                Calendar dataFinal = Calendar.getInstance();
                dataFinal.set(Calendar.YEAR, afastamento.getDtFinal().getYear());
                dataFinal.set(Calendar.MONTH, afastamento.getDtFinal().getMonth());
                dataFinal.set(Calendar.DATE, afastamento.getDtFinal().getDate());
                dataFinal.set(Calendar.HOUR_OF_DAY, 0);
                dataFinal.set(Calendar.MINUTE, 0);
                dataFinal.set(Calendar.SECOND, 0);
                dataFinal.set(Calendar.MILLISECOND, 0);
                Calendar dataAtual = Calendar.getInstance();
                dataAtual.set(Calendar.YEAR, sub.getData().getYear());
                dataAtual.set(Calendar.MONTH, sub.getData().getMonth());
                dataAtual.set(Calendar.DATE, sub.getData().getDate());
                dataAtual.set(Calendar.HOUR_OF_DAY, 0);
                dataAtual.set(Calendar.MINUTE, 0);
                dataAtual.set(Calendar.SECOND, 0);
                dataAtual.set(Calendar.MILLISECOND, 0);
                // All three dates are set to midnight with milliseconds cleared, so a leave covers
                // its first and last days inclusively.
                if ((dataInicial.compareTo(dataAtual) <= 0) && (dataFinal.compareTo(dataAtual) >= 0)) {
                    afastamentoDia = afastamento;
                    break;
                }
            }
            sub.setAfastamento(afastamentoDia);
            // Type "p" drops the whole day (no load, no shift); type "t" removes miAfastado
            // minutes from the load and, through calculaAfastamentoTempo, from the day and night
            // loads. The branch for justification "c" and the other branch apply the same rules.
            if (afastamentoDia != null) {
                if (afastamentoDia.getTpJustificativa().equalsIgnoreCase("c")) {
                    if (afastamentoDia.getTpAfastamento().equalsIgnoreCase("p")) {
                        cargaHoraria = 0L;
                        cdExpediente = 0;
                    } else if (afastamentoDia.getTpAfastamento().equalsIgnoreCase("t")) {
                        // Milliseconds go to calculaAfastamentoTempo while cargaHoraria stays in
                        // minutes: 120 minutes gives 7,200,000 ms and cargaHoraria -120, so a
                        // 480-minute schedule later ends at 360.
                        long minutosAfastamento = afastamentoDia.getMiAfastado() * 60 * 1000;
                        cargaHoraria -= afastamentoDia.getMiAfastado();
                        calculaAfastamentoTempo(sub, minutosAfastamento);
                        // A time leave of zero minutes clears the load; the periods summed later
                        // still add their minutes.
                        if (afastamentoDia.getMiAfastado() == 0) {
                            cargaHoraria = 0L;
                        }
                    }
                } else if (afastamentoDia.getTpAfastamento().equalsIgnoreCase("p")) {
                    cargaHoraria = 0L;
                    cdExpediente = 0;
                } else if (afastamentoDia.getTpAfastamento().equalsIgnoreCase("t")) {
                    // Same conversion as the "c" branch: minutes to milliseconds for the day and
                    // night loads, minutes for cargaHoraria.
                    long minutosAfastamento = afastamentoDia.getMiAfastado() * 60 * 1000;
                    cargaHoraria -= afastamentoDia.getMiAfastado();
                    calculaAfastamentoTempo(sub, minutosAfastamento);
                    if (afastamentoDia.getMiAfastado() == 0) {
                        cargaHoraria = 0L;
                    }
                }
            }

            // A holiday clears the shift. The load is cleared only without a special schedule;
            // then periods stay empty and the load ends at 0, discarding any leave deduction. A
            // special schedule's periods still count.
            for (int j = 0; j < this.listaFeriados.size(); j++) {
                Feriado feriado = (Feriado) this.listaFeriados.get(j);
                if (this.forma.format(feriado.getDtFeriado()).equalsIgnoreCase(this.forma.format(sub.getData()))) {
                    if (sub.getJornadaEsp() == null) {
                        cargaHoraria = 0L;
                    }
                    sub.setFeriado(feriado);
                    cdExpediente = 0;
                    break;
                }
            }

            // Marcacoes pre-assinaladas que ficaram para o dia seguinte
            if (!outroDia.isEmpty()) {
                for (int y = 0; y < outroDia.size(); y++) {
                    Marcacao marcacao = (Marcacao) outroDia.get(y);
                    marcacao.setDtMarcacao(sub.getData());
                    adicionaPreAssinalada(sub, marcacao);
                    
                }
                // Cleared so each carried punch is inserted only once.
                outroDia.clear();
            }

            if (cdExpediente != 0) {
                // cdCh is the shift code zero-padded to four digits, e.g. 7 becomes "0007"; it is
                // parsed back with Integer.parseInt to detect duplicates.
                sub.setCdCh(String.format("%04d", new Object[]{Integer.valueOf(cdExpediente)}));
                // Empty periods means no special schedule supplied them, so the shift is looked up
                // by code; the else branch reuses the special schedule's periods and does the same
                // work.
                if (periodos.isEmpty()) {
                    for (int j = 0; j < this.listaPeriodos.size(); j++) {
                        Expediente expediente = (Expediente) this.listaPeriodos.get(j);
                        if (expediente.getCdExpediente() == cdExpediente) {
                            periodos = expediente.getPeriodos();
                            sub.setPeriodos(periodos);
                            SubRelatorioExpediente subExpediente = new SubRelatorioExpediente();
                            subExpediente.setCdCh(String.format("%04d", new Object[]{Integer.valueOf(cdExpediente)}));
                            for (int k = 0; k < periodos.size(); k++) {
                                Periodo periodo = (Periodo) periodos.get(k);
                                // When the interval is discounted, globally through Principal or
                                // per schedule with "1", each gap between consecutive periods gets
                                // a pre-assigned exit at the period's end and an entry at the next
                                // period's start; the last period gets none.
                                if((this.principal.isDescontaIntervalo() || jornadaAtual.getstDescontoIntervalo().equals("1")) && k < periodos.size() - 1){
                                    Marcacao marcacaoSaida = new Marcacao();
                                    marcacaoSaida.setHrMarcacao(periodo.getHrSaida());
                                    marcacaoSaida.setTpMarcacao("S");
                                    marcacaoSaida.setFlMarcacao("P");
                                    marcacaoSaida.setDtMarcacao(sub.getData());
                                    // A period whose entry is not before its exit crosses
                                    // midnight, so its exit belongs to the next day and is carried
                                    // in outroDia.
                                    if(periodo.getHrEntrada().getTime() < periodo.getHrSaida().getTime()){
                                        adicionaPreAssinalada(sub, marcacaoSaida);
                                    }else{
                                        outroDia.add(marcacaoSaida);
                                    }
                                    
                                    Periodo proximoPeriodo = (Periodo) periodos.get(k + 1);
                                    Marcacao marcacaoEntrada = new Marcacao();
                                    marcacaoEntrada.setHrMarcacao(proximoPeriodo.getHrEntrada());
                                    marcacaoEntrada.setTpMarcacao("E");
                                    marcacaoEntrada.setFlMarcacao("P");
                                    marcacaoEntrada.setDtMarcacao(sub.getData());
                                    // Once anything has been carried, every later break punch is
                                    // carried too, keeping them in order; otherwise the next entry
                                    // is carried when it is not after this exit, e.g. exit 23:00
                                    // and next entry 00:30.
                                    if(outroDia.isEmpty()){
                                        if(proximoPeriodo.getHrEntrada().getTime() > periodo.getHrSaida().getTime()){
                                            adicionaPreAssinalada(sub, marcacaoEntrada);
                                        }else{
                                            outroDia.add(marcacaoEntrada);
                                        }
                                    }else{
                                        outroDia.add(marcacaoEntrada);
                                    }
                                }
                                // Up to nine periods fill the summary slots, formatted HH:mm;
                                // periods past the ninth are not written.
                                switch (k) {
                                    case 0:
                                        subExpediente.setDsEntrada1(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida1(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 1:
                                        subExpediente.setDsEntrada2(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida2(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 2:
                                        subExpediente.setDsEntrada3(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida3(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 3:
                                        subExpediente.setDsEntrada4(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida4(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 4:
                                        subExpediente.setDsEntrada5(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida5(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 5:
                                        subExpediente.setDsEntrada6(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida6(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 6:
                                        subExpediente.setDsEntrada7(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida7(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 7:
                                        subExpediente.setDsEntrada8(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida8(this.formatoTime.format(periodo.getHrSaida()));
                                        break;
                                    case 8:
                                        subExpediente.setDsEntrada9(this.formatoTime.format(periodo.getHrEntrada()));
                                        subExpediente.setDsSaida9(this.formatoTime.format(periodo.getHrSaida()));
                                }
                            }
                            // The shift summary is added to Principal's list only once per code,
                            // found by parsing each stored cdCh.
                            boolean adicionado = false;
                            for (int k = 0; k < this.principal.getListaExpedientes().size(); k++) {
                                SubRelatorioExpediente subExpediente1 = (SubRelatorioExpediente) this.principal.getListaExpedientes().get(k);
                                if (cdExpediente == Integer.parseInt(subExpediente1.getCdCh())) {
                                    adicionado = true;
                                    break;
                                }
                            }
                            if (!adicionado) {
                                this.principal.getListaExpedientes().add(subExpediente);
                            }
                            // Stops at the first Expediente with this code.
                            break;
                        }
                    }
                } else {
                    // Periods came from a special schedule: same break punches and summary,
                    // without the lookup.
                    SubRelatorioExpediente subExpediente = new SubRelatorioExpediente();
                    subExpediente.setCdCh(String.format("%04d", new Object[]{Integer.valueOf(cdExpediente)}));
                    for (int k = 0; k < periodos.size(); k++) {
                        Periodo periodo = (Periodo) periodos.get(k);
                        // Same break-punch rule as above: an exit and next entry per gap, none
                        // after the last period.
                        if((this.principal.isDescontaIntervalo() || jornadaAtual.getstDescontoIntervalo().equals("1")) && k < periodos.size() - 1){
                            Marcacao marcacaoSaida = new Marcacao();
                            marcacaoSaida.setHrMarcacao(periodo.getHrSaida());
                            marcacaoSaida.setTpMarcacao("S");
                            marcacaoSaida.setFlMarcacao("P");
                            marcacaoSaida.setDtMarcacao(sub.getData());
                            if(periodo.getHrEntrada().getTime() < periodo.getHrSaida().getTime()){
                                adicionaPreAssinalada(sub, marcacaoSaida);
                            }else{
                                outroDia.add(marcacaoSaida);
                            }
                            
                            Periodo proximoPeriodo = (Periodo) periodos.get(k + 1);
                            Marcacao marcacaoEntrada = new Marcacao();
                            marcacaoEntrada.setHrMarcacao(proximoPeriodo.getHrEntrada());
                            marcacaoEntrada.setTpMarcacao("E");
                            marcacaoEntrada.setFlMarcacao("P");
                            marcacaoEntrada.setDtMarcacao(sub.getData());
                            // Same carry rule: once something is carried, later punches follow it
                            // to the next day.
                            if(outroDia.isEmpty()){
                                if(proximoPeriodo.getHrEntrada().getTime() > periodo.getHrSaida().getTime()){
                                    adicionaPreAssinalada(sub, marcacaoEntrada);
                                }else{
                                    outroDia.add(marcacaoEntrada);
                                }
                            }else{
                                outroDia.add(marcacaoEntrada);
                            }
                        }
                        switch (k) {
                            case 0:
                                subExpediente.setDsEntrada1(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida1(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 1:
                                subExpediente.setDsEntrada2(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida2(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 2:
                                subExpediente.setDsEntrada3(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida3(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 3:
                                subExpediente.setDsEntrada4(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida4(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 4:
                                subExpediente.setDsEntrada5(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida5(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 5:
                                subExpediente.setDsEntrada6(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida6(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 6:
                                subExpediente.setDsEntrada7(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida7(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 7:
                                subExpediente.setDsEntrada8(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida8(this.formatoTime.format(periodo.getHrSaida()));
                                break;
                            case 8:
                                subExpediente.setDsEntrada9(this.formatoTime.format(periodo.getHrEntrada()));
                                subExpediente.setDsSaida9(this.formatoTime.format(periodo.getHrSaida()));
                        }
                    }
                    // Adds the summary only if no stored cdCh parses to the same code.
                    boolean adicionado = false;
                    for (int k = 0; k < this.principal.getListaExpedientes().size(); k++) {
                        SubRelatorioExpediente subExpediente1 = (SubRelatorioExpediente) this.principal.getListaExpedientes().get(k);
                        if (cdExpediente == Integer.parseInt(subExpediente1.getCdCh())) {
                            adicionado = true;
                            break;
                        }
                    }
                    if (!adicionado) {
                        this.principal.getListaExpedientes().add(subExpediente);
                    }
                }
            }
            // Fills nine entry and nine exit display slots from the sorted punches. Two entries in
            // a row skip an exit slot; an exit first or after another exit skips an entry slot,
            // keeping pairs aligned: E08:00, S12:00, S13:00 fills Entrada1, Saida1 and Saida2,
            // leaving Entrada2 blank.
            int saida = 0;
            int entrada = 0;
            String ultimo = "";
            for (int j = 0; j < sub.getMarcacoesCalculo().size(); j++) {
                Marcacao marcacao = (Marcacao) sub.getMarcacoesCalculo().get(j);
                if (marcacao.getTpMarcacao().equalsIgnoreCase("E")) {
                    if (ultimo.equalsIgnoreCase("E")) {
                        saida++;
                    }
                    switch (entrada) {
                        case 0:
                            sub.setDsEntrada1(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 1:
                            sub.setDsEntrada2(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 2:
                            sub.setDsEntrada3(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 3:
                            sub.setDsEntrada4(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 4:
                            sub.setDsEntrada5(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 5:
                            sub.setDsEntrada6(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 6:
                            sub.setDsEntrada7(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 7:
                            sub.setDsEntrada8(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 8:
                            sub.setDsEntrada9(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                    }
                    ultimo = "E";
                    entrada++;
                }
                if (marcacao.getTpMarcacao().equalsIgnoreCase("S")) {
                    if ((ultimo.equalsIgnoreCase("S")) || (ultimo.equalsIgnoreCase(""))) {
                        entrada++;
                    }
                    switch (saida) {
                        case 0:
                            sub.setDsSaida1(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 1:
                            sub.setDsSaida2(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 2:
                            sub.setDsSaida3(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 3:
                            sub.setDsSaida4(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 4:
                            sub.setDsSaida5(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 5:
                            sub.setDsSaida6(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 6:
                            sub.setDsSaida7(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 7:
                            sub.setDsSaida8(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                            break;
                        case 8:
                            sub.setDsSaida9(marcacao.getTpMarcacao() + this.formatoTime.format(marcacao.getHrMarcacao()));
                    }
                    ultimo = "S";
                    saida++;
                }
            }
            
            // Runs after the break and carried punches are in the list, and reads the numbering
            // stored by the previous day's call.
            relatorioFiscal(sub, subAnterior);
            
            if (jornadaAtual != null) {
                // The DSR value is held as text and parsed here; a non-numeric value throws
                // NumberFormatException.
                sub.setVlDiaDSR(Integer.parseInt(jornadaAtual.getVlDiaDsr()));
                boolean toleranciaMarcacao = false;

                // A null tpTolerancia or "M" uses the four per-punch tolerances with no daily
                // tolerance; any other value zeroes them and uses the schedule's daily tolerance.
                if (jornadaAtual.getTpTolerancia() != null) {
                    if (jornadaAtual.getTpTolerancia().equalsIgnoreCase("M")) {
                        toleranciaMarcacao = true;
                    }
                } else {
                    toleranciaMarcacao = true;
                }
                if (toleranciaMarcacao) {
                    sub.setTolAntEntrada(jornadaAtual.getTolEntAntes());
                    sub.setTolAntSaida(jornadaAtual.getTolSaidaAntes());
                    sub.setTolDepEntrada(jornadaAtual.getTolEntDepois());
                    sub.setTolDepSaida(jornadaAtual.getTolSaidaDepois());
                    sub.setToleranciaDiaria(false);
                } else {
                    sub.setTolAntEntrada(0);
                    sub.setTolAntSaida(0);
                    sub.setTolDepEntrada(0);
                    sub.setTolDepSaida(0);
                    sub.setTolDiaria(jornadaAtual.getTol_diaria());
                    sub.setToleranciaDiaria(true);
                }
                // When no parameter matches, nothing is set here and the second pass skips the
                // extra-hour step unless a parameter was set elsewhere.
                for (int j = 0; j < this.listaParametros.size(); j++) {
                    Parametro parametro = (Parametro) this.listaParametros.get(j);
                    if (parametro.getCdParametro() == jornadaAtual.getCdParametro()) {
                        sub.setParametro(parametro);
                        break;
                    }
                }
            }

            // Adds each period's length in minutes. A period crossing midnight counts as 1440
            // minus the backwards gap: 22:00 to 05:00 gives 1440 - 1020 = 420. Equal entry and
            // exit times fall into that branch and count as 1440.
            for (int x = 0; x < periodos.size(); x++) {
                Periodo periodo = (Periodo) periodos.get(x);
                if (periodo.getHrSaida().getTime() > periodo.getHrEntrada().getTime()) {
                    cargaHoraria += ((periodo.getHrSaida().getTime() - periodo.getHrEntrada().getTime()) / 60 / 1000);
                } else {
                    cargaHoraria += (1440 - ((periodo.getHrEntrada().getTime() - periodo.getHrSaida().getTime()) / 60 / 1000));
                }
            }
            // The shortage starts at the full expected load in milliseconds (480 minutes gives
            // 28,800,000), while cargaHor stays in minutes; CalculoHorasTrabalhadas gets this day
            // and the previous one.
            sub.setHrFalt(cargaHoraria * 60 * 1000);
            sub.setCargaHor(cargaHoraria);
            CalculoHorasTrabalhadas calculoHoras = new CalculoHorasTrabalhadas();
            calculoHoras.calcular(subAnterior, sub);
            // The day just computed becomes the previous day for the next iteration's numbering
            // and hour calculation.
            subAnterior = sub;
        }
        // The last day is removed only after the first pass, so it still received punches carried
        // past midnight and had its hours computed, but gets no second-pass step.
        if (this.principal.isFlagProxDia()) {
            ArrayList<SubRelatorio> listaDeDias = this.principal.getListaDias();
            listaDeDias.remove(listaDeDias.size() - 1);
            this.principal.setListaDias(listaDeDias);
        }
        
        
        // Runs only after every day's hours are computed.
        for (int i = 0; i < this.principal.getListaDias().size(); i++) { // Passa por todos os dias
            SubRelatorio sub = (SubRelatorio) this.principal.getListaDias().get(i);
            
            // An error while choosing the first punch is printed and the day still goes on to the
            // extra-hour step.
            try{
                if(sub.getMarcacoesCalculo() != null && !sub.getMarcacoesCalculo().isEmpty()){
                    Marcacao primeiraMarcacao = (Marcacao) sub.getMarcacoesCalculo().get(0);
                    // A day that starts with an exit picks its first punch differently; otherwise
                    // its first punch is the leading entry.
                    if(primeiraMarcacao.getTpMarcacao().equalsIgnoreCase("S")){
                        if(sub.isHouveVirada()){
                            ArrayList<Marcacao> listaMarcoes = sub.getMarcacoes();
                            
                            // With a turnover, raw punches are checked in pairs (0,1), (2,3) and
                            // so on; the end of the first pair more than six hours (21,600,000 ms)
                            // apart becomes the first punch. If pairs were checked and none
                            // qualifies, the result is null; with fewer than two punches the
                            // leading exit stays.
                            for(int j = 0; (j + 1) < listaMarcoes.size(); j+=2){
                                Marcacao marcacaoInicio = listaMarcoes.get(j);
                                Marcacao marcacaoFim = listaMarcoes.get(j + 1);
                                if((marcacaoFim.getHrMarcacao().getTime() - marcacaoInicio.getHrMarcacao().getTime()) > (6*60*60*1000)){
                                    primeiraMarcacao = marcacaoFim;
                                    break;
                                }else{
                                    primeiraMarcacao =  null;
                                }
                            }
                            
                            sub.setPrimeiraMarcacao(primeiraMarcacao);
                        }else{
                            // Without a turnover, the punch after the leading exit is used; with
                            // only one punch nothing is set.
                            if(sub.getMarcacoesCalculo().size() > 1){
                                sub.setPrimeiraMarcacao((Marcacao) sub.getMarcacoesCalculo().get(1));
                            }
                        }
                    }else{
                        sub.setPrimeiraMarcacao(primeiraMarcacao);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            
            if(sub.getParametro() != null){
                // Daily overtime is computed against the last schedule in listaJornadas, not the
                // one chosen for the day.
                if(sub.getParametro().getTpParametro().equalsIgnoreCase("H")){ // Recebe hora
                    CalculoHoraExtraDiario calculo = new CalculoHoraExtraDiario();
                    calculo.calcula(sub, (Jornada) listaJornadas.get(listaJornadas.size() - 1));
                }else{ // Recebe banco de horas
                    // Bank of hours: a shortage becomes a negative balance only when
                    // stBhDescFaltas is "S"; with no shortage, overtime is credited.
                    if(sub.getHrFalt() > 0){ // Teve faltas
                        if(sub.getParametro().getStBhDescFaltas().equalsIgnoreCase("S")){
                            sub.setHrBanco(sub.getHrFalt()*-1);
                        }
                    }else{ // Teve horas extras
                        // Night overtime is turned from milliseconds into minutes, converted with
                        // the parameter's hrNoturno, scaled by 3,600,000 (read as hours) and
                        // truncated to long; day overtime is added unchanged.
                        sub.setHrBanco(sub.getHrExtDiurna() + (long)(new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), sub.getHrExtNoturna()/(60*1000))*60*1000*60));
                    }
                }
            }
            // Kept in step with the days, as in the first pass.
            subAnterior = sub;
        }
        
    }
    
    /**
     * Numbers the punches so each entry and its exit share a number, stored in the punch's
     * cdFuncionario field. The number restarts at 1 when an entry comes at least six hours after
     * the preceding exit, and can continue across midnight from the previous day's last punch.
     * E.g. E08:00 S12:00 E13:00 S17:00 gives 1,1,2,2, while E08:00 S12:00 E19:00 gives 1,1,1.
     */
    private void relatorioFiscal(SubRelatorio sub, SubRelatorio subAnterior) {
        
        int entrada = 0;
        int saida = 0;
        
        String ultimo = "";
        for (int j = 0; j < sub.getMarcacoesCalculo().size(); j++) {
            Marcacao marcacao = (Marcacao) sub.getMarcacoesCalculo().get(j);
            Marcacao marcacaoDiaAnterior = null;

            if (marcacao.getTpMarcacao().equalsIgnoreCase("E")) {
                // Two entries in a row: the missing exit's number is skipped so the counters stay
                // paired.
                if (ultimo.equalsIgnoreCase("E")) {
                    saida++;
                }

                // For the first punch the "previous" one is the punch itself, an entry, so the
                // six-hour restart never applies there.
                int anterior = j - 1;
                if (anterior < 0) {
                    anterior = 0;

                }
                Marcacao marcacaoAnterior = (Marcacao) sub.getMarcacoesCalculo().get(anterior);
                // Any failure reading the previous day's last punch, such as no previous day or an
                // empty list, leaves it null.
                try {
                    marcacaoDiaAnterior = (Marcacao) subAnterior.getMarcacoesCalculo().get(subAnterior.getMarcacoesCalculo().size() - 1);
                } catch (Exception e) {
                    marcacaoDiaAnterior = null;
                }

                // 6 * 3600 * 1000 is 21,600,000 ms; an entry that late after the exit starts
                // numbering again from 1.
                if (marcacaoAnterior.getTpMarcacao().equalsIgnoreCase("S") && marcacaoAnterior.getHrMarcacao().getTime() + (6 * 3600 * 1000) <= marcacao.getHrMarcacao().getTime()) {
                    entrada = 0;
                }
                if (marcacaoDiaAnterior != null && marcacaoDiaAnterior.getTpMarcacao().equalsIgnoreCase("S")) {
                    // The first entry continues the previous day's numbering when that day's last
                    // exit time minus this entry time is at least 64,800,000 ms (18 hours); held
                    // as times of day, 23:00 and 04:00 differ by 19 hours, a five-hour break
                    // across midnight.
                    if (j == 0 && marcacaoDiaAnterior.getHrMarcacao().getTime() - marcacao.getHrMarcacao().getTime() >= 64800000) {
                        entrada = marcacaoDiaAnterior.getCdFuncionario();
                    }
                }
                // saida is set to entrada so the following exit gets this entry's number.
                marcacao.setCdFuncionario(entrada + 1);
                ultimo = "E";
                saida = entrada;
                entrada++;
            }
            if (marcacao.getTpMarcacao().equalsIgnoreCase("S")) {
                // An exit with no entry before it, first in the day or after another exit, skips
                // an entry number.
                if ((ultimo.equalsIgnoreCase("S")) || (ultimo.equalsIgnoreCase(""))) {
                    entrada++;
                    if (ultimo.equalsIgnoreCase("")) {
                        if ((subAnterior != null) && (subAnterior.getMarcacoesCalculo().size() > 0)) {
                            int fim = subAnterior.getMarcacoesCalculo().size() - 1;
                            marcacaoDiaAnterior = (Marcacao) subAnterior.getMarcacoesCalculo().get(fim);
                            // A day starting with an exit takes the number of the previous day's
                            // open entry: an entry numbered n > 1 sets saida to n - 1, so the exit
                            // gets n; for n = 1 the counter already yields 1.
                            if ((marcacaoDiaAnterior.getTpMarcacao().equalsIgnoreCase("E")) && (marcacaoDiaAnterior.getCdFuncionario() > 1)) {
                                saida = marcacaoDiaAnterior.getCdFuncionario() - 1;
                            }
                        }
                    }
                }
                marcacao.setCdFuncionario(saida + 1);
                ultimo = "S";
                saida++;
                // entrada follows saida so the next entry continues from the exit just numbered.
                entrada = saida;
            }
        }
    }
    
    
    /**
     * Removes a time leave from the day's loads, from the day-time load first and any remainder
     * from the night-time load, neither going below zero. The amount is in milliseconds, as the
     * caller multiplies the minutes by 60,000. E.g. day load 3,600,000 and leave 7,200,000: day
     * becomes 0 and night loses 3,600,000.
     */
    private void calculaAfastamentoTempo(SubRelatorio subDia, long minutosAfastamento){
        if(subDia.getCargaHorDiurna() > minutosAfastamento){
            subDia.setCargaHorDiurna(subDia.getCargaHorDiurna() - minutosAfastamento);
        }else{
            minutosAfastamento = minutosAfastamento - subDia.getCargaHorDiurna();
            subDia.setCargaHorDiurna(0);
            // With a strict >, a remainder equal to the night load drops it to 0, the same as
            // subtracting.
            if(subDia.getCargaHorNoturna() > minutosAfastamento){
                subDia.setCargaHorNoturna(subDia.getCargaHorNoturna() - minutosAfastamento);
            }else{
                subDia.setCargaHorNoturna(0);
            }
        }
    }
}
