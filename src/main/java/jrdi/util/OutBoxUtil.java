/*
 * Unpacks a binary message, reads its first field as a method name, looks that method up on the
 * given interface, and pairs it with the remaining raw fields; returns null when the lookup finds
 * nothing.
 */
package jrdi.util;

import java.lang.reflect.Method;
import java.util.List;

import rdi.util.RDIUtil;

public class OutBoxUtil {

    public static MsgDecoded decodeMsg(Class<?> interf, byte[] msg) throws Exception {
        List<byte[]> pars = RDIUtil.unpack(msg);
        String name = (String) JRDIUtil.convertBytesToObj(String.class, pars.remove(0));
        Method method = JRDIUtil.getMethod(interf, name);
        if(method != null) {
            return new MsgDecoded(method, pars);
        }
        return null;
    }
}
