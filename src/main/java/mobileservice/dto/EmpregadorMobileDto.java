/*
 * Serializable employer record from the mobile API; id and timezone are boxed, so either may be
 * null.
 */
package mobileservice.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmpregadorMobileDto implements Serializable {

    private Long id;
    private String identificador;
    private String nome;
    private Integer timezone;
    private String tipoIdentificador;
    private String url;
}
