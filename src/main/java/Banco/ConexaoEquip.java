/*
 * JDBC access to the sgp schema for time-clock collectors (COLETOR). It lists collectors due for
 * automatic download and records the dates of attempts, successful downloads and the last
 * connection. It stores punches (MARCACAO) looked up by PIS, alternating between entry and exit,
 * and skips any punch already stored for the same collector serial and NSR. It also reads
 * daylight-saving settings, reads and deletes queued outgoing commands, and loads a collector's
 * full configuration. Most methods open and close their own connection through factoryConnection,
 * while the two punch-insert methods use a connection supplied by the caller and leave it open.
 */
package Banco;

import Modelo.Coletor;
import Modelo.DadoComandoCxSaidas;
import Modelo.InfoHV;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConexaoEquip {

    /**
     * Host and port are pasted unchanged into the JDBC URL on every factoryConnection call.
     */
    private String ipBanco;
    private String porta;

    public ConexaoEquip(String ipBanco, String porta) {
        this.ipBanco = ipBanco;
        this.porta = porta;
    }

    public Connection factoryConnection() throws SQLException {
        Connection con = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            con = DriverManager.getConnection("jdbc:mysql://" + ipBanco + ":" + porta + "/sgp", "root", "DB_PASSWORD");
            // With auto-commit on, each insert or update commits by itself, so the multi-statement
            // punch methods do not run as one transaction.
            con.setAutoCommit(true);
            return con;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new SQLException();
        }
    }

    /**
     * Only collectors flagged for automatic download that have not been tried today
     * (DT_ULT_TENTATIVA before the server's current date, or null) are returned. Once
     * atualizaDataTentativaBaixaAutomatica sets that date to today, the collector drops out of
     * this list until the next day.
     */
    public List<Coletor> getColetores() throws SQLException {
        Connection conn = factoryConnection();
        List listaColetores = new ArrayList();
        ResultSet rs = null;
        Statement st = conn.createStatement();

        rs = st.executeQuery("SELECT CD_COLETOR, DS_SERIAL, hr_baixa_aut , HR_BAIXA_AUT, FL_BAIXA_AUT FROM COLETOR WHERE FL_BAIXA_AUT = 'S' AND (DT_ULT_TENTATIVA < CURDATE() or DT_ULT_TENTATIVA is null)");
        while (rs.next()) {
            Coletor coletor = new Coletor();
            coletor.setCdColetor(rs.getInt("CD_COLETOR"));
            coletor.setDsSerialRep(rs.getString("DS_SERIAL"));
            coletor.setHrBaixaAut(rs.getTime("HR_BAIXA_AUT"));
            coletor.setFlBaixaAut(rs.getString("FL_BAIXA_AUT"));
            listaColetores.add(coletor);
        }
        rs.close();
        st.close();
        conn.close();
        return listaColetores;

    }

    /**
     * Reads the JVM clock, not the database clock; the java.sql.Time still carries the full
     * millisecond value.
     */
    public Time getTime() {
        return new Time(System.currentTimeMillis());
    }

    /**
     * Resolves the employer from the collector serial, then the employee by PIS within that
     * employer. Nothing is written when no employee matches. The caller owns conn, which is never
     * closed here.
     */
    public void insereMarcacaoPis(Connection conn, String dsPis, Date dtMarcacao, String dsNSR, String dsSerialRep) throws SQLException {

        ResultSet rs2 = null;
        PreparedStatement st2 = null;

        int cdFuncionario = 0;
        int cdEmpregador = 0;
        String tpUltMarc = "";

        // If the serial is unknown, cdEmpregador stays 0 and the employee query below runs with
        // employer 0.
        PreparedStatement st = conn.prepareStatement("SELECT EMPREGADOR_CD_EMPREGADOR FROM COLETOR WHERE DS_SERIAL = ?");
        st.setString(1, dsSerialRep);
        ResultSet rs = st.executeQuery();
        if (rs.next()) {
            cdEmpregador = rs.getInt("EMPREGADOR_CD_EMPREGADOR");
        }
        rs.close();
        st.close();

        st = conn.prepareStatement("SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = " + cdEmpregador);
        st.setString(1, dsPis);
        rs = st.executeQuery();
        if (rs.next()) {
            cdFuncionario = rs.getInt("CD_FUNCIONARIO");
        }
        rs.close();
        st.close();

        // A CD_FUNCIONARIO of 0 counts as not found, so the whole insert path is skipped.
        if (cdFuncionario != 0) {
            /*
             * pis existe na base de funcionarios
             */
            st2 = conn.prepareStatement("SELECT CD_MARCACAO FROM MARCACAO "
                    + "WHERE DS_SERIAL_COLETOR = ? AND DS_NSR_MARCACAO = ? ");
            st2.setString(1, dsSerialRep);
            st2.setString(2, dsNSR);
            rs2 = st2.executeQuery();
            // The pair of collector serial and NSR acts as the duplicate key, so a punch that is
            // sent again is ignored without any error.
            if (!rs2.next()) { // se o banco acusar sucesso, eh pq a marcacao jah existe
				// seleciona o tipo da ultima marcacao

                // Realiza a busca pela ultima marcacao, desde que a flag dela nao
                // seja "D" - marcacao deletada
                st = conn.prepareStatement("SELECT TP_MARCACAO FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = "
                        + cdFuncionario + " AND FL_MARCACAO != 'D' "
                        + "ORDER BY DT_MARCACAO DESC,"
                        + "HR_MARCACAO DESC,CD_MARCACAO DESC "
                        + "LIMIT 0,1");
                // Ordering by date, then time, then CD_MARCACAO picks the latest non-deleted
                // punch; CD_MARCACAO breaks ties between punches in the same second.
                rs = st.executeQuery();
                if (rs.next()) {
                    tpUltMarc = rs.getString("TP_MARCACAO");

                    // Only a stored E (any case) flips to S. An S or any other stored value gives
                    // E, so the types alternate E, S, E, S for one employee.
                    if (tpUltMarc.equalsIgnoreCase("E")) {

                        // a ultima marcacao foi uma entrada, esta sera uma saida
                        tpUltMarc = "S";
                    } else {
                        // a ultima marcacao foi uma saida, esta sera uma entrada
                        tpUltMarc = "E";
                    }
                } else {

                    // nao achou marcacoes, entao eh a primeira marcacao
                    // do funcionario, logo o tipo eh entrada
                    tpUltMarc = "E";
                }
                rs.close();
                st.close();

                /*
                 * GRAVAR MARCACAO
                 */
                st = conn.prepareStatement("INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO,DT_MARCACAO,HR_MARCACAO,TP_MARCACAO,DS_SERIAL_COLETOR,FL_MARCACAO,DS_NSR_MARCACAO) VALUES ("
                        + cdFuncionario + ",'"
                        + new SimpleDateFormat("yyyy-MM-dd").format(dtMarcacao)
                        + "','"
                        + new SimpleDateFormat("HH:mm:ss").format(dtMarcacao)
                        + "','"
                        + tpUltMarc + "',"
                        + "?,'O',"
                        + "?)");
                // Only serial and NSR are bound here. Employee id, date, time and type are already
                // in the SQL text, with date and time formatted in the JVM default time zone and
                // FL_MARCACAO fixed to O.
                st.setString(1, dsSerialRep);
                st.setString(2, dsNSR);
                st.execute();

                st.close();
            }
            rs2.close();
            st2.close();
        }
    }

    /**
     * Same result as insereMarcacaoPis, but the caller supplies the employer, and the duplicate
     * check on serial and NSR runs before any employee lookup. The caller owns conn, which stays
     * open.
     */
    public void insereMarcacaoPis2(Connection conn, String dsPis, Integer cdEmpregador, Date dtMarcacao, String dsNSR, String dsSerialRep) throws SQLException {
        ResultSet rs = null;
        PreparedStatement st = null;

        ResultSet rs2 = null;
        PreparedStatement st2 = null;

        int cdFuncionario = 0;
        String tpUltMarc = "";

        st2 = conn.prepareStatement("SELECT CD_MARCACAO FROM MARCACAO "
                + "WHERE DS_SERIAL_COLETOR = ? AND DS_NSR_MARCACAO = ? ");
        st2.setString(1, dsSerialRep);
        st2.setString(2, dsNSR);
        rs2 = st2.executeQuery();
        // Existing punches are detected before the employee is resolved, so a repeated NSR costs a
        // single query.
        if (!rs2.next()) { // se o banco acusar sucesso, eh pq a marcacao jah existe
            // seleciona o tipo da ultima marcacao
            // Realiza a busca pela ultima marcacao, desde que a flag dela nao
            // seja "D" - marcacao deletada
            st = conn.prepareStatement("SELECT (SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = " + cdEmpregador + ") as cdFuncionario, TP_MARCACAO FROM MARCACAO WHERE "
                    + "FUNCIONARIO_CD_FUNCIONARIO = (SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = " + cdEmpregador + ") "
                    + "AND FL_MARCACAO != 'D' "
                    + "ORDER BY DT_MARCACAO DESC,"
                    + "HR_MARCACAO DESC,CD_MARCACAO DESC "
                    + "LIMIT 0,1");
            // Both placeholders are the employee subqueries, so the same PIS is bound twice. If
            // cdEmpregador is null, it is pasted as null, the subquery comparison matches nothing,
            // and no employee is found.
            st.setString(1, dsPis);
            st.setString(2, dsPis);
            rs = st.executeQuery();
            // A row exists only when the employee already has a non-deleted punch, and that row
            // gives both the employee id and the last type.
            if (rs.next()) {
                tpUltMarc = rs.getString("TP_MARCACAO");
                cdFuncionario = rs.getInt("cdFuncionario");

                if (tpUltMarc.equalsIgnoreCase("E")) {

                    // a ultima marcacao foi uma entrada, esta sera uma saida
                    tpUltMarc = "S";
                } else {
                    // a ultima marcacao foi uma saida, esta sera uma entrada
                    tpUltMarc = "E";
                }
            } else {

                // nao achou marcacoes, entao eh a primeira marcacao
                // do funcionario, logo o tipo eh entrada
                tpUltMarc = "E";

                // With no prior punch, the combined query returns nothing, so the employee id is
                // fetched again directly; if this also finds nobody, cdFuncionario stays 0 and the
                // insert below is skipped.
                st = conn.prepareStatement("SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = " + cdEmpregador);
                st.setString(1, dsPis);
                rs = st.executeQuery();
                if (rs.next()) {
                    cdFuncionario = rs.getInt("CD_FUNCIONARIO");
                }

            }
            // This closes whichever statement ran last, the fallback lookup or the combined query.
            // The first statement is closed only when the fallback was not used.
            rs.close();
            st.close();

            /*
             * GRAVAR MARCACAO
             */
            if (cdFuncionario != 0) {
            // Same insert as in insereMarcacaoPis: the first punch for an employee is E, and later
            // punches alternate from the last stored type.
            st = conn.prepareStatement("INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO,DT_MARCACAO,HR_MARCACAO,TP_MARCACAO,DS_SERIAL_COLETOR,FL_MARCACAO,DS_NSR_MARCACAO) VALUES ("
                    + cdFuncionario + ",'"
                    + new SimpleDateFormat("yyyy-MM-dd").format(dtMarcacao)
                    + "','"
                    + new SimpleDateFormat("HH:mm:ss").format(dtMarcacao)
                    + "','"
                    + tpUltMarc + "',"
                    + "?,'O',"
                    + "?)");
            st.setString(1, dsSerialRep);
            st.setString(2, dsNSR);
            st.execute();

            st.close();
            }
        }
        // Unlike insereMarcacaoPis, the duplicate-check result set and statement are closed on
        // every path here.
        rs2.close();
        st2.close();

    }

    /**
     * Stamps the attempt with the database server's current date. This is the column that
     * getColetores filters on, so calling this removes the collector from that list for the rest
     * of the day.
     */
    public void atualizaDataTentativaBaixaAutomatica(Integer codEquip) throws SQLException {
        Connection con = factoryConnection();
        PreparedStatement stm = con.prepareStatement("UPDATE COLETOR SET DT_ULT_TENTATIVA = CURDATE() WHERE CD_COLETOR = ?");
        stm.setInt(1, codEquip);
        stm.execute();
        con.close();
    }

    /**
     * The success date is kept in a separate column from the attempt date, so the two can differ
     * when a download is tried but fails.
     */
    public void atualizaDataBaixaAutomaticaSucesso(Integer codEquip) throws SQLException {
        Connection con = factoryConnection();
        PreparedStatement stm = con.prepareStatement("UPDATE COLETOR SET DT_ULT_BAIXA = CURDATE() WHERE CD_COLETOR = ?");
        stm.setInt(1, codEquip);
        stm.execute();
        con.close();
    }

    /**
     * Sets the IP and DT_ULT_CONEXAO (server date and time from NOW()) for the collector with that
     * serial. An unknown serial updates zero rows and raises no error.
     */
    public void atualizaIpAdpatador(String dsSerial, String ip) throws SQLException {
        Connection con = factoryConnection();
        PreparedStatement stm = con.prepareStatement("UPDATE COLETOR SET IP_COLETOR = ?, DT_ULT_CONEXAO = NOW() WHERE DS_SERIAL = ?");
        stm.setString(1, ip);
        stm.setString(2, dsSerial);
        stm.execute();
        con.close();
    }

    /**
     * The database formats both daylight-saving dates as dd/MM/yyyy strings. If no row matches, an
     * InfoHV with its default field values is returned; if several rows match, the last one read
     * wins.
     */
    public InfoHV buscaInfoHorarioVerao(Integer codEquip) throws SQLException {
        Connection con = factoryConnection();
        InfoHV info = new InfoHV();

        Statement st = con.createStatement();
        // codEquip is pasted into the SQL; a null becomes CD_COLETOR = null, which matches no row.
        ResultSet rs = st.executeQuery("SELECT ST_ATUALIZA_RELOGIO, ST_HV, DATE_FORMAT(DT_INI_HV, '%d/%m/%Y') AS data_ini, DATE_FORMAT(DT_FIM_HV, '%d/%m/%Y') AS data_fim FROM COLETOR WHERE CD_COLETOR = " + codEquip);
        while (rs.next()) {
            info.setStAtivado(rs.getString("ST_HV"));
            info.setDtInicial(rs.getString("data_ini"));
            info.setDtFinal(rs.getString("data_fim"));
            info.setStAjustaAuto(rs.getString("ST_ATUALIZA_RELOGIO"));
        }
        rs.close();
        st.close();
        con.close();
        return info;
    }

    /**
     * Returns a raw ArrayList of DadoComandoCxSaidas for one collector, oldest DT_SAIDA first with
     * CD_SAIDA breaking ties, so commands come out in queue order. An empty list means nothing is
     * pending.
     */
    public ArrayList buscaMsgCaixaSaidaRep(Integer codEquip) throws SQLException {
        Connection con = factoryConnection();
        ArrayList retorno = new ArrayList();
        ResultSet rs = null;
        Statement st = null;

        DadoComandoCxSaidas saida = new DadoComandoCxSaidas();

        st = con.createStatement();
        rs = st.executeQuery("SELECT CD_SAIDA,DT_SAIDA,TP_SAIDA,OP_SAIDA,DS_SAIDA,COLETOR_CD_COLETOR,TP_BIO FROM SAIDA WHERE COLETOR_CD_COLETOR = " + codEquip + " ORDER BY DT_SAIDA asc, CD_SAIDA asc");
        while (rs.next()) {
            saida = new DadoComandoCxSaidas();
            saida.setCdSaida(rs.getInt("CD_SAIDA"));
            saida.setDsSaida(rs.getString("DS_SAIDA"));
            saida.setDtSaida(rs.getTimestamp("DT_SAIDA"));
            saida.setTpSaida(rs.getString("TP_SAIDA"));
            saida.setOpSaida(rs.getString("OP_SAIDA"));
            saida.setTpBio(rs.getString("TP_BIO"));

            retorno.add(saida);
        }
        rs.close();
        st.close();
        con.close();
        return retorno;
    }

    /**
     * Removes one queued command by its CD_SAIDA, so later calls to buscaMsgCaixaSaidaRep no
     * longer return it. An id that does not exist deletes nothing.
     */
    public void limpaCaixaSaida(int cdMsg) throws SQLException {
        Connection con = factoryConnection();
        Statement st = con.createStatement();
        st.execute("DELETE FROM SAIDA WHERE CD_SAIDA=" + cdMsg);
        st.close();
        con.close();
    }

    /**
     * Returns null when no collector has that serial; otherwise it maps only the first matching
     * row. Columns are read by label from SELECT *, so each named column must exist in COLETOR or
     * getString and getInt throw.
     */
    public Coletor getColetor(String serialRep) throws SQLException {
        Coletor coletor = null;
        Connection con = factoryConnection();
        PreparedStatement st = con.prepareStatement("SELECT * FROM COLETOR WHERE DS_SERIAL = ?");
        st.setString(1, serialRep);
        ResultSet rs = st.executeQuery();
        if (rs.next()) {
            coletor = new Coletor();
            coletor.setCdColetor(rs.getInt("CD_COLETOR"));
            coletor.setCdEmpresa(rs.getInt("EMPREGADOR_CD_EMPREGADOR"));
            coletor.setDsLicenca(rs.getString("DS_LICENCA"));
            coletor.setDsSerialRep(rs.getString("DS_SERIAL"));
            coletor.setNmColetor(rs.getString("NM_COLETOR"));
            coletor.setStAtualizaRelogio(rs.getString("ST_ATUALIZA_RELOGIO"));
            coletor.setDsFuso(rs.getString("DS_FUSO"));
            coletor.setHorarioVerao(rs.getString("ST_HV"));
            coletor.setIpRelogioAtomico(rs.getString("IP_RELOGIO_ATOMICO"));
            coletor.setPortaColetor(rs.getString("PORTA_COLETOR"));
            coletor.setMascara(rs.getString("MASCARA_COLETOR"));
            coletor.setIpServidor(rs.getString("IP_SERVIDOR"));
            coletor.setPortaServidor(rs.getString("PORTA_SERVIDOR"));
            coletor.setGateway(rs.getString("GATEWAY"));
            coletor.setDns(rs.getString("DNS"));
            coletor.setDsMarca(rs.getString("DS_MARCA"));
            coletor.setDsEndServico(rs.getString("DS_END_SERVICO"));

        }
        rs.close();
        st.close();
        con.close();
        return coletor;

    }
}
