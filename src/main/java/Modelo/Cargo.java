/*
 * Serializable holder of a cd_cargo code and nm_cargo text.
 */
package Modelo;

import java.io.Serializable;

public class Cargo implements Serializable {

	/**
	 * These fields have package access, so other Modelo classes can write them without going
	 * through the setters.
	 */
	int cd_cargo;
	String nm_cargo;

	public Cargo() {

	}

	public Cargo(int cd_cargo, String nm_cargo) {
		this.cd_cargo = cd_cargo;
		this.nm_cargo = nm_cargo;
	}

	public int getCd_cargo() {
		return cd_cargo;
	}

	public String getNm_cargo() {
		return nm_cargo;
	}

	public void setCd_cargo(int cd_cargo) {
		this.cd_cargo = cd_cargo;
	}

	public void setNm_cargo(String nm_cargo) {
		this.nm_cargo = nm_cargo;
	}

	/**
	 * Shows only nm_cargo, or null when it is unset.
	 */
	@Override
	public String toString() {
		return nm_cargo;
	}

}
