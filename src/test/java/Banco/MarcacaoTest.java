package Banco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.ServidorTeste;

import Modelo.Marcacao;

import java.sql.Connection;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

public class MarcacaoTest {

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

    private static String lista(ArrayList<Marcacao> marcacoes) {
        StringBuilder sb = new StringBuilder();
        for (Marcacao m : marcacoes) {
            sb.append(m.getHrMarcacao()).append(m.getTpMarcacao()).append(m.getFlMarcacao()).append(";");
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Marcacao> frequencia(int cd, Date dia) throws Exception {
        return (ArrayList<Marcacao>) DoCast.castBytesToObject(ws.buscaMarcacoesRelatorioFrequencia(cd, dia, dia));
    }

    @Test
    public void marcacoesDoClienteEPorPisListadasEmOrdemECorrigidas() throws Exception {
        String serial = "M6" + System.nanoTime(), pis = String.valueOf(System.nanoTime() % 100000000000L);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int cd = funcionario(conn, serial, pis);
            Date dia = F.parse("2026-03-02 00:00");
            Marcacao m = new Marcacao();
            m.setDtMarcacao(dia);
            m.setHrMarcacao(Time.valueOf("12:00:00"));
            m.setTpMarcacao("S");
            m.setDsMotivo("esqueceu");
            ws.insereMarcacao(DoCast.castObjectToBytes(m), cd);
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-02 08:00"), "7", serial));
            ArrayList<Marcacao> lista = frequencia(cd, dia);
            assertEquals("08:00:00EO;12:00:00SI;", lista(lista));

            Marcacao rep = lista.get(0);
            rep.setDsMotivo("duplicada");
            ws.desconsiderarMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("12:00:00SI;", lista(frequencia(cd, dia)));
            ws.considerarMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("08:00:00EO;12:00:00SI;", lista(frequencia(cd, dia)));

            ws.inverterMarcacao(DoCast.castObjectToBytes(rep));
            assertEquals("08:00:00SO;12:00:00SI;", lista(frequencia(cd, dia)));
        }
    }

    @Test
    public void nsrRepetidoDoMesmoRepGravadoUmaVez() throws Exception {
        String serial = "N6" + System.nanoTime(), pis = String.valueOf(System.nanoTime() % 100000000000L);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            int cd = funcionario(conn, serial, pis);
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 08:00"), "1", serial));
            assertFalse(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 09:00"), "1", serial));
            assertTrue(ws.insereMarcacaoPis(pis, F.parse("2026-03-03 12:00"), "2", serial));
            assertEquals("08:00:00EO;12:00:00SO;", lista(frequencia(cd, F.parse("2026-03-03 00:00"))));
        }
    }
}
