/*
 * Exercises the employee-side service calls against schema sgp: roles, employees, pending punches,
 * holidays, justifications, absences and messages. Each test makes its own employer with a direct
 * INSERT and uses names from unico, so rows left by earlier runs or other tests are told apart by
 * name or employer code. Models go to the service through b and lists come back through o. Direct
 * JDBC statements set up states the test needs but does not create through the service, such as a
 * punch for an employee.
 */
package webService;

import static org.junit.Assert.*;
import static webService.Cadastro.*;

import Banco.BancoTeste;
import Modelo.Afastamento;
import Modelo.Cargo;
import Modelo.Feriado;
import Modelo.Funcionario;
import Modelo.Justificativa;
import Modelo.Mensagem;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CadastroFuncionarioTest {

    /** Empresa nova, so deste teste. */
    static int empresa() throws Exception {
        try (Connection c = BancoTeste.conecta("sgp")) {
            // The int returned by executa is used as the new employer's code by every caller,
            // including CadastroJornadaTest, so the helpers depend on it being the generated key.
            return BancoTeste.executa(c, "INSERT INTO EMPREGADOR (NM_EMPREGADOR) VALUES ('" + unico("Emp") + "')");
        }
    }

    static Funcionario funcionario(int cdEmpresa, String nome, int cdCargo) throws Exception {
        Funcionario f = new Funcionario();
        f.setNmFuncionario(nome);
        // The PIS is the first 11 digits of System.nanoTime. For example, 123456789012345 gives
        // 12345678901.
        f.setDsPis(String.valueOf(System.nanoTime()).substring(0, 11));
        f.setCdCargo(cdCargo);
        f.setDtAdmissao(dia("01/02/2020"));
        // insereFuncionario gives back nothing used here, so the stored employee, with its
        // generated code, is found again by name in the employer's list. A repeated name would
        // make acha return the first match.
        ws().insereFuncionario(b(f), cdEmpresa);
        ArrayList<Funcionario> lista = o(ws().buscaBancoFuncionarios(cdEmpresa));
        return acha(lista, x -> nome.equals(x.getNmFuncionario()));
    }

    @Test
    public void cargosEFuncionarios() throws Exception {
        String gerente = unico("Gerente"), caixa = unico("Caixa");
        ws().insereCargo(b(new Cargo(0, gerente)));
        ws().insereCargo(b(new Cargo(0, caixa)));
        ArrayList<Cargo> cargos = o(ws().carregaCargo());
        // carregaCargo lists roles from earlier runs too, so each new role is picked out by its
        // unique name.
        Cargo cg = acha(cargos, c -> gerente.equals(c.getNm_cargo())), cc = acha(cargos, c -> caixa.equals(c.getNm_cargo()));
        cc.setNm_cargo(caixa + "2");
        ws().alteraCargo(b(cc));
        assertEquals(caixa + "2", ((Cargo) o(ws().buscaCargo(cc.getCd_cargo()))).getNm_cargo());

        int emp = empresa();
        // Maria gets role code 0, so only Joao refers to the manager role. That is why excluiCargo
        // refuses cg below and accepts the unused cc.
        Funcionario f1 = funcionario(emp, "Joao", cg.getCd_cargo()), f2 = funcionario(emp, "Maria", 0);
        assertEquals(2, ((ArrayList<?>) o(ws().buscaBancoFuncionarios(emp))).size());
        assertEquals(dia("01/02/2020"), f1.getDtAdmissao());
        assertFalse("cargo em uso", ws().excluiCargo(b(cg)));
        assertTrue(ws().excluiCargo(b(cc)));
        // After deletion buscaCargo still returns a Cargo object, with a null name, rather than
        // null.
        assertNull(((Cargo) o(ws().buscaCargo(cc.getCd_cargo()))).getNm_cargo());

        // Only Maria is marked S as hourly, so verificaHorista is true for her and false for Joao,
        // who was never set.
        f2.setStHorista("S");
        f2.setDtDemissao(dia("10/03/2024"));
        ws().alteraFuncionario(b(f2));
        // carregaFuncionario answers with a list even when it is asked for a single code.
        Funcionario lido = ((ArrayList<Funcionario>) o(ws().carregaFuncionario(f2.getCdFuncionario()))).get(0);
        assertEquals(dia("10/03/2024"), lido.getDtDemissao());
        assertTrue(ws().verificaHorista(f2.getCdFuncionario()));
        assertFalse(ws().verificaHorista(f1.getCdFuncionario()));

        try (Connection c = BancoTeste.conecta("sgp")) {
            // The punch is written straight into MARCACAO, because excluiFuncionario must refuse
            // an employee that has punches while deleting Maria, who has none.
            BancoTeste.executa(c, "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO) VALUES (" + f1.getCdFuncionario() + ", CURDATE(), '08:00')");
        }
        assertFalse("funcionario com marcacoes", ws().excluiFuncionario(b(f1)));
        assertTrue(ws().excluiFuncionario(b(f2)));
        assertTrue(((ArrayList<?>) o(ws().carregaFuncionario(f2.getCdFuncionario()))).isEmpty());
    }

    @Test
    public void marcacaoPendenteEntraQuandoOPisECadastrado() throws Exception {
        int emp = empresa();
        // This PIS has 12 characters: a leading 0 plus 11 digits of nanoTime. It is embedded in
        // the first DWL line, and the second line carries a different PIS.
        String serial = unico("REP"), pis = "0" + String.valueOf(System.nanoTime()).substring(0, 11);
        try (Connection c = BancoTeste.conecta("sgp")) {
            BancoTeste.executa(c, "INSERT INTO COLETOR (DS_SERIAL, EMPREGADOR_CD_EMPREGADOR) VALUES ('" + serial + "', " + emp + ")",
                    "INSERT INTO DWL (DS_SERIAL, DS_ARQUIVO) VALUES ('" + serial + "', '0000000073040320240801" + pis + "\\n0000000083040320241201099999999999')");
            Funcionario f = new Funcionario();
            f.setNmFuncionario("Novo");
            f.setDsPis(pis);
            ws().insereFuncionario(b(f), emp);
            // Called twice on purpose: the single row expected below shows that the second call
            // adds no duplicate punch.
            ws().verificaMarcacaoPendente(pis);
            ws().verificaMarcacaoPendente(pis);
            // CONCAT_WS makes one column per row, and texto ends each row with ';', so this string
            // means exactly one row.
            assertEquals("2024-03-04 08:01:00 E;", BancoTeste.texto(c, "SELECT CONCAT_WS(' ', DT_MARCACAO, HR_MARCACAO, TP_MARCACAO) FROM MARCACAO WHERE DS_SERIAL_COLETOR = '" + serial + "'"));
        }
    }

    @Test
    public void feriadoSoDosFuncionariosQueNomeia() throws Exception {
        // Padroeiro names only Ana and Natal names both employees, so carregaFeriado should give
        // Ana two holidays and Rui one.
        int emp = empresa();
        Funcionario f1 = funcionario(emp, "Ana", 0), f2 = funcionario(emp, "Rui", 0);
        Feriado h = new Feriado();
        h.setNmFeriado("Padroeiro");
        h.setDtFeriado(dia("20/01/2024"));
        ws().insereFeriado(emp, b(h), b(new ArrayList<>(Arrays.asList(f1))));
        // The same Feriado object is reused, and the later count of two holidays shows that the
        // second insert makes a new row.
        h.setNmFeriado("Natal");
        h.setDtFeriado(dia("25/12/2024"));
        ws().insereFeriado(emp, b(h), b(new ArrayList<>(Arrays.asList(f1, f2))));

        ArrayList<Feriado> todos = o(ws().carregaFeriadoOrdenadoData(emp));
        // The employer is new, so only its two holidays are listed, and ordering by date puts
        // January's Padroeiro first.
        assertEquals("Padroeiro", todos.get(0).getNmFeriado());
        assertEquals(2, ((ArrayList<?>) o(ws().carregaFeriado(emp, f1.getCdFuncionario()))).size());
        ArrayList<Feriado> doRui = o(ws().carregaFeriado(emp, f2.getCdFuncionario()));
        assertEquals(1, doRui.size());
        assertEquals(dia("25/12/2024"), doRui.get(0).getDtFeriado());
        Feriado padroeiro = todos.get(0);
        // With false, the test expects Rui, the employee Padroeiro does not name, as the first
        // entry.
        assertEquals("Rui", ((ArrayList<Funcionario>) o(ws().buscaFuncFeriado(emp, padroeiro.getCdFeriado(), false))).get(0).getNmFuncionario());

        padroeiro.setNmFeriado("Padroeira");
        // alteraFeriado also replaces the linked employees. Afterwards only Rui is linked, so Ana
        // drops back to one holiday, which is Natal.
        ws().alteraFeriado(b(padroeiro), b(new ArrayList<>(Arrays.asList(f2))));
        assertEquals("Padroeira", ((ArrayList<Feriado>) o(ws().carregaFeriado(emp, f2.getCdFuncionario()))).get(0).getNmFeriado());
        assertEquals(1, ((ArrayList<?>) o(ws().carregaFeriado(emp, f1.getCdFuncionario()))).size());
        ws().deleteFeriado(b(padroeiro));
        // Only Natal remains for the employer after the delete.
        assertEquals(1, ((ArrayList<?>) o(ws().carregaFeriadoOrdenadoData(emp))).size());
    }

    @Test
    public void afastamentosJustificativasEMensagens() throws Exception {
        String atestado = unico("Atestado"), ferias = unico("Ferias");
        for (String ds : new String[]{atestado, ferias}) {
            Justificativa j = new Justificativa();
            j.setDsJustificativa(ds);
            j.setTpJustificativa("A");
            ws().insereJustificativa(b(j));
        }
        ArrayList<Justificativa> js = o(ws().carregaJustificativa());
        // Justifications from earlier runs are also listed, so both are found by their unique
        // descriptions.
        Justificativa ja = acha(js, j -> atestado.equals(j.getDsJustificativa())), jf = acha(js, j -> ferias.equals(j.getDsJustificativa()));
        ja.setDsJustificativa(atestado + " medico");
        ws().alteraJustificativa(b(ja));
        ws().excluiJustificativa(b(jf));
        js = o(ws().carregaJustificativa());
        assertNotNull(acha(js, j -> (atestado + " medico").equals(j.getDsJustificativa())));
        assertNull(acha(js, j -> ferias.equals(j.getDsJustificativa())));

        Funcionario f = funcionario(empresa(), "Leo", 0);
        // One absence of type P covers 1 to 5 March. One of type T covers 10 March alone, and only
        // the T one gets 90 in MiAfastado.
        String[][] periodos = {{"01/03/2024", "05/03/2024", "P"}, {"10/03/2024", "10/03/2024", "T"}};
        for (String[] p : periodos) {
            Afastamento a = new Afastamento();
            a.setCdFuncionario(f.getCdFuncionario());
            a.setCdJustificativa(ja.getCdJustificativa());
            a.setDtInicial(dia(p[0]));
            a.setDtFinal(dia(p[1]));
            a.setTpAfastamento(p[2]);
            a.setMiAfastado(p[2].equals("T") ? 90 : 0);
            ws().insereAfastamento(b(a));
        }
        ArrayList<Afastamento> as = o(ws().carregaAfastamento(b(f)));
        assertEquals(2, as.size());
        // The list carries the justification text joined in. Index 1 is the T absence, which was
        // inserted second and is later in date.
        assertEquals(atestado + " medico", as.get(1).getDsJustificativa());
        assertEquals(90, as.get(1).getMiAfastado());
        // 4 March falls inside 1–5 March, so the P absence is found. 6 March is in no period, so
        // the answer is null.
        assertEquals("P", ((Afastamento) o(ws().buscaAfastamento(f.getCdFuncionario(), dia("04/03/2024")))).getTpAfastamento());
        assertNull(o(ws().buscaAfastamento(f.getCdFuncionario(), dia("06/03/2024"))));
        ws().excluiAfastamento(b(as.get(0)));
        // With the P absence deleted, only the 10 March absence remains in the March range.
        assertEquals(1, ((ArrayList<?>) o(ws().listaAfastamentos(f.getCdFuncionario(), dia("01/03/2024"), dia("31/03/2024")))).size());

        for (String ds : new String[]{"Bom dia", "Passe no RH"}) {
            Mensagem m = new Mensagem();
            m.setCdFuncionario(f.getCdFuncionario());
            m.setDsMensagem(ds);
            m.setNrExibicoes(3);
            ws().insereMensagem(b(m));
        }
        ArrayList<Mensagem> ms = o(ws().carregaMensagem(f.getCdFuncionario()));
        // Messages come back in insertion order, so "Passe no RH" is at index 1. After index 0 is
        // deleted it is the only one left, with its display count kept at 3.
        assertEquals("Passe no RH", ms.get(1).getDsMensagem());
        ws().excluiMensagem(b(ms.get(0)));
        ms = o(ws().carregaMensagem(f.getCdFuncionario()));
        assertEquals(1, ms.size());
        assertEquals(3, ms.get(0).getNrExibicoes());
    }
}
