/*
 * Device capacity limits as five ints, args 1 to 5: maxFuncionarios, maxDigitais, maxCartoesRFID,
 * maxCartoesOpticos and maxUsuarios.
 */
package device.pontoallg3;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.Getter;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
public class Recursos {

	@Parameter(arg = 1)
	private int maxFuncionarios;

	@Parameter(arg = 2)
	private int maxDigitais;

	@Parameter(arg = 3)
	private int maxCartoesRFID;

	@Parameter(arg = 4)
	private int maxCartoesOpticos;

	@Parameter(arg = 5)
	private int maxUsuarios;
}
