/*
 * Computes an employee's bank-of-hours balance for a period and attaches it to a report object.
 * The constructor loads the shift (expediente) and parameter catalogs once. buscarDados then loads
 * the employee's punches, holidays, payments, leaves and schedules and walks the days in order.
 * For each day, preparaDia fills in the expected workload, tolerances and parameter, and
 * calculaDia checks entry/exit pairs against the previous day. After the walk, calculaBanco sums
 * everything from the last closing balance into one total.
 */
package Relatorios.CalculoBancoHoras;

import Banco.Conexao;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Marcacao;
import Modelo.Parametro;
import Modelo.Periodo;
import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorMinutoHoraDecimal;
import Relatorios.EspelhoDePontoClt.ConversorMinutoHoraNoturno2;

import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * Carrega as informações de um funcionário e calcula o saldo do banco de horas
 * de um período, a partir do saldo do último fechamento.
 */
public class Controle_2 {
    private Conexao conexao;
    private int cdEmpresa;
    /**
     * Shift catalog with each shift's periods; it stays empty if loading fails, so every day then
     * has no periods.
     */
    private ArrayList listaPeriodos = new ArrayList();
    private ArrayList listaParametros = new ArrayList();
    /**
     * yyyyMMdd strings drop the time of day, so equal strings mean the same day and string order
     * matches date order.
     */
    private final SimpleDateFormat dia = new SimpleDateFormat("yyyyMMdd");

    public Controle_2(Conexao conexao, int cdEmpresa, int tpRelatorio) {
        this.conexao = conexao;
        this.cdEmpresa = cdEmpresa;
        // On a SQLException the catalogs stay empty, no day finds a parameter, and calculaBanco
        // adds no total.
        try {
            listaPeriodos = conexao.carregaExpediente();
            listaParametros = conexao.carregaParametros();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null if any query fails.
     */
    public Principal buscarDados(int cdFuncionario, Date dtInicio, Date dtFim) {
        try {
            Funcionario f = conexao.buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
            //sem fechamento anterior o banco começa na admissão
            if (dtInicio == null) dtInicio = f.getDtAdmissao() != null ? f.getDtAdmissao() : dtFim;
            // The start is clamped to the end, so an admission after dtFim gives a period that
            // starts and ends on dtFim.
            if (dtInicio.after(dtFim)) dtInicio = dtFim;
            Principal principal = new Principal(f.getDsMatricula(), f.getNmFuncionario(), "", dtInicio, dtFim,
                    conexao.buscaMarcacoesRelatorioFrequencia(cdFuncionario, dtInicio, dtFim), conexao.verificaHorista(cdFuncionario));
            ArrayList feriados = conexao.carregaFeriado(cdEmpresa, cdFuncionario);
            ArrayList pagamentos = conexao.buscaPagamento(cdFuncionario, dtInicio, dtFim);
            ArrayList afastamentos = conexao.listaAfastamentos(cdFuncionario, dtInicio, dtFim);
            ArrayList jornadas = conexao.listaJornadas(cdFuncionario, dtInicio, dtFim);
            ArrayList especificas = conexao.listaJornadasEspecificas(cdFuncionario, dtInicio, dtFim);
            // Balance of the last closing, in minutes, like the values calculaBanco adds to it.
            double bancoAnterior = conexao.buscaBancoDeHorasAnterior(cdFuncionario);

            SubRelatorio anterior = null;
            // Days go in list order because calculaDia needs the previous, already prepared day to
            // tie early punches to it.
            for (int i = 0; i < principal.getListaMarcacoes().size(); i++) {
                SubRelatorio sub = (SubRelatorio) principal.getListaMarcacoes().get(i);
                preparaDia(sub, feriados, pagamentos, afastamentos, jornadas, especificas);
                calculaDia(anterior, sub);
                anterior = sub;
            }
            // Runs once, after every day has been prepared and checked, since it reads each day's
            // extras and absences.
            calculaBanco(principal, bancoAnterior);
            return principal;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //jornada, períodos, tolerâncias, parâmetro, afastamento e feriado do dia
    private void preparaDia(SubRelatorio sub, ArrayList feriados, ArrayList pagamentos, ArrayList afastamentos,
                            ArrayList jornadas, ArrayList especificas) {
        String data = dia.format(sub.getData());
        // Payments and inventories dated on this day are attached for calculaBanco.
        for (Object o : pagamentos)
            if (dia.format(((BancoHoras) o).getDtCompra()).equals(data)) sub.addBancoListaBanco((BancoHoras) o);
        int cdExpediente = 0;
        // A special schedule for the day fixes its shift code; if several match, the last one in
        // the list wins.
        for (Object o : especificas)
            if (dia.format(((JornadaEspecial) o).getDtJornada()).equals(data)) {
                sub.setJornadaEsp((JornadaEspecial) o);
                cdExpediente = ((JornadaEspecial) o).getCdExpediente();
            }
        Jornada jornada = null;
        // Picks the latest schedule starting on or before the day; with schedules from January 1
        // and March 1, February 10 uses the January one.
        for (Object o : jornadas) {
            Jornada j = (Jornada) o;
            if (dia.format(j.getDtJornada()).compareTo(data) <= 0
                    && (jornada == null || j.getDtJornada().after(jornada.getDtJornada()))) jornada = j;
        }
        if (jornada != null) {
            int[] semana = {jornada.getDom(), jornada.getSeg(), jornada.getTer(), jornada.getQua(),
                    jornada.getQui(), jornada.getSex(), jornada.getSab()};
            // Date.getDay gives 0 for Sunday, matching the array order that starts at dom.
            if (sub.getJornadaEsp() == null) cdExpediente = semana[sub.getData().getDay()];
            // A null type or "M" applies the four per-punch tolerances; any other type zeroes them
            // and uses the daily tolerance.
            boolean porMarcacao = jornada.getTpTolerancia() == null || jornada.getTpTolerancia().equalsIgnoreCase("M");
            sub.setTolAntEntrada(porMarcacao ? jornada.getTolEntAntes() : 0);
            sub.setTolAntSaida(porMarcacao ? jornada.getTolSaidaAntes() : 0);
            sub.setTolDepEntrada(porMarcacao ? jornada.getTolEntDepois() : 0);
            sub.setTolDepSaida(porMarcacao ? jornada.getTolSaidaDepois() : 0);
            sub.setToleranciaDiaria(!porMarcacao);
            if (!porMarcacao) sub.setTolDiaria(jornada.getTol_diaria());
            // The day's parameter is the one whose code matches the schedule's; a day with no
            // schedule has none, and calculaBanco skips it.
            for (Object o : listaParametros)
                if (((Parametro) o).getCdParametro() == jornada.getCdParametro()) sub.setParametro((Parametro) o);
        }
        ArrayList periodos = new ArrayList();
        // A shift code with no matching shift leaves an empty period list and zero workload.
        for (Object o : listaPeriodos)
            if (((Expediente) o).getCdExpediente() == cdExpediente) periodos = ((Expediente) o).getPeriodos();
        //carga do dia: diurna das 5h às 22h, noturna das 22h às 5h
        long carga = 0, diurna = 0, noturna = 0, descDiurno = 0, descNoturno = 0;
        for (Object o : periodos) {
            Periodo p = (Periodo) o;
            // Times become minutes from midnight; an exit at or before the entry crosses midnight
            // and gets 1440 added, so 22:00–06:00 becomes 1320 to 1800.
            long ent = minutos(p.getHrEntrada()), sai = minutos(p.getHrSaida());
            if (sai <= ent) sai += 1440;
            carga += sai - ent;
            // Daytime is the overlap with 05:00–22:00 (300–1320) plus the same window on the next
            // day (1740–2760); for 1320–1800 that is 0 + 60, leaving 420 night minutes.
            long d = Math.max(0, Math.min(sai, 1320) - Math.max(ent, 300)) + Math.max(0, Math.min(sai, 2760) - Math.max(ent, 1740));
            // The day/night split is kept in milliseconds, while carga stays in minutes.
            diurna += d * 60000;
            noturna += (sai - ent - d) * 60000;
            long desconto = p.getHrDesconto() == null ? 0 : minutos(p.getHrDesconto()) * 60000;
            // A period's break discount goes to the daytime side only when its entry falls between
            // 05:00 and 22:00.
            if (ent >= 300 && ent < 1320) descDiurno += desconto;
            else descNoturno += desconto;
        }
        sub.setPeriodos(periodos);
        for (Object o : afastamentos) {
            Afastamento a = (Afastamento) o;
            if (dia.format(a.getDtInicial()).compareTo(data) <= 0 && dia.format(a.getDtFinal()).compareTo(data) >= 0) {
                sub.setAfastamento(a);
                // A leave of type "t" with positive minutes removes only those minutes, and any
                // other leave removes the whole workload; 480 minutes with a 120-minute leave
                // leaves 360.
                long mi = "t".equalsIgnoreCase(a.getTpAfastamento()) && a.getMiAfastado() > 0 ? a.getMiAfastado() : carga;
                carga -= mi;
                // Daytime loses the leave first, and night is then capped at the remaining
                // workload.
                diurna = Math.max(0, diurna - mi * 60000);
                noturna = Math.min(noturna, carga * 60000);
            }
        }
        // Holidays count only on days with a parameter, and they zero the workload unless a
        // special schedule is set.
        for (Object o : feriados)
            if (sub.getParametro() != null && dia.format(((Feriado) o).getDtFeriado()).equals(data)) {
                sub.setFeriado((Feriado) o);
                if (sub.getJornadaEsp() == null) carga = 0;
            }
        // Break discounts are recorded only when some workload remains.
        if (carga > 0) {
            sub.setDescontoDiurno(descDiurno);
            sub.setDescontoNoturno(descNoturno);
        }
        sub.setCargaHorDiurna(diurna);
        sub.setCargaHorNoturna(noturna);
        sub.setCargaHor(carga);
        // Absence starts at the full workload in milliseconds; calculaBanco reads it back in
        // minutes.
        sub.setHrFalt(carga * 60000);
        sub.setCargaHoraria(new ConversorMinutoHora2().converter(carga));
    }

    //horas trabalhadas por par de marcações (entrada/saída), com as tolerâncias do dia
    private void calculaDia(SubRelatorio anterior, SubRelatorio sub) {
        ArrayList m = sub.getListaMarcacoes();
        // The first day has no previous punches, so its first pair always belongs to it.
        ArrayList mAnt = anterior == null ? new ArrayList() : anterior.getListaMarcacoes();
        Calendar ultAnterior = mAnt.isEmpty() ? null : hora(anterior, (Marcacao) mAnt.get(mAnt.size() - 1));
        boolean diaAnterior = false;
        for (int i = 0; i < m.size(); i++) {
            Marcacao marc = (Marcacao) m.get(i);
            Calendar entrada = hora(sub, marc);
            // Only an entry directly followed by an exit forms a pair; apart from a leading exit,
            // other punches are passed over.
            if (marc.getTpMarcacao().equalsIgnoreCase("E") && i + 1 < m.size()
                    && ((Marcacao) m.get(i + 1)).getTpMarcacao().equalsIgnoreCase("S")) {
                //par próximo (menos de 6h) da marcação do dia anterior pertence àquele dia
                Calendar ref = i == 0 ? ultAnterior : (diaAnterior ? hora(sub, (Marcacao) m.get(i - 1)) : null);
                // With no reference, or 6 hours (21600000 ms) or more after it, the pair belongs
                // to this day; a previous last punch at 22:00 and an entry at 02:00 are 4 hours
                // apart, so that pair belongs to the previous day.
                boolean diaAtual = ref == null || entrada.getTimeInMillis() - ref.getTimeInMillis() >= 21600000;
                new VerificaTolDiurno().verifica(sub, anterior, entrada, hora(sub, (Marcacao) m.get(i + 1)), diaAtual);
                // Once a pair belongs to this day, later pairs stop comparing with earlier
                // punches.
                if (diaAtual) diaAnterior = false;
            } else if (i == 0 && marc.getTpMarcacao().equalsIgnoreCase("S") && ultAnterior != null) {
                // A leading exit is matched with the previous day's last punch across midnight,
                // and it makes the next pair compare with the punch before it.
                diaAnterior = true;
                new VerificaTolNoturnoVirada().verifica(anterior, sub, ultAnterior, entrada);
            }
        }
    }

    //saldo: anterior + extras (noturnas reduzidas) - pagamentos (- faltas); inventário recomeça o saldo
    private void calculaBanco(Principal principal, double bancoAnterior) {
        double banco = bancoAnterior, faltas = 0;
        Parametro parametro = null;
        for (Object o : principal.getListaMarcacoes()) {
            SubRelatorio sub = (SubRelatorio) o;
            // Days with no parameter, or with a type "H" parameter, add nothing.
            if (sub.getParametro() == null || sub.getParametro().getTpParametro().equalsIgnoreCase("H")) continue;
            parametro = sub.getParametro();
            for (BancoHoras b : sub.getListaBanco()) {
                // Type "I" resets the balance to its hours and clears the absences gathered so
                // far; any other type is subtracted.
                if (b.getTipo().equalsIgnoreCase("I")) {
                    banco = b.getQtHoras();
                    faltas = 0;
                } else banco -= b.getQtHoras();
            }
            // Uses a night-hour length of 52 min 30 s when the parameter sets none.
            Time hrNoturno = parametro.getHrNoturno() != null ? parametro.getHrNoturno() : new Time(0, 52, 30);
            // Daytime extras are added in minutes; night extras go to the converter in seconds,
            // together with the night-hour length.
            banco += sub.getHrExtDiurna() / 60000 + new ConversorMinutoHoraNoturno2().converter(hrNoturno, sub.getHrExtNoturna() / 1000);
            faltas += sub.getHrFalt() / 60000;
        }
        // If no day had a parameter, no total is added.
        if (parametro == null) return;
        // The last counted day's parameter decides whether absences are subtracted, and the cast
        // truncates the result to whole minutes.
        long total = (long) (parametro.getStBhDescFaltas().equalsIgnoreCase("S") ? banco - faltas : banco);
        TotalHoraExtra t = new TotalHoraExtra();
        t.setFlagBanco(true);
        t.setFlagHoraExtra(false);
        // The sign is written separately so both formats get the absolute value; -90 puts "-"
        // before each formatted 90.
        String sinal = total < 0 ? "-" : "";
        t.setHorasBanco(sinal + new ConversorMinutoHora2().converter(Math.abs(total)) + " (" + sinal
                + new ConversorMinutoHoraDecimal().converter(Math.abs(total)) + ")");
        principal.addTotal(t);
    }

    private static long minutos(Time t) {
        // Seconds are ignored.
        return t.getHours() * 60 + t.getMinutes();
    }

    private static Calendar hora(SubRelatorio sub, Marcacao m) {
        Calendar c = Calendar.getInstance();
        // The punch hour is set on the day's own date with seconds zeroed, so differences across
        // days come out in whole minutes.
        c.setTime(sub.getData());
        c.set(Calendar.HOUR_OF_DAY, m.getHrMarcacao().getHours());
        c.set(Calendar.MINUTE, m.getHrMarcacao().getMinutes());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
