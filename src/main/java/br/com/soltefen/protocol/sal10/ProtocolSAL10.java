/*
 * Runs one side of a framed link as a state machine: each engine call parses incoming bytes with
 * process, then dispatches on state and returns bytes to send, or null. Unreadable frames divert
 * to request (nack) and resend requests to retransmit (getTemp()), both saving the interrupted
 * state in lastState, which is restored as soon as a frame parses. A session goes Handshake,
 * WaitDone, then moves between Ready and WaitAppCmd as the handler returns IPersist objects, with
 * Heartbeat pings after idle periods. Most give-up paths go through close(msg), whose Close state
 * sends a close signal and later raises ForceCloseException.
 */
package br.com.soltefen.protocol.sal10;

import br.com.soltefen.protocol.sal.Cmd;
import br.com.soltefen.protocol.sal.Protocol;
import br.com.soltefen.protocol.sal.core.ApplicationFrame;
import br.com.soltefen.protocol.sal.core.Frame;
import br.com.soltefen.protocol.sal.core.HandshakeFrame;
import br.com.soltefen.protocol.sal.core.ICmd;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.IProtocol;
import br.com.soltefen.protocol.sal.core.ISALStatistics;
import br.com.soltefen.protocol.sal.core.SignalFrame;
import br.com.soltefen.protocol.sal.exception.ChecksumMathException;
import br.com.soltefen.protocol.sal.exception.CommandNotFoundException;
import br.com.soltefen.protocol.sal.exception.ForceCloseException;
import br.com.soltefen.protocol.sal.exception.HashMathException;
import br.com.soltefen.protocol.sal.exception.InvalidApplicationException;
import br.com.soltefen.protocol.sal.exception.InvalidCypherException;
import br.com.soltefen.protocol.sal.exception.InvalidSignalException;
import br.com.soltefen.protocol.sal.exception.InvalidSizeFrameException;
import br.com.soltefen.protocol.sal.exception.InvalidTypeFrameException;
import br.com.soltefen.protocol.sal.exception.RequestedLastException;
import br.com.soltefen.protocol.sal.exception.TimeoutHandShakeException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class ProtocolSAL10 extends Protocol {
	private EStateSAL10 state;
	/**
	 * State to resume after a RequestLast or RetrasmitLast detour; starts as Close until the first
	 * detour overwrites it.
	 */
	private EStateSAL10 lastState;
	/**
	 * Nacks sent in the current RequestLast detour; request closes once it has reached 3,
	 * stateRequestLast once it exceeds 3.
	 */
	private int requestLastCount;
	/**
	 * Resends of the last output; reset when a new retransmit detour starts and by notifyReady,
	 * and retransmit closes once it reaches 3.
	 */
	private int retransmitLastCount;
	/**
	 * Pings sent without a pong since entering Heartbeat; the first ping (from stateReady) leaves
	 * it 0.
	 */
	private int requestPingCount;
	/**
	 * Makes stateClose two-phase: false sends the close signal, true waits for timein(time, 100)
	 * before notifying the handler.
	 */
	private boolean closing;
	private String msgClose;
	/**
	 * Timeouts while awaiting the peer's application reply; counts 1 and 2 resend, 3 closes.
	 */
	private int appCount;
	private int timeoutAppCmd;
	/**
	 * Order of the last application frame sent; incremented before each send, so the first frame
	 * carries 1.
	 */
	private long orderTx;
	/**
	 * Highest application order accepted from the peer; frames whose order is not greater are
	 * ignored as repeats.
	 */
	private long orderRx;
	/**
	 * Send time of the first Heartbeat ping; repeat pings do not reset it, so a late pong is
	 * measured from the first.
	 */
	private long delay;
	private StatisticsSAL10 statistics;

	public ProtocolSAL10(IProtocol handler, long time,
			String host, ICmd devicecmd) {
		super(handler, time, devicecmd);

		statistics = new StatisticsSAL10(time);
		// Starting in Handshake makes the first engine call send done.
		state = EStateSAL10.Handshake;
		lastState = EStateSAL10.Close;
		requestLastCount = 0;
		retransmitLastCount = 0;
		requestPingCount = 0;
		closing = false;
		msgClose = null;
		orderTx = 0;
		orderRx = 0;
	}

	/**
	 * Run protocol
	 */
	@Override
	public byte[] engine(byte[] data, long time) throws IOException,
			InvalidSizeFrameException, ForceCloseException,
			InvalidApplicationException, NoSuchAlgorithmException,
			TimeoutHandShakeException {
		// Stays null when process yields no frame, which the state handlers read as nothing
		// received.
		Frame frame = null;
		try {
			frame = process(data);
			// A parsed frame ends a nack or resend detour, so the saved state is resumed before
			// the switch below sees it.
			if (frame != null)
				if (state == EStateSAL10.RequestLast
						|| state == EStateSAL10.RetrasmitLast)
					state = lastState;
		} catch (InvalidTypeFrameException e) {
			// Each unreadable-frame case returns straight away, skipping the state dispatch for
			// this call.
			return request(time);
		} catch (ChecksumMathException e) {
			return request(time);
		} catch (HashMathException e) {
			return request(time);
		} catch (InvalidSignalException e) {
			return request(time);
		} catch (CommandNotFoundException e) {
			return request(time);
		} catch (InvalidCypherException e) {
			return request(time);
		} catch (RequestedLastException e) {
			return retransmit(time);
		} catch (ForceCloseException e) {
			// The handler hears of the close before the exception reaches the caller.
			handler.onClose(e.getMessage());
			throw e;
		}

		switch (state) {
		case Handshake:
			return stateHandshake(time);
		case WaitDone:
			return stateWaitDone(frame, time);
		case Ready:
			return stateReady(time, frame);
		case Heartbeat:
			return stateHeartbeat(time, frame);
		case RequestLast:
			return stateRequestLast(time);
		case RetrasmitLast:
			return stateRetransmitLast(time);
		case WaitAppCmd:
			return stateWaitAppCmd(time, frame);
		case Close:
			return stateClose(time);
		default:
			return null;
		}
	}

	/**
	 * Enters RetrasmitLast, saving the current state, only on the first request of a detour; later
	 * requests keep counting. E.g. resends raise the count to 1, 2, 3, and the fourth request
	 * closes.
	 */
	private byte[] retransmit(long time) {
		if (state != EStateSAL10.RetrasmitLast && state != EStateSAL10.Close) {
			retransmitLastCount = 0;
			lastState = state;
			state = EStateSAL10.RetrasmitLast;
		}
		if (retransmitLastCount >= 3) {
			close("Close in retransmit last");
			return null;
		} else {
			statistics.incCountRetrans();
			return retransmitLast(time);
		}
	}

	/**
	 * Same detour pattern as retransmit, with nacks: three consecutive bad frames each get a nack,
	 * the fourth closes.
	 */
	private byte[] request(long time) {
		if (state != EStateSAL10.RequestLast && state != EStateSAL10.Close) {
			requestLastCount = 0;
			lastState = state;
			state = EStateSAL10.RequestLast;
		}
		if (requestLastCount >= 3) {
			close("Close in request last");
			return null;
		} else
			return requestLast(time);
	}

	/**
	 * Sends done once; the next calls wait in WaitDone for the peer's own done frame.
	 */
	private byte[] stateHandshake(long time) {
		// send done
		state = EStateSAL10.WaitDone;
		updateTime(time);
		return output(factoryFrame.create(Cmd.EHandshake.done));
	}

	private byte[] stateWaitDone(Frame frame, long time)
			throws TimeoutHandShakeException, ForceCloseException {
		// Timeout is checked before the frame, so a done arriving once timein holds still fails
		// the handshake.
		if (timein(time, 20 * 1000)) {
			// Timeout in Handshake
			throw new TimeoutHandShakeException();
		} else if (frame != null) {
			// 23: handshake frame id
			if (frame.getId() == 23) {
				HandshakeFrame hand = (HandshakeFrame) frame;
				if (hand.getDescription().equals("done")) {
					state = EStateSAL10.Ready;
					updateTime(time);
					handler.onOpen();
					return null;
				}
			}
			// Any other frame, or a handshake frame whose description is not "done", ends the
			// session.
			throw new ForceCloseException("Is not done");
		} else
			return null;
	}

	/**
	 * Reached only on calls where process gives no frame, since a parsed frame restores lastState
	 * first; repeats the nack whenever timein(time, 5000) holds.
	 */
	private byte[] stateRequestLast(long time) {
		if (requestLastCount > 3) {
			close("Close in request last");
			return null;
		}
		if (timein(time, 5000))
			return requestLast(time);
		return null;
	}

	/**
	 * Waits passively; further resends happen only when the peer asks again through retransmit.
	 */
	private byte[] stateRetransmitLast(long time) {
		return null;
	}

	/**
	 * Any frame counts as activity: a pong records the round-trip and returns to Ready, other
	 * signals keep Heartbeat, and a non-signal frame closes.
	 */
	private byte[] stateHeartbeat(long time, Frame frame) {
		// Try to heartbeat
		if (frame != null) {
			updateTime(time);

			if (frame instanceof SignalFrame) {
				SignalFrame sf = (SignalFrame) frame;
				if (sf.getSignal() == Cmd.ESignal.pong) {
					// E.g. ping sent at 1000 and pong handled at 1040 records 40 ms.
					statistics.updateDelay(time - delay);
					state = EStateSAL10.Ready;
				}
			} else {
				close("Close in Heartbeat");
			}
			return null;
		} else if (timein(time, 5000)) {
			updateTime(time);

			// Timeouts raise the count to 1 and 2 with a resent ping; the third closes, so at most
			// three pings go out.
			requestPingCount++;
			if (requestPingCount >= 3) {
				close("Close in Heartbeat");
				return null;
			} else
				return output(factoryFrame.create(Cmd.ESignal.ping));
		} else
			return null;
	}

	/**
	 * Accepts an application frame only if its order is newer, e.g. orderRx 4 takes 5 or 7 but
	 * drops a repeated 4. Otherwise a heartbeat starts once timein(time, 15000) holds, else the
	 * handler is polled with null.
	 */
	private byte[] stateReady(long time, Frame frame)
			throws InvalidApplicationException, NoSuchAlgorithmException {
		// 25: application frame id
		if (frame != null && frame.getId() == 25) {
			ApplicationFrame appf = (ApplicationFrame) frame;
			if (appf.getOrder() > orderRx) {
				orderRx = appf.getOrder();
				updateTime(time);
				return notifyReady(time, appf);
			}
		}

		// heartbeat
		if (timein(time, 15000)) {
			updateTime(time);
			state = EStateSAL10.Heartbeat;
			requestPingCount = 0;
			delay = time;

			return output(factoryFrame.create(Cmd.ESignal.ping));
		}

		// Polling with null lets the handler start a send with no incoming frame.
		return notifyReady(time, null);
	}

	/**
	 * Waits for the peer's application reply; a newer order counts a completed exchange and goes
	 * to the handler, while stale frames fall through to the timeout check.
	 */
	private byte[] stateWaitAppCmd(long time, Frame frame)
			throws NoSuchAlgorithmException, InvalidApplicationException {
		// Application frame received (id 25)
		if (frame != null && frame.getId() == 25) {
			ApplicationFrame appf = (ApplicationFrame) frame;
			if (appf.getOrder() > orderRx) {
				orderRx = appf.getOrder();
				updateTime(time);

				statistics.incCountCom();

				return notifyReady(time, appf);
			}
		}

		// retransmit
		if (timein(time, timeoutAppCmd)) {
			// appCount was reset to 0 by notifyReady, so the first two timeouts resend and the
			// third closes.
			appCount++;
			statistics.incCountLostFrame();

			if (appCount < 3) {
				return retransmitLast(time);
			} else {
				close("Close on transmit");
				return null;
			}
		} else
			return null;
	}

	/**
	 * The first call returns the close signal; later calls return null until timein(time, 100)
	 * holds, then notify the handler and throw with msgClose.
	 */
	private byte[] stateClose(long time) throws ForceCloseException {
		byte[] output = null;

		if (!closing) {
			closing = true;
			updateTime(time);

			output = output(factoryFrame.create(Cmd.ESignal.close));
		} else if (timein(time, 100)) {
			handler.onClose(msgClose);
			throw new ForceCloseException(msgClose);
		}

		return output;
	}

	/**
	 * The handler returns an IPersist to send, or null for nothing. A non-null result resets both
	 * resend counters, adopts its timeout for WaitAppCmd and goes out under the next order, e.g.
	 * orderTx 2 sends 3.
	 */
	private byte[] notifyReady(long time, ApplicationFrame appf)
			throws InvalidApplicationException, NoSuchAlgorithmException {
		IPersist persist = null;

		// Notify ready data
		if (appf != null)
			persist = handler.onReady(appf.getObj());
		else
			persist = handler.onReady(null);

		if (persist != null) {
			updateTime(time);
			retransmitLastCount = 0;
			appCount = 0;
			timeoutAppCmd = persist.getTimeout();
			state = EStateSAL10.WaitAppCmd;
			orderTx++;
			return output(factoryFrame.create(persist, orderTx));
		}
		state = EStateSAL10.Ready;
		return null;
	}

	/**
	 * Each call counts toward both the close limit in requestLastCount and the frame-fail
	 * statistic.
	 */
	private byte[] requestLast(long time) {
		clearBuffer();
		updateTime(time);

		requestLastCount++;

		statistics.incCountFrameFail();

		return output(factoryFrame.create(Cmd.ESignal.nack));
	}

	/**
	 * Resends getTemp(); both retransmit and stateWaitAppCmd raise retransmitLastCount through
	 * here.
	 */
	private byte[] retransmitLast(long time) {
		updateTime(time);

		retransmitLastCount++;

		return getTemp();
	}

	/**
	 * Only marks Close; the close signal and handler notice follow on later engine calls through
	 * stateClose.
	 */
	private void close(String msg) {
		msgClose = msg;
		state = EStateSAL10.Close;
	}

	/**
	 * Get statistics of communication
	 */
	@Override
	public ISALStatistics getStatistics() {
		return statistics;
	}

	/**
	 * Force closing of protocol
	 */
	@Override
	public void close() {
		// Fixed reason; like close(msg), takes effect on the next engine call.
		msgClose = "System close";
		state = EStateSAL10.Close;
	}

	@Override
	public boolean isConnected() {
		// WaitDone already counts as connected, though the handshake is not complete.
		if (state == EStateSAL10.Close || state == EStateSAL10.Handshake)
			return false;
		else
			return true;
	}

	@Override
	public String toString() {
		return new StringBuilder("ProtocolSAL10 [")
				.append(statistics).append("]").toString();
	}
}
