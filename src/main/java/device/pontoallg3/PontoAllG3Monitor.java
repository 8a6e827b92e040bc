/*
 * Carries thirteen boolean flags, one for each device component: the clock, display, printer,
 * sensor, biometric reader, optical reader, two RFID readers, Ethernet, Wi-Fi and a cypher chip.
 * It arrives as field 22 of PontoAllG3Status. Each flag has a plain getter and setter with no
 * logic, and the @Parameter numbers 1 to 13 follow declaration order.
 */
package device.pontoallg3;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class PontoAllG3Monitor {
		
	/**
	 * The clock has three flags of its own, rtc, rtcTime and rtcCom, at args 1 to 3, while every
	 * other component has a single flag.
	 */
	@Parameter(arg=1)
	private boolean rtc;
	
	@Parameter(arg=2)
	private boolean rtcTime;
	
	@Parameter(arg=3)
	private boolean rtcCom;
	
	@Parameter(arg=4)
	private boolean display;
	
	@Parameter(arg=5)
	private boolean printer;
	
	@Parameter(arg=6)
	private boolean sensor;
	
	@Parameter(arg=7)
	private boolean leitorBio;
	
	@Parameter(arg=8)
	private boolean leitorOptico;
	
	/**
	 * The card readers get two separate flags, one for Mifare and one for 125k. PontoAllG3's
	 * setRFID and getRFID pass card bytes without naming which reader they concern.
	 */
	@Parameter(arg=9)
	private boolean leitorRFIDMifare;
	
	@Parameter(arg=10)
	private boolean leitorRFID125k;
	
	@Parameter(arg=11)
	private boolean ethernet;
	
	@Parameter(arg=12)
	private boolean wifi;
	
	@Parameter(arg=13)
	private boolean cypherChip;

	public boolean isRtc() {
		return rtc;
	}

	public void setRtc(boolean rtc) {
		this.rtc = rtc;
	}

	public boolean isRtcTime() {
		return rtcTime;
	}

	public void setRtcTime(boolean rtcTime) {
		this.rtcTime = rtcTime;
	}

	public boolean isRtcCom() {
		return rtcCom;
	}

	public void setRtcCom(boolean rtcCom) {
		this.rtcCom = rtcCom;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public boolean isPrinter() {
		return printer;
	}

	public void setPrinter(boolean printer) {
		this.printer = printer;
	}

	public boolean isSensor() {
		return sensor;
	}

	public void setSensor(boolean sensor) {
		this.sensor = sensor;
	}

	public boolean isLeitorBio() {
		return leitorBio;
	}

	public void setLeitorBio(boolean leitorBio) {
		this.leitorBio = leitorBio;
	}

	public boolean isLeitorOptico() {
		return leitorOptico;
	}

	public void setLeitorOptico(boolean leitorOptico) {
		this.leitorOptico = leitorOptico;
	}

	public boolean isLeitorRFIDMifare() {
		return leitorRFIDMifare;
	}

	public void setLeitorRFIDMifare(boolean leitorRFIDMifare) {
		this.leitorRFIDMifare = leitorRFIDMifare;
	}

	public boolean isLeitorRFID125k() {
		return leitorRFID125k;
	}

	public void setLeitorRFID125k(boolean leitorRFID125k) {
		this.leitorRFID125k = leitorRFID125k;
	}

	public boolean isEthernet() {
		return ethernet;
	}

	public void setEthernet(boolean ethernet) {
		this.ethernet = ethernet;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public boolean isCypherChip() {
		return cypherChip;
	}

	public void setCypherChip(boolean cypherChip) {
		this.cypherChip = cypherChip;
	}

	/**
	 * Lists every flag by field name in declaration order, for example "PontoAllG3Monitor
	 * [rtc=true, rtcTime=false, ...]". A field added to the class appears here only if it is also
	 * added to this string.
	 */
	@Override
	public String toString() {
		return "PontoAllG3Monitor [rtc=" + rtc + ", rtcTime=" + rtcTime + ", rtcCom=" + rtcCom + ", display=" + display
				+ ", printer=" + printer + ", sensor=" + sensor + ", leitorBio=" + leitorBio + ", leitorOptico="
				+ leitorOptico + ", leitorRFIDMifare=" + leitorRFIDMifare + ", leitorRFID125k=" + leitorRFID125k
				+ ", ethernet=" + ethernet + ", wifi=" + wifi + ", cypherChip=" + cypherChip + "]";
	}

	
}
