/*
 * Holds the main window so NewsThread can post news lines to it.
 */
package unnamed;

import ro.prinezo.easyanaf.gui.Main;

public final class MainRef {

	public Main mainWindow;

	public MainRef(Main parent) {
		this.mainWindow = parent;
	}
}
