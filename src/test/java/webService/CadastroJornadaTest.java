/*
 * Exercises work schedules through the service: expedientes made of numbered periods, jornadas
 * that assign an expediente to weekdays from a start date, one-day special jornadas, and parameter
 * sets. Records are saved, found again by unique name, changed and deleted. The tests check which
 * jornada is in force on a given date and which periods that gives. Employees come from
 * CadastroFuncionarioTest's helpers, so each test has its own employer.
 */
package webService;

import static org.junit.Assert.*;
import static webService.Cadastro.*;

import Modelo.Expediente;
import Modelo.Funcionario;
import Modelo.Jornada;
import Modelo.JornadaEspecial;
import Modelo.Parametro;
import Modelo.Periodo;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CadastroJornadaTest {

    private static Periodo periodo(int nr, String entrada, String saida) {
        Periodo p = new Periodo();
        p.setNrPeriodo(nr);
        p.setHrEntrada(Time.valueOf(entrada));
        p.setHrSaida(Time.valueOf(saida));
        return p;
    }

    /** Grava um expediente com os periodos e devolve-o lido do servico. */
    private static Expediente expediente(String nome, Periodo... periodos) throws Exception {
        Expediente e = new Expediente();
        e.setNome(nome);
        e.setPeriodos(new ArrayList<>(Arrays.asList(periodos)));
        ws().insereExpediente(b(e));
        // Found by name because insertion returns nothing used. The periods in the returned object
        // are the stored ones, which alteraPeriodo below can update.
        return acha((ArrayList<Expediente>) o(ws().carregaExpediente()), x -> nome.equals(x.getNome()));
    }

    @Test
    public void expedientesEPeriodos() throws Exception {
        Expediente comercial = expediente(unico("Comercial"), periodo(1, "08:00:00", "12:00:00"), periodo(2, "13:00:00", "17:00:00"));
        Expediente meio = expediente(unico("Meio"), periodo(1, "08:00:00", "12:00:00"));
        assertEquals(2, comercial.getPeriodos().size());
        assertEquals(Time.valueOf("13:00:00"), comercial.getPeriodos().get(1).getHrEntrada());

        Periodo p = comercial.getPeriodos().get(1);
        p.setHrSaida(Time.valueOf("18:00:00"));
        // alteraPeriodo changes one stored period alone. alteraExpediente then renames meio and
        // saves the period appended to its list, so it reads back with two periods.
        ws().alteraPeriodo(b(p));
        meio.setNome(meio.getNome() + "x");
        meio.getPeriodos().add(periodo(2, "14:00:00", "15:00:00"));
        ws().alteraExpediente(b(meio));
        assertEquals(Time.valueOf("18:00:00"), ((ArrayList<Periodo>) o(ws().carregaPeriodo(comercial.getCdExpediente()))).get(1).getHrSaida());
        Expediente lido = o(ws().buscaExpediente(meio.getCdExpediente()));
        assertEquals(meio.getNome(), lido.getNome());
        assertEquals(2, lido.getPeriodos().size());

        ws().excluiExpediente(b(meio));
        // Unlike buscaCargo, buscaExpediente returns null for a deleted record.
        assertNull(o(ws().buscaExpediente(meio.getCdExpediente())));
    }

    @Test
    public void jornadaEmVigorNaData() throws Exception {
        Funcionario f = CadastroFuncionarioTest.funcionario(CadastroFuncionarioTest.empresa(), "Bia", 0);
        Expediente manha = expediente(unico("Manha"), periodo(1, "07:00:00", "11:00:00"));
        Expediente tarde = expediente(unico("Tarde"), periodo(1, "13:00:00", "19:00:00"));
        // Plantao runs across midnight, 22:00 to 06:00, and is used only for the special jornadas
        // below.
        Expediente plantao = expediente(unico("Plantao"), periodo(1, "22:00:00", "06:00:00"));
        // Two jornadas are created, from 01/01/2024 with Manha and from 01/02/2024 with Tarde.
        // Each sets only Monday and Thursday, so a Saturday has no periods.
        for (Object[] j : new Object[][]{{"01/01/2024", manha}, {"01/02/2024", tarde}}) {
            Jornada jornada = new Jornada();
            jornada.setCdFuncionario(f.getCdFuncionario());
            jornada.setDtJornada(dia((String) j[0]));
            int cd = ((Expediente) j[1]).getCdExpediente();
            jornada.setSeg(cd);
            jornada.setQui(cd);
            jornada.setTol_diaria(5);
            ws().insereJornada(b(jornada));
        }
        ArrayList<Jornada> jornadas = o(ws().carregaJornada(b(f)));
        assertEquals(2, jornadas.size());
        // carregaJornada lists the newest start date first.
        assertEquals(dia("01/02/2024"), jornadas.get(0).getDtJornada());

        // quinta 01/02/2024: a jornada nova; quarta 31/01: a antiga
        Jornada[] vigentes = o(ws().verificaJornada(f.getCdFuncionario(), dia("01/02/2024")));
        // Index 0 holds the jornada in force on the date and index 1 the one before it.
        assertEquals(tarde.getCdExpediente(), vigentes[0].getQui());
        assertEquals(manha.getCdExpediente(), vigentes[1].getQui());
        // 01/02/2024 is a Thursday under the new jornada, which gives Tarde's 13:00. 25/01/2024 is
        // a Thursday under the old one, which gives Manha's 07:00.
        assertEquals(Time.valueOf("13:00:00"), ((ArrayList<Periodo>) o(ws().buscaPeriodos(dia("01/02/2024"), f.getCdFuncionario()))).get(0).getHrEntrada());
        assertEquals(Time.valueOf("07:00:00"), ((ArrayList<Periodo>) o(ws().buscaPeriodos(dia("25/01/2024"), f.getCdFuncionario()))).get(0).getHrEntrada());
        assertTrue("sabado livre", ((ArrayList<?>) o(ws().buscaPeriodos(dia("27/01/2024"), f.getCdFuncionario()))).isEmpty());
        // No jornada starts on or before 31/12/2023, so index 0 is null.
        assertNull(((Jornada[]) o(ws().verificaJornada(f.getCdFuncionario(), dia("31/12/2023"))))[0]);
        // 15/01–29/02 overlaps both jornadas, while 15/02–29/02 falls only in the newer one.
        assertEquals(2, ((ArrayList<?>) o(ws().listaJornadas(f.getCdFuncionario(), dia("15/01/2024"), dia("29/02/2024")))).size());
        assertEquals(1, ((ArrayList<?>) o(ws().listaJornadas(f.getCdFuncionario(), dia("15/02/2024"), dia("29/02/2024")))).size());
        // fail throws AssertionError, which catch (Exception) does not take, so a delete that
        // succeeds still fails the test. The catch checks that the refused expediente still
        // exists.
        try {
            ws().excluiExpediente(b(manha));
            fail("expediente em uso");
        } catch (Exception e) {
            assertNotNull(o(ws().buscaExpediente(manha.getCdExpediente())));
        }
        // Removing the newer jornada at index 0 makes Manha's jornada the one in force on 01/02
        // again.
        ws().excluiJornada(b(jornadas.get(0)));
        assertEquals(manha.getCdExpediente(), ((Jornada[]) o(ws().verificaJornada(f.getCdFuncionario(), dia("01/02/2024"))))[0].getQui());

        for (String d : new String[]{"10/02/2024", "11/02/2024"}) {
            JornadaEspecial je = new JornadaEspecial();
            je.setCdFuncionario(f.getCdFuncionario());
            je.setDtJornada(dia(d));
            je.setCdExpediente(plantao.getCdExpediente());
            ws().insereJornadaEspecial(b(je));
        }
        // Special jornadas come back like verificaJornada: the one for 11/02 at index 0 and the
        // earlier one, 10/02, at index 1.
        Jornada[] especiais = o(ws().verificaJornadaEspecial(f.getCdFuncionario(), dia("11/02/2024")));
        assertEquals(dia("10/02/2024"), especiais[1].getDtJornada());
        // This flag comes back as an empty string, not null, for a special jornada where it was
        // never set.
        assertEquals("", especiais[0].getstDescontoIntervalo());
        assertEquals(Time.valueOf("22:00:00"), ((ArrayList<Periodo>) o(ws().buscaPeriodosJornadaEspecial(dia("10/02/2024"), f.getCdFuncionario()))).get(0).getHrEntrada());
        ws().excluiJornadaEspecial(b(especiais[0]));
        assertEquals(1, ((ArrayList<?>) o(ws().carregaJornadaEspecial(b(f)))).size());
        // Once the 11/02 special is deleted, the 10/02 one does not carry over to 11/02, so index
        // 0 is null.
        assertNull(((Jornada[]) o(ws().verificaJornadaEspecial(f.getCdFuncionario(), dia("11/02/2024"))))[0]);
    }

    @Test
    public void parametros() throws Exception {
        String a = unico("Padrao"), b = unico("Noturno");
        for (String nome : new String[]{a, b}) {
            Parametro p = new Parametro();
            p.setNome(nome);
            p.setHrNoturno(Time.valueOf("22:00:00"));
            p.setTxhe1normal(50);
            ws().insereParametro(b(p));
        }
        Parametro pa = acha((ArrayList<Parametro>) o(ws().carregaParametros()), p -> a.equals(p.getNome()));
        assertEquals(50, pa.getTxhe1normal());
        pa.setTxhe1normal(60);
        pa.setStDsrDiaNormal("N");
        // Only the two changed fields are set before alteraParametro. The read back shows
        // HrNoturno, left untouched, kept at 22:00.
        ws().alteraParametro(b(pa));
        Parametro lido = o(ws().buscaParametros(pa.getCdParametro()));
        assertEquals(60, lido.getTxhe1normal());
        assertEquals("N", lido.getStDsrDiaNormal());
        assertEquals(Time.valueOf("22:00:00"), lido.getHrNoturno());
    }
}
