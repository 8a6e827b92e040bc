/*
 * Builds the per-employee frequency report for a date range. buscarDados loads the employee, the
 * daily markings and the schedule data, then runs preparaDia on every day to set its expected
 * hours, tolerances, parameter, leave and holiday. It hands the result to the calculation step,
 * converts the millisecond totals to hour text and fills the hour-bank fields from saldoAnterior.
 * Cargos, expedientes and parâmetros are loaded once in the constructor and shared by every call.
 * novoPrincipal, calcula, faixaNoturna and saldo are protected, so a subclass can change the
 * report object, the calculator, the night band or the bank totals while keeping the same flow.
 */
package Relatorios.FrequenciasLavoura;

import Banco.Conexao;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Cargo;
import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Parametro;
import Modelo.Periodo;
import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;

import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * carrega as informações de cada funcionário, prepara a jornada de cada dia,
 * calcula a frequência e traz o saldo do banco de horas anterior ao período.
 */
public class Controle_2 {

    private Conexao conexao;
    private int cdEmpresa;
    /**
     * Lookup tables loaded once by the constructor; if a load throws, the ones not yet assigned
     * stay as these empty lists.
     */
    private ArrayList listaCargos = new ArrayList();
    protected ArrayList listaPeriodos = new ArrayList();
    protected ArrayList listaParametros = new ArrayList();
    /**
     * Formats dates as fixed-width yyyyMMdd text, so equals matches the same day whatever the
     * time, and compareTo on two such strings follows calendar order.
     */
    private final SimpleDateFormat dia = new SimpleDateFormat("yyyyMMdd");

    public Controle_2(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        try {
            listaCargos = conexao.carregaCargo();
            listaPeriodos = conexao.carregaExpediente();
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim, boolean exibeErroMarcacao) {
        try {
            Funcionario f = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            String nmCargo = "";
            // The last cargo with the employee's code wins; with no match the name stays empty.
            for (Object o : listaCargos)
                if (((Cargo) o).getCd_cargo() == f.getCdCargo()) nmCargo = ((Cargo) o).getNm_cargo();
            Principal principal = novoPrincipal(f.getDsMatricula(), f.getNmFuncionario(), nmCargo, dtInicio, dtFim,
                    conexao.buscaMarcacoesRelatorioFrequencia(cdFuncionario, dtInicio, dtFim), conexao.verificaHorista(cdFuncionario), f.getDsPis());
            ArrayList pagamentos = conexao.buscaPagamento(cdFuncionario, dtInicio, dtFim);
            ArrayList afastamentos = conexao.listaAfastamentos(cdFuncionario, dtInicio, dtFim);
            ArrayList especificas = conexao.listaJornadasEspecificas(cdFuncionario, dtInicio, dtFim);
            ArrayList jornadas = conexao.listaJornadas(cdFuncionario, dtInicio, dtFim);
            ArrayList feriados = conexao.carregaFeriado(cdEmpresa, cdFuncionario);
            // Every day is prepared before calcula receives the Principal, so the calculation
            // starts from the expected hours, periods and tolerances set here.
            for (Object o : principal.getListaMarcacoes())
                preparaDia((SubRelatorio) o, feriados, pagamentos, afastamentos, jornadas, especificas);
            calcula(principal, f, pagamentos, afastamentos, especificas, jornadas, exibeErroMarcacao);
            ConversorMinutoHora2 c = new ConversorMinutoHora2();
            for (Object o : principal.getListaMarcacoes()) {
                SubRelatorio sub = (SubRelatorio) o;
                // The per-day values are milliseconds; dividing by 60000 gives whole minutes, e.g.
                // 3600000 becomes 60 before conversion to hour text.
                sub.setHrNormalDiurna(c.converter(sub.getHrNormDiurna() / 60000));
                sub.setHrNormalNoturna(c.converter(sub.getHrNormNoturna() / 60000));
                sub.setHrExtraDiurna(c.converter(sub.getHrExtDiurna() / 60000));
                sub.setHrExtraNoturna(c.converter(sub.getHrExtNoturna() / 60000));
            }
            // The balance before dtInicio is computed once and applied to every total row.
            double anterior = saldoAnterior(conexao, cdEmpresa, cdFuncionario, dtInicio);
            for (Object t : principal.getListaTotais()) saldo(t, anterior);
            return principal;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // A database error leaves only a stack trace and a null result for this employee.
        return null;
    }

    protected Principal novoPrincipal(String matricula, String nmFuncionario, String nmCargo, Date dtInicio, Date dtFim,
                                      ArrayList marcacoes, boolean horista, String pis) {
        return new Principal(matricula, nmFuncionario, nmCargo, dtInicio, dtFim, marcacoes, horista, pis);
    }

    protected void calcula(Principal principal, Funcionario f, ArrayList pagamentos, ArrayList afastamentos,
                           ArrayList especificas, ArrayList jornadas, boolean exibeErroMarcacao) {
        new CalculaCargaHoraria_1(principal, this, f, pagamentos, afastamentos, especificas, jornadas,
                listaPeriodos, listaParametros, exibeErroMarcacao).calcular();
    }

    //faixa noturna em minutos do dia: início e fim (das 21h às 5h)
    protected int[] faixaNoturna() {
        // Minutes since midnight: 1260 is 21:00 and 300 is 05:00; the band wraps past midnight,
        // which preparaDia handles by also testing it shifted one day later.
        return new int[]{21 * 60, 5 * 60};
    }

    //saldo anterior e total no banco de horas do período (com inventário, o total é o saldo do período)
    protected void saldo(Object total, double anterior) {
        TotalHoraExtra t = (TotalHoraExtra) total;
        // Rows not on the hour bank keep their fields untouched. Example: anterior 210 and
        // horasBanco 03:34 (214 min) give a total of 424 min, 07:04; after an inventory the total
        // is 214 alone.
        if (t.isFlagBanco()) {
            t.setHorasBancoAnterior(horas(anterior));
            t.setHorasBancoTotal(horas((t.isTeveInventario() ? 0 : anterior) + minutos(t.getHorasBanco())));
        }
    }

    //jornada, períodos, tolerâncias, parâmetro, afastamento e feriado do dia
    private void preparaDia(SubRelatorio sub, ArrayList feriados, ArrayList pagamentos, ArrayList afastamentos,
                            ArrayList jornadas, ArrayList especificas) {
        // Every match below compares days as yyyyMMdd text, so the time of day in either date is
        // ignored.
        String data = dia.format(sub.getData());
        for (Object o : pagamentos)
            if (dia.format(((BancoHoras) o).getDtCompra()).equals(data)) sub.addBancoListaBanco((BancoHoras) o);
        int cdExpediente = 0;
        // With several special journeys on one day, the last one in the list wins.
        for (Object o : especificas)
            if (dia.format(((JornadaEspecial) o).getDtJornada()).equals(data)) {
                sub.setJornadaEsp((JornadaEspecial) o);
                cdExpediente = ((JornadaEspecial) o).getCdExpediente();
            }
        Jornada jornada = null;
        // The journey in force is the last one in list order whose start date is on or before the
        // day, so the order returned by listaJornadas decides which applies.
        for (Object o : jornadas)
            if (dia.format(((Jornada) o).getDtJornada()).compareTo(data) <= 0) jornada = (Jornada) o;
        if (jornada != null) {
            int[] semana = {jornada.getDom(), jornada.getSeg(), jornada.getTer(), jornada.getQua(),
                    jornada.getQui(), jornada.getSex(), jornada.getSab()};
            // Date.getDay is 0 for Sunday, matching the order of the array; a special journey's
            // expediente takes precedence over the weekly one.
            if (sub.getJornadaEsp() == null) cdExpediente = semana[sub.getData().getDay()];
            // A null or M tolerance type uses the per-marking tolerances; any other value zeroes
            // them and switches to a single daily tolerance.
            boolean porMarcacao = jornada.getTpTolerancia() == null || jornada.getTpTolerancia().equalsIgnoreCase("M");
            sub.setTolAntEntrada(porMarcacao ? jornada.getTolEntAntes() : 0);
            sub.setTolAntSaida(porMarcacao ? jornada.getTolSaidaAntes() : 0);
            sub.setTolDepEntrada(porMarcacao ? jornada.getTolEntDepois() : 0);
            sub.setTolDepSaida(porMarcacao ? jornada.getTolSaidaDepois() : 0);
            sub.setToleranciaDiaria(!porMarcacao);
            if (!porMarcacao) sub.setTolDiaria(jornada.getTol_diaria());
            for (Object o : listaParametros)
                if (((Parametro) o).getCdParametro() == jornada.getCdParametro()) sub.setParametro((Parametro) o);
        }
        ArrayList periodos = new ArrayList();
        // If no expediente has the code, including code 0 when nothing was chosen, the list stays
        // empty and the day has no expected time.
        for (Object o : listaPeriodos)
            if (((Expediente) o).getCdExpediente() == cdExpediente) periodos = ((Expediente) o).getPeriodos();
        int[] noturno = faixaNoturna();
        long carga = 0, diurna = 0, descDiurno = 0, descNoturno = 0;
        for (Object o : periodos) {
            Periodo p = (Periodo) o;
            long ent = minutos(p.getHrEntrada()), sai = minutos(p.getHrSaida());
            // A period ending at or before its start runs past midnight: 22:00 to 06:00 becomes
            // 1320 to 1800 minutes, 480 in total.
            if (sai <= ent) sai += 1440;
            carga += sai - ent;
            // Counts the overlap with the day band 05:00–21:00 on this day and on the next; for
            // 22:00–06:00 the first pass gives 0 and the second 1800 − 1740 = 60 daytime minutes.
            for (int d = 0; d <= 1440; d += 1440)
                diurna += Math.max(0, Math.min(sai, noturno[0] + d) - Math.max(ent, noturno[1] + d));
            // Break deductions are kept in milliseconds and booked as daytime when the period
            // starts from 05:00 up to before 21:00, otherwise as night.
            long desconto = p.getHrDesconto() == null ? 0 : minutos(p.getHrDesconto()) * 60000;
            if (ent >= noturno[1] && ent < noturno[0]) descDiurno += desconto;
            else descNoturno += desconto;
        }
        sub.setPeriodos(periodos);
        // Zero expected minutes marks a day off; a leave or holiday below can replace this label.
        sub.setDefinicao(carga == 0 ? "Folga" : "Dia Normal");
        for (Object o : afastamentos) {
            Afastamento a = (Afastamento) o;
            // Leave ranges are inclusive at both ends.
            if (dia.format(a.getDtInicial()).compareTo(data) <= 0 && dia.format(a.getDtFinal()).compareTo(data) >= 0) {
                sub.setAfastamento(a);
                sub.setDefinicao(a.getDsJustificativa());
                // Only type t with a positive minute count removes part of the day; any other
                // leave removes the whole expected time. For example, a type P leave on an 8-hour
                // day gives mi = 480 and, unless the justification is c, an abono of 08:00.
                long mi = "t".equalsIgnoreCase(a.getTpAfastamento()) && a.getMiAfastado() > 0 ? a.getMiAfastado() : carga;
                carga -= mi;
                diurna = Math.max(0, diurna - mi);
                if (!"c".equalsIgnoreCase(a.getTpJustificativa())) sub.setHrAbono(mi * 60000); //abono, se não for compensado
            }
        }
        // Holidays only apply to days that got a parâmetro from their journey; they zero the
        // expected time unless a special journey sets the day.
        for (Object o : feriados)
            if (sub.getParametro() != null && dia.format(((Feriado) o).getDtFeriado()).equals(data)) {
                sub.setFeriado((Feriado) o);
                sub.setDefinicao(((Feriado) o).getNmFeriado());
                if (sub.getJornadaEsp() == null) carga = 0;
            }
        // Leave or holiday may have cut carga below the daytime share; this cap keeps the night
        // part carga − diurna from going negative.
        diurna = Math.min(diurna, carga);
        if (carga > 0) {
            sub.setDescontoDiurno(descDiurno);
            sub.setDescontoNoturno(descNoturno);
        }
        sub.setCargaHorDiurna(diurna * 60000);
        sub.setCargaHorNoturna((carga - diurna) * 60000);
        // cargaHor is in minutes while the other carga fields and hrFalt are in milliseconds;
        // hrFalt starts at the full expected time.
        sub.setCargaHor(carga);
        sub.setHrFalt(carga * 60000);
        sub.setCargaHoraria(new ConversorMinutoHora2().converter(carga));
    }

    //saldo no início do período: o do último fechamento mais o calculado até a véspera;
    //fechamento depois do início: o do fechamento menos o calculado do início até a véspera do fechamento
    public static double saldoAnterior(Conexao conexao, int cdEmpresa, int cdFuncionario, Date dtInicio) throws SQLException {
        Date fechamento = conexao.buscaDataUltFechamento(cdFuncionario);
        double saldo = conexao.buscaBancoDeHorasAnterior(cdFuncionario);
        // depois is negative when there is no closing date or it falls before dtInicio, zero when
        // it falls on dtInicio (its balance is then returned as is), and positive when it falls
        // later.
        int depois = fechamento == null ? -1 : fechamento.compareTo(dtInicio);
        if (depois == 0) return saldo;
        Calendar vespera = Calendar.getInstance();
        // The bank report starts at the earlier of the two dates and runs up to the day before the
        // later one.
        vespera.setTime(depois > 0 ? fechamento : dtInicio);
        vespera.add(Calendar.DATE, -1);
        Relatorios.CalculoBancoHoras.Principal p = new Relatorios.CalculoBancoHoras.Controle_2(conexao, cdEmpresa, 0)
                .buscarDados(cdFuncionario, depois > 0 ? dtInicio : fechamento, vespera.getTime());
        // Without a report the closing balance is returned unchanged; with several totals the last
        // one decides.
        for (Object o : p == null ? new ArrayList() : p.getListaTotais()) {
            // Example with a closing of 120 on 05/03 and a start on 03/03: the report for 03–04/03
            // gives 240, which includes the starting 120, so the balance at 03/03 is 120 − (240 −
            // 120) = 0. With a closing of 90 on 01/03 and a start on 10/03, the report for
            // 01–09/03 gives 210 directly.
            String horas = ((Relatorios.CalculoBancoHoras.TotalHoraExtra) o).getHorasBanco();
            //o cálculo parte do saldo do fechamento
            if (horas != null) saldo = depois > 0 ? saldo - (minutos(horas) - saldo) : minutos(horas);
        }
        return saldo;
    }

    //"[-]HH:MM (decimal)" em minutos
    public static double minutos(String horas) {
        // Only the text before the first space is read, so the string must contain one or
        // substring throws; -01:30 (-001,50) gives -90.
        if (horas == null) return 0;
        String[] partes = horas.substring(0, horas.indexOf(' ')).replace("-", "").split(":");
        int m = Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
        return horas.startsWith("-") ? -m : m;
    }

    public static String horas(double minutos) {
        // The magnitude is truncated to whole minutes and the sign is written before both the hour
        // text and the decimal in parentheses; 210, for example, appears in the reports as 03:30
        // (003,50).
        long m = (long) Math.abs(minutos);
        String sinal = minutos < 0 ? "-" : "";
        return sinal + new ConversorMinutoHora2().converter(m) + " (" + sinal + new ConversorMinutoHoraDecimal().converter(m) + ")";
    }

    private static long minutos(Time t) {
        // Seconds are dropped.
        return t.getHours() * 60 + t.getMinutes();
    }
}
