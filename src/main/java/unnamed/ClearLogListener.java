/*
 * Empties the accumulated log text and the pane, so the next AppendLogTask rebuilds the pane from
 * an empty history.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.easyanaf.gui.Main;

public final class ClearLogListener implements ActionListener {

	private Main mainWindow;

	public ClearLogListener(Main parent) {
		this.mainWindow = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Main.setAreaText(mainWindow,"");
		mainWindow.logPane.setText("<html>"+Main.getAreaText(mainWindow)+"</html>");

	}

}
