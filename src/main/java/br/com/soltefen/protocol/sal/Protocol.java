package br.com.soltefen.protocol.sal;

import br.com.soltefen.protocol.sal.core.Constants;
import br.com.soltefen.protocol.sal.core.FactoryFrame;
import br.com.soltefen.protocol.sal.core.Frame;
import br.com.soltefen.protocol.sal.core.HandshakeFrame;
import br.com.soltefen.protocol.sal.core.ICmd;
import br.com.soltefen.protocol.sal.core.IProtocol;
import br.com.soltefen.protocol.sal.core.ISALStatistics;
import br.com.soltefen.protocol.sal.core.SignalFrame;
import br.com.soltefen.protocol.sal.core.UtilsByte;
import br.com.soltefen.protocol.sal.exception.ChecksumMathException;
import br.com.soltefen.protocol.sal.exception.CommandNotFoundException;
import br.com.soltefen.protocol.sal.exception.ForceCloseException;
import br.com.soltefen.protocol.sal.exception.HashMathException;
import br.com.soltefen.protocol.sal.exception.InvalidCypherException;
import br.com.soltefen.protocol.sal.exception.InvalidHandshakeException;
import br.com.soltefen.protocol.sal.exception.InvalidSignalException;
import br.com.soltefen.protocol.sal.exception.InvalidSizeFrameException;
import br.com.soltefen.protocol.sal.exception.InvalidTypeFrameException;
import br.com.soltefen.protocol.sal.exception.RequestedLastException;
import br.com.soltefen.protocol.sal.exception.TimeoutHandShakeException;
import br.com.soltefen.protocol.sal10.ProtocolSAL10;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;

/***
 * This class is responsible for controlling the handshake level of the protocol. It waits for the device description
 * and, once the application accepts the device, switches the handler to the
 * {@link br.com.soltefen.protocol.sal10.ProtocolSAL10 ProtocolSAL10} implementation.
 * <p>
 * Subclasses implement further protocol levels by overriding
 * {@link br.com.soltefen.protocol.sal.Protocol#process(byte[]) Protocol.process} and the other public methods.
 */
public class Protocol {
	protected IProtocol handler;
	private ByteArrayOutputStream buffer;
	private ICmd deviceCmd;
	protected FactoryFrame factoryFrame;
	protected String device;
	private long millis;
	private byte[] temp;

	/**
	 * 
	 * @param handler
	 * @param millis
	 * @see System.currentTimeMillis
	 * @param deviceCmd
	 */
	public Protocol(IProtocol handler, long millis, ICmd deviceCmd) {
		this.handler = handler;
		this.buffer = new ByteArrayOutputStream();

		this.deviceCmd = deviceCmd;
		this.factoryFrame = new FactoryFrame(this.deviceCmd);
		this.millis = millis;
	}

	/**
	 * Returns null while a frame is incomplete or after switching to ProtocolSAL10; any frame
	 * other than a valid SAL/1.0 handshake throws.
	 */
	public byte[] engine(byte[] received, long time) throws Exception {
		Frame frame = null;

		// Parsing runs before the deadline check, so a close or nack signal throws its own
		// exception even after the timeout.
		frame = process(received);

		// Timeout, the device did not send its description protocol.
		if (timein(time, Constants.TIMEOUT_HANDSHAKE))
			throw new TimeoutHandShakeException();

		// Waiting for more bytes to form a frame
		if (frame == null) {
			return null;
		}

		// Handshake - Description
		if (frame instanceof HandshakeFrame) {
			HandshakeFrame handshake = (HandshakeFrame) frame;
			// Needs at least two space-separated words, the protocol name then the device name.
			String[] description = handshake.getDescription().split(" ");

			this.device = description[1];

			// Only accepted when the constructor got no deviceCmd; a Protocol built with one
			// rejects every handshake.
			if (description[0].equals("SAL/1.0") && deviceCmd == null) {
				this.deviceCmd = handler.onRequestCmd(description);
				if (this.deviceCmd == null) {
					throw new InvalidHandshakeException("Application refused device");
				}
				changeProtocol(handler, new ProtocolSAL10(handler, time, this.device, this.deviceCmd));
				return null;
			} else {
				throw new InvalidHandshakeException("Invalid description protocol");
			}
		} else {
			throw new InvalidHandshakeException("Invalid frame");
		}

	}

	/**
	 * Looks only at fields declared directly in the handler's class with type exactly Protocol.
	 * Calls its public onUpdateProtocol(Protocol) if such a field exists; otherwise throws.
	 */
	private void changeProtocol(Object obj, Protocol protocol) throws Exception {
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (field.getType().equals(Protocol.class)) {
				Method method;
				method = obj.getClass().getMethod("onUpdateProtocol", field.getType());
				method.invoke(obj, protocol);
				return;
			}
		}
		throw new Exception(new StringBuilder("Not found field protocol in class ").append(obj.getClass().getSimpleName()).toString());
	}

	/**
	 * This function returns the frame that will be transmitted, the <b> mandatory call this function, Protocol.output,
	 * in {@link br.com.soltefen.protocol.sal.Protocol#process (byte []) Protocol.process}!!!</b>
	 * 
	 * @param frameByte
	 *            (formed by an {@link br.com.soltefen.protocol.sal.Cmd.ESignal ESignal} or
	 *            {@link br.com.soltefen.protocol.sal.Cmd.EHandshake EHandshake} or an application object
	 *            implements{@link br.com.soltefen.protocol.sal.core.IPersist IPersist} )
	 * @return The frame in bytes to be transmitted
	 */
	protected byte[] output(byte[] frameByte) {
		// Keeps the last outgoing frame so subclasses can read it back through getTemp.
		temp = frameByte;
		return frameByte;
	}

	protected byte[] getTemp() {
		return temp;
	}

	protected Frame process(byte[] received) throws IOException, InvalidSizeFrameException, InvalidTypeFrameException,
			ChecksumMathException, HashMathException, InvalidSignalException, RequestedLastException,
			ForceCloseException, NoSuchAlgorithmException, CommandNotFoundException, InvalidCypherException {

		if (received != null)
			buffer.write(received);

		byte[] data = buffer.toByteArray();

		// If more than one frame has been received, that the next frame is not
		// lost.
		int len = verifyLen(data);
		// Bytes past the first frame stay buffered, so at most one frame comes back per call even
		// if several arrived.
		if (len > 0) {
			byte[] frameByte = new byte[len];
			System.arraycopy(data, 0, frameByte, 0, len);

			if (data.length > len) {
				int moreLen = data.length - len;
				byte[] moreData = new byte[moreLen];
				System.arraycopy(data, len, moreData, 0, moreLen);
				buffer.reset();
				buffer.write(moreData);
			} else {
				buffer.reset();
			}

			Frame frame = factoryFrame.create(frameByte);
			if (frame != null && frame instanceof SignalFrame) {
				SignalFrame signalFrame = (SignalFrame) frame;

				// close and nack end processing with exceptions; ping and pong are returned like
				// any other frame.
				switch (signalFrame.getSignal()) {
				case close: {
					throw new ForceCloseException("Device has closed");
				}
				case nack: {
					throw new RequestedLastException();
				}
				case ping:
					break;
				case pong:
					break;
				}
			}
			return frame;
		}
		return null;
	}

	/**
	 * Bytes 1-2 hold the total frame length, little endian, header included; e.g. 0x18 0x08 0x00
	 * announces 8 bytes. Returns -1 until that many bytes are buffered; a length above
	 * MAX_SIZE_FRAME throws at once.
	 */
	private int verifyLen(byte[] data) throws InvalidSizeFrameException {
		if (data.length >= 3) {
			int len = UtilsByte.bytesToInt(data, 1, UtilsByte.Modificator.SHORT, UtilsByte.Endianness.LITTLE_ENDIAN);
			if (len > Constants.MAX_SIZE_FRAME) {
				throw new InvalidSizeFrameException(new StringBuilder("Received field: ").append(len)
						.append(" maximum allowed: ").append(Constants.MAX_SIZE_FRAME).toString());
			} else if (data.length >= len) {
				return len;
			}
		}
		return -1;
	}

	/**
	 * True only strictly after the deadline: with millis 1000 and out 20000, time 21000 is in
	 * time, 21001 is not.
	 */
	protected boolean timein(long time, int out) {
		if (time > (millis + out))
			return true;

		return false;
	}

	protected void updateTime(long time) {
		millis = time;
	}

	protected void clearBuffer() {
		buffer.reset();
	}

	public void close() {
	}
	
	public boolean isConnected(){
		return false;
	}
	
	public String getDevice() {
		return device;
	}

	protected void setDevice(String str){
		this.device = str;
	}
	
	/**
	 * This level keeps no statistics, so callers get null.
	 */
	public ISALStatistics getStatistics() {
		return null;
	}

	@Override
	public String toString() {
		return "Protocol SAL basic implementation";
	}
}
