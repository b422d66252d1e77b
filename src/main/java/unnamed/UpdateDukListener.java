/*
 * Handles the DUK update button by calling DukClient.downloadDukIntegrator with the main window,
 * which Main passes for both fields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.easyanaf.gui.Main;

public final class UpdateDukListener implements ActionListener {

	private Main mainWindow;
	private Main parent;

	public UpdateDukListener(Main mainWindow, Main parent) {
		this.mainWindow = mainWindow;
		this.parent = parent;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Main.getLogic(mainWindow).downloadDukIntegrator(this.parent);
		
	}
}
