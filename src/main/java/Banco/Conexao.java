package Banco;

import Comunicacao.CommandExeption;
import Comunicacao.SGPExeption;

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
    public void addEmpresaCaixaSaida(Empresa empresa, String serialFiltro) {
        final EmpresaRep rep = new EmpresaRep();
        rep.setTipoIdentificador("1".equals(empresa.getTpIdentificador()) ? 1 : 2);
        rep.setIdentificador(empresa.getDsIdentificador());
        rep.setCei(empresa.getNr_cei());
        rep.setRazaoSocial(empresa.getNm_empresa());
        rep.setLocal(empresa.getDs_cidade());
        final String nome = empresa.getNm_empresa();
        boolean todos = serialFiltro == null || serialFiltro.isEmpty();
        enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND (? OR DS_SERIAL = ?)", (equip, admin) -> {
            if (admin == null) ((PontoAll) equip).setEmpresa(rep, nome); else ((PontoAllG3) equip).setEmpresa(admin, rep, nome);
        }, empresa.getCd_empresa(), todos, serialFiltro);
    }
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
    public void upFuncionarioCaixaSaida(Funcionario funcionario) {
        final FuncionarioRep rep = new FuncionarioRep(funcionario.getDsPis(), funcionario.getNmFuncionario());
        final String nome = funcionario.getNmFuncionario();
        enviaCaixaSaida("WHERE CD_COLETOR IN (SELECT COLETOR_CD_COLETOR FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ?)", (equip, admin) -> {
            if (admin == null) ((PontoAll) equip).upFuncionario(rep, nome); else ((PontoAllG3) equip).upFuncionario(admin, rep, nome);
        }, funcionario.getCdFuncionario());
    }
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
    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoes(Integer cdFuncionario, Date dia) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<MarcacaoCorreta> carregaCorrecaoMarcacoesMensal(Integer cdFuncionario, Date data) throws SQLException { throw new UnsupportedOperationException(); }
    public void alteraMarcacao(Marcacao m) throws SQLException { throw new UnsupportedOperationException(); }
    public void excluiMarcacao(Marcacao m) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean insereMarcacaoPis(String dsPis, Date dtMarcacao, String ds_NSR, String dsSerialRep) throws SQLException { throw new UnsupportedOperationException(); }
    public void insereMarcacao(Marcacao m, Integer cdFuncionario) throws SQLException { throw new UnsupportedOperationException(); }
    public void desconsiderarMarcacao(Marcacao m) throws SQLException { throw new UnsupportedOperationException(); }
    public void considerarMarcacao(Marcacao m) throws SQLException { throw new UnsupportedOperationException(); }
    public void inverterMarcacao(Marcacao m) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequencia(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Marcacao> buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList verificaMarcacoesMensal(Integer mes, Integer cdEmpresa) { throw new UnsupportedOperationException(); }
    public ArrayList<String> listaMarcacoesAFD(String serialEquipamento, Date dtInicial, Date dtFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean insereMarcacoesPontoAll(ArrayList marcacoes, String dsSerial) throws SQLException { throw new UnsupportedOperationException(); }
    public boolean gravaArquivoDwl(int[] marcacoes, String dsSerial, String versaoRelogio, String dataColetor) { throw new UnsupportedOperationException(); }
    public Object buscaDwl(String dsSerial) { throw new UnsupportedOperationException(); }
    public String carregaDwl(File file) { throw new UnsupportedOperationException(); }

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
        return buscaColetores("ORDER BY NM_COLETOR");
    }
    public void insereColetor(Coletor coletor) throws SQLException {
        executaRep("INSERT INTO COLETOR (" + COLUNAS_COLETOR + ") VALUES (" + COLUNAS_COLETOR.replaceAll("[A-Z_]+", "?") + ")", valoresColetor(coletor));
        principal.addEquipamentoBySchema(this);
    }
    public void alteraColetor(Coletor coletor) throws SQLException {
        Object[] valores = Arrays.copyOf(valoresColetor(coletor), 29);
        valores[28] = coletor.getCdColetor();
        executaRep("UPDATE COLETOR SET " + COLUNAS_COLETOR.replaceAll("([A-Z_]+)", "$1 = ?") + " WHERE CD_COLETOR = ?", valores);
        principal.addEquipamentoBySchema(this);
    }
    public void atualizaConfColetor(Coletor coletor, boolean criaAgendamento) throws SQLException {
        executaRep("UPDATE COLETOR SET IP_COLETOR = ?, PORTA_COLETOR = ?, MASCARA_COLETOR = ?, IP_SERVIDOR = ?, PORTA_SERVIDOR = ?, GATEWAY = ?, DNS = ?, DS_END_SERVICO = ?, HR_BAIXA_AUT = ?, FL_BAIXA_AUT = ? WHERE CD_COLETOR = ?",
                coletor.getIpColetor(), coletor.getPortaColetor(), coletor.getMascara(), coletor.getIpServidor(), coletor.getPortaServidor(), coletor.getGateway(),
                coletor.getDns(), coletor.getDsEndServico(), coletor.getHrBaixaAut(), coletor.getFlBaixaAut(), coletor.getCdColetor());
        if (criaAgendamento) {
            agendarBaixaMarcacoes();
        }
    }
    public boolean verificaDataUltConexao() throws SQLException {
        return !consultaRep("SELECT CD_COLETOR FROM COLETOR WHERE DT_ULT_CONEXAO IS NULL OR DT_ULT_CONEXAO < NOW() - INTERVAL 1 DAY", rs -> rs.getInt(1)).isEmpty();
    }
    public void atualizaDataUltConexao(Integer cdColetor) throws SQLException {
        executaRep("UPDATE COLETOR SET DT_ULT_CONEXAO = NOW() WHERE CD_COLETOR = ?", cdColetor);
    }
    public void alteraStatusColetor(Integer cdColetor, Integer status) throws SQLException {
        executaRep("UPDATE COLETOR SET ST_COLETOR = ? WHERE CD_COLETOR = ?", status, cdColetor);
    }
    public boolean excluiColetor(Integer cdColetor) throws SQLException {
        ArrayList<Coletor> lista = buscaColetores("WHERE CD_COLETOR = ?", cdColetor);
        if (lista.isEmpty() || !consultaRep("SELECT CD_MARCACAO FROM MARCACAO WHERE DS_SERIAL_COLETOR = ? LIMIT 1", rs -> rs.getInt(1), lista.get(0).getDsSerialRep()).isEmpty()) {
            return false;
        }
        removeCartoesColetor(cdColetor);
        removePermissaoFuncREP(cdColetor);
        executaRep("DELETE FROM CAIXA_SAIDA WHERE DS_SERIAL = ?", lista.get(0).getDsSerialRep());
        executaRep("DELETE FROM COLETOR WHERE CD_COLETOR = ?", cdColetor);
        principal.getSchemaEquipMap().remove(lista.get(0).getDsSerialRep());
        return true;
    }
    public Coletor buscaColetor(String serialRep) throws SQLException {
        ArrayList<Coletor> lista = buscaColetores("WHERE DS_SERIAL = ?", serialRep);
        return lista.isEmpty() ? null : lista.get(0);
    }
    public ArrayList<Coletor> buscaColetoresConectados() throws SQLException {
        return conectados(carregaColetor());
    }
    public ArrayList<ColetorDTO> carregalistaEquipRede(Integer codEmpresa) {
        ArrayList<ColetorDTO> lista = new ArrayList<ColetorDTO>();
        try {
            for (Coletor coletor : conectados(consultaColetores(codEmpresa))) {
                lista.add(new ColetorDTO(coletor));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return lista;
    }
    public void atualizaFusoREP(String dsSerialRep, String parFuso) throws SQLException {
        executaRep("UPDATE COLETOR SET DS_FUSO = ? WHERE DS_SERIAL = ?", parFuso, dsSerialRep);
    }
    public void alteraFlagHorarioVerao(String parStatus, String dsSerialRep) throws SQLException {
        executaRep("UPDATE COLETOR SET ST_HV = ? WHERE DS_SERIAL = ?", parStatus, dsSerialRep);
    }
    public void alteraDatasHorarioVerao(Date parDtIni, Date parDtFim, String dsSerialRep) throws SQLException {
        executaRep("UPDATE COLETOR SET DT_INI_HV = ?, DT_FIM_HV = ? WHERE DS_SERIAL = ?", parDtIni, parDtFim, dsSerialRep);
    }
    public Calendar[] buscaDatasHorariOVerao() {
        // proximos inicio [0] e fim [1] do horario de verao pela regra do servidor (Interface.HorarioDeVerao)
        Calendar[] datas = new Calendar[2];
        Calendar dia = Calendar.getInstance();
        boolean emVerao = HorarioDeVerao.tz.inDaylightTime(dia.getTime());
        for (int i = 0; i < 366 && (datas[0] == null || datas[1] == null); i++) {
            dia.add(Calendar.DATE, 1);
            if (HorarioDeVerao.tz.inDaylightTime(dia.getTime()) != emVerao) {
                emVerao = !emVerao;
                datas[emVerao ? 0 : 1] = (Calendar) dia.clone();
            }
        }
        return datas;
    }
    public Date buscaRelogioAtomico(String ipRelogioAtomico) {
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
        return consultaRep(SELECT_CARTAO + "WHERE C.COLETOR_CD_COLETOR = ? AND C.TP_CARTAO = ?", this::leCartao, cdColetor, tipoCartao);
    }
    public ArrayList<Cartao> buscaTagDisponivel() throws SQLException {
        return consultaRep(SELECT_CARTAO + "WHERE F.CD_FUNCIONARIO IS NULL", this::leCartao);
    }
    public ArrayList<Cartao> carregaCartoes(Integer cdEmpresa, String tpColetor) throws SQLException {
        return consultaRep(SELECT_CARTAO + "JOIN COLETOR R ON R.CD_COLETOR = C.COLETOR_CD_COLETOR WHERE R.EMPREGADOR_CD_EMPREGADOR = ? AND R.TP_COLETOR = ?", this::leCartao, cdEmpresa, tpColetor);
    }
    public void insereCartao(Integer cdFuncionario, String dsCartao, String tpCartao, int cdColetor) throws SQLException {
        executaRep("INSERT INTO CARTAO (FUNCIONARIO_CD_FUNCIONARIO, DS_CARTAO, TP_CARTAO, COLETOR_CD_COLETOR) VALUES (?, ?, ?, ?)", cdFuncionario, dsCartao, tpCartao, cdColetor);
    }
    public void removeCartao(Integer cdFuncionario, Integer cdColetor, String dsCartao) throws SQLException {
        executaRep("DELETE FROM CARTAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ? AND DS_CARTAO = ?", cdFuncionario, cdColetor, dsCartao);
    }
    public void removeCartoesColetor(Integer cdColetor) throws SQLException {
        executaRep("DELETE FROM CARTAO WHERE COLETOR_CD_COLETOR = ?", cdColetor);
    }
    public void excluiTag(String tag) throws SQLException {
        executaRep("DELETE FROM CARTAO WHERE DS_CARTAO = ?", tag);
    }
    public ArrayList<Cartao> buscaCartoes(ArrayList funcionarios, String tipoCartao, int cdColetor) throws SQLException {
        return consultaRep(SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO IN (" + codigos(funcionarios) + ") AND C.TP_CARTAO = ? AND C.COLETOR_CD_COLETOR = ?", this::leCartao, tipoCartao, cdColetor);
    }

    // Biometria / templates / IDs / senhas / REP permissions (DB side)
    public ArrayList<Templates> buscaId(ArrayList funcionarios, String tpBio) throws SQLException {
        return consultaRep("SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO IN (" + codigos(funcionarios) + ") AND TP_BIO = ? ORDER BY NR_ID", this::leTemplate, tpBio);
    }
    public void cadastraId(Integer cdFuncionario, Integer id, String nmDedo, String tpBio) throws SQLException {
        executaRep("INSERT INTO TEMPLATES (FUNCIONARIO_CD_FUNCIONARIO, NR_ID, DS_DEDO, TP_BIO) VALUES (?, ?, ?, ?)", cdFuncionario, id, nmDedo, tpBio);
    }
    public void atualizaTemplate(Integer nrId, Integer cdFuncionario, String template, String tpBio) throws SQLException {
        executaRep("UPDATE TEMPLATES SET DS_TEMPLATE = ? WHERE NR_ID = ? AND FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", template, nrId, cdFuncionario, tpBio);
    }
    public void excluiId(Integer id, Integer cdFuncionario, String tpBio) throws SQLException {
        executaRep("DELETE FROM TEMPLATES WHERE NR_ID = ? AND FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", id, cdFuncionario, tpBio);
    }
    public void remDigitalBanco(int id, Integer cdFuncionario, Integer cdColetor, String tpBio) throws SGPExeption {
        try {
            excluiId(id, cdFuncionario, tpBio);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao remover a digital: " + ex.getMessage());
        }
    }
    public void remDigitalFuncionario(Integer cdFuncionario) throws SGPExeption {
        try {
            executaRep("DELETE FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", cdFuncionario);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao remover as digitais: " + ex.getMessage());
        }
    }
    public void remSenhaBanco(Integer cdFuncionario, Integer cdColetor) throws SQLException {
        executaRep("UPDATE FUNCIONARIO_COLETOR SET DS_SENHA = NULL WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFuncionario, cdColetor);
    }
    public ArrayList carregaTodosMeiosFunc(Integer cdFunc) throws SQLException {
        ArrayList meios = consultaRep("SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ?", this::leTemplate, cdFunc);
        meios.addAll(consultaRep(SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO = ?", this::leCartao, cdFunc));
        return meios;
    }
    public ArrayList<Coletor> carregaTodosRepsFunc(Integer cdFunc) throws SQLException {
        return buscaColetores("WHERE EMPREGADOR_CD_EMPREGADOR = (SELECT EMPREGADOR_CD_EMPREGADOR FROM FUNCIONARIO WHERE CD_FUNCIONARIO = ?)", cdFunc);
    }
    public ArrayList<ColetorDTO> buscaCotetoresMeiosByFuncionario(Integer cdFuncionario) throws SQLException {
        ArrayList<ColetorDTO> lista = new ArrayList<ColetorDTO>();
        for (Coletor coletor : buscaColetores("R WHERE EXISTS (SELECT 1 FROM CARTAO C WHERE C.COLETOR_CD_COLETOR = R.CD_COLETOR AND C.FUNCIONARIO_CD_FUNCIONARIO = ?)"
                + " OR EXISTS (SELECT 1 FROM TEMPLATES T JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = T.FUNCIONARIO_CD_FUNCIONARIO"
                + " WHERE F.CD_FUNCIONARIO = ? AND T.TP_BIO = R.TP_BIO AND F.EMPREGADOR_CD_EMPREGADOR = R.EMPREGADOR_CD_EMPREGADOR)", cdFuncionario, cdFuncionario)) {
            lista.add(new ColetorDTO(coletor));
        }
        return lista;
    }
    public ArrayList<Funcionario> buscaFuncPermitidosRep(Integer cdColetor) throws SQLException {
        ArrayList<Funcionario> lista = new ArrayList<Funcionario>();
        for (Integer cdFuncionario : consultaRep("SELECT FUNCIONARIO_CD_FUNCIONARIO FROM FUNCIONARIO_COLETOR WHERE COLETOR_CD_COLETOR = ?", rs -> rs.getInt(1), cdColetor)) {
            lista.addAll(carregaFuncionario(cdFuncionario));
        }
        return lista;
    }
    public ArrayList<Coletor> buscaRepsFuncCad(Integer cdFuncionario) throws SQLException {
        return buscaColetores("WHERE CD_COLETOR IN (SELECT COLETOR_CD_COLETOR FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ?)", cdFuncionario);
    }
    public ArrayList<Funcionario> buscaFuncCadREP(ArrayList listaFuncionarios) throws SQLException {
        ArrayList<Integer> cadastrados = consultaRep("SELECT DISTINCT FUNCIONARIO_CD_FUNCIONARIO FROM FUNCIONARIO_COLETOR", rs -> rs.getInt(1));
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
        executaRep(Integer.valueOf(1).equals(acao) ? "INSERT IGNORE INTO FUNCIONARIO_COLETOR (FUNCIONARIO_CD_FUNCIONARIO, COLETOR_CD_COLETOR) VALUES (?, ?)"
                : "DELETE FROM FUNCIONARIO_COLETOR WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFuncionario, cdColetor);
    }
    public void removePermissaoFuncREP(Integer cdcoletor) throws SQLException {
        executaRep("DELETE FROM FUNCIONARIO_COLETOR WHERE COLETOR_CD_COLETOR = ?", cdcoletor);
    }

    // Caixa de saída (REP outbox)
    public void limpaCaixaSaida(String numeroFabricacao) throws SGPExeption {
        try {
            executaRep("DELETE FROM CAIXA_SAIDA WHERE DS_SERIAL = ?", numeroFabricacao);
        } catch (SQLException ex) {
            throw new SGPExeption("Erro ao limpar a caixa de saida: " + ex.getMessage());
        }
    }
    public ArrayList<CaixaSaida> buscaCaixaSaida(String dsSerial) throws SQLException {
        return consultaRep("SELECT S.*, C.NM_COLETOR FROM CAIXA_SAIDA S LEFT JOIN COLETOR C ON C.DS_SERIAL = S.DS_SERIAL WHERE S.DS_SERIAL = ? ORDER BY S.CD_CAIXASAIDA", rs -> {
            CaixaSaida saida = new CaixaSaida();
            saida.setCdCaixaSaida(rs.getInt("CD_CAIXASAIDA"));
            saida.setDsLabel(rs.getString("DS_LABEL"));
            saida.setDsModelo(rs.getString("DS_MODELO"));
            saida.setDtSaida(rs.getTimestamp("DT_SAIDA"));
            saida.setDsSerial(rs.getString("DS_SERIAL"));
            saida.setDsExcecao(rs.getString("DS_EXCECAO"));
            saida.setNmColetor(rs.getString("NM_COLETOR"));
            return saida;
        }, dsSerial);
    }
    public void remDigitalCaixaSaida(Integer cdEmpregador, String serialAtual, String tpBio, int id, String pis, int dedo) {
        final String label = pis + " - " + dedo;
        enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND TP_BIO = ? AND DS_SERIAL <> ?", (equip, admin) -> {
            if (admin == null) ((PontoAll) equip).delDigital(id, label); else ((PontoAllG3) equip).delDigital(admin, pis, dedo, label);
        }, cdEmpregador, tpBio, serialAtual);
    }

    private static final String COLUNAS_COLETOR = "NM_COLETOR, DS_SERIAL, DS_LICENCA, EMPREGADOR_CD_EMPREGADOR, IP_COLETOR, TP_COLETOR, ST_ATUALIZA_RELOGIO, ST_HV, DT_INI_HV, DT_FIM_HV, "
            + "DS_FUSO, IP_RELOGIO_ATOMICO, ST_CADASTRA_CARTAO, PORTA_COLETOR, MASCARA_COLETOR, IP_SERVIDOR, PORTA_SERVIDOR, GATEWAY, DNS, DS_MARCA, DS_END_SERVICO, "
            + "HR_BAIXA_AUT, FL_BAIXA_AUT, TP_BIO, TP_RFID, USU_REP_CPF, USU_REP_SENHA, DS_FIRMWARE";
    private static final String SELECT_CARTAO = "SELECT C.*, F.NM_FUNCIONARIO FROM CARTAO C LEFT JOIN FUNCIONARIO F ON F.CD_FUNCIONARIO = C.FUNCIONARIO_CD_FUNCIONARIO ";

    private interface Leitor<T> {
        T le(ResultSet rs) throws SQLException;
    }

    private interface ComandoRep {
        void envia(RemoteDevice equip, UsuarioRep admin) throws Exception;
    }

    private int executaRep(String sql, Object... valores) throws SQLException {
        PreparedStatement st = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < valores.length; i++) {
                st.setObject(i + 1, valores[i]);
            }
            return st.executeUpdate();
        } finally {
            st.close();
        }
    }

    private <T> ArrayList<T> consultaRep(String sql, Leitor<T> leitor, Object... valores) throws SQLException {
        ArrayList<T> lista = new ArrayList<T>();
        PreparedStatement st = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < valores.length; i++) {
                st.setObject(i + 1, valores[i]);
            }
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                lista.add(leitor.le(rs));
            }
            rs.close();
        } finally {
            st.close();
        }
        return lista;
    }

    private ArrayList<Coletor> buscaColetores(String condicao, Object... valores) throws SQLException {
        return consultaRep("SELECT * FROM COLETOR " + condicao, rs -> {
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
        }, valores);
    }

    private Object[] valoresColetor(Coletor c) {
        return new Object[]{c.getNmColetor(), c.getDsSerialRep(), c.getDsLicenca(), c.getCdEmpresa(), c.getIpColetor(), c.getTpColetor(), c.getStAtualizaRelogio(),
            c.getHorarioVerao(), c.getDtHvInicio(), c.getDtHvFim(), c.getDsFuso(), c.getIpRelogioAtomico(), c.getStCadastraCartao(), c.getPortaColetor(), c.getMascara(),
            c.getIpServidor(), c.getPortaServidor(), c.getGateway(), c.getDns(), c.getDsMarca(), c.getDsEndServico(), c.getHrBaixaAut(), c.getFlBaixaAut(), c.getTpBio(),
            c.getTpRfid(), c.getUsuRepCpf(), c.getUsuRepSenha(), c.getDsFirmware()};
    }

    private ArrayList<Coletor> conectados(ArrayList<Coletor> coletores) {
        ArrayList<Coletor> lista = new ArrayList<Coletor>();
        for (Coletor coletor : coletores) {
            if (principal.getRemoteDevice(coletor.getDsSerialRep()) != null) {
                lista.add(coletor);
            }
        }
        return lista;
    }

    private Cartao leCartao(ResultSet rs) throws SQLException {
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
     * criado pelo JRDIServer com modelo = nome do produto e o serial) vai ao OutboxListener do Principal (CAIXA_SAIDA).
     */
    private void enviaCaixaSaida(String condicao, ComandoRep comando, Object... valores) {
        ArrayList<Coletor> coletores;
        try {
            coletores = buscaColetores(condicao, valores);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return;
        }
        for (Coletor coletor : coletores) {
            try {
                RemoteDevice equip = principal.getRemoteDevice(coletor.getDsSerialRep());
                if (equip == null) {
                    Class<?> interf = ModelosRep.getDeviceInterf(Integer.parseInt(coletor.getDsMarca()));
                    equip = principal.getServer().createRemoteInterface(interf, interf.getSimpleName(), coletor.getDsSerialRep());
                }
                comando.envia(equip, coletor.isPontoAllG3() ? new UsuarioRep(coletor.getUsuRepCpf(), null, coletor.getUsuRepSenha()) : null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // REP online operations (JRDI session; device code)
    /** Agenda a baixa diaria das marcacoes as HR_BAIXA_AUT de cada REP com FL_BAIXA_AUT = 'S' (um job por REP, grupo = schema). */
    public void agendarBaixaMarcacoes() throws SQLException {
        String schema = conn.getCatalog();
        try {
            Scheduler scheduler = principal.getScheduler();
            scheduler.deleteJobs(new ArrayList<JobKey>(scheduler.getJobKeys(GroupMatcher.jobGroupEquals(schema))));
            for (Coletor coletor : buscaColetores("WHERE FL_BAIXA_AUT = 'S' AND HR_BAIXA_AUT IS NOT NULL")) {
                Calendar hora = Calendar.getInstance();
                hora.setTime(coletor.getHrBaixaAut());
                JobDataMap dados = new JobDataMap();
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
        RemoteDevice equip = principal.getRemoteDevice(numeroFabricacao);
        if (equip == null) {
            throw new SGPExeption("REP " + numeroFabricacao + " não conectado");
        }
        String sessionId = SessionManager.getInstance().abreSessao(equip);
        STATUS_SESSAO.put(sessionId, new StatusProcesso());
        return sessionId;
    }
    public void desconectaRepRede(String sessionId) throws SGPExeption {
        sessao(sessionId);
        SessionManager.getInstance().fechaSessao(sessionId);
        STATUS_SESSAO.remove(sessionId);
    }
    public String getBioModel(String sessionId) throws CommandExeption {
        try {
            return operaRep(sessionId, null, (equip, admin, coletor) -> admin == null ? ((PontoAll) equip).getBioModel() : ((PontoAllG3) equip).getBioModel(admin));
        } catch (SGPExeption ex) {
            throw (CommandExeption) new CommandExeption().initCause(ex);
        }
    }
    public StatusDTO buscaStatusDTO(String sessionId, int cdColetor) throws SGPExeption {
        return operaRep(sessionId, null, (equip, admin, coletor) -> {
            StatusDTO dto = new StatusDTO();
            if (admin == null) {
                PontoAll rep = (PontoAll) equip;
                PontoAllTotais totais = rep.getTotais();
                dto.setQtdeFuncionarios(totais.getColaboradores());
                dto.setQtdeDigitais(totais.getDigitais());
                dto.setQtdeCartoesRFID(totais.getCartaoRFID());
                dto.setQtdeCartoesOpticos(totais.getCartaoOptico());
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
                Recursos recursos = rep.getRecursos(admin);
                dto.setCapacidadeDigital(recursos.getMaxDigitais());
                dto.setCapacidadeOptico(recursos.getMaxCartoesOpticos());
            }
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
            if (ligaHv) {
                if (admin == null) ((PontoAll) equip).setHorarioVerao(dtIni, dtFim); else ((PontoAllG3) equip).setHorarioVerao(admin, dtIni, dtFim);
                alteraDatasHorarioVerao(dtIni, dtFim, serialRep);
            } else if (admin == null) {
                ((PontoAll) equip).disableHorarioVerao();
            } else {
                ((PontoAllG3) equip).disableHorarioVerao(admin);
            }
            alteraFlagHorarioVerao(ligaHv ? "S" : "N", serialRep);
            return null;
        });
    }
    public void setDataHoraRep(String sessionId, String numeroFabricacao, Date data) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> defineData(equip, admin, data));
    }
    public void setDataHoraRelogioAtomico(String sessionId, String numeroFabricacao) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            Date data = buscaRelogioAtomico(coletor.getIpRelogioAtomico());
            if (data == null) {
                throw new SGPExeption("Relógio atômico " + coletor.getIpRelogioAtomico() + " não respondeu");
            }
            return defineData(equip, admin, data);
        });
    }
    public String enviaDigital(String sessionId, String numeroFabricacao, Integer cdFunc, String pis, int tpBio) throws SGPExeption {
        return operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            ArrayList<Templates> digitais = consultaRep("SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ? AND DS_TEMPLATE IS NOT NULL", this::leTemplate, cdFunc, String.valueOf(tpBio));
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
            final int dedo = PontoAllG3Digitais.getCodigo(nmDedo);
            final int id;
            final byte[] template;
            if (admin == null) {
                id = consultaRep("SELECT COALESCE(MAX(NR_ID), 0) + 1 FROM TEMPLATES WHERE TP_BIO = ?", rs -> rs.getInt(1), tpBio).get(0);
                template = ((PontoAll) equip).capturaDigital(dedo, id, pis);
                ((PontoAll) equip).setDigital(id, pis, template);
            } else {
                id = dedo;
                template = ((PontoAllG3) equip).getDigital(admin, pis, dedo);
            }
            cadastraId(cdFuncionario, id, nmDedo, tpBio);
            atualizaTemplate(id, cdFuncionario, Base64.getEncoder().encodeToString(template), tpBio);
            final String label = pis + " - " + nmDedo;
            enviaCaixaSaida("WHERE EMPREGADOR_CD_EMPREGADOR = ? AND TP_BIO = ? AND CD_COLETOR <> ?", (outro, adminOutro) -> {
                if (adminOutro == null) ((PontoAll) outro).setDigital(id, pis, template, label); else ((PontoAllG3) outro).setDigital(adminOutro, pis, dedo, template, label);
            }, cdEmpregador, tpBio, cdColetor);
            return null;
        });
    }
    public void remDigital(String sessionId, int id, String numeroFabricacao, String pis, String dsDedo) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            if (admin == null) ((PontoAll) equip).delDigital(id); else ((PontoAllG3) equip).delDigital(admin, pis, PontoAllG3Digitais.getCodigo(dsDedo));
            return null;
        });
    }
    public void cadCartao(String sessionId, int codFuncionario, String dsPis, int codColetor, String tpCartao) throws SGPExeption {
        operaRep(sessionId, null, (equip, admin, coletor) -> {
            boolean optico = Cartao.OPTICO.equals(tpCartao);
            Object cartao;
            if (admin == null) {
                cartao = optico ? ((PontoAll) equip).capturaOptico(dsPis) : ((PontoAll) equip).capturaRFID(dsPis);
            } else {
                byte[] rfid = optico ? null : ((PontoAllG3) equip).getRFID(admin, dsPis);
                cartao = optico ? ((PontoAllG3) equip).getOptico(admin, dsPis) : rfid == null ? null : new BigInteger(1, rfid);
            }
            if (cartao == null) {
                throw new SGPExeption("Nenhum cartão lido pelo REP");
            }
            insereCartao(codFuncionario, cartao.toString(), tpCartao, codColetor);
            return null;
        });
    }
    public void remOptico(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        remCartao(sessionId, dsID, numeroFabricacao, pis, true);
    }
    public void remRfid(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        remCartao(sessionId, dsID, numeroFabricacao, pis, false);
    }
    public void remSenha(String sessionId, String numeroFabricacao, String pis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            somenteG3(equip, admin).delSenha(admin, pis);
            return null;
        });
    }
    public String cadMeios(String sessionId, CadMeiosDTO cadMeios) throws SGPExeption {
        return operaRep(sessionId, cadMeios.getNumeroFabricacao(), (equip, admin, coletor) -> {
            PontoAllG3 rep = somenteG3(equip, admin);
            String pis = cadMeios.getPis();
            StringBuilder log = new StringBuilder("Cadastrado no REP:");
            if (cadMeios.getSenha() != null) {
                rep.setSenha(admin, pis, cadMeios.getSenha());
                log.append(" senha");
            }
            if (cadMeios.getTagRfid() != null) {
                rep.setRFID(admin, pis, new BigInteger(cadMeios.getTagRfid()).toByteArray());
                log.append(" cartão RFID");
            }
            if (cadMeios.getNumeroOptico() != null) {
                rep.setOptico(admin, pis, cadMeios.getNumeroOptico());
                log.append(" cartão óptico");
            }
            for (int i = 0; cadMeios.getDedos() != null && i < cadMeios.getDedos().size(); i++) {
                rep.setDigital(admin, pis, cadMeios.getDedos().get(i), cadMeios.getTemplates().get(i));
                log.append(" digital ").append(PontoAllG3Digitais.getDescricao(cadMeios.getDedos().get(i)));
            }
            return log.toString();
        });
    }
    public void remMeios(String sessionId, int tpBio, int cdColetor, String numeroFabricacao, Integer cdFunc, String pis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            if (admin == null) {
                PontoAll rep = (PontoAll) equip;
                for (Cartao cartao : consultaRep(SELECT_CARTAO + "WHERE C.FUNCIONARIO_CD_FUNCIONARIO = ? AND C.COLETOR_CD_COLETOR = ?", this::leCartao, cdFunc, cdColetor)) {
                    if (Cartao.OPTICO.equals(cartao.getTpCartao())) rep.delOptico(cartao.getTag()); else rep.delRFID(cartao.getTag());
                }
                for (Templates digital : consultaRep("SELECT * FROM TEMPLATES WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND TP_BIO = ?", this::leTemplate, cdFunc, String.valueOf(tpBio))) {
                    rep.delDigital(digital.getNrId());
                }
            } else {
                PontoAllG3 rep = (PontoAllG3) equip;
                MeiosRep meios = rep.getMeios(admin, pis);
                if (meios.isSenha()) rep.delSenha(admin, pis);
                if (meios.getRfid() != null) rep.delRFID(admin, pis);
                if (meios.getOptico() != null) rep.delOptico(admin, pis);
                for (int dedo = 0; meios.getDigitais() != 0 && dedo < 10; dedo++) {
                    try {
                        rep.delDigital(admin, pis, dedo);
                    } catch (DeviceException semDigital) {
                    }
                }
            }
            executaRep("DELETE FROM CARTAO WHERE FUNCIONARIO_CD_FUNCIONARIO = ? AND COLETOR_CD_COLETOR = ?", cdFunc, cdColetor);
            remSenhaBanco(cdFunc, cdColetor);
            return null;
        });
    }
    public void cadFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis, String nmFunc) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            FuncionarioRep funcionario = new FuncionarioRep(dsPis, nmFunc);
            if (admin == null) ((PontoAll) equip).addFuncionario(funcionario); else ((PontoAllG3) equip).addFuncionario(admin, funcionario);
            alteraFuncPermitidoRep(cdFunc, coletor.getCdColetor(), 1);
            return null;
        });
    }
    public void remFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            if (admin == null) ((PontoAll) equip).delFuncionario(dsPis); else ((PontoAllG3) equip).delFuncionario(admin, dsPis);
            alteraFuncPermitidoRep(cdFunc, coletor.getCdColetor(), 0);
            return null;
        });
    }
    public void importarDadosEquipamento(String sessionId, String numeroFabricacao, Integer cdEmpresa) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            StatusProcesso status = statusSessao(sessionId);
            status.zeraValores();
            List<FuncionarioRep> funcionarios = funcionariosRep(equip, admin);
            status.setMaxFuncionarios(funcionarios.size());
            for (FuncionarioRep funcionario : funcionarios) {
                String sql = "SELECT CD_FUNCIONARIO FROM FUNCIONARIO WHERE DS_PIS = ? AND EMPREGADOR_CD_EMPREGADOR = ?";
                if (consultaRep(sql, rs -> rs.getInt(1), funcionario.getPis(), cdEmpresa).isEmpty()) {
                    executaRep("INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES (?, ?, ?)", funcionario.getNome(), funcionario.getPis(), cdEmpresa);
                }
                alteraFuncPermitidoRep(consultaRep(sql, rs -> rs.getInt(1), funcionario.getPis(), cdEmpresa).get(0), coletor.getCdColetor(), 1);
                status.setValorFuncionarios(status.getValorFuncionarios() + 1);
            }
            status.setLog(funcionarios.size() + " funcionário(s) importado(s) do REP");
            return null;
        });
    }
    public void limparEquipamento(String sessionId, String numeroFabricacao, Integer cdColetor) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            for (FuncionarioRep funcionario : funcionariosRep(equip, admin)) {
                if (admin == null) ((PontoAll) equip).delFuncionario(funcionario.getPis()); else ((PontoAllG3) equip).delFuncionario(admin, funcionario.getPis());
            }
            if (admin == null) ((PontoAll) equip).delAllDigital(); else ((PontoAllG3) equip).delAllBio(admin);
            removePermissaoFuncREP(cdColetor);
            removeCartoesColetor(cdColetor);
            return null;
        });
    }
    public StatusProcesso getStatusProcesso(String sessionId) throws SGPExeption {
        sessao(sessionId);
        return statusSessao(sessionId);
    }
    public String[] identCartao(String sessionId, String serialRep) throws SGPExeption {
        return operaRep(sessionId, serialRep, (equip, admin, coletor) -> {
            if (admin != null) {
                throw new SGPExeption("Identificação de cartão não disponível no PontoAll G3");
            }
            PontoAllIdentificacao cartao = ((PontoAll) equip).identificaCartao();
            return new String[]{String.valueOf(cartao.getTipo()), cartao.getPis(), cartao.getId()};
        });
    }
    public void desconectAdaptador() {
        try {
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
            for (Coletor coletor : conectados(consultaColetores(codEmpresa))) {
                RemoteDevice equip = principal.getRemoteDevice(coletor.getDsSerialRep());
                try {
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
        return operaRep(sessionId, serial, (equip, admin, coletor) -> baixaRegistros(equip, admin, serial, 1, mes, ano, statusSessao(sessionId)));
    }
    public boolean baixarMarcacoesG3(String sessionId, String numeroFabricacao, Integer cdEmpresa, boolean baixarTudo, boolean flag5) throws SGPExeption {
        return operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            baixaRegistros(equip, admin, numeroFabricacao, baixarTudo ? 1 : ultimoNsr(numeroFabricacao) + 1, null, null, statusSessao(sessionId));
            return true;
        });
    }

    /** Tarefa do Quartz da baixa automatica de um REP (agendarBaixaMarcacoes). */
    public static class BaixaAutomatica implements Job {
        @Override
        public void execute(JobExecutionContext contexto) {
            JobDataMap dados = contexto.getMergedJobDataMap();
            ((Conexao) dados.get("conexao")).baixaAutomatica(dados.getString("serial"));
        }
    }

    private static final Map<String, StatusProcesso> STATUS_SESSAO = new ConcurrentHashMap<String, StatusProcesso>();
    private static final int REGISTROS_PAGINA = 50;

    private interface OperacaoRep<T> {
        T executa(RemoteDevice equip, UsuarioRep admin, Coletor coletor) throws Exception;
    }

    private RemoteDevice sessao(String sessionId) throws SGPExeption {
        try {
            return SessionManager.getInstance().getRemoteDevice(sessionId);
        } catch (InterfaceException ex) {
            throw new SGPExeption(ex.getMsg());
        }
    }

    /** Executa a operacao no REP da sessao (admin do G3 vindo do COLETOR; null no PontoAll). */
    private <T> T operaRep(String sessionId, String serial, OperacaoRep<T> operacao) throws SGPExeption {
        RemoteDevice equip = sessao(sessionId);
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
        return equip instanceof PontoAllG3 ? new UsuarioRep(coletor.getUsuRepCpf(), null, coletor.getUsuRepSenha()) : null;
    }

    private PontoAllG3 somenteG3(RemoteDevice equip, UsuarioRep admin) throws SGPExeption {
        if (admin == null) {
            throw new SGPExeption("Operação disponível somente no PontoAll G3");
        }
        return (PontoAllG3) equip;
    }

    private StatusProcesso statusSessao(String sessionId) {
        StatusProcesso status = sessionId == null ? null : STATUS_SESSAO.get(sessionId);
        return status == null ? new StatusProcesso() : status;
    }

    private Object defineData(RemoteDevice equip, UsuarioRep admin, Date data) throws Exception {
        if (admin == null) ((PontoAll) equip).setData(data); else ((PontoAllG3) equip).setData(admin, data);
        return null;
    }

    private void remCartao(String sessionId, String dsID, String numeroFabricacao, String pis, boolean optico) throws SGPExeption {
        operaRep(sessionId, numeroFabricacao, (equip, admin, coletor) -> {
            if (admin == null) {
                if (optico) ((PontoAll) equip).delOptico(dsID); else ((PontoAll) equip).delRFID(dsID);
            } else if (optico) {
                ((PontoAllG3) equip).delOptico(admin, pis);
            } else {
                ((PontoAllG3) equip).delRFID(admin, pis);
            }
            executaRep("DELETE FROM CARTAO WHERE DS_CARTAO = ? AND COLETOR_CD_COLETOR = ?", dsID, coletor.getCdColetor());
            return null;
        });
    }

    private List<FuncionarioRep> funcionariosRep(RemoteDevice equip, UsuarioRep admin) throws Exception {
        List<FuncionarioRep> lista = new ArrayList<FuncionarioRep>();
        List<FuncionarioRep> pagina = admin == null ? ((PontoAll) equip).getFuncionarios() : ((PontoAllG3) equip).getFuncionarios(admin, 0);
        while (pagina != null && !pagina.isEmpty()) {
            lista.addAll(pagina);
            pagina = admin == null ? ((PontoAll) equip).getMaisFuncionarios() : ((PontoAllG3) equip).getFuncionarios(admin, lista.size());
        }
        return lista;
    }

    private int ultimoNsr(String serial) throws SQLException {
        return consultaRep("SELECT COALESCE(MAX(CAST(DS_NSR_MARCACAO AS UNSIGNED)), 0) FROM MARCACAO WHERE DS_SERIAL_COLETOR = ?", rs -> rs.getInt(1), serial).get(0);
    }

    private ConexaoEquip conexaoEquip() {
        return new ConexaoEquip(principal.getInformacoes().getIpBanco(), principal.getInformacoes().getPortaBanco());
    }

    /** Le as marcacoes do REP a partir do NSR e grava as do mes/ano (todas se mes for null); devolve quantas eram do periodo. */
    private int baixaRegistros(RemoteDevice equip, UsuarioRep admin, String serial, int nsr, Integer mes, Integer ano, StatusProcesso status) throws Exception {
        ConexaoEquip equipBanco = conexaoEquip();
        Calendar data = Calendar.getInstance();
        int doPeriodo = 0;
        List<PontoRep> pagina = admin == null ? ((PontoAll) equip).getRegistros(nsr, REGISTROS_PAGINA) : registrosG3((PontoAllG3) equip, admin, nsr);
        while (pagina != null && !pagina.isEmpty()) {
            for (PontoRep ponto : pagina) {
                data.setTime(ponto.getData());
                if (mes == null || data.get(Calendar.MONTH) + 1 == mes && data.get(Calendar.YEAR) == ano) {
                    equipBanco.insereMarcacaoPis(conn, ponto.getPis(), ponto.getData(), ponto.getNsr().trim().replaceFirst("^0+(?=.)", ""), serial);
                    doPeriodo++;
                }
            }
            status.setValorMarcacao(status.getValorMarcacao() + pagina.size());
            nsr += pagina.size();
            pagina = admin == null ? ((PontoAll) equip).getMaisRegistros() : registrosG3((PontoAllG3) equip, admin, nsr);
        }
        return doPeriodo;
    }

    private List<PontoRep> registrosG3(PontoAllG3 equip, UsuarioRep admin, int nsr) throws Exception {
        RegistrosRep registros = equip.getRegistros(admin, String.valueOf(nsr));
        return registros == null ? null : registros.getRegistros();
    }

    /** Baixa automatica (job do Quartz): so para o REP que ConexaoEquip ainda da como pendente hoje. */
    private void baixaAutomatica(String serial) {
        ConexaoEquip equipBanco = conexaoEquip();
        RemoteDevice equip = principal.getRemoteDevice(serial);
        try {
            for (Coletor pendente : equipBanco.getColetores()) {
                if (pendente.getDsSerialRep().equals(serial)) {
                    equipBanco.atualizaDataTentativaBaixaAutomatica(pendente.getCdColetor());
                    if (equip != null) {
                        baixaRegistros(equip, admin(equip, buscaColetor(serial)), serial, ultimoNsr(serial) + 1, null, null, new StatusProcesso());
                        equipBanco.atualizaDataBaixaAutomaticaSucesso(pendente.getCdColetor());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reports (JasperReports; employee lists arrive deserialised as a raw ArrayList of Funcionario)
    public JasperPrint relatorioMarcacoes(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) throws SQLException { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFrequencia1(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao, boolean exibirHorasExtrasETotais, boolean usarLayout8Marcacoes) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFrequencia2(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFrequencia3(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFaltas(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioHorasExtras(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioEspelhoDePonto(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioExportacaoPenitenciaria(Date dataInicial, Date dataFinal, ArrayList funcionarios, float vlrDia, int poupanca, int fundo) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioErroMarcacao(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioBancoDeHoras(Integer cdEmpresa, ArrayList funcionarios, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioAfastamentos(ArrayList funcionarios, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioExpedientes(Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioFuncionarios(boolean excluiDemitidos, ArrayList funcionarios, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioJornadas(ArrayList funcionarios, boolean arg, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioJornadasEspecificas(ArrayList funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario, boolean isDetalhado) { throw new UnsupportedOperationException(); }
    public JasperPrint relatorioLogSistema(ArrayList funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public ArrayList<Empresa> buscaInfRelatorioEmpresas() throws SQLException { throw new UnsupportedOperationException(); }
    public boolean cancelarExecucaoRelatorios(Integer cdUsuario, Integer cdRelatorio) { throw new UnsupportedOperationException(); }

    // Legal files (Portaria 1510/671): AFD, AFDT, ACJEF (AEJ is done in the WS itself)
    public String arquivoAFDT(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public String arquivoACJEF(Integer cdEmpresa, ArrayList funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) { throw new UnsupportedOperationException(); }
    public String arquivoAFD(Integer cdEmpresa, Date dtInicio, Date dtFim, String serialEquip) { throw new UnsupportedOperationException(); }
    public ArrayList<MarcacaoRelatorioAEJ> buscarMarcacoesRelatorioAEJ(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException { throw new UnsupportedOperationException(); }
    public ArrayList<Coletor> consultaColetores(Integer cdEmpresa) throws SQLException {
        return buscaColetores("WHERE EMPREGADOR_CD_EMPREGADOR = ? ORDER BY NM_COLETOR", cdEmpresa);
    }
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
