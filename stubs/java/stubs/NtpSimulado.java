/*
 * Stand-in for the NTP time server ("relogio atomico") named in COLETOR.IP_RELOGIO_ATOMICO, which can't be had
 * here. A UDP NTP server (commons-net packets) that answers each request with this machine's clock.
 * Conexao.buscaRelogioAtomico asks port 123 (binding it needs root); another port serves other clients.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.NtpSimulado -Dexec.args=PORT
 */
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

public class NtpSimulado extends Thread {

    private final DatagramSocket socket;

    public NtpSimulado(int porta) throws IOException {
        socket = new DatagramSocket(porta);
        setDaemon(true);
        start();
    }

    public static void main(String[] args) throws Exception {
        new NtpSimulado(args.length > 0 ? Integer.parseInt(args[0]) : NtpV3Packet.NTP_PORT).join();
    }

    public void fecha() {
        socket.close();
    }

    @Override
    public void run() {
        NtpV3Impl pedido = new NtpV3Impl();
        while (!socket.isClosed()) {
            try {
                DatagramPacket recebido = pedido.getDatagramPacket();
                socket.receive(recebido);
                pedido.setDatagramPacket(recebido);
                TimeStamp agora = TimeStamp.getCurrentTime();
                NtpV3Impl resposta = new NtpV3Impl();
                resposta.setMode(NtpV3Packet.MODE_SERVER);
                resposta.setVersion(pedido.getVersion());
                resposta.setStratum(1);
                resposta.setReferenceId(0x4C4F434C); // "LOCL"
                resposta.setOriginateTimeStamp(pedido.getTransmitTimeStamp());
                resposta.setReferenceTime(agora);
                resposta.setReceiveTimeStamp(agora);
                resposta.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket envio = resposta.getDatagramPacket();
                envio.setSocketAddress(recebido.getSocketAddress());
                socket.send(envio);
            } catch (IOException ex) {
                if (!socket.isClosed()) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
