/*
 * Actions a remote interface can carry out, one per RemoteDevice method through @RemoteInterface.
 */
package jrdi.domain;

/**
 * Possiveis acoes de comunicacao
 *
 */
public enum Action{
    CLOSE,
    STATISTICS, 
    GET_DESCRIPTOR,
    GET_STATUS,
    GET_DEVICE,
    LOCK,
    UNLOCK,
    ISLOCK,
    SYNC_EN,
    SYNC_DIS,
    ISSYNC,
    CONNECTION,
    PRINT_OUTBOX,
    GET_INTERFACE,
    SET_UPDATESTATUS;
}
