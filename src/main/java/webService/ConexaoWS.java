/*
 * Declares the SOAP operations that a JAX-WS endpoint publishes in RPC style, so each method
 * becomes one operation named after it and each parameter becomes one message part. Many
 * operations pass records as byte arrays, which the contract maps to base64 data and leaves
 * opaque. DoCast in this package holds helpers that turn serializable objects into such arrays and
 * back. A few operations use typed objects instead, whose fields JAXB binds into the published
 * schema. Declared checked exceptions become faults, so changing a signature or a throws clause
 * changes the contract that generated clients are built from.
 */
package webService;

import Comunicacao.CommandExeption;
import Comunicacao.SGPExeption;

import Modelo.StatusProcesso;

import device.model.CadMeiosDTO;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import webService.dto.ClockInRequest;
import webService.dto.ClockInResponse;

/**
 * With no name or targetNamespace attributes, JAX-WS derives the port type name from this
 * interface's simple name and the namespace from its package. Renaming or moving the interface
 * therefore changes the published description.
 */
@WebService
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface ConexaoWS
{
	/**
	 * Takes nothing and declares no checked exception, so a failed call can only surface as a
	 * transport error or as a generic SOAP fault from an unchecked exception.
	 */
	@WebMethod
	public String testeProgramaAdministrador();
	
	@WebMethod
	public void fechaConexao();
	
	/**
	 * java.util.Date is bound as xsd:dateTime, so the instant crosses the wire with a zone offset
	 * and is rebuilt as a Date in the caller's JVM. The same holds for every Date parameter below.
	 */
	@WebMethod
	public Date buscaDataAtual() throws SQLException;
	
	/**
	 * Unlike its neighbours, which declare SQLException, this one declares SGPExeption, so callers
	 * must handle a different fault type here.
	 */
	@WebMethod
	public byte[] getInformacoesCloud() throws SGPExeption;
	
	/**
	 * The primitive int always carries a value, unlike the boxed Integer ids taken by many other
	 * operations.
	 */
	@WebMethod
	public byte[] buscaTodosCartoesRep(int idFuncionario, String numeroSerie) throws SQLException;
	
	//ADM REP
	@WebMethod
	public void limpaCaixaSaida(String numeroSerie) throws SGPExeption;
	/**
	 * Both arguments are plain strings. The schema places no format on numeroSerie, so whatever
	 * check exists lies in the implementation.
	 */
	@WebMethod
	public void atualizaFusoREP(String numeroSerie, String senha) throws SQLException;
	/**
	 * The flag is a String rather than a boolean, so the schema accepts any text and the
	 * meaningful values are fixed only by the implementation.
	 */
	@WebMethod
	public void alteraFlagHorarioVerao(String numeroSerie, String flag) throws SQLException;
	/**
	 * The dates come before numeroSerie here, whereas setRepHV puts the serial number first.
	 * Because parts are positional, each call must follow its own operation's order.
	 */
	@WebMethod
	public void alteraDatasHorarioVerao(Date dataInicio, Date dataFim, String numeroSerie) throws SQLException;
	@WebMethod
	public String loginUsuario(String login, String senha) throws SQLException;
	@WebMethod
	public byte[] exibeEmpresa() throws SQLException;
	/**
	 * Returns a serialized payload. To read it back, for example through DoCast.castBytesToObject,
	 * the caller needs the same classes on its classpath.
	 */
	@WebMethod
	public byte[] carregaEmpresa(Integer idEmpresa) throws SQLException;
	@WebMethod
	public void alteraEmpresa(byte[] empresa) throws SQLException;
	/**
	 * Declares no checked exception, unlike the insert and update operations beside it, so any
	 * failure arrives only as a generic fault from an unchecked exception.
	 */
	@WebMethod
	public void addEmpresaCaixaSaida(byte[] empresa, String numeroSerie);
	@WebMethod
	public void insereEmpresa(byte[] empresa) throws SQLException;
	@WebMethod
	public byte[] carregaColetor() throws SQLException;
	@WebMethod
	public void insereColetor(byte[] coletor) throws SQLException;
	/**
	 * The boolean is a separate part next to the serialized payload, so the caller picks the
	 * behaviour per call rather than through a field of the object.
	 */
	@WebMethod
	public void atualizaConfColetor(byte[] coletor, boolean alterarNumerosSerie) throws SQLException;
	@WebMethod
	public void alteraColetor(byte[] coletor) throws SQLException;
	@WebMethod
	public boolean verificaDataUltConexao() throws SQLException;
	@WebMethod
	public void atualizaDataUltConexao(Integer idColetor) throws SQLException;
	/**
	 * The boolean part comes first and the Integer id second, so clients built against this order
	 * depend on it staying as is.
	 */
	@WebMethod
	public byte[] carregaUsuario(boolean carregarInativos, Integer idUsuario) throws SQLException;
	@WebMethod
	public void alteraUsuario(byte[] usuario) throws SQLException;
	@WebMethod
	public void insereUsuario(byte[] usuario) throws SQLException;
	@WebMethod
	public byte[] carregaCargo() throws SQLException;
	@WebMethod
	public void alteraCargo(byte[] cargo) throws SQLException;
	@WebMethod
	public void insereCargo(byte[] cargo) throws SQLException;
	@WebMethod
	public byte[] carregaFeriado(Integer mes, Integer idEmpresa) throws SQLException;
	@WebMethod
	public byte[] carregaFeriadoOrdenadoData(Integer id) throws SQLException;
	/**
	 * Takes two separate serialized payloads, feriadoSemAlterar and then feriadoAlterado. Swapping
	 * them still yields a valid request, because both parts share one type.
	 */
	@WebMethod
	public void alteraFeriado(byte[] feriadoSemAlterar, byte[] feriadoAlterado) throws SQLException;
	/**
	 * Mixes an Integer id with two serialized payloads, and those payloads are told apart only by
	 * position.
	 */
	@WebMethod
	public void insereFeriado(Integer idEmpresa, byte[] feriado, byte[] usuario) throws SQLException;
	@WebMethod
	public void deleteFeriado(byte[] feriado) throws SQLException;
	/**
	 * Declares IOException beside SQLException, so both become faults in the contract and a caller
	 * must be ready for either.
	 */
	@WebMethod
	public void alteraFuncionario(byte[] funcionario) throws SQLException, IOException;
	@WebMethod
	public void insereFuncionario(byte[] funcionario, Integer idEmpresa) throws SQLException, IOException;
	/**
	 * Although written without public, every interface method is implicitly public, so this
	 * operation is exposed exactly like its neighbours. The same holds for the other declarations
	 * below that lack the modifier. It also declares ParseException.
	 */
	@WebMethod
	void verificaMarcacaoPendente(String numeroSerie) throws SQLException, IOException, ParseException;
	/**
	 * Returns a boolean, as excluiCargo and excluiColetor do, while excluiAfastamento and
	 * deleteFeriado return nothing.
	 */
	@WebMethod
	public boolean excluiFuncionario(byte[] funcionario) throws SQLException;
	/**
	 * A serialized payload is both the argument and the result, so the caller serializes an object
	 * to send and deserializes the reply.
	 */
	@WebMethod
	public byte[] carregaAfastamento(byte[] afasta) throws SQLException;
	@WebMethod
	public void excluiAfastamento(byte[] afastamento) throws SQLException;
	@WebMethod
	public void insereAfastamento(byte[] afastamento) throws SQLException;
	@WebMethod
	public byte[] carregaJustificativa() throws SQLException;
	@WebMethod
	public void excluiJustificativa(byte[] justificativa) throws SQLException;
	@WebMethod
	public void insereJustificativa(byte[] justificativa) throws SQLException;
	@WebMethod
	public void alteraJustificativa(byte[] justificativa) throws SQLException;
	@Deprecated
	@WebMethod
	public byte[] carregaMensagem(Integer id) throws SQLException;
	@Deprecated
	@WebMethod
	public void insereMensagem(byte[] mensagem) throws SQLException;
	@Deprecated
	@WebMethod
	public void excluiMensagem(byte[] mensagem) throws SQLException;
	@WebMethod
	public byte[] verificaDataUltFechamento(int idColetor, Date data) throws SQLException;
	@WebMethod
	public byte[] carregaParametros() throws SQLException;
	@WebMethod
	public void alteraParametro(byte[] parametro) throws SQLException;
	@WebMethod
	public void insereParametro(byte[] parametro) throws SQLException;
	@WebMethod
	public byte[] carregaExpediente() throws SQLException;
	@WebMethod
	public void alteraExpediente(byte[] expediente) throws SQLException;
	@WebMethod
	public void insereExpediente(byte[] expediente) throws SQLException;
	/**
	 * Implicitly public like every interface method. It is the only expediente operation here that
	 * declares SGPExeption instead of SQLException.
	 */
	@WebMethod
	void excluiExpediente(byte[] expediente) throws SGPExeption;
	@WebMethod
	public byte[] carregaJornada(byte[] jornada) throws SQLException;
	@WebMethod
	public byte[] carregaPeriodo(Integer idJornada) throws SQLException;
	@WebMethod
	public void insereJornada(byte[] jornada) throws SQLException;
	@WebMethod
	public void excluiJornada(byte[] jornada) throws SQLException;
	@WebMethod
	public byte[] carregaJornadaEspecial(byte[] jornadaEspecial) throws SQLException;
	@WebMethod
	public void insereJornadaEspecial(byte[] jornadaEspecial) throws SQLException;
	@WebMethod
	public void excluiJornadaEspecial(byte[] jornadaEspecial) throws SQLException;
	@WebMethod
	public void insereLogSistema(byte[] log) throws SQLException;
	@Deprecated
	@WebMethod
	public void alteraStatusColetor(Integer idColetor, Integer idStatus) throws SQLException;
	@Deprecated
	@WebMethod
	public byte[] buscaTagDisponivel() throws SQLException;
	@Deprecated
	@WebMethod
	public byte[] carregaCartoes(Integer idFuncionario, String idColetor) throws SQLException;
	/**
	 * Mixes an Integer id with a primitive int idColetor and two strings. removeCartao below takes
	 * idColetor as Integer and puts Srid last, so the two orders differ.
	 */
	@WebMethod
	public void insereCartao(Integer idFuncionario, String idTag, String Srid, int idColetor) throws SQLException;
	@WebMethod
	public void removeCartao(Integer idFuncionario, Integer idColetor, String Srid) throws SQLException;
	@WebMethod
	public void removeCartoesColetor(Integer idColetor) throws SQLException;
	@Deprecated
	@WebMethod
	public void excluiTag(String idTag) throws SQLException;
	@WebMethod
	public void upFuncionarioCaixaSaida(byte[] func);
	@WebMethod
	public byte[] buscaCaixaSaida(String numeroSerie) throws SQLException;
	@WebMethod
	public boolean excluiColetor(Integer id) throws SQLException;
	@WebMethod
	public byte[] buscaInformacoes();
	@WebMethod
	public byte[] getStatusServidorDTO();
	@WebMethod
	public void insereInformacoes(byte[] informacoes);
	@WebMethod
	public byte[] buscaBancoFuncionarios(Integer id) throws SQLException;
	@WebMethod
	public String buscaNmFuncionario(String nomeFuncionario, String matricula) throws SQLException;
	@WebMethod
	public byte[] buscaFuncFeriado(Integer id, Integer anoCalendario, boolean filtrarAdmitidos) throws SQLException;
	@WebMethod
	public byte[] verificaJornada(Integer idJornada, Date data) throws SQLException;
	@WebMethod
	public byte[] buscaPeriodos(Date data, Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] verificaJornadaEspecial(Integer idJornada, Date data) throws SQLException;
	@WebMethod
	public byte[] buscaPeriodosJornadaEspecial(Date data, Integer idJornada) throws SQLException;
	@WebMethod
	public byte[] buscaAfastamento(Integer id, Date data) throws SQLException;
	@WebMethod
	public byte[] buscaParametros(Integer id) throws SQLException;
	@WebMethod
	public boolean excluiCargo(byte[] cargo) throws SQLException;
	@WebMethod
	public byte[] buscaCargo(Integer id) throws SQLException;
	@WebMethod
	public byte[] buscaExpediente(Integer idExp) throws SQLException;
	/**
	 * Because the method name is the operation name, changing its spelling renames the operation
	 * for every client.
	 */
	@WebMethod
	public byte[] buscaCotetoresMeiosByFuncionario(Integer idFuncionario) throws SQLException;
	/**
	 * ativo is a primitive int rather than a boolean, so the implementation, not the schema,
	 * decides what each value means.
	 */
	@WebMethod
	public byte[] buscaNmTodosFuncionario(Integer idEmpresa, int ativo, String nomeFuncionario, String matricula) throws SQLException;
	@WebMethod
	public byte[] carregaFuncionario(Integer idfuncionario) throws SQLException;
	@WebMethod
	public byte[] carregaCorrecaoMarcacoes(Integer idColetor, Date data) throws SQLException;
	@WebMethod
	void alteraMarcacao(byte[] marca) throws SQLException;
	@WebMethod
	void excluiMarcacao(byte[] marcacao) throws SQLException;
	/**
	 * The day arrives as a Date and the time of day as a separate String, so the schema constrains
	 * neither the time format nor how it relates to the date.
	 */
	@WebMethod
	public boolean insereMarcacaoPis(String pis, Date data, String hora, String numeroSerie) throws SQLException;
	@WebMethod
	public void insereMarcacao(byte[] marca, Integer idFuncionario) throws SQLException;
	@WebMethod
	public void alteraPeriodo(byte[] periodo) throws SQLException;
	@WebMethod
	public byte[] buscaTodosPagamentos(Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] buscaPagamento(Integer idFuncionario, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public void excluiPagamento(Integer idPagamento) throws SQLException;
	@WebMethod
	public void inserePagamento(byte[] pagamento) throws SQLException;
	/**
	 * The balance is a primitive double, bound as xsd:double, and buscaBancoHoras returns the same
	 * type.
	 */
	@WebMethod
	public void alteraBancoHoras(Integer idFuncionario, double saldo) throws SQLException;
	@WebMethod
	public double buscaBancoHoras(Integer idFuncionario) throws SQLException;
	@WebMethod
	public Date buscaDataUltFechamento(Integer idEmpresa) throws SQLException;
	@WebMethod
	public void excluiInventario(Integer id) throws SQLException;
	@WebMethod
	public double buscaBancoDeHorasAnterior(Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] buscaTodosInventario(Integer idEmpresa) throws SQLException;
	@WebMethod
	public byte[] buscaInventario(Integer id) throws SQLException;
	@WebMethod
	public void alteraFlagSuporte(byte[] flagSuporte) throws SQLException;
	@WebMethod
	public String conectadoBancoDados() throws SQLException;
	@WebMethod
	public byte[] buscaColetoresConectados() throws SQLException;
	@WebMethod
	public boolean verificaHorista(Integer idFuncionario) throws SQLException;
	@WebMethod
	public boolean verificaAtualizacao(String versao);
	/**
	 * Takes an array of primitive ints, which the RPC binding publishes as a generated array type,
	 * next to one boxed Integer.
	 */
	@WebMethod
	public void alteraBloqueioAcesso(int[] selectedIndexes, Integer bloqueio) throws SQLException;
	/**
	 * Declares no checked exception, unlike carregaCorrecaoMarcacoesMensal below, which takes the
	 * same idColetor but a Date.
	 */
	@WebMethod
	public byte[] verificaMarcacoesMensal(Integer idColetor, Integer anoMes);
	@WebMethod
	public byte[] carregaCorrecaoMarcacoesMensal(Integer idColetor, Date data) throws SQLException;
	/**
	 * Takes nothing, returns a boolean and declares no fault, so failure can only show through
	 * that boolean or an unchecked fault.
	 */
	@WebMethod
	public boolean fechamentoBancodeHoras();
	@WebMethod
	public void alteraDataValorUltFechamento(Integer idEmpresa, Date dataReal, 
		double ultFechBH) throws SQLException;
	@WebMethod
	public byte[] listaMarcacoesAFD(String numeroSerie, Date dataInicio, Date dataFim) throws SQLException;

	//Relatorios
	@WebMethod
	public byte[] relatorioMarcacoes(Integer idEmpresa, byte[] lista, Date dataInicio, Date dataFim, 
		Integer idUsuario) throws SQLException;
	/**
	 * The four trailing booleans are told apart only by position, because parts are named by
	 * index. A client that swaps two of them still sends a valid request. Unlike
	 * relatorioMarcacoes above, this declares no checked exception.
	 */
	@WebMethod
	public byte[] relatorioFrequencia1(Integer idEmpresa, byte[] funcionarios, Date dataInicio, 
		Date dataFim, Integer idUsuario, boolean imprimirCabecalho, boolean imprimirAssinatura, boolean imprimirDetalhe, 
		boolean imprimirTotais);
	@WebMethod
	public byte[] relatorioFrequencia2(Integer idEmpresa, byte[] funcionarios, Date dataInicio, 
		Date dataFim, Integer idUsuario, boolean imprimirCabecalho, boolean imprimirAssinatura);
	@WebMethod
	public byte[] relatorioFrequencia3(Integer idEmpresa, byte[] funcionarios, Date dataInicio, 
		Date dataFim, Integer idUsuario, boolean imprimirCabecalho, boolean imprimirAssinatura);
	@WebMethod
	public byte[] relatorioFaltas(Integer idEmpresa, byte[] funcionarios, Date dataInicio, Date dataFim, 
		Integer idUsuario);
	@WebMethod
	public byte[] relatorioHorasExtras(Integer idEmpresa, byte[] funcionarios, Date dataInicio, 
		Date dataFim, Integer idUsuario);
	/**
	 * The parameters are named empresa, inicio and fim, but their types and order match
	 * relatorioFaltas, and type and order are all the positional parts depend on.
	 */
	@WebMethod
	public byte[] relatorioEspelhoDePonto(Integer empresa, byte[] funcionarios, Date inicio, Date fim, Integer idUsuario);
	/**
	 * Departs from the order used by the other reports: dates first, then the funcionarios
	 * payload, a float and two primitive ints, with no company id.
	 */
	@WebMethod
	public byte[] relatorioExportacaoPenitenciaria(Date dataInicio, Date dataFim, byte[] funcionarios, float percentualDescontoAlmoco,
			int tipoRelatorio, int usuarioExportacao);
	/**
	 * Returns a String instead of a byte array, as arquivoACJEF and arquivoAFD below also do.
	 */
	@WebMethod
	public String arquivoAFDT(Integer idEmpresa, byte[] lista, Date dataInicio, Date dataFim, 
		Integer idUsuario);
	@WebMethod
	public String arquivoACJEF(Integer idEmpresa, byte[] lista, Date dataInicio, Date dataFim, 
		Integer idUsuario);
	@WebMethod
	public String arquivoAFD(Integer idEmpresa, Date dataInicio, Date dataFim, String numeroSerie);
	@WebMethod
	public byte[] relatorioErroMarcacao(Integer idEmpresa, byte[] funcionarios, Date dataInicio, Date dataFim, 
		Integer idUsuario);
	/**
	 * Takes no date range, unlike most report operations here.
	 */
	@WebMethod
	public byte[] relatorioBancoDeHoras(Integer idEmpresa, byte[] lista, Integer idUsuario);
	@WebMethod
	public byte[] relatorioAfastamentos(byte[] lista, Integer idUsuario);
	@WebMethod
	public byte[] relatorioExpedientes(Integer idUsuario);
	@WebMethod
	public byte[] relatorioFuncionarios(boolean imprimirInativos, byte[] funcionarios, 
		Integer idUsuario);
	@WebMethod
	public byte[] relatorioJornadas(byte[] lista, boolean imprimirInativo, Integer idUsuario);
	@WebMethod
	public byte[] relatorioJornadasEspecificas(byte[] lista, Date dataInicio, Date dataFim, 
		Integer idUsuario, boolean imprimirVigencia);
	@WebMethod
	public byte[] relatorioLogSistema(byte[] funcionarios, Date dataInicio, Date dataFim, 
		Integer idUsuario);
	@WebMethod
	public byte[] listaJornadasEspecificas(Integer idEmpresa, Date dataInicio, Date dataFim) throws SQLException;
	/**
	 * The parameter named lista is an Integer here, not a serialized list as in the report
	 * operations. listaAfastamentos below has the same shape.
	 */
	@WebMethod
	public byte[] listaJornadas(Integer lista, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public byte[] listaAfastamentos(Integer lista, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public byte[] buscaMarcacoesRelatorioFrequencia(Integer idFuncionario, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public byte[] buscaInfFuncionarioRelatorioFrequencia(Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] buscaMarcacoesRelatorioFrequenciaEspelhoDePonto(Integer idFuncionario, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioEmpresas() throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioFuncionarios(Integer idEmpresa) throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioJornadas(Integer idEmpresa) throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioJornadasEspecificicas(Integer idEmpresa, Date dataInicio, Date dataFim) throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioAfastamentos(Integer idEmpresa) throws SQLException;
	@WebMethod
	public byte[] buscaInfRelatorioLogSistema(Date dataInicio, Date dataFim, Integer idUsuario) throws SQLException;
	/**
	 * Both ids are boxed Integers, the result is a boolean, and no checked exception is declared.
	 */
	@WebMethod
	public boolean cancelarExecucaoRelatorios(Integer idRelatorio, Integer idUsuario);
	/**
	 * Employees travel as a primitive int array, while data and mes are plain strings, so the
	 * schema fixes neither format.
	 */
	@WebMethod
	public boolean gravaArquivoDwl(int[] funcionarios, String numeroSerie, String data, String mes);
	@WebMethod
	public boolean insereMarcacoesPontoAll(byte[] coletor, String numeroSerie) throws SQLException;
	@WebMethod
	public byte[] buscaDwl(String numeroSerie);
	@WebMethod
	public String carregaDwl(File dwlImportar);
	@WebMethod
	public void alteraFormato(Integer id, String pis) throws SQLException;
	@WebMethod
	public String carregaFormato(Integer id) throws SQLException;
	/**
	 * Returns a String and declares no checked exception. The output is chosen by an Integer whose
	 * accepted values are set by the implementation.
	 */
	@WebMethod
	public String exportacaoFolha(byte[] funcionarios, Integer idUsuario, Date dataInicio, 
		Date dataFim, Integer idEmpresa, Integer formatoExportacao);
	@WebMethod
	public byte[] buscaFuncPermitidosRep(Integer idColetor) throws SQLException;
	@WebMethod
	public byte[] buscaRepsFuncCad(Integer id) throws SQLException;
	@WebMethod
	public byte[] buscaFuncCadREP(byte[] func) throws SQLException;
	@WebMethod
	public byte[] getRepsFuncCad(Integer id) throws SQLException;
	@WebMethod
	public byte[] buscaId(byte[] func, String srid) throws SQLException;
	@WebMethod
	public byte[] buscaCartoes(byte[] func, String srid, int coletor) throws SQLException;
	/**
	 * Takes two Integer ids and then two String ids, idDedo and srid. Each pair differs in role
	 * only by position.
	 */
	@WebMethod
	public void cadastraId(Integer idFuncionario, Integer idTemplate, String idDedo, String srid) throws SQLException;
	@WebMethod
	public void alteraFuncPermitidoRep(Integer idFuncionario, Integer idColetor, Integer idTemplate) throws SQLException;
	@WebMethod
	void removePermissaoFuncREP(Integer idFuncionario) throws SQLException;
	@WebMethod
	public void atualizaTemplate(Integer idFuncionario, Integer idColetor, 
		String template, String srid) throws SQLException;
	@WebMethod
	void excluiId(Integer idFuncionario, Integer idColetor, String srid) throws SQLException;
	//REPs
	@WebMethod
	public Calendar[] buscaDatasHorariOVerao();
	@WebMethod
	public Date buscaRelogioAtomico(String numeroSerie);
	/**
	 * This and considerarMarcacao and inverterMarcacao below share one signature, a single
	 * serialized payload, so they differ only by operation name.
	 */
	@WebMethod
	public void desconsiderarMarcacao(byte[] marcacao) throws SQLException;
	@WebMethod
	public void considerarMarcacao(byte[] marcacao) throws SQLException;
	@WebMethod
	public void inverterMarcacao(byte[] marcacao) throws SQLException;
	@WebMethod
	public byte[] carregaEmpregadores() throws SQLException;
	@WebMethod
	public byte[] carregaTodosRepsFunc(Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] carregaTodosMeiosFunc(Integer idFuncionario) throws SQLException;
	@WebMethod
	public byte[] carregalistaEquipRede(Integer opcao);
	/**
	 * This and desconectaRepRede below take numeroSerie as their only argument and both declare
	 * SGPExeption.
	 */
	@WebMethod
	public String conectarRepRede(String numeroSerie) throws SGPExeption;
	@WebMethod
	public byte[] buscaColetor(String numeroSerie) throws SQLException;
	@WebMethod
	public void desconectaRepRede(String numeroSerie) throws SGPExeption;
	/**
	 * Declares java.lang.Exception, so callers cannot tell from the signature alone which faults
	 * to expect.
	 */
	@WebMethod
	public String getBioModel(String numeroSerie) throws CommandExeption, Exception;
	/**
	 * ativarConexao is a primitive int rather than a boolean, so the schema accepts any integer
	 * here.
	 */
	@WebMethod
	public byte[] buscaStatusDTO(String numeroSerie, int ativarConexao) throws SGPExeption;
	@WebMethod
	public void setRepHV(String numeroSerie, String senhaAdm, boolean flag, Date data1, Date data2) throws SGPExeption;
	@WebMethod
	public void setDataHoraRep(String SrId, String senhaAdm, Date data) throws SGPExeption;
	@WebMethod
	public void setDataHoraRelogioAtomico(String numeroSerie, String srId) throws SGPExeption;
	/**
	 * idFuncionario is a String here, while most other operations take it as Integer or int.
	 */
	@WebMethod
	public String enviaDigital(String numeroSerie, String idFuncionario, Integer idColetor, String srId, 
		int rep) throws SGPExeption;
	/**
	 * Seven parts, including three Integer ids in a row, so misordering idColetor, idSenha and
	 * idTemplate still yields a valid call.
	 */
	@WebMethod
	public void cadDigital(String numeroSerie, Integer idColetor, Integer idSenha, Integer idTemplate, 
		String senhaAdm, String idFuncionario, String srId) throws SGPExeption;
	@WebMethod
	public void remDigital(String numeroSerie, int idFuncionario, String nmFunc, String senhaAdm, 
		String pis) throws SGPExeption;
	@WebMethod
	void remDigitalBanco(int idFuncionario, Integer idColetor, Integer idTemplate,
		String srid) throws SGPExeption;
	@WebMethod
	public void remDigitalFuncionario(Integer idUsuario) throws SGPExeption;
	/**
	 * Declares no checked exception, unlike the other remDigital operations, and mixes primitive
	 * ints with a boxed Integer.
	 */
	@WebMethod
	public void remDigitalCaixaSaida(Integer idUsuario, String pis, String senhaAdm, int idTemplate, String numeroSerie, int idColetor);
	@WebMethod
	public void cadCartao(String numeroSerie, int idColetor, String senhaAdm, int tipo, String pis) throws SGPExeption;
	@WebMethod
	public void remOptico(String numeroSerie, String pis, String senhaAdm, String nomeFunc) throws SGPExeption;
	@WebMethod
	public void remRfid(String numeroSerie, String senhaAdm, String pis, String strTag) throws SGPExeption;
	@WebMethod
	public void remSenha(String numeroSerie, String senhaAdm, String pis) throws SGPExeption;
	@WebMethod
	void remSenhaBanco(Integer idFuncionario, Integer idSenha) throws SQLException;
	/**
	 * Unlike the byte-array payloads, CadMeiosDTO is a typed parameter that JAXB binds into the
	 * published schema. Its fields, not Java serialization, define what crosses the wire.
	 */
	@WebMethod
	public String cadMeios(String numeroSerie, CadMeiosDTO meios) throws SGPExeption;
	@WebMethod
	public void remMeios(String numeroSerie, int idFuncionario, int idTemplate, String senhaAdm, 
		Integer idSenha, String nomeFunc) throws SGPExeption;
	@WebMethod
	public void cadFuncionario(String numeroSerie, String senhaAdm, Integer idFuncionario, String pis, String nomeFunc) throws SGPExeption;
	@WebMethod
	public void remFuncionario(String numeroSerie, String senhaAdm, Integer idFuncionario, String pis) throws SGPExeption;
	@WebMethod
	public void importarDadosEquipamento(String numeroSerie, String senhaAdm, Integer idEmpresa) throws SGPExeption;
	@WebMethod
	public void limparEquipamento(String numeroSerie, String senhaAdm, Integer idEmpresa) throws SGPExeption;
	/**
	 * Also returns a typed object rather than a serialized array, looked up by a String id.
	 */
	@WebMethod
	public StatusProcesso getStatusProcesso(String processoId) throws SGPExeption;
	/**
	 * Declares no checked exception and returns a String. The colaboradores part is a serialized
	 * payload.
	 */
	@WebMethod
	public String baixarMarcacoesTodosReps(String serialNumber, Integer idEmpresa, 
				Integer idUsuario, Integer idColetor, byte[] colaboradores);
	/**
	 * Returns a boxed Integer and takes a boxed Integer named n as its last part.
	 */
	@WebMethod
	public Integer baixarMarcacoesPontoAll(String senhaAdm, String serialNumber, Integer idColetor, 
		Integer idFuncionario, Integer n) throws SGPExeption;
	@WebMethod
	public boolean baixarMarcacoesG3(String numeroSerie, String senhaAdm, Integer empresa, 
		boolean precade) throws SGPExeption;
	/**
	 * Returns a String array, which the RPC binding publishes as a generated array type.
	 */
	@WebMethod
	public String[] identCartao(String numeroSerie, String senha) throws SGPExeption;
	@WebMethod
	public void desconectAdaptador();
	
	//MOBILE SERVICE
	@WebMethod
	public byte[] getAtualizadorJar() throws SGPExeption;
	/**
	 * Returns the server time as a String rather than a Date, unlike buscaDataAtual, so the
	 * implementation sets its format.
	 */
	@WebMethod
	public String getDataHoraServidor();
	@WebMethod
	public byte[] getEmpregadorMobileService(String cnpj) throws SGPExeption;
	@WebMethod
	public void ativarMobileService(String chaveDeAtivacao) throws SGPExeption;
	/**
	 * Takes a serialized payload, while ativarMobileService above takes its argument, named the
	 * same, as a String.
	 */
	@WebMethod
	public void cancelarMobileService(byte[] chaveDeAtivacao) throws SGPExeption;
	@WebMethod
	public byte[] atualizarEmpregadorMobileService(Long serial_key, byte[] empregador) throws SGPExeption;
	/**
	 * The offset is a boxed Integer, and the contract states no unit for it.
	 */
	@WebMethod
	public void atualizarEmpregadorMobileServicePropriedadeTimezone(Long idEmpregador, Integer timezoneOffset) throws SGPExeption;
	@WebMethod
	public byte[] listarColaboradoresMobileService(Long idEmpregador) throws SGPExeption;
	@WebMethod
	public byte[] criarUsuarioMobileService(byte[] gerenteResponsavel) throws SGPExeption;
	@WebMethod
	public void removerUsuarioMobileService(Long codColaboradorSistemaExterno) throws SGPExeption;
	@WebMethod
	public byte[] buscarColaboradorMobileService(Long idEmpregador, String matricula) throws SGPExeption;
	@WebMethod
	public byte[] criarColaboradorMobileService(byte[] colaborador) throws SGPExeption;
	@WebMethod
	public byte[] atualizarColaboradorMobileService(byte[] colaborador) throws SGPExeption;
	/**
	 * Both parts are boxed, a Long key and a Boolean, unlike the primitive booleans used
	 * elsewhere.
	 */
	@WebMethod
	public void bloquearColaboradorMobileService(Long colaboradorSerial_key, Boolean bloquear) throws SGPExeption;
	@WebMethod
	public void removerColaboradorMobileService(Long colaborador) throws SGPExeption;
	
	//AEJ
	@WebMethod
	public byte[] relatorioAEJ(Integer idEmpresa, byte[] funcionarios, Date dataInicio, Date dataFim, String tipoAtestado) throws SGPExeption;
	
	//WEBCLOCK-IN
	@WebMethod ClockInResponse doClockIn(ClockInRequest request);
	/**
	 * From here to queryWebPassword, the id is a primitive int and SGPExeption is declared.
	 */
	@WebMethod public boolean allowEmployeeWeb(int idFuncionario, boolean flag) throws SGPExeption;
	@WebMethod public boolean changeWebEmployeePassword(int idFuncionario, String senha) throws SGPExeption;
	@WebMethod public boolean isWebAllowed(int idFuncionario) throws SGPExeption;
	@WebMethod public String queryWebPassword(int idFuncionario) throws SGPExeption;
	@WebMethod public boolean verifyWebAuth(String login, String passwd) throws SGPExeption;
	/**
	 * Declares SQLException, unlike the web operations around it, which declare SGPExeption.
	 */
	@WebMethod public String verifyCustomerPlan(int idCustomer) throws SQLException;
	
	//Auto-updater
	@WebMethod public void forceUpdate() throws SGPExeption;

}
