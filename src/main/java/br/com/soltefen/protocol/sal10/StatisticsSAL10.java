/*
 * Keeps link counters and the last five ping round-trip times for ProtocolSAL10, which updates
 * them through the protected incrementers and updateDelay. Durations are split from the
 * milliseconds elapsed since the construction time, and getStatistics joins all values into one
 * line of text.
 */
package br.com.soltefen.protocol.sal10;

import br.com.soltefen.protocol.sal.core.ISALStatistics;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class StatisticsSAL10 implements ISALStatistics {

	private long initialTimeConection;
	private int countFrameFail;
	private int countRetrans;
	private int countLostFrame;
	private int countCom;
	/**
	 * Sliding window of at most five round-trip times, oldest first.
	 */
	private List<Long> delay;

	public StatisticsSAL10(long time) {
		initialTimeConection = time;
		countFrameFail = 0;
		countRetrans = 0;
		countLostFrame = 0;
		countCom = 0;
		delay = new ArrayList<Long>(5);
	}

	protected void incCountFrameFail() {
		countFrameFail += 1;
	}

	protected void incCountRetrans() {
		countRetrans += 1;
	}

	protected void incCountLostFrame() {
		countLostFrame += 1;
	}

	protected void incCountCom() {
		countCom += 1;
	}

	protected void updateDelay(long delay) {
		// Once five values are held the oldest is dropped, e.g. [10,20,30,40,50] plus 60 becomes
		// [20,30,40,50,60].
		if (this.delay.size() == 5) {
			this.delay.remove(0);
			this.delay.add(delay);
		} else {
			this.delay.add(delay);
		}
	}

	/**
	 * Elapsed milliseconds split into units, e.g. 90061000 ms gives 1 day, 1 hour, 1 minute and 1
	 * second.
	 */
	@Override
	public int getDurationDays(long currentTime) {
		return (int) ((currentTime - initialTimeConection) / (24 * 3600 * 1000));
	}

	@Override
	public int getDurationHours(long currentTime) {
		return (int) ((currentTime - initialTimeConection) / (3600 * 1000) % 24);
	}

	@Override
	public int getDurationMinutes(long currentTime) {
		return (int) ((currentTime - initialTimeConection) / 60000 % 60);
	}

	@Override
	public int getDurationSeconds(long currentTime) {
		return (int) ((currentTime - initialTimeConection) / 1000 % 60);
	}

	@Override
	public String getDuration(long currentTime) {
		return new String(String.format("Days=%d Hours=%d Minutes=%d Seconds=%d", getDurationDays(currentTime), getDurationHours(currentTime),
				getDurationMinutes(currentTime), getDurationSeconds(currentTime)));
	}

	@Override
	public long getInitialTimeConnection() {
		return initialTimeConection;
	}

	@Override
	public int getDelay() {
		// Truncated mean of the window, e.g. 40 and 45 give 42; 0 before any pong is measured.
		if (delay.size() != 0) {
			int media = 0;
			for (Long d : delay) {
				media += d;
			}
			media = media / delay.size();
			return media;
		}
		return 0;
	}

	@Override
	public int getCountFrameFail() {
		return countFrameFail;
	}

	@Override
	public int getCountRetrans() {
		return countRetrans;
	}

	@Override
	public int getCountLostFrame() {
		return countLostFrame;
	}

	@Override
	public int getCountCom() {
		return countCom;
	}

	@Override
	public String getStatistics(long currentTime) {
		return new StringBuilder("Beginning: ").append(new Timestamp(initialTimeConection)).append(" , duration: ")
				.append(getDuration(currentTime)).append(" , delay: ").append(getDelay()).append(" , countFrameFail: ")
				.append(countFrameFail).append(" , countRetrans: ").append(countRetrans).append(" , countLostFrame: ")
				.append(countLostFrame).append(" , countCom: ").append(countCom)
				.toString();
	}

	@Override
	public String toString() {
		// Uses the wall clock as the current time for the duration.
		return new StringBuilder("SALStatistics [").append(getStatistics(System.currentTimeMillis()))
				.append("]").toString();
	}

}
