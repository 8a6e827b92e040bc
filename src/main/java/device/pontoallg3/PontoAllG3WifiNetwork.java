/*
 * Groups a Wi-Fi network's SSID and password with its PontoAllG3Network settings. It is used as
 * the wifi field, arg 12, of PontoAllG3Descriptor.
 */
package device.pontoallg3;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllG3WifiNetwork {
	
	@Parameter(arg=1)
	private String ssid;
	
	@Parameter(arg=2)
	private String pass;
	
	/**
	 * net uses the same type as the descriptor's ethernet field, so both interfaces share one
	 * shape for network settings.
	 */
	@Parameter(arg=3)
	private PontoAllG3Network net;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public PontoAllG3Network getNet() {
		return net;
	}

	public void setNet(PontoAllG3Network net) {
		this.net = net;
	}

	@Override
	public String toString() {
		return "PontoAllG3WifiNetwork [ssid=" + ssid + ", pass=" + pass + ", net=" + net + "]";
	}
	
	

}
