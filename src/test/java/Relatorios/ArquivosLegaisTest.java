/*
 * Checks the legal files (AFD, AFDT, ACJEF, AEJ) and the payroll export that the SOAP service
 * produces for the FrequenciaTest week. Setup reuses that class's data and then edits rows
 * directly with SQL: employer identifiers, a REP with a random 17-digit serial, NSR numbering,
 * PIS, matrícula and extra employees. Most assertions compare exact fixed-width lines built from
 * the same static fields (serial, pis, cdCh). Two tests add rows dated 10/03 and 12/03, outside
 * the 03–09/03 week, so the week-based assertions hold in any test order.
 */
package Relatorios;

import static Relatorios.FrequenciaTest.SEMANA;
import static Relatorios.FrequenciaTest.dia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Banco.BancoTeste;

import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.RelatorioAEJResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

/**
 * Arquivos legais e exportacao para a folha pelo servico publicado, sobre a semana de FrequenciaTest: o empregador
 * ganha CNPJ, CEI e codigo, as 15 marcacoes um REP (serial de 17 posicoes) e NSR 1..15; o funcionario ganha matricula,
 * PIS de 12 digitos, um pagamento de banco de horas e um vinculo em outro empregador (registros 06 e 07 do AEJ), e ha
 * um segundo funcionario na mesma jornada, sem marcacoes.
 */
public class ArquivosLegaisTest {

    /**
     * Shared by all tests; filled only by cadastra, which therefore must have run first.
     */
    private static ConexaoWS ws;
    private static int empresa;
    /**
     * cdCh is the four-digit, zero-padded code of the Monday expediente, the code ACJEF writes for
     * the schedule.
     */
    private static String serial, pis, cdCh;
    private static Funcionario func, semMarcacao;

    @BeforeClass
    public static void cadastra() throws Exception {
        // Called explicitly because another class's @BeforeClass does not run here; it creates a
        // brand-new employer and employee each time.
        FrequenciaTest.cadastra();
        ws = FrequenciaTest.ws;
        empresa = FrequenciaTest.empresa;
        func = (Funcionario) ((ArrayList<?>) DoCast.castBytesToObject(FrequenciaTest.funcionarios)).get(0);
        // FrequenciaTest stores an 11-digit PIS, so a leading zero makes the 12 digits the files
        // expect. For example, 12345678901 becomes 012345678901.
        pis = "0" + func.getDsPis();
        // nanoTime modulo 10^17, zero-padded to 17 digits: 123456789 becomes "00000000123456789".
        serial = String.format("%017d", System.nanoTime() % 100000000000000000L);
        try (Connection c = BancoTeste.conecta("sgp")) {
            // All statements share one connection, which the @n session variable needs. The UPDATE
            // with ORDER BY gives the 15 marks NSR 1..15 in date and time order. The value executa
            // returns is used as the code of the "Sem marcacao" employee, the last INSERT in the
            // list. "Outro" copies the same PIS into employer empresa + 100000, the link in
            // another employer. "Sem marcacao" gets PIS pis + 1, padded to 12 digits.
            int cd = BancoTeste.executa(c, "UPDATE EMPREGADOR SET CODIGO = '77', TP_IDENTIFICADOR = '1', DS_IDENTIFICADOR = '12.345.678/0001-90', "
                    + "NR_CEI = '123456789012' WHERE CD_EMPREGADOR = " + empresa,
                    "INSERT INTO COLETOR (NM_COLETOR, DS_SERIAL, EMPREGADOR_CD_EMPREGADOR, TP_COLETOR) VALUES ('REP', '" + serial + "', " + empresa + ", '1')",
                    "SET @n = 0",
                    "UPDATE MARCACAO SET DS_SERIAL_COLETOR = '" + serial + "', DS_NSR_MARCACAO = (@n := @n + 1) WHERE DS_SERIAL_COLETOR = 'REP" + empresa
                    + "' ORDER BY DT_MARCACAO, HR_MARCACAO",
                    "UPDATE FUNCIONARIO SET DS_MATRICULA = '123', DS_PIS = '" + pis + "' WHERE CD_FUNCIONARIO = " + func.getCdFuncionario(),
                    "INSERT INTO BANCO_HORAS (FUNCIONARIO_CD_FUNCIONARIO, QT_HORAS, DT_COMPRA, TP_BANCO_HORAS) VALUES (" + func.getCdFuncionario() + ", 2, '2025-03-05', 'C')",
                    "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR, ST_FUNCIONARIO) SELECT 'Outro', DS_PIS, " + empresa + " + 100000, 'A' "
                    + "FROM FUNCIONARIO WHERE CD_FUNCIONARIO = " + func.getCdFuncionario(),
                    "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, DS_MATRICULA, DT_ADMISSAO, EMPREGADOR_CD_EMPREGADOR, ST_FUNCIONARIO) VALUES ('Sem marcacao', '"
                    + String.format("%012d", Long.parseLong(pis) + 1) + "', '4567', '2024-01-01', " + empresa + ", 'A')");
            // Copies the first journey of func to the new employee, so both share the same
            // parameter and expedientes.
            Jornada j = (Jornada) ((List<?>) DoCast.castBytesToObject(ws.carregaJornada(DoCast.castObjectToBytes(func)))).get(0);
            j.setCdFuncionario(cd);
            ws.insereJornada(DoCast.castObjectToBytes(j));
            cdCh = String.format("%04d", j.getSeg());
            semMarcacao = new Funcionario();
            semMarcacao.setCdFuncionario(cd);
        }
        // o servidor de teste roda num diretorio temporario: o conf/ dele aponta para o certificado de teste
        Files.write(Paths.get(System.getProperty("user.dir"), "conf", "assinatura.properties"),
                ("keystore=" + ArquivosLegaisTest.class.getResource("/aej-teste.p12").getPath() + "\nsenha=sgp-teste\n").getBytes());
    }

    /**
     * Every report call gets both employees, so each file also covers the one without marks.
     */
    private static byte[] ambos() {
        return DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(func, semMarcacao)));
    }

    /**
     * Accepts LF or CRLF endings; split drops trailing empty strings, so the last element is the
     * last non-empty line.
     */
    private static String[] linhas(String arquivo) {
        return arquivo.split("\r?\n");
    }

    private static String afd(Date ini, Date fim) {
        return ws.arquivoAFD(empresa, ini, fim, serial);
    }

    /**
     * "-03" is the time-zone offset handed to the service; the AEJ timestamps asserted below end
     * in -0300.
     */
    private static RelatorioAEJResponse aej() throws Exception {
        return (RelatorioAEJResponse) DoCast.castBytesToObject(ws.relatorioAEJ(empresa, ambos(), FrequenciaTest.inicio, FrequenciaTest.fim, "-03"));
    }

    /**
     * Overwrites the employer's export format on every call before exporting. opcoes is spliced
     * between the #AE and #AM parts, which is why each test can vary only those options.
     */
    private static String folha(String opcoes) throws Exception {
        ws.alteraFormato(empresa, "#AA0104#AB0206#AC0303#AD040302#AE0000000" + opcoes + "#AM000000;#BD000000001#BB000000002#BY000000003");
        return ws.exportacaoFolha(ambos(), empresa, FrequenciaTest.inicio, FrequenciaTest.fim, 1, 1);
    }

    /**
     * Left-aligned and space-padded to n; a longer string is returned whole, not cut.
     */
    private static String pad(String s, int n) {
        return String.format("%-" + n + "s", s);
    }

    /** Os registros tipo 3 da semana: NSR, data, hora e PIS de cada marcacao, na ordem. */
    private static List<String> marcacoesAfd(int dias) {
        List<String> lista = new ArrayList<>();
        for (String[] d : Arrays.copyOf(SEMANA, dias)) {
            for (int i = 1; i < d.length; i++) {
                lista.add(String.format("%09d3%s%s%s", lista.size() + 1, d[0].replace("/", ""), d[i].substring(1).replace(":", ""), pis));
            }
        }
        return lista;
    }

    @Test
    public void afdTemCabecalhoUmaMarcacaoPorLinhaETrailer() throws Exception {
        String[] l = linhas(afd(FrequenciaTest.inicio, FrequenciaTest.fim));
        assertTrue(l[0], l[0].startsWith("0000000001112345678000190123456789012" + pad(func.getNmFuncionario(), 150) + serial + "0303202509032025"));
        assertEquals(marcacoesAfd(5), Arrays.asList(l).subList(1, l.length - 1));
        // The trailer carries 15, the count of type-3 records for the whole week.
        assertEquals("999999999000000000000000015000000000000000000" + "9", l[l.length - 1]);
        // so as marcacoes do periodo pedido
        l = linhas(afd(dia("03/03/2025"), dia("04/03/2025")));
        assertEquals(marcacoesAfd(2), Arrays.asList(l).subList(1, l.length - 1));
        // The same count drops to 6 when the period is cut to 03–04/03.
        assertEquals("999999999000000000000000006000000000000000000" + "9", l[l.length - 1]);
    }

    @Test
    public void afdtEAcjefTemOsRegistrosDoPeriodo() throws Exception {
        String[] l = linhas(ws.arquivoAFDT(empresa, ambos(), FrequenciaTest.inicio, FrequenciaTest.fim, 1));
        assertTrue(l[0], l[0].startsWith("0000000011112345678000190123456789012" + pad(func.getNmFuncionario(), 150) + "0303202509032025"));
        // 16 lines: the header and then the 15 marks, from 03/03 08:00 in l[1] to 08/03 23:00 in
        // l[15].
        assertEquals(16, l.length);
        assertEquals("000000002203032025" + "0800" + pis + serial + "E01O", l[1]);
        assertEquals("000000016208032025" + "2300" + pis + serial + "S01O", l[15]);
        String acjef = ws.arquivoACJEF(empresa, ambos(), FrequenciaTest.inicio, FrequenciaTest.fim, 1);
        // The schedule record for cdCh holds the expediente times 08:00, 17:00, 12:00 and 13:00 in
        // that order.
        assertTrue(acjef, acjef.contains("2" + cdCh + "0800170012001300\n"));
        // 03/03: entrada 08:00, 8h normais diurnas, 2h extras na ultima faixa (50%) e nenhuma falta
        assertTrue(acjef, acjef.contains("3" + pis + "03032025" + "0800" + cdCh + "0800" + "0000" + "00000500D00000000D00000000D02000000D" + "0000" + "10000\n"));
    }

    @Test
    public void aejTemOsRegistros01a08EAssinaturaDoConteudo() throws Exception {
        RelatorioAEJResponse r = aej();
        String aej = new String(r.getConteudoRelatorio());
        for (int tipo = 1; tipo <= 8; tipo++) {
            // A record type can be the first line or follow a newline; each type from 01 to 08
            // must appear at least once.
            assertTrue(aej, aej.startsWith(String.format("%02d|", tipo)) || aej.contains(String.format("\n%02d|", tipo)));
        }
        // Record 99 holds one count per record type; the 15 is the type-05 marks.
        assertTrue(aej, aej.contains("\n99|1        |1        |2        |1        |15       |1        |1        |1        \n"));
        assertTrue(aej, aej.matches("(?s).*\n02\\|[^|]{9}\\|1\\|" + serial + "\n.*")); // REP-C: tipo 1 e o serial
        // a sequencia de entradas e saidas recomeca a cada dia, tambem depois de um dia de marcacoes impares (07/03)
        assertTrue(aej, aej.matches("(?s).*\n05\\|[^|]*\\|2025-03-08T23:00:00-0300\\|[^|]*\\|S\\|01\\|.*"));
        // The signature is detached, so the content bytes are supplied separately. Only the first
        // signer is checked, against the certificate matched by its SID.
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(r.getConteudoRelatorio()), r.getAssinaturaConteudoRelatorio());
        SignerInformation assinante = cms.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(assinante.getSID()).iterator().next();
        // This is the subject of the test certificate that cadastra points assinatura.properties
        // at.
        assertEquals("C=BR,O=SGP,CN=SGP AEJ Teste", cert.getSubject().toString());
        assertTrue(assinante.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
    }

    @Test
    public void exportacaoFolhaEscreveOsEventosDoLayout() throws Exception {
        // Each event line holds code 0077, matrícula 000123 padded to six digits, event number and
        // hours.
        assertTrue(folha("#AF0000001#AK000000:#AL0000000").startsWith("0077;000123;001;020:00\r\n0077;000123;002;001:00\r\n0077;000123;003;032:00\r\n"));
        // The format is read back exactly as folha saved it, with the options spliced in.
        assertEquals("#AA0104#AB0206#AC0303#AD040302#AE0000000#AF0000001#AK000000:#AL0000000#AM000000;#BD000000001#BB000000002#BY000000003",
                ws.carregaFormato(empresa));
        // layout linear: os pares codigo/valor de cada evento na mesma linha, cada um com o seu separador
        assertTrue(folha("#AF0000001#AK000000:#AL0000000#AE0000001").startsWith("0077;000123;001;020:00;002;001:00;003;032:00\r\n"));
    }

    @Test
    public void larguraEPreenchimentoDosCampos() throws Exception {
        String[] l = linhas(afd(FrequenciaTest.inicio, FrequenciaTest.fim));
        // Expected lengths of the header, one type-3 record and the trailer.
        assertEquals(Arrays.asList(232, 34, 46), Arrays.asList(l[0].length(), l[1].length(), l[l.length - 1].length()));
        String aej = new String(aej().getConteudoRelatorio());
        // There is no leading (?s).* here, so record 01 must be the very first line.
        assertTrue(aej, aej.matches("(?s)01\\|1\\|12345678000190\\| {14}\\|123456789012\\|" + pad(func.getNmFuncionario(), 150)
                + "\\|2025-03-03\\|2025-03-09\\|\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:00-0300\\|003\n.*"));
        assertTrue(aej, aej.contains("|2025-03-03T08:00:00-0300|"));
        // horas decimais, simbolo "," e preenchimento com espacos a esquerda
        assertTrue(folha("#AF0000000#AK000000,#AL000000 ").startsWith("  77;   123;001; 20,00\r\n"));
    }

    @Test
    public void registroAfdImportadoPeloPisDe12DigitosEntraNoAfdtENoAcjef() throws Exception {
        // pis2 is the PIS of "Sem marcacao". The imported raw AFD line, NSR 16 on 10/03, is
        // matched to that employee by its 12-digit PIS, and the AFDT and ACJEF must then list it.
        String pis2 = String.format("%012d", Long.parseLong(pis) + 1);
        assertTrue(ws.insereMarcacoesPontoAll(DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList("000000016310032025" + "0800" + pis2))), serial));
        Date dia = dia("10/03/2025");
        assertEquals("000000002210032025" + "0800" + pis2 + serial + "E01O", linhas(ws.arquivoAFDT(empresa, ambos(), dia, dia, 1))[1]);
        String acjef = ws.arquivoACJEF(empresa, ambos(), dia, dia, 1);
        assertTrue(acjef, acjef.contains("3" + pis2 + "10032025" + "0800" + cdCh));
    }

    @Test
    public void pisDe11DigitosGanhaZeroAEsquerdaNoAfdtENoAcjef() throws Exception {
        // Long.parseLong drops the leading zero of pis, so pis11 has 11 digits: pis 012345678901
        // gives 12345678903.
        String pis11 = String.valueOf(Long.parseLong(pis) + 2);
        Funcionario outro = new Funcionario();
        try (Connection c = BancoTeste.conecta("sgp")) {
            outro.setCdFuncionario(BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, DS_MATRICULA, DT_ADMISSAO, EMPREGADOR_CD_EMPREGADOR, ST_FUNCIONARIO) "
                    + "VALUES ('PIS curto', '" + pis11 + "', '89', '2024-01-01', " + empresa + ", 'A')"));
            BancoTeste.executa(c, "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, DS_SERIAL_COLETOR) VALUES ("
                    + outro.getCdFuncionario() + ", '2025-03-12', '08:00', 'E', '" + serial + "')");
        }
        // The new employee gets func's journey, so the ACJEF line carries the same cdCh.
        Jornada j = (Jornada) ((List<?>) DoCast.castBytesToObject(ws.carregaJornada(DoCast.castObjectToBytes(func)))).get(0);
        j.setCdFuncionario(outro.getCdFuncionario());
        ws.insereJornada(DoCast.castObjectToBytes(j));
        byte[] lista = DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(outro)));
        Date dia = dia("12/03/2025");
        // The service pads the 11-digit PIS back to 12 with a leading zero.
        assertEquals("000000002212032025" + "0800" + "0" + pis11 + serial + "E01O", linhas(ws.arquivoAFDT(empresa, lista, dia, dia, 1))[1]);
        String acjef = ws.arquivoACJEF(empresa, lista, dia, dia, 1);
        assertTrue(acjef, acjef.contains("3" + "0" + pis11 + "12032025" + "0800" + cdCh));
    }

    @Test
    public void funcionarioSemMarcacoes() throws Exception {
        String pis2 = String.format("%012d", Long.parseLong(pis) + 1);
        // No AFDT record may carry the PIS of the employee without marks.
        assertFalse(ws.arquivoAFDT(empresa, ambos(), FrequenciaTest.inicio, FrequenciaTest.fim, 1).contains(pis2));
        // cada dia da jornada sem marcacao: primeira marcacao 0000, nenhuma hora trabalhada e 8h de falta
        String acjef = ws.arquivoACJEF(empresa, ambos(), FrequenciaTest.inicio, FrequenciaTest.fim, 1);
        assertTrue(acjef, acjef.contains("3" + pis2 + "05032025" + "0000" + cdCh + "0000" + "0000"));
        assertTrue(acjef, acjef.contains("D" + "0800" + "10000\n"));
        String aej = new String(aej().getConteudoRelatorio());
        assertTrue(aej, aej.contains("|Sem marcacao "));
        // Splitting on "\n05|" gives one more piece than matches, so 15 type-05 records means only
        // func's marks.
        assertEquals(15, aej.split("\n05\\|").length - 1);
        // The "Sem marcacao" lines come last, under matrícula 4567, padded to 004567.
        assertTrue(folha("#AF0000001#AK000000:#AL0000000").endsWith("0077;004567;001;000:00\r\n0077;004567;002;005:00\r\n0077;004567;003;040:00\r\n"));
    }
}
