/*
 * Runs another class's static main after making a fixed-rule daylight-saving zone the JVM default.
 * The first argument names that class, and the remaining arguments are passed on to it.
 */
package Interface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * tz keeps the current default zone's raw offset. Java months are zero-based, and a day-of-week of
 * 0 means an exact date, so daylight time runs from October 19 at 1:00 to February 14 at 2:00, one
 * hour ahead.
 */
public class HorarioDeVerao {
    // verifique setStartRule com a documentacao do Java
    public static TimeZone tz = new SimpleTimeZone(TimeZone.getDefault().getRawOffset(), "America/Sao_Paulo", 9,19, 0, 60*60*1000, 1, 14 , 0, /*2 a.m.*/ 2*60*60*1000, /*advance with*/ 1*60*60*1000);
    
    public static void ajustaTimeZone() {
        TimeZone.setDefault(tz);
    }
    
    public static void main(String[] args) throws Throwable {
        // With no arguments this throws ArrayIndexOutOfBoundsException;
        // ["Interface.Principal","a"] calls Principal.main with ["a"].
        String nomeClasse      = args[0];
        Class[] tiposArgs      = new Class[1];
                tiposArgs[0]   = String[].class;
        Object[] listaArgs     = new Object[1];
                 listaArgs[0]  = removeElemento(args,0);
        ajustaTimeZone();
        Method metodoMain      = Class.forName(nomeClasse).getDeclaredMethod("main",tiposArgs);
        try {
            // A null receiver works because main is static; anything main throws is unwrapped and
            // rethrown as itself.
            metodoMain.invoke(null,listaArgs);
        } catch (InvocationTargetException ex) {
           throw ex.getTargetException();
        }
    }
    
    private static String[] removeElemento(String[] argumentos, int pos) {
        if (pos >= 0 && pos < argumentos.length) {
            String[] resultado = new String[argumentos.length-1];
            if (pos > 0) {
                System.arraycopy(argumentos,0,resultado,0,pos);
            }
            if (pos < argumentos.length-1) {
                System.arraycopy(argumentos,pos+1,resultado,pos,resultado.length-pos);
            }
            return resultado;
        }
        return argumentos;
    }
}
