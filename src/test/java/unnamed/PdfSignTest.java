/*
 * Runs PDF generation, signing, cancelling the token choice and updating the DUK tool through the
 * program's DukClient, each on the Swing thread as a button would, and checks the output path, the
 * log and the saved status. Every test starts from a fresh ABC123 download, so it works on a new
 * VALIDAT set and not one an earlier test already turned into a PDF. The status is read back from
 * the database by path, not from the in-memory set, so only what was saved counts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.prinezo.easyanaf.dao.AparatDao;
import ro.prinezo.easyanaf.dao.CuiDao;
import ro.prinezo.easyanaf.dao.SetFisiereDao;
import ro.prinezo.easyanaf.gui.Main;

class PdfSignTest {
	static Main main;
	static DukClient client;

	@BeforeAll
	static void start() throws Exception {
		main = TestApp.main();
		client = DukClient.getInstance();
	}

	/** A set just downloaded with the good code, as the tree hands it to the buttons. */
	private static SetFisiereDao freshSet() throws Exception {
		// The newest ABC123 row is the one this download just saved, since sets lists by id
		// descending.
		TestApp.download("ABC123");
		return TestApp.sets("ABC123").get(0);
	}

	private static ValidationStatus saved(SetFisiereDao set) {
		// Matches on path because each download gets its own folder; get() throws if no row has
		// that path.
		return TestApp.sets("ABC123").stream().filter(s -> s.getPath().equals(set.getPath()))
				.findFirst().get().getStatus();
	}

	private static boolean pdf(SetFisiereDao set, StringBuffer out) throws Exception {
		// generatePdf writes the output file's path into out and answers whether it succeeded.
		return TestApp.onEdt(() -> client.generatePdf(set, main, out));
	}

	private static boolean sign(SetFisiereDao set, String pin, StringBuffer out) throws Exception {
		// Signs with the alias token_firma; the pin is passed as given, so an empty one takes the
		// missing-pin path.
		return TestApp.onEdt(() -> client.signPdf(set, pin, "token_firma", main, out));
	}

	private static boolean isPdf(StringBuffer file) throws Exception {
		return Files.readString(Path.of(file.toString())).startsWith("%PDF");
	}

	@Test
	void pdfIsWrittenAndSetMarkedUnsigned() throws Exception {
		SetFisiereDao set = freshSet();
		StringBuffer out = new StringBuffer();
		assertTrue(pdf(set, out));
		// Unsigned PDFs go to files/year/month/pdf_nesemnat/CUI/, named
		// CUI_A4200_nesemnat_year_month_serial.pdf.
		assertTrue(out.toString().endsWith("files/2023/3/pdf_nesemnat/RO12345678/RO12345678_A4200_nesemnat_2023_3_AB1234567.pdf"));
		assertTrue(isPdf(out));
		assertEquals(ValidationStatus.PDF_NESEMNAT, saved(set));
	}

	@Test
	void signedPdfIsWrittenAndSetMarkedSignedWhichPdfKeeps() throws Exception {
		SetFisiereDao set = freshSet();
		StringBuffer out = new StringBuffer();
		assertTrue(sign(set, "1234", out));
		assertTrue(out.toString().endsWith("files/2023/3/semnate/RO12345678/RO12345678_A4200_semnat_2023_3_AB1234567.pdf"));
		assertTrue(isPdf(out));
		assertEquals(ValidationStatus.PDF_SEMNAT, saved(set));
		// Generating an unsigned PDF after signing must not lower the status from PDF_SEMNAT back
		// to PDF_NESEMNAT.
		assertTrue(pdf(set, new StringBuffer()));
		assertEquals(ValidationStatus.PDF_SEMNAT, saved(set));
	}

	@Test
	void signingWithoutPinFailsAndKeepsStatus() throws Exception {
		SetFisiereDao set = freshSet();
		// The log is shared, so only text after this length belongs to this test.
		int before = TestApp.log().length();
		assertFalse(sign(set, "", new StringBuffer()));
		assertTrue(TestApp.log().substring(before).contains("SEMNARE ESUATA pentru " + set.getPath()));
		assertEquals(ValidationStatus.VALIDAT, saved(set));
	}

	/** Waits for a window showing a component of the type and acts on it on the Swing thread. */
	private static <T> void whenShown(Class<T> type, Consumer<T> action) throws Exception {
		// Polls up to 100 times 100 ms; if nothing shows in that time it returns without acting
		// and without failing.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// Hidden windows are skipped; a window that is itself of the type is used
				// directly, else its children are searched.
				T found = !window.isShowing() ? null
						: type.isInstance(window) ? type.cast(window) : TestApp.find(window, type);
				if (found != null) {
					// invokeAndWait runs the action on the Swing thread and blocks this helper
					// thread until it is done.
					SwingUtilities.invokeAndWait(() -> action.accept(found));
					return;
				}
			}
			Thread.sleep(100);
		}
	}

	@Test
	void cancellingTheTokenOrItsPasswordSignsNothing() throws Exception {
		SetFisiereDao set = freshSet();
		int before = TestApp.log().length();
		// This thread plays the user while the Swing thread waits in signFiles' dialogs: first it
		// closes the token choice, then it presses the dialog's first button and cancels the
		// prompt that follows.
		Thread user = new Thread(() -> {
			try {
				whenShown(SelectionDialog.class, Window::dispose);
				whenShown(SelectionDialog.class, dialog -> TestApp.find(dialog, JButton.class).doClick());
				whenShown(JOptionPane.class, pane -> pane.setValue(JOptionPane.CANCEL_OPTION));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		user.start();
		// signFiles runs twice, once per scenario of the helper thread; onEdt returns only after
		// each call's dialogs are gone, and neither may log anything or change the status.
		for (int i = 0; i < 2; i++) {
			TestApp.onEdt(() -> {
				Main.signFiles(main, List.of(set));
				return null;
			});
		}
		user.join();
		assertEquals(before, TestApp.log().length());
		assertEquals(ValidationStatus.VALIDAT, saved(set));
	}

	@Test
	void missingReportFailsThePdf() throws Exception {
		SetFisiereDao set = freshSet();
		// Without the report file, PDF generation must fail and log a line naming it.
		Files.delete(Path.of(set.getPath(), "Perioada_raportare.p7b"));
		int before = TestApp.log().length();
		assertFalse(pdf(set, new StringBuffer()));
		assertTrue(TestApp.log().substring(before).contains("Perioada_raportare.p7b lipsa"));
		assertEquals(ValidationStatus.VALIDAT, saved(set));
	}

	@Test
	void updateSucceedsWithTheInstalledUpdater() throws Exception {
		int before = TestApp.log().length();
		// Succeeds and logs nothing because the updater finds the installed DUKIntegrator.jar
		// beside it.
		assertTrue(TestApp.onEdt(() -> client.downloadDukIntegrator(main)));
		assertEquals(before, TestApp.log().length());
	}

	@SuppressWarnings("unchecked")
	@Test
	void signQueriesPickTheSetsOfTheirNode() throws Exception {
		SetFisiereDao set = freshSet();
		AparatDao aparat = set.getAparat();
		CuiDao cui = aparat.getCui();
		List<SetFisiereDao> byCui = (List<SetFisiereDao>) client.execute(new FiscalFileQuery(2023, 3, cui));
		List<SetFisiereDao> byMonth = (List<SetFisiereDao>) client.execute(new SetFisiereByPeriodQuery(2023, 3));
		List<SetFisiereDao> byDevice = client.findSetFisiere(2023, 3, aparat);
		// The CUI, month and device queries must each include the fresh set and hold only sets of
		// 2023/3.
		for (List<SetFisiereDao> sets : List.of(byCui, byMonth, byDevice)) {
			assertTrue(sets.stream().anyMatch(s -> s.getPath().equals(set.getPath())));
			assertTrue(sets.stream().allMatch(s -> s.getAn() == 2023 && s.getLuna() == 3));
		}
		assertTrue(byCui.stream().allMatch(s -> s.getAparat().getCui().getCui().equals("RO12345678")));
		assertTrue(byDevice.stream().allMatch(s -> s.getAparat().getSerie().equals("AB1234567")));
		// Another month for the same CUI, and 2020/1 for this device, must give nothing; the
		// 2020/1 set belongs to device TEST1.
		assertEquals(0, ((List<?>) client.execute(new FiscalFileQuery(2023, 4, cui))).size());
		assertEquals(0, client.findSetFisiere(2020, 1, aparat).size());
	}
}
