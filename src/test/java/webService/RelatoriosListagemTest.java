/*
 * Calls the listing reports of the web service and checks that the rows each test inserted appear
 * in the output. Each test writes its own employer, employees and related rows through JDBC, calls
 * the report, flattens every text element of the returned Jasper print into one string and
 * searches it. Besides plain listings, it checks the filter on dismissed employees, the
 * penitentiary export arithmetic, and filling the employers layout directly. It also checks that a
 * running report can be cancelled and that the report thread ends.
 */
package webService;

import static org.junit.Assert.*;
import static webService.Cadastro.*;

import Banco.BancoTeste;
import Banco.Conexao;
import Interface.ServidorTeste;
import Modelo.Empresa;
import Modelo.Funcionario;
import Relatorios.Empresas.RelatorioEmpresas;
import Relatorios.Funcionarios.RelatorioFuncionario;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.Test;

/** Relatorios de listagem pelo servico publicado: cada um volta preenchido com as linhas gravadas para ele. */
public class RelatoriosListagemTest {

    /**
     * Opens one connection per call; callers use the returned int as the code of the inserted row.
     */
    private static int sql(String... comandos) throws Exception {
        try (Connection c = BancoTeste.conecta("sgp")) {
            return BancoTeste.executa(c, comandos);
        }
    }

    /** Funcionario gravado (situacao 'A' ou 'D'), como o programa administrador o manda na lista. */
    private static Funcionario funcionario(int cdEmpresa, String situacao) throws Exception {
        Funcionario f = new Funcionario();
        f.setNmFuncionario(unico("Func"));
        int cargo = sql("INSERT INTO CARGO (NM_CARGO) VALUES ('" + unico("Cargo") + "')");
        // Admission is always 02/01/2020; only situation D gets a dismissal date, 10/03/2024,
        // which the listing test looks for.
        f.setCdFuncionario(sql("INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR, DS_MATRICULA, CARGO_CD_CARGO, "
                + "DT_ADMISSAO, DT_DEMISSAO, ST_FUNCIONARIO) VALUES ('" + f.getNmFuncionario() + "', '12345678901', " + cdEmpresa + ", '7', "
                + cargo + ", '2020-01-02', " + ("D".equals(situacao) ? "'2024-03-10'" : "NULL") + ", '" + situacao + "')"));
        // Only the name and code are set on the returned object, and that object is what goes into
        // the report lists.
        return f;
    }

    private static int empresa(String nome) throws Exception {
        return sql("INSERT INTO EMPREGADOR (NM_EMPREGADOR, DS_IDENTIFICADOR, DS_CIDADE) VALUES ('" + nome + "', '11222333000144', 'Curitiba')");
    }

    private static ArrayList<Funcionario> lista(Funcionario... f) {
        return new ArrayList<>(java.util.Arrays.asList(f));
    }

    /** Textos de todas as paginas do relatorio, separados por '|'. */
    private static String texto(Object impressao) {
        // Accepts either the bytes returned by the service or a filled JasperPrint, and fails the
        // test if the result is null.
        JasperPrint jp = impressao instanceof byte[] ? o((byte[]) impressao) : (JasperPrint) impressao;
        assertNotNull("relatorio falhou", jp);
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage pagina : jp.getPages()) {
            junta(pagina.getElements(), sb);
        }
        return sb.toString();
    }

    private static void junta(List<JRPrintElement> elementos, StringBuilder sb) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                // The | after each text lets tests match consecutive fields, such as a name
                // followed by its columns.
                sb.append(((JRPrintText) e).getFullText()).append('|');
            } else if (e instanceof JRPrintFrame) {
                // Frames are walked recursively so text nested inside them is included.
                junta(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    private static void contem(String texto, String... partes) {
        for (String p : partes) {
            // The failure message includes the full report text.
            assertTrue(p + " em " + texto, texto.contains(p));
        }
    }

    @Test
    public void funcionariosSemOsDemitidosQuandoPedido() throws Exception {
        int emp = empresa(unico("Emp"));
        Funcionario a = funcionario(emp, "A"), b = funcionario(emp, "A"), d = funcionario(emp, "D");
        String todos = texto(ws().relatorioFuncionarios(false, b(lista(a, b, d)), 1));
        contem(todos, a.getNmFuncionario(), b.getNmFuncionario(), d.getNmFuncionario(), "Demitido", "10/03/2024", "02/01/2020");
        // With true, the dismissed employee must be absent and the others labelled Admitido.
        String ativos = texto(ws().relatorioFuncionarios(true, b(lista(a, b, d)), 1));
        contem(ativos, a.getNmFuncionario(), b.getNmFuncionario(), "Admitido");
        assertFalse(ativos.contains(d.getNmFuncionario()));
        // Gives the report thread time to finish before checking that no live thread is a
        // RelatorioFuncionario.
        Thread.sleep(200);
        assertTrue("a thread do relatorio termina", Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RelatorioFuncionario));
    }

    @Test
    public void afastamentos() throws Exception {
        Funcionario f = funcionario(empresa(unico("Emp")), "A");
        String ferias = unico("Ferias"), consulta = unico("Consulta");
        int jf = sql("INSERT INTO JUSTIFICATIVA (DS_JUSTIFICATIVA, TP_JUSTIFICATIVA) VALUES ('" + ferias + "', 'A')");
        int jc = sql("INSERT INTO JUSTIFICATIVA (DS_JUSTIFICATIVA, TP_JUSTIFICATIVA) VALUES ('" + consulta + "', 'A')");
        // A D leave over a date range and a T leave of 90 minutes, which the report shows as
        // 01:30.
        sql("INSERT INTO AFASTAMENTO (FUNCIONARIO_CD_FUNCIONARIO, JUSTIFICATIVA_CD_JUSTIFICATIVA, DT_INICIAL, DT_FINAL, TP_AFASTAMENTO, MI_AFASTADO) VALUES "
                + "(" + f.getCdFuncionario() + ", " + jf + ", '2024-01-08', '2024-01-20', 'D', 0), "
                + "(" + f.getCdFuncionario() + ", " + jc + ", '2024-02-05', '2024-02-05', 'T', 90)");
        contem(texto(ws().relatorioAfastamentos(b(lista(f)), 1)), f.getNmFuncionario(), ferias, "08/01/2024", "20/01/2024", consulta, "01:30");
    }

    @Test
    public void jornadasEExpedientes() throws Exception {
        Funcionario f = funcionario(empresa(unico("Emp")), "A");
        String manha = unico("Manha"), tarde = unico("Tarde");
        int em = sql("INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES ('" + manha + "')");
        int et = sql("INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES ('" + tarde + "')");
        // Two expedientes with one period each, two journeys for the employee starting 01/01 and
        // 01/02, and two special journeys in March.
        sql("INSERT INTO PERIODO (EXPEDIENTE_CD_EXPEDIENTE, NR_PERIODO, HR_ENTRADA, HR_SAIDA) VALUES (" + em + ", 1, '07:10', '11:20'), (" + et + ", 1, '13:40', '19:50')",
                "INSERT INTO JORNADA (FUNCIONARIO_CD_FUNCIONARIO, DT_JORNADA, SEG, QUI) VALUES (" + f.getCdFuncionario() + ", '2024-01-01', " + em + ", " + em + "), "
                + "(" + f.getCdFuncionario() + ", '2024-02-01', " + et + ", " + em + ")",
                "INSERT INTO JORNADA_ESPECIAL (FUNCIONARIO_CD_FUNCIONARIO, EXPEDIENTE_CD_EXPEDIENTE, DT_JORNADA, ST_DESCONTO_INTERVALO) VALUES "
                + "(" + f.getCdFuncionario() + ", " + em + ", '2024-03-09', ''), (" + f.getCdFuncionario() + ", " + et + ", '2024-03-10', '')");
        contem(texto(ws().relatorioJornadas(b(lista(f)), false, 1)), f.getNmFuncionario(), "01/01/2024", "01/02/2024", manha, tarde);
        Funcionario d = funcionario(empresa(unico("Emp")), "D");
        // The dismissed employee appears when the flag is false and is dropped when it is true.
        assertTrue(texto(ws().relatorioJornadas(b(lista(f, d)), false, 1)).contains(d.getNmFuncionario()));
        String ativos = texto(ws().relatorioJornadas(b(lista(f, d)), true, 1));
        contem(ativos, f.getNmFuncionario());
        assertFalse(ativos.contains(d.getNmFuncionario()));
        String especificas = texto(ws().relatorioJornadasEspecificas(b(lista(f)), dia("01/03/2024"), dia("31/03/2024"), 1, true));
        contem(especificas, f.getNmFuncionario(), "09/03/2024", "10/03/2024", manha, tarde);
        contem(texto(ws().relatorioExpedientes(1)), manha, tarde, "07:10", "11:20", "13:40", "19:50");
    }

    @Test
    public void marcacoesEExportacaoPenitenciaria() throws Exception {
        int emp = empresa(unico("Emp"));
        Funcionario a = funcionario(emp, "A"), b = funcionario(emp, "A");
        String m = "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, FL_MARCACAO) VALUES ";
        // Employee a has markings on 01, 02 and 03/04, two of them on 01/04; employee b has
        // markings on 01 and 02/04.
        sql(m + "(" + a.getCdFuncionario() + ", '2024-04-01', '08:01', 'E', 'O'), (" + a.getCdFuncionario() + ", '2024-04-01', '12:02', 'S', 'O'), "
                + "(" + a.getCdFuncionario() + ", '2024-04-02', '08:03', 'E', 'O'), (" + a.getCdFuncionario() + ", '2024-04-03', '08:04', 'E', 'O'), "
                + "(" + b.getCdFuncionario() + ", '2024-04-01', '09:05', 'E', 'O'), (" + b.getCdFuncionario() + ", '2024-04-02', '09:06', 'E', 'O')");
        contem(texto(ws().relatorioMarcacoes(emp, b(lista(a, b)), dia("01/04/2024"), dia("30/04/2024"), 1)),
                a.getNmFuncionario(), b.getNmFuncionario(), "01/04/2024", "08:01", "12:02", "08:04", "09:06");
        // 3 e 2 dias trabalhados a 50,00: 25% para a poupanca, 10% para o fundo
        String penit = texto(ws().relatorioExportacaoPenitenciaria(dia("01/04/2024"), dia("30/04/2024"), b(lista(a, b)), 50f, 25, 10));
        // Days, not markings, are counted: a gives 3 × 50 = 150,00, 25% = 37,50 and 10% = 15,00; b
        // gives 100,00, 25,00 and 10,00.
        contem(penit, a.getNmFuncionario() + "|3|150,00|37,50|15,00|", b.getNmFuncionario() + "|2|100,00|25,00|10,00|");
    }

    @Test
    public void logDoSistema() throws Exception {
        int usuario = sql("INSERT INTO USUARIO (NM_USUARIO, NOME_COMPLETO) VALUES ('" + unico("u") + "', 'Usuario')");
        String entrou = unico("entrou"), saiu = unico("saiu");
        // Both log rows are written with the current time and the new user's code.
        sql("INSERT INTO LOG_SISTEMA (DT_LOG, DS_LOG, USUARIO_CD_USUARIO) VALUES (NOW(), '" + entrou + "', " + usuario + "), (NOW(), '" + saiu + "', " + usuario + ")");
        contem(texto(ws().relatorioLogSistema(b(new ArrayList<>()), new Date(), new Date(), usuario)), entrou, saiu);
    }

    @Test
    public void empresas() throws Exception {
        String x = unico("EmpX"), y = unico("EmpY");
        empresa(x);
        empresa(y);
        ArrayList<Empresa> empresas = o(ws().buscaInfRelatorioEmpresas());
        assertNotNull(acha(empresas, e -> x.equals(e.getNm_empresa())));
        assertEquals("Curitiba", acha(empresas, e -> y.equals(e.getNm_empresa())).getDs_cidade());
        // sem operacao no servico: o layout preenchido pela classe do relatorio com a conexao do schema
        File jasper = File.createTempFile("Empresas", ".jasper");
        // Compiles the layout from the test resources into a temporary .jasper file for
        // RelatorioEmpresas.gerar.
        try (OutputStream saida = new FileOutputStream(jasper)) {
            JasperCompileManager.compileReportToStream(getClass().getResourceAsStream("/relatorios/Empresas.jrxml"), saida);
        }
        // Uses the running server's connection for the sgp schema.
        Conexao conexao = ServidorTeste.inicia().getConexaoMap().get("sgp");
        RelatorioEmpresas relatorio = new RelatorioEmpresas();
        contem(texto(relatorio.gerar(jasper.getPath(), conexao)), x, y, "11222333000144");
        relatorio.setFlag(false);
    }

    @Test
    public void cancelarEncerraORelatorioEmExecucao() throws Exception {
        Funcionario f = funcionario(empresa(unico("Emp")), "A");
        // 20000 copies of one employee keep the report running long enough to be cancelled midway.
        ArrayList<Funcionario> muitos = new ArrayList<>(java.util.Collections.nCopies(20000, f));
        // A user code derived from the clock; the cancellation below uses the same code the report
        // was started with.
        int usuario = (int) (System.nanoTime() % 1000000) + 1000;
        ConexaoWS ws = ws(), outro = ServidorTeste.cliente("sgp");
        // The report runs on a second client in another thread while this thread keeps trying to
        // cancel it.
        CompletableFuture<byte[]> rel = CompletableFuture.supplyAsync(() -> outro.relatorioFuncionarios(false, b(muitos), usuario));
        boolean cancelado = false;
        // Retries every 20 ms until a cancel succeeds or the report ends by itself.
        while (!cancelado && !rel.isDone()) {
            cancelado = ws.cancelarExecucaoRelatorios(usuario, 1);
            Thread.sleep(20);
        }
        assertTrue("relatorio cancelado em execucao", cancelado);
        // Splitting with limit -1 keeps trailing empty parts, so the count equals the occurrences
        // of the name; a cancelled report must have some rows but fewer than 20000.
        int linhas = texto(rel.get()).split(f.getNmFuncionario(), -1).length - 1;
        assertTrue(linhas + " linhas", linhas > 0 && linhas < 20000);
        // Once the report is cancelled, nothing for this user remains to cancel.
        assertFalse("nada mais a cancelar", ws.cancelarExecucaoRelatorios(usuario, 1));
    }
}
