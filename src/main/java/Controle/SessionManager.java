/*
 * Process-wide registry mapping random session ids to connected REP devices. abreSessao issues an
 * id, getRemoteDevice resolves it or throws, and fechaSessao or close drop entries.
 */
package Controle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jrdi.domain.RemoteDevice;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.exception.JRDIException;

/**
 * Sessoes que o web service abre num REP conectado, por id de sessao
 */
public class SessionManager {

    private static SessionManager instance;
    private final Map<String, RemoteDevice> sessoes = new ConcurrentHashMap<String, RemoteDevice>();

    private SessionManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String abreSessao(RemoteDevice device) {
        // A fresh UUID on every call, so one device may hold several sessions at once.
        String sessionId = UUID.randomUUID().toString();
        sessoes.put(sessionId, device);
        return sessionId;
    }

    public RemoteDevice getRemoteDevice(String sessionId) throws InterfaceException {
        // Null is screened out because ConcurrentHashMap rejects null keys; null and unknown ids
        // both end in the same DEVICE_DISCONNECTED error.
        RemoteDevice device = sessionId == null ? null : sessoes.get(sessionId);
        if (device == null) {
            throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Sessão inválida ou REP desconectado", "sessionId=" + sessionId, null);
        }
        return device;
    }

    public void fechaSessao(String sessionId) {
        sessoes.remove(sessionId);
    }

    /** Encerra as sessoes do REP que saiu */
    public void close(RemoteDevice device) throws JRDIException {
        if (device == null) {
            throw new InterfaceException(InterfaceExceptionCode.INTERFACE, "REP nulo", "SessionManager.close", null);
        }
        // Removing through the values view drops one matching entry per call, so the loop repeats
        // until no session of this device is left.
        while (sessoes.values().remove(device)) {
        }
    }
}
