package Controle;

import java.util.Base64;

import rdi.util.Cypher;

/** Decifra textos (licencas) em Base64 com a cifra AES do protocolo RDI (rdi.util.Cypher). */
public class Criptografia {

	public String decriptografa(String texto) throws Exception {
		return new String(Cypher.decrypt(Base64.getDecoder().decode(texto)), "ISO-8859-1").trim();
	}
}
