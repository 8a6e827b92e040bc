/*
 * Checks the device message path. A RegistrosRep is serialized with JRDIUtil.addMsg and written
 * into a buffer as the second message, after a one-byte message. It is then read back through
 * RDIUtil.getMsg and JRDIUtil.retMsg, and the test compares its fields. A second test encodes a
 * packed payload with SecurityLayer, changes one bit and expects decode to reject the frame.
 */
package rdi.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import device.model.PontoRep;
import device.model.RegistrosRep;
import jrdi.util.JRDIUtil;
import rdi.core.SecurityLayer;
import rdi.exception.ProtocolException;

public class RDIUtilTest {

    @Test
    public void objetoRemotoIdaEVoltaPeloFrameCifrado() throws Exception {
        RegistrosRep r = new RegistrosRep();
        r.setUltimoNsr(7);
        // The second record has a null date, so the round trip must carry a null as well as a real
        // date, as assertNull below checks.
        r.setRegistros(Arrays.asList(new PontoRep("000000006", new Date(1700000000000L), "123"), new PontoRep("000000007", null, "456")));
        List<byte[]> valores = new ArrayList<byte[]>();
        JRDIUtil.addMsg(r, valores);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // This single-byte message goes first so that getMsg with index 1 has to pass over message
        // 0 to reach the record list.
        RDIUtil.addMsg(buffer, Arrays.asList(new byte[] {1}));
        RDIUtil.addMsg(buffer, valores);

        RegistrosRep volta = (RegistrosRep) JRDIUtil.retMsg(RegistrosRep.class, RegistrosRep.class, RDIUtil.getMsg(buffer.toByteArray(), 1));
        assertEquals(7, volta.getUltimoNsr());
        assertEquals(2, volta.getRegistros().size());
        assertEquals(new Date(1700000000000L), volta.getRegistros().get(0).getData());
        assertNull(volta.getRegistros().get(1).getData());
        assertEquals("456", volta.getRegistros().get(1).getPis());
    }

    @Test
    public void frameComHashErradoERecusado() throws Exception {
        byte[] frame = SecurityLayer.encode(RDIUtil.pack(Arrays.asList("abc".getBytes())));
        // Flips the lowest bit of byte 10 of the encoded frame, and decode must then throw
        // ProtocolException. The encoded frame of a three-byte payload must be at least 11 bytes
        // long, or the index itself would throw.
        frame[10] ^= 1;
        assertThrows(ProtocolException.class, () -> SecurityLayer.decode(frame));
    }
}
