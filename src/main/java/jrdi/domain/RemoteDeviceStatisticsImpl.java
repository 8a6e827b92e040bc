/*
 * Collects statistics for a remote connection. setConnected and setDisconnected stamp the start
 * and end times and count connections. updateDelay feeds a rolling window of the last five delays
 * and keeps a running maximum and minimum. The getters derive the average delay and the duration
 * from these fields, and only access to the delay list is synchronized.
 */
package jrdi.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementacao das estatisticas da interface remota
 *
 */
public class RemoteDeviceStatisticsImpl implements RemoteDeviceStatistics{

	private boolean connected;
	/**
	 * Holds at most the five most recent delays, which getDelay averages.
	 */
	private List<Integer> delay;
	private int delayMax;
	private int delayMin;
	private Long beginConection;
	private Long endConnection;
	private int connectionCont;

	/**
	 * Instancia a classe
	 */
	public RemoteDeviceStatisticsImpl() {
		connected = false;
		connectionCont = 0;
		delay = new ArrayList<Integer>(5);
		delayMax = 0;
		// -1 marks that no sample exists yet, so the first delay becomes the minimum.
		delayMin = -1;
	}

	/**
	 * Seta conectado
	 */
	public void setConnected(){
		connected = true;
		connectionCont++;
		beginConection = (new Date()).getTime();
		// Max and min restart on each connection, while the delay window and the connection count
		// carry over.
		delayMax = 0;
		delayMin = -1;
	}

	/**
	 * Desconecta
	 */
	public void setDisconnected(){
		connected = false;
		endConnection = (new Date()).getTime();
	}

	/**
	 * Limpa/dezseta as configuraes
	 */
	public void clear(){
		connected = false;
		connectionCont = 0;
		beginConection = null;
		endConnection = null;
		delay = new ArrayList<Integer>(5);
		delayMax = 0;
		delayMin = -1;
	}

	/**
	 * Atualiza o delay de envio, mantendo os ultimos 5 valores
	 *
	 * @param delay delay descrito
	 */
	public void updateDelay(int delay){
		synchronized (this.delay) {
			// At five entries the oldest is dropped before the new one is added, keeping the size
			// at most five.
			if(this.delay.size() == 5){
				this.delay.remove(0);
				this.delay.add(delay);
			}
			else{
				this.delay.add(delay);
			}
		}
		// Max and min are updated outside the lock.
		if(delay > delayMax)
			delayMax = delay;
		if(delay < delayMin || delayMin == -1)
			delayMin = delay;
	}

	/**
	 * Estatistica do calculo do tempo medio da ultima transmicao
	 * @return Valor eh em milisegundos
	 */
	public int getDelay() {
		synchronized (delay) {
			if(delay.size() != 0){
				int media = 0;
				for (Integer d : delay)
					media = media + d;
				// Integer division truncates; for example, 10, 15, 20 and 3 give 48/4 = 12.
				media = media/delay.size();
				return media;
			}
			else
				return 0;
		}

	}

	/**
	 * @return the getStringDuration
	 */
	@Override
	public String getStringDuration() {
		long time = getDuration();
		// For example, 90061000 ms formats as "1 days 01:01:01 hms".
		return new String(String.format("%d days %02d:%02d:%02d hms", time/(1000*60*60*24), (time/(1000*60*60))%24,
				(time/(1000*60))%60, (time/1000)%60));
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		if(beginConection != null){
			// The end time counts only if it is later than the start; after a reconnect the start
			// is newer, so the duration runs up to now.
			if(endConnection != null && beginConection < endConnection)
				return endConnection - beginConection;
			else
				return System.currentTimeMillis() - beginConection;
		}
		else
			return 0;
	}

	/**
	 * @return the beginConection
	 */
	@Override
	public Date getDateBeginConnection() {
		if(beginConection !=null)
			return new Date(beginConection);
		return null;
	}

	/**
	 * @return the endConection
	 */
	@Override
	public Date getDateEndConnection() {
		if(endConnection !=null)
			return new Date(endConnection);
		return null;
	}

	/**
	 * @return the connectionCont
	 */
	@Override
	public int getConnectionCount() {
		return connectionCont;
	}

	@Override
	public String toString() {
		return "RemoteDeviceStatistics [connected=" + connected + ", delay="
				+ getDelay() + ", delay max=" + delayMax + ", delay min=" + delayMin + ", duration=" + getStringDuration()
				 + ", beginConection=" + (beginConection != null ? new Date(beginConection) : "Never connected!") 
				 + ", endConection=" + (endConnection != null ? new Date(endConnection) : "Never disconnected!") 
				 + ", connectionCont=" + connectionCont + "]";
	}
}
