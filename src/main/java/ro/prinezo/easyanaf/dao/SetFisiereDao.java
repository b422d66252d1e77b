package ro.prinezo.easyanaf.dao;

import java.io.File;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import unnamed.ValidationStatus;

/**
 * One downloaded set of report files of a device for a year and month, kept in the folder path;
 * its device and the device's CUI are loaded with it. The tree shows the folder name and the
 * status.
 */
@Entity
public class SetFisiereDao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	private AparatDao aparat;
	private int an;
	private int luna;
	private String path;
	@Enumerated(EnumType.STRING)
	private ValidationStatus status;
	private String statusText;
	private int zStart;
	private int zStop;
	private Timestamp addedAt;

	public AparatDao getAparat() {
		return aparat;
	}

	public void setAparat(AparatDao aparat) {
		this.aparat = aparat;
	}

	public int getAn() {
		return an;
	}

	public void setAn(int an) {
		this.an = an;
	}

	public int getLuna() {
		return luna;
	}

	public void setLuna(int luna) {
		this.luna = luna;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ValidationStatus getStatus() {
		return status;
	}

	public void setStatus(ValidationStatus status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setzStart(int zStart) {
		this.zStart = zStart;
	}

	public void setzStop(int zStop) {
		this.zStop = zStop;
	}

	public void setAddedAt(Timestamp addedAt) {
		this.addedAt = addedAt;
	}

	@Override
	public String toString() {
		return new File(path).getName() + " (" + status + ")";
	}
}
