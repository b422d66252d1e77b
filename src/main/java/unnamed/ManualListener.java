/*
 * Opens the online manual; when UiUtils.openUrl reports failure, shows the link in a dialog whose
 * parent is the window Main stored in UiUtils.mainFrame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ManualListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		String manualUrl = "https://docs.example/document/manual/view";
		boolean open = UiUtils.openUrl(manualUrl);
		if (!open) {
			UiUtils.showMessageDialog(UiUtils.mainFrame,
					"Deschideti MANUAL linkul "
							+ manualUrl
							+ " !!! ", "ATENTIE!!");
		}

	}
}
