/*
 * States of the ProtocolSAL10 machine; engine dispatches on the current one on every call.
 */
package br.com.soltefen.protocol.sal10;

public enum EStateSAL10 {
	Handshake, WaitDone, Ready, Heartbeat, RequestLast, RetrasmitLast, WaitAppCmd, Close
}
