/*
 * Saves the settings object by Java serialization to conf/servidor.conf under the working
 * directory, overwriting any earlier file.
 */
package Controle;

import Modelo.Informacoes52;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class FileUtils {

    // GRAVA AS CONFIGURACOES EM conf/servidor.conf (lido por Principal.carregaConf)
    public static void gravarArqInf(Informacoes52 informacoes) throws IOException {
        File file = new File(System.getProperty("user.dir") + "/conf/servidor.conf");
        // Throws FileNotFoundException if the conf folder is missing, since nothing here creates
        // directories.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(informacoes);
        out.close();
    }
}
