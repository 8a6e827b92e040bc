/*
 * Serializable employee record from the mobile API with Lombok accessors; id is a boxed Long that
 * may be null, and usuario and empregador are nested DTOs.
 */
package mobileservice.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ColaboradorMobileDto implements Serializable {

    private Long id;
    private String nome;
    private String pis;
    private boolean dispositivoAtivo;
    private boolean permitePonto;
    private Date ultimoRegistro;
    private UsuarioMobileDto usuario;
    private EmpregadorMobileDto empregador;
}
