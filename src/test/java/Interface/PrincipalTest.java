/*
 * Checks the server started by ServidorTeste: the sgp web service answers, and a base activated in
 * basesclientes at runtime gets published. It also checks that a connected clock appears among
 * Principal's devices and that a closed database connection is replaced by a new one.
 */
package Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import Banco.BancoTeste;
import Banco.Conexao;

import Modelo.Informacoes52;

import java.io.InputStream;
import java.sql.Connection;
import java.util.Date;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RelogioSimulado;

import webService.ConexaoWS;
import webService.DoCast;

public class PrincipalTest {

    private static Principal principal;
    private static ConexaoWS ws;

    @BeforeClass
    public static void sobe() throws Exception {
        principal = ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
    }

    @Test
    public void servicoPublicadoResponde() throws Exception {
        assertEquals("web service OK!", ws.testeProgramaAdministrador());
        // The server date must be within 5 s of the local clock.
        assertTrue(Math.abs(ws.buscaDataAtual().getTime() - System.currentTimeMillis()) < 5000);
        Informacoes52 inf = (Informacoes52) DoCast.castBytesToObject(ws.buscaInformacoes());
        assertEquals(ServidorTeste.informacoes().getPortaRmi(), inf.getPortaRmi());
        assertEquals(Principal.SERVER_VERSION, inf.getVersaoProgServidor());
    }

    @Test
    public void baseAtivadaDuranteAExecucaoEPublicada() throws Exception {
        String schema = "base_teste";
        try (Connection conn = BancoTeste.conecta("basesclientes")) {
            BancoTeste.executa(conn, "DELETE FROM BASE WHERE DSSCHEMA = '" + schema + "'", "DROP DATABASE IF EXISTS " + schema, "CREATE DATABASE " + schema);
            try (Connection nova = BancoTeste.conecta(schema); InputStream sql = getClass().getResourceAsStream("/sql/sgp.sql")) {
                BancoTeste.executa(nova, new Scanner(sql, "UTF-8").useDelimiter("\\A").next().split(";\\s*(\\n|$)"));
            }
            // Inserted as inactive and then activated, so the base turns active while the server
            // is running.
            BancoTeste.executa(conn, "INSERT INTO BASE (DSSCHEMA, ATIVO) VALUES ('" + schema + "', 0)",
                    "UPDATE BASE SET ATIVO = 1 WHERE DSSCHEMA = '" + schema + "'");
            try {
                assertTrue(ServidorTeste.publicado(schema, 30));
                assertEquals("web service OK!", ServidorTeste.cliente(schema).testeProgramaAdministrador());
            } finally {
                // The BASE row is deleted even when the checks fail; the database itself is kept.
                BancoTeste.executa(conn, "DELETE FROM BASE WHERE DSSCHEMA = '" + schema + "'");
            }
        }
    }

    @Test
    public void relogioConectadoFicaNosDispositivos() throws Exception {
        RelogioSimulado relogio = new RelogioSimulado("PontoAllG3", "00015004640000042");
        assertTrue(relogio.start("127.0.0.1", ServidorTeste.informacoes().getPortaEquipamento()));
        try {
            // Polls every 100 ms, up to 100 times (about 10 s), for the serial to appear.
            for (int i = 0; i < 100 && !principal.getRemoteDevices().containsKey("00015004640000042"); i++) {
                Thread.sleep(100);
            }
            assertTrue(principal.getRemoteDevices().containsKey("00015004640000042"));
        } finally {
            relogio.stop();
        }
    }

    @Test
    public void conexaoFechadaEReaberta() throws Exception {
        Conexao antiga = principal.getConexaoMap().get("sgp");
        ws.fechaConexao();
        Date data = null;
        // Up to 30 tries, one second apart; calls that throw while the connection is down are
        // ignored.
        for (int i = 0; i < 30 && data == null; i++) {
            Thread.sleep(1000);
            try {
                data = ws.buscaDataAtual();
            } catch (Exception e) {
                // ainda sem conexao
            }
        }
        assertTrue(data != null);
        // A different Conexao object in the map shows the connection was reopened, not reused.
        assertNotSame(antiga, principal.getConexaoMap().get("sgp"));
    }
}
