/*
 * Exposes a SOAP service under the ConexaoWS contract, publishing one instance on each local IPv4
 * address and forwarding nearly every call to a shared Conexao. Model objects and lists cross the
 * wire as byte arrays: inputs are rebuilt with DoCast.castBytesToObject and cast, results leave
 * through DoCast.castObjectToBytes, and scalars, dates and strings pass straight through. Mobile
 * app calls go to static MobileService methods, keyed by the schema saved from the context path. A
 * few methods add logic of their own: first-company mobile activation, AEJ report signing, and web
 * clock-in checks that map failures to fixed messages or defaults.
 */
package webService;

import Banco.Conexao;

import Comunicacao.CommandExeption;
import Comunicacao.SGPExeption;

import Modelo.Afastamento;
import Modelo.BancoHoras;
import Modelo.Cargo;
import Modelo.Coletor;
import Modelo.Empresa;
import Modelo.Expediente;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Informacoes52;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Justificativa;
import Modelo.Log;
import Modelo.Marcacao;
import Modelo.Mensagem;
import Modelo.Parametro;
import Modelo.Periodo;
import Modelo.RelatorioAEJResponse;
import Modelo.StatusProcesso;
import Modelo.StatusServidorDTO;
import Modelo.Usuario;

import Relatorios.AEJ.AEJServico;

import Util.Assinatura;

import device.model.CadMeiosDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import jrdi.domain.NI;
import jrdi.util.JRDIUtil;

import mobileservice.MobileService;
import mobileservice.dto.ColaboradorMobileDto;
import mobileservice.dto.EmpregadorMobileDto;
import mobileservice.dto.UsuarioMobileDto;

import webService.dto.ClockInRequest;
import webService.dto.ClockInResponse;

/**
 * The endpointInterface attribute makes the published contract follow the ConexaoWS interface, so
 * the operations and their parameter types come from that interface rather than from whatever
 * public methods this class happens to add.
 */
@WebService(endpointInterface = "webService.ConexaoWS")
public class ConexaoWSImpl implements ConexaoWS {

    /**
     * Database-side delegate shared by every request on every published address; almost every
     * operation below goes through it, mostly via getConexao and in a few later methods through
     * the field directly.
     */
    private Conexao conexao;
    /**
     * Holds the context path given to the constructor; the mobile service calls pass it as their
     * schema argument, so the URL path and the schema name are the same value.
     */
    private String schema;

    /**
     * Publishes this object as a JAX-WS endpoint once per IPv4 interface, all on the same port and
     * context path. Because the same instance is handed to every Endpoint.publish call, requests
     * arriving on any of those addresses share its fields.
     */
    public ConexaoWSImpl(Conexao conexao, int portaWS, String contexto) throws Exception {

        // JRDIUtil supplies the IPv4 network interfaces; each listed one gets its own published
        // address.
        List<NI> lista = JRDIUtil.getNIIPv4();
        for (NI ii : lista) {
            // Each interface is tried on its own, so an address that cannot be bound is reported
            // and skipped while the remaining interfaces are still published.
            try {
                String ip = ii.getInetAddress().getHostAddress();
                // Builds the address from the http scheme, the interface's textual host address,
                // the port and the context, in normal URL order; the int port is formatted through
                // %s.
                String linkWS = String.format("http://%s:%s/%s", ip, portaWS, contexto);
                // The fields are assigned inside the loop, so they receive the constructor
                // arguments only when at least one interface is listed; later iterations write the
                // same values again.
                this.conexao = conexao;
                System.out.println(ii.getDisplayName() + " - LinkWS: " + linkWS);
                this.schema = contexto;

                // Starts serving this instance at the address just built, so concurrent requests
                // from several addresses reach the same object and its fields.
                Endpoint.publish(linkWS, this);
            } catch (Exception e) {
                // Publishing failures are printed and swallowed, so the constructor can return
                // normally even when no address was published.
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the conexao
     */
    public Conexao getConexao() {
        // Both this getter and direct field reads see the same value, so whatever setConexao
        // stored is what every later request uses.
        return conexao;
    }

    /**
     * @param conexao the conexao to set
     */
    public void setConexao(Conexao conexao) {
        // Swapping the connection redirects every later request on every published address, since
        // each method looks the delegate up at call time.
        this.conexao = conexao;
    }

    ///Teste de Conexao com Web Service
    @Override
    public String testeProgramaAdministrador() {
        // Reads the catalog name of the underlying JDBC connection and prints it, which exercises
        // the database link behind this service.
        try {
            System.out.println(conexao.getConn().getCatalog());
        } catch (SQLException ex) {
            // A SQLException here is only logged; the method still falls through to the fixed
            // reply.
            Logger.getLogger(ConexaoWSImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Returns this string whether or not the catalog lookup succeeded, so it confirms only
        // that the SOAP endpoint itself answered.
        return "web service OK!";
    }

    @Override
    public void fechaConexao() {
        // Closes through the shared Conexao, which every other operation on every published
        // address also uses.
        getConexao().fechaConexao();
    }

    @Override
    public byte[] getInformacoesCloud() throws SGPExeption {
        // Outgoing pattern used throughout: Conexao returns an object and DoCast.castObjectToBytes
        // turns it into a byte array for the SOAP reply; the client must apply the reverse
        // conversion and know which type to expect.
        return DoCast.castObjectToBytes(getConexao().getInformacoesCloud());
    }

    @Override
    public Date buscaDataAtual() throws SQLException {
        // Returns Conexao's Date directly; a java.util.Date travels as a SOAP value, so no byte
        // conversion is applied.
        return getConexao().buscaDataAtual();
    }

    @Override
    public byte[] buscaTodosCartoesRep(int cdColetor, String tipoCartao) throws SQLException {
        // The collector code and card type go through unchanged; only the resulting collection is
        // converted to bytes.
        return DoCast.castObjectToBytes(getConexao().buscaTodosCartoesRep(cdColetor, tipoCartao));
    }

    @Override
    public void limpaCaixaSaida(String numeroFabricacao) throws SGPExeption {
        getConexao().limpaCaixaSaida(numeroFabricacao);
    }

    @Override
    public void atualizaFusoREP(String dsSerialRep, String parFuso) throws SQLException {
        // Serial first, then the time zone parameter, both forwarded to Conexao as plain strings.
        getConexao().atualizaFusoREP(dsSerialRep, parFuso);
    }

    @Override
    public void alteraFlagHorarioVerao(String parStatus,String dsSerialRep) throws SQLException {
        // This operation takes the status before the serial, and passes them to Conexao in that
        // same order.
        getConexao().alteraFlagHorarioVerao(parStatus, dsSerialRep);
    }

    @Override
    public void alteraDatasHorarioVerao(Date parDtIni, Date parDtFim, String dsSerialRep) throws SQLException {
        // Both daylight-saving dates and the serial are forwarded unchanged.
        getConexao().alteraDatasHorarioVerao(parDtIni, parDtFim, dsSerialRep);
    }

    @Override
    public String loginUsuario(String usuario, String senha) throws SQLException {
        // Returns whatever string Conexao produces for the given credentials; nothing is checked
        // or transformed here.
        return getConexao().loginUsuario(usuario, senha);
    }

    @Override
    public byte[] exibeEmpresa() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().exibeEmpresa());
    }

    @Override
    public byte[] carregaEmpresa(Integer cdEmpresa) throws SQLException {
        // The company code is a boxed Integer, so a null from the client reaches Conexao as null.
        return DoCast.castObjectToBytes(getConexao().carregaEmpresa(cdEmpresa));
    }

    @Override
    public void alteraEmpresa(byte[] empresa
    ) throws SQLException {
        // Incoming pattern used throughout: the byte array is rebuilt by DoCast.castBytesToObject
        // and cast to Empresa; if the bytes describe another type the cast throws
        // ClassCastException before Conexao is reached.
        getConexao().alteraEmpresa((Empresa) DoCast.castBytesToObject(empresa));
    }

    @Override
    public void addEmpresaCaixaSaida(byte[] empresa, String serialFiltro) {
        // Declares no checked exception, unlike its neighbours, so only unchecked failures reach
        // the client; serialFiltro is forwarded as given.
        getConexao().addEmpresaCaixaSaida((Empresa) DoCast.castBytesToObject(empresa), serialFiltro);
    }

    @Override
    public void insereEmpresa(byte[] empresa) throws SQLException {
        // The company is rebuilt first, so a malformed payload fails before any count or insert
        // happens.
        Empresa emp = (Empresa) DoCast.castBytesToObject(empresa);
        // The count is taken before the insert, since afterwards it would be at least one; for
        // example 0 companies now gives true, while 3 gives false.
        boolean primeiraEmpresa = conexao.getNumEmpresas() == 0;
        // Inserts regardless of the flag; mobile activation below runs only after the insert has
        // returned.
        getConexao().insereEmpresa(emp);

        if (primeiraEmpresa) {
            try {
                // For the first company only, registers it with the mobile service by its
                // identifier, which also sets the company's app permission flag through
                // ativarMobileService.
                this.ativarMobileService(emp.getDsIdentificador());
            } catch (SGPExeption ex) {
                Logger.getLogger(ConexaoWSImpl.class.getName()).log(Level.SEVERE, null, ex);
                // The company row is already inserted when this runs; the SGPExeption is logged
                // and rethrown as an unchecked RuntimeException carrying only its message, since
                // this method declares only SQLException.
                throw new RuntimeException(ex.getMessage());
            }
        }
    }

    @Override
    public byte[] carregaColetor() throws SQLException {
        // Encodes whatever Conexao returns for the collector listing as a single byte array.
        return DoCast.castObjectToBytes(getConexao().carregaColetor());
    }

    @Override
    public void insereColetor(byte[] coletor) throws SQLException {
        getConexao().insereColetor((Coletor) DoCast.castBytesToObject(coletor));
    }

    @Override
    public void atualizaConfColetor(byte[] coletor, boolean criaAgendamento) throws SQLException {
        // The decoded collector and criaAgendamento are forwarded untouched; the flag is not read
        // here.
        getConexao().atualizaConfColetor((Coletor) DoCast.castBytesToObject(coletor), criaAgendamento);
    }

    @Override
    public void alteraColetor(byte[] coletor) throws SQLException {
        getConexao().alteraColetor((Coletor) DoCast.castBytesToObject(coletor));
    }

    @Override
    public boolean verificaDataUltConexao() throws SQLException {
        // Returns Conexao's boolean directly; scalars need no conversion.
        return getConexao().verificaDataUltConexao();
    }

    @Override
    public void atualizaDataUltConexao(Integer cdColetor) throws SQLException {
        getConexao().atualizaDataUltConexao(cdColetor);
    }

    @Override
    public byte[] carregaUsuario(boolean flag, Integer cdUsuario) throws SQLException {
        // The boolean flag and user code are forwarded as given; the returned object, whatever its
        // shape, is encoded to bytes.
        return DoCast.castObjectToBytes(getConexao().carregaUsuario(flag, cdUsuario));
    }

    @Override
    public void alteraUsuario(byte[] usuario) throws SQLException {
        getConexao().alteraUsuario((Usuario) DoCast.castBytesToObject(usuario));
    }

    @Override
    public void insereUsuario(byte[] usuario) throws SQLException {
        getConexao().insereUsuario((Usuario) DoCast.castBytesToObject(usuario));
    }

    @Override
    public byte[] carregaCargo() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaCargo());
    }

    @Override
    public void alteraCargo(byte[] cargo) throws SQLException {

        getConexao().alteraCargo((Cargo) DoCast.castBytesToObject(cargo));
    }

    @Override
    public void insereCargo(byte[] cargo) throws SQLException {
        getConexao().insereCargo((Cargo) DoCast.castBytesToObject(cargo));
    }

    @Override
    public byte[] carregaFeriado(Integer cdEmpresa, Integer cdFuncionario) throws SQLException {
        // Both codes are boxed Integers forwarded unchanged; the resulting holiday data is
        // encoded.
        return DoCast.castObjectToBytes(getConexao().carregaFeriado(cdEmpresa, cdFuncionario));
    }

    @Override
    public byte[] carregaFeriadoOrdenadoData(Integer cdEmpresa) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaFeriadoOrdenadoData(cdEmpresa));
    }

    @Override
    public void alteraFeriado(byte[] feriado, byte[] listaFunc) throws SQLException {
        // The employee list arrives as a separate byte array and is cast to a raw ArrayList, so
        // its element type is not checked here; both payloads are decoded before Conexao is
        // called, so a bad payload fails before any update.
        ArrayList listaFun = (ArrayList) DoCast.castBytesToObject(listaFunc);
        getConexao().alteraFeriado((Feriado) DoCast.castBytesToObject(feriado), listaFun);
    }

    @Override
    public void insereFeriado(Integer cdEmpresa, byte[] feriado, byte[] listaFunc) throws SQLException {
        // Same two-payload decoding as alteraFeriado, with the company code passed in front; the
        // list is decoded before the holiday.
        ArrayList listaFun = (ArrayList) DoCast.castBytesToObject(listaFunc);
        getConexao().insereFeriado(cdEmpresa, (Feriado) DoCast.castBytesToObject(feriado), listaFun);
    }

    @Override
    public void deleteFeriado(byte[] feriado) throws SQLException {
        // Deletion is driven by the decoded Feriado alone; no employee list is taken, unlike
        // insert and update.
        getConexao().deleteFeriado((Feriado) DoCast.castBytesToObject(feriado));
    }

    @Override
    public void alteraFuncionario(byte[] funcionario) throws SQLException, IOException {
        // Declares IOException as well as SQLException, letting Conexao failures of either kind
        // reach the client unwrapped.
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        getConexao().alteraFuncionario(func);
    }

    @Override
    public void insereFuncionario(byte[] funcionario, Integer cdEmpresa) throws SQLException, IOException {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        getConexao().insereFuncionario(func, cdEmpresa);
    }

    @Override
    public void verificaMarcacaoPendente(String dsPis) throws SQLException, IOException, ParseException {
        // Takes the PIS as plain text and returns nothing; ParseException and IOException from
        // Conexao pass through to the caller.
        getConexao().verificaMarcacaoPendente(dsPis);
    }

    @Override
    public boolean excluiFuncionario(byte[] funcionario) throws SQLException {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        // Returns Conexao's boolean result directly, so the client learns whether the deletion
        // went through.
        return getConexao().excluiFuncionario(func);
    }

    @Override
    public byte[] carregaAfastamento(byte[] funcionario) throws SQLException {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        // Converts in both directions: the employee payload is decoded, then the absence data
        // Conexao finds for it is encoded for the reply.
        return DoCast.castObjectToBytes(getConexao().carregaAfastamento(func));
    }

    @Override
    public void excluiAfastamento(byte[] afastamento) throws SQLException {
        getConexao().excluiAfastamento((Afastamento) DoCast.castBytesToObject(afastamento));
    }

    @Override
    public void insereAfastamento(byte[] afastamento) throws SQLException {
        getConexao().insereAfastamento((Afastamento) DoCast.castBytesToObject(afastamento));
    }

    @Override
    public byte[] carregaJustificativa() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaJustificativa());
    }

    @Override
    public void excluiJustificativa(byte[] justificativa) throws SQLException {
        getConexao().excluiJustificativa((Justificativa) DoCast.castBytesToObject(justificativa));
    }

    @Override
    public void insereJustificativa(byte[] justificativa) throws SQLException {
        getConexao().insereJustificativa((Justificativa) DoCast.castBytesToObject(justificativa));
    }

    @Override
    public void alteraJustificativa(byte[] justificativa) throws SQLException {
        getConexao().alteraJustificativa((Justificativa) DoCast.castBytesToObject(justificativa));
    }

    @Override
    public byte[] carregaMensagem(Integer cdFuncionario) throws SQLException {
        // The employee code passes through as is; the messages found are encoded for the reply.
        return DoCast.castObjectToBytes(getConexao().carregaMensagem(cdFuncionario));
    }

    @Override
    public void insereMensagem(byte[] mensagem) throws SQLException {
        getConexao().insereMensagem((Mensagem) DoCast.castBytesToObject(mensagem));
    }

    @Override
    public void excluiMensagem(byte[] mensagem) throws SQLException {
        getConexao().excluiMensagem((Mensagem) DoCast.castBytesToObject(mensagem));
    }

    @Override
    public byte[] verificaDataUltFechamento(int codFuncionario, Date dtalteracao) throws SQLException {
        // Employee code and change date are forwarded; the closing data Conexao returns is
        // encoded.
        return DoCast.castObjectToBytes(getConexao().verificaDataUltFechamento(codFuncionario, dtalteracao));
    }

    @Override
    public byte[] carregaParametros() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaParametros());
    }

    @Override
    public void alteraParametro(byte[] parametro) throws SQLException {
        getConexao().alteraParametro((Parametro) DoCast.castBytesToObject(parametro));
    }

    @Override
    public void insereParametro(byte[] parametro) throws SQLException {
        getConexao().insereParametro((Parametro) DoCast.castBytesToObject(parametro));
    }

    @Override
    public byte[] carregaExpediente() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaExpediente());
    }

    @Override
    public void alteraExpediente(byte[] expediente) throws SQLException {
        getConexao().alteraExpediente((Expediente) DoCast.castBytesToObject(expediente));
    }

    @Override
    public void insereExpediente(byte[] expediente) throws SQLException {
        getConexao().insereExpediente((Expediente) DoCast.castBytesToObject(expediente));
    }

    @Override
    public void excluiExpediente(byte[] expediente) throws SGPExeption {
        // Unlike the other expediente operations, this one declares SGPExeption instead of
        // SQLException.
        getConexao().excluiExpediente((Expediente) DoCast.castBytesToObject(expediente));
    }

    @Override
    public byte[] carregaJornada(byte[] funcionario) throws SQLException {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        // Decodes the employee and encodes the jornada result, the same round trip as
        // carregaAfastamento.
        return DoCast.castObjectToBytes(getConexao().carregaJornada(func));
    }

    @Override
    public byte[] carregaPeriodo(Integer cdExpediente) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaPeriodo(cdExpediente));
    }

    @Override
    public void insereJornada(byte[] jornada) throws SQLException {
        getConexao().insereJornada((Jornada) DoCast.castBytesToObject(jornada));
    }

    @Override
    public void excluiJornada(byte[] jornada) throws SQLException {
        getConexao().excluiJornada((Jornada) DoCast.castBytesToObject(jornada));
    }

    @Override
    public byte[] carregaJornadaEspecial(byte[] funcionario) throws SQLException {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        return DoCast.castObjectToBytes(getConexao().carregaJornadaEspecial(func));
    }

    @Override
    public void insereJornadaEspecial(byte[] jornadaEspecial) throws SQLException {
        getConexao().insereJornadaEspecial((JornadaEspecial) DoCast.castBytesToObject(jornadaEspecial));
    }

    @Override
    public void excluiJornadaEspecial(byte[] jornadaEspecial) throws SQLException {
        getConexao().excluiJornadaEspecial((JornadaEspecial) DoCast.castBytesToObject(jornadaEspecial));
    }

    @Override
    public void insereLogSistema(byte[] log) throws SQLException {
        getConexao().insereLogSistema((Log) DoCast.castBytesToObject(log));
    }

    @Override
    public void alteraStatusColetor(Integer cdColetor, Integer status) throws SQLException {
        getConexao().alteraStatusColetor(cdColetor, status);
    }

    @Override
    public byte[] buscaTagDisponivel() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaTagDisponivel());
    }

    @Override
    public byte[] carregaCartoes(Integer cdEmpresa, String tpColetor) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaCartoes(cdEmpresa, tpColetor));
    }

    @Override
    public void insereCartao(Integer cdFuncionario, String dsCartao, String tpCartao, int cdColetor) throws SQLException {
        // All four card fields are plain parameters, so nothing is decoded.
        getConexao().insereCartao(cdFuncionario, dsCartao, tpCartao, cdColetor);
    }

    @Override
    public void removeCartao(Integer cdFuncionario, Integer cdColetor, String dsCartao) throws SQLException {
        // Argument order here is employee, collector, card, which differs from insereCartao's
        // employee, card, type, collector.
        getConexao().removeCartao(cdFuncionario, cdColetor, dsCartao);
    }

    @Override
    public void removeCartoesColetor(Integer cdcoletor) throws SQLException {
        getConexao().removeCartoesColetor(cdcoletor);
    }

    @Override
    public void excluiTag(String tag) throws SQLException {
        getConexao().excluiTag(tag);
    }

    @Override
    public void upFuncionarioCaixaSaida(byte[] funcionario) {
        Funcionario func = (Funcionario) DoCast.castBytesToObject(funcionario);
        // Declares no checked exception; the decoded employee goes to Conexao's outbox method as
        // is.
        getConexao().upFuncionarioCaixaSaida(func);
    }

    @Override
    public byte[] buscaCaixaSaida(String dsSerial) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaCaixaSaida(dsSerial));
    }

    @Override
    public boolean excluiColetor(Integer cdColetor) throws SQLException {
        // Returns Conexao's boolean so the client can tell whether the collector was removed.
        return getConexao().excluiColetor(cdColetor);
    }

    /**
     * Any exception, including a failed cast or conversion, is logged and turned into a null reply
     * instead of a SOAP fault.
     */
    @Override
    public byte[] buscaInformacoes() {
        try {
            Informacoes52 inf = getConexao().buscaInformacoes();
            // Backups are cleared on the object before encoding, so they are never part of the
            // returned bytes; this changes the object Conexao returned as well.
            inf.setBackups(null);
            return DoCast.castObjectToBytes(inf);
        } catch (Exception ex) {
            Logger.getLogger(ConexaoWSImpl.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    @Override
    public byte[] getStatusServidorDTO() {
        try {
            // Same null-on-failure handling as buscaInformacoes, without removing any field first.
            StatusServidorDTO status = getConexao().getStatusServidorDTO();
            return DoCast.castObjectToBytes(status);
        } catch (Exception ex) {
            Logger.getLogger(ConexaoWSImpl.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    @Override
    public void insereInformacoes(byte[] informacoes) {
        // No checked exception is declared; the payload must decode to Informacoes52 or the cast
        // fails.
        getConexao().insereInformacoes((Informacoes52) (DoCast.castBytesToObject(informacoes)));
    }

    @Override
    public byte[] buscaBancoFuncionarios(Integer cdEmpresa) throws SQLException {
        // Exposed under a different name from the Conexao method it calls, buscaFuncionarios; the
        // company code is passed unchanged.
        return DoCast.castObjectToBytes(getConexao().buscaFuncionarios(cdEmpresa));
    }

    @Override
    public String buscaNmFuncionario(String dsPis, String dsSerialRep) throws SQLException {
        return getConexao().buscaNmFuncionario(dsPis, dsSerialRep);
    }

    @Override
    public byte[] buscaFuncFeriado(Integer cdEmpresa, Integer cdFeriado, boolean feriado) throws SQLException {
        // The boolean feriado is forwarded as the third argument unchanged.
        return DoCast.castObjectToBytes(getConexao().buscaFuncFeriado(cdEmpresa, cdFeriado, feriado));
    }

    @Override
    public byte[] verificaJornada(Integer cdFuncionario, Date data) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().verificaJornada(cdFuncionario, data));
    }

    @Override
    public byte[] buscaPeriodos(Date data, Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaPeriodos(data, cdFuncionario));
    }

    @Override
    public byte[] verificaJornadaEspecial(Integer cdFuncionario, Date data) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().verificaJornadaEspecial(cdFuncionario, data));
    }

    @Override
    public byte[] buscaPeriodosJornadaEspecial(Date data, Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaPeriodosJornadaEspecial(data, cdFuncionario));
    }

    @Override
    public byte[] buscaAfastamento(Integer cdFuncionario, Date data) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaAfastamento(cdFuncionario, data));
    }

    @Override
    public byte[] buscaParametros(Integer cdParametro) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaParametros(cdParametro));
    }

    @Override
    public boolean excluiCargo(byte[] cargo) throws SQLException {
        // Returns Conexao's boolean so the client can tell whether the position was removed.
        return getConexao().excluiCargo((Cargo) DoCast.castBytesToObject(cargo));
    }

    @Override
    public byte[] buscaCargo(Integer cdCargo) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaCargo(cdCargo));
    }

    @Override
    public byte[] buscaExpediente(Integer cdExpediente) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaExpediente(cdExpediente));
    }

    @Override
    public byte[] buscaCotetoresMeiosByFuncionario(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaCotetoresMeiosByFuncionario(cdFuncionario));
    }

    @Override
    public byte[] buscaNmTodosFuncionario(Integer cdEmpresa, int modeloColetor, String tpBio, String tpRfid) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaNmTodosFuncionario(cdEmpresa, modeloColetor, tpBio, tpRfid));
    }

    @Override
    public byte[] carregaFuncionario(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaFuncionario(cdFuncionario));
    }

    @Override
    public byte[] carregaCorrecaoMarcacoes(Integer cdFuncionario, Date dia) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaCorrecaoMarcacoes(cdFuncionario, dia));
    }

    @Override
    public void alteraMarcacao(byte[] m) throws SQLException {
        // The payload must decode to Marcacao; the same payload type is taken by excluiMarcacao
        // and by the considerar, desconsiderar and inverter operations.
        getConexao().alteraMarcacao((Marcacao) DoCast.castBytesToObject(m));
    }

    @Override
    public void excluiMarcacao(byte[] m) throws SQLException {
        getConexao().excluiMarcacao((Marcacao) DoCast.castBytesToObject(m));
    }

    @Override
    public boolean insereMarcacaoPis(String dsPis, Date dtMarcacao, String ds_NSR, String dsSerialRep) throws SQLException {
        // Takes the punch fields as plain values rather than a byte payload and returns Conexao's
        // boolean result.
        return getConexao().insereMarcacaoPis(dsPis, dtMarcacao, ds_NSR, dsSerialRep);
    }

    @Override
    public void insereMarcacao(byte[] m, Integer cdFuncionario) throws SQLException {
        // The punch arrives as bytes while the employee code arrives separately; Conexao receives
        // both.
        getConexao().insereMarcacao((Marcacao) DoCast.castBytesToObject(m), cdFuncionario);
    }

    @Override
    public void alteraPeriodo(byte[] periodo) throws SQLException {
        getConexao().alteraPeriodo((Periodo) DoCast.castBytesToObject(periodo));
    }

    @Override
    public byte[] buscaTodosPagamentos(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaTodosPagamentos(cdFuncionario));
    }

    @Override
    public byte[] buscaPagamento(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        // Both dates bound the payment lookup exactly as passed; the result is encoded.
        return DoCast.castObjectToBytes(getConexao().buscaPagamento(cdFuncionario, dtInicial, dtFinal));
    }

    @Override
    public void excluiPagamento(Integer cdBancoHoras) throws SQLException {
        getConexao().excluiPagamento(cdBancoHoras);
    }

    @Override
    public void inserePagamento(byte[] b) throws SQLException {
        getConexao().inserePagamento((BancoHoras) DoCast.castBytesToObject(b));
    }

    @Override
    public void alteraBancoHoras(Integer cdFuncionario, double minutos) throws SQLException {
        // Minutes are a double and are forwarded without rounding.
        getConexao().alteraBancoHoras(cdFuncionario, minutos);
    }

    @Override
    public double buscaBancoHoras(Integer cdFuncionario) throws SQLException {
        // Returns a primitive double straight from Conexao.
        return getConexao().buscaBancoHoras(cdFuncionario);
    }

    @Override
    public Date buscaDataUltFechamento(Integer cdFuncionario) throws SQLException {
        return getConexao().buscaDataUltFechamento(cdFuncionario);
    }

    @Override
    public void excluiInventario(Integer cdFuncionario) throws SQLException {
        getConexao().excluiInventario(cdFuncionario);
    }

    @Override
    public double buscaBancoDeHorasAnterior(Integer cdFuncionario) throws SQLException {
        return getConexao().buscaBancoDeHorasAnterior(cdFuncionario);
    }

    @Override
    public byte[] buscaTodosInventario(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaTodosInventario(cdFuncionario));
    }

    @Override
    public byte[] buscaInventario(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInventario(cdFuncionario));
    }

    @Override
    public void alteraFlagSuporte(byte[] empresa) throws SQLException {
        getConexao().alteraFlagSuporte((Empresa) DoCast.castBytesToObject(empresa));
    }

    @Override
    public String conectadoBancoDados() throws SQLException {
        return getConexao().conectadoBancoDados();
    }

    @Override
    public byte[] buscaColetoresConectados() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaColetoresConectados());
    }

    @Override
    public boolean verificaHorista(Integer cdFuncionario) throws SQLException {
        return getConexao().verificaHorista(cdFuncionario);
    }

    @Override
    public boolean verificaAtualizacao(String versao) {
        // Declares no checked exception and forwards the version string unchanged.
        return getConexao().verificaAtualizacao(versao);
    }

    @Override
    public void alteraBloqueioAcesso(int[] vetor, Integer cdFuncionario) throws SQLException {
        // The int array is forwarded as received; its length and meaning are left to Conexao.
        getConexao().alteraBloqueioAcesso(vetor, cdFuncionario);
    }

    @Override
    public byte[] verificaMarcacoesMensal(Integer mes, Integer cdEmpresa) {
        return DoCast.castObjectToBytes(getConexao().verificaMarcacoesMensal(mes, cdEmpresa));
    }

    @Override
    public byte[] carregaCorrecaoMarcacoesMensal(Integer cdFuncionario, Date data) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaCorrecaoMarcacoesMensal(cdFuncionario, data));
    }

    @Override
    public boolean fechamentoBancodeHoras() {
        // No parameters and no checked exception; the boolean result is returned unchanged.
        return getConexao().fechamentoBancodeHoras();
    }

    @Override
    public void alteraDataValorUltFechamento(Integer cdFuncionario, Date data, double valor) throws SQLException {
        // Employee, date and value are forwarded in that order.
        getConexao().alteraDataValorUltFechamento(cdFuncionario, data, valor);
    }

    @Override
    public byte[] listaMarcacoesAFD(String serialEquipamento, Date dtInicial, Date dtFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().listaMarcacoesAFD(serialEquipamento, dtInicial, dtFinal));
    }

    @Override
    public byte[] relatorioMarcacoes(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) throws SQLException {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // Report pattern shared by the methods below: selected employees arrive as one byte array
        // cast to a raw ArrayList, the other filters pass straight through, and the report result
        // is encoded back to bytes.
        return DoCast.castObjectToBytes(getConexao().relatorioMarcacoes(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario));
    }

    @Override
    public byte[] relatorioFrequencia1(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao, boolean exibirHorasExtrasETotais, boolean usarLayout8Marcacoes) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // The four display flags are forwarded in the same order they are received.
        return DoCast.castObjectToBytes(getConexao().relatorioFrequencia1(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario, exibirExpediente, exibeErroMarcacao, exibirHorasExtrasETotais, usarLayout8Marcacoes));
    }

    @Override
    public byte[] relatorioFrequencia2(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioFrequencia2(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario, exibirExpediente, exibeErroMarcacao));
    }

    @Override
    public byte[] relatorioFrequencia3(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario, boolean exibirExpediente, boolean exibeErroMarcacao) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioFrequencia3(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario, exibirExpediente, exibeErroMarcacao));
    }

    @Override
    public byte[] relatorioFaltas(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioFaltas(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario));
    }

    @Override
    public byte[] relatorioHorasExtras(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioHorasExtras(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario));
    }

    @Override
    public byte[] relatorioEspelhoDePonto(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioEspelhoDePonto(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario));
    }

    @Override
    public byte[] relatorioExportacaoPenitenciaria(Date dataInicial, Date dataFinal, byte[] funcionarios, float vlrDia, int poupanca, int fundo) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // Takes the period and numeric values first and the employee list third, an order
        // different from the other report methods.
        return DoCast.castObjectToBytes(getConexao().relatorioExportacaoPenitenciaria(dataInicial, dataFinal, listaFunc, vlrDia, poupanca, fundo));
    }

    @Override
    public String arquivoAFDT(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // Returns the String produced by Conexao directly instead of encoding it, as arquivoACJEF,
        // arquivoAFD and exportacaoFolha also do.
        return getConexao().arquivoAFDT(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario);
    }

    @Override
    public String arquivoACJEF(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return getConexao().arquivoACJEF(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario);
    }

    @Override
    public String arquivoAFD(Integer cdEmpresa, Date dtInicio, Date dtFim, String serialEquip) {
        // Needs no employee list; the equipment serial selects the source instead.
        return getConexao().arquivoAFD(cdEmpresa, dtInicio, dtFim, serialEquip);
    }

    @Override
    public byte[] relatorioErroMarcacao(Integer cdEmpresa, byte[] funcionarios, Date dtInicio, Date dtFim, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioErroMarcacao(cdEmpresa, listaFunc, dtInicio, dtFim, cdUsuario));
    }

    @Override
    public byte[] relatorioBancoDeHoras(Integer cdEmpresa, byte[] funcionarios, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioBancoDeHoras(cdEmpresa, listaFunc, cdUsuario));
    }

    @Override
    public byte[] relatorioAfastamentos(byte[] funcionarios, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioAfastamentos(listaFunc, cdUsuario));

    }

    @Override
    public byte[] relatorioExpedientes(Integer cdUsuario) {
        // Only the user code is sent, so no list decoding is needed.
        return DoCast.castObjectToBytes(getConexao().relatorioExpedientes(cdUsuario));
    }

    @Override
    public byte[] relatorioFuncionarios(boolean excluiDemitidos, byte[] funcionarios, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioFuncionarios(excluiDemitidos, listaFunc, cdUsuario));
    }

    @Override
    public byte[] relatorioJornadas(byte[] funcionarios, boolean arg, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // The boolean named arg is passed through unchanged as the second Conexao argument.
        return DoCast.castObjectToBytes(getConexao().relatorioJornadas(listaFunc, arg, cdUsuario));
    }

    @Override
    public byte[] relatorioJornadasEspecificas(byte[] funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario, boolean isDetalhado) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioJornadasEspecificas(listaFunc, dataInicial, dataFinal, cdUsuario, isDetalhado));
    }

    @Override
    public byte[] relatorioLogSistema(byte[] funcionarios, Date dataInicial, Date dataFinal, Integer cdUsuario) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().relatorioLogSistema(listaFunc, dataInicial, dataFinal, cdUsuario));
    }

    @Override
    public byte[] listaJornadasEspecificas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().listaJornadasEspecificas(cdFuncionario, dataInicial, dataFinal));
    }

    @Override
    public byte[] listaJornadas(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().listaJornadas(cdFuncionario, dataInicial, dataFinal));
    }

    @Override
    public byte[] listaAfastamentos(Integer cdFuncionario, Date dataInicial, Date dataFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().listaAfastamentos(cdFuncionario, dataInicial, dataFinal));
    }

    @Override
    public byte[] buscaMarcacoesRelatorioFrequencia(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaMarcacoesRelatorioFrequencia(cdFuncionario, dtInicial, dtFinal));
    }

    @Override
    public byte[] buscaInfFuncionarioRelatorioFrequencia(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfFuncionarioRelatorioFrequencia(cdFuncionario));
    }

    @Override
    public byte[] buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(cdFuncionario, dtInicial, dtFinal));
    }

    @Override
    public byte[] buscaInfRelatorioEmpresas() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioEmpresas());
    }

    @Override
    public byte[] buscaInfRelatorioFuncionarios(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioFuncionarios(cdFuncionario));
    }

    @Override
    public byte[] buscaInfRelatorioJornadas(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioJornadas(cdFuncionario));
    }

    @Override
    public byte[] buscaInfRelatorioJornadasEspecificicas(Integer cdFuncionario, Date dtInicial, Date dtFinal) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioJornadasEspecificicas(cdFuncionario, dtInicial, dtFinal));
    }

    @Override
    public byte[] buscaInfRelatorioAfastamentos(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioAfastamentos(cdFuncionario));
    }

    @Override
    public byte[] buscaInfRelatorioLogSistema(Date dtInicial, Date dtFinal, Integer cdUsuario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaInfRelatorioLogSistema(dtInicial, dtFinal, cdUsuario));
    }

    @Override
    public boolean cancelarExecucaoRelatorios(Integer cdUsuario, Integer cdRelatorio) {
        // Returns Conexao's boolean for the given user and report codes.
        return getConexao().cancelarExecucaoRelatorios(cdUsuario, cdRelatorio);
    }

    @Override
    public boolean gravaArquivoDwl(int[] marcacoes, String dsSerial, String versaoRelogio, String dataColetor) {
        // Receives the punches as a primitive int array rather than an encoded list, together with
        // serial, clock version and collector date strings.
        return getConexao().gravaArquivoDwl(marcacoes, dsSerial, versaoRelogio, dataColetor);
    }

    @Override
    public boolean insereMarcacoesPontoAll(byte[] marcacoes, String dsSerial) throws SQLException {
        ArrayList listaMarc = (ArrayList) DoCast.castBytesToObject(marcacoes);
        // Decodes the punch list to a raw ArrayList and returns Conexao's boolean for the given
        // serial.
        return getConexao().insereMarcacoesPontoAll(listaMarc, dsSerial);
    }

    @Override
    public byte[] buscaDwl(String dsSerial) {
        return DoCast.castObjectToBytes(getConexao().buscaDwl(dsSerial));
    }

    @Override
    public String carregaDwl(File file) {
        // Takes a java.io.File parameter directly and forwards it to Conexao as received.
        return getConexao().carregaDwl(file);
    }

    @Override
    public void alteraFormato(Integer cdEmpresa, String formato) throws SQLException {
        getConexao().alteraFormato(cdEmpresa, formato);
    }

    @Override
    public String carregaFormato(Integer cdEmpresa) throws SQLException {
        return getConexao().carregaFormato(cdEmpresa);
    }

    @Override
    public String exportacaoFolha(byte[] funcionarios, Integer cdEmpresa, Date dtInicial, Date dtFinal, Integer cdUsuario, Integer cdRelatorio) {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        // Decodes the employee list and returns Conexao's String result; cdRelatorio is forwarded
        // with the other filters.
        return getConexao().exportacaoFolha(listaFunc, cdEmpresa, dtInicial, dtFinal, cdUsuario, cdRelatorio);
    }

    @Override
    public byte[] buscaFuncPermitidosRep(Integer cdColetor) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaFuncPermitidosRep(cdColetor));
    }

    @Override
    public byte[] buscaRepsFuncCad(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaRepsFuncCad(cdFuncionario));
    }

    @Override
    public byte[] buscaFuncCadREP(byte[] listaFuncionarios) throws SQLException {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(listaFuncionarios);
        // The employee list is decoded and the lookup result encoded, one conversion each way.
        return DoCast.castObjectToBytes(getConexao().buscaFuncCadREP(listaFunc));
    }

    @Override
    public byte[] getRepsFuncCad(Integer cdFuncionario) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().getRepsFuncCad(cdFuncionario));
    }

    @Override
    public byte[] buscaId(byte[] funcionarios, String tpBio) throws SQLException {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().buscaId(listaFunc, tpBio));
    }

    @Override
    public byte[] buscaCartoes(byte[] funcionarios, String tipoCartao, int cdColetor) throws SQLException {
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(funcionarios);
        return DoCast.castObjectToBytes(getConexao().buscaCartoes(listaFunc, tipoCartao, cdColetor));
    }

    @Override
    public void cadastraId(Integer cdFuncionario, Integer id, String nmDedo, String tpBio) throws SQLException {
        getConexao().cadastraId(cdFuncionario, id, nmDedo, tpBio);
    }

    @Override
    public void alteraFuncPermitidoRep(Integer cdFuncionario, Integer cdColetor, Integer acao) throws SQLException {
        getConexao().alteraFuncPermitidoRep(cdFuncionario, cdColetor, acao);
    }

    @Override
    public void removePermissaoFuncREP(Integer cdcoletor) throws SQLException {
        getConexao().removePermissaoFuncREP(cdcoletor);
    }

    @Override
    public void atualizaTemplate(Integer nrId, Integer cdFuncionario, String template, String tpBio) throws SQLException {
        getConexao().atualizaTemplate(nrId, cdFuncionario, template, tpBio);
    }

    @Override
    public void excluiId(Integer id, Integer cdFuncionario, String tpBio) throws SQLException {
        getConexao().excluiId(id, cdFuncionario, tpBio);
    }

    @Override
    public Calendar[] buscaDatasHorariOVerao() {
        // Returns a Calendar array unchanged, with no byte encoding.
        return getConexao().buscaDatasHorariOVerao();
    }

    @Override
    public Date buscaRelogioAtomico(String ipRelogioAtomico) {
        // The address is a caller-supplied string; Conexao does the query and returns a Date.
        return getConexao().buscaRelogioAtomico(ipRelogioAtomico);
    }

    @Override
    public void desconsiderarMarcacao(byte[] m) throws SQLException {
        // Desconsiderar, considerar and inverter each take the same Marcacao payload and differ
        // only in the Conexao method they call.
        getConexao().desconsiderarMarcacao((Marcacao) (DoCast.castBytesToObject(m)));
    }

    @Override
    public void considerarMarcacao(byte[] m) throws SQLException {
        getConexao().considerarMarcacao((Marcacao) (DoCast.castBytesToObject(m)));
    }

    @Override
    public void inverterMarcacao(byte[] m) throws SQLException {
        getConexao().inverterMarcacao((Marcacao) (DoCast.castBytesToObject(m)));
    }

    @Override
    public byte[] carregaEmpregadores() throws SQLException {
        return DoCast.castObjectToBytes(getConexao().carregaEmpregadores());
    }

    ///REDE
    @Override
    public byte[] carregaTodosRepsFunc(Integer cdFunc) throws SQLException {
        // Methods from here on mostly take a sessionId string, forwarded unchanged to Conexao
        // alongside device serials or codes.
        return DoCast.castObjectToBytes(getConexao().carregaTodosRepsFunc(cdFunc));
    }

    @Override
    public byte[] carregaTodosMeiosFunc(Integer cdFunc) throws SQLException {
        // Same encode-only path as carregaTodosRepsFunc, for the employee's identification means.
        return DoCast.castObjectToBytes(getConexao().carregaTodosMeiosFunc(cdFunc));
    }

    @Override
    public byte[] carregalistaEquipRede(Integer codEmpresa) {
        // Declares no checked exception; the company code is forwarded and the list encoded.
        return DoCast.castObjectToBytes(getConexao().carregalistaEquipRede(codEmpresa));
    }

    @Override
    public String conectarRepRede(String numeroFabricacao) throws SGPExeption {
        // Returns Conexao's String for the manufacturing number; failures arrive as SGPExeption.
        return getConexao().conectarRepRede(numeroFabricacao);
    }

    @Override
    public byte[] buscaColetor(String serialRep) throws SQLException {
        return DoCast.castObjectToBytes(getConexao().buscaColetor(serialRep));
    }

    @Override
    public void desconectaRepRede(String sessionId) throws SGPExeption {
        getConexao().desconectaRepRede(sessionId);
    }

    @Override
    public String getBioModel(String sessionId) throws CommandExeption, Exception {
        // Declares both CommandExeption and Exception, so any exception from Conexao reaches the
        // client.
        return getConexao().getBioModel(sessionId);
    }

    @Override
    public byte[] buscaStatusDTO(String sessionId, int cdColetor) throws SGPExeption {
        // Session id and collector code pass through; the status object is encoded.
        return DoCast.castObjectToBytes(getConexao().buscaStatusDTO(sessionId, cdColetor));
    }

    @Override
    public void setRepHV(String sessionId, String serialRep, boolean ligaHv, Date dtIni, Date dtFim) throws SGPExeption {
        // The on/off flag and both dates are forwarded unchanged together with session and serial.
        getConexao().setRepHV(sessionId, serialRep, ligaHv, dtIni, dtFim);
    }

    @Override
    public void setDataHoraRep(String sessionId, String numeroFabricacao, Date data) throws SGPExeption {
        getConexao().setDataHoraRep(sessionId, numeroFabricacao, data);
    }

    @Override
    public void setDataHoraRelogioAtomico(String sessionId, String numeroFabricacao) throws SGPExeption {
        getConexao().setDataHoraRelogioAtomico(sessionId, numeroFabricacao);
    }

    @Override
    public String enviaDigital(String sessionId, String numeroFabricacao, Integer cdFunc, String pis, int tpBio) throws SGPExeption {
        // tpBio is an int here while cadDigital takes a String tpBio; each is passed to Conexao in
        // the type received.
        return getConexao().enviaDigital(sessionId, numeroFabricacao, cdFunc, pis, tpBio);
    }

    @Override
    public void cadDigital(String sessionId, Integer cdColetor, Integer cdEmpregador, Integer cdFuncionario, String pis, String nmDedo, String tpBio) throws SGPExeption {
        // Seven plain parameters forwarded in the same order; nothing is decoded.
        getConexao().cadDigital(sessionId, cdColetor, cdEmpregador, cdFuncionario, pis, nmDedo, tpBio);
    }

    @Override
    public void remDigital(String sessionId, int id, String numeroFabricacao, String pis, String dsDedo) throws SGPExeption {
        getConexao().remDigital(sessionId, id, numeroFabricacao, pis, dsDedo);
    }

    @Override
    public void remDigitalBanco(int id, Integer cdFuncionario, Integer cdColetor, String tpBio) throws SGPExeption {
        // Needs no session id, unlike remDigital, and takes the collector code and tpBio as well.
        getConexao().remDigitalBanco(id, cdFuncionario, cdColetor, tpBio);
    }

    @Override
    public void remDigitalFuncionario(Integer cdFuncionario) throws SGPExeption {
        getConexao().remDigitalFuncionario(cdFuncionario);
    }

    @Override
    public void remDigitalCaixaSaida(Integer cdEmpregador, String serialAtual, String tpBio, int id, String pis, int dedo) {
        // Declares no checked exception and needs no session id, unlike remDigital.
        getConexao().remDigitalCaixaSaida(cdEmpregador, serialAtual, tpBio, id, pis, dedo);
    }

    @Override
    public void cadCartao(String sessionId, int codFuncionario, String dsPis, int codColetor, String tpCartao) throws SGPExeption {
        getConexao().cadCartao(sessionId, codFuncionario, dsPis, codColetor, tpCartao);
    }

    @Override
    public void remOptico(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        getConexao().remOptico(sessionId, dsID, numeroFabricacao, pis);
    }

    @Override
    public void remRfid(String sessionId, String dsID, String numeroFabricacao, String pis) throws SGPExeption {
        getConexao().remRfid(sessionId, dsID, numeroFabricacao, pis);
    }

    @Override
    public void remSenha(String sessionId, String numeroFabricacao, String pis) throws SGPExeption {
        getConexao().remSenha(sessionId, numeroFabricacao, pis);
    }

    /**
     * The only synchronized method of this class, so concurrent calls to it on the shared instance
     * run one at a time; other methods, remSenha included, are not held by this lock.
     */
    @Override
    public synchronized void remSenhaBanco(Integer cdFuncionario, Integer cdColetor) throws SQLException {
        getConexao().remSenhaBanco(cdFuncionario, cdColetor);
    }

    @Override
    public String cadMeios(String sessionId, CadMeiosDTO cadMeios) throws SGPExeption {
        // Takes the CadMeiosDTO as a typed SOAP parameter instead of a byte array and returns
        // Conexao's String.
        return getConexao().cadMeios(sessionId, cadMeios);
    }

    @Override
    public void remMeios(String sessionId, int tpBio, int cdColetor,
            String numeroFabricacao, Integer cdFunc, String pis) throws SGPExeption {
        getConexao().remMeios(sessionId, tpBio, cdColetor, numeroFabricacao, cdFunc, pis);
    }

    @Override
    public void cadFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis, String nmFunc) throws SGPExeption {
        getConexao().cadFuncionario(sessionId, numeroFabricacao, cdFunc, dsPis, nmFunc);
    }

    @Override
    public void remFuncionario(String sessionId, String numeroFabricacao, Integer cdFunc, String dsPis) throws SGPExeption {
        getConexao().remFuncionario(sessionId, numeroFabricacao, cdFunc, dsPis);
    }

    @Override
    public void importarDadosEquipamento(String sessionId, String numeroFabricacao, Integer cdEmpresa) throws SGPExeption {
        getConexao().importarDadosEquipamento(sessionId, numeroFabricacao, cdEmpresa);
    }

    @Override
    public void limparEquipamento(String sessionId, String numeroFabricacao, Integer cdColetor) throws SGPExeption {
        getConexao().limparEquipamento(sessionId, numeroFabricacao, cdColetor);
    }

    @Override
    public StatusProcesso getStatusProcesso(String sessionId) throws SGPExeption {
        // Returns a StatusProcesso as a typed SOAP value rather than encoded bytes.
        return getConexao().getStatusProcesso(sessionId);
    }

    @Override
    public String baixarMarcacoesTodosReps(String sessao, Integer codEmpresa, Integer mes, Integer ano, byte[] validationsByte) {
        // Decodes the validations list to a raw ArrayList; session, company, month and year pass
        // through unchanged.
        ArrayList validations = (ArrayList) DoCast.castBytesToObject(validationsByte);
        return getConexao().baixarMarcacoesTodosReps(sessao, codEmpresa, mes, ano, validations);
    }

    @Override
    public Integer baixarMarcacoesPontoAll(String sessionId, String serial, Integer cdEmpresa, Integer mes, Integer ano) throws SGPExeption {
        // Returns the Integer from Conexao as is.
        return getConexao().baixarMarcacoesPontoAll(sessionId, serial, cdEmpresa, mes, ano);
    }

    @Override
    public boolean baixarMarcacoesG3(String sessionId, String numeroFabricacao, Integer cdEmpresa, boolean baixarTudo) throws SGPExeption {
        // Adds a fifth argument fixed at true that callers of this operation cannot choose; the
        // other four are forwarded.
        return getConexao().baixarMarcacoesG3(sessionId, numeroFabricacao, cdEmpresa, baixarTudo, true);
    }

    @Override
    public String[] identCartao(String sessionId, String serialRep) throws SGPExeption {
        // Returns a String array from Conexao without encoding.
        return getConexao().identCartao(sessionId, serialRep);
    }

    @Override
    public void desconectAdaptador() {
        // Declares no checked exception and takes no arguments.
        getConexao().desconectAdaptador();
    }

    @Override
    public byte[] getAtualizadorJar() throws SGPExeption {
        // Returns Conexao's byte array as is, with no DoCast conversion, since it is already
        // bytes.
        return getConexao().getAtualizadorJar();
    }

    @Override
    public String getDataHoraServidor() {
        // Formats the server's current time as four-digit year, month and day, then 24-hour hours,
        // minutes and seconds, in the JVM default time zone; MM is month, mm minutes, HH the 0 to
        // 23 hour.
        java.util.Date datahora = new java.util.Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(datahora);
    }

    @Override
    public byte[] getEmpregadorMobileService(String identificador) throws SGPExeption {
        // Looks the employer up in the mobile service by identifier and this endpoint's schema,
        // then encodes the DTO.
        EmpregadorMobileDto empregador = MobileService.buscarEmpregador(identificador, this.schema);
        return DoCast.castObjectToBytes(empregador);
    }

    @Override
    public void ativarMobileService(String identificador) throws SGPExeption {
        // Creates the employer and its collaborators remotely first; only if that returns normally
        // is the company's app permission set to true, so a failure skips the flag update.
        MobileService.criarEmpregadorEColaboradores(this.conexao, this.schema, identificador);
        getConexao().alteraPermiteAppEmpresa(true, identificador);
    }

    @Override
    public void cancelarMobileService(byte[] empregadorMobileDto) throws SGPExeption {
        // Decodes the DTO and uses its id for the remote removal and its identificador for the
        // local flag.
        EmpregadorMobileDto empregador = (EmpregadorMobileDto) DoCast.castBytesToObject(empregadorMobileDto);
        MobileService.removerEmpregador(empregador.getId());
        // Runs after removal succeeds; if removal throws, the app permission is not touched.
        getConexao().alteraPermiteAppEmpresa(false, empregador.getIdentificador());
    }

    @Override
    public byte[] atualizarEmpregadorMobileService(Long id, byte[] empregadorMobileDto) throws SGPExeption {
        // The id and the decoded DTO are forwarded separately; the employer returned by
        // MobileService, not the input, is encoded for the reply.
        EmpregadorMobileDto empregador = (EmpregadorMobileDto) DoCast.castBytesToObject(empregadorMobileDto);
        EmpregadorMobileDto empregadorSalvo = MobileService.atualizarEmpregador(id, empregador);
        return DoCast.castObjectToBytes(empregadorSalvo);
    }

    @Override
    public void atualizarEmpregadorMobileServicePropriedadeTimezone(Long id, Integer timezone) throws SGPExeption {
        // The timezone is a boxed Integer forwarded as received, null included.
        MobileService.atualizarEmpregadorPropriedadeTimezone(id, timezone);
    }

    @Override
    public byte[] listarColaboradoresMobileService(Long idEmpregadorMobileService) throws SGPExeption {
        // Encodes the whole list of collaborators for the given employer id.
        List<ColaboradorMobileDto> funcionarios = MobileService.listarColaboradores(idEmpregadorMobileService);
        return DoCast.castObjectToBytes(funcionarios);
    }

    @Override
    public byte[] criarUsuarioMobileService(byte[] usuarioMobileDto) throws SGPExeption {
        UsuarioMobileDto usuario = (UsuarioMobileDto) DoCast.castBytesToObject(usuarioMobileDto);
        // Returns the user object produced by MobileService, encoded, rather than the one sent in.
        return DoCast.castObjectToBytes(MobileService.criarUsuario(usuario));
    }

    @Override
    public void removerUsuarioMobileService(Long id) throws SGPExeption {
        // Removal by id only; no local flag is changed, unlike cancelarMobileService.
        MobileService.removerUsuario(id);
    }

    @Override
    public byte[] criarColaboradorMobileService(byte[] colaboradorMobileDto) throws SGPExeption {
        ColaboradorMobileDto colaborador = (ColaboradorMobileDto) DoCast.castBytesToObject(colaboradorMobileDto);
        return DoCast.castObjectToBytes(MobileService.criarColaborador(colaborador));
    }

    @Override
    public byte[] buscarColaboradorMobileService(Long idEmpregadorMobileDto, String pis) throws SGPExeption {
        // The lookup by company and PIS yields a list, which is encoded as a whole.
        List<ColaboradorMobileDto> funcionarios = MobileService.buscarColaboradorPelaEmpresaEPis(idEmpregadorMobileDto, pis);
        return DoCast.castObjectToBytes(funcionarios);
    }

    @Override
    public byte[] atualizarColaboradorMobileService(byte[] colaboradorMobileDto) throws SGPExeption {
        ColaboradorMobileDto colaborador = (ColaboradorMobileDto) DoCast.castBytesToObject(colaboradorMobileDto);
        return DoCast.castObjectToBytes(MobileService.atualizaColaborador(colaborador));
    }

    @Override
    public void bloquearColaboradorMobileService(Long id, Boolean bloquear) throws SGPExeption {
        // The Boolean is boxed, so a null from the client reaches MobileService as null.
        MobileService.bloquearColaborador(id, bloquear);
    }

    @Override
    public void removerColaboradorMobileService(Long id) throws SGPExeption {
        MobileService.removerColaborador(id);
    }

    @Override
    public void forceUpdate() throws SGPExeption {
    }

    @Override
    public byte[] relatorioAEJ(Integer codigoEmpresa, byte[] listaFuncionarios, Date dataInicial, Date dataFinal, String fuso) throws SGPExeption {
        // Decodes the employee list before anything else; a bad payload fails here, outside the
        // try, as an unchecked exception rather than the SGPExeption below.
        ArrayList listaFunc = (ArrayList) DoCast.castBytesToObject(listaFuncionarios);

        AEJServico aEJServico = new AEJServico();
        Assinatura assinatura = new Assinatura();

        RelatorioAEJResponse relatorioAEJResponse = new RelatorioAEJResponse();

        try {
            // Builds the report text from the shared connection, company, employees, period and
            // time zone string.
            String conteudoRelatorio = aEJServico.processarRelatorio(this.conexao, codigoEmpresa, listaFunc, dataInicial, dataFinal, fuso);
            // Signs the report bytes; getBytes uses the platform default charset, and the same
            // call produces the content stored below, so signature and content cover identical
            // bytes.
            byte[] assinaturaConteudoRelatorio = assinatura.assinarV2(conteudoRelatorio.getBytes());
            relatorioAEJResponse.setAssinaturaConteudoRelatorio(assinaturaConteudoRelatorio);
            // The content is stored as bytes, not as the String.
            relatorioAEJResponse.setConteudoRelatorio(conteudoRelatorio.getBytes());
        } catch (Exception ex) {
            // Any failure in processing or signing is logged and replaced by an SGPExeption with a
            // fixed message; the cause is not attached.
            Logger.getLogger(ConexaoWSImpl.class.getName()).log(Level.SEVERE, null, ex);
            throw new SGPExeption("Erro no processamento do relatorio AEJ");
        }

        // The response holding content and signature is encoded as one object.
        return DoCast.castObjectToBytes(relatorioAEJResponse);
    }

    @Override
    public ClockInResponse doClockIn(ClockInRequest request) {
        try {
            // Reads the field directly and calls a Conexao method whose name differs from the
            // operation's; any exception is printed and the reply becomes null.
            return this.conexao.doClickInDatabase(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean allowEmployeeWeb(int cdEmployee, boolean isAllowed) throws SGPExeption {
        boolean wasWellExecuted = false;
        try {
            // The boolean from Conexao is returned as is; any exception becomes an SGPExeption
            // with a fixed message and no cause attached.
            wasWellExecuted = this.conexao.allowEmployeeWeb(cdEmployee, isAllowed);
            return wasWellExecuted;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SGPExeption("Erro ao habilitar o funcionário ao Ponto WEB ");
        }
    }

    @Override
    public boolean changeWebEmployeePassword(int cdEmployee, String password) throws SGPExeption {
        boolean wasWellExecuted = false;
        try {
            // Same handling as allowEmployeeWeb: Conexao's boolean on success, a fixed-message
            // SGPExeption on any failure.
            wasWellExecuted = this.conexao.changeWebEmployeePassword(cdEmployee, password);
            return wasWellExecuted;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SGPExeption("Erro ao modificar a senha do usuário");
        }
    }
    
    @Override
    public boolean isWebAllowed(int cdEmployee) throws SGPExeption {
        try {
            // Errors are printed and reported as false, so a caller cannot tell a lookup failure
            // from an employee who is not allowed.
            return this.conexao.isWebAllowed(cdEmployee);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public String queryWebPassword(int cdEmployee) throws SGPExeption {
        // Starts with a fixed placeholder text that is returned when Conexao throws; otherwise
        // Conexao's value replaces it.
        String passResponse = "Unknown password";
        try {
            passResponse = this.conexao.queryWebPassword(cdEmployee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passResponse;
    }
    
    @Override
    public boolean verifyWebAuth(String employeeCode, String password) throws SGPExeption {
        // Any exception in parsing or in the checks, for example a code with no dot, so index 1 is
        // missing, or a non-numeric id, makes the method return false.
        try {
            // employeeCode is "<id>.<first name>"
            int employeeId = Integer.parseInt(employeeCode.split("\\.")[0]);
            // split takes a regular expression, so the dot is escaped; with 42.Joao the id is 42
            // and the name Joao, and with 42.Joao.Silva only Joao is kept.
            String employeeFirstName = employeeCode.split("\\.")[1];
            // Permission is checked first, so the password is never checked for an employee not
            // allowed on the web.
            if (!this.conexao.isWebAllowed(employeeId))
                return false;
            
            // The Conexao check receives password, id and first name in that order; a false result
            // falls through to the final false.
            if (this.conexao.verifyWebEmployee(password, employeeId, employeeFirstName))
                return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    @Override
    public String verifyCustomerPlan(int cdEmpregador) throws SQLException {
        // Forwards the employer code and returns Conexao's String; SQLException passes through.
        return this.conexao.verifyCustomerPlan(cdEmpregador);
    }
}
