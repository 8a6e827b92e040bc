/*
 * Employee record for the REP, with pis as arg 1 and nome as arg 2; Lombok's all-args constructor
 * takes them in that order.
 */
package device.model;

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
public class FuncionarioRep {

	@Parameter(arg = 1)
	private String pis;

	@Parameter(arg = 2)
	private String nome;
}
