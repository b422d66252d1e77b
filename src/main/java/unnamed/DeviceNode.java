/*
 * Tree node for one device under a CUI node, with the AparatDao as its user object and label.
 * SignListener passes its year, month and device to findSetFisiere, the same call populateTree
 * uses to create this node's FileNode children.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

import ro.prinezo.easyanaf.dao.AparatDao;

public final class DeviceNode extends DefaultMutableTreeNode {

	private CuiNode cui;
	private AparatDao aparat;
	private int year;
	private int month;
	
	public DeviceNode(AparatDao aparatDao, CuiNode cui,int year, int month) {
		super(aparatDao);
		this.year = year;
		this.month=month;
		this.cui = cui;
		this.aparat = aparatDao;
	}

	public final AparatDao getAparat() {
		return aparat;
	}

	public final void setAparat(AparatDao aparat) {
		this.aparat = aparat;
	}

	public final CuiNode getCui() {
		return cui;
	}

	public final void setCui(CuiNode cui) {
		this.cui = cui;
	}

	public final int getMonth() {
		return month;
	}

	public final void setMonth(int month) {
		this.month = month;
	}

	public final int getYear() {
		return year;
	}

	public final void setYear(int year) {
		this.year = year;
	}

	
}
