/*
 * Tree node labelled with the year; the numeric value is held only through setAn, which
 * populateTree calls right after construction.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class YearNode extends DefaultMutableTreeNode {

	private int an;
	
	public YearNode(int year) {
		super(String.valueOf(year));
	}

	public final int getAn() {
		return an;
	}

	public final void setAn(int an) {
		this.an = an;
	}

	
}
