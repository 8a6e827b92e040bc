/*
 * Drives REP-related SOAP calls end to end: registration, cards, fingerprint templates,
 * permissions, the per-REP outbox and license checks. The server, the SOAP client and a shared
 * employer are created once, and every test makes fresh REPs and employees with time-based serials
 * and PIS. Outbox tests connect simulated clocks to the server's device port and poll with espera
 * until the server reacts. They then read what the clock received.
 */
package Banco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Controle.VerificaLicenca;

import Interface.Principal;
import Interface.ServidorTeste;

import Modelo.CaixaSaida;
import Modelo.Cartao;
import Modelo.Coletor;
import Modelo.ColetorDTO;
import Modelo.Empresa;
import Modelo.Funcionario;
import Modelo.Templates;

import device.model.FuncionarioRep;
import device.model.UsuarioRep;
import device.pontoall.PontoAll;
import device.pontoallg3.PontoAllG3;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RelogioSimulado;

import webService.ConexaoWS;
import webService.DoCast;

/** REPs no banco pelo servico SOAP: cadastro, cartoes, digitais, permissoes e caixa de saida ate o relogio simulado. */
public class ColetorTest {

    private static Principal principal;
    private static ConexaoWS ws;
    /**
     * Inserted once in sobe and used by every REP and employee made here.
     */
    private static int cdEmpresa;

    @BeforeClass
    public static void sobe() throws Exception {
        principal = ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
        try (Connection conn = BancoTeste.conecta("sgp")) {
            cdEmpresa = BancoTeste.executa(conn, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('Empresa dos REPs')");
        }
    }

    @Test
    public void repCadastradoAlteradoEListado() throws Exception {
        Coletor rep = novoRep();
        // Inserting a REP puts its serial into the map returned by getSchemaEquipMap.
        assertTrue(principal.getSchemaEquipMap().containsKey(rep.getDsSerialRep()));
        rep.setNmColetor("Portaria");
        rep.setDsFuso("-02:00");
        rep.setDtHvInicio(java.sql.Date.valueOf("2030-10-19"));
        ws.alteraColetor(DoCast.castObjectToBytes(rep));
        Coletor alterado = null;
        // Picks the REP by code from the full list, keeping the last match.
        for (Object c : (List) DoCast.castBytesToObject(ws.carregaColetor())) {
            alterado = ((Coletor) c).getCdColetor() == rep.getCdColetor() ? (Coletor) c : alterado;
        }
        assertEquals("Portaria", alterado.getNmColetor());
        assertEquals("-02:00", alterado.getDsFuso());
        // The update must leave the stored CPF of the REP user unchanged.
        assertEquals(rep.getUsuRepCpf(), alterado.getUsuRepCpf());
        assertEquals(rep.getDtHvInicio().getTime(), alterado.getDtHvInicio().getTime());
    }

    @Test
    public void cartaoEDigitalDoFuncionarioEncontradosPeloRep() throws Exception {
        Coletor rep = novoRep();
        Funcionario func = novoFuncionario();
        // The card and the template are linked to the REP's code and its bio type, which are the
        // keys later used to find them.
        ws.insereCartao(func.getCdFuncionario(), "A1B2C3", Cartao.RFID_MIFARE, rep.getCdColetor());
        ws.cadastraId(func.getCdFuncionario(), 7, "indicador direito", rep.getTpBio());
        ws.atualizaTemplate(7, func.getCdFuncionario(), "TEMPLATE-7", rep.getTpBio());

        List<Cartao> cartoes = (List<Cartao>) DoCast.castBytesToObject(ws.buscaTodosCartoesRep(rep.getCdColetor(), Cartao.RFID_MIFARE));
        assertEquals(1, cartoes.size());
        assertEquals("A1B2C3", cartoes.get(0).getTag());
        assertEquals(func.getNmFuncionario(), cartoes.get(0).getNmFuncionario());
        List<Templates> digitais = (List<Templates>) DoCast.castBytesToObject(ws.buscaId(DoCast.castObjectToBytes(lista(func)), rep.getTpBio()));
        assertEquals(1, digitais.size());
        assertEquals("TEMPLATE-7", digitais.get(0).getDsTemplate());
        // The REPs found for the employee's identification means must include this one.
        List<ColetorDTO> reps = (List<ColetorDTO>) DoCast.castBytesToObject(ws.buscaCotetoresMeiosByFuncionario(func.getCdFuncionario()));
        assertTrue(reps.stream().anyMatch(r -> r.getCdColetor() == rep.getCdColetor()));
    }

    @Test
    public void funcionarioPermitidoEnviadoPelaCaixaDeSaidaAoRelogio() throws Exception {
        final Coletor rep = novoRep();
        final Funcionario func = novoFuncionario();
        // Permits the employee on this REP, which must then be the first REP buscaRepsFuncCad
        // lists for the employee.
        ws.alteraFuncPermitidoRep(func.getCdFuncionario(), rep.getCdColetor(), 1);
        assertEquals(rep.getCdColetor(), ((List<Coletor>) DoCast.castBytesToObject(ws.buscaRepsFuncCad(func.getCdFuncionario()))).get(0).getCdColetor());

        // o relogio ja conhece o funcionario (com outro nome) e sai da rede
        final RelogioSimulado relogio = new RelogioSimulado("PontoAllG3", rep.getDsSerialRep());
        // The simulated G3 connects to the server's device port, and espera waits until the server
        // holds it as a remote device.
        assertTrue(relogio.start("127.0.0.1", ServidorTeste.informacoes().getPortaEquipamento()));
        assertTrue(espera(() -> principal.getRemoteDevice(rep.getDsSerialRep()) != null));
        ((PontoAllG3) principal.getRemoteDevice(rep.getDsSerialRep())).addFuncionario(
                new UsuarioRep(rep.getUsuRepCpf(), null, rep.getUsuRepSenha()), new FuncionarioRep(func.getDsPis(), "Nome antigo"));
        relogio.stop();

        // o envio ao relogio que saiu falha, o REP cai e o comando fica na fila
        ws.upFuncionarioCaixaSaida(DoCast.castObjectToBytes(func));
        assertTrue(espera(() -> principal.getRemoteDevice(rep.getDsSerialRep()) == null));
        assertEquals(1, fila(rep).size());
        assertTrue(fila(rep).get(0).getDsLabel().contains(func.getNmFuncionario()));

        // Reconnecting drains the queue, and the clock then holds the current name instead of
        // "Nome antigo".
        assertTrue(relogio.start("127.0.0.1", ServidorTeste.informacoes().getPortaEquipamento()));
        assertTrue(espera(() -> fila(rep).isEmpty()));
        assertEquals(func.getNmFuncionario(), relogio.getFuncionario(func.getDsPis()).getNome());
        relogio.stop();
    }

    @Test
    public void caixaDeSaidaEntregueAoPontoAllEAoG3ConectadosEDeNovoAoG3DepoisDeLimpa() throws Exception {
        // Two REPs: the first gets brand code "2" before its PontoAll simulator connects, and the
        // second keeps "18" from novoRep and runs a G3 simulator.
        final Coletor pontoAll = novoRep(), g3 = novoRep();
        pontoAll.setDsMarca("2");
        ws.alteraColetor(DoCast.castObjectToBytes(pontoAll));
        Funcionario func = novoFuncionario();
        Empresa empresa = new Empresa();
        empresa.setCd_empresa(cdEmpresa);
        empresa.setNm_empresa("Empresa dos REPs");
        empresa.setTpIdentificador("1");
        empresa.setDsIdentificador("12345678000190");
        RelogioSimulado[] relogios = {new RelogioSimulado("PontoAll", pontoAll.getDsSerialRep()), new RelogioSimulado("PontoAllG3", g3.getDsSerialRep())};
        for (RelogioSimulado relogio : relogios) {
            assertTrue(relogio.start("127.0.0.1", ServidorTeste.informacoes().getPortaEquipamento()));
        }
        // Both clocks must be connected before the employees are added directly on the devices.
        assertTrue(espera(() -> principal.getRemoteDevice(pontoAll.getDsSerialRep()) != null && principal.getRemoteDevice(g3.getDsSerialRep()) != null));
        UsuarioRep admin = new UsuarioRep(g3.getUsuRepCpf(), null, g3.getUsuRepSenha());
        PontoAllG3 equipG3 = (PontoAllG3) principal.getRemoteDevice(g3.getDsSerialRep());
        // The G3 gets an admin user built from the REP's stored CPF and password.
        equipG3.addUsuario(admin, admin);
        equipG3.addFuncionario(admin, new FuncionarioRep(func.getDsPis(), "Nome antigo"));
        ((PontoAll) principal.getRemoteDevice(pontoAll.getDsSerialRep())).addFuncionario(new FuncionarioRep(func.getDsPis(), "Nome antigo"));
        // For both REPs, permits the employee and queues the employer record.
        for (Coletor rep : new Coletor[]{pontoAll, g3}) {
            ws.alteraFuncPermitidoRep(func.getCdFuncionario(), rep.getCdColetor(), 1);
            ws.addEmpresaCaixaSaida(DoCast.castObjectToBytes(empresa), rep.getDsSerialRep());
        }
        ws.upFuncionarioCaixaSaida(DoCast.castObjectToBytes(func));
        // The employee update and the employer records must reach both clocks and empty both
        // queues.
        assertTrue(espera(() -> fila(pontoAll).isEmpty() && fila(g3).isEmpty()));
        assertEquals(func.getNmFuncionario(), relogios[0].getFuncionario(func.getDsPis()).getNome());
        assertEquals(func.getNmFuncionario(), relogios[1].getFuncionario(func.getDsPis()).getNome());
        assertEquals("Empresa dos REPs", equipG3.getEmpresa(admin).getRazaoSocial());

        // com a senha errada o item falha e fica na fila; limpa a fila, acerta a senha, e o novo item chega
        String senha = "UPDATE COLETOR SET USU_REP_SENHA = '%s' WHERE CD_COLETOR = " + g3.getCdColetor();
        try (Connection conn = BancoTeste.conecta("sgp")) {
            // With a wrong stored password, the G3 refuses the employer item, which stays queued
            // with "Usuário inválido" as its exception.
            BancoTeste.executa(conn, String.format(senha, "errada"));
            ws.addEmpresaCaixaSaida(DoCast.castObjectToBytes(empresa), g3.getDsSerialRep());
            assertTrue(espera(() -> "Usuário inválido".equals(fila(g3).get(0).getDsExcecao())));
            // Restored before leaving the block, so later items use the right password again.
            BancoTeste.executa(conn, String.format(senha, g3.getUsuRepSenha()));
        }
        // Clears the failed item before the renamed employee is queued.
        ws.limpaCaixaSaida(g3.getDsSerialRep());
        func.setNmFuncionario("Nome novo");
        ws.upFuncionarioCaixaSaida(DoCast.castObjectToBytes(func));
        assertTrue(espera(() -> fila(g3).isEmpty()));
        // Only the G3 is checked for the new name after the clear.
        assertEquals("Nome novo", relogios[1].getFuncionario(func.getDsPis()).getNome());
        for (RelogioSimulado relogio : relogios) {
            relogio.stop();
        }
    }

    @Test
    public void limpaCaixaSaidaEsvaziaAFilaDoRep() throws Exception {
        Coletor rep = novoRep();
        Funcionario func = novoFuncionario();
        ws.alteraFuncPermitidoRep(func.getCdFuncionario(), rep.getCdColetor(), 1);
        ws.upFuncionarioCaixaSaida(DoCast.castObjectToBytes(func));
        // No simulator is connected for this REP, so the item waits in its queue.
        assertEquals(1, fila(rep).size());
        ws.limpaCaixaSaida(rep.getDsSerialRep());
        assertTrue(fila(rep).isEmpty());
    }

    @Test
    public void repComMarcacoesNaoEExcluido() throws Exception {
        Coletor rep = novoRep();
        Funcionario func = novoFuncionario();
        ws.insereCartao(func.getCdFuncionario(), "TAG", Cartao.OPTICO, rep.getCdColetor());
        try (Connection conn = BancoTeste.conecta("sgp")) {
            // A punch carrying the REP's serial is enough to block its deletion.
            BancoTeste.executa(conn, "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, DS_SERIAL_COLETOR) VALUES ("
                    + func.getCdFuncionario() + ", CURDATE(), CURTIME(), '" + rep.getDsSerialRep() + "')");
            assertFalse(ws.excluiColetor(rep.getCdColetor()));
            // Once the punch is removed, the deletion goes through and also removes the REP's
            // cards and its serial from the map.
            BancoTeste.executa(conn, "DELETE FROM MARCACAO WHERE DS_SERIAL_COLETOR = '" + rep.getDsSerialRep() + "'");
        }
        assertTrue(ws.excluiColetor(rep.getCdColetor()));
        assertEquals(null, DoCast.castBytesToObject(ws.buscaColetor(rep.getDsSerialRep())));
        assertTrue(((List) DoCast.castBytesToObject(ws.buscaTodosCartoesRep(rep.getCdColetor(), Cartao.OPTICO))).isEmpty());
        assertFalse(principal.getSchemaEquipMap().containsKey(rep.getDsSerialRep()));
    }

    @Test
    public void licencaInvalidaRecusada() throws Exception {
        VerificaLicenca verifica = new VerificaLicenca(principal.getConexaoMap().get("sgp"));
        // Text that is not Base64, and Base64 that is not a license, must both return false
        // without throwing.
        assertFalse(verifica.verificaLicenca("nao e uma licenca", "00015000000000000"));
        assertFalse(verifica.verificaLicenca("AAAAAAAAAAAAAAAAAAAAAA==", "00015000000000000"));
    }

    private static Coletor novoRep() throws Exception {
        Coletor rep = new Coletor();
        // "00015" followed by 12 digits taken from nanoTime, so each call gets a new serial.
        rep.setDsSerialRep(String.format("00015%012d", System.nanoTime() % 1000000000000L));
        rep.setNmColetor("REP " + rep.getDsSerialRep());
        rep.setCdEmpresa(cdEmpresa);
        rep.setDsMarca("18");
        rep.setTpBio("3");
        rep.setUsuRepCpf("11122233344");
        rep.setUsuRepSenha("1234");
        ws.insereColetor(DoCast.castObjectToBytes(rep));
        // Returns the stored REP, whose generated code the tests need.
        Coletor cadastrado = (Coletor) DoCast.castBytesToObject(ws.buscaColetor(rep.getDsSerialRep()));
        assertNotNull(cadastrado);
        return cadastrado;
    }

    private static Funcionario novoFuncionario() throws Exception {
        Funcionario func = new Funcionario();
        func.setNmFuncionario("Func " + System.nanoTime());
        // PIS of up to 11 digits from the clock; the simulated clocks look employees up by it.
        func.setDsPis(String.valueOf(System.nanoTime() % 100000000000L));
        func.setCdEmpresa(cdEmpresa);
        try (Connection conn = BancoTeste.conecta("sgp")) {
            func.setCdFuncionario(BancoTeste.executa(conn, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, DS_PIS, EMPREGADOR_CD_EMPREGADOR) VALUES ('"
                    + func.getNmFuncionario() + "', '" + func.getDsPis() + "', " + cdEmpresa + ")"));
        }
        return func;
    }

    private static ArrayList<Funcionario> lista(Funcionario func) {
        // A mutable ArrayList holding one employee, sent serialized to buscaId.
        return new ArrayList<Funcionario>(Collections.singletonList(func));
    }

    private static List<CaixaSaida> fila(Coletor rep) throws Exception {
        // Reads the REP's outbox through the service on each call, so repeated calls inside espera
        // see the current state.
        return (List<CaixaSaida>) DoCast.castBytesToObject(ws.buscaCaixaSaida(rep.getDsSerialRep()));
    }

    static boolean espera(Callable<Boolean> condicao) throws Exception {
        // Polls up to 100 times, 500 ms apart (about 50 s), and returns the condition's final
        // value, so a timeout shows up as false.
        for (int i = 0; i < 100 && !condicao.call(); i++) {
            Thread.sleep(500);
        }
        return condicao.call();
    }
}
