/*
 * Handles the download-code button: asks for the code received by email and, unless the dialog
 * returns null, passes it with the main window to DukClient.downloadFiles.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.easyanaf.gui.Main;

public final class ActivationCodeListener implements ActionListener {

	private Main mainWindow;

	public ActivationCodeListener(Main parent) {
		this.mainWindow = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String code = UiUtils.showInputDialog(mainWindow, 
				"","Introduceti codul primit pe email");
		if (code != null) {
			DukClient.getInstance().downloadFiles(code, mainWindow);
		}
	}

}
