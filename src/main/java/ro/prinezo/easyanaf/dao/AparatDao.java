package ro.prinezo.easyanaf.dao;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A fiscal device of one CUI; its CUI is loaded with it, so it can be read after the session has
 * closed. The tree shows it by its serial.
 */
@Entity
public class AparatDao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	private CuiDao cui;
	private String serie;
	private String nume;
	private Timestamp addedAt;

	public CuiDao getCui() {
		return cui;
	}

	public void setCui(CuiDao cui) {
		this.cui = cui;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setNume(String nume) {
		this.nume = nume;
	}

	public void setAddedAt(Timestamp addedAt) {
		this.addedAt = addedAt;
	}

	@Override
	public String toString() {
		return serie;
	}
}
