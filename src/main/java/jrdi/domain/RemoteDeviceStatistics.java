package jrdi.domain;

import java.util.Date;

/**
 * Interface com estatisticas da interface remota
 *
 */
public interface RemoteDeviceStatistics {

    /**
     * @return the delay
     */
    public int getDelay();
    
    /**
     * @return the duration
     */
    public long getDuration();

    /**
     * @return the getStringDuration
     */
    public String getStringDuration();
    
    /**
     * @return the beginConection
     */
    public Date getDateBeginConnection();
    
    /**
     * @return the endConection
     */
    public Date getDateEndConnection();

    /**
     * @return the connectionCont
     */
    public int getConnectionCount();
    
    /**
     * Declared here for documentation only. Object already supplies toString, so implementing it
     * is not enforced.
     */
    public String toString();
}
