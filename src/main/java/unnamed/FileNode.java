/*
 * Leaf tree node for one file set, which is also its user object; PdfOpenListener and SignListener
 * read the set through getFisiere when this node is selected.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

import ro.prinezo.easyanaf.dao.SetFisiereDao;

public final class FileNode extends DefaultMutableTreeNode {

	private DeviceNode aparat;
	private SetFisiereDao fisiere;
	
	public FileNode(SetFisiereDao setFisiere, DeviceNode deviceNode) {
		super(setFisiere);
		this.fisiere = setFisiere;
		this.aparat = deviceNode;
	}

	public SetFisiereDao getFisiere() {
		return fisiere;
	}

	public void setFisiere(SetFisiereDao fisiere) {
		this.fisiere = fisiere;
	}

	public DeviceNode getAparat() {
		return aparat;
	}

	public void setAparat(DeviceNode aparat) {
		this.aparat = aparat;
	}

	
}
