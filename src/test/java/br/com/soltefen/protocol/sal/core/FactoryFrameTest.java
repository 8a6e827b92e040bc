/*
 * Round-trips frames through FactoryFrame: a "done" handshake frame and an UpgradeErr application
 * frame are built and then parsed back. Corrupted copies must then fail: one flipped bit raises
 * the checksum or hash exception, and one extra byte raises the size exception.
 */
package br.com.soltefen.protocol.sal.core;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import br.com.soltefen.protocol.sal.Cmd;
import br.com.soltefen.protocol.sal.exception.ChecksumMathException;
import br.com.soltefen.protocol.sal.exception.HashMathException;
import br.com.soltefen.protocol.sal.exception.InvalidSizeFrameException;
import update.device.DeviceCmd;
import update.device.UpgradeErr;

public class FactoryFrameTest {

    private final FactoryFrame factory = new FactoryFrame(new DeviceCmd());

    @Test
    public void framesValidosEComChecksumTamanhoOuHashErrados() throws Exception {
        byte[] done = factory.create(Cmd.EHandshake.done);
        assertEquals("done", ((HandshakeFrame) factory.create(done)).getDescription());
        // Works on a clone, so done stays intact for the size check below.
        byte[] checksum = done.clone();
        checksum[3] ^= 1;
        assertThrows(ChecksumMathException.class, () -> factory.create(checksum));
        assertThrows(InvalidSizeFrameException.class, () -> factory.create(Arrays.copyOf(done, done.length + 1)));

        UpgradeErr erro = new UpgradeErr();
        erro.setCodeError(5);
        byte[] app = factory.create(erro, 1);
        assertEquals(Integer.valueOf(5), ((UpgradeErr) ((ApplicationFrame) factory.create(app)).getObj()).getCodeError());
        // The byte changed in the application frame is caught by the hash check, not the checksum.
        app[12] ^= 1;
        assertThrows(HashMathException.class, () -> factory.create(app));
    }
}
