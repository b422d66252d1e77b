/*
 * Scrolls a tree path into view just before it expands; collapses are left alone, and no expansion
 * is ever vetoed.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

public final class ScrollOnExpandListener implements TreeWillExpandListener {

	private JTree tree;

	public ScrollOnExpandListener(JTree tree) {
		this.tree = tree;
	}

	public final void treeWillExpand(TreeExpansionEvent event)
			{

		tree.scrollPathToVisible(event.getPath());
	}

	public final void treeWillCollapse(TreeExpansionEvent event) {
		// Do nothing
	}
}
