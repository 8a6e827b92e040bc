/*
 * Runs the mobile service against MobileApiSimulada, a local HTTP server on the port of
 * SgpProperties.URL_MOBILE_API that checks SgpProperties.ACCESS_TOKEN. It also runs the web
 * clock-in calls, all through the published SOAP client. The simulated API starts once before all
 * tests and stops after them. One test builds a fresh schema registered in basesclientes, waits
 * for it to be served, and follows its first employer to the app and out again. The other two
 * tests use the sgp schema.
 */
package webService;

import static org.junit.Assert.*;

import Banco.BancoTeste;
import Comunicacao.SGPExeption;
import Conf.SgpProperties;
import Interface.ServidorTeste;
import Modelo.Empresa;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import mobileservice.dto.ColaboradorMobileDto;
import mobileservice.dto.EmpregadorMobileDto;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.MobileApiSimulada;
import webService.dto.ClockInRequest;
import webService.dto.ClockInResponse;

/** Servico movel (contra a API simulada) e ponto WEB, pelo servico SOAP publicado. */
public class MobileWebTest {

    private static MobileApiSimulada api;
    private static ConexaoWS ws;

    @BeforeClass
    public static void sobe() throws Exception {
        api = new MobileApiSimulada(new URL(SgpProperties.URL_MOBILE_API).getPort(), SgpProperties.ACCESS_TOKEN);
        ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
    }

    @AfterClass
    public static void para() {
        api.para();
    }

    @Test
    public void primeiraEmpresaVaiParaOAplicativo() throws Exception {
        String schema = "movel_teste", cnpj = String.valueOf(System.nanoTime());
        try (Connection base = BancoTeste.conecta("basesclientes")) {
            // The BASE row is removed and the schema dropped first so that the test can run again.
            // The BASE row is added back only after the tables and employees exist.
            BancoTeste.executa(base, "DELETE FROM BASE WHERE DSSCHEMA = '" + schema + "'", "DROP DATABASE IF EXISTS " + schema, "CREATE DATABASE " + schema);
            try (Connection c = BancoTeste.conecta(schema); InputStream sql = getClass().getResourceAsStream("/sql/sgp.sql")) {
                // Reads the whole script in one token and splits it at a semicolon followed by
                // optional whitespace and then a line end or the end of the text. A semicolon with
                // more text after it on the same line is not a split point.
                BancoTeste.executa(c, new Scanner(sql, "UTF-8").useDelimiter("\\A").next().split(";\\s*(\\n|$)"));
                // The rows point at employer code 1, which the first employer inserted into this
                // empty schema is expected to get. Caio has ST_FUNCIONARIO D and is not expected
                // among the app collaborators, only Ana and Bia.
                BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR, ST_FUNCIONARIO) VALUES "
                        + "('Ana', '111', 1, 'A'), ('Bia', '222', 1, 'A'), ('Caio', '333', 1, 'D')");
            }
            BancoTeste.executa(base, "INSERT INTO BASE (DSSCHEMA, ATIVO) VALUES ('" + schema + "', 1)");
        }
        assertTrue(ServidorTeste.publicado(schema, 30));
        ConexaoWS novo = ServidorTeste.cliente(schema);
        Empresa empresa = new Empresa();
        empresa.setNm_empresa("Primeira");
        empresa.setTpIdentificador("1");
        empresa.setDsIdentificador(cnpj);
        // This is the schema's first employer, and the later checks expect the insert to register
        // it with the mobile API and set FL_PERMITE_APP to S.
        novo.insereEmpresa(DoCast.castObjectToBytes(empresa));

        EmpregadorMobileDto empregador = (EmpregadorMobileDto) DoCast.castBytesToObject(novo.getEmpregadorMobileService(cnpj));
        // TpIdentificador 1 comes back from the API as CNPJ.
        assertEquals("CNPJ", empregador.getTipoIdentificador());
        assertEquals("S", permiteApp(schema));
        List<ColaboradorMobileDto> colaboradores = colaboradores(empregador);
        assertEquals("Ana;Bia", colaboradores.get(0).getNome() + ";" + colaboradores.get(1).getNome());
        assertTrue(colaboradores.get(0).isPermitePonto());

        // Only the first collaborator is blocked, so only its isPermitePonto turns false.
        novo.bloquearColaboradorMobileService(colaboradores.get(0).getId(), true);
        assertFalse(colaboradores(empregador).get(0).isPermitePonto());
        assertTrue(colaboradores(empregador).get(1).isPermitePonto());

        // After cancelling, the lookup by CNPJ gives null and the schema's FL_PERMITE_APP goes
        // back to N.
        novo.cancelarMobileService(DoCast.castObjectToBytes(empregador));
        assertNull(DoCast.castBytesToObject(novo.getEmpregadorMobileService(cnpj)));
        assertEquals("N", permiteApp(schema));
    }

    @Test
    public void erroDaApiChegaAoCliente() {
        EmpregadorMobileDto desconhecido = new EmpregadorMobileDto();
        desconhecido.setId(987654L);
        try {
            // The simulated API never issued this id, so it answers 404, and the test expects that
            // message to reach the client inside SGPExeption.
            ws.cancelarMobileService(DoCast.castObjectToBytes(desconhecido));
            fail();
        } catch (SGPExeption ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("404 empregador 987654 nao encontrado"));
        }
    }

    @Test
    public void pontoWeb() throws Exception {
        int cd, bloqueado, semSenha;
        try (Connection c = BancoTeste.conecta("sgp")) {
            cd = BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS) VALUES ('Rita Web', '444')");
            bloqueado = BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS) VALUES ('Rui Web', '555')");
            semSenha = BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS) VALUES ('Ana Web', '666')");
        }
        // Ana Web is allowed but has no password. queryWebPassword then answers with the text
        // "Unknown password", and using that text as a password is refused.
        assertTrue(ws.allowEmployeeWeb(semSenha, true));
        assertEquals("Unknown password", ws.queryWebPassword(semSenha));
        assertFalse(ws.verifyWebAuth(semSenha + ".Ana", "Unknown password"));
        assertTrue(ws.allowEmployeeWeb(cd, true));
        assertTrue(ws.changeWebEmployeePassword(cd, "s3nha"));
        // Rui gets a password but is never allowed for web use, so his login and his punches are
        // refused.
        assertTrue(ws.changeWebEmployeePassword(bloqueado, "s3nha"));
        assertEquals("s3nha", ws.queryWebPassword(cd));
        // The code is the employee code, a dot and a name, and the lowercase name is accepted
        // here.
        assertTrue(ws.verifyWebAuth(cd + ".rita", "s3nha"));
        assertFalse(ws.verifyWebAuth(bloqueado + ".Rui", "s3nha"));

        // The first punch is typed E and the next S. Both are stored with APP as collector serial,
        // as the query below expects.
        assertEquals("E", marca(cd + ".Rita", "s3nha").getType());
        ClockInResponse saida = marca(cd + ".Rita", "s3nha");
        assertTrue(saida.isAccepted());
        assertEquals("S", saida.getType());
        assertFalse(marca(cd + ".Rita", "errada").isAccepted());
        assertFalse(marca(bloqueado + ".Rui", "s3nha").isAccepted());
        try (Connection c = BancoTeste.conecta("sgp")) {
            assertEquals("E,APP;S,APP;", BancoTeste.texto(c, "SELECT TP_MARCACAO, DS_SERIAL_COLETOR FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = " + cd + " ORDER BY CD_MARCACAO"));
            // An empty text means no MARCACAO rows exist for the refused employee.
            assertEquals("", BancoTeste.texto(c, "SELECT * FROM MARCACAO WHERE FUNCIONARIO_CD_FUNCIONARIO = " + bloqueado));
        }
    }

    private static ClockInResponse marca(String codigo, String senha) {
        ClockInRequest pedido = new ClockInRequest();
        pedido.setEmployeeCode(codigo);
        pedido.setPassword(senha);
        pedido.setTime(new Date());
        return ws.doClockIn(pedido);
    }

    @SuppressWarnings("unchecked")
    private static List<ColaboradorMobileDto> colaboradores(EmpregadorMobileDto empregador) throws SGPExeption {
        return (List<ColaboradorMobileDto>) DoCast.castBytesToObject(ws.listarColaboradoresMobileService(empregador.getId()));
    }

    private static String permiteApp(String schema) throws Exception {
        try (Connection c = BancoTeste.conecta(schema)) {
            // texto ends the single value with ';', which is removed to leave just S or N.
            return BancoTeste.texto(c, "SELECT FL_PERMITE_APP FROM EMPREGADOR_MOBILE").replace(";", "");
        }
    }
}
