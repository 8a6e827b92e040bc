/*
 * Gives the web-service tests one client for schema sgp, started on first use. Models are turned
 * to and from the DoCast byte arrays the service exchanges, names are made unique with
 * System.nanoTime, and dates are parsed from dd/MM/yyyy.
 */
package webService;

import Interface.ServidorTeste;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** Ida e volta dos modelos pelo servico publicado, como o programa administrador os manda (DoCast). */
class Cadastro {

    private static ConexaoWS ws;

    /**
     * Synchronized so that two concurrent first calls cannot start the test server twice or
     * overwrite the shared client.
     */
    static synchronized ConexaoWS ws() throws Exception {
        if (ws == null) {
            ServidorTeste.inicia();
            ws = ServidorTeste.cliente("sgp");
        }
        return ws;
    }

    static byte[] b(Object o) {
        return DoCast.castObjectToBytes(o);
    }

    @SuppressWarnings("unchecked")
    static <T> T o(byte[] b) {
        return (T) DoCast.castBytesToObject(b);
    }

    static <T> T acha(List<T> lista, Predicate<T> p) {
        return lista.stream().filter(p).findFirst().orElse(null);
    }

    static String unico(String prefixo) {
        return prefixo + System.nanoTime();
    }

    static Date dia(String ddMMyyyy) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
