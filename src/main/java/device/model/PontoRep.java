/*
 * One punch record from the REP: nsr as a String, data as a Date and pis, args 1 to 3; the
 * all-args constructor follows that order.
 */
package device.model;

import java.util.Date;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class PontoRep {

	@Parameter(arg = 1)
	private String nsr;

	@Parameter(arg = 2)
	private Date data;

	@Parameter(arg = 3)
	private String pis;
}
