/*
 * A batch of PontoRep entries plus ultimoNsr as an int, although each PontoRep keeps its nsr as a
 * String.
 */
package device.model;

import java.util.List;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.Getter;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
public class RegistrosRep {

	@Parameter(arg = 1)
	private int ultimoNsr;

	@Parameter(arg = 2)
	private List<PontoRep> registros;
}
