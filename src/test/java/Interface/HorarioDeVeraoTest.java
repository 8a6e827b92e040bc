/*
 * Checks that HorarioDeVerao.main runs the main of the class named in its first argument, passing
 * the remaining arguments, with HorarioDeVerao.tz as the default zone. It also checks that the
 * service returns the daylight saving dates of the current or next period.
 */
package Interface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;

public class HorarioDeVeraoTest {

    /**
     * Filled in by this class's own main when HorarioDeVerao launches it.
     */
    static String[] recebidos;
    static TimeZone fuso;

    public static void main(String[] args) {
        recebidos = args;
        fuso = TimeZone.getDefault();
    }

    @Test
    public void executaMainDaClasseNoFusoComHorarioDeVerao() throws Throwable {
        TimeZone anterior = TimeZone.getDefault();
        try {
            HorarioDeVerao.main(new String[]{HorarioDeVeraoTest.class.getName(), "a", "b"});
            assertArrayEquals(new String[]{"a", "b"}, recebidos);
            assertEquals(HorarioDeVerao.tz, fuso);
        } finally {
            // Restores the default zone that HorarioDeVerao.main changed, so later tests run as
            // before.
            TimeZone.setDefault(anterior);
        }
    }

    @Test
    public void datasDoPeriodoAtualOuDoProximo() throws Exception {
        ServidorTeste.inicia();
        Calendar[] datas = ServidorTeste.cliente("sgp").buscaDatasHorariOVerao();
        SimpleDateFormat dia = new SimpleDateFormat("dd/MM HH:mm");
        assertEquals("19/10 00:00", dia.format(datas[0].getTime()));
        assertEquals("14/02 00:00", dia.format(datas[1].getTime()));
        // Start on 19/10, end on 14/02 of the next year; the end is still ahead, and tz is in
        // daylight time exactly when now is on or after the start.
        assertEquals(datas[0].get(Calendar.YEAR) + 1, datas[1].get(Calendar.YEAR));
        Date agora = new Date();
        assertTrue(agora.before(datas[1].getTime()));
        assertEquals(HorarioDeVerao.tz.inDaylightTime(agora), !agora.before(datas[0].getTime()));
    }
}
