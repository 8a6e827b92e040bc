/*
 * Converts Java values to and from the flat List<byte[]> form used for remote calls, and lists
 * local network addresses. composeMsg and addMsg flatten values depth-first, expanding lists,
 * maps, arrays and RemoteObject fields into one entry per scalar, with no count or type markers;
 * multi-byte numbers are little-endian. retMsg, decomposeMsg, createRemoteObj and invokeMethod
 * rebuild values from declared Java types by removing entries from the front of the shared list.
 * Decoding must therefore follow the same type order as encoding, and a list, map or array takes
 * all entries left. invokeMethod joins both directions: it decodes arguments, calls by reflection
 * and encodes the result.
 */
package jrdi.util;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import jrdi.domain.NI;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;

import rdi.util.ByteUtil;
import rdi.util.ByteUtil.Endianness;

public class JRDIUtil {

    /**
     * An empty string gives false. Otherwise getByName parses an IP literal or resolves a host
     * name, so a name that resolves to an IPv4 address also gives true, and an IPv6 literal gives
     * false.
     */
    public static Boolean isIPv4Address(String str) {
        if (str.isEmpty()) return false;
        try {
            Object res = InetAddress.getByName(str);
            if (res instanceof Inet4Address) {
                return true;
            } else {
                return false;
            }
        } catch (UnknownHostException e) {
            return false;
        }
    }

    ////////////////////////////////////////
    ///////////////  Network Interface
    ////////////////////////////////////////
    /**
     * Gets the local addresses of the network interfaces; IPv6 addresses only when ipv6 is true.
     *
     * @return the list of network interfaces
     */
    private static synchronized List<NI> getNetworkInterface(boolean ipv6) {
        // Keeps only interfaces whose name contains one of the listed substrings, so enp3s0
        // matches through en. Each address becomes its own entry, so an interface with several
        // addresses appears several times. A SocketException is printed and the list built so far
        // is returned.
        List<NI> list = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface netIf : Collections.list(nets)) {
                if (netIf.getName().contains("lo") || netIf.getName().contains("eth") || netIf.getName().contains("wlan") || netIf.getName().contains("ppp") || netIf.getName().contains("en")) {
                    if (netIf.getInetAddresses().hasMoreElements()) {
                        Enumeration<InetAddress> enumIpAddr = netIf.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddr = enumIpAddr.nextElement();
                            String ip = inetAddr.getHostAddress();

                            // With ipv6 false, each address text is re-parsed by isIPv4Address,
                            // which is false for IPv6 literals, so only IPv4 entries are kept.
                            if (ipv6 || isIPv4Address(ip))
                                list.add(new NI(inetAddr, netIf.getName(), netIf.getDisplayName()));

                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static synchronized List<NI> getNI() {
        return getNetworkInterface(true);
    }

    public static synchronized List<NI> getNIIPv4() {
        return getNetworkInterface(false);
    }

    public static NI getNIByName(String name) {
        // Searches every entry from getNI, IPv6 included, and returns the first whose getName
        // matches ignoring case, or null when none does.
        for (NI netInterf : getNI()) {
            if (netInterf.getName().equalsIgnoreCase(name)) return netInterf;
        }
        return null;
    }

    ////////////////////////////////////////
    ///////////////  Metodos
    ////////////////////////////////////////
    public static Method getMethod(Class<?> clazz, String name) {
        // Returns the first declared method with that name, or null. Only methods declared in
        // clazz itself are searched, and with overloads the result depends on the unspecified
        // order of getDeclaredMethods.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    ////////////////////////////////////////
    ///////////////  Strings
    ////////////////////////////////////////
    public static String toUpperCaseFirst(String str) {
        // Capitalizes only the first character, e.g. count gives Count; an empty string makes
        // substring throw StringIndexOutOfBoundsException.
        return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
    }

    public static String[] convert(List<byte[]> list) {
        // Each entry is decoded with the platform default charset into the same position.
        String[] args = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            args[i] = new String(list.get(i));
        }
        return args;
    }

    ////////////////////////////////////////
    ///////////////  Conversao para bytes
    ////////////////////////////////////////
    public static <T> byte[] converObjToBytes(T obj) throws Exception {
        // Picks the encoding from the runtime type. Time is tested before Date because
        // java.sql.Time extends java.util.Date and would otherwise take the Date branch. A byte[]
        // is returned as the same array. addMsg never passes null here, since it records null
        // itself.
        if (obj instanceof String) {
            return ByteUtil.stringToBytes((String) obj);
        } else if (obj instanceof Short) {
            return ByteUtil.shortToBytes((Short) obj, Endianness.LITTLE_ENDIAN);
        } else if (obj instanceof Integer) {
            return ByteUtil.intToBytes((Integer) obj, Endianness.LITTLE_ENDIAN);
        } else if (obj instanceof Long) {
            return ByteUtil.longToBytes((Long) obj, Endianness.LITTLE_ENDIAN);
        } else if (obj instanceof Boolean) {
            return ByteUtil.booleanToBytes((Boolean) obj);
        } else if (obj instanceof Float) {
            return ByteUtil.floatToBytes((Float) obj, Endianness.LITTLE_ENDIAN);
        } else if (obj instanceof Double) {
            return ByteUtil.doubleToBytes((Double) obj, Endianness.LITTLE_ENDIAN);
        } else if (obj instanceof Byte) {
            return ByteUtil.byteToBytes((Byte) obj);
        } else if (obj instanceof Character) {
            return ByteUtil.charToBytes((Character) obj);
        } else if (obj instanceof byte[]) {
            return (byte[]) obj;
        } else if (obj instanceof char[]) {
            return ByteUtil.charArrayToBytes((char[]) obj);
        } else if (obj instanceof Time) {
            return ByteUtil.timeToBytes((Time) obj);
        } else if (obj instanceof Date) {
            return ByteUtil.dateToBytes((Date) obj);
        } else if (obj instanceof InputStream) {
            return ByteUtil.inputStreamToBytes((InputStream) obj);
        } else {
            // Any other type is rejected with code INTERFACE and a null device.
            throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Invalid object class: " + obj.getClass(), "JRDIUtil=converObjToBytes", null);
        }
    }

    public static Object convertBytesToObj(Class<?> mClass, byte[] data) throws Exception {
        // A null entry, as addMsg writes for a null value, decodes to null for any class.
        if (data == null) return null;
        // mClass is matched exactly, so a subclass of a listed type such as java.sql.Timestamp
        // reaches the exception. Primitive classes are accepted alongside boxed ones because
        // reflected parameter and return types can be primitive.
        if (mClass.equals(String.class)) {
            return ByteUtil.bytesToString(data);
        } else if (mClass.equals(Short.class) || mClass.equals(short.class)) {
            return ByteUtil.bytesToShort(data, Endianness.LITTLE_ENDIAN);
        } else if (mClass.equals(Integer.class) || mClass.equals(int.class)) {
            return ByteUtil.bytesToInt(data, Endianness.LITTLE_ENDIAN);
        } else if (mClass.equals(Long.class) || mClass.equals(long.class)) {
            return ByteUtil.bytesToLong(data, Endianness.LITTLE_ENDIAN);
        } else if (mClass.equals(Boolean.class) || mClass.equals(boolean.class)) {
            return ByteUtil.bytesToBoolean(data);
        } else if (mClass.equals(Float.class) || mClass.equals(float.class)) {
            return ByteUtil.bytesToFloat(data, Endianness.LITTLE_ENDIAN);
        } else if (mClass.equals(Double.class) || mClass.equals(double.class)) {
            return ByteUtil.bytesToDouble(data, Endianness.LITTLE_ENDIAN);
        } else if (mClass.equals(Byte.class) || mClass.equals(byte.class)) {
            return ByteUtil.bytesToByte(data);
        } else if (mClass.equals(Character.class) || mClass.equals(char.class)) {
            return ByteUtil.bytesToChar(data);
        } else if (mClass.equals(byte[].class)) {
            return data;
        } else if (mClass.equals(char[].class)) {
            return ByteUtil.bytesToCharArray(data);
        } else if (mClass.equals(Time.class)) {
            return ByteUtil.bytesToTime(data);
        } else if (mClass.equals(Date.class)) {
            return ByteUtil.bytesToDate(data);
        } else if (mClass.equals(InputStream.class)) {
            return ByteUtil.bytesToInputStream(data);
        } else {
            throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "Invalid class: " + mClass, "JRDIUtil=convertBytesToObj", null);
        }
    }

    ////////////////////////////////////////
    ///////////////  Object Remoto
    ////////////////////////////////////////
    public static <T> List<byte[]> getAtributesRemoteObj(T obj) throws Exception {
        // A class without RemoteObject yields an empty list. Each Parameter field is read through
        // its public getter: is plus the capitalized field name for boolean and Boolean fields,
        // get otherwise. A field without such a getter makes getMethod throw
        // NoSuchMethodException.
        List<byte[]> list = new ArrayList<>();

        RemoteObject ro = obj.getClass().getAnnotation(RemoteObject.class);
        if (ro != null) {
            int inc = 0;
            // Keys are arg plus an offset, so the TreeMap returns entries in ascending arg order
            // whatever order getDeclaredFields gives.
            Map<Integer, byte[]> parameters = new TreeMap<>();
            for (Field f : obj.getClass().getDeclaredFields()) {
                Parameter p = f.getAnnotation(Parameter.class);
                if (p != null) {
                    String methodName = (f.getType().equals(boolean.class) || f.getType().equals(Boolean.class)) ? "is" : "get";
                    Method m = obj.getClass().getMethod(methodName + toUpperCaseFirst(f.getName()));
                    Object o = m.invoke(obj);
                    List<byte[]> subPars = new ArrayList<>(1);

                    //Sub atributos
                    addMsg(o, subPars); //chama o addMsg recursivamente para varrer todos tipos aninhados de listas, mapas,
                    // arrays, bojetos (incluindo outros RemoteObject)
                    for (byte[] par : subPars) {
                        // inc grows after each entry of a field that produced more than one, and
                        // it carries into later fields. Example, in declaration order: arg 0
                        // holding a three-element list is put at 0, 1 and 2, leaving inc at 3; a
                        // single value with arg 1 then goes to key 4. A field producing no
                        // entries, such as an empty list, adds nothing.
                        parameters.put(p.arg() + inc, par);
                        if (subPars.size() > 1) inc++; //Incrementa indice para n?o sobrescrever quando tem mais de um parametro
                    }
                }
            }
            list.addAll(parameters.values());
        }
        return list;
    }

    public static Map<Integer, Field> getOrderlyObjFields(Object obj) {
        // Fields go into a TreeMap by arg, so iteration is in ascending arg order, and a later
        // field with a duplicate arg replaces the earlier one. retMsg uses the map's size as the
        // number of entries per remote object when sizing lists and arrays.
        Map<Integer, Field> attributes = new TreeMap<>();
        for (Field f : obj.getClass().getDeclaredFields()) {
            Parameter p = f.getAnnotation(Parameter.class);
            if (p != null) {
                attributes.put(p.arg(), f);
            }
        }
        return attributes;
    }

    @SuppressWarnings("rawtypes")
    public static Object createRemoteObj(Class<?> c, List<byte[]> atrs) throws Exception {
        // A class without RemoteObject gives null. Otherwise the class needs a no-argument
        // constructor and, for each field, a public setter named set plus the capitalized field
        // name that takes the field type. Fields are filled in ascending arg order, each decoded
        // by retMsg from the front of atrs, mirroring getAtributesRemoteObj.
        RemoteObject ro = c.getAnnotation(RemoteObject.class);
        //Preenche Objeto
        if (ro != null) {
            try {
                Object obj = c.newInstance();
                Map<Integer, Field> attributes = getOrderlyObjFields(obj);

                Iterator<Field> itField = attributes.values().iterator();
                while (itField.hasNext()) {
                    Field field = itField.next();
                    Object o = retMsg(field.getGenericType(), field.getType(), atrs);
                    //Preenche atributo
                    Method m = obj.getClass().getMethod("set" + toUpperCaseFirst(field.getName()), field.getType());
                    m.invoke(obj, o);
                }
                return obj;
            } catch (Exception e) {
                // Any reflection or decoding failure is printed and turned into a null result
                // instead of being thrown, and entries already removed from atrs stay removed.
                e.printStackTrace();
            }
            return null;
        } else return null;
    }

    ////////////////////////////////////////
    ///////////////  Serializacao
    ////////////////////////////////////////
    @SuppressWarnings("rawtypes")
    public static <T> void addMsg(T obj, List<byte[]> msg) throws Exception {
        // Appends obj to msg depth-first with no length or type markers; e.g. a List of 1 and 2
        // followed by the int 5 gives three entries. A null value at any depth takes one slot as a
        // null entry.
        if (obj == null) { //Caso seja o objeto nulo
            msg.add(null);
            return;
        }

        if (obj instanceof List) { //Caso seja uma lista
            List<?> list = (List) obj;
            for (Object o : list) {
                addMsg(o, msg);
            }
            return;
        } else if (obj instanceof Map) { //Caso seja uma tabela (chave e valor)
            Map<?, ?> map = (Map) obj;
            // Each entry contributes its key, then its value, in the map's own iteration order, so
            // a HashMap gives no fixed order.
            for (java.util.Map.Entry<?, ?> entry : map.entrySet()) {
                addMsg(entry.getKey(), msg);
                addMsg(entry.getValue(), msg);
            }
            return;
        } else if (obj.getClass().isArray()) { //Caso seja array
            Class<?> clazz = obj.getClass().getComponentType();

            if (clazz.isPrimitive()) {
                // byte[] and char[] skip the element loop and fall through to be encoded as one
                // entry by converObjToBytes; other primitive arrays are boxed element by element
                // through Array.get.
                if (obj instanceof byte[] || obj instanceof char[]) {
                } else {
                    int length = Array.getLength(obj);
                    for (int i = 0; i < length; i++) {
                        Object o = Array.get(obj, i);
                        addMsg(o, msg);
                    }
                    return;
                }
            } else {
                for (Object o : (Object[]) obj) {
                    addMsg(o, msg);
                }
                return;
            }
        }

        // A value that is not a container either splices in its RemoteObject field entries or
        // becomes one scalar entry.
        RemoteObject ro = obj.getClass().getAnnotation(RemoteObject.class);
        //Preenche Objeto
        if (ro != null) {
            msg.addAll(getAtributesRemoteObj(obj));
        } else {
            msg.add(converObjToBytes(obj));
        }

    }

    /**
     * Rebuilds one value of class c, using the generic type for element types, by removing entries
     * from the front of pars; that removal is how successive calls advance through the message.
     * List, map and array sizes come from the entries still in pars, so such a value consumes the
     * rest of the list.
     */
    @SuppressWarnings("rawtypes")
    public static Object retMsg(Type type, Class<?> c, List<byte[]> pars) throws Exception {
        if (c.equals(List.class)) {
            if (type instanceof ParameterizedType) {
                Type t = ((ParameterizedType) type).getActualTypeArguments()[0]; //Pega o tipo da lista
                // The element type is cast to Class, so it must be a plain class; a parameterized
                // element type such as List<List<X>> makes the cast throw ClassCastException.
                Class<?> clazz = (Class) t;

                int size;
                //verifica se ? um remoteobject e calcula o tamanho da lista
                RemoteObject ro = clazz.getAnnotation(RemoteObject.class);
                if (ro != null) {
                    // Example: 6 remaining entries and a remote element class with 3 Parameter
                    // fields give 2 elements. A class with no Parameter fields makes the division
                    // throw ArithmeticException.
                    int fieldCount = getOrderlyObjFields(clazz.newInstance()).size(); //pega a quantidade de campos do objeto remoto
                    size = pars.size() / fieldCount;
                } else {
                    size = pars.size();
                }

                Object[] objs = (Object[]) Array.newInstance(clazz, size); //Cria o array do tamanho especificado
                for (int i = 0; i < size; i++) {
                    objs[i] = retMsg(type, clazz, pars); //Chama o metodo para retornar cada elemento da lista
                }
                // Arrays.asList gives a fixed-size list backed by the array, so add or remove on
                // the result throws UnsupportedOperationException.
                return Arrays.asList(objs); //Converte a array em lista
            } else {
                // A raw List gives null without consuming entries.
                return null;
            }
        } else if (c.equals(Map.class)) {
            if (type instanceof ParameterizedType) {
                Type tKey = ((ParameterizedType) type).getActualTypeArguments()[0]; //Pega o tipo da chave da tabela
                Type tValue = ((ParameterizedType) type).getActualTypeArguments()[1]; //Pega o tipo do valor da tabela

                // Pairs are counted from all remaining entries, e.g. 4 entries give 2 key-value
                // pairs; with an odd count the last entry is left in pars.
                int size = pars.size();

                Map<Object, Object> map = new HashMap<>(size / 2);
                for (int i = 0; i < (size / 2); i++) {
                    Object key = retMsg(tKey, (Class<?>) tKey, pars); //Chama o metodo para retornar cada elemento da lista
                    Object value = retMsg(tValue, (Class<?>) tValue, pars); //Chama o metodo para retornar cada elemento da lista
                    map.put(key, value);
                }

                return map;
            } else {
                return null;
            }
        } else if (c.isArray()) {
            Class<?> clazz = c.getComponentType();

            if (clazz.isPrimitive()) {
                // byte[] and char[] leave this branch and are decoded below as a single entry.
                if (c.equals(byte[].class) || c.equals(char[].class)) {
                } else {
                    // One element per remaining entry. Each is decoded with the primitive class,
                    // which convertBytesToObj accepts, and Array.set unboxes it.
                    int size = pars.size();

                    Object objs = Array.newInstance(clazz, size); //Cria o array do tamanho especificado
                    for (int i = 0; i < size; i++) {
                        Array.set(objs, i, retMsg(type, clazz, pars)); //Chama o metodo para retornar cada elemento da lista
                    }
                    return objs;
                }
            } else {
                Object[] objs;

                //verifica se ? um remoteobject e calcula o tamanho da lista
                RemoteObject ro = clazz.getAnnotation(RemoteObject.class);

                // Sized as in the List branch: the remaining entries, divided by the field count
                // when the component class is a RemoteObject.
                int size;
                if (ro != null) {
                    int fieldCount = getOrderlyObjFields(clazz.newInstance()).size(); //pega a quantidade de campos do objeto remoto
                    size = pars.size() / fieldCount;
                } else {
                    size = pars.size();
                }

                objs = (Object[]) Array.newInstance(clazz, size); //Cria o array do tamanho especificado
                for (int i = 0; i < size; i++) {
                    objs[i] = retMsg(type, clazz, pars); //Chama o metodo para retornar cada elemento da lista
                }
                return objs;
            }
        }

        // A remote object consumes its fields' entries through createRemoteObj. Object returns the
        // live pars list itself without removing anything. Any other class removes and converts
        // exactly one entry, so an empty pars throws IndexOutOfBoundsException.
        RemoteObject ro = c.getAnnotation(RemoteObject.class);
        //Preenche Objeto
        if (ro != null) {
            return createRemoteObj(c, pars);
        } else if (c.equals(Object.class)) {
            return pars;
        } else {
            return convertBytesToObj(c, pars.remove(0));
        }
    }

    /**
     * Flattens each argument in order into one list. A null args gives an empty list, while a null
     * element inside args adds a null entry.
     */
    public static <T> List<byte[]> composeMsg(T[] args) throws Exception { //Transforma o metodo invocado em bytes
        List<byte[]> msg = new ArrayList<>();

        if (args != null) {
            for (Object obj : args) { //O metodo deve se compor dos parametros, para compor os parametros ? preciso pega-los na ordem correta
                addMsg(obj, msg);
            }
            return msg;
        } else {
            return msg;
        }
    }

    public static Object decomposeMsg(Method method, List<byte[]> pars) throws Exception {
        // Returns null for a null or empty pars and for void or Void return types. Otherwise it
        // decodes the value from the declared generic return type, consuming pars.
        if (pars != null && pars.size() > 0) {
            Class<?> c = method.getReturnType();
            Type type = method.getGenericReturnType();

            //Retorna null se for tipo void
            if (c != null && c != Void.class && c != void.class) {
                return retMsg(type, c, pars);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    ////////////////////////////////////////
    ///////////////  Reflection
    ////////////////////////////////////////
    public static List<byte[]> invokeMethod(Object obj, String methodName, List<byte[]> args) throws Exception {
        // Uses the first declared method in the object's own class whose name matches, so
        // overloads are not told apart and inherited methods are not found. Arguments are decoded
        // in parameter order from the shared args list, so a List, Map or array parameter leaves
        // no entries for parameters after it.
        for (Method method : obj.getClass().getDeclaredMethods()) { //Pega todos metodos declarados na classe
            if (method.getName().equals(methodName)) { //verifica se ? o metodo que esta procurado
                Class<?>[] types = method.getParameterTypes(); //Pega os parametros do tipo do metodo
                Type[] genericTypes = method.getGenericParameterTypes();

                //Cria o array de objetos a ser usado para invocar o metodo
                Object[] pars = null;
                //verifica quantos parametros o metodo tems
                if (types.length > 0) {
                    // With no parameters, pars stays null, which Method.invoke accepts as an empty
                    // argument list for a no-argument method.
                    pars = new Object[types.length]; //Cria o array de objetos a ser usado para invocar o metodo

                    for (int i = 0; i < types.length; i++) { //Para cada parametro do metodo
                        pars[i] = JRDIUtil.retMsg(genericTypes[i], types[i], args);
                    }
                }

                // Exceptions thrown by the target method reach the caller wrapped in
                // InvocationTargetException.
                Object result = method.invoke(obj, pars);
                // A null result, which includes every void method, returns null rather than an
                // empty list.
                if (result != null) {
                    List<byte[]> ret = new ArrayList<>();
                    JRDIUtil.addMsg(result, ret);
                    return ret;
                } else {
                    return null;
                }
            }
        }

        // Reached only when no declared method has the name.
        throw new IllegalAccessException("Method not found [methodName=" + methodName + "]");
    }

}
