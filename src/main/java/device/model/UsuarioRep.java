package device.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jrdi.annotation.Parameter;
import jrdi.annotation.RemoteObject;

@RemoteObject
public class UsuarioRep {

	@Parameter(arg = 1)
	private String cpf;

	@Parameter(arg = 2)
	private String nome;

	@Parameter(arg = 3)
	private byte[] hashSenha;

	private String senha;

	public UsuarioRep() {
		super();
	}

	/**
	 * Construtor que aceita cpf e senha criptografada
	 * 
	 * @param cpf
	 * @param nome
	 * @param hashSenha
	 */
	public UsuarioRep(String cpf, String nome, byte[] hashSenha) {
		super();
		this.cpf = cpf;
		this.nome = nome;
		this.hashSenha = hashSenha;
	}

	/**
	 * Construtor que aceita a senha sem criptografia, em seguida gera e
	 * armazena a senha cryptografada
	 * 
	 * @param cpf
	 * @param nome
	 * @param senha
	 * @throws NoSuchAlgorithmException
	 */
	public UsuarioRep(String cpf, String nome, String senha) throws NoSuchAlgorithmException {
		super();
		MessageDigest md = MessageDigest.getInstance("SHA-256");

		this.cpf = cpf;
		this.nome = nome;

		// SHA-256 always yields 32 bytes. The text is encoded with the platform default charset
		// before hashing.
		this.hashSenha = md.digest(senha.getBytes());
		this.senha = senha;
	}

	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf
	 *            the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the hashSenha
	 */
	public byte[] getHashSenha() {
		return hashSenha;
	}

	/**
	 * @param hashSenha
	 *            the hashSenha to set
	 */
	public void setHashSenha(byte[] hashSenha) {
		this.hashSenha = hashSenha;
	}

	public String getSenha() {
		return senha;
	}

	/**
	 * Updates the plain text and its hash together so they stay in step. setHashSenha, by
	 * contrast, leaves senha untouched.
	 */
	public void setSenha(String senha) throws NoSuchAlgorithmException {
		this.senha = senha;
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		this.hashSenha = md.digest(senha.getBytes());
	}

	@Override
	public String toString() {
		return getCpf() + " - " + getNome();
	}

}
