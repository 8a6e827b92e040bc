/*
 * Runs simulated REP clocks against the test server and checks the SOAP operations on them. The
 * operations are sessions, adding and removing a funcionario on the clock, setting its date from
 * the client or from NTP, and downloading punches by month, in full or on a schedule in a newly
 * created schema. Each test calls conecta first, which registers a new REP and funcionario and
 * starts a RelogioSimulado; desliga stops it after the test.
 */
package Banco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Comunicacao.SGPExeption;

import Interface.Principal;
import Interface.ServidorTeste;

import Modelo.Coletor;

import device.pontoall.PontoAll;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.NtpSimulado;
import stubs.RelogioSimulado;

import webService.ConexaoWS;
import webService.DoCast;

/** REP conectado (relogio simulado) pelo servico SOAP: sessao, cadastro no relogio, data/hora, baixa de marcacoes. */
public class RepOnlineTest {

    private final SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // no fuso do servidor (GMT-03:00), posto ao subir
    private static Principal principal;
    private static ConexaoWS ws;
    /**
     * Empregador shared by every test, created once in sgp.
     */
    private static int cdEmpresa;
    private RelogioSimulado relogio;
    private String serial;
    private String pis;
    private int cdFuncionario;
    /**
     * Schema used by conecta, coletor and marcacoes. JUnit builds a new instance for each test, so
     * a test that changes it does not affect the others.
     */
    private String schema = "sgp";

    @BeforeClass
    public static void sobe() throws Exception {
        principal = ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
        try (Connection conn = BancoTeste.conecta("sgp")) {
            cdEmpresa = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Empresa REP online')");
        }
    }

    @After
    public void desliga() {
        relogio.stop();
    }

    @Test
    public void sessaoAbertaEFechadaEOperacaoRecusadaDepois() throws Exception {
        // PontoAll with marca 2; the model reported for its session is IDWD2200.
        conecta("PontoAll", "2");
        String sessao = ws.conectarRepRede(serial);
        assertEquals("IDWD2200", ws.getBioModel(sessao));
        ws.desconectaRepRede(sessao);
        // After disconnecting, the old session must be rejected with SGPExeption, and so must a
        // serial that no clock has connected with.
        recusa(() -> ws.setDataHoraRep(sessao, serial, new Date()));
        recusa(() -> ws.conectarRepRede("REP-FORA-DA-REDE"));
    }

    @Test
    public void funcionarioCadastradoERemovidoDoRelogio() throws Exception {
        conecta("PontoAllG3", "18");
        String sessao = ws.conectarRepRede(serial);
        // Registers the funcionario both on the clock and as a FUNCIONARIO_COLETOR row, checked
        // next.
        ws.cadFuncionario(sessao, serial, cdFuncionario, pis, "Maria REP");
        assertEquals("Maria REP", relogio.getFuncionario(pis).getNome());
        String permissao = "SELECT COUNT(*) FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = " + cdFuncionario;
        try (Connection conn = BancoTeste.conecta("sgp")) {
            assertEquals("1;", BancoTeste.texto(conn, permissao));
            ws.remFuncionario(sessao, serial, cdFuncionario, pis);
            assertNull(relogio.getFuncionario(pis));
            assertEquals("0;", BancoTeste.texto(conn, permissao));
        }
        // A second removal of the same PIS is refused.
        recusa(() -> ws.remFuncionario(sessao, serial, cdFuncionario, pis));
    }

    @Test
    public void dataDoRelogioDefinidaPeloClienteEPeloRelogioAtomico() throws Exception {
        conecta("PontoAll", "2");
        PontoAll rep = (PontoAll) principal.getRemoteDevice(serial);
        String sessao = ws.conectarRepRede(serial);
        ws.setDataHoraRep(sessao, serial, data.parse("2020-01-01 10:00"));
        assertEquals(data.parse("2020-01-01 10:00").getTime(), rep.getData().getTime(), 5000);
        // Local NTP stub on port 123; conecta set the REP's atomic clock IP to 127.0.0.1. It is
        // closed in finally so the port is freed even if the sync fails.
        NtpSimulado ntp = new NtpSimulado(123);
        try {
            ws.setDataHoraRelogioAtomico(sessao, serial);
        } finally {
            ntp.fecha();
        }
        // After the sync, the clock must be within 5 s of real time, far from the 2020 date set
        // before.
        assertEquals(System.currentTimeMillis(), rep.getData().getTime(), 5000);
    }

    @Test
    public void baixaPontoAllGuardaUmaVezAsMarcacoesDoMes() throws Exception {
        conecta("PontoAll", "2");
        String sessao = ws.conectarRepRede(serial);
        // Runs twice for March 2026; the result must hold the two March punches once each and not
        // the April one.
        ws.baixarMarcacoesPontoAll(sessao, serial, cdEmpresa, 3, 2026);
        ws.baixarMarcacoesPontoAll(sessao, serial, cdEmpresa, 3, 2026);
        assertEquals("2026-03-02,08:00:00,E,1;2026-03-02,12:00:00,S,2;", marcacoes());
    }

    @Test
    public void baixaG3GuardaUmaVezTodasAsMarcacoes() throws Exception {
        conecta("PontoAllG3", "18");
        String sessao = ws.conectarRepRede(serial);
        // Called with true and then false; all three punches of this funcionario, April included,
        // appear once.
        assertTrue(ws.baixarMarcacoesG3(sessao, serial, cdEmpresa, true));
        assertTrue(ws.baixarMarcacoesG3(sessao, serial, cdEmpresa, false));
        assertEquals("2026-03-02,08:00:00,E,1;2026-03-02,12:00:00,S,2;2026-04-01,08:00:00,E,4;", marcacoes());
    }

    @Test
    public void baixaAutomaticaAgendadaNumSchemaQueNaoESgpGuardaAsMarcacoesEAsDatas() throws Exception {
        // Set before conecta, so the REP and funcionario are created in this schema.
        schema = "rep_teste";
        try (Connection base = BancoTeste.conecta("basesclientes")) {
            // Recreates the database from scratch, then loads /sql/sgp.sql split into statements
            // at each ';' followed by optional whitespace and a newline or the end of the text.
            BancoTeste.executa(base, "DELETE FROM BASE WHERE DSSCHEMA = '" + schema + "'", "DROP DATABASE IF EXISTS " + schema, "CREATE DATABASE " + schema);
            try (Connection c = BancoTeste.conecta(schema); InputStream sql = getClass().getResourceAsStream("/sql/sgp.sql")) {
                BancoTeste.executa(c, new Scanner(sql, "UTF-8").useDelimiter("\\A").next().split(";\\s*(\\n|$)"));
            }
            BancoTeste.executa(base, "INSERT INTO BASE (DSSCHEMA, ATIVO) VALUES ('" + schema + "', 1)");
        }
        // Registering the schema as active must make the server publish it within the limit of 30
        // given to publicado.
        assertTrue(ServidorTeste.publicado(schema, 30));
        conecta("PontoAllG3", "18");
        Coletor rep = coletor();
        rep.setFlBaixaAut("S");
        // Scheduled time three seconds ahead on a whole second: e.g. now 10:15:07.800 gives
        // 10:15:10.000.
        rep.setHrBaixaAut(new Time((System.currentTimeMillis() / 1000 + 3) * 1000));
        ServidorTeste.cliente(schema).atualizaConfColetor(DoCast.castObjectToBytes(rep), true);
        try (Connection conn = BancoTeste.conecta(schema)) {
            // True once both the last attempt date and the last download date are today, which
            // shows the scheduled download ran.
            String sql = "SELECT DT_ULT_TENTATIVA = CURDATE() AND DT_ULT_BAIXA = CURDATE() FROM COLETOR WHERE DS_SERIAL = '" + serial + "'";
            assertTrue(ColetorTest.espera(() -> "1;".equals(BancoTeste.texto(conn, sql))));
        }
        assertEquals(3, marcacoes().split(";").length);
    }

    /** Cadastra o REP e um funcionario, e liga o relogio simulado com marcacoes do funcionario e de um PIS desconhecido. */
    private void conecta(String modelo, String marca) throws Exception {
        // 17-character serial: "00019" plus the time modulo 10^12, padded to 12 digits.
        serial = String.format("00019%012d", System.nanoTime() % 1000000000000L);
        pis = String.valueOf(System.nanoTime() % 100000000000L);
        try (Connection conn = BancoTeste.conecta(schema)) {
            // Keeps the funcionario's code; the coletor row carries the REP login and the atomic
            // clock IP used by the date test.
            cdFuncionario = BancoTeste.executa(conn, "INSERT INTO COLETOR (NM_COLETOR, DS_SERIAL, EMPREGADOR_CD_EMPREGADOR, DS_MARCA, TP_BIO, USU_REP_CPF, USU_REP_SENHA, IP_RELOGIO_ATOMICO) "
                    + "VALUES ('REP " + serial + "', '" + serial + "', " + cdEmpresa + ", '" + marca + "', '2', '11122233344', '1234', '127.0.0.1')",
                    "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('Maria', '" + pis + "', " + cdEmpresa + ")");
        }
        // Four punches: two on 2026-03-02, one for a PIS unknown to the database, and one on
        // 2026-04-01.
        relogio = new RelogioSimulado(modelo, serial);
        relogio.addMarcacao(pis, data.parse("2026-03-02 08:00"));
        relogio.addMarcacao(pis, data.parse("2026-03-02 12:00"));
        relogio.addMarcacao("99999999999", data.parse("2026-03-02 12:05"));
        relogio.addMarcacao(pis, data.parse("2026-04-01 08:00"));
        // Connects to the server's equipment port, then waits until Principal lists the device
        // under this serial.
        assertTrue(relogio.start("127.0.0.1", ServidorTeste.informacoes().getPortaEquipamento()));
        assertTrue(ColetorTest.espera(() -> principal.getRemoteDevice(serial) != null));
    }

    private Coletor coletor() throws Exception {
        Coletor rep = (Coletor) DoCast.castBytesToObject(ServidorTeste.cliente(schema).buscaColetor(serial));
        assertNotNull(rep);
        return rep;
    }

    private String marcacoes() throws Exception {
        try (Connection conn = BancoTeste.conecta(schema)) {
            return BancoTeste.texto(conn, "SELECT DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, DS_NSR_MARCACAO FROM MARCACAO WHERE DS_SERIAL_COLETOR = '"
                    + serial + "' AND FUNCIONARIO_CD_FUNCIONARIO = " + cdFuncionario + " ORDER BY CD_MARCACAO");
        }
    }

    private interface Chamada {
        void executa() throws Exception;
    }

    /**
     * Passes only if the call throws SGPExeption; no exception fails the test, and any other
     * exception propagates.
     */
    private static void recusa(Chamada chamada) throws Exception {
        try {
            chamada.executa();
            fail("operacao aceita");
        } catch (SGPExeption esperada) {
        }
    }
}
