/*
 * Drives punch handling through the SOAP client of a test server for schema sgp. It covers manual
 * and PIS-based inserts, ignoring, restoring and swapping the type of a punch, NSR deduplication,
 * AFD import and listing, DWL file storage, and the monthly check for incomplete days. Each test
 * creates its own empregador, REP and funcionario, with serials and PIS built from
 * System.nanoTime, so runs do not collide with earlier data. Results are compared as compact
 * strings built from the frequency report.
 */
package Banco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.ServidorTeste;

import Controle.RetornoVerificaMarcacoes;

import Modelo.Marcacao;

import java.sql.Connection;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

public class MarcacaoTest {

    /**
     * Shared by all tests; set once in sobe after the server is up.
     */
    private static ConexaoWS ws;
    private static SimpleDateFormat F;

    @BeforeClass
    public static void sobe() throws Exception {
        ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
        F = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // no fuso que o programa fixa
    }

    /** Cria empregador, REP e funcionario proprios; devolve o codigo do funcionario. */
    private static int funcionario(Connection conn, String serial, String pis) throws Exception {
        int emp = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Marc')");
        return BancoTeste.executa(conn,
                "INSERT INTO COLETOR (NM_COLETOR, DS_SERIAL, EMPREGADOR_CD_EMPREGADOR) VALUES ('R', '" + serial + "', " + emp + ")",
                "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('F', '" + pis + "', " + emp + ")");
    }

    /**
     * Joins hour, type and flag of each mark with no separator and one ';' per mark, e.g. an 08:00
     * entry with flag O gives "08:00:00EO;". The date is left out, so callers query a single day.
     */
    private static String lista(ArrayList<Marcacao> marcacoes) {
        StringBuilder sb = new StringBuilder();
        for (Marcacao m : marcacoes) {
            sb.append(m.getHrMarcacao()).append(m.getTpMarcacao()).append(m.getFlMarcacao()).append(";");
        }
        return sb.toString();
    }

    /**
     * Asks the frequency report for one day, passing dia as both start and end, and deserialises
     * the returned bytes into the list of marks.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<Marcacao> frequencia(int cd, Date dia) throws Exception {
        return (ArrayList<Marcacao>) DoCast.castBytesToObject(ws.buscaMarcacoesRelatorioFrequencia(cd, dia, dia));
    }

    @Test
    public void marcacoesDoClienteEPorPisListadasEmOrdemECorrigidas() throws Exception {
        // The modulo keeps the PIS to at most 11 digits; the serial prefix keeps this REP apart
        // from those of the other tests.
        String serial = "M6" + System.nanoTime(), pis = String.valueOf(System.nanoTime() % 100000000000L);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int cd = funcionario(conn, serial, pis);
            Date dia = F.parse("2026-03-02 00:00");
            Marcacao m = new Marcacao();
            m.setDtMarcacao(dia);
            m.setHrMarcacao(Time.valueOf("12:00:00"));
            m.setTpMarcacao("S");
            m.setDsMotivo("esqueceu");
            // Manual mark at 12:00, typed S, with a reason; the expected list shows it with flag
            // I, while the REP punch below gets flag O.
            ws.insereMarcacao(DoCast.castObjectToBytes(m), cd);
            // First punch of the day from this REP, so it is stored as entry E.
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-02 08:00"), "7", serial));
            ArrayList<Marcacao> lista = frequencia(cd, dia);
            // Listed by hour even though the 12:00 mark was inserted first.
            assertEquals("08:00:00EO;12:00:00SI;", lista(lista));

            // The 08:00 REP punch, given a reason and reused as the argument of the calls that
            // follow.
            Marcacao rep = lista.get(0);
            rep.setDsMotivo("duplicada");
            // An ignored mark drops out of the frequency report; considerarMarcacao brings the
            // same mark back.
            ws.desconsiderarMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("12:00:00SI;", lista(frequencia(cd, dia)));
            ws.considerarMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("08:00:00EO;12:00:00SI;", lista(frequencia(cd, dia)));

            // Only the type changes, from E to S; hour and flag stay as they were.
            ws.inverterMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("08:00:00SO;12:00:00SI;", lista(frequencia(cd, dia)));
        }
    }

    @Test
    public void nsrRepetidoDoMesmoRepGravadoUmaVez() throws Exception {
        String serial = "N6" + System.nanoTime(), pis = String.valueOf(System.nanoTime() % 100000000000L);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int cd = funcionario(conn, serial, pis);
            // NSR 1 is accepted once; the 09:00 punch with the same NSR and serial returns false
            // and never reaches the report.
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 08:00"), "1", serial));
            assertFalse(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 09:00"), "1", serial));
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 12:00"), "2", serial));
            // The accepted 12:00 punch is the second one stored, so it becomes exit S.
            assertEquals("08:00:00EO;12:00:00SO;", lista(frequencia(cd, F.parse("2026-03-03 00:00"))));
        }
    }

    @Test
    public void registrosAfdDoRepImportadosEListadosNoAfd() throws Exception {
        // Builds an 11-digit PIS between 10000000000 and 99999999998, so the zero-prefixed form
        // stored below has exactly 12 digits.
        String serial = "A6" + System.nanoTime(), pis = String.valueOf(10000000000L + System.nanoTime() % 89999999999L);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            // Stored with a leading zero, the same text that each AFD line below ends with.
            funcionario(conn, serial, "0" + pis);
            // Two AFD lines that differ only in the digits before the PIS; the listing for
            // 2026-03-04 must return them unchanged and in order.
            ArrayList<String> afd = new ArrayList<String>(Arrays.asList("00000000530403202607450" + pis, "00000000630403202611580" + pis));
            assertTrue(ws.insereMarcacoesPontoAll(DoCast.castObjectToBytes(afd), serial));
            assertEquals(afd, DoCast.castBytesToObject(ws.listaMarcacoesAFD(serial, F.parse("2026-03-04 00:00"), F.parse("2026-03-04 00:00"))));

            // The DWL content is the two lines joined by CRLF.
            String arquivo = afd.get(0) + "\r\n" + afd.get(1);
            int[] bytes = new int[arquivo.length()];
            // Each char is copied as its int value; the text holds only digits and CR/LF, so every
            // value fits in one byte.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = arquivo.charAt(i);
            }
            assertTrue(ws.gravaArquivoDwl(bytes, serial, "1.0", "04/03/2026"));
            assertEquals(arquivo, DoCast.castBytesToObject(ws.buscaDwl(serial)));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void verificacaoMensalApontaDiaSemSaidaENaoDiaQueCumpreOHorario() throws Exception {
        // Works in the previous month, so every one of its days is already past; mes keeps its
        // "yyyy-MM-" prefix for the dates below.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String mes = new SimpleDateFormat("yyyy-MM-").format(c.getTime()), nome = "V6" + System.nanoTime();
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int emp = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Mensal')");
            int cd = BancoTeste.executa(conn, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('" + nome + "', '1', " + emp + ")");
            int exp = BancoTeste.executa(conn, "INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES ('" + nome + "')");
            // Expediente 08:00-12:00 on every weekday from day 01, then a day-off jornada from day
            // 03, leaving days 01 and 02 as work days. Day 01 has entry 08:02 and exit 11:55, 2
            // and 5 minutes off, inside the 10-minute tolerance; day 02 has only an entry.
            BancoTeste.executa(conn, "INSERT INTO PERIODO (EXPEDIENTE_CD_EXPEDIENTE, NR_PERIODO, HR_ENTRADA, HR_SAIDA) VALUES (" + exp + ", 1, '08:00', '12:00')",
                    jornada(cd, mes + "01", exp), jornada(cd, mes + "03", 0),
                    "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO) VALUES (" + cd + ", '" + mes + "01', '08:02', 'E'), ("
                    + cd + ", '" + mes + "01', '11:55', 'S'), (" + cd + ", '" + mes + "02', '08:00', 'E')");
            ArrayList<RetornoVerificaMarcacoes> lista = (ArrayList<RetornoVerificaMarcacoes>) DoCast.castBytesToObject(
                    ws.verificaMarcacoesMensal(Calendar.getInstance().get(Calendar.MONTH) - 1, emp)); // -1 em janeiro: dezembro anterior
            // Only this funcionario is reported, and only for day 2, the day with no exit.
            assertEquals(1, lista.size());
            assertEquals(nome, lista.get(0).getNmFuncionario());
            assertEquals(Arrays.asList(2), lista.get(0).getListaDias());
        }
    }

    /** Jornada do funcionario a partir da data, com o expediente em todos os dias da semana (0 = folga). */
    @Test
    @SuppressWarnings("unchecked")
    public void verificacaoMensalComSoJornadaEspecialUsaATolerancia() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String mes = new SimpleDateFormat("yyyy-MM-").format(c.getTime()), nome = "V7" + System.nanoTime();
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int emp = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Especial')");
            int cd = BancoTeste.executa(conn, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('" + nome + "', '1', " + emp + ")");
            int exp = BancoTeste.executa(conn, "INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES ('" + nome + "')");
            // sem jornada normal, so uma jornada especial no dia 05, cumprida dentro dos 10 minutos
            BancoTeste.executa(conn, "INSERT INTO PERIODO (EXPEDIENTE_CD_EXPEDIENTE, NR_PERIODO, HR_ENTRADA, HR_SAIDA) VALUES (" + exp + ", 1, '08:00', '12:00')",
                    "INSERT INTO JORNADA_ESPECIAL (FUNCIONARIO_CD_FUNCIONARIO, EXPEDIENTE_CD_EXPEDIENTE, DT_JORNADA) VALUES (" + cd + ", " + exp + ", '" + mes + "05')",
                    "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO) VALUES (" + cd + ", '" + mes + "05', '08:02', 'E'), ("
                    + cd + ", '" + mes + "05', '11:55', 'S')");
            ArrayList<RetornoVerificaMarcacoes> lista = (ArrayList<RetornoVerificaMarcacoes>) DoCast.castBytesToObject(
                    ws.verificaMarcacoesMensal(Calendar.getInstance().get(Calendar.MONTH) - 1, emp));
            // An empty list means day 05's marks, 2 minutes late and 5 minutes early, were
            // accepted, and no day was reported for this employer.
            assertEquals(0, lista.size());
        }
    }

    /**
     * Writes the same expediente code into all seven weekday columns and fixes TOL_DIARIA at 10,
     * the tolerance the monthly tests rely on.
     */
    private static String jornada(int cd, String data, int exp) {
        return "INSERT INTO JORNADA (FUNCIONARIO_CD_FUNCIONARIO, DT_JORNADA, DOM, SEG, TER, QUA, QUI, SEX, SAB, TOL_DIARIA) VALUES ("
                + cd + ", '" + data + "', " + exp + ", " + exp + ", " + exp + ", " + exp + ", " + exp + ", " + exp + ", " + exp + ", 10)";
    }
}
