/*
 * Background listener that accepts each incoming connection, logs its address together with the
 * registered schema names, and closes it at once.
 */
package directsocket;

import Banco.Conexao;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Porta direta dos schemas; o codigo nao diz o que ela serve: aceita, registra e fecha as conexoes. */
public class DirectSocketServer extends Thread {

    /**
     * A concurrent map because addConexao runs on other threads while run reads keySet;
     * registering a schema again replaces its earlier Conexao.
     */
    private final Map<String, Conexao> conexoes = new ConcurrentHashMap<String, Conexao>();
    private ServerSocket serverSocket;

    /**
     * Binding happens here; if the port is taken, the error is printed and the thread never
     * starts. setDaemon must come before start, and as a daemon the loop does not keep the JVM
     * alive.
     */
    public DirectSocketServer(int port) {
        super("DirectSocketServer-" + port);
        try {
            serverSocket = new ServerSocket(port);
            setDaemon(true);
            start();
        } catch (IOException ex) {
            System.out.println("DirectSocketServer: porta " + port + " indisponivel: " + ex.getMessage());
        }
    }

    public void addConexao(String schema, Conexao conexao) {
        conexoes.put(schema, conexao);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                System.out.println("DirectSocketServer: conexao de " + socket.getRemoteSocketAddress() + " (schemas " + conexoes.keySet() + ")");
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
