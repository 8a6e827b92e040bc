package Banco;

import Comunicacao.CommandExeption;
import Comunicacao.SGPExeption;

import Controle.FileUtils;

import Interface.Principal;

import Modelo.*;

import device.model.CadMeiosDTO;
import device.model.StatusDTO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

import webService.dto.ClockInRequest;
import webService.dto.ClockInResponse;

/**
 * Acesso ao banco de um schema de cliente (uma instancia por schema, criada por VerificaConexao).
 * A configuracao viva do servidor fica em principal.getInformacoes().
 */
public class Conexao {

    private Principal principal;
    private Connection conn;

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
            conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Date buscaDataAtual() throws SQLException {
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT NOW()");
        rs.next();
        Date data = rs.getTimestamp(1);
        rs.close();
        st.close();
        return data;
    }

    public String conectadoBancoDados() throws SQLException {
        String conectado = conn.isValid(5) ? "S" : "N";
        principal.getInformacoes().setConectadoBancoDados(conectado);
        return conectado;
    }

    // Server information / status / cloud licence / update
    public InformacoesCloud getInformacoesCloud() throws SGPExeption {
        try {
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
        if ("S".equalsIgnoreCase(inf.getDesativarAtualizacao())) {
            return false;
        }
        return "S".equalsIgnoreCase(inf.getForcarAtualizacao()) || !Principal.SERVER_VERSION.equals(versao);
    }

    public byte[] getAtualizadorJar() throws SGPExeption {
        try {
            return Files.readAllBytes(new File(System.getProperty("user.dir"), "atualizacao/AtualizadorSGP.jar").toPath());
        } catch (IOException ex) {
            throw new SGPExeption("Atualizador nao encontrado no servidor: " + ex.getMessage());
        }
    }

    // Usuário / login
    public String loginUsuario(String usuario, String senha) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Usuario> carregaUsuario(boolean flag, Integer cdUsuario) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraUsuario(Usuario usuario) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereUsuario(Usuario usuario) throws SQLException { throw new UnsupportedOperationException(); }

    // Log do sistema
    public void insereLogSistema(Log log) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Log> buscaInfRelatorioLogSistema(Date dtInicial, Date dtFinal, Integer cdUsuario) throws SQLException { throw new UnsupportedOperationException(); }

    // Empresa / empregador
    public int getNumEmpresas() throws SQLException {
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM EMPREGADOR");
        rs.next();
        int num = rs.getInt(1);
        rs.close();
        st.close();
        return num;
    }
    public ArrayList<Empresa> exibeEmpresa() throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Empresa> carregaEmpresa(Integer cdEmpresa) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraEmpresa(Empresa empresa) throws SQLException { throw new UnsupportedOperationException(); }
    public void addEmpresaCaixaSaida(Empresa empresa, String serialFiltro) { throw new UnsupportedOperationException(); }
    public void insereEmpresa(Empresa empresa) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraFlagSuporte(Empresa empresa) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Empresa> carregaEmpregadores() throws SQLException { throw new UnsupportedOperationException(); }

    // Funcionário (employee)
    public void alteraFuncionario(Funcionario funcionario) throws SQLException, IOException { throw new UnsupportedOperationException(); }
    public void insereFuncionario(Funcionario funcionario, Integer cdEmpresa) throws SQLException, IOException { throw new UnsupportedOperationException(); }
    public void verificaMarcacaoPendente(String dsPis) throws SQLException, IOException, ParseException { throw new UnsupportedOperationException(); }
    public boolean excluiFuncionario(Funcionario funcionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> buscaFuncionarios(Integer cdEmpresa) throws SQLException { throw new UnsupportedOperationException(); }
    public String buscaNmFuncionario(String dsPis, String dsSerialRep) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> buscaNmTodosFuncionario(Integer cdEmpresa, int modeloColetor, String tpBio, String tpRfid) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> carregaFuncionario(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public Funcionario buscaInfFuncionarioRelatorioFrequencia(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public Funcionario buscaInfRelatorioFuncionarios(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean verificaHorista(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void upFuncionarioCaixaSaida(Funcionario funcionario) { throw new UnsupportedOperationException(); }
    public void alteraBloqueioAcesso(int[] vetor, Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public int[] buscaBloqueioFunc(int cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }

    // Cargo (job title)
    public ArrayList<Cargo> carregaCargo() throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraCargo(Cargo cargo) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereCargo(Cargo cargo) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean excluiCargo(Cargo cargo) throws SQLException { throw new UnsupportedOperationException(); }
    public Cargo buscaCargo(Integer cdCargo) throws SQLException { throw new UnsupportedOperationException(); }

    // Feriado (holiday)
    public ArrayList<Feriado> carregaFeriado(Integer cdEmpresa, Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Feriado> carregaFeriadoOrdenadoData(Integer cdEmpresa) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraFeriado(Feriado feriado, ArrayList listaFunc) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereFeriado(Integer cdEmpresa, Feriado feriado, ArrayList listaFunc) throws SQLException { throw new UnsupportedOperationException(); }
    public void deleteFeriado(Feriado feriado) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> buscaFuncFeriado(Integer cdEmpresa, Integer cdFeriado, boolean feriado) throws SQLException { throw new UnsupportedOperationException(); }

    // Expediente (work-day schedule) and Período
    public ArrayList<Expediente> carregaExpediente() throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraExpediente(Expediente expediente) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereExpediente(Expediente expediente) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiExpediente(Expediente expediente) throws SGPExeption { throw new UnsupportedOperationException(); }
    public ArrayList<Periodo> carregaPeriodo(Integer cdExpediente) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraPeriodo(Periodo periodo) throws SQLException { throw new UnsupportedOperationException(); }
    public Expediente buscaExpediente(Integer cdExpediente) throws SQLException { throw new UnsupportedOperationException(); }

    // Jornada (work schedule assignment)
    public ArrayList<Jornada> carregaJornada(Funcionario funcionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereJornada(Jornada jornada) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiJornada(Jornada jornada) throws SQLException { throw new UnsupportedOperationException(); }
    public Jornada[] verificaJornada(Integer cdFuncionario, Date data) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Periodo> buscaPeriodos(Date data, Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Jornada> listaJornadas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Jornada> buscaInfRelatorioJornadas(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }

    // Jornada especial / específica (date-specific schedule)
    public ArrayList<JornadaEspecial> carregaJornadaEspecial(Funcionario funcionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereJornadaEspecial(JornadaEspecial jornadaEspecial) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiJornadaEspecial(JornadaEspecial jornadaEspecial) throws SQLException { throw new UnsupportedOperationException(); }
    public JornadaEspecial[] verificaJornadaEspecial(Integer cdFuncionario, Date data) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Periodo> buscaPeriodosJornadaEspecial(Date data, Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<JornadaEspecial> listaJornadasEspecificas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<JornadaEspecial> buscaInfRelatorioJornadasEspecificicas(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException { throw new UnsupportedOperationException(); }

    // Parâmetro (overtime / night-shift rules)
    public ArrayList<Parametro> carregaParametros() throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraParametro(Parametro parametro) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereParametro(Parametro parametro) throws SQLException { throw new UnsupportedOperationException(); }
    public Parametro buscaParametros(Integer cdParametro) throws SQLException { throw new UnsupportedOperationException(); }

    // Afastamento (leave) and Justificativa (reason)
    public ArrayList<Afastamento> carregaAfastamento(Funcionario funcionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiAfastamento(Afastamento afastamento) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereAfastamento(Afastamento afastamento) throws SQLException { throw new UnsupportedOperationException(); }
    public Afastamento buscaAfastamento(Integer cdFuncionario, Date data) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Afastamento> listaAfastamentos(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Afastamento> buscaInfRelatorioAfastamentos(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Justificativa> carregaJustificativa() throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiJustificativa(Justificativa justificativa) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereJustificativa(Justificativa justificativa) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraJustificativa(Justificativa justificativa) throws SQLException { throw new UnsupportedOperationException(); }

    // Mensagem (REP display message; WS operations @Deprecated)
    public ArrayList<Mensagem> carregaMensagem(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereMensagem(Mensagem mensagem) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiMensagem(Mensagem mensagem) throws SQLException { throw new UnsupportedOperationException(); }

    // Marcação (punches)
    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoes(Integer cdFuncionario, Date dia) throws SQLException {
        return correcoes(cdFuncionario, dia, dia);
    }

    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoesMensal(Integer cdFuncionario, Date data) throws SQLException {
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date inicio = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return correcoes(cdFuncionario, inicio, c.getTime());
    }

    public void alteraMarcacao(Marcacao m) throws SQLException {
        executaMarcacao("UPDATE MARCACAO SET DT_MARCACAO = ?, HR_MARCACAO = ?, TP_MARCACAO = ?, DS_MOTIVO = ? WHERE CD_MARCACAO = ?",
                new java.sql.Date(m.getDtMarcacao().getTime()), m.getHrMarcacao(), m.getTpMarcacao(), m.getDsMotivo(), m.getCdMarcacao());
    }

    public void excluiMarcacao(Marcacao m) throws SQLException {
        executaMarcacao("DELETE FROM MARCACAO WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public boolean insereMarcacaoPis(String dsPis, Date dtMarcacao, String ds_NSR, String dsSerialRep) throws SQLException {
        if (existeNsr(dsSerialRep, ds_NSR)) {
            return false;
        }
        new ConexaoEquip(null, null).insereMarcacaoPis(conn, dsPis, dtMarcacao, ds_NSR, dsSerialRep);
        return existeNsr(dsSerialRep, ds_NSR);
    }

    public void insereMarcacao(Marcacao m, Integer cdFuncionario) throws SQLException {
        executaMarcacao("INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, DS_SERIAL_COLETOR, "
                + "DS_NSR_MARCACAO, FL_MARCACAO, DS_MOTIVO, LOCALIZACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                cdFuncionario, new java.sql.Date(m.getDtMarcacao().getTime()), m.getHrMarcacao(), m.getTpMarcacao(),
                m.getDsSerialColetor() == null ? "" : m.getDsSerialColetor(), m.getDsNsrMarcacao(),
                m.getFlMarcacao() == null ? "I" : m.getFlMarcacao(), m.getDsMotivo(), m.getLocalizacao());
    }

    public void desconsiderarMarcacao(Marcacao m) throws SQLException {
        executaMarcacao("UPDATE MARCACAO SET FL_MARCACAO = 'D', DS_MOTIVO = ? WHERE CD_MARCACAO = ?", m.getDsMotivo(), m.getCdMarcacao());
    }

    public void considerarMarcacao(Marcacao m) throws SQLException {
        executaMarcacao("UPDATE MARCACAO SET FL_MARCACAO = IF(IFNULL(DS_SERIAL_COLETOR, '') = '', 'I', 'O') WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public void inverterMarcacao(Marcacao m) throws SQLException {
        executaMarcacao("UPDATE MARCACAO SET TP_MARCACAO = IF(TP_MARCACAO = 'E', 'S', 'E') WHERE CD_MARCACAO = ?", m.getCdMarcacao());
    }

    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequencia(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        return marcacoes(cdFuncionario, dtInicial, dtFinal, " AND FL_MARCACAO != 'D'");
    }

    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        return marcacoes(cdFuncionario, dtInicial, dtFinal, "");
    }

    public ArrayList verificaMarcacoesMensal(Integer mes, Integer cdEmpresa) {
        return new Controle.VerificaMarcacoes(this, cdEmpresa).verificaMarcacoes(mes);
    }

    public ArrayList<String> listaMarcacoesAFD(String serialEquipamento, Date dtInicial, Date dtFinal) throws SQLException {
        PreparedStatement st = conn.prepareStatement("SELECT M.DS_NSR_MARCACAO, M.DT_MARCACAO, M.HR_MARCACAO, F.DS_PIS FROM MARCACAO M "
                + "JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = M.FUNCIONARIO_CD_FUNCIONARIO WHERE M.DS_SERIAL_COLETOR = ? "
                + "AND M.DT_MARCACAO BETWEEN ? AND ? ORDER BY CAST(M.DS_NSR_MARCACAO AS UNSIGNED)");
        st.setString(1, serialEquipamento);
        st.setDate(2, new java.sql.Date(dtInicial.getTime()));
        st.setDate(3, new java.sql.Date(dtFinal.getTime()));
        ResultSet rs = st.executeQuery();
        ArrayList<String> lista = new ArrayList<String>();
        java.text.SimpleDateFormat dia = new java.text.SimpleDateFormat("ddMMyyyy");
        java.text.SimpleDateFormat hora = new java.text.SimpleDateFormat("HHmm");
        while (rs.next()) {
            lista.add(String.format("%09d3%s%s%012d", Long.parseLong(rs.getString(1).trim()), dia.format(rs.getDate(2)),
                    hora.format(rs.getTime(3)), Long.parseLong(rs.getString(4).replaceAll("\\D", ""))));
        }
        rs.close();
        st.close();
        return lista;
    }

    public boolean insereMarcacoesPontoAll(ArrayList marcacoes, String dsSerial) throws SQLException {
        for (Object registro : marcacoes) {
            insereRegistroAfd(registro.toString(), dsSerial);
        }
        return true;
    }

    public boolean gravaArquivoDwl(int[] marcacoes, String dsSerial, String versaoRelogio, String dataColetor) {
        StringBuilder arquivo = new StringBuilder();
        for (int b : marcacoes) {
            arquivo.append((char) (b & 0xFF));
        }
        try {
            executaMarcacao("INSERT INTO DWL (DS_SERIAL, DS_VERSAO, DS_DATA_COLETOR, DS_ARQUIVO) VALUES (?, ?, ?, ?)",
                    dsSerial, versaoRelogio, dataColetor, arquivo.toString());
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public Object buscaDwl(String dsSerial) {
        try {
            PreparedStatement st = conn.prepareStatement("SELECT DS_ARQUIVO FROM DWL WHERE DS_SERIAL = ? ORDER BY CD_DWL DESC LIMIT 0,1");
            st.setString(1, dsSerial);
            ResultSet rs = st.executeQuery();
            String arquivo = rs.next() ? rs.getString(1) : null;
            rs.close();
            st.close();
            return arquivo;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String carregaDwl(File file) {
        try {
            List<String> linhas = Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
            String serial = "";
            int qtd = 0;
            for (String linha : linhas) {
                if (linha.length() >= 204 && linha.charAt(9) == '1') {
                    serial = linha.substring(187, 204).trim();
                } else if (insereRegistroAfd(linha, serial)) {
                    qtd++;
                }
            }
            return qtd + " marcações importadas do REP " + serial;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Erro ao importar o arquivo: " + ex.getMessage();
        }
    }

    private ArrayList<Marcacao> marcacoes(int cdFuncionario, Date dtInicial, Date dtFinal, String filtro) throws SQLException {
        PreparedStatement st = conn.prepareStatement("SELECT * FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND DT_MARCACAO BETWEEN ? AND ?"
                + filtro + " ORDER BY DT_MARCACAO, HR_MARCACAO, CD_MARCACAO");
        st.setInt(1, cdFuncionario);
        st.setDate(2, new java.sql.Date(dtInicial.getTime()));
        st.setDate(3, new java.sql.Date(dtFinal.getTime()));
        ResultSet rs = st.executeQuery();
        ArrayList<Marcacao> lista = new ArrayList<Marcacao>();
        while (rs.next()) {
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
            lista.add(m);
        }
        rs.close();
        st.close();
        return lista;
    }

    private ArrayList<MarcacaoCorreta> correcoes(int cdFuncionario, Date inicio, Date fim) throws SQLException {
        PreparedStatement st = conn.prepareStatement("SELECT NM_FUNCIONARIO FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?");
        st.setInt(1, cdFuncionario);
        ResultSet rs = st.executeQuery();
        String nome = rs.next() ? rs.getString(1) : "";
        rs.close();
        st.close();
        ArrayList<MarcacaoCorreta> lista = new ArrayList<MarcacaoCorreta>();
        for (Marcacao m : marcacoes(cdFuncionario, inicio, fim, "")) {
            lista.add(new MarcacaoCorreta(m, !"D".equals(m.getFlMarcacao()), nome, cdFuncionario, m.getDsMotivo()));
        }
        return lista;
    }

    private void executaMarcacao(String sql, Object... valores) throws SQLException {
        PreparedStatement st = conn.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            st.setObject(i + 1, valores[i]);
        }
        st.execute();
        st.close();
    }

    private boolean existeNsr(String dsSerial, String nsr) throws SQLException {
        PreparedStatement st = conn.prepareStatement("SELECT 1 FROM MARCACAO WHERE DS_SERIAL_COLETOR = ? AND DS_NSR_MARCACAO = ?");
        st.setString(1, dsSerial);
        st.setString(2, nsr);
        ResultSet rs = st.executeQuery();
        boolean existe = rs.next();
        rs.close();
        st.close();
        return existe;
    }

    /** Registro tipo 3 do AFD (NSR, 3, ddMMyyyy, HHmm, PIS com 12 digitos): insere a marcacao do REP pelo PIS. */
    private boolean insereRegistroAfd(String linha, String dsSerial) throws SQLException {
        if (linha.length() < 34 || linha.charAt(9) != '3') {
            return false;
        }
        try {
            Date data = new java.text.SimpleDateFormat("ddMMyyyyHHmm").parse(linha.substring(10, 22));
            return insereMarcacaoPis(linha.substring(23, 34), data, String.valueOf(Long.parseLong(linha.substring(0, 9))), dsSerial);
        } catch (ParseException ex) {
            return false;
        }
    }

    // Banco de horas (hour bank), pagamentos, inventário, fechamento
    public ArrayList<BancoHoras> buscaTodosPagamentos(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<BancoHoras> buscaPagamento(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiPagamento(Integer cdBancoHoras) throws SQLException { throw new UnsupportedOperationException(); }
    public void inserePagamento(BancoHoras b) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraBancoHoras(Integer cdFuncionario, double minutos) throws SQLException { throw new UnsupportedOperationException(); }
    public double buscaBancoHoras(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public Date buscaDataUltFechamento(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraDataValorUltFechamento(Integer cdFuncionario, Date data, double valor) throws SQLException { throw new UnsupportedOperationException(); }
    public double buscaBancoDeHorasAnterior(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public Object verificaDataUltFechamento(int codFuncionario, Date dtalteracao) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiInventario(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<BancoHoras> buscaTodosInventario(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public BancoHoras buscaInventario(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean fechamentoBancodeHoras() { throw new UnsupportedOperationException(); }

    // Coletor / REP configuration (DB side)
    public ArrayList<Coletor> carregaColetor() throws SQLException {
        ArrayList<Coletor> lista = new ArrayList<Coletor>();
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT * FROM COLETOR ORDER BY NM_COLETOR");
        while (rs.next()) {
            Coletor coletor = new Coletor();
            coletor.setCdColetor(rs.getInt("CD_COLETOR"));
            coletor.setCdEmpresa(rs.getInt("EMPREGADOR_CD_EMPREGADOR"));
            coletor.setNmColetor(rs.getString("NM_COLETOR"));
            coletor.setDsSerialRep(rs.getString("DS_SERIAL"));
            coletor.setDsLicenca(rs.getString("DS_LICENCA"));
            coletor.setIpColetor(rs.getString("IP_COLETOR"));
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
            coletor.setPortaColetor(rs.getString("PORTA_COLETOR"));
            coletor.setMascara(rs.getString("MASCARA_COLETOR"));
            coletor.setIpServidor(rs.getString("IP_SERVIDOR"));
            coletor.setPortaServidor(rs.getString("PORTA_SERVIDOR"));
            coletor.setGateway(rs.getString("GATEWAY"));
            coletor.setDns(rs.getString("DNS"));
            coletor.setDsMarca(rs.getString("DS_MARCA"));
            coletor.setDsEndServico(rs.getString("DS_END_SERVICO"));
            lista.add(coletor);
        }
        rs.close();
        st.close();
        return lista;
    }
    public void insereColetor(Coletor coletor) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraColetor(Coletor coletor) throws SQLException { throw new UnsupportedOperationException(); }
    public void atualizaConfColetor(Coletor coletor, boolean criaAgendamento) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean verificaDataUltConexao() throws SQLException { throw new UnsupportedOperationException(); }
    public void atualizaDataUltConexao(Integer cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraStatusColetor(Integer cdColetor, Integer status) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean excluiColetor(Integer cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public Coletor buscaColetor(String serialRep) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> buscaColetoresConectados() throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<ColetorDTO> carregalistaEquipRede(Integer codEmpresa) { throw new UnsupportedOperationException(); }
    public void atualizaFusoREP(String dsSerialRep, String parFuso) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraFlagHorarioVerao(String parStatus, String dsSerialRep) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraDatasHorarioVerao(Date parDtIni, Date parDtFim, String dsSerialRep) throws SQLException { throw new UnsupportedOperationException(); }
    public Calendar[] buscaDatasHorariOVerao() { throw new UnsupportedOperationException(); }
    public Date buscaRelogioAtomico(String ipRelogioAtomico) { throw new UnsupportedOperationException(); }

    // Cartões / tags (RFID, optical cards)
    public ArrayList<Cartao> buscaTodosCartoesRep(int cdColetor, String tipoCartao) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Cartao> buscaTagDisponivel() throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Cartao> carregaCartoes(Integer cdEmpresa, String tpColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereCartao(Integer cdFuncionario, String dsCartao, String tpCartao, int cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public void removeCartao(Integer cdFuncionario, Integer cdColetor, String dsCartao) throws SQLException { throw new UnsupportedOperationException(); }
    public void removeCartoesColetor(Integer cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiTag(String tag) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Cartao> buscaCartoes(ArrayList funcionarios, String tipoCartao, int cdColetor) throws SQLException { throw new UnsupportedOperationException(); }

    // Biometria / templates / IDs / senhas / REP permissions (DB side)
    public ArrayList<Templates> buscaId(ArrayList funcionarios, String tpBio) throws SQLException { throw new UnsupportedOperationException(); }
    public void cadastraId(Integer cdFuncionario, Integer id, String nmDedo, String tpBio) throws SQLException { throw new UnsupportedOperationException(); }
    public void atualizaTemplate(Integer nrId, Integer cdFuncionario, String template, String tpBio) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiId(Integer id, Integer cdFuncionario, String tpBio) throws SQLException { throw new UnsupportedOperationException(); }
    public void remDigitalBanco(int id, Integer cdFuncionario, Integer cdColetor, String tpBio) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remDigitalFuncionario(Integer cdFuncionario) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remSenhaBanco(Integer cdFuncionario, Integer cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList carregaTodosMeiosFunc(Integer cdFunc) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> carregaTodosRepsFunc(Integer cdFunc) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<ColetorDTO> buscaCotetoresMeiosByFuncionario(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> buscaFuncPermitidosRep(Integer cdColetor) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> buscaRepsFuncCad(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> buscaFuncCadREP(ArrayList listaFuncionarios) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> getRepsFuncCad(Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraFuncPermitidoRep(Integer cdFuncionario, Integer cdColetor, Integer acao) throws SQLException { throw new UnsupportedOperationException(); }
    public void removePermissaoFuncREP(Integer cdcoletor) throws SQLException { throw new UnsupportedOperationException(); }

    // Caixa de saída (REP outbox)
    public void limpaCaixaSaida(String numeroFabricacao) throws SGPExeption { throw new UnsupportedOperationException(); }
    public ArrayList<CaixaSaida> buscaCaixaSaida(String dsSerial) throws SQLException { throw new UnsupportedOperationException(); }
    public void remDigitalCaixaSaida(Integer cdEmpregador, String serialAtual, String tpBio, int id, String pis, int dedo) { throw new UnsupportedOperationException(); }

    // REP online operations (JRDI session; device code)
    /** Agenda a baixa automatica dos REPs com FL_BAIXA_AUT = 'S'; sem nenhum, nao ha o que agendar. */
    public void agendarBaixaMarcacoes() throws SQLException {
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM COLETOR WHERE FL_BAIXA_AUT = 'S'");
        boolean agendar = rs.next() && rs.getInt(1) > 0;
        rs.close();
        st.close();
        if (agendar) {
            throw new UnsupportedOperationException();
        }
    }
    public String conectarRepRede(String numeroFabricacao) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void desconectaRepRede(String sessionId) throws SGPExeption { throw new UnsupportedOperationException(); }
    public String getBioModel(String sessionId) throws CommandExeption { throw new UnsupportedOperationException(); }
    public StatusDTO buscaStatusDTO(String sessionId, int cdColetor) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void setRepHV(String sessionId, String serialRep, boolean ligaHv, Date dtIni, Date dtFim) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void setDataHoraRep(String sessionId, String numeroFabricacao, Date data) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void setDataHoraRelogioAtomico(String sessionId, String numeroFabricacao) throws SGPExeption { throw new UnsupportedOperationException(); }
    public String enviaDigital(String sessionId, String numeroFabricacao, Integer cdFunc, String pis, int tpBio) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void cadDigital(String sessionId, Integer cdColetor, Integer cdEmpregador, Integer cdFuncionario, String pis, String nmDedo, String tpBio) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remDigital(String sessionId, int id, String numeroFabricacao, String pis, String dsDedo) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void cadCartao(String sessionId, int codFuncionario, String dsPis, int codColetor, String tpCartao) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remOptico(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remRfid(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remSenha(String sessionId, String numeroFabricacao, String pis) throws SGPExeption { throw new UnsupportedOperationException(); }
    public String cadMeios(String sessionId, CadMeiosDTO cadMeios) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remMeios(String sessionId, int tpBio, int cdColetor, String numeroFabricacao, Integer cdFunc, String pis) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void cadFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis, String nmFunc) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void remFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void importarDadosEquipamento(String sessionId, String numeroFabricacao, Integer cdEmpresa) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void limparEquipamento(String sessionId, String numeroFabricacao, Integer cdColetor) throws SGPExeption { throw new UnsupportedOperationException(); }
    public StatusProcesso getStatusProcesso(String sessionId) throws SGPExeption { throw new UnsupportedOperationException(); }
    public String[] identCartao(String sessionId, String serialRep) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void desconectAdaptador() { throw new UnsupportedOperationException(); }
    public String baixarMarcacoesTodosReps(String sessao, Integer codEmpresa, Integer mes, Integer ano, ArrayList validations) { throw new UnsupportedOperationException(); }
    public Integer baixarMarcacoesPontoAll(String sessionId, String serial, Integer cdEmpresa, Integer mes, Integer ano) throws SGPExeption { throw new UnsupportedOperationException(); }
    public boolean baixarMarcacoesG3(String sessionId, String numeroFabricacao, Integer cdEmpresa, boolean baixarTudo, boolean flag5) throws SGPExeption { throw new UnsupportedOperationException(); }

    // Reports (JasperReports; employee lists arrive deserialised as a raw ArrayList of Funcionario)
    public JasperPrint relatorioMarcacoes(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) throws SQLException {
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
    public JasperPrint relatorioFrequencia1(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao, boolean exibirHorasExtrasETotais, boolean usarLayout8Marcacoes) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFrequencia2(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFrequencia3(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFaltas(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioHorasExtras(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioEspelhoDePonto(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioExportacaoPenitenciaria(Date dataInicial, Date dataFinal, ArrayList funcionarios, float vlrDia, int poupanca, int fundo) {
        return preencheRelatorio("ExportacaoPenitenciaria", parametros -> {
            parametros.put("dtInicial", dataInicial);
            parametros.put("dtFinal", dataFinal);
            parametros.put("vlrDia", vlrDia);
            parametros.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, new java.util.Locale("pt", "BR"));
            ArrayList<java.util.Map<String, Object>> linhas = new ArrayList<java.util.Map<String, Object>>();
            for (Object o : funcionarios) {
                Funcionario f = (Funcionario) o;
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
    public JasperPrint relatorioErroMarcacao(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioBancoDeHoras(Integer cdEmpresa, ArrayList funcionarios, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioAfastamentos(ArrayList funcionarios, Integer cdUsuario) {
        Relatorios.Afastamentos.RelatorioAfastamentos relatorio = new Relatorios.Afastamentos.RelatorioAfastamentos();
        return executaRelatorio(cdUsuario, () -> relatorio.setFlag(false),
                () -> relatorio.gerar(caminhoRelatorio("Afastamentos"), caminhoRelatorio("AfastamentosLista"), funcionarios, this));
    }
    public JasperPrint relatorioExpedientes(Integer cdUsuario) {
        return preencheRelatorio("Expedientes", parametros -> {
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
            return buscaInfRelatorioLogSistema(dataInicial, dataFinal, cdUsuario);
        });
    }
    public ArrayList<Empresa> buscaInfRelatorioEmpresas() throws SQLException {
        ArrayList<Empresa> lista = new ArrayList<Empresa>();
        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery("SELECT CD_EMPREGADOR FROM EMPREGADOR ORDER BY NM_EMPREGADOR");
        while (rs.next()) {
            lista.addAll(carregaEmpresa(rs.getInt(1)));
        }
        rs.close();
        st.close();
        return lista;
    }
    public boolean cancelarExecucaoRelatorios(Integer cdUsuario, Integer cdRelatorio) {
        Runnable parar = relatoriosEmExecucao.remove(cdUsuario);
        if (parar != null) {
            parar.run();
        }
        return parar != null;
    }

    /** Relatorio em execucao de cada usuario: o que o para (setFlag(false)). */
    private final java.util.Map<Integer, Runnable> relatoriosEmExecucao = java.util.Collections.synchronizedMap(new java.util.HashMap<Integer, Runnable>());

    private JasperPrint executaRelatorio(Integer cdUsuario, Runnable parar, java.util.concurrent.Callable<JasperPrint> gerar) {
        relatoriosEmExecucao.put(cdUsuario, parar);
        try {
            return gerar.call();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            parar.run();
            relatoriosEmExecucao.remove(cdUsuario, parar);
        }
    }

    private interface DadosRelatorio {
        java.util.Collection<?> busca(java.util.Map<String, Object> parametros) throws Exception;
    }

    /** Preenche o layout com os modelos devolvidos por dados (que tambem poe os parametros). */
    private JasperPrint preencheRelatorio(String nome, DadosRelatorio dados) {
        try {
            java.util.Map<String, Object> parametros = new java.util.HashMap<String, Object>();
            java.util.Collection<?> lista = dados.busca(parametros);
            return net.sf.jasperreports.engine.JasperFillManager.fillReport(caminhoRelatorio(nome), parametros,
                    new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource(lista));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Legal files (Portaria 1510/671): AFD, AFDT, ACJEF (AEJ is done in the WS itself)
    public String arquivoAFDT(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public String arquivoACJEF(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public String arquivoAFD(Integer cdEmpresa, Date dtInicio, Date dtFim, String serialEquip) { throw new UnsupportedOperationException(); }
    public ArrayList<MarcacaoRelatorioAEJ> buscarMarcacoesRelatorioAEJ(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> consultaColetores(Integer cdEmpresa) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> consultaFuncionarios(List<Integer> codigos) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean isTrabalhandoEmMaisDeUmaEmpresaFuncionario(String pis) throws SQLException { throw new UnsupportedOperationException(); }

    // Exportação folha (payroll export)
    public String exportacaoFolha(ArrayList funcionarios, Integer cdEmpresa, Date dtInicial, Date dtFinal, Integer cdUsuario, Integer cdRelatorio) { throw new UnsupportedOperationException(); }
    public String carregaFormato(Integer cdEmpresa) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraFormato(Integer cdEmpresa, String formato) throws SQLException { throw new UnsupportedOperationException(); }

    // Mobile app service (used by mobileservice/MobileService.java and the WS mobile operations)
    public Empresa buscaEmpresaPeloIdentificador(String identificador) throws SGPExeption { throw new UnsupportedOperationException(); }
    public ArrayList<Funcionario> listarFuncionariosAtivos(int cdEmpresa) throws SGPExeption { throw new UnsupportedOperationException(); }
    public void alteraPermiteAppEmpresa(boolean permite, String identificador) throws SGPExeption { throw new UnsupportedOperationException(); }

    // Web clock-in (ponto WEB)
    public String verifyCustomerPlan(int cdEmpregador) throws SQLException { throw new UnsupportedOperationException(); }
    public ClockInResponse doClickInDatabase(ClockInRequest request) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean allowEmployeeWeb(int cdEmployee, boolean isAllowed) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean changeWebEmployeePassword(int cdEmployee, String password) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean isWebAllowed(int cdEmployee) throws SQLException { throw new UnsupportedOperationException(); }
    public String queryWebPassword(int cdEmployee) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean verifyWebEmployee(String password, int employeeId, String employeeFirstName) throws SQLException { throw new UnsupportedOperationException(); }

    private static final java.util.Map<String, String> RELATORIOS = new java.util.HashMap<String, String>();

    /** Compila uma vez por execucao o layout /relatorios/<nome>.jrxml e devolve o caminho do .jasper. */
    private static synchronized String caminhoRelatorio(String nome) throws net.sf.jasperreports.engine.JRException {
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
