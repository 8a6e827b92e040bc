/*
 * Exercises bank-of-hours calls of the SOAP service against the test database. One server and one
 * client are started for the whole class, and each test uses its own employee code, so the tests
 * share no rows. funcionarioComJornada builds an employee with a weekday 08–12/13–17 schedule and
 * one day punched 07–12/13–18. That day is two hours over, which the closing and report tests
 * expect as 120 minutes.
 */
package Banco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Interface.ServidorTeste;

import Modelo.BancoHoras;
import Modelo.Funcionario;

import java.sql.Connection;
import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

/** Banco de horas pelo servico SOAP: pagamentos, fechamento calculado, saldo posterior e relatorio. */
public class BancoHorasTest {

    private static ConexaoWS ws;
    /**
     * Every funcionarioComJornada call overwrites this field; the report test reads it after its
     * own call.
     */
    public static int empresa;

    @BeforeClass
    public static void sobe() throws Exception {
        ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
    }

    @Test
    public void pagamentoGravadoListadoEExcluido() throws Exception {
        // A time-based code keeps the listing down to the single payment this run inserts.
        int cdFuncionario = (int) (System.nanoTime() % 1000000) + 1000000;
        BancoHoras b = new BancoHoras();
        b.setCdFuncionario(cdFuncionario);
        // After the insert, the listing must hold exactly this payment with 90 and type "C", and
        // it must be empty once the payment is deleted.
        b.setQtHoras(90);
        b.setDtCompra(Date.valueOf("2024-05-10"));
        b.setTipo("C");
        ws.inserePagamento(DoCast.castObjectToBytes(b));
        List<BancoHoras> lista = (List<BancoHoras>) DoCast.castBytesToObject(ws.buscaTodosPagamentos(cdFuncionario));
        assertEquals(1, lista.size());
        assertEquals(90, lista.get(0).getQtHoras(), 0);
        assertEquals("C", lista.get(0).getTipo());
        ws.excluiPagamento(lista.get(0).getCdBancoHoras());
        assertTrue(((List) DoCast.castBytesToObject(ws.buscaTodosPagamentos(cdFuncionario))).isEmpty());
    }

    @Test
    public void fechamentoGuardaOSaldoCalculadoAteOMesAnterior() throws Exception {
        LocalDate primeiro = LocalDate.now().withDayOfMonth(1);
        // Day 8 of the previous month, moved past a weekend, stays in that month, so the closing
        // at the first of this month covers it.
        LocalDate dia = diaUtil(primeiro.minusMonths(1).plusDays(7));
        int cd = funcionarioComJornada("Fechamento", primeiro.minusMonths(1), dia);
        assertTrue(ws.fechamentoBancodeHoras());
        // The closing keeps that day's two extra hours: 120 minutes.
        assertEquals(120, ws.buscaBancoDeHorasAnterior(cd), 0);
        assertEquals(primeiro, new Date(ws.buscaDataUltFechamento(cd).getTime()).toLocalDate());
        // A date inside the closed period gives TRUE, and the closing date itself gives FALSE.
        assertEquals(Boolean.TRUE, DoCast.castBytesToObject(ws.verificaDataUltFechamento(cd, Date.valueOf(dia))));
        assertEquals(Boolean.FALSE, DoCast.castBytesToObject(ws.verificaDataUltFechamento(cd, Date.valueOf(primeiro))));
    }

    @Test
    public void relatorioMostraOSaldoQueParteDoUltimoFechamento() throws Exception {
        // Six days back, moved to a weekday, still lies in the past and after an admission 30 days
        // earlier.
        LocalDate dia = diaUtil(LocalDate.now().minusDays(6));
        String nome = "Relatorio BH " + System.nanoTime();
        int cd = funcionarioComJornada(nome, dia.minusDays(30), dia);
        // Sets the last closing to the punched day with 90 minutes, so the report starts at 001:30
        // and adds that day's 120 to reach 003:30.
        ws.alteraDataValorUltFechamento(cd, Date.valueOf(dia), 90);
        Funcionario f = new Funcionario();
        f.setCdFuncionario(cd);
        f.setNmFuncionario(nome);
        ArrayList lista = new ArrayList();
        lista.add(f);
        JasperPrint jp = (JasperPrint) DoCast.castBytesToObject(ws.relatorioBancoDeHoras(empresa, DoCast.castObjectToBytes(lista), 1));
        String texto = "";
        // Joins the text elements of all pages; the text is also the assertion message, so a
        // failure shows the whole report.
        for (JRPrintPage pagina : jp.getPages()) {
            for (JRPrintElement e : pagina.getElements()) {
                texto += e instanceof JRPrintText ? ((JRPrintText) e).getFullText() + "\n" : "";
            }
        }
        assertTrue(texto, texto.contains("Funcionário: " + nome));
        assertTrue(texto, texto.contains("Saldo anterior: 001:30"));
        assertTrue(texto, texto.contains("Saldo atual: 003:30"));
    }

    private static LocalDate diaUtil(LocalDate d) {
        // Moves Saturday or Sunday forward to Monday, so the day falls on a scheduled weekday.
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            d = d.plusDays(1);
        }
        return d;
    }

    /** Funcionario admitido em admissao, 08-12 e 13-17 de segunda a sexta em banco de horas, e 2h extras em dia. */
    public static int funcionarioComJornada(String nome, LocalDate admissao, LocalDate dia) throws Exception {
        try (Connection c = BancoTeste.conecta("sgp")) {
            // Each call inserts a new employer, and its key goes into the static empresa.
            empresa = BancoTeste.executa(c, "INSERT INTO EMPREGADOR (NM_EMPREGADOR, TP_RELATORIO) VALUES ('BH', '1')");
            int cd = BancoTeste.executa(c, "INSERT INTO FUNCIONARIO (NM_FUNCIONARIO, EMPREGADOR_CD_EMPREGADOR, DT_ADMISSAO) VALUES ('" + nome + "', " + empresa + ", '" + admissao + "')");
            int exp = BancoTeste.executa(c, "INSERT INTO EXPEDIENTE (NM_EXPEDIENTE) VALUES ('BH')");
            BancoTeste.executa(c, "INSERT INTO PERIODO (EXPEDIENTE_CD_EXPEDIENTE, NR_PERIODO, HR_ENTRADA, HR_SAIDA, HR_DESCONTO) VALUES (" + exp + ", 1, '08:00', '12:00', '00:00'), (" + exp + ", 2, '13:00', '17:00', '00:00')");
            // Parameter type "B" with ST_BH_DESC_FALTAS "N": in Controle_2 only type "H" days are
            // skipped, and absences are subtracted only with "S".
            int par = BancoTeste.executa(c, "INSERT INTO PARAMETRO (NM_PARAMETRO, TP_PARAMETRO, ST_BH_DESC_FALTAS, ST_HE_MENSALMENTE, ST_SAB_DIA_NORMAL, ST_DESCONTA_DSR, ST_DSR_DIA_NORMAL, ST_FERIADO_DIA_NORMAL, HR_DSR, HR_NOTURNO) "
                    + "VALUES ('BH', 'B', 'N', 'N', 'N', 'N', 'N', 'N', '00:00', '00:52:30')");
            // Weekdays point to the shift while Sunday and Saturday get 0; the 5-minute tolerances
            // with type "M" apply per punch.
            BancoTeste.executa(c, "INSERT INTO JORNADA (FUNCIONARIO_CD_FUNCIONARIO, PARAMETRO_CD_PARAMETRO, DT_JORNADA, DOM, SEG, TER, QUA, QUI, SEX, SAB, TOL_ENT_ANTES, TOL_ENT_DEPOIS, TOL_SAIDA_ANTES, TOL_SAIDA_DEPOIS, TOL_DIARIA, TP_TOLERANCIA, ST_DESCONTO_INTERVALO, VL_DIA_DSR) "
                    + "VALUES (" + cd + ", " + par + ", '" + admissao + "', 0, " + exp + ", " + exp + ", " + exp + ", " + exp + ", " + exp + ", 0, 5, 5, 5, 5, 0, 'M', '0', '0')");
            // Punches start an hour early and end an hour late, two hours above the 8-hour
            // workload.
            BancoTeste.executa(c, "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, FL_MARCACAO) VALUES "
                    + "(" + cd + ", '" + dia + "', '07:00', 'E', 'O'), (" + cd + ", '" + dia + "', '12:00', 'S', 'O'), (" + cd + ", '" + dia + "', '13:00', 'E', 'O'), (" + cd + ", '" + dia + "', '18:00', 'S', 'O')");
            return cd;
        }
    }
}
