/*
 * Holds the two daylight-saving flags returned by getStatus: whether the device adjusts for
 * daylight saving automatically, and whether it is currently in that period.
 */
package device.pontoall;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllStatus {
	
	@Parameter(arg = 1)
	private boolean ajusteAutomaticoHorarioVerao;
	
	@Parameter(arg = 2)
	private boolean emHorarioVerao;
	
	/**
	 * Both boolean flags read false on a new instance until their setters run.
	 */
	public PontoAllStatus(){
		super();
	}

	public boolean isAjusteAutomaticoHorarioVerao() {
		return ajusteAutomaticoHorarioVerao;
	}

	public void setAjusteAutomaticoHorarioVerao(
			boolean ajusteAutomaticoHorarioVerao) {
		this.ajusteAutomaticoHorarioVerao = ajusteAutomaticoHorarioVerao;
	}

	public boolean isEmHorarioVerao() {
		return emHorarioVerao;
	}

	public void setEmHorarioVerao(boolean emHorarioVerao) {
		this.emHorarioVerao = emHorarioVerao;
	}

	@Override
	public String toString() {
		return "PontoAllStatus [ajusteAutomaticoHorarioVerao="
				+ ajusteAutomaticoHorarioVerao + ", emHorarioVerao="
				+ emHorarioVerao + "]";
	}
	
}
