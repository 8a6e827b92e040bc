/*
 * Pairs a reflected method with its encoded argument entries and renders the call as text such as
 * name("abc",[0x01,0xFE]). toString decodes each argument with JRDIUtil.retMsg, which removes
 * entries from the held pars list. After it runs, getPars returns only what is left, and a second
 * toString renders from that remainder.
 */
package jrdi.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jrdi.annotation.Label;

import rdi.util.ByteUtil;

public class MsgDecoded {

    private Method method;
    private List<byte[]> pars;

    public MsgDecoded(Method method, List<byte[]> pars) {
        this.method = method;
        this.pars = pars;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public List<byte[]> getPars() {
        return pars;
    }

    public void setPars(List<byte[]> pars) {
        this.pars = pars;
    }

    public String toString() {
        String s = "";
        try {
            @SuppressWarnings("rawtypes")
            Class[] paramClasses = method.getParameterTypes();
            Type[] types = method.getGenericParameterTypes();

            s = s + method.getName() + "(";
            boolean separate = false;

            for (int i = 0; i < paramClasses.length; i++) {
                Class<?> mClass = paramClasses[i];
                Type type = types[i];
                Annotation[][] annotations = method.getParameterAnnotations();
                Annotation[] anns = annotations[i];
                // A parameter whose only annotation is Label is skipped and consumes no entries,
                // so the encoded entries line up only with the other parameters.
                if ((anns.length != 1) || !(anns[0] instanceof Label)) {
                    s = s + (separate ? "," : "");
                    separate = true;

                    Object obj = JRDIUtil.retMsg(type, mClass, pars);

                    if (mClass.equals(java.util.Date.class)) {
                        // A Date is shown as the string decoded from its own encoded bytes.
                        s = s + ByteUtil.bytesToString(ByteUtil.dateToBytes((Date) obj));
                    } else if (mClass.equals(Byte.class) || mClass.equals(byte.class)) {
                        // The byte is masked with 0xff so that -1 prints as [0xFF] rather than as
                        // a negative value.
                        s = s + String.format("[0x%02X]", ((Byte) obj) & 0xff);
                    } else if (mClass.equals(byte[].class)) {
                        boolean separateDeep = false;
                        s = s + "[";

                        byte[] arr = (byte[]) obj;
                        for (byte val : arr) {
                            s = s + (separateDeep ? "," : "");
                            separateDeep = true;

                            // Each byte is masked the same way; e.g. {1, -2} renders as
                            // [0x01,0xFE].
                            s = s + String.format("0x%02X", val & 0xff);
                        }
                        s = s + "]";
                    } else if (mClass.equals(char[].class)) {
                        boolean separateDeep = false;
                        s = s + "[";

                        char[] arr = (char[]) obj;
                        for (char val : arr) {
                            s = s + (separateDeep ? "," : "");
                            separateDeep = true;

                            s = s + String.format("'%c'", val);
                        }
                        s = s + "]";
                    } else if (mClass.equals(String.class)) {
                        s = s + "\"" + obj.toString() + "\"";
                    } else if (mClass.equals(Character.class) || mClass.equals(char.class)) {
                        s = s + "'" + obj.toString() + "'";
                    } else if (mClass.equals(Map.class)) {
                        Map<Object, Object> map = (java.util.Map<Object, Object>) obj;
                        s = s + map.toString();
                    } else {
                        s = s + obj.toString();
                    }
                }
            }
            s = s + ")";
        } catch (Exception e) {
            // Any decoding or formatting failure, including a null value reaching toString or an
            // unboxing, is printed, and the partial text is returned without the closing
            // parenthesis.
            e.printStackTrace();
        }
        return s;
    }
}
