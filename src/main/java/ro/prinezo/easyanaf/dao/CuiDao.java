/*
 * A persisted company record: the database assigns its id on save, and of its code, name and time
 * added only the code can be read back, which is also its display text.
 */
package ro.prinezo.easyanaf.dao;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A company's fiscal code (CUI); the tree shows it by its code.
 */
@Entity
public class CuiDao {

	/**
	 * Null until the entity is saved; with IDENTITY generation the database fills it in on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String cui;
	private String denumire;
	private Timestamp addedAt;

	public String getCui() {
		return cui;
	}

	public void setCui(String cui) {
		this.cui = cui;
	}

	public void setDenumire(String denumire) {
		this.denumire = denumire;
	}

	public void setAddedAt(Timestamp addedAt) {
		this.addedAt = addedAt;
	}

	@Override
	public String toString() {
		return cui;
	}
}
