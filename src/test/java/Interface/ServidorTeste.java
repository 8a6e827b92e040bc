/*
 * Starts the application once per JVM against a local MariaDB and hands tests SOAP clients for the
 * schemas it publishes. inicia first marks the sgp schema active in basesclientes. It then reads
 * the serialized Informacoes52 from conf/servidor.conf and replaces its database, SOAP and
 * equipment ports. It writes that configuration under a fresh temporary user.dir, runs
 * Principal.main, waits for the sgp WSDL and keeps the Principal window. cliente, publicado and
 * wsdl all read the stored informacoes, so inicia must run before any of them.
 */
package Interface;

import Banco.BancoTeste;

import Controle.FileUtils;

import Modelo.Informacoes52;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import webService.ConexaoWS;

/**
 * Sobe o programa uma vez por JVM, como o main, contra o MariaDB local (schema sgp ativo), com a
 * configuracao entregue em conf/ copiada para um diretorio temporario (porta do banco de SGP_DB_PORT,
 * portas livres para o servico SOAP e os equipamentos), e da clientes SOAP dos schemas publicados.
 */
public class ServidorTeste {

    /**
     * Stays null until a startup finds a Principal frame; while it is null, every call to inicia
     * repeats the whole startup.
     */
    private static Principal principal;
    private static Informacoes52 informacoes;

    public static synchronized Principal inicia() throws Exception {
        if (principal == null) {
            try (Connection conn = BancoTeste.conecta("basesclientes")) {
                // The upsert lets the statement run on every startup without a duplicate-key error
                // when the sgp row already exists.
                BancoTeste.executa(conn, "INSERT INTO BASE (DSSCHEMA, ATIVO) VALUES ('sgp', 1) ON DUPLICATE KEY UPDATE ATIVO = 1");
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("conf/servidor.conf"))) {
                informacoes = (Informacoes52) in.readObject();
            }
            informacoes.setPortaBanco(BancoTeste.porta());
            // The SOAP service port is stored in the field named portaRmi; wsdl reads it back from
            // there to build every client URL.
            informacoes.setPortaRmi(String.valueOf(portaLivre()));
            informacoes.setPortaEquipamento(portaLivre());
            // The conf subdirectory must exist before gravarArqInf writes into it. user.dir is
            // switched first so the written configuration goes to the temporary directory instead
            // of the checked-in conf/.
            File dir = Files.createTempDirectory("sgp").toFile();
            new File(dir, "conf").mkdir();
            System.setProperty("user.dir", dir.getPath());
            FileUtils.gravarArqInf(informacoes);
            Principal.main(new String[0]);
            // Waits up to 60 one-second attempts and fails loudly, so tests never run against a
            // service that did not come up.
            if (!publicado("sgp", 60)) {
                throw new IllegalStateException("schema sgp nao publicado em " + wsdl("sgp"));
            }
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof Principal) {
                    principal = (Principal) frame;
                }
            }
        }
        return principal;
    }

    public static Informacoes52 informacoes() {
        return informacoes;
    }

    /**
     * The WSDL is fetched from the running server, and the QName must match the service name it
     * publishes, or getPort fails.
     */
    public static ConexaoWS cliente(String schema) throws Exception {
        return Service.create(new URL(wsdl(schema)), new QName("http://webService/", "ConexaoWSImplService")).getPort(ConexaoWS.class);
    }

    /** Espera ate o WSDL do schema responder. */
    public static boolean publicado(String schema, int segundos) throws InterruptedException {
        for (int i = 0; i < segundos; i++) {
            try {
                new URL(wsdl(schema)).openStream().close();
                return true;
            } catch (Exception e) {
                Thread.sleep(1000);
            }
        }
        return false;
    }

    private static String wsdl(String schema) {
        return "http://127.0.0.1:" + informacoes.getPortaRmi() + "/" + schema + "?wsdl";
    }

    /**
     * Port 0 lets the OS choose a free port. The socket is closed before returning, so the port is
     * only known to be free at that instant.
     */
    private static int portaLivre() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
