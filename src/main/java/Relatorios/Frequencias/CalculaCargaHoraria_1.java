/*
 * Walks an employee's day list, held by Principal, once and in order. For each day it computes
 * worked hours, marks whole or partial absences and adds the day's figures into running fields.
 * Each day is also routed, by its parameter, to a daily-overtime, monthly-overtime or hour-bank
 * calculator, and a new trio of calculators starts whenever the parameter code changes, so each
 * trio covers one run of days. After the loop it can check markings, writes the formatted totals
 * back into Principal and adds the report of each calculator that was used. The constructor only
 * stores its inputs; calcular needs a non-empty day list and a jornada list ordered by date.
 */
package Relatorios.Frequencias;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHoraNoturno2;

import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.Periodo;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalculaCargaHoraria_1 {

    private Principal principal;

    /**
     * These running totals are filled by calcular and never reset, so a second calcular on the
     * same instance adds onto the first call's values. Hour amounts are in milliseconds, except
     * cargaHorariaTotal, which sums the days' minutes.
     */
    private int diasFalta;
    private Controle_2 controle;
    private long horasNormaisDiurnas;
    private long horasNormaisNoturnas;
    private long cargaHorariaTotal;
    private long totalHorasFaltas;
    private long horasFaltas;
    private long horasExtraDiurna;
    private long horasExtraNoturna;
    private long totalHorasAbono;
    private ArrayList listaBanco;
    private ArrayList listaAfastamentos;
    private ArrayList listaJornadasEspecificas;
    private ArrayList listaJornadas;
    private ArrayList listaPeriodos;
    private ArrayList listaParametros;
    private boolean descontarIntervalo = false;
    private boolean exibeErroMarcacao = true;
    private int controleExibeErroMarcacao;
    /**
     * Index into listaJornadas of the jornada used when routing a day; it only moves forward.
     */
    private int controleJornada = 0;
    private int controleJornadaEspecifica = 0;

    public CalculaCargaHoraria_1(Principal principal, Controle_2 c, Funcionario funcionario, ArrayList listaBanco, ArrayList listaAfastamentos, ArrayList listaJornadasEspecificas, ArrayList listaJornadas, ArrayList listaPeriodos, ArrayList parametros, boolean exibeErroMarcacao) {
        this.listaAfastamentos = listaAfastamentos;
        this.listaJornadas = listaJornadas;
        this.listaJornadasEspecificas = listaJornadasEspecificas;
        this.listaPeriodos = listaPeriodos;
        this.principal = principal;
        controle = c;
        this.listaBanco = listaBanco;
        listaParametros = parametros;
        this.exibeErroMarcacao = exibeErroMarcacao;
        if (exibeErroMarcacao) {
            controleExibeErroMarcacao = 0;
        } else {
            controleExibeErroMarcacao = 1;
        }
    }

    public void calcular() {
        // Collects every calculator created, three for each run of days with the same parameter,
        // so all of them can be reported at the end.
        ArrayList listaDeCalculo = new ArrayList();
        SubRelatorio subAnterior = null;
        CalculoHoraExtraDiario calculoHoraExtraDiario = new CalculoHoraExtraDiario();
        CalculoHoraExtraMensalmente calculoHoraExtraMensalmente = new CalculoHoraExtraMensalmente();
        CalculoHorasBanco calculoHorasBanco = new CalculoHorasBanco();
        listaDeCalculo.add(calculoHoraExtraDiario);
        listaDeCalculo.add(calculoHoraExtraMensalmente);
        listaDeCalculo.add(calculoHorasBanco);
        SubRelatorio sub = null;
        // Reading the first day throws if the day list is empty; its date starts the first
        // calculators' period.
        sub = (SubRelatorio) principal.getListaMarcacoes().get(0);
        calculoHoraExtraDiario.setDtInicio(sub.getData());
        calculoHoraExtraMensalmente.setDtInicio(sub.getData());
        calculoHorasBanco.setDtInicio(sub.getData());
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        int ultCdExpediente = -1;
        for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {
            sub = (SubRelatorio) principal.getListaMarcacoes().get(i);
            long cargaHoraria = 0;
            ArrayList periodos = new ArrayList();
            Jornada jornadaAtual = null;
            long dataMenor = Long.MAX_VALUE;
            int cdExpediente = 0;
            if (cdExpediente != 0) {
                if (principal.getListaExpedientes().size() == 0) {
                    ExpedienteRelatorio e = new ExpedienteRelatorio();
                    e.setDtInicio(sub.getData());
                    e.setCdExpediente(cdExpediente);
                    String dsPeriodos = "";
                    for (int j = 0; j < periodos.size(); j++) {
                        Periodo p = (Periodo) periodos.get(j);
                        dsPeriodos += "E " + new SimpleDateFormat("HH:mm").format(p.getHrEntrada()) + " S " + new SimpleDateFormat("HH:mm").format(p.getHrSaida()) + " ";
                    }
                    e.setDsExpediente(dsPeriodos);
                    principal.getListaExpedientes().add(e);
                } else {
                    ExpedienteRelatorio e = (ExpedienteRelatorio) principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
                    if (cdExpediente != ultCdExpediente) {
                        if (e.getDtFim() == null) {
                            Calendar dt = Calendar.getInstance();
                            dt.setTime(sub.getData());
                            dt.add(Calendar.DAY_OF_MONTH, -1);
                            e.setDtFim(dt.getTime());
                        }
                        ExpedienteRelatorio e1 = new ExpedienteRelatorio();
                        e1.setDtInicio(sub.getData());
                        String dsPeriodos = "";
                        for (int j = 0; j < periodos.size(); j++) {
                            Periodo p = (Periodo) periodos.get(j);
                            dsPeriodos += "E " + new SimpleDateFormat("HH:mm").format(p.getHrEntrada()) + " S " + new SimpleDateFormat("HH:mm").format(p.getHrSaida()) + " ";
                        }
                        e1.setDsExpediente(dsPeriodos);
                        e1.setCdExpediente(cdExpediente);
                        principal.getListaExpedientes().add(e1);
                    }
                }

                if (i == principal.getListaMarcacoes().size() - 1) {
                    ExpedienteRelatorio e = (ExpedienteRelatorio) principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
                    e.setDtFim(sub.getData());
                }

            } else {
                // If the last expediente still has no end date, it is closed on the day before the
                // current day, e.g. a current day of the 10th gives an end on the 9th.
                if (principal.getListaExpedientes().size() > 0) {
                    ExpedienteRelatorio e = (ExpedienteRelatorio) principal.getListaExpedientes().get(principal.getListaExpedientes().size() - 1);
                    if (e.getDtFim() == null) {
                        Calendar dt = Calendar.getInstance();
                        dt.setTime(sub.getData());
                        dt.add(Calendar.DAY_OF_MONTH, -1);
                        e.setDtFim(dt.getTime());
                    }
                }
            }
            ultCdExpediente = cdExpediente;
            // A new worker for each day receives both the previous and the current day; the
            // previous day is totalled below only after this call has run with it.
            CalculoHorasTrabalhadas c1 = new CalculoHorasTrabalhadas();
            c1.setExibeErroMarcacao(exibeErroMarcacao);
            c1.calcular(subAnterior, sub);
            // The last day has no later iteration to total it as subAnterior, so it is totalled
            // here; with the block below, every day is counted exactly once, including in a
            // one-day list.
            if (i + 1 == principal.getListaMarcacoes().size()) {
                // getHrFalt is in milliseconds and getCargaHor in minutes, so missing time equal
                // to the whole load is a full absence: a 480-minute day with 28,800,000 ms missing
                // becomes "Falta" and adds one to diasFalta.
                if (sub.getHrFalt() / 60000 == sub.getCargaHor() && sub.getCargaHor() > 0) {
                    sub.setHrFaltas("Falta");
                    diasFalta++;
                    totalHorasFaltas += sub.getHrFalt();
                    if (sub.getParametro() != null) {
                        // A full absence under a "B" parameter whose StBhDescFaltas is "S" is
                        // labelled as a compensated day, yet it still counts in diasFalta and
                        // totalHorasFaltas.
                        if (sub.getParametro().getTpParametro().equalsIgnoreCase("B")) {
                            if ((sub.getParametro().getStBhDescFaltas().equalsIgnoreCase("S"))) {
                                sub.setDefinicao("Dia Compensado");
                            }
                        }
                    }
                } else if (sub.getHrFalt() / 60000 < sub.getCargaHor() && sub.getCargaHor() > 0) {
                    sub.setHrFaltas(new ConversorMinutoHora2().converter(sub.getHrFalt() / 60000));
                    horasFaltas += sub.getHrFalt();
                    totalHorasFaltas += sub.getHrFalt();
                }
                horasNormaisDiurnas += sub.getHrNormDiurna();
                horasNormaisNoturnas += sub.getHrNormNoturna();
                horasExtraDiurna += sub.getHrExtDiurna();
                horasExtraNoturna += sub.getHrExtNoturna();
                cargaHorariaTotal += sub.getCargaHor();
            }
            // Every earlier day is classified and summed one iteration late, by the same rules as
            // the last-day block above.
            if (subAnterior != null) {
                if ((subAnterior.getHrFalt() / 60000L == subAnterior.getCargaHor() && subAnterior.getCargaHor() > 0)) {
                    subAnterior.setHrFaltas("Falta");
                    diasFalta++;
                    totalHorasFaltas += subAnterior.getHrFalt();
                    if (subAnterior.getParametro() != null) {
                        if (subAnterior.getParametro().getTpParametro().equalsIgnoreCase("B")) {
                            if ((subAnterior.getParametro().getStBhDescFaltas().equalsIgnoreCase("S"))) {
                                subAnterior.setDefinicao("Dia Compensado");
                            }
                        }
                    }
                } else if (subAnterior.getHrFalt() / 60000L < subAnterior.getCargaHor() && subAnterior.getCargaHor() > 0) {
                    subAnterior.setHrFaltas(new ConversorMinutoHora2().converter(subAnterior.getHrFalt() / 60000));
                    horasFaltas += subAnterior.getHrFalt();
                    totalHorasFaltas += subAnterior.getHrFalt();
                }
                horasNormaisDiurnas += subAnterior.getHrNormDiurna();
                horasNormaisNoturnas += subAnterior.getHrNormNoturna();
                horasExtraDiurna += subAnterior.getHrExtDiurna();
                horasExtraNoturna += subAnterior.getHrExtNoturna();
                cargaHorariaTotal += subAnterior.getCargaHor();
            }
            // The calculators in use get the current date as their end before routing; if a
            // parameter change replaces them below, the new ones get it again after routing.
            calculoHoraExtraDiario.setDtFim(sub.getData());
            calculoHoraExtraMensalmente.setDtFim(sub.getData());
            calculoHorasBanco.setDtFim(sub.getData());
            // No routing happens on an iteration whose current day has no parameter or has
            // parameter code 0.
            if (sub.getParametro() != null && sub.getParametro().getCdParametro() != 0) {
                if (subAnterior != null) {
                    if (subAnterior.getParametro() != null) {
                        // With the same parameter as the previous day, the previous day goes to
                        // the current trio. Type "H" with StHeMensalmente "N" goes to daily
                        // overtime, other "H" days to monthly overtime, and any other type to the
                        // hour bank. On the last day the current day follows into the same
                        // calculator.
                        if (sub.getParametro().getCdParametro() == subAnterior.getParametro().getCdParametro()) {
                            if (subAnterior.getParametro().getTpParametro().equalsIgnoreCase("H")) {
                                if (subAnterior.getParametro().getStHeMensalmente().equalsIgnoreCase("N")) {
                                    calculoHoraExtraDiario.calcula(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                                    if (i + 1 == principal.getListaMarcacoes().size()) {
                                        calculoHoraExtraDiario.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                                    }
                                } else {
                                    calculoHoraExtraMensalmente.adicionarHoraExtra(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                                    if (i + 1 == principal.getListaMarcacoes().size()) {
                                        calculoHoraExtraMensalmente.adicionarHoraExtra(sub, (Jornada) listaJornadas.get(controleJornada));
                                    }
                                }
                            } else {
                                calculoHorasBanco.calcula(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                                if (i + 1 == principal.getListaMarcacoes().size()) {
                                    calculoHorasBanco.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                                }
                            }
                        } else {
                            // When the parameter has changed, the previous day closes the old
                            // trio; then a new trio starting on the current date is created and
                            // registered, and on the last day the current day is routed into it by
                            // its own parameter.
                            if (subAnterior.getParametro().getTpParametro().equalsIgnoreCase("H")) {
                                if (subAnterior.getParametro().getStHeMensalmente().equalsIgnoreCase("N")) {
                                    calculoHoraExtraDiario.calcula(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                                } else {
                                    calculoHoraExtraMensalmente.adicionarHoraExtra(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                                }
                            } else {
                                calculoHorasBanco.calcula(subAnterior, (Jornada) listaJornadas.get(controleJornada));
                            }
                            calculoHoraExtraDiario = new CalculoHoraExtraDiario();
                            calculoHoraExtraMensalmente = new CalculoHoraExtraMensalmente();
                            calculoHorasBanco = new CalculoHorasBanco();
                            calculoHoraExtraDiario.setDtInicio(sub.getData());
                            calculoHoraExtraMensalmente.setDtInicio(sub.getData());
                            calculoHorasBanco.setDtInicio(sub.getData());
                            listaDeCalculo.add(calculoHoraExtraDiario);
                            listaDeCalculo.add(calculoHoraExtraMensalmente);
                            listaDeCalculo.add(calculoHorasBanco);
                            if (i + 1 == principal.getListaMarcacoes().size()) {
                                if (sub.getParametro().getTpParametro().equalsIgnoreCase("H")) {
                                    if (sub.getParametro().getStHeMensalmente().equalsIgnoreCase("N")) {
                                        calculoHoraExtraDiario.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                                    } else {
                                        calculoHoraExtraMensalmente.adicionarHoraExtra(sub, (Jornada) listaJornadas.get(controleJornada));
                                    }
                                } else {
                                    calculoHorasBanco.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                                }
                            }
                        }
                    }
                } else if (principal.getListaMarcacoes().size() == 1) {
                    // A one-day list has no previous day, so its only day is routed directly by
                    // its own parameter.
                    if (sub.getParametro().getTpParametro().equalsIgnoreCase("H")) {
                        if (sub.getParametro().getStHeMensalmente().equalsIgnoreCase("N")) {
                            calculoHoraExtraDiario.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                        } else {
                            calculoHoraExtraMensalmente.adicionarHoraExtra(sub, (Jornada) listaJornadas.get(controleJornada));
                        }
                    } else {
                        calculoHorasBanco.calcula(sub, (Jornada) listaJornadas.get(controleJornada));
                    }
                }
            }
            calculoHoraExtraDiario.setDtFim(sub.getData());
            calculoHoraExtraMensalmente.setDtFim(sub.getData());
            calculoHorasBanco.setDtFim(sub.getData());
            // jornada em vigor no dia, usada quando ele for o dia anterior
            while (controleJornada + 1 < listaJornadas.size() && !((Jornada) listaJornadas.get(controleJornada + 1)).getDtJornada().after(sub.getData())) {
                controleJornada++;
            }
            subAnterior = sub;
        }
        // Marking checks run only if exibeErroMarcacao was set in the constructor, and only after
        // every day has been classified.
        if (exibeErroMarcacao) {
            VerificaErroMarcacao v = new VerificaErroMarcacao();
            v.verificaMarcacoes(principal);
        }
        // Daytime totals go from milliseconds to minutes before formatting.
        principal.setHorasNormaisDiurnas(new ConversorMinutoHora2().converter(horasNormaisDiurnas / 60000));
        principal.setHorasExtraDiurnas(new ConversorMinutoHora2().converter(horasExtraDiurna / 60000));
        // The night-hour length comes from the last day's parameter and applies to the whole
        // period; night totals go to ConversorMinutoHoraNoturno2 in seconds (ms / 1000), and its
        // result, cast to long, is formatted as minutes.
        if (sub.getParametro() != null) {
            principal.setHorasNormaisNoturnas(new ConversorMinutoHora2().converter((long) new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), horasNormaisNoturnas / 1000)));
            principal.setHorasExtraNoturnas(new ConversorMinutoHora2().converter((long) new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), horasExtraNoturna / 1000)));
            // totalHorasAbono and the daytime milliseconds are added before dividing by 60000, and
            // then the converted night minutes are added.
            principal.setTotalHorasTrabalhadasAbonos(new ConversorMinutoHora2().converter((totalHorasAbono + horasNormaisDiurnas) / 60000 + (long) new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), horasNormaisNoturnas / 1000)));
            principal.setHorasTrabalhadas(new ConversorMinutoHora2().converter((horasNormaisDiurnas / 60000) + (long) new ConversorMinutoHoraNoturno2().converter(sub.getParametro().getHrNoturno(), horasNormaisNoturnas / 1000)));
        } else {
            // Without a parameter on the last day, the same conversions run with a fixed Time
            // built from 0 h, 52 min and 30 s.
            principal.setHorasNormaisNoturnas(new ConversorMinutoHora2().converter((long) new ConversorMinutoHoraNoturno2().converter(new Time(0, 52, 30), horasNormaisNoturnas / 1000)));
            principal.setHorasExtraNoturnas(new ConversorMinutoHora2().converter((long) new ConversorMinutoHoraNoturno2().converter(new Time(0, 52, 30), horasExtraNoturna / 1000)));
            principal.setTotalHorasTrabalhadasAbonos(new ConversorMinutoHora2().converter((totalHorasAbono + horasNormaisDiurnas) / 60000 + (long) new ConversorMinutoHoraNoturno2().converter(new Time(0, 52, 30), horasNormaisNoturnas / 1000)));
            principal.setHorasTrabalhadas(new ConversorMinutoHora2().converter((horasNormaisDiurnas / 60000) + (long) new ConversorMinutoHoraNoturno2().converter(new Time(0, 52, 30), horasNormaisNoturnas / 1000)));
        }
        principal.setHorasAbonos(new ConversorMinutoHora2().converter(totalHorasAbono / 60000));
        // cargaHorariaTotal already holds minutes, so it is formatted without dividing.
        principal.setHorasATrabalhar(new ConversorMinutoHora2().converter(cargaHorariaTotal));
        principal.setTotalHorasFaltas(new ConversorMinutoHora2().converter(totalHorasFaltas / 60000));
        principal.setDiasFaltas(diasFalta);
        principal.setHorasFaltas(new ConversorMinutoHora2().converter(horasFaltas / 60000));
        // Principal can receive several totals of one kind, one from each trio whose calculator
        // reports itself as used.
        for (int i = 0; i < listaDeCalculo.size(); i++) {
            CalculoHoraExtra c = (CalculoHoraExtra) listaDeCalculo.get(i);
            if (c.isUsada()) {
                principal.addTotal(c.retornoInformacoes());
            }
        }
    }
}
