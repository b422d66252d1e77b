/*
 * Handles the PDF button: when the selected node is a file set, DukClient.generatePdf writes the
 * output path into a buffer and, on success, that file opens in the desktop's default application.
 * Any other selection does nothing.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import ro.prinezo.easyanaf.dao.SetFisiereDao;
import ro.prinezo.easyanaf.gui.Main;

public final class PdfOpenListener implements ActionListener {

	private Main mainWindow;
	/**
	 * Main builds this listener with the same window in both fields.
	 */
	private Main parent;

	public PdfOpenListener(Main mainWindow, Main parent) {
		this.mainWindow = mainWindow;
		this.parent = parent;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (Main.getSelectedNode(mainWindow) instanceof FileNode) {
			SetFisiereDao selectedFile = ((FileNode) Main.getSelectedNode(mainWindow)).getFisiere();
			StringBuffer newFileName = new StringBuffer();
			boolean succes = Main.getLogic(mainWindow).generatePdf(selectedFile, this.parent, newFileName);
			try {
				if (succes && Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(new File(newFileName.toString()));
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
	}
}
