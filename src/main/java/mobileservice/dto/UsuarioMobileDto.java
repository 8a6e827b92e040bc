/*
 * Serializable mobile user record with an id, a name and Lombok accessors.
 */
package mobileservice.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UsuarioMobileDto implements Serializable {

    private Long id;
    private String nome;
}
