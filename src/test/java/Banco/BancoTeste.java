/*
 * Test helpers for the local database. They build a JDBC connection from the port setting, run
 * update statements returning the last generated key, and dump query results as text.
 */
package Banco;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Acesso dos testes ao MariaDB local (porta em SGP_DB_PORT, 3306 por omissao), schema sgp. */
public class BancoTeste {

    public static String porta() {
        String porta = System.getenv("SGP_DB_PORT");
        return porta == null ? "3306" : porta;
    }

    public static Connection conecta(String schema) throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + porta() + "/" + schema, "root", "DB_PASSWORD");
    }

    /** Executa cada comando na conexao e devolve a chave gerada pelo ultimo. */
    public static int executa(Connection conn, String... sqls) throws SQLException {
        int chave = 0;
        try (Statement st = conn.createStatement()) {
            for (String sql : sqls) {
                st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
                try (ResultSet rs = st.getGeneratedKeys()) {
                    // A statement that generates no key, such as an UPDATE, sets the result back
                    // to 0, so only the last statement decides the returned value.
                    chave = rs.next() ? rs.getInt(1) : 0;
                }
            }
        }
        return chave;
    }

    public static String texto(Connection conn, String sql) throws SQLException {
        StringBuilder sb = new StringBuilder();
        // Rows end with ";" and columns are joined by ","; a SQL NULL prints as "null", and no
        // rows give "".
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? "," : "").append(rs.getString(i));
                }
                sb.append(";");
            }
        }
        return sb.toString();
    }
}
