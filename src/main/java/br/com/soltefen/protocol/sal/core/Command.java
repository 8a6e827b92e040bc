package br.com.soltefen.protocol.sal.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao para auxilio na criacao os comandos, atraves do procotolo SAL.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Documented
public @interface Command {
	/**
	 * @return codigo Id do comando
	 */
	int code();
}
