/*
 * Device network settings as a RemoteObject: dhcp flag, ip, mascara, gateway, dns, server address
 * and port, tagged arg 1 to 7.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;
import lombok.Getter;
import lombok.Setter;

@RemoteObject
@Getter
@Setter
public class PontoAllNetwork {

	@Parameter(arg = 1)
	private boolean dhcp;

	@Parameter(arg = 2)
	private String ip;

	@Parameter(arg = 3)
	private String mascara;

	@Parameter(arg = 4)
	private String gateway;

	@Parameter(arg = 5)
	private String dns;

	@Parameter(arg = 6)
	private String ipServidor;

	@Parameter(arg = 7)
	private int portaServidor;
}
