package Interface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.Test;

public class HorarioDeVeraoTest {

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
            TimeZone.setDefault(anterior);
        }
    }
}
