/*
 * Checks the main window of the program TestApp started: its title, the tree built from saved
 * sets, which buttons a selection enables, the colored log and its file, the clear and manual
 * actions, and the news feed. Anything touching Swing state runs through TestApp.onEdt, which also
 * waits for queued log updates. The saved RO999/TEST1 set of 2020/1 is the fixture the tree tests
 * walk.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.prinezo.easyanaf.gui.Main;

class MainWindowTest {
	static Main main;

	@BeforeAll
	static void start() throws Exception {
		main = TestApp.main();
	}

	@Test
	void startShowsTitleAndSavedSetsAsTree() throws Exception {
		// The expected title comes from the same build.number resource, loaded relative to
		// DukClient.
		String buildNumber = FileUtils.loadProperties("/build.number", DukClient.class).getProperty("build.number");
		assertEquals("EasyAnaf - versiunea " + buildNumber, main.getTitle());
		// Labels are year, month, CUI code, device serial, then the set's folder name with its
		// status, as SetFisiereDao.toString makes it.
		TreePath path = TestApp.path("2020", "1", "RO999", "TEST1", "TEST1_START (VALIDAT)");
		assertNotNull(path);
		Object[] nodes = path.getPath();
		// nodes[0] is the root, so each level below it must be of its own node class.
		assertInstanceOf(YearNode.class, nodes[1]);
		assertInstanceOf(MonthNode.class, nodes[2]);
		assertInstanceOf(CuiNode.class, nodes[3]);
		assertInstanceOf(DeviceNode.class, nodes[4]);
		assertInstanceOf(FileNode.class, nodes[5]);
	}

	@Test
	void selectionEnablesPdfForSetsAndSignBelowYear() throws Exception {
		JTree tree = TestApp.tree();
		// from the set up to the year: set, device, CUI, month, year
		boolean[][] pdfAndSign = { { true, true }, { false, true }, { false, true }, { false, true },
				{ false, false } };
		TreePath path = TestApp.path("2020", "1", "RO999", "TEST1", "TEST1_START (VALIDAT)");
		// Each pass selects the current path and then drops its last node, so row k of pdfAndSign
		// is checked against the path shortened by k levels.
		for (boolean[] expected : pdfAndSign) {
			// Copied into an effectively final local because the lambda can't capture path, which
			// the loop reassigns.
			TreePath selected = path;
			TestApp.onEdt(() -> {
				tree.setSelectionPath(selected);
				return null;
			});
			assertEquals(expected[0], Main.getPdfButton(main).isEnabled(), path.toString());
			assertEquals(expected[1], Main.getSignButton(main).isEnabled(), path.toString());
			path = path.getParentPath();
		}
	}

	@Test
	void logShowsErrorsRedNewsBlueInfoPlainAndKeepsThemInTheFile() throws Exception {
		// nanoTime makes the marker unique, so lines from earlier tests or runs in the shared log
		// and log file can't satisfy the checks.
		String mark = "m" + System.nanoTime();
		main.showMessageToUser(mark + " e", LogLevel.ERROR);
		main.showMessageToUser(mark + " n", LogLevel.NEWS);
		main.showMessageToUser(mark + " i", LogLevel.INFO);
		String log = TestApp.log();
		assertTrue(log.contains(": <font color=\"red\">" + mark + " e</font><br>"), log);
		assertTrue(log.contains(": <font color=\"blue\">" + mark + " n</font><br>"), log);
		assertTrue(log.contains(": " + mark + " i<br>"), log);
		// The file keeps the level name and plain text, without the HTML of the on-screen log.
		assertTrue(Files.readString(Path.of("easyanaf_client.log")).contains("ERROR : " + mark + " e"));
	}

	@Test
	void clearLogEmptiesIt() throws Exception {
		main.showMessageToUser("de sters", LogLevel.INFO);
		TestApp.onEdt(() -> {
			new ClearLogListener(main).actionPerformed(null);
			return null;
		});
		assertEquals("", TestApp.log());
		assertFalse(main.logPane.getText().contains("de sters"));
	}

	@Test
	void manualIsHandedToABrowserWithoutError() throws Exception {
		TestApp.onEdt(() -> {
			// Passes as long as the action throws nothing, since onEdt rethrows any exception from
			// it.
			new ManualListener().actionPerformed(null);
			return null;
		});
	}

	@Test
	void newsShowsEscapedLinesAndSkipsComments() throws Exception {
		Thread news = new NewsThread(NewsService.getInstance());
		// A daemon thread can't keep the JVM alive; the loop below polls up to 100 times 100 ms,
		// about ten seconds, for the line.
		news.setDaemon(true);
		news.start();
		// Expected in escaped form: the <, > and & of the served news become &lt;, &gt; and &amp;
		// in the HTML log.
		String line = "Termenul pentru &lt;A4200&gt; pe noiembrie este 25.12.2026 &amp; nu se amana";
		for (int i = 0; i < 100 && !TestApp.log().contains(line); i++) {
			Thread.sleep(100);
		}
		String log = TestApp.log();
		assertTrue(log.contains("<font color=\"blue\">" + line + "</font>"), log);
		assertTrue(log.contains("<font color=\"blue\">A aparut o versiune noua a DUK"), log);
		// This line of the served news is a comment, so it must not reach the log.
		assertFalse(log.contains("o stire pe linie"), log);
	}
}
