/*
 * Company record exchanged with the REP as a jrdi RemoteObject, each field tagged Parameter arg 1
 * to 5; Lombok supplies getters and setters.
 */
package device.model;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.Getter;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
public class EmpresaRep {

	@Parameter(arg = 1)
	private int tipoIdentificador;

	@Parameter(arg = 2)
	private String identificador;

	@Parameter(arg = 3)
	private String cei;

	@Parameter(arg = 4)
	private String razaoSocial;

	@Parameter(arg = 5)
	private String local;
}
