/*
 * Handles the sign button by turning the selected node into a list of file sets for
 * Main.signFiles, which asks for token and password once for the whole list. A file node gives its
 * own set, a device node its sets for its year and month, a CUI node what FiscalFileQuery finds
 * for its period, and a month node what SetFisiereByPeriodQuery finds for that month. Any other
 * selection signs nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import ro.prinezo.easyanaf.dao.AparatDao;
import ro.prinezo.easyanaf.dao.CuiDao;
import ro.prinezo.easyanaf.dao.SetFisiereDao;
import ro.prinezo.easyanaf.gui.Main;

public final class SignListener implements ActionListener {

	private Main mainWindow;

	public SignListener(Main parent) {
		this.mainWindow = parent;

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (Main.getSelectedNode(mainWindow) instanceof FileNode) {
			SetFisiereDao selectedFile = ((FileNode) Main.getSelectedNode(mainWindow)).getFisiere();
			Main.signFiles(mainWindow, Collections.singletonList(selectedFile));
		} else if (Main.getSelectedNode(mainWindow) instanceof DeviceNode) {
			DeviceNode deviceNode = (DeviceNode) Main.getSelectedNode(mainWindow);
			AparatDao selectedAparat = deviceNode.getAparat();
			// The same lookup populateTree used to create this device's file nodes, so the sets
			// match the children built at the last refresh.
			List<SetFisiereDao> setFisiere = Main.getLogic(mainWindow).findSetFisiere(
					deviceNode.getYear(), deviceNode.getMonth(), selectedAparat);
			Main.signFiles(mainWindow, setFisiere);

		} else if (Main.getSelectedNode(mainWindow) instanceof CuiNode) {
			CuiNode cuiNode = (CuiNode) Main.getSelectedNode(mainWindow);
			CuiDao cuiDao = cuiNode.getCuiDao();
			List<SetFisiereDao> setFisiere = (List<SetFisiereDao>) Main.getLogic(mainWindow).execute(
					new FiscalFileQuery(cuiNode.getYear(), cuiNode.getMonthI(), cuiDao));
			Main.signFiles(mainWindow, setFisiere);

		} else if (Main.getSelectedNode(mainWindow) instanceof MonthNode) {
			MonthNode monthNode = (MonthNode) Main.getSelectedNode(mainWindow);
			List<SetFisiereDao> setFisiere = (List<SetFisiereDao>) Main.getLogic(mainWindow).execute(
					new SetFisiereByPeriodQuery(monthNode.getYear(), monthNode.getMonth()));
			Main.signFiles(mainWindow, setFisiere);

		}
	}
}
