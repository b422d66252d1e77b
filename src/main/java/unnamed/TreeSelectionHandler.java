/*
 * Keeps the PDF and sign buttons and Main's selected node in step with the tree. Both buttons are
 * disabled first, then CUI, device and month nodes re-enable signing and file nodes both buttons.
 * For the root or a year node both stay disabled and the stored node is not changed.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import ro.prinezo.easyanaf.gui.Main;

public final class TreeSelectionHandler implements TreeSelectionListener {

	private JTree tree;
	private Main mainWindow;

	public TreeSelectionHandler(Main parent, JTree tree) {
		this.mainWindow = parent;
		this.tree = tree;
	}

	public void valueChanged(TreeSelectionEvent evt) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getLastSelectedPathComponent();
		// A cleared selection returns before the buttons are touched, so they keep their last
		// state.
		if (node == null)
			return;
		Main.getPdfButton(mainWindow).setEnabled(false);
		Main.getSignButton(mainWindow).setEnabled(false);
		if (node instanceof CuiNode || node instanceof DeviceNode) {
			Main.getSignButton(mainWindow).setEnabled(true);
			Main.setSelectedNode(mainWindow,node);
		} else if (node instanceof FileNode) {
			Main.getPdfButton(mainWindow).setEnabled(true);
			Main.getSignButton(mainWindow).setEnabled(true);
			Main.setSelectedNode(mainWindow,node);
		} else if (node instanceof MonthNode) {
			Main.getSignButton(mainWindow).setEnabled(true);
			Main.setSelectedNode(mainWindow,node);
		}
	}
}
