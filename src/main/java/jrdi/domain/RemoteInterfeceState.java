package jrdi.domain;

/**
 * Possiveis estado de uma interface remota
 * DETACHED: interface inativa (não associada a nenhum produto)
 * PENDING: intrface aguardando a conexão do produto
 * ATTACHED: Interface associada 
 */
public enum RemoteInterfeceState {
	/**
	 * This enum only labels the states described above and enforces no transitions between them.
	 */
	DETACHED, PENDING, ATTACHED;
}
