/*
 * REP identification means for one code: senha only as a boolean, rfid as raw bytes, optico as a
 * nullable Integer and digitais as an int, args 1 to 5.
 */
package device.model;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.Getter;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
public class MeiosRep {

	@Parameter(arg = 1)
	private String codigo;

	@Parameter(arg = 2)
	private boolean senha;

	@Parameter(arg = 3)
	private byte[] rfid;

	@Parameter(arg = 4)
	private Integer optico;

	@Parameter(arg = 5)
	private int digitais;
}
