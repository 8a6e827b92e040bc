/*
 * Checks that ConexaoEquip, pointed at the test database port, stores PIS punches from a REP as
 * alternating entry and exit marks. It also checks that a repeated NSR from the same serial and a
 * PIS with no funcionario are not stored. The data it uses is its own empregador, coletor and
 * funcionario, with a serial made unique by the current time.
 */
package Banco;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import org.junit.Test;

public class ConexaoEquipTest {

    @Test
    public void marcacaoPorPisAlternaEntradaSaidaSemRepetirNsr() throws Exception {
        ConexaoEquip equip = new ConexaoEquip("127.0.0.1", BancoTeste.porta());
        String serial = "EQ" + System.currentTimeMillis();
        try (Connection conn = equip.factoryConnection()) {
            int emp = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Equip')");
            int func = BancoTeste.executa(conn,
                    "INSERT INTO COLETOR (NM_COLETOR, DS_SERIAL, EMPREGADOR_CD_EMPREGADOR) VALUES ('R', '" + serial + "', " + emp + ")",
                    "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('F', '12345678901', " + emp + ")");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            equip.insereMarcacaoPis(conn, "12345678901", f.parse("2026-03-02 08:00"), "1", serial);
            equip.insereMarcacaoPis(conn, "12345678901", f.parse("2026-03-02 12:00"), "2", serial);
            // Same NSR "2" and same serial as the previous call, so the assertions below expect
            // this punch not to be stored.
            equip.insereMarcacaoPis(conn, "12345678901", f.parse("2026-03-02 13:00"), "2", serial);
            // No funcionario has this PIS; the count of 2 below, taken over the whole serial,
            // shows nothing was stored for it.
            equip.insereMarcacaoPis(conn, "99999999999", f.parse("2026-03-02 13:00"), "3", serial);

            // Rows come back as comma-separated columns, each row ended by ";": the first punch is
            // E and the second S, both with flag O.
            assertEquals("08:00:00,E,1,O;12:00:00,S,2,O;", BancoTeste.texto(conn,
                    "SELECT HR_MARCACAO, TP_MARCACAO, DS_NSR_MARCACAO, FL_MARCACAO FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = "
                    + func + " ORDER BY HR_MARCACAO"));
            assertEquals("2;", BancoTeste.texto(conn, "SELECT COUNT(*) FROM MARCACAO WHERE DS_SERIAL_COLETOR = '" + serial + "'"));
        }
    }
}
