package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ro.prinezo.easyanaf.dao.AparatDao;
import ro.prinezo.easyanaf.dao.CuiDao;
import ro.prinezo.easyanaf.dao.SetFisiereDao;
import ro.prinezo.easyanaf.gui.Main;

/**
 * Starts the program once for all tests, in its working folder target/work: the settings and the
 * installed DUK stand-ins from the repo root, the files and news stand-in on a free port as the
 * JVM's HTTP proxy, and one saved set (CUI RO999, device TEST1, 2020/1) for the tree.
 */
final class TestApp {
	static final Path ROOT = Path.of(System.getProperty("basedir", "../..")).toAbsolutePath();
	private static Main main;

	static synchronized Main main() throws Exception {
		if (main == null) {
			Files.copy(ROOT.resolve("easyanaf.properties"), Path.of("easyanaf.properties"),
					StandardCopyOption.REPLACE_EXISTING);
			if (!Files.exists(Path.of("duk"))) {
				Files.createSymbolicLink(Path.of("duk"), ROOT.resolve("duk"));
			}
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Process server = new ProcessBuilder("java", ROOT.resolve("stubs/FilesServer.java").toString(),
					String.valueOf(port), ROOT.resolve("stubs/data").toString(),
					ROOT.resolve("src/test/resources/data").toString()).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			for (boolean up = false; !up; ) {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					up = true;
				} catch (IOException e) {
					Thread.sleep(200);
				}
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			DukClient client = DukClient.getInstance();
			if (((List<?>) client.execute(new CuiByCodeQuery("RO999"))).isEmpty()) {
				CuiDao cui = new CuiDao();
				cui.setCui("RO999");
				client.execute(new CuiSaveAction(cui));
				AparatDao aparat = new AparatDao();
				aparat.setCui(cui);
				aparat.setSerie("TEST1");
				client.execute(new AparatSaveAction(aparat));
				SetFisiereDao set = new SetFisiereDao();
				set.setAparat(aparat);
				set.setAn(2020);
				set.setLuna(1);
				set.setPath("files/2020/1/validate/RO999/A4200/TEST1_START");
				set.setStatus(ValidationStatus.VALIDAT);
				set.setAddedAt(new Timestamp(System.currentTimeMillis()));
				client.execute(new SetFisiereSaveAction(set));
			}
			main = new Main();
		}
		return main;
	}

	/** Runs the call on the Swing thread, as a button would, then lets the log catch up. */
	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> { });
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static String log() throws Exception {
		return onEdt(() -> Main.getAreaText(main));
	}

	/** Downloads the code through the program and answers what it added to the log. */
	static String download(String code) throws Exception {
		int before = log().length();
		onEdt(() -> {
			DukClient.getInstance().downloadFiles(code, main);
			return null;
		});
		return log().substring(before);
	}

	/** The sets whose folder comes from the code, newest first, as the database has them now. */
	@SuppressWarnings("unchecked")
	static List<SetFisiereDao> sets(String code) {
		return (List<SetFisiereDao>) DukClient.getInstance().execute(session -> session
				.createQuery("from SetFisiereDao where path like :p order by id desc")
				.setParameter("p", "%_" + code + "_%").list());
	}

	static JTree tree() {
		return find(main.getContentPane(), JTree.class);
	}

	/** The first component of the type inside the container, or null. */
	static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The tree path from the root through the nodes with these labels, or null. */
	static TreePath path(String... labels) {
		TreeNode node = (TreeNode) tree().getModel().getRoot();
		TreePath path = new TreePath(node);
		for (String label : labels) {
			TreeNode next = null;
			for (int i = 0; i < node.getChildCount() && next == null; i++) {
				next = label.equals(node.getChildAt(i).toString()) ? node.getChildAt(i) : null;
			}
			if (next == null) {
				return null;
			}
			node = next;
			path = path.pathByAddingChild(node);
		}
		return path;
	}
}
