package br.com.soltefen.protocol.sal.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Esta anotacao deve ser usada para cada variavel declarada dentro de uma classe, para ajuda na conversao dos dados em
 * bytes (Serializar)
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@Documented
public @interface Parameter {
    /**
     * @return Sequencia interna da variavel no momento da conversao
     */
    int seq();

    /**
     * @return Tamanho em bytes que essa variavel pode ter quando no formato de bytes
     */
    int len();
}
