/*
 * Reads and writes one customer schema of a time-keeping database and drives the clock devices
 * (REPs) registered in it. Almost every SQL call goes through prepara, executa and consulta, which
 * bind parameters by position and map rows with Leitor lambdas; the shared SET-clause and
 * column-list constants must stay in step with the values arrays built for them. Device work takes
 * one of two paths. enviaCaixaSaida queues a command on each matching REP proxy. operaRep runs a
 * live command on the REP behind a SessionManager session, after checking it against principal's
 * device registry and the COLETOR row. The state shared with other code is the Principal (live
 * configuration, connected devices, Quartz scheduler, JRDI server), the static per-session
 * progress map and the static cache of compiled report layouts. Scheduled downloads exist only
 * after agendarBaixaMarcacoes has registered the Quartz jobs that call back into baixaAutomatica.
 */
package Banco;

import Comunicacao.CommandExeption;
import Comunicacao.SGPExeption;

import Conf.SgpProperties;

import Controle.FileUtils;
import Controle.SessionManager;

import Interface.HorarioDeVerao;
import Interface.Principal;

import Modelo.*;

import device.model.CadMeiosDTO;
import device.model.EmpresaRep;
import device.model.FuncionarioRep;
import device.model.MeiosRep;
import device.model.PontoRep;
import device.model.RegistrosRep;
import device.model.StatusDTO;
import device.model.UsuarioRep;
import device.pontoall.PontoAll;
import device.pontoall.PontoAllIdentificacao;
import device.pontoall.PontoAllTotais;
import device.pontoallg3.PontoAllG3;
import device.pontoallg3.PontoAllG3Digitais;
import device.pontoallg3.PontoAllG3Status;
import device.pontoallg3.Recursos;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jrdi.domain.RemoteDevice;
import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;
import jrdi.exception.JRDIException;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.matchers.GroupMatcher;

import webService.dto.ClockInRequest;
import webService.dto.ClockInResponse;

/**
 * Acesso ao banco de um schema de cliente (uma instancia por schema, criada por VerificaConexao).
 * A configuracao viva do servidor fica em principal.getInformacoes().
 */
public class Conexao {

    /**
     * Supplies the live configuration, the map of connected REP proxies by serial, the Quartz
     * scheduler and the JRDI server; configuration and device methods read these through it on
     * each call rather than caching them here.
     */
    private Principal principal;
    /**
     * The only JDBC connection used by this instance; its catalog name (getCatalog) serves as the
     * schema identifier, both for the licence lookup and as the Quartz job group.
     */
    private Connection conn;

    /**
     * The informacoes argument is not kept; configuration is read from principal.getInformacoes()
     * at each use, so a reload through carregaConf is seen by existing instances without
     * recreating them.
     */
    public Conexao(Principal principal, Connection conn, Informacoes52 informacoes) {
        this.principal = principal;
        this.conn = conn;
    }

    // Connection / infrastructure
    public Connection getConn() {
        return conn;
    }

    public void fechaConexao() {
        try {
            // After closing, every query method of this instance fails; a close error is only
            // printed and never reaches the caller.
            conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Date buscaDataAtual() throws SQLException {
        // Takes the time from the database server (SELECT NOW()) rather than the JVM, so that
        // calculations such as the monthly hour-bank closing follow the server clock; NOW() always
        // yields one row, so the unchecked rs.next() is enough.
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT NOW()");
        rs.next();
        Date data = rs.getTimestamp(1);
        rs.close();
        st.close();
        return data;
    }

    public String conectadoBancoDados() throws SQLException {
        // Returns "S" or "N" from a five-second validity check and also writes the same flag into
        // the live configuration, so the status reported elsewhere reflects the most recent call.
        String conectado = conn.isValid(5) ? "S" : "N";
        principal.getInformacoes().setConectadoBancoDados(conectado);
        return conectado;
    }

    // Server information / status / cloud licence / update
    public InformacoesCloud getInformacoesCloud() throws SGPExeption {
        try {
            // Looks up the licence row whose DSSCHEMA equals the current catalog; ATIVO = 1
            // becomes active and FL_PERMITE_AFD "S" becomes true. When no row matches, the
            // InformacoesCloud keeps its default values rather than being null, and an SQL error
            // is rewrapped as SGPExeption.
            PreparedStatement stm = conn.prepareStatement("SELECT ATIVO, DT_EXPIRACAO, FL_PERMITE_AFD, QT_EMPRESA FROM basesclientes.BASE WHERE DSSCHEMA = ?");
            stm.setString(1, conn.getCatalog());
            ResultSet rs = stm.executeQuery();
            InformacoesCloud info = new InformacoesCloud();
            if (rs.next()) {
                info.setAtivo(rs.getInt("ATIVO") == 1);
                info.setDtExpiracao(rs.getDate("DT_EXPIRACAO"));
                info.setPermiteAfd("S".equals(rs.getString("FL_PERMITE_AFD")));
                info.setQtdEmpresa(rs.getInt("QT_EMPRESA"));
            }
            rs.close();
            stm.close();
            return info;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new SGPExeption("Erro ao buscar as informacoes da base: " + ex.getMessage());
        }
    }

    public Informacoes52 buscaInformacoes() {
        return principal.getInformacoes();
    }

    public StatusServidorDTO getStatusServidorDTO() {
        return principal.getStatusServidorDTO();
    }

    /**
     * A null argument is ignored. Otherwise the settings file is written first and principal
     * reloads it afterwards; doing it the other way round would reload the old file. An
     * IOException is printed and the reload is skipped.
     */
    public void insereInformacoes(Informacoes52 informacoes) {
        if (informacoes == null) {
            return;
        }
        try {
            FileUtils.gravarArqInf(informacoes);
            principal.carregaConf();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** true quando o programa administrador na versao informada deve se atualizar. */
    public boolean verificaAtualizacao(String versao) {
        Informacoes52 inf = principal.getInformacoes();
        // The disable flag overrides everything. Otherwise a forced update, or any version string
        // that differs from SERVER_VERSION, answers true. For example a client reporting an older
        // version gets true, and a null versao also gets true because equals(null) is false.
        if ("S".equalsIgnoreCase(inf.getDesativarAtualizacao())) {
            return false;
        }
        return "S".equalsIgnoreCase(inf.getForcarAtualizacao()) || !Principal.SERVER_VERSION.equals(versao);
    }

    public byte[] getAtualizadorJar() throws SGPExeption {
        try {
            // The whole updater jar is read into memory from atualizacao/AtualizadorSGP.jar under
            // the process working directory (user.dir), so the file is found only when the server
            // runs from its install directory; a missing or unreadable file becomes an SGPExeption
            // carrying the IO message.
            return Files.readAllBytes(new File(System.getProperty("user.dir"), "atualizacao/AtualizadorSGP.jar").toPath());
        } catch (IOException ex) {
            throw new SGPExeption("Atualizador nao encontrado no servidor: " + ex.getMessage());
        }
    }

    // Usuário / login
    public String loginUsuario(String usuario, String senha) throws SQLException {
        // Only active users (SITUACAO = 1) are searched, and the first row wins if a name repeats.
        // The empty string signals failure: unknown user, null stored password or a mismatch. On
        // success DT_ULTIMO_LOGIN is stamped and the user code is returned as text.
        Usuario u = primeiro(consulta(this::lerUsuario, "SELECT * FROM USUARIO WHERE NM_USUARIO = ? AND SITUACAO = 1", usuario));
        if (u == null || u.getDs_senha() == null || !u.getDs_senha().equals(senha)) {
            return "";
        }
        executa("UPDATE USUARIO SET DT_ULTIMO_LOGIN = NOW() WHERE CD_USUARIO = ?", u.getCd_usuario());
        return String.valueOf(u.getCd_usuario());
    }
    public ArrayList<Usuario> carregaUsuario(boolean flag, Integer cdUsuario) throws SQLException {
        // flag true also lists inactive users through the "? OR SITUACAO = 1" test. A null or zero
        // cdUsuario disables the code filter because "? = 0" is then true, which is why cd is
        // bound twice. Example: flag false with cdUsuario null lists every active user by name.
        int cd = cdUsuario == null ? 0 : cdUsuario;
        return consulta(this::lerUsuario, "SELECT * FROM USUARIO WHERE (? OR SITUACAO = 1) AND (? = 0 OR CD_USUARIO = ?) ORDER BY NM_USUARIO", flag, cd, cd);
    }
    public void alteraUsuario(Usuario usuario) throws SQLException {
        // The USUARIO SET list is shared with the insert; valores appends the user code so the
        // final WHERE placeholder receives it after the eleven column values.
        executa("UPDATE USUARIO SET " + USUARIO + " WHERE CD_USUARIO = ?", valores(valoresUsuario(usuario), usuario.getCd_usuario()));
    }
    public void insereUsuario(Usuario usuario) throws SQLException {
        // Uses the MySQL INSERT ... SET form so that the same column list serves both insert and
        // update; the new code is not returned to the caller.
        executa("INSERT INTO USUARIO SET " + USUARIO, valoresUsuario(usuario));
    }

    // Log do sistema
    public void insereLogSistema(Log log) throws SQLException {
        // A null log date becomes NOW() on the server through COALESCE. A supplied date is passed
        // as a Timestamp so the time of day survives, because prepara would reduce a plain
        // java.util.Date to a date-only value.
        executa("INSERT INTO LOG_SISTEMA (DT_LOG, DS_LOG, USUARIO_CD_USUARIO) VALUES (COALESCE(?, NOW()), ?, ?)",
                log.getDtLog() == null ? null : new Timestamp(log.getDtLog().getTime()), log.getDsLog(), log.getCdUsuario());
    }
    public ArrayList<Log> buscaInfRelatorioLogSistema(Date dtInicial, Date dtFinal, Integer cdUsuario) throws SQLException {
        // Only the day part of DT_LOG is compared, with both ends inclusive; a null or zero
        // cdUsuario lists every user's entries. The LEFT JOIN keeps entries whose user row is
        // gone, with a null name.
        int cd = cdUsuario == null ? 0 : cdUsuario;
        return consulta(rs -> {
            Log log = new Log();
            // Rows written by insereLogSistema always have DT_LOG set thanks to the COALESCE
            // there, so the timestamp is unwrapped directly.
            log.setDtLog(new Date(rs.getTimestamp("DT_LOG").getTime()));
            log.setDsLog(rs.getString("DS_LOG"));
            log.setCdUsuario(rs.getInt("USUARIO_CD_USUARIO"));
            log.setNmUsuario(rs.getString("NM_USUARIO"));
            return log;
        }, "SELECT L.*, U.NM_USUARIO FROM LOG_SISTEMA L LEFT JOIN USUARIO U ON U.CD_USUARIO = L.USUARIO_CD_USUARIO "
                + "WHERE DATE(L.DT_LOG) BETWEEN ? AND ? AND (? = 0 OR L.USUARIO_CD_USUARIO = ?) ORDER BY L.DT_LOG, L.CD_LOG", dtInicial, dtFinal, cd, cd);
    }

    // Empresa / empregador
    public int getNumEmpresas() throws SQLException {
        // Counts every employer row in the schema, whatever its state; COUNT always returns
        // exactly one row.
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM EMPREGADOR");
        rs.next();
        int num = rs.getInt(1);
        rs.close();
        st.close();
        return num;
    }
    /**
     * Lists every employer ordered by name; carregaEmpregadores and buscaInfRelatorioEmpresas
     * return the same result.
     */
    public ArrayList<Empresa> exibeEmpresa() throws SQLException {
        return consulta(this::lerEmpresa, "SELECT * FROM EMPREGADOR ORDER BY NM_EMPREGADOR");
    }
    /**
     * Returns a list of at most one employer; an unknown code gives an empty list rather than
     * null.
     */
    public ArrayList<Empresa> carregaEmpresa(Integer cdEmpresa) throws SQLException {
        return consulta(this::lerEmpresa, "SELECT * FROM EMPREGADOR WHERE CD_EMPREGADOR = ?", cdEmpresa);
    }
    public void alteraEmpresa(Empresa empresa) throws SQLException {
        // The EMPRESA SET list excludes FL_SUPORTE, so an ordinary edit never changes that flag;
        // the employer code is appended last for the WHERE.
        executa("UPDATE EMPREGADOR SET " + EMPRESA + " WHERE CD_EMPREGADOR = ?", valores(valoresEmpresa(empresa), empresa.getCd_empresa()));
    }
    public void addEmpresaCaixaSaida(Empresa empresa, String serialFiltro) {
        // Builds the device-side employer record and queues it on each REP of this employer.
        // tpIdentificador "1" maps to device type 1, and any other value, null included, maps to
        // 2.
        final EmpresaRep rep = new EmpresaRep();
        rep.setTipoIdentificador("1".equals(empresa.getTpIdentificador()) ? 1 : 2);
        rep.setIdentificador(empresa.getDsIdentificador());
        rep.setCei(empresa.getNr_cei());
        rep.setRazaoSocial(empresa.getNm_empresa());
        rep.setLocal(empresa.getDs_cidade());
        final String nome = empresa.getNm_empresa();
        boolean todos = serialFiltro == null || serialFiltro.isEmpty();
        enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND (? OR DS_SERIAL = ?)", (equip, admin) -> {
            // A null admin means the proxy is a PontoAll; otherwise the G3 call carries the admin
            // credentials that enviaCaixaSaida built from the COLETOR row.
            if (admin == null) ((PontoAll) equip).setEmpresa(rep, nome); else ((PontoAllG3) equip).setEmpresa(admin, rep, nome);
        }, empresa.getCd_empresa(), todos, serialFiltro);
    }
    public void insereEmpresa(Empresa empresa) throws SQLException {
        executa("INSERT INTO EMPREGADOR SET " + EMPRESA, valoresEmpresa(empresa));
    }
    public void alteraFlagSuporte(Empresa empresa) throws SQLException {
        // Changes only the support flag, which the general employer update leaves untouched.
        executa("UPDATE EMPREGADOR SET FL_SUPORTE = ? WHERE CD_EMPREGADOR = ?", empresa.getFlSuporte(), empresa.getCd_empresa());
    }
    public ArrayList<Empresa> carregaEmpregadores() throws SQLException {
        return exibeEmpresa();
    }

    // Funcionário (employee)
    public void alteraFuncionario(Funcionario funcionario) throws SQLException, IOException {
        // The employer column is not part of the FUNCIONARIO SET list, so an update never moves an
        // employee to another employer; the employee code is appended for the WHERE.
        executa("UPDATE FUNCIONARIO SET " + FUNCIONARIO + " WHERE CD_FUNCIONARIO = ?", valores(valoresFuncionario(funcionario), funcionario.getCdFuncionario()));
    }
    public void insereFuncionario(Funcionario funcionario, Integer cdEmpresa) throws SQLException, IOException {
        // valores puts cdEmpresa first to fill the EMPREGADOR_CD_EMPREGADOR placeholder that
        // precedes the shared list.
        executa("INSERT INTO FUNCIONARIO SET EMPREGADOR_CD_EMPREGADOR = ?, " + FUNCIONARIO, valores(new Object[]{cdEmpresa}, valoresFuncionario(funcionario)));
    }
    /** Grava as marcacoes do PIS que estao nos arquivos DWL ja recebidos dos REPs (sem cadastro elas nao entraram). */
    public void verificaMarcacaoPendente(String dsPis) throws SQLException, IOException, ParseException {
        // Scans every stored DWL file oldest first and hands each line whose characters 22 to 33
        // equal the PIS to insereRegistroAfd. That method checks the record type again and skips
        // NSRs this REP already has, so a second call stores nothing new. Example: a type-3 line
        // with NSR 000000123 is stored once as "123" and skipped the next time.
        for (String[] dwl : consulta(rs -> new String[]{rs.getString(1), rs.getString(2)}, "SELECT DS_SERIAL, DS_ARQUIVO FROM DWL ORDER BY CD_DWL")) {
            // Splits on LF with an optional CR, so files saved with either line ending work.
            for (String linha : dwl[1].split("\r?\n")) {
                // The length guard keeps substring from throwing on short header or trailer lines.
                if (linha.length() >= 34 && linha.substring(22, 34).equals(dsPis)) {
                    insereRegistroAfd(linha, dwl[0]);
                }
            }
        }
    }
    public boolean excluiFuncionario(Funcionario funcionario) throws SQLException {
        int cd = funcionario.getCdFuncionario();
        // Deletion is refused (false) while any punch references the employee, so punch history is
        // never left without its employee.
        if (!consulta(rs -> rs.getInt(1), "SELECT CD_MARCACAO FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? LIMIT 1", cd).isEmpty()) {
            return false;
        }
        // Child rows in these five tables are deleted before the employee row; the table names are
        // fixed literals joined into the SQL.
        for (String tabela : new String[]{"JORNADA", "JORNADA_ESPECIAL", "AFASTAMENTO", "FERIADO_FUNCIONARIO", "MENSAGEM"}) {
            executa("DELETE FROM " + tabela + " WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", cd);
        }
        executa("DELETE FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?", cd);
        return true;
    }
    public ArrayList<Funcionario> buscaFuncionarios(Integer cdEmpresa) throws SQLException {
        // Every employee of the employer, active or not, ordered by name; a null code matches
        // nothing.
        return consulta(this::lerFuncionario, "SELECT * FROM FUNCIONARIO WHERE EMPREGADOR_CD_EMPREGADOR = ? ORDER BY NM_FUNCIONARIO", cdEmpresa);
    }
    public String buscaNmFuncionario(String dsPis, String dsSerialRep) throws SQLException {
        // Matches the PIS among employees of the employer that owns the REP with this serial;
        // nothing found gives "" rather than null, and the first row wins when the PIS repeats
        // within that employer.
        String nome = primeiro(consulta(rs -> rs.getString(1), "SELECT F.NM_FUNCIONARIO FROM FUNCIONARIO F JOIN COLETOR C ON C.EMPREGADOR_CD_EMPREGADOR = F.EMPREGADOR_CD_EMPREGADOR "
                + "WHERE F.DS_PIS = ? AND C.DS_SERIAL = ?", dsPis, dsSerialRep));
        return nome == null ? "" : nome;
    }
    public ArrayList<Funcionario> buscaNmTodosFuncionario(Integer cdEmpresa, int modeloColetor, String tpBio, String tpRfid) throws SQLException {
        // The device model and biometric and card type arguments are not used; the result is
        // exactly buscaFuncionarios.
        return buscaFuncionarios(cdEmpresa);
    }
    public ArrayList<Funcionario> carregaFuncionario(Integer cdFuncionario) throws SQLException {
        // Returns a list of at most one employee; an unknown code gives an empty list.
        return consulta(this::lerFuncionario, "SELECT * FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?", cdFuncionario);
    }
    public Funcionario buscaInfFuncionarioRelatorioFrequencia(Integer cdFuncionario) throws SQLException {
        // Null when the employee code is unknown; buscaInfRelatorioFuncionarios returns the same
        // value.
        return primeiro(carregaFuncionario(cdFuncionario));
    }
    public Funcionario buscaInfRelatorioFuncionarios(Integer cdFuncionario) throws SQLException {
        return primeiro(carregaFuncionario(cdFuncionario));
    }
    public boolean verificaHorista(Integer cdFuncionario) throws SQLException {
        // True only when the stored ST_HORISTA is "S"; an unknown employee or a null flag gives
        // false.
        Funcionario f = buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
        return f != null && "S".equals(f.getStHorista());
    }
    public void upFuncionarioCaixaSaida(Funcionario funcionario) {
        // Queues the name and PIS update only on REPs where the employee has a FUNCIONARIO_COLETOR
        // link, whether those REPs are connected or not.
        final FuncionarioRep rep = new FuncionarioRep(funcionario.getDsPis(), funcionario.getNmFuncionario());
        final String nome = funcionario.getNmFuncionario();
        enviaCaixaSaida("WHERE CD_COLETOR IN (SELECT COLETOR_CD_COLETOR FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ?)", (equip, admin) -> {
            if (admin == null) ((PontoAll) equip).upFuncionario(rep, nome); else ((PontoAllG3) equip).upFuncionario(admin, rep, nome);
        }, funcionario.getCdFuncionario());
    }
    public void alteraBloqueioAcesso(int[] vetor, Integer cdFuncionario) throws SQLException {
        // vetor must hold at least four values, in the order entry-before, entry-after,
        // exit-before, exit-after; buscaBloqueioFunc returns them in the same order.
        executa("UPDATE FUNCIONARIO SET TOL_ENT_ANTES = ?, TOL_ENT_DEPOIS = ?, TOL_SAIDA_ANTES = ?, TOL_SAIDA_DEPOIS = ? WHERE CD_FUNCIONARIO = ?",
                vetor[0], vetor[1], vetor[2], vetor[3], cdFuncionario);
    }
    public int[] buscaBloqueioFunc(int cdFuncionario) throws SQLException {
        int[] vetor = primeiro(consulta(rs -> new int[]{rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4)},
                "SELECT TOL_ENT_ANTES, TOL_ENT_DEPOIS, TOL_SAIDA_ANTES, TOL_SAIDA_DEPOIS FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?", cdFuncionario));
        // An unknown employee gives four zeros instead of null, so callers can index the array
        // without a check.
        return vetor == null ? new int[4] : vetor;
    }

    // Cargo (job title)
    public ArrayList<Cargo> carregaCargo() throws SQLException {
        // Every job title by name; the mapper reads only the code and name columns.
        return consulta(rs -> new Cargo(rs.getInt("CD_CARGO"), rs.getString("NM_CARGO")), "SELECT * FROM CARGO ORDER BY NM_CARGO");
    }
    public void alteraCargo(Cargo cargo) throws SQLException {
        executa("UPDATE CARGO SET NM_CARGO = ? WHERE CD_CARGO = ?", cargo.getNm_cargo(), cargo.getCd_cargo());
    }
    public void insereCargo(Cargo cargo) throws SQLException {
        executa("INSERT INTO CARGO (NM_CARGO) VALUES (?)", cargo.getNm_cargo());
    }
    public boolean excluiCargo(Cargo cargo) throws SQLException {
        // A job title still used by any employee is kept and false is returned; LIMIT 1 stops at
        // the first match.
        if (!consulta(rs -> rs.getInt(1), "SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE CARGO_CD_CARGO = ? LIMIT 1", cargo.getCd_cargo()).isEmpty()) {
            return false;
        }
        executa("DELETE FROM CARGO WHERE CD_CARGO = ?", cargo.getCd_cargo());
        return true;
    }
    public Cargo buscaCargo(Integer cdCargo) throws SQLException {
        Cargo cargo = primeiro(consulta(rs -> new Cargo(rs.getInt("CD_CARGO"), rs.getString("NM_CARGO")), "SELECT * FROM CARGO WHERE CD_CARGO = ?", cdCargo));
        // An unknown code gives an empty Cargo instead of null.
        return cargo == null ? new Cargo() : cargo;
    }

    // Feriado (holiday)
    public ArrayList<Feriado> carregaFeriado(Integer cdEmpresa, Integer cdFuncionario) throws SQLException {
        // Only holidays of this employer that are linked to this employee; the inner join drops
        // holidays linked to nobody.
        return consulta(this::lerFeriado, "SELECT F.* FROM FERIADO F JOIN FERIADO_FUNCIONARIO FF ON FF.FERIADO_CD_FERIADO = F.CD_FERIADO "
                + "WHERE F.EMPREGADOR_CD_EMPREGADOR = ? AND FF.FUNCIONARIO_CD_FUNCIONARIO = ? ORDER BY F.DT_FERIADO", cdEmpresa, cdFuncionario);
    }
    public ArrayList<Feriado> carregaFeriadoOrdenadoData(Integer cdEmpresa) throws SQLException {
        // Every holiday of the employer by date, whatever its links.
        return consulta(this::lerFeriado, "SELECT * FROM FERIADO WHERE EMPREGADOR_CD_EMPREGADOR = ? ORDER BY DT_FERIADO", cdEmpresa);
    }
    public void alteraFeriado(Feriado feriado, ArrayList listaFunc) throws SQLException {
        // The holiday row is updated first, then its employee links are replaced as a whole by
        // gravaFuncFeriado.
        executa("UPDATE FERIADO SET NM_FERIADO = ?, DT_FERIADO = ? WHERE CD_FERIADO = ?", feriado.getNmFeriado(), feriado.getDtFeriado(), feriado.getCdFeriado());
        gravaFuncFeriado(feriado.getCdFeriado(), listaFunc);
    }
    public void insereFeriado(Integer cdEmpresa, Feriado feriado, ArrayList listaFunc) throws SQLException {
        // The generated key that executa returns becomes the new holiday's code for the link rows;
        // if the driver reports no key, executa returns 0 and the links are written against code
        // 0.
        gravaFuncFeriado(executa("INSERT INTO FERIADO (NM_FERIADO, DT_FERIADO, EMPREGADOR_CD_EMPREGADOR) VALUES (?, ?, ?)",
                feriado.getNmFeriado(), feriado.getDtFeriado(), cdEmpresa), listaFunc);
    }
    public void deleteFeriado(Feriado feriado) throws SQLException {
        // A null list means delete only, so the links go before the holiday row itself.
        gravaFuncFeriado(feriado.getCdFeriado(), null);
        executa("DELETE FROM FERIADO WHERE CD_FERIADO = ?", feriado.getCdFeriado());
    }
    public ArrayList<Funcionario> buscaFuncFeriado(Integer cdEmpresa, Integer cdFeriado, boolean feriado) throws SQLException {
        // feriado true lists employees of the employer linked to the holiday and false those not
        // linked; the flag only inserts or omits NOT before EXISTS.
        return consulta(this::lerFuncionario, "SELECT * FROM FUNCIONARIO F WHERE EMPREGADOR_CD_EMPREGADOR = ? AND " + (feriado ? "" : "NOT ")
                + "EXISTS (SELECT 1 FROM FERIADO_FUNCIONARIO WHERE FERIADO_CD_FERIADO = ? AND FUNCIONARIO_CD_FUNCIONARIO = F.CD_FUNCIONARIO) ORDER BY NM_FUNCIONARIO", cdEmpresa, cdFeriado);
    }

    // Expediente (work-day schedule) and Período
    public ArrayList<Expediente> carregaExpediente() throws SQLException {
        // Each Expediente comes back with its periods, because lerExpediente runs a further query
        // for every row while this result set is still open.
        return consulta(this::lerExpediente, "SELECT * FROM EXPEDIENTE ORDER BY NM_EXPEDIENTE");
    }
    public void alteraExpediente(Expediente expediente) throws SQLException {
        // The name is updated and then every period is replaced from the object's list; a null
        // list removes them all.
        executa("UPDATE EXPEDIENTE SET NM_EXPEDIENTE = ? WHERE CD_EXPEDIENTE = ?", expediente.getNome(), expediente.getCdExpediente());
        gravaPeriodos(expediente.getCdExpediente(), expediente.getPeriodos());
    }
    public void insereExpediente(Expediente expediente) throws SQLException {
        // The generated key of the new schedule is passed straight to gravaPeriodos to create its
        // periods.
        gravaPeriodos(executa("INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES (?)", expediente.getNome()), expediente.getPeriodos());
    }
    public void excluiExpediente(Expediente expediente) throws SGPExeption {
        int cd = expediente.getCdExpediente();
        try {
            // A schedule is in use if any weekly jornada names it in one of the seven weekday
            // columns or any special jornada points to it; the same code is bound to both
            // placeholders.
            if (!consulta(rs -> rs.getInt(1), "SELECT CD_JORNADA FROM JORNADA WHERE ? IN (DOM, SEG, TER, QUA, QUI, SEX, SAB) "
                    + "UNION SELECT CD_JORNADA_ESPECIAL FROM JORNADA_ESPECIAL WHERE EXPEDIENTE_CD_EXPEDIENTE = ? LIMIT 1", cd, cd).isEmpty()) {
                // The refusal is raised as SGPExeption naming the schedule, and SQL errors below
                // are rewrapped the same way, so callers handle one exception type.
                throw new SGPExeption("O expediente " + expediente.getNome() + " está em uso em uma jornada.");
            }
            // Periods are removed before the schedule row.
            gravaPeriodos(cd, null);
            executa("DELETE FROM EXPEDIENTE WHERE CD_EXPEDIENTE = ?", cd);
        } catch (SQLException e) {
            throw new SGPExeption(e.getMessage());
        }
    }
    public ArrayList<Periodo> carregaPeriodo(Integer cdExpediente) throws SQLException {
        // Ordered by NR_PERIODO, so callers receive the periods in their numbered order;
        // HR_DESCONTO is read as a time like the entry and exit.
        return consulta(rs -> {
            Periodo p = new Periodo();
            p.setCdPeriodo(rs.getInt("CD_PERIODO"));
            p.setCdExpediente(rs.getInt("EXPEDIENTE_CD_EXPEDIENTE"));
            p.setNrPeriodo(rs.getInt("NR_PERIODO"));
            p.setHrEntrada(rs.getTime("HR_ENTRADA"));
            p.setHrSaida(rs.getTime("HR_SAIDA"));
            p.setHrDesconto(rs.getTime("HR_DESCONTO"));
            return p;
        }, "SELECT * FROM PERIODO WHERE EXPEDIENTE_CD_EXPEDIENTE = ? ORDER BY NR_PERIODO", cdExpediente);
    }
    public void alteraPeriodo(Periodo periodo) throws SQLException {
        // Updates one period in place; NR_PERIODO is whatever the caller sets, and no other period
        // is renumbered.
        executa("UPDATE PERIODO SET NR_PERIODO = ?, HR_ENTRADA = ?, HR_SAIDA = ?, HR_DESCONTO = ? WHERE CD_PERIODO = ?",
                periodo.getNrPeriodo(), periodo.getHrEntrada(), periodo.getHrSaida(), periodo.getHrDesconto(), periodo.getCdPeriodo());
    }
    public Expediente buscaExpediente(Integer cdExpediente) throws SQLException {
        // Null for an unknown code; a schedule found comes with its periods.
        return primeiro(consulta(this::lerExpediente, "SELECT * FROM EXPEDIENTE WHERE CD_EXPEDIENTE = ?", cdExpediente));
    }

    // Jornada (work schedule assignment)
    public ArrayList<Jornada> carregaJornada(Funcionario funcionario) throws SQLException {
        // Newest start first; two jornadas starting the same day are ordered by higher code, so
        // the one inserted later comes first.
        return consulta(rs -> lerJornada(rs, new Jornada()), "SELECT * FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = ? ORDER BY DT_JORNADA DESC, CD_JORNADA DESC", funcionario.getCdFuncionario());
    }
    public void insereJornada(Jornada jornada) throws SQLException {
        // DOM to SAB hold one expediente code per weekday, which buscaPeriodos reads back by
        // Calendar weekday; the eighteen values follow the column list in order.
        executa("INSERT INTO JORNADA (FUNCIONARIO_CD_FUNCIONARIO, PARAMETRO_CD_PARAMETRO, DT_JORNADA, DOM, SEG, TER, QUA, QUI, SEX, SAB, TOL_ENT_ANTES, TOL_ENT_DEPOIS, "
                + "TOL_SAIDA_ANTES, TOL_SAIDA_DEPOIS, TOL_DIARIA, TP_TOLERANCIA, ST_DESCONTO_INTERVALO, VL_DIA_DSR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                jornada.getCdFuncionario(), jornada.getCdParametro(), jornada.getDtJornada(), jornada.getDom(), jornada.getSeg(), jornada.getTer(), jornada.getQua(), jornada.getQui(), jornada.getSex(), jornada.getSab(),
                jornada.getTolEntAntes(), jornada.getTolEntDepois(), jornada.getTolSaidaAntes(), jornada.getTolSaidaDepois(), jornada.getTol_diaria(), jornada.getTpTolerancia(), jornada.getstDescontoIntervalo(), jornada.getVlDiaDsr());
    }
    public void excluiJornada(Jornada jornada) throws SQLException {
        // Deletes by code only; the employee's other jornadas keep their dates.
        executa("DELETE FROM JORNADA WHERE CD_JORNADA = ?", jornada.getCdJornada());
    }
    public Jornada[] verificaJornada(Integer cdFuncionario, Date data) throws SQLException {
        // Element 0 is the jornada in force on the date and element 1 the one in force on the
        // previous calendar day; either can be null.
        return new Jornada[]{jornadaEm(cdFuncionario, data), jornadaEm(cdFuncionario, diaAnterior(data))};
    }
    public ArrayList<Periodo> buscaPeriodos(Date data, Integer cdFuncionario) throws SQLException {
        // Without a jornada in force on that date the result is an empty list rather than null.
        Jornada j = jornadaEm(cdFuncionario, data);
        if (j == null) {
            return new ArrayList<Periodo>();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes this
        // Sunday-first array. Example: a Wednesday gives 4, index 3, the QUA code. A weekday
        // holding 0 gives an empty list unless periods exist for code 0.
        int[] semana = {j.getDom(), j.getSeg(), j.getTer(), j.getQua(), j.getQui(), j.getSex(), j.getSab()};
        return carregaPeriodo(semana[c.get(Calendar.DAY_OF_WEEK) - 1]);
    }
    public ArrayList<Jornada> listaJornadas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        // Returns the jornadas starting inside the range plus the one already in force on
        // dataInicial: the lower bound is the latest start on or before dataInicial, or
        // dataInicial itself when there is none. Example: starts on the 10th of one month and the
        // 5th of the next, range from the 1st of that next month, gives both.
        return consulta(rs -> lerJornada(rs, new Jornada()), "SELECT * FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_JORNADA <= ? AND DT_JORNADA >= "
                + "COALESCE((SELECT MAX(DT_JORNADA) FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_JORNADA <= ?), ?) ORDER BY DT_JORNADA, CD_JORNADA",
                cdFuncionario, dataFinal, cdFuncionario, dataInicial, dataInicial);
    }
    public ArrayList<Jornada> buscaInfRelatorioJornadas(Integer cdFuncionario) throws SQLException {
        // Every jornada of the employee, oldest first, for the report.
        return consulta(rs -> lerJornada(rs, new Jornada()), "SELECT * FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = ? ORDER BY DT_JORNADA, CD_JORNADA", cdFuncionario);
    }

    // Jornada especial / específica (date-specific schedule)
    public ArrayList<JornadaEspecial> carregaJornadaEspecial(Funcionario funcionario) throws SQLException {
        // Special jornadas newest first, mapped through the same lerJornada as weekly ones.
        return consulta(this::lerJornadaEspecial, "SELECT * FROM JORNADA_ESPECIAL WHERE FUNCIONARIO_CD_FUNCIONARIO = ? ORDER BY DT_JORNADA DESC", funcionario.getCdFuncionario());
    }
    public void insereJornadaEspecial(JornadaEspecial jornadaEspecial) throws SQLException {
        // A special jornada names one expediente for a single date instead of one per weekday.
        executa("INSERT INTO JORNADA_ESPECIAL (FUNCIONARIO_CD_FUNCIONARIO, EXPEDIENTE_CD_EXPEDIENTE, PARAMETRO_CD_PARAMETRO, DT_JORNADA, ST_DESCONTO_INTERVALO) VALUES (?, ?, ?, ?, ?)",
                jornadaEspecial.getCdFuncionario(), jornadaEspecial.getCdExpediente(), jornadaEspecial.getCdParametro(), jornadaEspecial.getDtJornada(), jornadaEspecial.getstDescontoIntervalo());
    }
    public void excluiJornadaEspecial(JornadaEspecial jornadaEspecial) throws SQLException {
        executa("DELETE FROM JORNADA_ESPECIAL WHERE CD_JORNADA_ESPECIAL = ?", jornadaEspecial.getCdJornada());
    }
    public JornadaEspecial[] verificaJornadaEspecial(Integer cdFuncionario, Date data) throws SQLException {
        // Element 0 is the special jornada on the date and element 1 the one on the previous day;
        // unlike weekly ones, each applies only to its own date.
        return new JornadaEspecial[]{jornadaEspecialEm(cdFuncionario, data), jornadaEspecialEm(cdFuncionario, diaAnterior(data))};
    }
    public ArrayList<Periodo> buscaPeriodosJornadaEspecial(Date data, Integer cdFuncionario) throws SQLException {
        // Uses only a special jornada dated exactly on this day; none gives an empty list.
        JornadaEspecial j = jornadaEspecialEm(cdFuncionario, data);
        return j == null ? new ArrayList<Periodo>() : carregaPeriodo(j.getCdExpediente());
    }
    public ArrayList<JornadaEspecial> listaJornadasEspecificas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        // Both ends inclusive and ordered by date; with equal bounds this finds the special
        // jornada of a single day.
        return consulta(this::lerJornadaEspecial, "SELECT * FROM JORNADA_ESPECIAL WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_JORNADA BETWEEN ? AND ? ORDER BY DT_JORNADA",
                cdFuncionario, dataInicial, dataFinal);
    }
    public ArrayList<JornadaEspecial> buscaInfRelatorioJornadasEspecificicas(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // Same result as listaJornadasEspecificas.
        return listaJornadasEspecificas(cdFuncionario, dtInicial, dtFinal);
    }

    // Parâmetro (overtime / night-shift rules)
    public ArrayList<Parametro> carregaParametros() throws SQLException {
        // Every parameter set by name, each with all its overtime rates and limits.
        return consulta(this::lerParametro, "SELECT * FROM PARAMETRO ORDER BY NM_PARAMETRO");
    }
    public void alteraParametro(Parametro parametro) throws SQLException {
        // PARAMETRO lists 27 columns and valoresParametro fills them in order, with the code
        // appended last for the WHERE.
        executa("UPDATE PARAMETRO SET " + PARAMETRO + " WHERE CD_PARAMETRO = ?", valores(valoresParametro(parametro), parametro.getCdParametro()));
    }
    public void insereParametro(Parametro parametro) throws SQLException {
        executa("INSERT INTO PARAMETRO SET " + PARAMETRO, valoresParametro(parametro));
    }
    public Parametro buscaParametros(Integer cdParametro) throws SQLException {
        // Null for an unknown code.
        return primeiro(consulta(this::lerParametro, "SELECT * FROM PARAMETRO WHERE CD_PARAMETRO = ?", cdParametro));
    }

    // Afastamento (leave) and Justificativa (reason)
    public ArrayList<Afastamento> carregaAfastamento(Funcionario funcionario) throws SQLException {
        // Shares the report query, so the screen and the report list leaves in the same order.
        return buscaInfRelatorioAfastamentos(funcionario.getCdFuncionario());
    }
    public void excluiAfastamento(Afastamento afastamento) throws SQLException {
        executa("DELETE FROM AFASTAMENTO WHERE CD_AFASTAMENTO = ?", afastamento.getCdAfastamento());
    }
    public void insereAfastamento(Afastamento afastamento) throws SQLException {
        executa("INSERT INTO AFASTAMENTO (FUNCIONARIO_CD_FUNCIONARIO, JUSTIFICATIVA_CD_JUSTIFICATIVA, DT_INICIAL, DT_FINAL, TP_AFASTAMENTO, MI_AFASTADO) VALUES (?, ?, ?, ?, ?, ?)",
                afastamento.getCdFuncionario(), afastamento.getCdJustificativa(), afastamento.getDtInicial(), afastamento.getDtFinal(), afastamento.getTpAfastamento(), afastamento.getMiAfastado());
    }
    public Afastamento buscaAfastamento(Integer cdFuncionario, Date data) throws SQLException {
        // The earliest-starting leave that covers the date; with equal bounds the overlap test
        // becomes DT_INICIAL <= date <= DT_FINAL. Null when none.
        return primeiro(listaAfastamentos(cdFuncionario, data, data));
    }
    public ArrayList<Afastamento> listaAfastamentos(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        // Overlap test: a leave counts when it starts on or before dataFinal and ends on or after
        // dataInicial, so partial overlaps are included; dataFinal is bound before dataInicial to
        // match the placeholders. Example: a leave from the 5th to the 10th appears in a range
        // from the 8th to the 15th.
        return consulta(this::lerAfastamento, AFASTAMENTO + " AND A.DT_INICIAL <= ? AND A.DT_FINAL >= ? ORDER BY A.DT_INICIAL", cdFuncionario, dataFinal, dataInicial);
    }
    public ArrayList<Afastamento> buscaInfRelatorioAfastamentos(Integer cdFuncionario) throws SQLException {
        // Every leave of the employee with its reason text, oldest first.
        return consulta(this::lerAfastamento, AFASTAMENTO + " ORDER BY A.DT_INICIAL", cdFuncionario);
    }
    public ArrayList<Justificativa> carregaJustificativa() throws SQLException {
        // Every reason by description, including its type code.
        return consulta(rs -> {
            Justificativa j = new Justificativa();
            j.setCdJustificativa(rs.getInt("CD_JUSTIFICATIVA"));
            j.setDsJustificativa(rs.getString("DS_JUSTIFICATIVA"));
            j.setTpJustificativa(rs.getString("TP_JUSTIFICATIVA"));
            return j;
        }, "SELECT * FROM JUSTIFICATIVA ORDER BY DS_JUSTIFICATIVA");
    }
    public void excluiJustificativa(Justificativa justificativa) throws SQLException {
        // Deletes by code only; leaves that pointed to it keep their reason code and the LEFT JOIN
        // then yields null text.
        executa("DELETE FROM JUSTIFICATIVA WHERE CD_JUSTIFICATIVA = ?", justificativa.getCdJustificativa());
    }
    public void insereJustificativa(Justificativa justificativa) throws SQLException {
        executa("INSERT INTO JUSTIFICATIVA (DS_JUSTIFICATIVA, TP_JUSTIFICATIVA) VALUES (?, ?)", justificativa.getDsJustificativa(), justificativa.getTpJustificativa());
    }
    public void alteraJustificativa(Justificativa justificativa) throws SQLException {
        executa("UPDATE JUSTIFICATIVA SET DS_JUSTIFICATIVA = ?, TP_JUSTIFICATIVA = ? WHERE CD_JUSTIFICATIVA = ?",
                justificativa.getDsJustificativa(), justificativa.getTpJustificativa(), justificativa.getCdJustificativa());
    }

    // Mensagem (REP display message; WS operations @Deprecated)
    public ArrayList<Mensagem> carregaMensagem(Integer cdFuncionario) throws SQLException {
        // Messages in creation order; DT_EXIBICAO is copied into a plain java.util.Date, or null.
        return consulta(rs -> {
            Mensagem m = new Mensagem();
            m.setCdMensagem(rs.getInt("CD_MENSAGEM"));
            m.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
            m.setDsMensagem(rs.getString("DS_MENSAGEM"));
            m.setNrExibicoes(rs.getInt("NR_EXIBICOES"));
            m.setNrExibidas(rs.getInt("NR_EXIBIDAS"));
            m.setDtExibicao(data(rs.getDate("DT_EXIBICAO")));
            return m;
        }, "SELECT * FROM MENSAGEM WHERE FUNCIONARIO_CD_FUNCIONARIO = ? ORDER BY CD_MENSAGEM", cdFuncionario);
    }
    public void insereMensagem(Mensagem mensagem) throws SQLException {
        // Both the total number of displays and the number already shown are stored as given.
        executa("INSERT INTO MENSAGEM (FUNCIONARIO_CD_FUNCIONARIO, DS_MENSAGEM, NR_EXIBICOES, NR_EXIBIDAS, DT_EXIBICAO) VALUES (?, ?, ?, ?, ?)",
                mensagem.getCdFuncionario(), mensagem.getDsMensagem(), mensagem.getNrExibicoes(), mensagem.getNrExibidas(), mensagem.getDtExibicao());
    }
    public void excluiMensagem(Mensagem mensagem) throws SQLException {
        executa("DELETE FROM MENSAGEM WHERE CD_MENSAGEM = ?", mensagem.getCdMensagem());
    }

    /**
     * Row mapper for consulta: it is called once per row with the cursor already on that row and
     * must not move it.
     */
    private interface Leitor<T> {
        T ler(ResultSet rs) throws SQLException;
    }

    /**
     * Shared SET clause for inserting and updating users; its eleven placeholders are filled in
     * the same order by valoresUsuario, so a column added here needs a value at the same position
     * there.
     */
    private static final String USUARIO = "EMPREGADOR_CD_EMPREGADOR = ?, NOME_COMPLETO = ?, NR_TELEFONE = ?, NR_RAMAL = ?, NR_CELULAR = ?, EMAIL = ?, "
            + "SITUACAO = ?, NM_USUARIO = ?, DS_SENHA = ?, DS_PERMISSOES = ?, ST_HORARIO_VERAO = ?";
    /**
     * Seventeen placeholders matched by valoresEmpresa; FL_SUPORTE is left out and is changed only
     * by alteraFlagSuporte.
     */
    private static final String EMPRESA = "NM_EMPREGADOR = ?, CODIGO = ?, TP_IDENTIFICADOR = ?, DS_IDENTIFICADOR = ?, NR_CEI = ?, NR_IE = ?, NR_IM = ?, DS_RUA = ?, "
            + "NUMERO = ?, DS_BAIRRO = ?, DS_CEP = ?, DS_CIDADE = ?, DS_UF = ?, NR_TELEFONE = ?, DS_EMAIL = ?, DS_SITE = ?, TP_RELATORIO = ?";
    /**
     * Ten placeholders matched by valoresFuncionario; on both insert and update a null status is
     * stored as 'A' and a null hourly flag as 'N' through COALESCE on the server.
     */
    private static final String FUNCIONARIO = "NM_FUNCIONARIO = ?, DS_PIS = ?, DS_MATRICULA = ?, DS_CPF = ?, MATRICULA_ESOCIAL = ?, CARGO_CD_CARGO = ?, "
            + "DT_ADMISSAO = ?, DT_DEMISSAO = ?, ST_FUNCIONARIO = COALESCE(?, 'A'), ST_HORISTA = COALESCE(?, 'N')";
    /**
     * Twenty-seven placeholders matched one by one by valoresParametro; the order of rates and
     * limits must be kept in both places.
     */
    private static final String PARAMETRO = "NM_PARAMETRO = ?, TP_PARAMETRO = ?, ST_BH_DESC_FALTAS = ?, ST_HE_MENSALMENTE = ?, ST_SAB_DIA_NORMAL = ?, ST_DESCONTA_DSR = ?, "
            + "ST_DSR_DIA_NORMAL = ?, ST_FERIADO_DIA_NORMAL = ?, HR_DSR = ?, HR_NOTURNO = ?, TXHE1NORMAL = ?, TXHE2NORMAL = ?, TXHE3NORMAL = ?, TXHE4NORMAL = ?, "
            + "TXHE1SABADO = ?, TXHE2SABADO = ?, TXHE3SABADO = ?, TXHE4SABADO = ?, TXHE1DOMINGO = ?, TXHE2DOMINGO = ?, HE1NORMAL = ?, HE2NORMAL = ?, HE3NORMAL = ?, "
            + "HE1SABADO = ?, HE2SABADO = ?, HE3SABADO = ?, HE1DOMINGO = ?";
    /**
     * Base query ending with the employee filter, so callers append AND conditions and ORDER BY;
     * the LEFT JOIN keeps leaves whose reason was deleted.
     */
    private static final String AFASTAMENTO = "SELECT A.*, J.DS_JUSTIFICATIVA, J.TP_JUSTIFICATIVA FROM AFASTAMENTO A "
            + "LEFT JOIN JUSTIFICATIVA J ON J.CD_JUSTIFICATIVA = A.JUSTIFICATIVA_CD_JUSTIFICATIVA WHERE A.FUNCIONARIO_CD_FUNCIONARIO = ?";

    private PreparedStatement prepara(String sql, Object... param) throws SQLException {
        // Every statement is prepared with RETURN_GENERATED_KEYS, SELECTs included, and parameters
        // bind by position starting at 1.
        PreparedStatement st = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < param.length; i++) {
            // Only values whose class is exactly java.util.Date become java.sql.Date, which drops
            // the time of day: a Date at 14:30 on the 2nd is bound as the 2nd. Timestamp,
            // java.sql.Time and java.sql.Date pass unchanged, and null is passed as is.
            st.setObject(i + 1, param[i] != null && param[i].getClass() == Date.class ? new java.sql.Date(((Date) param[i]).getTime()) : param[i]);
        }
        return st;
    }

    /** Executa o comando e devolve a chave gerada (0 quando nao ha). */
    private int executa(String sql, Object... param) throws SQLException {
        // Statement and key result set are closed by try-with-resources. The result is the first
        // generated key, such as the new CD_FERIADO after an insert, and 0 after updates and
        // deletes.
        try (PreparedStatement st = prepara(sql, param)) {
            st.executeUpdate();
            try (ResultSet rs = st.getGeneratedKeys()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
    }

    /**
     * Statement and result set close even when the mapper throws; no rows give an empty list,
     * never null.
     */
    private <T> ArrayList<T> consulta(Leitor<T> leitor, String sql, Object... param) throws SQLException {
        ArrayList<T> lista = new ArrayList<T>();
        try (PreparedStatement st = prepara(sql, param); ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                lista.add(leitor.ler(rs));
            }
        }
        return lista;
    }

    private static <T> T primeiro(ArrayList<T> lista) {
        // Null stands for not found; many callers convert that null into "", 0 or an empty object.
        return lista.isEmpty() ? null : lista.get(0);
    }

    private static Object[] valores(Object[] inicio, Object... fim) {
        // Concatenates two parameter arrays, appending a WHERE key after a SET list or putting the
        // employer before it. Example: {a, b} and {7} give {a, b, 7}.
        Object[] v = Arrays.copyOf(inicio, inicio.length + fim.length);
        System.arraycopy(fim, 0, v, inicio.length, fim.length);
        return v;
    }

    private static Date data(Date d) {
        // Copies a JDBC date or timestamp into a plain java.util.Date with the same milliseconds,
        // passing null through.
        return d == null ? null : new Date(d.getTime());
    }

    private static Date diaAnterior(Date data) {
        // Calendar arithmetic in the JVM default time zone; the time of day is kept and month and
        // year boundaries roll over.
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    private Object[] valoresUsuario(Usuario u) {
        // An employer code of 0 is stored as NULL, meaning a user not tied to an employer; the
        // permissions go through convertePermissoes. The order follows USUARIO.
        return new Object[]{u.getCd_empresa() == 0 ? null : u.getCd_empresa(), u.getNome_completo(), u.getNr_telefone(), u.getNr_ramal(), u.getNr_celular(),
            u.getEmail(), u.getSituacao(), u.getNm_usuario(), u.getDs_senha(), u.convertePermissoes(), u.getSt_horario_verao()};
    }

    private Usuario lerUsuario(ResultSet rs) throws SQLException {
        Usuario u = new Usuario();
        u.setCd_usuario(rs.getInt("CD_USUARIO"));
        u.setCd_empresa(rs.getInt("EMPREGADOR_CD_EMPREGADOR"));
        u.setNome_completo(rs.getString("NOME_COMPLETO"));
        u.setNr_telefone(rs.getString("NR_TELEFONE"));
        u.setNr_ramal(rs.getString("NR_RAMAL"));
        u.setNr_celular(rs.getString("NR_CELULAR"));
        u.setEmail(rs.getString("EMAIL"));
        u.setSituacao(rs.getInt("SITUACAO"));
        u.setNm_usuario(rs.getString("NM_USUARIO"));
        u.setDs_senha(rs.getString("DS_SENHA"));
        // DS_PERMISSOES is read as a string of one-character codes, each added to the user's
        // permission collection; null counts as none. Example: "ABC" adds "A", "B" and "C".
        for (char c : (rs.getString("DS_PERMISSOES") == null ? "" : rs.getString("DS_PERMISSOES")).toCharArray()) {
            u.getPermissoes().add(String.valueOf(c));
        }
        u.setDtUltimoLogin(data(rs.getTimestamp("DT_ULTIMO_LOGIN")));
        u.setDtCadastrado(data(rs.getTimestamp("DT_CADASTRADO")));
        u.setSt_horario_verao(rs.getString("ST_HORARIO_VERAO"));
        return u;
    }

    private Object[] valoresEmpresa(Empresa e) {
        // Order follows the EMPRESA constant column by column.
        return new Object[]{e.getNm_empresa(), e.getCodigo(), e.getTpIdentificador(), e.getDsIdentificador(), e.getNr_cei(), e.getNr_ie(), e.getNr_im(), e.getDs_rua(),
            e.getNumero(), e.getDs_bairro(), e.getDs_cep(), e.getDs_cidade(), e.getDs_uf(), e.getNr_telefone(), e.getDs_email(), e.getDs_site(), e.getTpRelatorio()};
    }

    private Empresa lerEmpresa(ResultSet rs) throws SQLException {
        // Reads every EMPREGADOR column by name, FL_SUPORTE included, so SELECT * queries map
        // directly.
        Empresa e = new Empresa();
        e.setCd_empresa(rs.getInt("CD_EMPREGADOR"));
        e.setNm_empresa(rs.getString("NM_EMPREGADOR"));
        e.setCodigo(rs.getString("CODIGO"));
        e.setTpIdentificador(rs.getString("TP_IDENTIFICADOR"));
        e.setDsIdentificador(rs.getString("DS_IDENTIFICADOR"));
        e.setNr_cei(rs.getString("NR_CEI"));
        e.setNr_ie(rs.getString("NR_IE"));
        e.setNr_im(rs.getString("NR_IM"));
        e.setDs_rua(rs.getString("DS_RUA"));
        e.setNumero(rs.getString("NUMERO"));
        e.setDs_bairro(rs.getString("DS_BAIRRO"));
        e.setDs_cep(rs.getString("DS_CEP"));
        e.setDs_cidade(rs.getString("DS_CIDADE"));
        e.setDs_uf(rs.getString("DS_UF"));
        e.setNr_telefone(rs.getString("NR_TELEFONE"));
        e.setDs_email(rs.getString("DS_EMAIL"));
        e.setDs_site(rs.getString("DS_SITE"));
        e.setTpRelatorio(rs.getString("TP_RELATORIO"));
        e.setFlSuporte(rs.getString("FL_SUPORTE"));
        return e;
    }

    private Object[] valoresFuncionario(Funcionario f) {
        // A job title code of 0 is stored as NULL, meaning none; the order follows FUNCIONARIO.
        return new Object[]{f.getNmFuncionario(), f.getDsPis(), f.getDsMatricula(), f.getDsCpf(), f.getMatriculaEsocial(), f.getCdCargo() == 0 ? null : f.getCdCargo(),
            f.getDtAdmissao(), f.getDtDemissao(), f.getStFuncionario(), f.getStHorista()};
    }

    private Funcionario lerFuncionario(ResultSet rs) throws SQLException {
        // Columns are read by name, so any SELECT * on FUNCIONARIO, aliased or not, can use this
        // mapper.
        Funcionario f = new Funcionario();
        f.setCdFuncionario(rs.getInt("CD_FUNCIONARIO"));
        f.setCdEmpresa(rs.getInt("EMPREGADOR_CD_EMPREGADOR"));
        f.setNmFuncionario(rs.getString("NM_FUNCIONARIO"));
        f.setDsPis(rs.getString("DS_PIS"));
        f.setDsMatricula(rs.getString("DS_MATRICULA"));
        f.setDsCpf(rs.getString("DS_CPF"));
        f.setMatriculaEsocial(rs.getString("MATRICULA_ESOCIAL"));
        f.setCdCargo(rs.getInt("CARGO_CD_CARGO"));
        f.setDtAdmissao(data(rs.getDate("DT_ADMISSAO")));
        f.setDtDemissao(data(rs.getDate("DT_DEMISSAO")));
        f.setStFuncionario(rs.getString("ST_FUNCIONARIO"));
        f.setStHorista(rs.getString("ST_HORISTA"));
        return f;
    }

    private Feriado lerFeriado(ResultSet rs) throws SQLException {
        // Reads only code, name and date; the employee links live in FERIADO_FUNCIONARIO.
        Feriado f = new Feriado();
        f.setCdFeriado(rs.getInt("CD_FERIADO"));
        f.setNmFeriado(rs.getString("NM_FERIADO"));
        f.setDtFeriado(data(rs.getDate("DT_FERIADO")));
        return f;
    }

    /** Troca a lista de funcionarios do feriado (lista nula: so remove). */
    private void gravaFuncFeriado(int cdFeriado, ArrayList listaFunc) throws SQLException {
        // Delete-then-insert replaces the holiday's links; null means remove only. Elements are
        // cast to Funcionario one by one, after the delete has already run.
        executa("DELETE FROM FERIADO_FUNCIONARIO WHERE FERIADO_CD_FERIADO = ?", cdFeriado);
        for (Object f : listaFunc == null ? new ArrayList() : listaFunc) {
            executa("INSERT INTO FERIADO_FUNCIONARIO (FERIADO_CD_FERIADO, FUNCIONARIO_CD_FUNCIONARIO) VALUES (?, ?)", cdFeriado, ((Funcionario) f).getCdFuncionario());
        }
    }

    private Expediente lerExpediente(ResultSet rs) throws SQLException {
        // A nested query fills the periods for each schedule read.
        Expediente e = new Expediente();
        e.setCdExpediente(rs.getInt("CD_EXPEDIENTE"));
        e.setNome(rs.getString("NM_EXPEDIENTE"));
        e.setPeriodos(carregaPeriodo(e.getCdExpediente()));
        return e;
    }

    /** Troca os periodos do expediente (lista nula: so remove). */
    private void gravaPeriodos(int cdExpediente, ArrayList<Periodo> periodos) throws SQLException {
        // Same replace pattern as the holiday links; each period keeps its own NR_PERIODO, nothing
        // is renumbered.
        executa("DELETE FROM PERIODO WHERE EXPEDIENTE_CD_EXPEDIENTE = ?", cdExpediente);
        for (Periodo p : periodos == null ? new ArrayList<Periodo>() : periodos) {
            executa("INSERT INTO PERIODO (EXPEDIENTE_CD_EXPEDIENTE, NR_PERIODO, HR_ENTRADA, HR_SAIDA, HR_DESCONTO) VALUES (?, ?, ?, ?, ?)",
                    cdExpediente, p.getNrPeriodo(), p.getHrEntrada(), p.getHrSaida(), p.getHrDesconto());
        }
    }

    private Jornada lerJornada(ResultSet rs, Jornada j) throws SQLException {
        // Shared by both jornada kinds: the runtime type of j decides which key column and extra
        // fields are read, matching the columns each table's insert writes. A null
        // ST_DESCONTO_INTERVALO becomes "".
        j.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
        j.setCdParametro(rs.getInt("PARAMETRO_CD_PARAMETRO"));
        j.setDtJornada(data(rs.getDate("DT_JORNADA")));
        j.setstDescontoIntervalo(rs.getString("ST_DESCONTO_INTERVALO") == null ? "" : rs.getString("ST_DESCONTO_INTERVALO"));
        if (j instanceof JornadaEspecial) {
            j.setCdJornada(rs.getInt("CD_JORNADA_ESPECIAL"));
            ((JornadaEspecial) j).setCdExpediente(rs.getInt("EXPEDIENTE_CD_EXPEDIENTE"));
            return j;
        }
        // From here on only weekly jornadas: weekday expediente codes, tolerances in the same
        // units as stored, tolerance type and the weekly rest-day value.
        j.setCdJornada(rs.getInt("CD_JORNADA"));
        j.setDom(rs.getInt("DOM"));
        j.setSeg(rs.getInt("SEG"));
        j.setTer(rs.getInt("TER"));
        j.setQua(rs.getInt("QUA"));
        j.setQui(rs.getInt("QUI"));
        j.setSex(rs.getInt("SEX"));
        j.setSab(rs.getInt("SAB"));
        j.setTolEntAntes(rs.getInt("TOL_ENT_ANTES"));
        j.setTolEntDepois(rs.getInt("TOL_ENT_DEPOIS"));
        j.setTolSaidaAntes(rs.getInt("TOL_SAIDA_ANTES"));
        j.setTolSaidaDepois(rs.getInt("TOL_SAIDA_DEPOIS"));
        j.setTol_diaria(rs.getInt("TOL_DIARIA"));
        j.setTpTolerancia(rs.getString("TP_TOLERANCIA"));
        j.setVlDiaDsr(rs.getString("VL_DIA_DSR"));
        return j;
    }

    private JornadaEspecial lerJornadaEspecial(ResultSet rs) throws SQLException {
        // The cast holds because lerJornada returns the object it was given.
        return (JornadaEspecial) lerJornada(rs, new JornadaEspecial());
    }

    /** Jornada em vigor na data: a de inicio mais recente ate a data. */
    private Jornada jornadaEm(int cdFuncionario, Date data) throws SQLException {
        // Ties on the same start date go to the higher code, so the later insert wins; no jornada
        // starting on or before the date gives null.
        return primeiro(consulta(rs -> lerJornada(rs, new Jornada()), "SELECT * FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_JORNADA <= ? "
                + "ORDER BY DT_JORNADA DESC, CD_JORNADA DESC LIMIT 1", cdFuncionario, data));
    }

    private JornadaEspecial jornadaEspecialEm(int cdFuncionario, Date data) throws SQLException {
        // Only a special jornada dated exactly on that day; the first by date if there are
        // several.
        return primeiro(listaJornadasEspecificas(cdFuncionario, data, data));
    }

    private Object[] valoresParametro(Parametro p) {
        // Order follows PARAMETRO, from name and type down to the Sunday limit.
        return new Object[]{p.getNome(), p.getTpParametro(), p.getStBhDescFaltas(), p.getStHeMensalmente(), p.getStSabDiaNormal(), p.getStDescontaDsr(),
            p.getStDsrDiaNormal(), p.getStFeriadoDiaNormal(), p.getHrDsr(), p.getHrNoturno(), p.getTxhe1normal(), p.getTxhe2normal(), p.getTxhe3normal(), p.getTxhe4normal(),
            p.getTxhe1sabado(), p.getTxhe2sabado(), p.getTxhe3sabado(), p.getTxhe4sabado(), p.getTxhe1domingo(), p.getTxhe2domingo(), p.getHe1normal(), p.getHe2normal(),
            p.getHe3normal(), p.getHe1sabado(), p.getHe2sabado(), p.getHe3sabado(), p.getHe1domingo()};
    }

    private Parametro lerParametro(ResultSet rs) throws SQLException {
        // HR_DSR and HR_NOTURNO are read as java.sql.Time; the rates and limits as int.
        Parametro p = new Parametro();
        p.setCdParametro(rs.getInt("CD_PARAMETRO"));
        p.setNome(rs.getString("NM_PARAMETRO"));
        p.setTpParametro(rs.getString("TP_PARAMETRO"));
        p.setStBhDescFaltas(rs.getString("ST_BH_DESC_FALTAS"));
        p.setStHeMensalmente(rs.getString("ST_HE_MENSALMENTE"));
        p.setStSabDiaNormal(rs.getString("ST_SAB_DIA_NORMAL"));
        p.setStDescontaDsr(rs.getString("ST_DESCONTA_DSR"));
        p.setStDsrDiaNormal(rs.getString("ST_DSR_DIA_NORMAL"));
        p.setStFeriadoDiaNormal(rs.getString("ST_FERIADO_DIA_NORMAL"));
        p.setHrDsr(rs.getTime("HR_DSR"));
        p.setHrNoturno(rs.getTime("HR_NOTURNO"));
        p.setTxhe1normal(rs.getInt("TXHE1NORMAL"));
        p.setTxhe2normal(rs.getInt("TXHE2NORMAL"));
        p.setTxhe3normal(rs.getInt("TXHE3NORMAL"));
        p.setTxhe4normal(rs.getInt("TXHE4NORMAL"));
        p.setTxhe1sabado(rs.getInt("TXHE1SABADO"));
        p.setTxhe2sabado(rs.getInt("TXHE2SABADO"));
        p.setTxhe3sabado(rs.getInt("TXHE3SABADO"));
        p.setTxhe4sabado(rs.getInt("TXHE4SABADO"));
        p.setTxhe1domingo(rs.getInt("TXHE1DOMINGO"));
        p.setTxhe2domingo(rs.getInt("TXHE2DOMINGO"));
        p.setHe1normal(rs.getInt("HE1NORMAL"));
        p.setHe2normal(rs.getInt("HE2NORMAL"));
        p.setHe3normal(rs.getInt("HE3NORMAL"));
        p.setHe1sabado(rs.getInt("HE1SABADO"));
        p.setHe2sabado(rs.getInt("HE2SABADO"));
        p.setHe3sabado(rs.getInt("HE3SABADO"));
        p.setHe1domingo(rs.getInt("HE1DOMINGO"));
        return p;
    }

    private Afastamento lerAfastamento(ResultSet rs) throws SQLException {
        // The reason description and type come from the join in AFASTAMENTO and are null when the
        // reason was deleted.
        Afastamento a = new Afastamento();
        a.setCdAfastamento(rs.getInt("CD_AFASTAMENTO"));
        a.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
        a.setCdJustificativa(rs.getInt("JUSTIFICATIVA_CD_JUSTIFICATIVA"));
        a.setDsJustificativa(rs.getString("DS_JUSTIFICATIVA"));
        a.setTpJustificativa(rs.getString("TP_JUSTIFICATIVA"));
        a.setDtInicial(data(rs.getDate("DT_INICIAL")));
        a.setDtFinal(data(rs.getDate("DT_FINAL")));
        a.setTpAfastamento(rs.getString("TP_AFASTAMENTO"));
        a.setMiAfastado(rs.getInt("MI_AFASTADO"));
        return a;
    }

    // Marcação (punches)
    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoes(Integer cdFuncionario, Date dia) throws SQLException {
        // A single-day range with the same conversion as the monthly version.
        return correcoes(cdFuncionario, dia, dia);
    }

    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoesMensal(Integer cdFuncionario, Date data) throws SQLException {
        // The range covers the whole month of the given date, from day 1 to getActualMaximum, so a
        // leap-year February ends on the 29th. Example: any day in a 30-day month gives 1 to 30.
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date inicio = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return correcoes(cdFuncionario, inicio, c.getTime());
    }

    public void alteraMarcacao(Marcacao m) throws SQLException {
        // Edits date, time, type and reason directly; the flag and the REP serial stay as they
        // were.
        executa("UPDATE MARCACAO SET DT_MARCACAO = ?, HR_MARCACAO = ?, TP_MARCACAO = ?, DS_MOTIVO = ? WHERE CD_MARCACAO = ?",
                m.getDtMarcacao(), m.getHrMarcacao(), m.getTpMarcacao(), m.getDsMotivo(), m.getCdMarcacao());
    }

    public void excluiMarcacao(Marcacao m) throws SQLException {
        // Hard delete; desconsiderarMarcacao is the variant that keeps the row.
        executa("DELETE FROM MARCACAO WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public boolean insereMarcacaoPis(String dsPis, Date dtMarcacao, String ds_NSR, String dsSerialRep) throws SQLException {
        // A NSR already stored for this REP serial returns false without inserting.
        if (existeNsr(dsSerialRep, ds_NSR)) {
            return false;
        }
        new ConexaoEquip(null, null).insereMarcacaoPis(conn, dsPis, dtMarcacao, ds_NSR, dsSerialRep);
        // After ConexaoEquip attempts the insert the existence is checked again, so true means the
        // row now exists whatever happened inside.
        return existeNsr(dsSerialRep, ds_NSR);
    }

    public void insereMarcacao(Marcacao m, Integer cdFuncionario) throws SQLException {
        // Manual entry: a null serial is stored as "" and a null flag as "I", the values that
        // considerarMarcacao recognises as a manual punch.
        executa("INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, DS_SERIAL_COLETOR, "
                + "DS_NSR_MARCACAO, FL_MARCACAO, DS_MOTIVO, LOCALIZACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                cdFuncionario, m.getDtMarcacao(), m.getHrMarcacao(), m.getTpMarcacao(),
                m.getDsSerialColetor() == null ? "" : m.getDsSerialColetor(), m.getDsNsrMarcacao(),
                m.getFlMarcacao() == null ? "I" : m.getFlMarcacao(), m.getDsMotivo(), m.getLocalizacao());
    }

    public void desconsiderarMarcacao(Marcacao m) throws SQLException {
        // Soft delete: flag 'D' with the reason; the row stays, and frequency reports skip it.
        executa("UPDATE MARCACAO SET FL_MARCACAO = 'D', DS_MOTIVO = ? WHERE CD_MARCACAO = ?", m.getDsMotivo(), m.getCdMarcacao());
    }

    public void considerarMarcacao(Marcacao m) throws SQLException {
        // Restores the flag from the punch's origin rather than from its earlier value: an empty
        // or null serial gives 'I', any serial gives 'O'.
        executa("UPDATE MARCACAO SET FL_MARCACAO = IF(IFNULL(DS_SERIAL_COLETOR, '') = '', 'I', 'O') WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public void inverterMarcacao(Marcacao m) throws SQLException {
        // Toggles entry and exit; any value other than 'E', null included, becomes 'E'.
        executa("UPDATE MARCACAO SET TP_MARCACAO = IF(TP_MARCACAO = 'E', 'S', 'E') WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequencia(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // Leaves out punches flagged 'D'.
        return marcacoes(cdFuncionario, dtInicial, dtFinal, " AND FL_MARCACAO != 'D'");
    }

    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // Keeps punches flagged 'D', so the time-sheet report can list them with their reason.
        return marcacoes(cdFuncionario, dtInicial, dtFinal, "");
    }

    public ArrayList verificaMarcacoesMensal(Integer mes, Integer cdEmpresa) {
        // The check is done by Controle.VerificaMarcacoes using this connection.
        return new Controle.VerificaMarcacoes(this, cdEmpresa).verificaMarcacoes(mes);
    }

    public ArrayList<String> listaMarcacoesAFD(String serialEquipamento, Date dtInicial, Date dtFinal) throws SQLException {
        SimpleDateFormat dia = new SimpleDateFormat("ddMMyyyy");
        SimpleDateFormat hora = new SimpleDateFormat("HHmm");
        // Builds AFD type-3 lines: NSR padded to 9 digits, literal 3, ddMMyyyy, HHmm, and the PIS
        // with non-digits removed padded to 12. Example: NSR "123" with PIS "123.45678.90-1" gives
        // 000000123, 3, the date, the time and 012345678901. A non-numeric NSR throws
        // NumberFormatException; the CAST orders NSR 10 after 9.
        return consulta(rs -> String.format("%09d3%s%s%012d", Long.parseLong(rs.getString(1).trim()), dia.format(rs.getDate(2)),
                hora.format(rs.getTime(3)), Long.parseLong(rs.getString(4).replaceAll("\\D", ""))),
                "SELECT M.DS_NSR_MARCACAO, M.DT_MARCACAO, M.HR_MARCACAO, F.DS_PIS FROM MARCACAO M JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = "
                + "M.FUNCIONARIO_CD_FUNCIONARIO WHERE M.DS_SERIAL_COLETOR = ? AND M.DT_MARCACAO BETWEEN ? AND ? ORDER BY CAST(M.DS_NSR_MARCACAO AS UNSIGNED)",
                serialEquipamento, dtInicial, dtFinal);
    }

    public boolean insereMarcacoesPontoAll(ArrayList marcacoes, String dsSerial) throws SQLException {
        // Each element's toString() is treated as an AFD line; non-type-3 lines are skipped and
        // the result is always true.
        for (Object registro : marcacoes) {
            insereRegistroAfd(registro.toString(), dsSerial);
        }
        return true;
    }

    public boolean gravaArquivoDwl(int[] marcacoes, String dsSerial, String versaoRelogio, String dataColetor) {
        StringBuilder arquivo = new StringBuilder();
        for (int b : marcacoes) {
            // Each int carries one byte; masking keeps 0 to 255, so -61 becomes 195 and the char
            // matches the ISO-8859-1 reading that carregaDwl uses. The text goes in as one row;
            // false only on SQL failure.
            arquivo.append((char) (b & 0xFF));
        }
        try {
            executa("INSERT INTO DWL (DS_SERIAL, DS_VERSAO, DS_DATA_COLETOR, DS_ARQUIVO) VALUES (?, ?, ?, ?)", dsSerial, versaoRelogio, dataColetor, arquivo.toString());
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public Object buscaDwl(String dsSerial) {
        try {
            // The most recent file for the serial (highest CD_DWL), or null when there is none or
            // on SQL error.
            return primeiro(consulta(rs -> rs.getString(1), "SELECT DS_ARQUIVO FROM DWL WHERE DS_SERIAL = ? ORDER BY CD_DWL DESC LIMIT 0,1", dsSerial));
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String carregaDwl(File file) {
        try {
            String serial = "";
            int qtd = 0;
            for (String linha : Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1)) {
                // A line of at least 204 characters with '1' at position 9 is a header; characters
                // 187 to 203 give the REP serial used for the lines after it. Lines before any
                // header are inserted with serial "".
                if (linha.length() >= 204 && linha.charAt(9) == '1') {
                    serial = linha.substring(187, 204).trim();
                } else if (insereRegistroAfd(linha, serial)) {
                    qtd++;
                }
            }
            // Counts only newly stored punches, because insereRegistroAfd returns false for
            // records already present; any error yields an error text instead of an exception.
            return qtd + " marcações importadas do REP " + serial;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Erro ao importar o arquivo: " + ex.getMessage();
        }
    }

    private ArrayList<Marcacao> marcacoes(int cdFuncionario, Date dtInicial, Date dtFinal, String filtro) throws SQLException {
        // filtro is appended as raw SQL, so callers pass fixed fragments only; ordered by date,
        // time and code.
        return consulta(rs -> {
            Marcacao m = new Marcacao();
            m.setCdMarcacao(rs.getInt("CD_MARCACAO"));
            m.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
            m.setDtMarcacao(rs.getDate("DT_MARCACAO"));
            m.setHrMarcacao(rs.getTime("HR_MARCACAO"));
            m.setTpMarcacao(rs.getString("TP_MARCACAO"));
            m.setDsSerialColetor(rs.getString("DS_SERIAL_COLETOR") == null ? "" : rs.getString("DS_SERIAL_COLETOR"));
            m.setDsNsrMarcacao(rs.getString("DS_NSR_MARCACAO"));
            m.setFlMarcacao(rs.getString("FL_MARCACAO"));
            m.setDsMotivo(rs.getString("DS_MOTIVO"));
            m.setLocalizacao(rs.getString("LOCALIZACAO"));
            return m;
        }, "SELECT * FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_MARCACAO BETWEEN ? AND ?" + filtro
                + " ORDER BY DT_MARCACAO, HR_MARCACAO, CD_MARCACAO", cdFuncionario, dtInicial, dtFinal);
    }

    private ArrayList<MarcacaoCorreta> correcoes(int cdFuncionario, Date inicio, Date fim) throws SQLException {
        // The name is read once and copied into every item; a punch counts as considered unless
        // its flag is 'D'.
        String nome = primeiro(consulta(rs -> rs.getString(1), "SELECT NM_FUNCIONARIO FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?", cdFuncionario));
        ArrayList<MarcacaoCorreta> lista = new ArrayList<MarcacaoCorreta>();
        for (Marcacao m : marcacoes(cdFuncionario, inicio, fim, "")) {
            lista.add(new MarcacaoCorreta(m, !"D".equals(m.getFlMarcacao()), nome, cdFuncionario, m.getDsMotivo()));
        }
        return lista;
    }

    private boolean existeNsr(String dsSerial, String nsr) throws SQLException {
        // NSRs are unique per REP serial, not across REPs.
        return !consulta(rs -> rs.getInt(1), "SELECT 1 FROM MARCACAO WHERE DS_SERIAL_COLETOR = ? AND DS_NSR_MARCACAO = ?", dsSerial, nsr).isEmpty();
    }

    /** Registro tipo 3 do AFD (NSR, 3, ddMMyyyy, HHmm, PIS com 12 digitos): insere a marcacao do REP pelo PIS. */
    private boolean insereRegistroAfd(String linha, String dsSerial) throws SQLException {
        // Position 9 must be '3'. Characters 10 to 21 are parsed as ddMMyyyyHHmm in the JVM zone
        // and 22 to 33 are the PIS; Long.parseLong strips the NSR's zeros, so 000000042 becomes
        // "42", the same form baixaRegistros writes. A bad date gives false, a non-numeric NSR
        // throws.
        if (linha.length() < 34 || linha.charAt(9) != '3') {
            return false;
        }
        try {
            Date data = new SimpleDateFormat("ddMMyyyyHHmm").parse(linha.substring(10, 22));
            return insereMarcacaoPis(linha.substring(22, 34), data, String.valueOf(Long.parseLong(linha.substring(0, 9))), dsSerial);
        } catch (ParseException ex) {
            return false;
        }
    }

    // Banco de horas (hour bank), pagamentos, inventário, fechamento
    public ArrayList<BancoHoras> buscaTodosPagamentos(Integer cdFuncionario) throws SQLException {
        // All non-inventory entries; inventories (type 'I') are listed by buscaTodosInventario.
        return listaBancoHoras("TP_BANCO_HORAS <> 'I'", cdFuncionario, null, null);
    }
    public ArrayList<BancoHoras> buscaPagamento(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // "1 = 1" fills the filter slot so every type is listed, within the date range.
        return listaBancoHoras("1 = 1", cdFuncionario, dtInicial, dtFinal);
    }
    public void excluiPagamento(Integer cdBancoHoras) throws SQLException {
        executa("DELETE FROM BANCO_HORAS WHERE CD_BANCO_HORAS = ?", cdBancoHoras);
    }
    public void inserePagamento(BancoHoras b) throws SQLException {
        // DT_COMPRA is reduced to the date; a null purchase date throws NullPointerException
        // before anything is written.
        executa("INSERT INTO BANCO_HORAS (FUNCIONARIO_CD_FUNCIONARIO, QT_HORAS, DT_COMPRA, TP_BANCO_HORAS) VALUES (?, ?, ?, ?)",
                b.getCdFuncionario(), b.getQtHoras(), new java.sql.Date(b.getDtCompra().getTime()), b.getTipo());
    }
    public void alteraBancoHoras(Integer cdFuncionario, double minutos) throws SQLException {
        // An upsert: the first call inserts and later calls overwrite QT_SALDO; under MySQL this
        // replaces only when the employee column is a primary or unique key.
        executa("INSERT INTO SALDO_BANCO_HORAS (FUNCIONARIO_CD_FUNCIONARIO, QT_SALDO) VALUES (?, ?) ON DUPLICATE KEY UPDATE QT_SALDO = VALUES(QT_SALDO)", cdFuncionario, minutos);
    }
    public double buscaBancoHoras(Integer cdFuncionario) throws SQLException {
        // No row or a NULL balance gives 0.
        Object saldo = saldoBancoHoras("QT_SALDO", cdFuncionario);
        return saldo == null ? 0 : ((Number) saldo).doubleValue();
    }
    public Date buscaDataUltFechamento(Integer cdFuncionario) throws SQLException {
        // The cast relies on getObject returning a Date subclass for this column; null when the
        // employee has never been closed.
        return (Date) saldoBancoHoras("DT_ULT_FECHAMENTO", cdFuncionario);
    }
    public void alteraDataValorUltFechamento(Integer cdFuncionario, Date data, double valor) throws SQLException {
        // Writes the closing date and value; QT_SALDO is left alone on update.
        executa("INSERT INTO SALDO_BANCO_HORAS (FUNCIONARIO_CD_FUNCIONARIO, DT_ULT_FECHAMENTO, VL_ULT_FECHAMENTO) VALUES (?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE DT_ULT_FECHAMENTO = VALUES(DT_ULT_FECHAMENTO), VL_ULT_FECHAMENTO = VALUES(VL_ULT_FECHAMENTO)",
                cdFuncionario, new java.sql.Date(data.getTime()), valor);
    }
    public double buscaBancoDeHorasAnterior(Integer cdFuncionario) throws SQLException {
        // Value stored by the last closing, 0 when none; fechamentoBancodeHoras adds onto it.
        Object valor = saldoBancoHoras("VL_ULT_FECHAMENTO", cdFuncionario);
        return valor == null ? 0 : ((Number) valor).doubleValue();
    }
    /** true quando a data cai num periodo ja fechado (antes da data do ultimo fechamento). */
    public Object verificaDataUltFechamento(int codFuncionario, Date dtalteracao) throws SQLException {
        Date ultimo = buscaDataUltFechamento(codFuncionario);
        // Compares yyyy-MM-dd strings, which sort like dates; this needs ultimo to be a
        // java.sql.Date so both sides print alike. A change on the closing day itself is not
        // closed; one day earlier is.
        return Boolean.valueOf(ultimo != null && new java.sql.Date(dtalteracao.getTime()).toString().compareTo(ultimo.toString()) < 0);
    }
    public void excluiInventario(Integer cdFuncionario) throws SQLException {
        // Removes every inventory entry of the employee at once.
        executa("DELETE FROM BANCO_HORAS WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BANCO_HORAS = 'I'", cdFuncionario);
    }
    public ArrayList<BancoHoras> buscaTodosInventario(Integer cdFuncionario) throws SQLException {
        // Inventory entries in date order, oldest first.
        return listaBancoHoras("TP_BANCO_HORAS = 'I'", cdFuncionario, null, null);
    }
    public BancoHoras buscaInventario(Integer cdFuncionario) throws SQLException {
        ArrayList<BancoHoras> lista = buscaTodosInventario(cdFuncionario);
        // The list is ascending, so the last element is the newest inventory.
        return lista.isEmpty() ? null : lista.get(lista.size() - 1);
    }
    /**
     * Fecha o banco de horas de cada funcionario no primeiro dia do mes corrente: o saldo dos dias
     * desde o ultimo fechamento (ou da admissao) ate o fim do mes anterior, somado ao saldo anterior.
     */
    public boolean fechamentoBancodeHoras() {
        try {
            // The closing date is day 1 of the current month by the database clock; the calendar
            // then steps back one day to the last day of the previous month, the end of the
            // calculation. Example: a run on the 15th closes on the 1st and calculates up to the
            // day before.
            Calendar c = Calendar.getInstance();
            c.setTime(buscaDataAtual());
            c.set(Calendar.DAY_OF_MONTH, 1);
            java.sql.Date fechamento = diaBancoHoras(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, -1);
            // Picks only employees never closed or last closed before this 1st, so a second run in
            // the same month finds no one.
            PreparedStatement stm = conn.prepareStatement("SELECT F.CD_FUNCIONARIO, F.EMPREGADOR_CD_EMPREGADOR FROM FUNCIONARIO F LEFT JOIN SALDO_BANCO_HORAS S "
                    + "ON S.FUNCIONARIO_CD_FUNCIONARIO = F.CD_FUNCIONARIO WHERE S.DT_ULT_FECHAMENTO IS NULL OR S.DT_ULT_FECHAMENTO < ?");
            stm.setDate(1, fechamento);
            ResultSet rs = stm.executeQuery();
            ArrayList<int[]> funcionarios = new ArrayList<int[]>();
            while (rs.next()) {
                funcionarios.add(new int[]{rs.getInt(1), rs.getInt(2)});
            }
            rs.close();
            stm.close();
            // Rows are copied into memory and the statement closed first, because each employee's
            // calculation runs its own queries.
            for (int[] f : funcionarios) {
                // Calculates from the last closing to the end of the previous month; a null result
                // skips that employee, who is picked up again on the next run.
                Relatorios.CalculoBancoHoras.Principal p = new Relatorios.CalculoBancoHoras.Controle_2(this, f[1], 0).buscarDados(f[0], buscaDataUltFechamento(f[0]), c.getTime());
                if (p != null) {
                    // Stores the new balance: the bank total in minutes from the calculation, or
                    // the previous value when it had no bank line.
                    alteraDataValorUltFechamento(f[0], fechamento, saldoCalculado(p, buscaBancoDeHorasAnterior(f[0])));
                }
            }
            // An exception stops the loop with false; employees already processed keep their new
            // closing.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private ArrayList<BancoHoras> listaBancoHoras(String filtro, Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // filtro is raw SQL from fixed callers. Dates are cut to the day by diaBancoHoras, and a
        // null bound is neutral because COALESCE(?, DT_COMPRA) compares the column with itself.
        return consulta(rs -> {
            BancoHoras b = new BancoHoras();
            b.setCdBancoHoras(rs.getInt("CD_BANCO_HORAS"));
            b.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
            b.setQtHoras(rs.getDouble("QT_HORAS"));
            b.setDtCompra(rs.getDate("DT_COMPRA"));
            b.setTipo(rs.getString("TP_BANCO_HORAS"));
            return b;
        }, "SELECT * FROM BANCO_HORAS WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND " + filtro
                + " AND DT_COMPRA >= COALESCE(?, DT_COMPRA) AND DT_COMPRA <= COALESCE(?, DT_COMPRA) ORDER BY DT_COMPRA, CD_BANCO_HORAS",
                cdFuncionario, diaBancoHoras(dtInicial), diaBancoHoras(dtFinal));
    }

    private Object saldoBancoHoras(String coluna, Integer cdFuncionario) throws SQLException {
        // coluna is concatenated into the SQL; only fixed column names are passed.
        return primeiro(consulta(rs -> rs.getObject(1), "SELECT " + coluna + " FROM SALDO_BANCO_HORAS WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", cdFuncionario));
    }

    private static java.sql.Date diaBancoHoras(Date data) {
        // Formats in the JVM zone as yyyy-MM-dd and parses back, so any time of day is dropped;
        // null stays null.
        return data == null ? null : java.sql.Date.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").format(data));
    }

    /** saldo em minutos das horasBanco ("[-]HH:MM (...)") do calculo; sem banco no periodo fica o anterior */
    private static double saldoCalculado(Relatorios.CalculoBancoHoras.Principal p, double anterior) {
        // The first total with a non-null horasBanco decides. Text before the first space is split
        // on ':' and the sign taken from a leading '-'. Example: "-12:30 (...)" gives 12 × 60 + 30
        // = 750, returned as -750. A value without a space makes substring throw.
        for (Object o : p.getListaTotais()) {
            String horas = ((Relatorios.CalculoBancoHoras.TotalHoraExtra) o).getHorasBanco();
            if (horas != null) {
                String[] partes = horas.substring(0, horas.indexOf(' ')).replace("-", "").split(":");
                int minutos = Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
                return horas.startsWith("-") ? -minutos : minutos;
            }
        }
        return anterior;
    }

    // Coletor / REP configuration (DB side)
    public ArrayList<Coletor> carregaColetor() throws SQLException {
        // Every REP of the schema, whatever its employer, by name.
        return buscaColetores("ORDER BY NM_COLETOR");
    }
    public void insereColetor(Coletor coletor) throws SQLException {
        // The regex turns each column name into '?', so "NM_COLETOR, DS_SERIAL" becomes "?, ?" and
        // the placeholders always match the 28 columns. principal then re-registers this schema's
        // devices.
        executa("INSERT INTO COLETOR (" + COLUNAS_COLETOR + ") VALUES (" + COLUNAS_COLETOR.replaceAll("[A-Z_]+", "?") + ")", valoresColetor(coletor));
        principal.addEquipamentoBySchema(this);
    }
    public void alteraColetor(Coletor coletor) throws SQLException {
        // The 28 column values are widened to 29 so the REP code can fill the WHERE placeholder
        // last.
        Object[] valores = Arrays.copyOf(valoresColetor(coletor), 29);
        valores[28] = coletor.getCdColetor();
        // "$1 = ?" rewrites every column name as "COLUMN = ?", keeping the order valoresColetor
        // fills.
        executa("UPDATE COLETOR SET " + COLUNAS_COLETOR.replaceAll("([A-Z_]+)", "$1 = ?") + " WHERE CD_COLETOR = ?", valores);
        principal.addEquipamentoBySchema(this);
    }
    public void atualizaConfColetor(Coletor coletor, boolean criaAgendamento) throws SQLException {
        // Writes only network and automatic-download settings, addressed by REP code.
        executa("UPDATE COLETOR SET IP_COLETOR = ?, PORTA_COLETOR = ?, MASCARA_COLETOR = ?, IP_SERVIDOR = ?, PORTA_SERVIDOR = ?, GATEWAY = ?, DNS = ?, DS_END_SERVICO = ?, HR_BAIXA_AUT = ?, FL_BAIXA_AUT = ? WHERE CD_COLETOR = ?",
                coletor.getIpColetor(), coletor.getPortaColetor(), coletor.getMascara(), coletor.getIpServidor(), coletor.getPortaServidor(), coletor.getGateway(),
                coletor.getDns(), coletor.getDsEndServico(), coletor.getHrBaixaAut(), coletor.getFlBaixaAut(), coletor.getCdColetor());
        // True rebuilds this schema's Quartz jobs, so a changed HR_BAIXA_AUT or FL_BAIXA_AUT takes
        // effect.
        if (criaAgendamento) {
            agendarBaixaMarcacoes();
        }
    }
    public boolean verificaDataUltConexao() throws SQLException {
        // True when at least one REP never connected or last connected more than a day before the
        // database's NOW().
        return !consulta(rs -> rs.getInt(1), "SELECT CD_COLETOR FROM COLETOR WHERE DT_ULT_CONEXAO IS NULL OR DT_ULT_CONEXAO < NOW() - INTERVAL 1 DAY").isEmpty();
    }
    public void atualizaDataUltConexao(Integer cdColetor) throws SQLException {
        // Stamps the database time, not the JVM's.
        executa("UPDATE COLETOR SET DT_ULT_CONEXAO = NOW() WHERE CD_COLETOR = ?", cdColetor);
    }
    public void alteraStatusColetor(Integer cdColetor, Integer status) throws SQLException {
        executa("UPDATE COLETOR SET ST_COLETOR = ? WHERE CD_COLETOR = ?", status, cdColetor);
    }
    public boolean excluiColetor(Integer cdColetor) throws SQLException {
        ArrayList<Coletor> lista = buscaColetores("WHERE CD_COLETOR = ?", cdColetor);
        // Refused (false) for an unknown code or when any punch carries this REP's serial.
        if (lista.isEmpty() || !consulta(rs -> rs.getInt(1), "SELECT CD_MARCACAO FROM MARCACAO WHERE DS_SERIAL_COLETOR = ? LIMIT 1", lista.get(0).getDsSerialRep()).isEmpty()) {
            return false;
        }
        // Cards, employee links and queued commands go before the REP row, then the serial leaves
        // principal's schema map.
        removeCartoesColetor(cdColetor);
        removePermissaoFuncREP(cdColetor);
        executa("DELETE FROM CAIXA_SAIDA WHERE DS_SERIAL = ?", lista.get(0).getDsSerialRep());
        executa("DELETE FROM COLETOR WHERE CD_COLETOR = ?", cdColetor);
        principal.getSchemaEquipMap().remove(lista.get(0).getDsSerialRep());
        return true;
    }
    public Coletor buscaColetor(String serialRep) throws SQLException {
        // Null when unknown; the first row wins if a serial repeats.
        ArrayList<Coletor> lista = buscaColetores("WHERE DS_SERIAL = ?", serialRep);
        return lista.isEmpty() ? null : lista.get(0);
    }
    public ArrayList<Coletor> buscaColetoresConectados() throws SQLException {
        // Only REPs that principal currently holds a live proxy for.
        return conectados(carregaColetor());
    }
    public ArrayList<ColetorDTO> carregalistaEquipRede(Integer codEmpresa) {
        ArrayList<ColetorDTO> lista = new ArrayList<ColetorDTO>();
        try {
            // Connected REPs of one employer as DTOs; an SQL error is printed and yields an empty
            // list.
            for (Coletor coletor : conectados(consultaColetores(codEmpresa))) {
                lista.add(new ColetorDTO(coletor));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return lista;
    }
    public void atualizaFusoREP(String dsSerialRep, String parFuso) throws SQLException {
        // Stores the time-zone text exactly as given, addressed by serial.
        executa("UPDATE COLETOR SET DS_FUSO = ? WHERE DS_SERIAL = ?", parFuso, dsSerialRep);
    }
    public void alteraFlagHorarioVerao(String parStatus, String dsSerialRep) throws SQLException {
        // Stored as given; setRepHV writes "S" or "N".
        executa("UPDATE COLETOR SET ST_HV = ? WHERE DS_SERIAL = ?", parStatus, dsSerialRep);
    }
    public void alteraDatasHorarioVerao(Date parDtIni, Date parDtFim, String dsSerialRep) throws SQLException {
        // prepara turns plain Dates into date-only values.
        executa("UPDATE COLETOR SET DT_INI_HV = ?, DT_FIM_HV = ? WHERE DS_SERIAL = ?", parDtIni, parDtFim, dsSerialRep);
    }
    public Calendar[] buscaDatasHorariOVerao() {
        // inicio [0] e fim [1] do horario de verao pela regra do servidor (Interface.HorarioDeVerao): o periodo
        // atual, ou o proximo fora dele; os dias sao vistos ao meio-dia e devolvidos a 0h do dia da troca
        Calendar[] datas = new Calendar[2];
        Calendar dia = Calendar.getInstance();
        // Inside daylight time the search starts a year back, so the walk meets the start of the
        // current period before its end.
        if (HorarioDeVerao.tz.inDaylightTime(dia.getTime())) {
            dia.add(Calendar.YEAR, -1);
        }
        dia.set(Calendar.HOUR_OF_DAY, 12);
        dia.set(Calendar.MINUTE, 0);
        dia.set(Calendar.SECOND, 0);
        dia.set(Calendar.MILLISECOND, 0);
        // Noon is used so the hour shifted at a changeover cannot move the sample onto another
        // calendar day.
        boolean emVerao = HorarioDeVerao.tz.inDaylightTime(dia.getTime());
        // Walks at most 732 days; an end is only recorded after a start, so a period already
        // running at the starting point is skipped. Example: a zone with summer time from October
        // to February, checked in December, steps back a year, ignores that February end, then
        // records October and February. Without daylight time both stay null.
        for (int i = 0; i < 2 * 366 && datas[1] == null; i++) {
            dia.add(Calendar.DATE, 1);
            if (HorarioDeVerao.tz.inDaylightTime(dia.getTime()) != emVerao) {
                emVerao = !emVerao;
                if (emVerao || datas[0] != null) {
                    // A copy is stored and set to hour 0 of the changeover day; the walking
                    // calendar goes on unchanged.
                    datas[emVerao ? 0 : 1] = (Calendar) dia.clone();
                    datas[emVerao ? 0 : 1].set(Calendar.HOUR_OF_DAY, 0);
                }
            }
        }
        return datas;
    }
    public Date buscaRelogioAtomico(String ipRelogioAtomico) {
        // NTP query with a five-second timeout; returns the server's transmit time, or null on any
        // IO error, including an unknown host. The client is closed in every case.
        NTPUDPClient cliente = new NTPUDPClient();
        try {
            cliente.setDefaultTimeout(5000);
            return cliente.getTime(InetAddress.getByName(ipRelogioAtomico)).getMessage().getTransmitTimeStamp().getDate();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            cliente.close();
        }
    }

    // Cartões / tags (RFID, optical cards)
    public ArrayList<Cartao> buscaTodosCartoesRep(int cdColetor, String tipoCartao) throws SQLException {
        // Cards of one REP and one type; the employee name is null for cards without an employee.
        return consulta(this::leCartao, SELECT_CARTAO + "WHERE C.COLETOR_CD_COLETOR = ? AND C.TP_CARTAO = ?", cdColetor, tipoCartao);
    }
    public ArrayList<Cartao> buscaTagDisponivel() throws SQLException {
        // Cards whose employee row is missing, as the LEFT JOIN returns null for them.
        return consulta(this::leCartao, SELECT_CARTAO + "WHERE F.CD_FUNCIONARIO IS NULL");
    }
    public ArrayList<Cartao> carregaCartoes(Integer cdEmpresa, String tpColetor) throws SQLException {
        // Cards on REPs of the given employer and REP type.
        return consulta(this::leCartao, SELECT_CARTAO + "JOIN COLETOR R ON R.CD_COLETOR = C.COLETOR_CD_COLETOR WHERE R.EMPREGADOR_CD_EMPREGADOR = ? AND R.TP_COLETOR = ?", cdEmpresa, tpColetor);
    }
    public void insereCartao(Integer cdFuncionario, String dsCartao, String tpCartao, int cdColetor) throws SQLException {
        // No duplicate check; cadCartao calls this after the REP has read the card.
        executa("INSERT INTO CARTAO (FUNCIONARIO_CD_FUNCIONARIO, DS_CARTAO, TP_CARTAO, COLETOR_CD_COLETOR) VALUES (?, ?, ?, ?)", cdFuncionario, dsCartao, tpCartao, cdColetor);
    }
    public void removeCartao(Integer cdFuncionario, Integer cdColetor, String dsCartao) throws SQLException {
        // Needs employee, REP and card number to all match.
        executa("DELETE FROM CARTAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ? AND DS_CARTAO = ?", cdFuncionario, cdColetor, dsCartao);
    }
    public void removeCartoesColetor(Integer cdColetor) throws SQLException {
        // Used when a REP is deleted or cleared.
        executa("DELETE FROM CARTAO WHERE COLETOR_CD_COLETOR = ?", cdColetor);
    }
    public void excluiTag(String tag) throws SQLException {
        // Deletes the tag on every REP and for every employee.
        executa("DELETE FROM CARTAO WHERE DS_CARTAO = ?", tag);
    }
    public ArrayList<Cartao> buscaCartoes(ArrayList funcionarios, String tipoCartao, int cdColetor) throws SQLException {
        // The employee codes are inlined by codigos and the other values bound; an empty list adds
        // only the code 0.
        return consulta(this::leCartao, SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO IN (" + codigos(funcionarios) + ") AND C.TP_CARTAO = ? AND C.COLETOR_CD_COLETOR = ?", tipoCartao, cdColetor);
    }

    // Biometria / templates / IDs / senhas / REP permissions (DB side)
    public ArrayList<Templates> buscaId(ArrayList funcionarios, String tpBio) throws SQLException {
        // Templates of one biometric type for the given employees, by NR_ID.
        return consulta(this::leTemplate, "SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO IN (" + codigos(funcionarios) + ") AND TP_BIO = ? ORDER BY NR_ID", tpBio);
    }
    public void cadastraId(Integer cdFuncionario, Integer id, String nmDedo, String tpBio) throws SQLException {
        // Creates the row without a template; cadDigital fills it next with atualizaTemplate.
        executa("INSERT INTO TEMPLATES (FUNCIONARIO_CD_FUNCIONARIO, NR_ID, DS_DEDO, TP_BIO) VALUES (?, ?, ?, ?)", cdFuncionario, id, nmDedo, tpBio);
    }
    public void atualizaTemplate(Integer nrId, Integer cdFuncionario, String template, String tpBio) throws SQLException {
        // Matches id, employee and biometric type together.
        executa("UPDATE TEMPLATES SET DS_TEMPLATE = ? WHERE NR_ID = ? AND FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", template, nrId, cdFuncionario, tpBio);
    }
    public void excluiId(Integer id, Integer cdFuncionario, String tpBio) throws SQLException {
        executa("DELETE FROM TEMPLATES WHERE NR_ID = ? AND FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", id, cdFuncionario, tpBio);
    }
    public void remDigitalBanco(int id, Integer cdFuncionario, Integer cdColetor, String tpBio) throws SGPExeption {
        try {
            // Removes from the database only; cdColetor is not used, and the REPs are not touched.
            excluiId(id, cdFuncionario, tpBio);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao remover a digital: " + ex.getMessage());
        }
    }
    public void remDigitalFuncionario(Integer cdFuncionario) throws SGPExeption {
        try {
            // Every template of the employee, of any biometric type.
            executa("DELETE FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", cdFuncionario);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao remover as digitais: " + ex.getMessage());
        }
    }
    public void remSenhaBanco(Integer cdFuncionario, Integer cdColetor) throws SQLException {
        // Clears the password but keeps the employee's link to the REP.
        executa("UPDATE FUNCIONARIO_COLETOR SET DS_SENHA = NULL WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFuncionario, cdColetor);
    }
    public ArrayList carregaTodosMeiosFunc(Integer cdFunc) throws SQLException {
        // Returns Templates and Cartao objects in one untyped list, templates first; callers tell
        // them apart by type.
        ArrayList meios = consulta(this::leTemplate, "SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", cdFunc);
        meios.addAll(consulta(this::leCartao, SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO = ?", cdFunc));
        return meios;
    }
    public ArrayList<Coletor> carregaTodosRepsFunc(Integer cdFunc) throws SQLException {
        // Every REP of the employee's employer, linked or not.
        return buscaColetores("WHERE EMPREGADOR_CD_EMPREGADOR = (SELECT EMPREGADOR_CD_EMPREGADOR FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?)", cdFunc);
    }
    public ArrayList<ColetorDTO> buscaCotetoresMeiosByFuncionario(Integer cdFuncionario) throws SQLException {
        ArrayList<ColetorDTO> lista = new ArrayList<ColetorDTO>();
        // The leading "R" aliases COLETOR for the EXISTS tests: a REP qualifies when the employee
        // has a card on it, or a template of that REP's biometric type while both belong to the
        // same employer.
        for (Coletor coletor : buscaColetores("R WHERE EXISTS (SELECT 1 FROM CARTAO C WHERE C.COLETOR_CD_COLETOR = R.CD_COLETOR AND C.FUNCIONARIO_CD_FUNCIONARIO = ?)"
                + " OR EXISTS (SELECT 1 FROM TEMPLATES T JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = T.FUNCIONARIO_CD_FUNCIONARIO"
                + " WHERE F.CD_FUNCIONARIO = ? AND T.TP_BIO = R.TP_BIO AND F.EMPREGADOR_CD_EMPREGADOR = R.EMPREGADOR_CD_EMPREGADOR)", cdFuncionario, cdFuncionario)) {
            lista.add(new ColetorDTO(coletor));
        }
        return lista;
    }
    public ArrayList<Funcionario> buscaFuncPermitidosRep(Integer cdColetor) throws SQLException {
        ArrayList<Funcionario> lista = new ArrayList<Funcionario>();
        // One extra query per linked employee; a link to a deleted employee adds nothing.
        for (Integer cdFuncionario : consulta(rs -> rs.getInt(1), "SELECT FUNCIONARIO_CD_FUNCIONARIO FROM FUNCIONARIO_COLETOR WHERE COLETOR_CD_COLETOR = ?", cdColetor)) {
            lista.addAll(carregaFuncionario(cdFuncionario));
        }
        return lista;
    }
    public ArrayList<Coletor> buscaRepsFuncCad(Integer cdFuncionario) throws SQLException {
        return buscaColetores("WHERE CD_COLETOR IN (SELECT COLETOR_CD_COLETOR FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ?)", cdFuncionario);
    }
    public ArrayList<Funcionario> buscaFuncCadREP(ArrayList listaFuncionarios) throws SQLException {
        // Keeps only employees linked to at least one REP; contains compares boxed codes with
        // equals.
        ArrayList<Integer> cadastrados = consulta(rs -> rs.getInt(1), "SELECT DISTINCT FUNCIONARIO_CD_FUNCIONARIO FROM FUNCIONARIO_COLETOR");
        ArrayList<Funcionario> lista = new ArrayList<Funcionario>();
        for (Object funcionario : listaFuncionarios) {
            if (cadastrados.contains(((Funcionario) funcionario).getCdFuncionario())) {
                lista.add((Funcionario) funcionario);
            }
        }
        return lista;
    }
    public ArrayList<Coletor> getRepsFuncCad(Integer cdFuncionario) throws SQLException {
        return buscaRepsFuncCad(cdFuncionario);
    }
    public void alteraFuncPermitidoRep(Integer cdFuncionario, Integer cdColetor, Integer acao) throws SQLException {
        // acao 1 adds the link (INSERT IGNORE makes repeats harmless); any other value, null
        // included, removes it.
        executa(Integer.valueOf(1).equals(acao) ? "INSERT IGNORE INTO FUNCIONARIO_COLETOR (FUNCIONARIO_CD_FUNCIONARIO, COLETOR_CD_COLETOR) VALUES (?, ?)"
                : "DELETE FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFuncionario, cdColetor);
    }
    public void removePermissaoFuncREP(Integer cdcoletor) throws SQLException {
        // Removes every employee link of the REP.
        executa("DELETE FROM FUNCIONARIO_COLETOR WHERE COLETOR_CD_COLETOR = ?", cdcoletor);
    }

    // Caixa de saída (REP outbox)
    public void limpaCaixaSaida(String numeroFabricacao) throws SGPExeption {
        try {
            // Deletes queued commands for the serial and, when the REP is connected, turns its
            // sync back on; both error kinds become SGPExeption.
            executa("DELETE FROM CAIXA_SAIDA WHERE DS_SERIAL = ?", numeroFabricacao);
            RemoteDevice equip = principal.getRemoteDevice(numeroFabricacao);
            if (equip != null) {
                equip.enableSync();
            }
        } catch (SQLException | InterfaceException ex) {
            throw new SGPExeption("Erro ao limpar a caixa de saida: " + ex.getMessage());
        }
    }
    public ArrayList<CaixaSaida> buscaCaixaSaida(String dsSerial) throws SQLException {
        // Queue order by code; NM_COLETOR is null when no REP row has that serial.
        return consulta(rs -> {
            CaixaSaida saida = new CaixaSaida();
            saida.setCdCaixaSaida(rs.getInt("CD_CAIXASAIDA"));
            saida.setDsLabel(rs.getString("DS_LABEL"));
            saida.setDsModelo(rs.getString("DS_MODELO"));
            saida.setDtSaida(rs.getTimestamp("DT_SAIDA"));
            saida.setDsSerial(rs.getString("DS_SERIAL"));
            saida.setDsExcecao(rs.getString("DS_EXCECAO"));
            saida.setNmColetor(rs.getString("NM_COLETOR"));
            return saida;
        }, "SELECT S.*, C.NM_COLETOR FROM CAIXA_SAIDA S LEFT JOIN COLETOR C ON C.DS_SERIAL = S.DS_SERIAL WHERE S.DS_SERIAL = ? ORDER BY S.CD_CAIXASAIDA", dsSerial);
    }
    public void remDigitalCaixaSaida(Integer cdEmpregador, String serialAtual, String tpBio, int id, String pis, int dedo) {
        final String label = pis + " - " + dedo;
        // Queues removal on the employer's other REPs with the same biometric type, excluding
        // serialAtual. PontoAll removes by numeric id, G3 by PIS and finger code.
        enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND TP_BIO = ? AND DS_SERIAL <> ?", (equip, admin) -> {
            if (admin == null) ((PontoAll) equip).delDigital(id, label); else ((PontoAllG3) equip).delDigital(admin, pis, dedo, label);
        }, cdEmpregador, tpBio, serialAtual);
    }

    /**
     * Twenty-eight columns shared by insert and update; the order must match valoresColetor, and
     * alteraColetor puts the REP code at index 28.
     */
    private static final String COLUNAS_COLETOR = "NM_COLETOR, DS_SERIAL, DS_LICENCA, EMPREGADOR_CD_EMPREGADOR, IP_COLETOR, TP_COLETOR, ST_ATUALIZA_RELOGIO, ST_HV, DT_INI_HV, DT_FIM_HV, "
            + "DS_FUSO, IP_RELOGIO_ATOMICO, ST_CADASTRA_CARTAO, PORTA_COLETOR, MASCARA_COLETOR, IP_SERVIDOR, PORTA_SERVIDOR, GATEWAY, DNS, DS_MARCA, DS_END_SERVICO, "
            + "HR_BAIXA_AUT, FL_BAIXA_AUT, TP_BIO, TP_RFID, USU_REP_CPF, USU_REP_SENHA, DS_FIRMWARE";
    /**
     * Ends with a space so callers append WHERE or JOIN directly; F.NM_FUNCIONARIO is null when
     * the card's employee is missing.
     */
    private static final String SELECT_CARTAO = "SELECT C.*, F.NM_FUNCIONARIO FROM CARTAO C LEFT JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = C.FUNCIONARIO_CD_FUNCIONARIO ";

    /**
     * One command for enviaCaixaSaida; admin is null for a PontoAll proxy and holds G3 credentials
     * otherwise.
     */
    private interface ComandoRep {
        void envia(RemoteDevice equip, UsuarioRep admin) throws Exception;
    }

    private ArrayList<Coletor> buscaColetores(String condicao, Object... valores) throws SQLException {
        // condicao follows "SELECT * FROM COLETOR " and may begin with an alias, WHERE or ORDER
        // BY; callers bind its values.
        return consulta(rs -> {
            Coletor coletor = new Coletor();
            coletor.setCdColetor(rs.getInt("CD_COLETOR"));
            coletor.setCdEmpresa(rs.getInt("EMPREGADOR_CD_EMPREGADOR"));
            coletor.setNmColetor(rs.getString("NM_COLETOR"));
            coletor.setDsSerialRep(rs.getString("DS_SERIAL"));
            coletor.setDsLicenca(rs.getString("DS_LICENCA"));
            coletor.setIpColetor(rs.getString("IP_COLETOR"));
            coletor.setTpColetor(rs.getString("TP_COLETOR"));
            coletor.setHrBaixaAut(rs.getTime("HR_BAIXA_AUT"));
            coletor.setFlBaixaAut(rs.getString("FL_BAIXA_AUT"));
            coletor.setDtUltTentativa(rs.getDate("DT_ULT_TENTATIVA"));
            coletor.setDtUltBaixa(rs.getDate("DT_ULT_BAIXA"));
            coletor.setStAtualizaRelogio(rs.getString("ST_ATUALIZA_RELOGIO"));
            coletor.setHorarioVerao(rs.getString("ST_HV"));
            coletor.setDtHvInicio(rs.getDate("DT_INI_HV"));
            coletor.setDtHvFim(rs.getDate("DT_FIM_HV"));
            coletor.setDsFuso(rs.getString("DS_FUSO"));
            coletor.setIpRelogioAtomico(rs.getString("IP_RELOGIO_ATOMICO"));
            coletor.setStCadastraCartao(rs.getString("ST_CADASTRA_CARTAO"));
            coletor.setPortaColetor(rs.getString("PORTA_COLETOR"));
            coletor.setMascara(rs.getString("MASCARA_COLETOR"));
            coletor.setIpServidor(rs.getString("IP_SERVIDOR"));
            coletor.setPortaServidor(rs.getString("PORTA_SERVIDOR"));
            coletor.setGateway(rs.getString("GATEWAY"));
            coletor.setDns(rs.getString("DNS"));
            coletor.setDsMarca(rs.getString("DS_MARCA"));
            coletor.setDsEndServico(rs.getString("DS_END_SERVICO"));
            coletor.setTpBio(rs.getString("TP_BIO"));
            coletor.setTpRfid(rs.getString("TP_RFID"));
            coletor.setUsuRepCpf(rs.getString("USU_REP_CPF"));
            coletor.setUsuRepSenha(rs.getString("USU_REP_SENHA"));
            coletor.setDsFirmware(rs.getString("DS_FIRMWARE"));
            return coletor;
        }, "SELECT * FROM COLETOR " + condicao, valores);
    }

    private Object[] valoresColetor(Coletor c) {
        // Order follows COLUNAS_COLETOR; insert and update both rely on it.
        return new Object[]{c.getNmColetor(), c.getDsSerialRep(), c.getDsLicenca(), c.getCdEmpresa(), c.getIpColetor(), c.getTpColetor(), c.getStAtualizaRelogio(),
            c.getHorarioVerao(), c.getDtHvInicio(), c.getDtHvFim(), c.getDsFuso(), c.getIpRelogioAtomico(), c.getStCadastraCartao(), c.getPortaColetor(), c.getMascara(),
            c.getIpServidor(), c.getPortaServidor(), c.getGateway(), c.getDns(), c.getDsMarca(), c.getDsEndServico(), c.getHrBaixaAut(), c.getFlBaixaAut(), c.getTpBio(),
            c.getTpRfid(), c.getUsuRepCpf(), c.getUsuRepSenha(), c.getDsFirmware()};
    }

    private ArrayList<Coletor> conectados(ArrayList<Coletor> coletores) {
        // Keeps the order of the input; a REP counts as connected when principal returns a proxy
        // for its serial.
        ArrayList<Coletor> lista = new ArrayList<Coletor>();
        for (Coletor coletor : coletores) {
            if (principal.getRemoteDevice(coletor.getDsSerialRep()) != null) {
                lista.add(coletor);
            }
        }
        return lista;
    }

    private Cartao leCartao(ResultSet rs) throws SQLException {
        // DS_CARTAO is exposed as the tag; NM_FUNCIONARIO comes from SELECT_CARTAO's join.
        Cartao cartao = new Cartao();
        cartao.setCdCartao(rs.getInt("CD_CARTAO"));
        cartao.setNmFuncionario(rs.getString("NM_FUNCIONARIO"));
        cartao.setTag(rs.getString("DS_CARTAO"));
        cartao.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
        cartao.setTpCartao(rs.getString("TP_CARTAO"));
        cartao.setCdColetor(rs.getInt("COLETOR_CD_COLETOR"));
        return cartao;
    }

    private Templates leTemplate(ResultSet rs) throws SQLException {
        // The template text is stored Base64-encoded; enviaDigital decodes it.
        Templates template = new Templates();
        template.setCdTemplate(rs.getInt("CD_TEMPLATE"));
        template.setCdFuncionario(rs.getInt("FUNCIONARIO_CD_FUNCIONARIO"));
        template.setCdColetor(rs.getInt("COLETOR_CD_COLETOR"));
        template.setNrId(rs.getInt("NR_ID"));
        template.setDsDedo(rs.getString("DS_DEDO"));
        template.setDsTemplate(rs.getString("DS_TEMPLATE"));
        template.setTpBio(rs.getString("TP_BIO"));
        return template;
    }

    /** Codigos dos funcionarios da lista para um IN (...) ("0" quando vazia). */
    private String codigos(ArrayList funcionarios) {
        // Starts with "0" so an empty or null list still gives valid "IN (0)"; codes are inlined
        // as integers. Example: two employees 5 and 9 give "0,5,9".
        StringBuilder sb = new StringBuilder("0");
        if (funcionarios != null) {
            for (Object funcionario : funcionarios) {
                sb.append(',').append(((Funcionario) funcionario).getCdFuncionario());
            }
        }
        return sb.toString();
    }

    /**
     * Poe o comando na caixa de saida de cada REP da condicao: o metodo assincrono do proxy (o do REP conectado ou um
     * criado pelo JRDIServer com modelo = nome do produto e o serial) vai ao OutboxListener do Principal (CAIXA_SAIDA),
     * e o REP conectado volta a sincronizar (enableSync).
     */
    private void enviaCaixaSaida(String condicao, ComandoRep comando, Object... valores) {
        ArrayList<Coletor> coletores;
        try {
            // An SQL error in the REP lookup drops the whole command after printing it.
            coletores = buscaColetores(condicao, valores);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return;
        }
        for (Coletor coletor : coletores) {
            try {
                RemoteDevice equip = principal.getRemoteDevice(coletor.getDsSerialRep());
                if (equip == null) {
                    // For a REP not connected, DS_MARCA read as an int selects the device
                    // interface through ModelosRep, and a proxy is created for its serial so the
                    // call is queued for it.
                    Class<?> interf = ModelosRep.getDeviceInterf(Integer.parseInt(coletor.getDsMarca()));
                    equip = principal.getServer().createRemoteInterface(interf, interf.getSimpleName(), coletor.getDsSerialRep());
                }
                // A G3 REP gets the admin built from its COLETOR credentials; the same test
                // decides the branch inside each command.
                comando.envia(equip, coletor.isPontoAllG3() ? new UsuarioRep(coletor.getUsuRepCpf(), null, coletor.getUsuRepSenha()) : null);
                // enableSync runs only when the proxy is the live one registered in principal, not
                // one just created.
                if (equip == principal.getRemoteDevice(coletor.getDsSerialRep())) {
                    equip.enableSync();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // REP online operations (JRDI session; device code)
    /** Agenda a baixa diaria das marcacoes as HR_BAIXA_AUT de cada REP com FL_BAIXA_AUT = 'S' (um job por REP, grupo = schema). */
    public void agendarBaixaMarcacoes() throws SQLException {
        // The catalog name is the job group, so the jobs of different schemas stay apart.
        String schema = conn.getCatalog();
        try {
            Scheduler scheduler = principal.getScheduler();
            // Every job of this group is deleted first, so repeated calls replace rather than add,
            // and REPs no longer flagged lose theirs.
            scheduler.deleteJobs(new ArrayList<JobKey>(scheduler.getJobKeys(GroupMatcher.jobGroupEquals(schema))));
            for (Coletor coletor : buscaColetores("WHERE FL_BAIXA_AUT = 'S' AND HR_BAIXA_AUT IS NOT NULL")) {
                // The time of HR_BAIXA_AUT becomes "seconds minutes hours * * ?", a daily cron.
                // Example: 13:05:00 gives "0 5 13 * * ?".
                Calendar hora = Calendar.getInstance();
                hora.setTime(coletor.getHrBaixaAut());
                JobDataMap dados = new JobDataMap();
                // The job data holds this Conexao itself, so the job calls back into this
                // instance.
                dados.put("conexao", this);
                dados.put("serial", coletor.getDsSerialRep());
                scheduler.scheduleJob(JobBuilder.newJob(BaixaAutomatica.class).withIdentity(coletor.getDsSerialRep(), schema).usingJobData(dados).build(),
                        TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule(String.format("%d %d %d * * ?",
                                hora.get(Calendar.SECOND), hora.get(Calendar.MINUTE), hora.get(Calendar.HOUR_OF_DAY)))).build());
            }
        } catch (SchedulerException ex) {
            ex.printStackTrace();
        }
    }
    public String conectarRepRede(String numeroFabricacao) throws SGPExeption {
        // Only a REP with a live proxy can get a session.
        RemoteDevice equip = principal.getRemoteDevice(numeroFabricacao);
        if (equip == null) {
            throw new SGPExeption("REP " + numeroFabricacao + " não conectado");
        }
        String sessionId = SessionManager.getInstance().abreSessao(equip);
        // Registers a fresh progress object under the new session id, read by getStatusProcesso
        // and download methods.
        STATUS_SESSAO.put(sessionId, new StatusProcesso());
        return sessionId;
    }
    public void desconectaRepRede(String sessionId) throws SGPExeption {
        // sessao validates the id first, so an unknown session raises SGPExeption before anything
        // is closed.
        sessao(sessionId);
        SessionManager.getInstance().fechaSessao(sessionId);
        STATUS_SESSAO.remove(sessionId);
    }
    public String getBioModel(String sessionId) throws CommandExeption {
        try {
            // operaRep's SGPExeption is turned into a CommandExeption with it as cause.
            return operaRep(sessionId, null, (equip, admin, coletor) -> admin == null ? ((PontoAll) equip).getBioModel() : ((PontoAllG3) equip).getBioModel(admin));
        } catch (SGPExeption ex) {
            throw (CommandExeption) new CommandExeption().initCause(ex);
        }
    }
    public StatusDTO buscaStatusDTO(String sessionId, int cdColetor) throws SGPExeption {
        // cdColetor is not used; the REP and its COLETOR row come from the session.
        return operaRep(sessionId, null, (equip, admin, coletor) -> {
            StatusDTO dto = new StatusDTO();
            if (admin == null) {
                PontoAll rep = (PontoAll) equip;
                PontoAllTotais totais = rep.getTotais();
                dto.setQtdeFuncionarios(totais.getColaboradores());
                dto.setQtdeDigitais(totais.getDigitais());
                dto.setQtdeCartoesRFID(totais.getCartaoRFID());
                dto.setQtdeCartoesOpticos(totais.getCartaoOptico());
                // The free-memory percentage is rounded to a whole number.
                dto.setMemoriaLivre(Math.round(rep.getMemoria().getPercLivre()));
                dto.setEmHorarioVerao(rep.getStatus().isEmHorarioVerao());
                dto.setModelo(rep.getDescriptor().getModelo());
            } else {
                PontoAllG3 rep = (PontoAllG3) equip;
                PontoAllG3Status status = rep.getStatus();
                dto.setQtdeFuncionarios(status.getQtdeFuncionarios());
                dto.setQtdeDigitais(status.getQtdeDigitais());
                dto.setQtdeCartoesRFID(status.getQtdeCartoesRFID());
                dto.setQtdeCartoesOpticos(status.getQtdeCartoesOpticos());
                dto.setQtdeSenhas(status.getQtdeSenhas());
                dto.setEmHorarioVerao(status.isEmHorarioVerao());
                dto.setModelo(rep.getDescriptor().getModelo());
                // Capacity needs an admin call on G3; the PontoAll branch leaves it unset.
                Recursos recursos = rep.getRecursos(admin);
                dto.setCapacidadeDigital(recursos.getMaxDigitais());
                dto.setCapacidadeOptico(recursos.getMaxCartoesOpticos());
            }
            // Daylight dates come from the COLETOR row as dd/MM/yyyy; a null date stays null.
            SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
            dto.setTpBio(coletor.getTpBio());
            dto.setAjusteAutomatico(coletor.getStAtualizaRelogio());
            dto.setUtilizaHv(coletor.getHorarioVerao());
            dto.setHvInicio(coletor.getDtHvInicio() == null ? null : formato.format(coletor.getDtHvInicio()));
            dto.setHvFim(coletor.getDtHvFim() == null ? null : formato.format(coletor.getDtHvFim()));
            return dto;
        });
    }
    public void setRepHV(String sessionId, String serialRep, boolean ligaHv, Date dtIni, Date dtFim) throws SGPExeption {
        operaRep(sessionId, serialRep, (equip, admin, coletor) -> {
            // On enabling, the device is set before the database dates; a device failure throws
            // and the database is left unchanged.
            if (ligaHv) {
                if (admin == null) ((PontoAll) equip).setHorarioVerao(dtIni, dtFim); else ((PontoAllG3) equip).setHorarioVerao(admin, dtIni, dtFim);
                alteraDatasHorarioVerao(dtIni, dtFim, serialRep);
            } else if (admin == null) {
                ((PontoAll) equip).disableHorarioVerao();
            } else {
                ((PontoAllG3) equip).disableHorarioVerao(admin);
            }
            // The flag is stored only after the device call succeeded.
            alteraFlagHorarioVerao(ligaHv ? "S" : "N", serialRep);
            return null;
        });
    }
    public void setDataHoraRep(String sessionId, String numeroFabricacao, Date data) throws SGPExeption {
        // Sets the REP clock to the date given by the caller.
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> defineData(equip, admin, data));
    }
    public void setDataHoraRelogioAtomico(String sessionId, String numeroFabricacao) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Uses the NTP server configured for this REP; no answer aborts with SGPExeption.
            Date data = buscaRelogioAtomico(coletor.getIpRelogioAtomico());
            if (data == null) {
                throw new SGPExeption("Relógio atômico " + coletor.getIpRelogioAtomico() + " não respondeu");
            }
            return defineData(equip, admin, data);
        });
    }
    public String enviaDigital(String sessionId, String numeroFabricacao, Integer cdFunc, String pis, int tpBio) throws SGPExeption {
        return operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Only templates of this biometric type with text present; each is Base64-decoded
            // before sending. PontoAll uses NR_ID, G3 the finger code from DS_DEDO.
            ArrayList<Templates> digitais = consulta(this::leTemplate, "SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ? AND DS_TEMPLATE IS NOT NULL", cdFunc, String.valueOf(tpBio));
            for (Templates digital : digitais) {
                byte[] template = Base64.getDecoder().decode(digital.getDsTemplate());
                if (admin == null) ((PontoAll) equip).setDigital(digital.getNrId(), pis, template);
                else ((PontoAllG3) equip).setDigital(admin, pis, PontoAllG3Digitais.getCodigo(digital.getDsDedo()), template);
            }
            return digitais.size() + " digital(is) enviada(s) ao REP";
        });
    }
    public void cadDigital(String sessionId, Integer cdColetor, Integer cdEmpregador, Integer cdFuncionario, String pis, String nmDedo, String tpBio) throws SGPExeption {
        operaRep(sessionId, null, (equip, admin, coletor) -> {
            // The finger code comes from PontoAllG3Digitais for both models.
            final int dedo = PontoAllG3Digitais.getCodigo(nmDedo);
            final int id;
            final byte[] template;
            if (admin == null) {
                // PontoAll: the next id is the highest NR_ID of this type plus one (41 gives 42,
                // none gives 1), captured on the device and stored. The aggregate always returns
                // one row.
                id = consulta(rs -> rs.getInt(1), "SELECT COALESCE(MAX(NR_ID), 0) + 1 FROM TEMPLATES WHERE TP_BIO = ?", tpBio).get(0);
                template = ((PontoAll) equip).capturaDigital(dedo, id, pis);
                ((PontoAll) equip).setDigital(id, pis, template);
            } else {
                // G3: the id is the finger code and the template is read from the device.
                id = dedo;
                template = ((PontoAllG3) equip).getDigital(admin, pis, dedo);
            }
            // The row is created and then filled with the Base64 template.
            cadastraId(cdFuncionario, id, nmDedo, tpBio);
            atualizaTemplate(id, cdFuncionario, Base64.getEncoder().encodeToString(template), tpBio);
            final String label = pis + " - " + nmDedo;
            // The template is queued on the employer's other REPs of the same biometric type,
            // excluding this REP's code.
            enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND TP_BIO = ? AND CD_COLETOR <> ?", (outro, adminOutro) -> {
                if (adminOutro == null) ((PontoAll) outro).setDigital(id, pis, template, label); else ((PontoAllG3) outro).setDigital(adminOutro, pis, dedo, template, label);
            }, cdEmpregador, tpBio, cdColetor);
            return null;
        });
    }
    public void remDigital(String sessionId, int id, String numeroFabricacao, String pis, String dsDedo) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Device only; the database templates are untouched.
            if (admin == null) ((PontoAll) equip).delDigital(id); else ((PontoAllG3) equip).delDigital(admin, pis, PontoAllG3Digitais.getCodigo(dsDedo));
            return null;
        });
    }
    public void cadCartao(String sessionId, int codFuncionario, String dsPis, int codColetor, String tpCartao) throws SGPExeption {
        operaRep(sessionId, null, (equip, admin, coletor) -> {
            // Cartao.OPTICO selects optical, any other type RFID.
            boolean optico = Cartao.OPTICO.equals(tpCartao);
            Object cartao;
            if (admin == null) {
                cartao = optico ? ((PontoAll) equip).capturaOptico(dsPis) : ((PontoAll) equip).capturaRFID(dsPis);
            } else {
                byte[] rfid = optico ? null : ((PontoAllG3) equip).getRFID(admin, dsPis);
                // G3 RFID bytes are read as an unsigned big integer: bytes 0x01, 0x00 give 256. No
                // card read gives null.
                cartao = optico ? ((PontoAllG3) equip).getOptico(admin, dsPis) : rfid == null ? null : new BigInteger(1, rfid);
            }
            if (cartao == null) {
                // Nothing read means nothing stored.
                throw new SGPExeption("Nenhum cartão lido pelo REP");
            }
            // The card number is stored as its decimal or text form from toString.
            insereCartao(codFuncionario, cartao.toString(), tpCartao, codColetor);
            return null;
        });
    }
    public void remOptico(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        // Delegates with optico true.
        remCartao(sessionId, dsID, numeroFabricacao, pis, true);
    }
    public void remRfid(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        // Delegates with optico false.
        remCartao(sessionId, dsID, numeroFabricacao, pis, false);
    }
    public void remSenha(String sessionId, String numeroFabricacao, String pis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Available on G3 only; PontoAll gets an SGPExeption.
            somenteG3(equip, admin).delSenha(admin, pis);
            return null;
        });
    }
    public String cadMeios(String sessionId, CadMeiosDTO cadMeios) throws SGPExeption {
        return operaRep(sessionId, cadMeios.getNumeroFabricacao(), (equip, admin, coletor) -> {
            // G3 only; each identification means is sent only when present.
            PontoAllG3 rep = somenteG3(equip, admin);
            String pis = cadMeios.getPis();
            StringBuilder log = new StringBuilder("Cadastrado no REP:");
            if (cadMeios.getSenha() != null) {
                rep.setSenha(admin, pis, cadMeios.getSenha());
                log.append(" senha");
            }
            if (cadMeios.getTagRfid() != null) {
                // The decimal tag becomes bytes by BigInteger.toByteArray, which adds a zero byte
                // when the high bit is set: 200 gives 0x00, 0xC8.
                rep.setRFID(admin, pis, new BigInteger(cadMeios.getTagRfid()).toByteArray());
                log.append(" cartão RFID");
            }
            if (cadMeios.getNumeroOptico() != null) {
                rep.setOptico(admin, pis, cadMeios.getNumeroOptico());
                log.append(" cartão óptico");
            }
            // Fingers and templates are paired by index, so templates must be at least as long as
            // dedos.
            for (int i = 0; cadMeios.getDedos() != null && i < cadMeios.getDedos().size(); i++) {
                rep.setDigital(admin, pis, cadMeios.getDedos().get(i), cadMeios.getTemplates().get(i));
                log.append(" digital ").append(PontoAllG3Digitais.getDescricao(cadMeios.getDedos().get(i)));
            }
            // The log names each means sent, in order.
            return log.toString();
        });
    }
    public void remMeios(String sessionId, int tpBio, int cdColetor, String numeroFabricacao, Integer cdFunc, String pis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // PontoAll deletes by card tag and template id read from the database.
            if (admin == null) {
                PontoAll rep = (PontoAll) equip;
                for (Cartao cartao : consulta(this::leCartao, SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO = ? AND C.COLETOR_CD_COLETOR = ?", cdFunc, cdColetor)) {
                    if (Cartao.OPTICO.equals(cartao.getTpCartao())) rep.delOptico(cartao.getTag()); else rep.delRFID(cartao.getTag());
                }
                for (Templates digital : consulta(this::leTemplate, "SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", cdFunc, String.valueOf(tpBio))) {
                    rep.delDigital(digital.getNrId());
                }
            } else {
                PontoAllG3 rep = (PontoAllG3) equip;
                // G3 asks the device what is registered and deletes only those.
                MeiosRep meios = rep.getMeios(admin, pis);
                if (meios.isSenha()) rep.delSenha(admin, pis);
                if (meios.getRfid() != null) rep.delRFID(admin, pis);
                if (meios.getOptico() != null) rep.delOptico(admin, pis);
                // When any fingerprint exists, fingers 0 to 9 are tried; a DeviceException for a
                // missing finger is ignored.
                for (int dedo = 0; meios.getDigitais() != 0 && dedo < 10; dedo++) {
                    try {
                        rep.delDigital(admin, pis, dedo);
                    } catch (DeviceException semDigital) {
                    }
                }
            }
            // Cards for this REP and the REP password are cleared in the database; templates stay
            // there.
            executa("DELETE FROM CARTAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFunc, cdColetor);
            remSenhaBanco(cdFunc, cdColetor);
            return null;
        });
    }
    public void cadFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis, String nmFunc) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            FuncionarioRep funcionario = new FuncionarioRep(dsPis, nmFunc);
            // The device is updated before the link, so a failure leaves no link.
            if (admin == null) ((PontoAll) equip).addFuncionario(funcionario); else ((PontoAllG3) equip).addFuncionario(admin, funcionario);
            alteraFuncPermitidoRep(cdFunc, coletor.getCdColetor(), 1);
            return null;
        });
    }
    public void remFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // The link is removed only after the device succeeded.
            if (admin == null) ((PontoAll) equip).delFuncionario(dsPis); else ((PontoAllG3) equip).delFuncionario(admin, dsPis);
            alteraFuncPermitidoRep(cdFunc, coletor.getCdColetor(), 0);
            return null;
        });
    }
    public void importarDadosEquipamento(String sessionId, String numeroFabricacao, Integer cdEmpresa) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Progress is kept in the session's StatusProcesso, reset first.
            StatusProcesso status = statusSessao(sessionId);
            status.zeraValores();
            List<FuncionarioRep> funcionarios = funcionariosRep(equip, admin);
            status.setMaxFuncionarios(funcionarios.size());
            for (FuncionarioRep funcionario : funcionarios) {
                String sql = "SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = ?";
                // REP employees are matched by PIS within the employer; missing ones are inserted
                // with name and PIS only.
                if (consulta(rs -> rs.getInt(1), sql, funcionario.getPis(), cdEmpresa).isEmpty()) {
                    executa("INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES (?, ?, ?)", funcionario.getNome(), funcionario.getPis(), cdEmpresa);
                }
                // The second lookup reads the code back, including a freshly inserted one, and
                // links it to this REP.
                alteraFuncPermitidoRep(consulta(rs -> rs.getInt(1), sql, funcionario.getPis(), cdEmpresa).get(0), coletor.getCdColetor(), 1);
                status.setValorFuncionarios(status.getValorFuncionarios() + 1);
            }
            status.setLog(funcionarios.size() + " funcionário(s) importado(s) do REP");
            return null;
        });
    }
    public void limparEquipamento(String sessionId, String numeroFabricacao, Integer cdColetor) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // Every employee is deleted, then every biometric record.
            for (FuncionarioRep funcionario : funcionariosRep(equip, admin)) {
                if (admin == null) ((PontoAll) equip).delFuncionario(funcionario.getPis()); else ((PontoAllG3) equip).delFuncionario(admin, funcionario.getPis());
            }
            if (admin == null) ((PontoAll) equip).delAllDigital(); else ((PontoAllG3) equip).delAllBio(admin);
            // Database links and cards for the REP are cleared; templates stay.
            removePermissaoFuncREP(cdColetor);
            removeCartoesColetor(cdColetor);
            return null;
        });
    }
    public StatusProcesso getStatusProcesso(String sessionId) throws SGPExeption {
        // Validates the session, then returns its progress.
        sessao(sessionId);
        return statusSessao(sessionId);
    }
    public String[] identCartao(String sessionId, String serialRep) throws SGPExeption {
        return operaRep(sessionId, serialRep, (equip, admin, coletor) -> {
            // PontoAll only; G3 raises SGPExeption.
            if (admin != null) {
                throw new SGPExeption("Identificação de cartão não disponível no PontoAll G3");
            }
            PontoAllIdentificacao cartao = ((PontoAll) equip).identificaCartao();
            // Type, PIS and id are returned as strings.
            return new String[]{String.valueOf(cartao.getTipo()), cartao.getPis(), cartao.getId()};
        });
    }
    public void desconectAdaptador() {
        try {
            // Only PontoAll proxies are disconnected; errors are printed.
            for (Coletor coletor : conectados(carregaColetor())) {
                RemoteDevice equip = principal.getRemoteDevice(coletor.getDsSerialRep());
                if (equip instanceof PontoAll) {
                    ((PontoAll) equip).desconectar();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public String baixarMarcacoesTodosReps(String sessao, Integer codEmpresa, Integer mes, Integer ano, ArrayList validations) {
        StringBuilder log = new StringBuilder();
        try {
            // Each connected REP of the employer is read from NSR 1, counting only punches of the
            // month and year; validations is not used.
            for (Coletor coletor : conectados(consultaColetores(codEmpresa))) {
                RemoteDevice equip = principal.getRemoteDevice(coletor.getDsSerialRep());
                try {
                    // An error on one REP goes into the log text and the next REP follows.
                    int lidas = baixaRegistros(equip, admin(equip, coletor), coletor.getDsSerialRep(), 1, mes, ano, statusSessao(sessao));
                    log.append(coletor.getNmColetor()).append(": ").append(lidas).append(" marcação(ões)\n");
                } catch (Exception ex) {
                    log.append(coletor.getNmColetor()).append(": ").append(ex).append('\n');
                }
            }
        } catch (SQLException ex) {
            log.append(ex.getMessage());
        }
        return log.toString();
    }
    public Integer baixarMarcacoesPontoAll(String sessionId, String serial, Integer cdEmpresa, Integer mes, Integer ano) throws SGPExeption {
        // Downloads from NSR 1 and counts only punches of that month and year; cdEmpresa is not
        // used.
        return operaRep(sessionId, serial, (equip, admin, coletor) -> baixaRegistros(equip, admin, serial, 1, mes, ano, statusSessao(sessionId)));
    }
    public boolean baixarMarcacoesG3(String sessionId, String numeroFabricacao, Integer cdEmpresa, boolean baixarTudo, boolean flag5) throws SGPExeption {
        return operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // baixarTudo starts at NSR 1, otherwise right after the highest stored NSR; no month
            // filter. cdEmpresa and flag5 are not used.
            baixaRegistros(equip, admin, numeroFabricacao, baixarTudo ? 1 : ultimoNsr(numeroFabricacao) + 1, null, null, statusSessao(sessionId));
            return true;
        });
    }

    /** Tarefa do Quartz da baixa automatica de um REP (agendarBaixaMarcacoes). */
    public static class BaixaAutomatica implements Job {
        /**
         * Quartz creates a new instance per run; the merged map holds the Conexao and serial set
         * by agendarBaixaMarcacoes.
         */
        @Override
        public void execute(JobExecutionContext contexto) {
            JobDataMap dados = contexto.getMergedJobDataMap();
            ((Conexao) dados.get("conexao")).baixaAutomatica(dados.getString("serial"));
        }
    }

    /**
     * Static, so shared by every schema's instances; a concurrent map because sessions run on
     * different threads.
     */
    private static final Map<String, StatusProcesso> STATUS_SESSAO = new ConcurrentHashMap<String, StatusProcesso>();
    /**
     * Page size for PontoAll downloads.
     */
    private static final int REGISTROS_PAGINA = 50;

    /**
     * One live operation: the proxy, the G3 admin or null, and the REP's COLETOR row.
     */
    private interface OperacaoRep<T> {
        T executa(RemoteDevice equip, UsuarioRep admin, Coletor coletor) throws Exception;
    }

    private RemoteDevice sessao(String sessionId) throws SGPExeption {
        try {
            // An InterfaceException for an unknown or closed session becomes SGPExeption with its
            // message.
            return SessionManager.getInstance().getRemoteDevice(sessionId);
        } catch (InterfaceException ex) {
            throw new SGPExeption(ex.getMsg());
        }
    }

    /** Executa a operacao no REP da sessao (admin do G3 vindo do COLETOR; null no PontoAll). */
    private <T> T operaRep(String sessionId, String serial, OperacaoRep<T> operacao) throws SGPExeption {
        RemoteDevice equip = sessao(sessionId);
        // Checks: a given serial must match the session's device; the session's proxy must still
        // be the registered one; the REP must have a COLETOR row in this schema.
        String serialEquip = equip.getDevice().getSerial();
        try {
            Coletor coletor = buscaColetor(serialEquip);
            if (serial != null && !serial.equals(serialEquip) || principal.getRemoteDevice(serialEquip) != equip || coletor == null) {
                throw new SGPExeption("REP " + (serial == null ? serialEquip : serial) + " não conectado nesta sessão");
            }
            return operacao.executa(equip, admin(equip, coletor), coletor);
        } catch (SGPExeption ex) {
            throw ex;
        } catch (JRDIException ex) {
            throw new SGPExeption("REP " + serialEquip + ": " + ex.getMsg());
        } catch (Exception ex) {
            throw new SGPExeption("REP " + serialEquip + ": " + ex);
        }
    }

    private UsuarioRep admin(RemoteDevice equip, Coletor coletor) throws NoSuchAlgorithmException {
        // G3 gets an admin from the REP's CPF and password; PontoAll gets null, which every
        // operation tests to pick its branch.
        return equip instanceof PontoAllG3 ? new UsuarioRep(coletor.getUsuRepCpf(), null, coletor.getUsuRepSenha()) : null;
    }

    private PontoAllG3 somenteG3(RemoteDevice equip, UsuarioRep admin) throws SGPExeption {
        // A null admin means PontoAll, which gets SGPExeption.
        if (admin == null) {
            throw new SGPExeption("Operação disponível somente no PontoAll G3");
        }
        return (PontoAllG3) equip;
    }

    private StatusProcesso statusSessao(String sessionId) {
        // A null or unknown session gets a throwaway status, so progress updates never fail.
        StatusProcesso status = sessionId == null ? null : STATUS_SESSAO.get(sessionId);
        return status == null ? new StatusProcesso() : status;
    }

    private Object defineData(RemoteDevice equip, UsuarioRep admin, Date data) throws Exception {
        // PontoAll takes the date alone, G3 with admin.
        if (admin == null) ((PontoAll) equip).setData(data); else ((PontoAllG3) equip).setData(admin, data);
        return null;
    }

    private void remCartao(String sessionId, String dsID, String numeroFabricacao, String pis, boolean optico) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            // PontoAll removes by card id, G3 by PIS.
            if (admin == null) {
                if (optico) ((PontoAll) equip).delOptico(dsID); else ((PontoAll) equip).delRFID(dsID);
            } else if (optico) {
                ((PontoAllG3) equip).delOptico(admin, pis);
            } else {
                ((PontoAllG3) equip).delRFID(admin, pis);
            }
            // The database row is matched by tag and this REP.
            executa("DELETE FROM CARTAO WHERE DS_CARTAO = ? AND COLETOR_CD_COLETOR = ?", dsID, coletor.getCdColetor());
            return null;
        });
    }

    private List<FuncionarioRep> funcionariosRep(RemoteDevice equip, UsuarioRep admin) throws Exception {
        List<FuncionarioRep> lista = new ArrayList<FuncionarioRep>();
        // PontoAll pages through getMaisFuncionarios; G3 asks again with the count collected as
        // offset. Example: pages of 100, 100, 30 then empty use offsets 0, 100, 200, 230.
        List<FuncionarioRep> pagina = admin == null ? ((PontoAll) equip).getFuncionarios() : ((PontoAllG3) equip).getFuncionarios(admin, 0);
        while (pagina != null && !pagina.isEmpty()) {
            lista.addAll(pagina);
            pagina = admin == null ? ((PontoAll) equip).getMaisFuncionarios() : ((PontoAllG3) equip).getFuncionarios(admin, lista.size());
        }
        return lista;
    }

    private int ultimoNsr(String serial) throws SQLException {
        // Highest numeric NSR for the serial, 0 when none; CAST puts 100 after 99.
        return consulta(rs -> rs.getInt(1), "SELECT COALESCE(MAX(CAST(DS_NSR_MARCACAO AS UNSIGNED)), 0) FROM MARCACAO WHERE DS_SERIAL_COLETOR = ?", serial).get(0);
    }

    private ConexaoEquip conexaoEquip() {
        // Built from the live configuration's database address and port.
        return new ConexaoEquip(principal.getInformacoes().getIpBanco(), principal.getInformacoes().getPortaBanco());
    }

    /** Le as marcacoes do REP a partir do NSR e grava as do mes/ano (todas se mes for null); devolve quantas eram do periodo. */
    private int baixaRegistros(RemoteDevice equip, UsuarioRep admin, String serial, int nsr, Integer mes, Integer ano, StatusProcesso status) throws Exception {
        ConexaoEquip equipBanco = conexaoEquip();
        Calendar data = Calendar.getInstance();
        int doPeriodo = 0;
        // G3 pages start at the NSR as text; PontoAll takes the NSR and page size.
        List<PontoRep> pagina = admin == null ? ((PontoAll) equip).getRegistros(nsr, REGISTROS_PAGINA) : registrosG3((PontoAllG3) equip, admin, nsr);
        while (pagina != null && !pagina.isEmpty()) {
            for (PontoRep ponto : pagina) {
                data.setTime(ponto.getData());
                // Calendar.MONTH is zero-based, hence +1; a null mes takes every punch.
                if (mes == null || data.get(Calendar.MONTH) + 1 == mes && data.get(Calendar.YEAR) == ano) {
                    // The NSR is trimmed and stripped of leading zeros, keeping one: "0000"
                    // becomes "0", as insereRegistroAfd does.
                    equipBanco.insereMarcacaoPis(conn, ponto.getPis(), ponto.getData(), ponto.getNsr().trim().replaceFirst("^0+(?=.)", ""), serial);
                    doPeriodo++;
                }
            }
            // Progress counts every record read, even outside the month.
            status.setValorMarcacao(status.getValorMarcacao() + pagina.size());
            // The next G3 request starts after this page: 1 plus 50 gives 51.
            nsr += pagina.size();
            pagina = admin == null ? ((PontoAll) equip).getMaisRegistros() : registrosG3((PontoAllG3) equip, admin, nsr);
        }
        return doPeriodo;
    }

    private List<PontoRep> registrosG3(PontoAllG3 equip, UsuarioRep admin, int nsr) throws Exception {
        // A null answer ends the download loop.
        RegistrosRep registros = equip.getRegistros(admin, String.valueOf(nsr));
        return registros == null ? null : registros.getRegistros();
    }

    /** Baixa automatica (job do Quartz): so para o REP que este schema ainda da como pendente hoje. */
    private void baixaAutomatica(String serial) {
        // Only a REP still pending today runs. DT_ULT_TENTATIVA is stamped first, so a failure or
        // missing proxy is not retried that day; DT_ULT_BAIXA only after success. Errors are
        // printed.
        RemoteDevice equip = principal.getRemoteDevice(serial);
        try {
            for (Coletor pendente : buscaColetores("WHERE FL_BAIXA_AUT = 'S' AND (DT_ULT_TENTATIVA < CURDATE() or DT_ULT_TENTATIVA is null)")) {
                if (pendente.getDsSerialRep().equals(serial)) {
                    executa("UPDATE COLETOR SET DT_ULT_TENTATIVA = CURDATE() WHERE CD_COLETOR = ?", pendente.getCdColetor());
                    if (equip != null) {
                        baixaRegistros(equip, admin(equip, buscaColetor(serial)), serial, ultimoNsr(serial) + 1, null, null, new StatusProcesso());
                        executa("UPDATE COLETOR SET DT_ULT_BAIXA = CURDATE() WHERE CD_COLETOR = ?", pendente.getCdColetor());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reports (JasperReports; employee lists arrive deserialised as a raw ArrayList of Funcionario)
    public JasperPrint relatorioMarcacoes(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) throws SQLException {
        // Punches flagged 'D' are left out; names go to the report as a parameter. cdEmpresa and
        // cdUsuario are not used.
        return preencheRelatorio("Marcacoes", parametros -> {
            ArrayList<Marcacao> marcacoes = new ArrayList<Marcacao>();
            java.util.Map<Integer, String> nomes = new java.util.HashMap<Integer, String>();
            for (Object o : funcionarios) {
                Funcionario f = (Funcionario) o;
                nomes.put(f.getCdFuncionario(), f.getNmFuncionario());
                marcacoes.addAll(buscaMarcacoesRelatorioFrequencia(f.getCdFuncionario(), dtInicio, dtFim));
            }
            parametros.put("nomes", nomes);
            return marcacoes;
        });
    }
    public JasperPrint relatorioFrequencia1(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao, boolean exibirHorasExtrasETotais, boolean usarLayout8Marcacoes) {
        Relatorios.Frequencias.RelatorioFrequencias relatorio = new Relatorios.Frequencias.RelatorioFrequencias(this, cdEmpresa);
        // The stopper is registered under the user so cancelarExecucaoRelatorios can end it;
        // usarLayout8Marcacoes picks the eight-punch layout.
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false), () -> relatorio.gerar(caminhoRelatorio("Frequencia"),
                caminhoRelatorio(usarLayout8Marcacoes ? "FrequenciaMarcacoes8" : "FrequenciaMarcacoes"), caminhoRelatorio("FrequenciaTotais"),
                caminhoRelatorio("FrequenciaExpedientes"), funcionarios, dtInicio, dtFim, exibirExpediente, exibeErroMarcacao,
                exibirHorasExtrasETotais, usarLayout8Marcacoes));
    }
    public JasperPrint relatorioFrequencia2(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) {
        // Lavoura report with its default calculation.
        return relatorioFrequenciaLavoura(new Relatorios.FrequenciasLavoura.RelatorioFrequencias(this, cdEmpresa), funcionarios, dtInicio, dtFim, cdUsuario, exibirExpediente, exibeErroMarcacao);
    }
    public JasperPrint relatorioFrequencia3(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) {
        // Same report with the Pecuaria calculation.
        return relatorioFrequenciaLavoura(new Relatorios.FrequenciasLavoura.RelatorioFrequencias(this, cdEmpresa, new Relatorios.FrequenciasPecuaria.Controle_2(this, cdEmpresa)),
                funcionarios, dtInicio, dtFim, cdUsuario, exibirExpediente, exibeErroMarcacao);
    }

    // Lavoura e Pecuária: o mesmo relatório, cada um com o seu cálculo
    private JasperPrint relatorioFrequenciaLavoura(Relatorios.FrequenciasLavoura.RelatorioFrequencias relatorio, ArrayList funcionarios, Date dtInicio, Date dtFim,
                                                   Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) {
        // Both farm reports share these layouts.
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false), () -> relatorio.gerar(caminhoRelatorio("FrequenciaLavoura"),
                caminhoRelatorio("FrequenciaMarcacoes"), caminhoRelatorio("FrequenciaTotais"), caminhoRelatorio("FrequenciaExpedientes"),
                funcionarios, dtInicio, dtFim, exibirExpediente, exibeErroMarcacao));
    }
    public JasperPrint relatorioFaltas(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        try {
            // Any error gives null.
            return new Relatorios.Faltas.RelatorioFaltas(this, cdEmpresa).gerar(caminhoRelatorio("Faltas"), caminhoRelatorio("FaltasFuncionarios"),
                    caminhoRelatorio("FaltasDias"), funcionarios, dtInicio, dtFim);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public JasperPrint relatorioHorasExtras(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        try {
            // Any error gives null.
            return new Relatorios.HorasExtra.RelatorioHorasExtra(this, cdEmpresa).gerar(caminhoRelatorio("HorasExtras"),
                    caminhoRelatorio("HorasExtrasFuncionarios"), funcionarios, dtInicio, dtFim);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public JasperPrint relatorioEspelhoDePonto(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        try {
            // Any error gives null.
            return new Relatorios.EspelhoDePontoClt.RelatorioEspelhoDePonto(this, cdEmpresa).gerarEspelho(caminhoRelatorio("EspelhoDePonto"),
                    caminhoRelatorio("EspelhoDePontoDias"), caminhoRelatorio("EspelhoDePontoMotivos"),
                    caminhoRelatorio("EspelhoDePontoExpedientes"), funcionarios, dtInicio, dtFim);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public JasperPrint relatorioExportacaoPenitenciaria(Date dataInicial, Date dataFinal, ArrayList funcionarios, float vlrDia, int poupanca, int fundo) {
        return preencheRelatorio("ExportacaoPenitenciaria", parametros -> {
            parametros.put("dtInicial", dataInicial);
            parametros.put("dtFinal", dataFinal);
            parametros.put("vlrDia", vlrDia);
            parametros.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, new java.util.Locale("pt", "BR"));
            ArrayList<java.util.Map<String, Object>> linhas = new ArrayList<java.util.Map<String, Object>>();
            for (Object o : funcionarios) {
                Funcionario f = (Funcionario) o;
                // Days worked are distinct punch dates, flagged 'D' excluded. Example: 20 days at
                // 50.0 give 1000.0; poupanca 10 adds 100.0.
                java.util.Set<Date> dias = new java.util.HashSet<Date>();
                for (Marcacao m : buscaMarcacoesRelatorioFrequencia(f.getCdFuncionario(), dataInicial, dataFinal)) {
                    dias.add(m.getDtMarcacao());
                }
                double valor = dias.size() * (double) vlrDia;
                java.util.Map<String, Object> linha = new java.util.HashMap<String, Object>();
                linha.put("nome", f.getNmFuncionario());
                linha.put("dias", dias.size());
                linha.put("valor", valor);
                linha.put("poupanca", valor * poupanca / 100);
                linha.put("fundo", valor * fundo / 100);
                linhas.add(linha);
            }
            return linhas;
        });
    }
    public JasperPrint relatorioErroMarcacao(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        try {
            // Any error gives null.
            return new Relatorios.ErroMarcacao.RelatorioErroMarcacao(this, cdEmpresa).gerar(caminhoRelatorio("ErroMarcacao"),
                    caminhoRelatorio("ErroMarcacaoFuncionarios"), caminhoRelatorio("ErroMarcacaoDias"), funcionarios, dtInicio, dtFim);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public JasperPrint relatorioBancoDeHoras(Integer cdEmpresa, ArrayList funcionarios, Integer cdUsuario) {
        Relatorios.BancoHoras.RelatorioBancoHoras relatorio = new Relatorios.BancoHoras.RelatorioBancoHoras();
        // Registered under the user for cancelling.
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false),
                () -> relatorio.gerar(caminhoRelatorio("BancoHoras"), caminhoRelatorio("BancoHorasPagamentos"), funcionarios, this, cdEmpresa));
    }
    public JasperPrint relatorioAfastamentos(ArrayList funcionarios, Integer cdUsuario) {
        Relatorios.Afastamentos.RelatorioAfastamentos relatorio = new Relatorios.Afastamentos.RelatorioAfastamentos();
        // Registered under the user for cancelling.
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false),
                () -> relatorio.gerar(caminhoRelatorio("Afastamentos"), caminhoRelatorio("AfastamentosLista"), funcionarios, this));
    }
    public JasperPrint relatorioExpedientes(Integer cdUsuario) {
        return preencheRelatorio("Expedientes", parametros -> {
            // Periods go to a sub-layout whose path is a parameter.
            parametros.put("sub", caminhoRelatorio("ExpedientesPeriodos"));
            return carregaExpediente();
        });
    }
    public JasperPrint relatorioFuncionarios(boolean excluiDemitidos, ArrayList funcionarios, Integer cdUsuario) {
        Relatorios.Funcionarios.RelatorioFuncionario relatorio = new Relatorios.Funcionarios.RelatorioFuncionario();
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false),
                () -> relatorio.gerar(caminhoRelatorio("Funcionarios"), excluiDemitidos, funcionarios, this));
    }
    public JasperPrint relatorioJornadas(ArrayList funcionarios, boolean arg, Integer cdUsuario) {
        Relatorios.Jornadas.RelatorioJornadas relatorio = new Relatorios.Jornadas.RelatorioJornadas();
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false),
                () -> relatorio.gerar(caminhoRelatorio("Jornadas"), caminhoRelatorio("JornadasLista"), funcionarios, arg, this));
    }
    public JasperPrint relatorioJornadasEspecificas(ArrayList funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario, boolean isDetalhado) {
        Relatorios.JornadasEspecificas.RelatorioJornadasEspecificas relatorio = new Relatorios.JornadasEspecificas.RelatorioJornadasEspecificas();
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false), () -> relatorio.gerar(caminhoRelatorio("JornadasEspecificas"),
                caminhoRelatorio("JornadasEspecificasLista"), funcionarios, dataInicial, dataFinal, isDetalhado, this));
    }
    public JasperPrint relatorioLogSistema(ArrayList funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario) {
        return preencheRelatorio("LogSistema", parametros -> {
            parametros.put("dtInicial", dataInicial);
            parametros.put("dtFinal", dataFinal);
            // funcionarios is not used; cdUsuario filters the log, null meaning every user.
            return buscaInfRelatorioLogSistema(dataInicial, dataFinal, cdUsuario);
        });
    }
    public ArrayList<Empresa> buscaInfRelatorioEmpresas() throws SQLException {
        return consulta(this::lerEmpresa, "SELECT * FROM EMPREGADOR ORDER BY NM_EMPREGADOR");
    }
    public boolean cancelarExecucaoRelatorios(Integer cdUsuario, Integer cdRelatorio) {
        // cdRelatorio is not used; the user's current report is stopped, and the result says
        // whether one was running.
        Runnable parar = relatoriosEmExecucao.remove(cdUsuario);
        if (parar != null) {
            parar.run();
        }
        return parar != null;
    }

    /** Relatorio em execucao de cada usuario: o que o para (setFlag(false)). */
    private final java.util.Map<Integer, Runnable> relatoriosEmExecucao = java.util.Collections.synchronizedMap(new java.util.HashMap<Integer, Runnable>());

    private JasperPrint executaRelatorio(Integer cdUsuario, Runnable parar, java.util.concurrent.Callable<JasperPrint> gerar) {
        // A second report by the same user replaces the entry.
        relatoriosEmExecucao.put(cdUsuario, parar);
        try {
            return gerar.call();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Removes only if the entry is still its own, so a newer report stays cancellable.
            parar.run();
            relatoriosEmExecucao.remove(cdUsuario, parar);
        }
    }

    /**
     * Supplies report rows and may fill parameters.
     */
    private interface DadosRelatorio {
        java.util.Collection<?> busca(java.util.Map<String, Object> parametros) throws Exception;
    }

    /** Preenche o layout com os modelos devolvidos por dados (que tambem poe os parametros). */
    private JasperPrint preencheRelatorio(String nome, DadosRelatorio dados) {
        try {
            java.util.Map<String, Object> parametros = new java.util.HashMap<String, Object>();
            // Data is fetched before filling so its parameters are present.
            java.util.Collection<?> lista = dados.busca(parametros);
            return net.sf.jasperreports.engine.JasperFillManager.fillReport(caminhoRelatorio(nome), parametros,
                    new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource(lista));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Legal files (Portaria 1510/671): AFD, AFDT, ACJEF (AEJ is done in the WS itself)
    public String arquivoAFDT(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        // Delegates to AFDT.
        return new Relatorios.AFDT.AFDT(this, cdEmpresa).gerarArquivoAFDT(funcionarios, dtInicio, dtFim);
    }
    public String arquivoACJEF(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        // Delegates to ACJEF.
        return new Relatorios.ACJEF.ACJEF(this, cdEmpresa).gerarArquivoACJEF(funcionarios, dtInicio, dtFim);
    }
    public String arquivoAFD(Integer cdEmpresa, Date dtInicio, Date dtFim, String serialEquip) {
        try {
            // The AFD receives the prebuilt type-3 lines; an SQL error gives null.
            return new Relatorios.AFD.AFD(this, cdEmpresa).gerarAFD(dtInicio, dtFim, serialEquip, listaMarcacoesAFD(serialEquip, dtInicio, dtFim));
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /** Marcacoes do periodo com o CPF/PIS do funcionario e o nome do expediente do dia na jornada vigente (codigo do horario contratual). */
    public ArrayList<MarcacaoRelatorioAEJ> buscarMarcacoesRelatorioAEJ(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        Funcionario f = buscaInfFuncionarioRelatorioFrequencia(cdFuncionario);
        ArrayList<Jornada> jornadas = carregaJornada(f);
        ArrayList<Expediente> expedientes = carregaExpediente();
        ArrayList<MarcacaoRelatorioAEJ> lista = new ArrayList<>();
        for (Marcacao m : marcacoes(cdFuncionario, dataInicial, dataFinal, "")) {
            MarcacaoRelatorioAEJ a = new MarcacaoRelatorioAEJ();
            try {
                // Copies same-named properties from the punch.
                org.apache.commons.beanutils.PropertyUtils.copyProperties(a, m);
            } catch (ReflectiveOperationException ex) {
                throw new SQLException(ex);
            }
            a.setCpfFuncionario(f.getDsCpf());
            a.setPisFuncionario(f.getDsPis());
            // Jornadas are newest first, so the first not starting after the punch is in force.
            Jornada j = jornadas.stream().filter(x -> !x.getDtJornada().after(m.getDtMarcacao())).findFirst().orElse(null);
            a.setCodigoHoraContratual(j == null ? "" : new CodigoHoraContratualHelper(j, expedientes).getCodigoHoraContratual(m.getDtMarcacao()));
            lista.add(a);
        }
        return lista;
    }
    public ArrayList<Coletor> consultaColetores(Integer cdEmpresa) throws SQLException {
        // REPs of one employer by name.
        return buscaColetores("WHERE EMPREGADOR_CD_EMPREGADOR = ? ORDER BY NM_COLETOR", cdEmpresa);
    }
    public ArrayList<Funcionario> consultaFuncionarios(List<Integer> codigos) throws SQLException {
        // An empty list returns early, since "IN ()" is invalid SQL.
        if (codigos.isEmpty()) {
            return new ArrayList<Funcionario>();
        }
        return consulta(this::lerFuncionario, "SELECT * FROM FUNCIONARIO WHERE CD_FUNCIONARIO IN (" + String.join(", ", java.util.Collections.nCopies(codigos.size(), "?"))
                + ") ORDER BY NM_FUNCIONARIO", codigos.toArray());
    }
    public boolean isTrabalhandoEmMaisDeUmaEmpresaFuncionario(String pis) throws SQLException {
        // COUNT always returns one row; true when the PIS is active in more than one employer.
        return primeiro(consulta(rs -> rs.getInt(1), "SELECT COUNT(DISTINCT EMPREGADOR_CD_EMPREGADOR) FROM FUNCIONARIO WHERE DS_PIS = ? AND ST_FUNCIONARIO = 'A'", pis)) > 1;
    }

    // Exportação folha (payroll export)
    public String exportacaoFolha(ArrayList funcionarios, Integer cdEmpresa, Date dtInicial, Date dtFinal, Integer cdUsuario, Integer cdRelatorio) {
        // Delegates to Controle.ExportacaoFolha.
        return new Controle.ExportacaoFolha(this).gerarExportacao(funcionarios, cdEmpresa, dtInicial, dtFinal, cdUsuario, cdRelatorio);
    }
    /** Layout da exportacao para a folha da empresa ('#' antes de cada campo/opcao/evento), "" quando nao ha. */
    public String carregaFormato(Integer cdEmpresa) throws SQLException {
        // Null becomes "".
        String formato = primeiro(consulta(rs -> rs.getString(1), "SELECT DS_FORMATO FROM FORMATO_FOLHA WHERE EMPREGADOR_CD_EMPREGADOR = ?", cdEmpresa));
        return formato == null ? "" : formato;
    }
    public void alteraFormato(Integer cdEmpresa, String formato) throws SQLException {
        // Upsert by employer.
        executa("INSERT INTO FORMATO_FOLHA (EMPREGADOR_CD_EMPREGADOR, DS_FORMATO) VALUES (?, ?) ON DUPLICATE KEY UPDATE DS_FORMATO = VALUES(DS_FORMATO)", cdEmpresa, formato);
    }

    // Mobile app service (used by mobileservice/MobileService.java and the WS mobile operations)
    public Empresa buscaEmpresaPeloIdentificador(String identificador) throws SGPExeption {
        try {
            PreparedStatement st = conn.prepareStatement("SELECT CD_EMPREGADOR FROM EMPREGADOR WHERE DS_IDENTIFICADOR = ?");
            st.setString(1, identificador);
            ResultSet rs = st.executeQuery();
            // Null when no employer has the identifier.
            Integer cdEmpresa = rs.next() ? rs.getInt(1) : null;
            rs.close();
            st.close();
            return cdEmpresa == null ? null : carregaEmpresa(cdEmpresa).get(0);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao buscar o empregador " + identificador + ": " + ex.getMessage(), false);
        }
    }

    public ArrayList<Funcionario> listarFuncionariosAtivos(int cdEmpresa) throws SGPExeption {
        try {
            ArrayList<Funcionario> ativos = new ArrayList<>();
            for (Funcionario funcionario : buscaFuncionarios(cdEmpresa)) {
                // Active means status "A".
                if ("A".equals(funcionario.getStFuncionario())) {
                    ativos.add(funcionario);
                }
            }
            return ativos;
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao listar os funcionarios ativos: " + ex.getMessage(), false);
        }
    }

    public void alteraPermiteAppEmpresa(boolean permite, String identificador) throws SGPExeption {
        try {
            // Upsert through SELECT; an unknown identifier writes nothing and raises no error.
            PreparedStatement st = conn.prepareStatement("INSERT INTO EMPREGADOR_MOBILE (EMPREGADOR_CD_EMPREGADOR, FL_PERMITE_APP) "
                    + "SELECT CD_EMPREGADOR, ? FROM EMPREGADOR WHERE DS_IDENTIFICADOR = ? ON DUPLICATE KEY UPDATE FL_PERMITE_APP = VALUES(FL_PERMITE_APP)");
            st.setString(1, permite ? "S" : "N");
            st.setString(2, identificador);
            st.executeUpdate();
            st.close();
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao alterar o aplicativo do empregador " + identificador + ": " + ex.getMessage(), false);
        }
    }

    // Web clock-in (ponto WEB)
    public String verifyCustomerPlan(int cdEmpregador) throws SQLException {
        // Null when the employer has no plan row.
        PreparedStatement st = conn.prepareStatement("SELECT DS_PLANO FROM EMPREGADOR_MOBILE WHERE EMPREGADOR_CD_EMPREGADOR = ?");
        st.setInt(1, cdEmpregador);
        ResultSet rs = st.executeQuery();
        String plano = rs.next() ? rs.getString(1) : null;
        rs.close();
        st.close();
        return plano;
    }

    /** Grava a marcacao WEB (como as do aplicativo, serial SgpProperties.SERIAL_APP) do funcionario habilitado, ou a recusa. */
    public ClockInResponse doClickInDatabase(ClockInRequest request) throws SQLException {
        ClockInResponse resposta = new ClockInResponse();
        // Code "123.Name" splits into employee 123 and first name "Name"; without a dot the name
        // is "". A non-numeric prefix throws NumberFormatException.
        String[] codigo = request.getEmployeeCode().split("\\.");
        int cdFuncionario = Integer.parseInt(codigo[0]);
        if (!isWebAllowed(cdFuncionario) || !verifyWebEmployee(request.getPassword(), cdFuncionario, codigo.length > 1 ? codigo[1] : "")) {
            resposta.setMessage("Funcionario nao habilitado ao ponto WEB ou senha invalida");
            return resposta;
        }
        // The request time, or the server's current time.
        Date hora = request.getTime() != null ? request.getTime() : new Date();
        PreparedStatement st = conn.prepareStatement("SELECT TP_MARCACAO FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND FL_MARCACAO != 'D' "
                + "ORDER BY DT_MARCACAO DESC, HR_MARCACAO DESC, CD_MARCACAO DESC LIMIT 0,1");
        st.setInt(1, cdFuncionario);
        ResultSet rs = st.executeQuery();
        // Alternates: last punch not flagged 'D' is 'E' gives 'S'; none, or 'S', gives 'E'.
        String tipo = rs.next() && "E".equalsIgnoreCase(rs.getString(1)) ? "S" : "E";
        rs.close();
        st.close();
        // Flag 'O' with the application serial and no NSR.
        st = conn.prepareStatement("INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, DS_SERIAL_COLETOR, FL_MARCACAO) VALUES (?, ?, ?, ?, ?, 'O')");
        st.setInt(1, cdFuncionario);
        st.setDate(2, new java.sql.Date(hora.getTime()));
        st.setTime(3, new java.sql.Time(hora.getTime()));
        st.setString(4, tipo);
        st.setString(5, SgpProperties.SERIAL_APP);
        st.executeUpdate();
        st.close();
        resposta.setAccepted(true);
        resposta.setMessage("Marcacao registrada");
        resposta.setTime(hora);
        resposta.setType(tipo);
        return resposta;
    }

    public boolean allowEmployeeWeb(int cdEmployee, boolean isAllowed) throws SQLException {
        // Upsert; false when no employee row.
        return gravaFuncionarioWeb("FL_PONTO_WEB", cdEmployee, isAllowed ? "S" : "N");
    }

    public boolean changeWebEmployeePassword(int cdEmployee, String password) throws SQLException {
        // Stored as given.
        return gravaFuncionarioWeb("DS_SENHA_WEB", cdEmployee, password);
    }

    public boolean isWebAllowed(int cdEmployee) throws SQLException {
        // True only for "S"; no web row gives false.
        return "S".equals(buscaFuncionarioWeb("W.FL_PONTO_WEB", cdEmployee));
    }

    public String queryWebPassword(int cdEmployee) throws SQLException {
        // No password throws SQLException.
        String senha = buscaFuncionarioWeb("W.DS_SENHA_WEB", cdEmployee);
        if (senha == null) {
            throw new SQLException("Funcionario sem senha web: " + cdEmployee);
        }
        return senha;
    }

    /** Login WEB: senha do funcionario e o primeiro nome dele. */
    public boolean verifyWebEmployee(String password, int employeeId, String employeeFirstName) throws SQLException {
        String senha = buscaFuncionarioWeb("W.DS_SENHA_WEB", employeeId);
        String nome = buscaFuncionarioWeb("F.NM_FUNCIONARIO", employeeId);
        // Compares the first word of the stored name, ignoring case: "  First Last" matches
        // "first".
        return senha != null && senha.equals(password) && nome != null && nome.trim().split("\\s+")[0].equalsIgnoreCase(employeeFirstName);
    }

    private boolean gravaFuncionarioWeb(String coluna, int cdFuncionario, String valor) throws SQLException {
        // coluna is concatenated; only fixed names are passed; INSERT ... SELECT writes nothing
        // for an unknown employee.
        PreparedStatement st = conn.prepareStatement("INSERT INTO FUNCIONARIO_WEB (FUNCIONARIO_CD_FUNCIONARIO, " + coluna + ") "
                + "SELECT CD_FUNCIONARIO, ? FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ? ON DUPLICATE KEY UPDATE " + coluna + " = VALUES(" + coluna + ")");
        st.setString(1, valor);
        st.setInt(2, cdFuncionario);
        boolean gravou = st.executeUpdate() > 0;
        st.close();
        return gravou;
    }

    private String buscaFuncionarioWeb(String coluna, int cdFuncionario) throws SQLException {
        // The LEFT JOIN returns a row for any existing employee; null means no web row, null
        // column or no employee.
        PreparedStatement st = conn.prepareStatement("SELECT " + coluna + " FROM FUNCIONARIO F LEFT JOIN FUNCIONARIO_WEB W "
                + "ON W.FUNCIONARIO_CD_FUNCIONARIO = F.CD_FUNCIONARIO WHERE F.CD_FUNCIONARIO = ?");
        st.setInt(1, cdFuncionario);
        ResultSet rs = st.executeQuery();
        String valor = rs.next() ? rs.getString(1) : null;
        rs.close();
        st.close();
        return valor;
    }

    /**
     * Static, shared across instances: layout name mapped to compiled file path.
     */
    private static final java.util.Map<String, String> RELATORIOS = new java.util.HashMap<String, String>();

    /** Compila uma vez por execucao o layout /relatorios/<nome>.jrxml e devolve o caminho do .jasper. */
    private static synchronized String caminhoRelatorio(String nome) throws net.sf.jasperreports.engine.JRException {
        // Synchronized so a layout compiles once; the temporary file is deleted at JVM exit.
        String caminho = RELATORIOS.get(nome);
        if (caminho == null) {
            try {
                File jasper = File.createTempFile(nome, ".jasper");
                jasper.deleteOnExit();
                try (java.io.OutputStream saida = new java.io.FileOutputStream(jasper)) {
                    net.sf.jasperreports.engine.JasperCompileManager.compileReportToStream(Conexao.class.getResourceAsStream("/relatorios/" + nome + ".jrxml"), saida);
                }
                caminho = jasper.getPath();
                RELATORIOS.put(nome, caminho);
            } catch (IOException ex) {
                throw new net.sf.jasperreports.engine.JRException(ex);
            }
        }
        return caminho;
    }
}
