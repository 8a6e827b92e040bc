/*
 * Copies everything written to System.out and System.err into a daily-named log file while still
 * echoing it to the original console streams.
 */
package Controle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Copia o console (System.out e System.err) para log/servidor_yyyyMMdd.log. */
public class CustomOutputStream extends OutputStream {

    private final OutputStream console;
    private final OutputStream arquivo;

    public CustomOutputStream(File dirLog) throws IOException {
        dirLog.mkdirs();
        // Captured before System.setOut below; in the other order, console would be this stream
        // and each write would recurse into itself.
        this.console = System.out;
        // Opened in append mode, with the date in the name taken once at construction, so a long
        // run keeps writing to the same file.
        this.arquivo = new FileOutputStream(new File(dirLog, "servidor_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log"), true);
        System.setOut(new PrintStream(this, true));
        System.setErr(new PrintStream(new CustomOutputStream(System.err, arquivo), true));
    }

    private CustomOutputStream(OutputStream console, OutputStream arquivo) {
        this.console = console;
        this.arquivo = arquivo;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Both instances lock the one shared file stream, so out and err chunks never interleave
        // inside a single write.
        synchronized (arquivo) {
            console.write(b, off, len);
            arquivo.write(b, off, len);
        }
    }

    @Override
    public void flush() throws IOException {
        console.flush();
        arquivo.flush();
    }
}
