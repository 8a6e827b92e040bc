/*
 * Runs the Lavoura and Pecuária frequency reports through the web service client against a test
 * database and checks fragments of their text. The class setup creates an employee with a weekday
 * journey, a bank closing and markings, which the first two tests share. The last two tests create
 * their own employees with a closing and an inventory, or a leave and a second journey. The
 * expected bank figures follow saldoAnterior and saldo in Controle_2: a carried balance from the
 * closing plus hours banked before the period, and a total that adds the period's bank hours to
 * it.
 */
package Relatorios;

import static org.junit.Assert.assertTrue;

import Banco.BancoHorasTest;
import Banco.BancoTeste;

import Interface.ServidorTeste;

import Modelo.Funcionario;

import java.sql.Connection;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import webService.ConexaoWS;
import webService.DoCast;

/**
 * Frequência de Lavoura e de Pecuária pelo serviço publicado, de 10 a 16/03/2025, para um funcionário em banco de
 * horas (08-12/13-17 de segunda a sexta) com fechamento de 01:30 em 01/03 e 2h extras em 03/03, antes do período.
 */
public class FrequenciaLavouraTest {

    private static ConexaoWS ws;
    private static byte[] funcionarios;
    private static Date inicio, fim;
    /**
     * A per-run suffix keeps the name unique, so contem finds this run's employee.
     */
    private static final String NOME = "Lavoura " + System.nanoTime();

    @BeforeClass
    public static void cadastra() throws Exception {
        ServidorTeste.inicia();
        ws = ServidorTeste.cliente("sgp");
        int cd = BancoHorasTest.funcionarioComJornada(NOME, LocalDate.of(2025, 1, 1), LocalDate.of(2025, 3, 3));
        // Closing balance of 90 minutes dated 01/03, the 01:30 carried into every period checked
        // here.
        ws.alteraDataValorUltFechamento(cd, java.sql.Date.valueOf("2025-03-01"), 90);
        // On 10/03, 08–12 plus 13–18 is 9 hours against an 8-hour day, giving 1h extra; 15/03 is a
        // Saturday without a schedule, so all of its 2h30 show as extra.
        try (Connection c = BancoTeste.conecta("sgp")) {
            // segunda 10/03: 1h extra; sábado de folga 15/03: das 19h às 21h30
            BancoTeste.executa(c, "INSERT INTO MARCACAO (FUNCIONARIO_CD_FUNCIONARIO, DT_MARCACAO, HR_MARCACAO, TP_MARCACAO, FL_MARCACAO) VALUES "
                    + "(" + cd + ", '2025-03-10', '08:00', 'E', 'O'), (" + cd + ", '2025-03-10', '12:00', 'S', 'O'), (" + cd + ", '2025-03-10', '13:00', 'E', 'O'), "
                    + "(" + cd + ", '2025-03-10', '18:00', 'S', 'O'), (" + cd + ", '2025-03-15', '19:00', 'E', 'O'), (" + cd + ", '2025-03-15', '21:30', 'S', 'O')");
        }
        Funcionario f = new Funcionario();
        f.setCdFuncionario(cd);
        // The service receives the employee list serialized to bytes, with only the code set.
        funcionarios = DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(f)));
        inicio = FrequenciaTest.dia("10/03/2025");
        fim = FrequenciaTest.dia("16/03/2025");
    }

    /**
     * The total 07:04 is 03:30 + 03:34, that is 210 + 214 = 424 minutes; Horas a trabalhar 40:00
     * is five weekdays of 8 hours.
     */
    @Test
    public void lavouraMostraAsHorasEOSaldoTrazido() throws Exception {
        // noite de Lavoura das 21h: no sábado, 30 minutos (34 reduzidos)
        // banco anterior: 01:30 do fechamento + 02:00 de 03/03; no período 01:00 + 02:00 + 00:34
        contem(ws.relatorioFrequencia2(BancoHorasTest.empresa, funcionarios, inicio, fim, 1, true, true),
                "Data: 10/03/2025   Definição: Dia Normal   Marcações:  E08:00 S12:00 E13:00 S18:00", "Extra diurna: 01:00",
                "Horas a trabalhar: 40:00", "Extras diurnas: 03:00   Extras noturnas: 00:34",
                "horasBanco: 03:34 (003,57)   horasBancoAnterior: 03:30 (003,50)   horasBancoTotal: 07:04 (007,07)");
    }

    /**
     * Bank hours 02:00 + 01:42 = 222 minutes, plus the same 210 carried over, give 432 = 07:12.
     */
    @Test
    public void pecuariaContaANoiteDesdeAs20h() throws Exception {
        // sábado: 1h diurna e 1h30 noturna (102 minutos reduzidos), contra 2h e 30 minutos em Lavoura
        contem(ws.relatorioFrequencia3(BancoHorasTest.empresa, funcionarios, inicio, fim, 1, true, true),
                "Data: 15/03/2025   Definição: Folga   Marcações:  E19:00 S21:30", "Extra diurna: 01:00   Extra noturna: 01:30",
                "Horas a trabalhar: 40:00", "Extras diurnas: 02:00   Extras noturnas: 01:42",
                "horasBanco: 03:42 (003,70)   horasBancoAnterior: 03:30 (003,50)   horasBancoTotal: 07:12 (007,20)");
    }

    @Test
    public void saldoNoInicioDoPeriodoETotalComInventario() throws Exception {
        // 2h extras em 03/03, fechamento de 02:00 em 05/03 e inventário de 01:40 em 06/03
        int cd = BancoHorasTest.funcionarioComJornada(NOME + " inventário", LocalDate.of(2025, 1, 1), LocalDate.of(2025, 3, 3));
        // A closing of 120 minutes dated after the start of the first range checked below.
        ws.alteraDataValorUltFechamento(cd, java.sql.Date.valueOf("2025-03-05"), 120);
        try (Connection c = BancoTeste.conecta("sgp")) {
            BancoTeste.executa(c, "INSERT INTO BANCO_HORAS (FUNCIONARIO_CD_FUNCIONARIO, QT_HORAS, DT_COMPRA, TP_BANCO_HORAS) VALUES (" + cd + ", 100, '2025-03-06', 'I')");
        }
        Funcionario f = new Funcionario();
        f.setCdFuncionario(cd);
        byte[] lista = DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(f)));
        // 03 e 04/03, antes do fechamento: o saldo anterior é o do início do período, não o do fechamento
        Date de = FrequenciaTest.dia("03/03/2025"), ate = FrequenciaTest.dia("04/03/2025");
        // saldoAnterior runs the bank for 03–04/03, gets 120 + 120 = 240 and so 120 − 120 = 0
        // before 03/03; the total is 0 plus the 02:00 of 03/03.
        String antes = "horasBanco: 02:00 (002,00)   horasBancoAnterior: 00:00 (000,00)   horasBancoTotal: 02:00 (002,00)";
        // The same text is expected from all three frequency report variants.
        contem(ws.relatorioFrequencia1(BancoHorasTest.empresa, lista, de, ate, 1, true, true, true, false), antes);
        contem(ws.relatorioFrequencia2(BancoHorasTest.empresa, lista, de, ate, 1, true, true), antes);
        contem(ws.relatorioFrequencia3(BancoHorasTest.empresa, lista, de, ate, 1, true, true), antes);
        // 05 a 09/03, com o inventário: o total é o saldo do período, como no relatório de banco de horas
        de = FrequenciaTest.dia("05/03/2025");
        ate = FrequenciaTest.dia("09/03/2025");
        // The range starts on the closing date, so the carried balance is the closing's 02:00
        // unchanged.
        String inventario = "horasBanco: 01:40 (001,67)   horasBancoAnterior: 02:00 (002,00)   horasBancoTotal: 01:40 (001,67)";
        contem(ws.relatorioFrequencia1(BancoHorasTest.empresa, lista, de, ate, 1, true, true, true, false), inventario);
        contem(ws.relatorioFrequencia2(BancoHorasTest.empresa, lista, de, ate, 1, true, true), inventario);
        contem(ws.relatorioFrequencia3(BancoHorasTest.empresa, lista, de, ate, 1, true, true), inventario);
    }

    @Test
    public void abonosEDsrDaJornadaEmVigor() throws Exception {
        // afastamento abonado na terça 11/03; de 12/03 em diante, uma jornada com o DSR (07:20) no sábado em vez do domingo
        int cd = BancoHorasTest.funcionarioComJornada(NOME + " jornadas", LocalDate.of(2025, 1, 1), LocalDate.of(2025, 3, 3));
        try (Connection c = BancoTeste.conecta("sgp")) {
            String colunas = "FUNCIONARIO_CD_FUNCIONARIO, PARAMETRO_CD_PARAMETRO, DOM, SEG, TER, QUA, QUI, SEX, SAB, TOL_ENT_ANTES, TOL_ENT_DEPOIS, "
                    + "TOL_SAIDA_ANTES, TOL_SAIDA_DEPOIS, TOL_DIARIA, TP_TOLERANCIA, ST_DESCONTO_INTERVALO";
            int justificativa = BancoTeste.executa(c, "INSERT INTO JUSTIFICATIVA (DS_JUSTIFICATIVA, TP_JUSTIFICATIVA) VALUES ('Consulta', 'A')");
            // The parameter gets a DSR of 07:20, the existing journey is copied with start 12/03
            // and DSR day 6, and the leave has type P and 0 minutes.
            BancoTeste.executa(c, "UPDATE PARAMETRO SET HR_DSR = '07:20' WHERE CD_PARAMETRO = (SELECT PARAMETRO_CD_PARAMETRO FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = " + cd + ")",
                    "INSERT INTO JORNADA (" + colunas + ", DT_JORNADA, VL_DIA_DSR) SELECT " + colunas + ", '2025-03-12', '6' FROM JORNADA WHERE FUNCIONARIO_CD_FUNCIONARIO = " + cd,
                    "INSERT INTO AFASTAMENTO (FUNCIONARIO_CD_FUNCIONARIO, JUSTIFICATIVA_CD_JUSTIFICATIVA, DT_INICIAL, DT_FINAL, TP_AFASTAMENTO, MI_AFASTADO) "
                            + "VALUES (" + cd + ", " + justificativa + ", '2025-03-11', '2025-03-11', 'P', 0)");
        }
        Funcionario f = new Funcionario();
        f.setCdFuncionario(cd);
        byte[] lista = DoCast.castObjectToBytes(new ArrayList<>(Arrays.asList(f)));
        Date de = FrequenciaTest.dia("10/03/2025"), ate = FrequenciaTest.dia("15/03/2025");
        // Type P is not t, so preparaDia takes the whole 8-hour day as leave, and justification
        // type A is not c, so it becomes an abono of 08:00; 07:20 is 440 minutes, 7.33 as a
        // decimal.
        String[] trechos = {"Abonos: 08:00   Trabalhadas + abonos: 08:00", "DSR: 07:20 (007,33)"};
        contem(ws.relatorioFrequencia2(BancoHorasTest.empresa, lista, de, ate, 1, true, true), trechos);
        contem(ws.relatorioFrequencia3(BancoHorasTest.empresa, lista, de, ate, 1, true, true), trechos);
    }

    private static void contem(byte[] relatorio, String... trechos) {
        // Every check also requires this run's employee header, with the full report text as the
        // failure message.
        String t = FrequenciaTest.texto(relatorio);
        assertTrue(t, t.contains("Funcionário: " + NOME));
        for (String trecho : trechos) {
            assertTrue(t, t.contains(trecho));
        }
    }
}
