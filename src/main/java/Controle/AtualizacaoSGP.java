/*
 * Downloads a newer server build on a thread started by the constructor itself. It uses the update
 * settings in the Informacoes52 held by Principal and saves into an atualizacao folder under the
 * working directory.
 */
package Controle;

import Interface.Principal;

import Modelo.Informacoes52;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Baixa a nova versao do servidor (Informacoes52.novaVersao, de enderecoAtualizacao) para
 * atualizacao/ no diretorio de trabalho, salvo com desativarAtualizacao = "S".
 */
public class AtualizacaoSGP extends Thread {

    private final Principal principal;

    public AtualizacaoSGP(Principal principal) {
        this.principal = principal;
        start();
    }

    @Override
    public void run() {
        Informacoes52 inf = principal.getInformacoes();
        String nova = inf.getNovaVersao();
        // A forced update wins; otherwise any non-null novaVersao that differs from SERVER_VERSION
        // counts, and a null one never does.
        boolean atualizar = "S".equalsIgnoreCase(inf.getForcarAtualizacao()) || (nova != null && !nova.equals(Principal.SERVER_VERSION));
        if ("S".equalsIgnoreCase(inf.getDesativarAtualizacao()) || inf.getEnderecoAtualizacao() == null || !atualizar) {
            return;
        }
        try {
            URL url = new URL(inf.getEnderecoAtualizacao());
            // Keeps only the last segment of the URL path, so a path ending in /sgp.jar is saved
            // as atualizacao/sgp.jar.
            File destino = new File(System.getProperty("user.dir") + "/atualizacao", new File(url.getPath()).getName());
            destino.getParentFile().mkdirs();
            InputStream in = url.openStream();
            Files.copy(in, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            System.out.println("Atualizacao " + nova + " baixada em " + destino);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
