/*
 * Builds, through the SOAP service, a new employer, hour parameter, 08–12/13–17 expediente,
 * employee, journey, holiday and the marks in SEMANA. Each test then checks the text of a Jasper
 * report the service returns. texto deserializes the report bytes to a JasperPrint and flattens
 * every text element, frames included, into one line, so assertions are substring checks on labels
 * and values. The static fields and helpers are package-visible because ArquivosLegaisTest reuses
 * this setup and then renumbers these marks.
 */
package Relatorios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Banco.BancoHorasTest;
import Banco.BancoTeste;

import Interface.ServidorTeste;

import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.Marcacao;
import Modelo.Parametro;
import Modelo.Periodo;

import java.sql.Connection;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

/**
 * Relatórios de frequência pelo serviço publicado, sobre uma semana (03 a 09/03/2025) de um funcionário com
 * expediente 08-12/13-17 de segunda a sexta (tolerância de 5 minutos), feriado na terça e as marcações abaixo.
 */
public class FrequenciaTest {

    /**
     * Each row is a date followed by marks, each a type letter E or S plus hh:mm. The same rows
     * feed the inserts and ArquivosLegaisTest's expected AFD lines, so editing them changes the
     * 15-mark counts there.
     */
    static final String[][] SEMANA = {
        {"03/03/2025", "E08:00", "S12:00", "E13:00", "S19:00"}, // 2h extras
        {"04/03/2025", "E08:00", "S12:00"},                     // feriado trabalhado
        {"06/03/2025", "E08:03", "S12:00", "E13:00", "S17:02"}, // dentro da tolerância (quarta sem marcações)
        {"07/03/2025", "E08:00", "S12:00", "E13:00"},           // número ímpar de marcações
        {"08/03/2025", "E18:00", "S23:00"}};                    // sábado de folga, 1h noturna
    /**
     * All are written once by cadastra and read by the tests of both classes.
     */
    static ConexaoWS ws;
    static int empresa;
    static byte[] funcionarios;
    static Date inicio, fim;

    @BeforeClass
    public static void cadastra() throws Exception {
        ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
        // The inserts' results are not used; each object is found again by this unique name to get
        // its generated code.
        String nome = "Freq" + System.nanoTime();
        try (Connection c = BancoTeste.conecta("sgp")) {
            empresa = BancoTeste.executa(c, "INSERT INTO EMPREGADOR (NM_EMPREGADOR, DS_RUA) VALUES ('" + nome + "', 'Rua A')");
        }
        Parametro p = new Parametro();
        p.setNome(nome);
        p.setTpParametro("H");
        p.setStHeMensalmente("N");
        p.setStBhDescFaltas("N");
        p.setStDescontaDsr("N");
        p.setStSabDiaNormal("N");
        p.setStDsrDiaNormal("N");
        p.setStFeriadoDiaNormal("N");
        // A night hour of 52:30 makes 60 real minutes count as 60/52.5 hours, as traced in
        // regrasDoCalculo.
        p.setHrNoturno(Time.valueOf("00:52:30"));
        p.setHrDsr(Time.valueOf("00:00:00"));
        p.setTxhe1normal(50);
        p.setTxhe1sabado(50);
        p.setTxhe1domingo(100);
        ws.insereParametro(DoCast.castObjectToBytes(p));
        // acha throws NoSuchElementException if no parameter carries the name, so a failed insert
        // stops setup here.
        p = acha(o(ws.carregaParametros()), x -> nome.equals(((Parametro) x).getNome()));

        Expediente e = new Expediente();
        e.setNome(nome);
        e.setPeriodos(new ArrayList<>(Arrays.asList(periodo(1, "08:00:00", "12:00:00"), periodo(2, "13:00:00", "17:00:00"))));
        ws.insereExpediente(DoCast.castObjectToBytes(e));
        e = acha(o(ws.carregaExpediente()), x -> nome.equals(((Expediente) x).getNome()));

        Funcionario f = new Funcionario();
        f.setNmFuncionario(nome);
        // The first 11 digits of nanoTime give an 11-digit PIS that changes from run to run.
        f.setDsPis(String.valueOf(System.nanoTime()).substring(0, 11));
        f.setDtAdmissao(dia("01/01/2024"));
        ws.insereFuncionario(DoCast.castObjectToBytes(f), empresa);
        f = acha(o(ws.buscaBancoFuncionarios(empresa)), x -> nome.equals(((Funcionario) x).getNmFuncionario()));
        funcionarios = DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(f)));

        Jornada j = new Jornada();
        j.setCdFuncionario(f.getCdFuncionario());
        // The journey starts before the test week. Only Monday to Friday get the expediente, so
        // Saturday and Sunday have no scheduled hours.
        j.setDtJornada(dia("01/01/2025"));
        j.setCdParametro(p.getCdParametro());
        j.setSeg(e.getCdExpediente());
        j.setTer(e.getCdExpediente());
        j.setQua(e.getCdExpediente());
        j.setQui(e.getCdExpediente());
        j.setSex(e.getCdExpediente());
        j.setTolEntAntes(5);
        j.setTolEntDepois(5);
        j.setTolSaidaAntes(5);
        j.setTolSaidaDepois(5);
        j.setTpTolerancia("M");
        j.setstDescontoIntervalo("0");
        j.setVlDiaDsr("0");
        ws.insereJornada(DoCast.castObjectToBytes(j));

        Feriado feriado = new Feriado();
        feriado.setNmFeriado("Carnaval");
        feriado.setDtFeriado(dia("04/03/2025"));
        // The holiday is registered only for the employees in funcionarios.
        ws.insereFeriado(empresa, DoCast.castObjectToBytes(feriado), funcionarios);

        for (String[] d : SEMANA) {
            for (int i = 1; i < d.length; i++) {
                Marcacao m = new Marcacao();
                m.setDtMarcacao(dia(d[0]));
                m.setHrMarcacao(Time.valueOf(d[i].substring(1) + ":00"));
                m.setTpMarcacao(d[i].substring(0, 1));
                m.setFlMarcacao("O");
                // ArquivosLegaisTest later finds these marks by this serial and rewrites it.
                m.setDsSerialColetor("REP" + empresa);
                ws.insereMarcacao(DoCast.castObjectToBytes(m), f.getCdFuncionario());
            }
        }
        inicio = dia("03/03/2025");
        // 09/03 is a Sunday with no marks, so it adds neither hours nor absence.
        fim = dia("09/03/2025");
    }

    @Test
    public void frequenciaMostraHorasTrabalhadasEExtras() throws Exception {
        String t = texto(ws.relatorioFrequencia1(empresa, funcionarios, inicio, fim, 1, true, true, true, false));
        assertTrue(t, t.contains("Horas trabalhadas: 20:00"));
        assertTrue(t, t.contains("Extras diurnas: 10:00"));
        assertTrue(t, t.contains("Data: 03/03/2025   Definição: Dia Normal   Marcações:  E08:00 S12:00 E13:00 S19:00"));
        assertTrue(t, t.contains("Extra diurna: 02:00"));
        assertTrue(t, t.contains("Horário: E 08:00 S 12:00 E 13:00 S 17:00"));
        // modelo B: uma coluna por marcação
        t = texto(ws.relatorioFrequencia1(empresa, funcionarios, inicio, fim, 1, false, true, false, true));
        assertTrue(t, t.contains("E1: 08:00 0   S1: 12:00 0   E2: 13:00 0   S2: 19:00 0"));
        assertFalse(t, t.contains("Horário: E 08:00"));
    }

    @Test
    public void faltasListaODiaSemMarcacoes() throws Exception {
        String t = texto(ws.relatorioFaltas(empresa, funcionarios, inicio, fim, 1));
        // Only 05/03, a weekday with no marks, is an absence. 07/03 has marks, even if their
        // number is odd, and the weekend has no expediente.
        assertTrue(t, t.contains("Faltas: 1") && t.contains("Falta: 05/03/2025"));
        assertFalse(t, t.contains("Falta: 07/03/2025"));
    }

    @Test
    public void horasExtrasPorFaixa() throws Exception {
        String t = texto(ws.relatorioHorasExtras(empresa, funcionarios, inicio, fim, 1));
        assertTrue(t, t.contains("diurnaDemaisNormal: 02:00"));
        // On Saturday 08/03, 18:00–22:00 is 4 daytime hours; the 22:00–23:00 hour is night time.
        assertTrue(t, t.contains("diurnaDemaisSabado: 04:00"));
    }

    @Test
    public void horasExtrasNoturnasSeguemAFaixaOndeAsDiurnasPararam() throws Exception {
        // faixas de 2h, 2h e 2h; em 10/03: 2h extras diurnas (07-08 e 17-18) e 1h noturna (22-23)
        int cd = BancoHorasTest.funcionarioComJornada("Faixas " + System.nanoTime(), LocalDate.of(2025, 1, 1), LocalDate.of(2025, 3, 10));
        try (Connection c = BancoTeste.conecta("sgp")) {
            // The bands are set on the parameter of that employee's journey, found through the
            // subquery on JORNADA.
            BancoTeste.executa(c, "UPDATE PARAMETRO SET TP_PARAMETRO = 'H', HE1NORMAL = 2, HE2NORMAL = 4, HE3NORMAL = 6 WHERE CD_PARAMETRO = "
                    + "(SELECT PARAMETRO_CD_PARAMETRO FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = " + cd + ")",
                    "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, FL_MARCACAO) VALUES ("
                    + cd + ", '2025-03-10', '22:00', 'E', 'O'), (" + cd + ", '2025-03-10', '23:00', 'S', 'O')");
        }
        Funcionario f = new Funcionario();
        f.setCdFuncionario(cd);
        Date dia = dia("10/03/2025");
        // The query uses BancoHorasTest's employer, since that employee belongs there.
        String t = texto(ws.relatorioHorasExtras(BancoHorasTest.empresa, DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(f))), dia, dia, 1));
        // a noturna segue na faixa seguinte às 2h diurnas, não recomeça na primeira
        assertTrue(t, t.contains("diurnaPrimeirasNormal: 02:00"));
        assertTrue(t, t.contains("noturnaPrimeirasNormal: 00:00 (000,00)   noturnaFaixa1Normal: 01:00"));
    }

    @Test
    public void erroMarcacaoListaODiaDeMarcacoesImpares() throws Exception {
        String t = texto(ws.relatorioErroMarcacao(empresa, funcionarios, inicio, fim, 1));
        assertTrue(t, t.contains("Data: 07/03/2025   Marcações:  E08:00 S12:00 E13:00"));
        // 06/03 has an even number of marks, so it must not appear.
        assertFalse(t, t.contains("Data: 06/03/2025"));
    }

    @Test
    public void espelhoListaAsMarcacoesDeCadaDia() throws Exception {
        String t = texto(ws.relatorioEspelhoDePonto(empresa, funcionarios, inicio, fim, 1));
        // Each day and its joined marks are checked as separate substrings, not as one line.
        for (String[] d : SEMANA) {
            assertTrue(t, t.contains("Data: " + d[0]) && t.contains(String.join(" ", Arrays.copyOfRange(d, 1, d.length))));
        }
    }

    @Test
    public void regrasDoCalculo() throws Exception {
        String t = texto(ws.relatorioFrequencia1(empresa, funcionarios, inicio, fim, 1, false, true, true, false));
        // tolerância: 3 minutos de atraso e 2 de saída tardia não dão falta nem extra
        assertTrue(t, t.contains("Carga: 08:00   Normal diurna: 08:00   Normal noturna: 00:00   Extra diurna: 00:00   Extra noturna: 00:00   Faltas: 00:00"));
        // feriado trabalhado: sem carga horária, as 4 horas são extras (faixa de domingo/feriado)
        assertTrue(t, t.contains("Definição: Carnaval"));
        assertTrue(t, t.contains("Carga: 00:00   Normal diurna: 04:00   Normal noturna: 00:00   Extra diurna: 04:00"));
        assertTrue(t, t.contains("diurnaDemaisDomingo: 04:00"));
        // noturna: das 22h às 23h, 60 minutos valem 60/52,5 horas noturnas reduzidas
        assertTrue(t, t.contains("Normal noturna: 01:00   Extra diurna: 04:00   Extra noturna: 01:00"));
        // 60 minutes × 60 / 52.5 = 68.57 minutes, shown as 01:08. 68 / 60 = 1.133, shown as
        // 001,13.
        assertTrue(t, t.contains("Extras noturnas: 01:08 (001,13)"));
    }

    private static Periodo periodo(int nr, String entrada, String saida) {
        Periodo p = new Periodo();
        p.setNrPeriodo(nr);
        p.setHrEntrada(Time.valueOf(entrada));
        p.setHrSaida(Time.valueOf(saida));
        // A zero discount time keeps the periods at their full 4 hours.
        p.setHrDesconto(Time.valueOf("00:00:00"));
        return p;
    }

    private static List<?> o(byte[] b) {
        return (List<?>) DoCast.castBytesToObject(b);
    }

    @SuppressWarnings("unchecked")
    private static <T> T acha(List<?> lista, Predicate<Object> p) {
        // The cast is unchecked and only fails at the caller's assignment; get() throws when
        // nothing matches.
        return (T) lista.stream().filter(p).findFirst().get();
    }

    static Date dia(String ddMMyyyy) throws Exception {
        // Parsed at midnight in the default time zone; the same helper builds both the stored
        // dates and the query dates.
        return new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
    }

    /** O texto das páginas do relatório, um elemento por linha. */
    static String texto(byte[] relatorio) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage pagina : ((JasperPrint) DoCast.castBytesToObject(relatorio)).getPages()) {
            texto(pagina.getElements(), sb);
        }
        return sb.toString();
    }

    private static void texto(List<JRPrintElement> elementos, StringBuilder sb) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                texto(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }
}
