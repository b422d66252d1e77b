/*
 * Builds the main window: a row of action buttons, a scrollable tree of year, month, CUI, device
 * and file-set nodes filled from DukClient queries, and an HTML log pane. Button listeners and the
 * tree selection handler live in other classes and reach this window's private state through the
 * static accessors at the bottom. The selection handler records the chosen node and toggles the
 * PDF and sign buttons, and the sign path gathers file sets and sends them into
 * semneazaSetFisiere. Log text builds up in areaText and reaches the pane only through
 * showMessageToUser, which posts an AppendLogTask to the event thread.
 */
package ro.prinezo.easyanaf.gui;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.easyanaf.dao.AparatDao;
import ro.prinezo.easyanaf.dao.CuiDao;
import ro.prinezo.easyanaf.dao.SetFisiereDao;

import unnamed.ActivationCodeListener;
import unnamed.AparatByCuiQuery;
import unnamed.AllCuiQuery;
import unnamed.AppendLogTask;
import unnamed.ClearLogListener;
import unnamed.CuiNode;
import unnamed.DeviceNode;
import unnamed.DistinctMonthsQuery;
import unnamed.DistinctYearsQuery;
import unnamed.DukClient;
import unnamed.FileNode;
import unnamed.LogLevel;
import unnamed.ManualListener;
import unnamed.MainRef;
import unnamed.MonthNode;
import unnamed.NewsService;
import unnamed.PdfOpenListener;
import unnamed.ScrollOnExpandListener;
import unnamed.SignListener;
import unnamed.TreeSelectionHandler;
import unnamed.UiUtils;
import unnamed.UpdateDukListener;
import unnamed.YearNode;

public class Main extends JFrame {

	private JFrame frame;
	/**
	 * Public so AppendLogTask and ClearLogListener can rewrite its content directly; buildLogPanel
	 * sets it to render HTML.
	 */
	public final JTextPane logPane = new JTextPane();
	private JScrollPane logScrollPane;
	/**
	 * Created in buildActiuniPanel; TreeSelectionHandler enables it or disables it according to
	 * the type of the selected node.
	 */
	private JButton semneazaButton;
	private JButton pdfButton;
	private DukClient logic;
	/**
	 * Every refreshTree reuses this root: populateTree clears and refills its children rather than
	 * creating a new one.
	 */
	private DefaultMutableTreeNode _rootNode = new DefaultMutableTreeNode(
			"EasyAnaf by Acme<.example>");
	/**
	 * Written only through setSelectedNode by TreeSelectionHandler; PdfOpenListener and
	 * SignListener read it to decide what to act on.
	 */
	private DefaultMutableTreeNode selectedNode = null;
	/**
	 * Accumulated HTML of every log line since start or the last clear; each AppendLogTask appends
	 * to it and re-renders the whole pane from it.
	 */
	private String areaText = "";
	private JScrollPane scrollPane;
	/**
	 * Last password entered in semneazaSetFisiere, passed again to the next password prompt.
	 */
	private String parolaToken = "";

	public Main() {
		logic = DukClient.getInstance();
		frame = this;
		// ManualListener uses this as the parent of its dialog.
		UiUtils.mainFrame = this;
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setPreferredSize(new Dimension(1024, 730));
		Container content = frame.getContentPane();
		content.setLayout(new MigLayout("", "grow"));
		// The buttons must exist before refreshTree, because the tree selection handler it
		// installs calls getPdfButton and getSignButton.
		JPanel panelActions = buildActiuniPanel();
		frame.getContentPane().add(panelActions, "growx, wrap");

		// refreshTree puts the tree into this viewport, so the scroll pane has to be created
		// first.
		scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(1020, 380));
		refreshTree();
		content.add(scrollPane, "grow, wrap");

		content.add(buildLogPanel(), "growx, wrap");
		frame.pack();
		frame.setVisible(true);
		// Nothing is selected yet; TreeSelectionHandler enables these when a suitable node is
		// chosen.
		pdfButton.setEnabled(false);
		semneazaButton.setEnabled(false);
		this.setTitle("EasyAnaf - versiunea " + logic.buildNumber);
		// mainRef must be set before the thread starts, because NewsThread posts each news line
		// through mainRef.mainWindow.
		NewsService.getInstance().mainRef = new MainRef(this);
		NewsService.getInstance().newsThread.start();
	}

	/**
	 * Creates the top button row; each listener receives this window so it can reach the DukClient
	 * and the selection state through the static accessors, and the PDF and sign buttons are kept
	 * in fields for later enabling.
	 */
	private JPanel buildActiuniPanel() {
		JPanel panel = new JPanel(new MigLayout("", ""));

		JButton cod = new JButton("Cod descarcare");
		cod.addActionListener(new ActivationCodeListener(this));
		panel.add(cod, "growx");

		JButton golesteLog = new JButton("Goleste log");
		golesteLog.addActionListener(new ClearLogListener(this));
		panel.add(golesteLog, "growx");

		pdfButton = new JButton("PDF");
		pdfButton.addActionListener(new PdfOpenListener(this, this));
		panel.add(pdfButton, "growx");

		semneazaButton = new JButton("Semneaza");
		semneazaButton.addActionListener(new SignListener(this));
		panel.add(semneazaButton, "growx");

		// created disabled and never added to the panel
		JButton raporteaza = new JButton("Raportare ANAF");
		raporteaza.setEnabled(false);

		JButton update = new JButton("Actualizare DUK");
		update.addActionListener(new UpdateDukListener(this, this));
		panel.add(update, "growx");

		JButton manual = new JButton("Manual utilizare");
		manual.addActionListener(new ManualListener());
		panel.add(manual, "growx");

		return panel;
	}

	/**
	 * Asks once for the token entry and password, then signs every set in order; failures are
	 * skipped and only the folder of the first successful output is opened. Cancelling either
	 * question signs nothing.
	 */
	private void semneazaSetFisiere(List<SetFisiereDao> setFisiere) {
		// Null means the choice was cancelled; the chosen entry's string form names the token in
		// the prompt and is passed to signPdf.
		Object key = UiUtils.chooseFromList(this.logic.configFiles);
		if (key == null) {
			return;
		}
		String parola = UiUtils.showInputDialog(this, parolaToken,
				"Parola pt tokenul " + key.toString());
		if (parola == null) {
			return;
		}
		// Stored before any signing, so it is kept even if every signature below fails.
		parolaToken = parola;
		String fileCreated = null;
		for (SetFisiereDao setFisier : setFisiere) {
			// A fresh buffer for each set, because signPdf writes that set's output file path into
			// it.
			StringBuffer newFileName = new StringBuffer();
			boolean succes = this.logic.signPdf(setFisier, parolaToken,
					key.toString(), this, newFileName);
			if (succes) {
				// Only the first success is kept, so one folder opens even when many sets are
				// signed; with three sets where the first fails and the other two succeed, the
				// second set's output folder is opened.
				if (fileCreated == null) {
					fileCreated = newFileName.toString();
				}
			}
		}
		try {
			// The folder opens only after a successful signature and on a desktop that supports
			// BROWSE; otherwise the method returns with no further action.
			if (fileCreated != null
					&& Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				File fileFolder = new File(fileCreated).getParentFile();
				Desktop.getDesktop().browse(fileFolder.toURI());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wraps logPane in a scroll pane; the fixed 200 by 350 minimum and preferred size set the
	 * height of the log area.
	 */
	private JPanel buildLogPanel() {
		JPanel panel = new JPanel(new MigLayout("", "grow", "grow"));

		logPane.setEditable(false);
		// The HTML content type lets AppendLogTask colour lines with font tags and separate them
		// with br tags.
		logPane.setContentType("text/html");
		Dimension dim = new Dimension(200, 350);
		logPane.setMinimumSize(dim);
		logPane.setPreferredSize(dim);
		logScrollPane = new JScrollPane(logPane);
		panel.add(logScrollPane, "grow, wrap");
		return panel;
	}

	public static final void main(String[] args) {
		new Main();
	}

	@SuppressWarnings("unchecked")
	private void populateTree() {
		// Clearing first stops a repeated refresh from adding a second copy of every year.
		_rootNode.removeAllChildren();
		List<Integer> years = (List<Integer>) this.logic
				.execute(new DistinctYearsQuery());
		for (Integer year : years) {
			YearNode yearNode = new YearNode(year);
			// The YearNode constructor sets only the label, so the numeric year is stored here.
			yearNode.setAn(year);
			_rootNode.add(yearNode);
			System.out.println("Year : " + year);
			for (Integer month : (List<Integer>) this.logic
					.execute(new DistinctMonthsQuery(year))) {
				MonthNode monthNode = new MonthNode(month, year);
				monthNode.setAn(yearNode);
				monthNode.setMonth(month);
				monthNode.setMonthS(String.valueOf(month));
				yearNode.add(monthNode);
				List<CuiDao> allCui = (List<CuiDao>) this.logic
						.execute(new AllCuiQuery());
				for (CuiDao cui : allCui) {
					CuiNode cuiNode = new CuiNode(cui, monthNode, year, month);
					monthNode.add(cuiNode);
					List<AparatDao> aparate = (List<AparatDao>) this.logic
							.execute(new AparatByCuiQuery(cui));
					for (AparatDao aparat : aparate) {
						DeviceNode deviceNode = new DeviceNode(aparat, cuiNode,
								year, month);
						cuiNode.add(deviceNode);
						List<SetFisiereDao> seturi = this.logic.findSetFisiere(
								year, month, aparat);
						for (SetFisiereDao setFisiere : seturi) {
							FileNode fileNode = new FileNode(setFisiere,
									deviceNode);
							deviceNode.add(fileNode);
						}

					}
				}

				System.out.println(allCui);
			}
		}
	}

	/**
	 * Refills the shared root, then builds a new JTree with new listeners over it and puts that
	 * tree in place of the old one in the scroll pane.
	 */
	public void refreshTree() {
		// Drops the old tree so the viewport holds only the one added below.
		scrollPane.getViewport().removeAll();
		populateTree();

		JTree tree = new JTree(_rootNode);
		// Single selection matches TreeSelectionHandler, which reads only the last selected node.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(false);
		// Listen for the scroll events
		tree.addTreeWillExpandListener(new ScrollOnExpandListener(tree));
		tree.addTreeSelectionListener(new TreeSelectionHandler(this, tree));
		scrollPane.getViewport().add(tree);
		// Make sure it is properly displayed.
		scrollPane.revalidate();
		scrollPane.repaint();
		// Opens every level so all file sets are visible after each refresh.
		expandTree(tree, true);

	}

	private void expandTree(JTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		expandAll(tree, new TreePath(root), expand);
	}

	/**
	 * Walks the subtree depth-first and expands or collapses each path after its children, so the
	 * root is handled last; expandPath has no effect on leaves, and each expansion also fires
	 * ScrollOnExpandListener.
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

	/**
	 * May be called off the event thread, as NewsThread does; the pane update itself is posted to
	 * the Swing event thread through invokeLater.
	 */
	public void showMessageToUser(String message, LogLevel logLevel) {
		SwingUtilities.invokeLater(new AppendLogTask(this, logLevel, message));
	}

	/**
	 * These static accessors let classes in another package read and change this window's private
	 * fields, with the window always passed explicitly.
	 */
	public static DukClient getLogic(Main main) {
		return main.logic;
	}

	public static void signFiles(Main main, List<SetFisiereDao> setFisiere) {
		main.semneazaSetFisiere(setFisiere);
	}

	public static JButton getPdfButton(Main main) {
		return main.pdfButton;
	}

	public static JButton getSignButton(Main main) {
		return main.semneazaButton;
	}

	public static DefaultMutableTreeNode setSelectedNode(Main main,
			DefaultMutableTreeNode node) {
		main.selectedNode = node;
		return node;
	}

	public static String setAreaText(Main main, String areaText) {
		main.areaText = areaText;
		return areaText;
	}

	public static String getAreaText(Main main) {
		return main.areaText;
	}

	/**
	 * Adds the argument's string form to the accumulated text and returns the new whole text.
	 */
	public static String appendAreaText(Main main, Object appendedText) {
		return main.areaText = main.areaText + appendedText;
	}

	public static DefaultMutableTreeNode getSelectedNode(Main main) {
		return main.selectedNode;
	}
}
