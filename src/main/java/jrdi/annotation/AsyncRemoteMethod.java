/*
 * Marks a method with an optional label and a timeout that defaults to Constants.DEFAULT_TIMEOUT;
 * runtime retention lets reflection read both.
 */
package jrdi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jrdi.domain.Constants;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncRemoteMethod {
    String label() default "";

    int timeout() default Constants.DEFAULT_TIMEOUT;
}
