/*
 * Drives whole downloads through the running program against the served test data, then checks the
 * log text, the saved set rows and where the folders end up. Each test calls TestApp.download with
 * a code, which answers only the log text that call added, then inspects TestApp.sets for rows
 * whose path holds that code. The program is started once and tests share its database and working
 * folder, so ABC123 is downloaded several times across tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.prinezo.easyanaf.dao.SetFisiereDao;

class DownloadTest {

	@BeforeAll
	static void start() throws Exception {
		TestApp.main();
	}

	/**
	 * A missing folder counts as empty instead of making Files.list throw, so the check answers
	 * false.
	 */
	private static boolean exists(String folder, String prefix) throws Exception {
		Path dir = Path.of(folder);
		try (Stream<Path> files = Files.exists(dir) ? Files.list(dir) : Stream.empty()) {
			return files.anyMatch(f -> f.getFileName().toString().startsWith(prefix));
		}
	}

	@Test
	void goodCodeIsValidatedAndSavedUnderItsPeriod() throws Exception {
		String log = TestApp.download("ABC123");
		assertTrue(log.contains("au fost descarcate si validate cu succes"), log);
		// get(0) is the newest row for the code because sets orders by id descending, so rows left
		// by earlier ABC123 downloads don't interfere.
		SetFisiereDao set = TestApp.sets("ABC123").get(0);
		assertEquals(ValidationStatus.VALIDAT, set.getStatus());
		assertEquals(2023, set.getAn());
		assertEquals(3, set.getLuna());
		assertEquals("AB1234567", set.getAparat().getSerie());
		assertEquals("RO12345678", set.getAparat().getCui().getCui());
		// The folder is files/year/month/validate/CUI/A4200/, then serial, code and a suffix the
		// test leaves open.
		assertTrue(set.getPath().startsWith("files/2023/3/validate/RO12345678/A4200/AB1234567_ABC123_"));
		assertTrue(new File(set.getPath(), "Perioada_raportare.p7b").isFile());
	}

	@Test
	void serverDatesAreReadInEnglishWhateverTheLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// Switching the default to Romanian shows the download still succeeds when date reading
		// can't lean on an English default; finally restores it for later tests.
		Locale.setDefault(new Locale("ro", "RO"));
		try {
			String log = TestApp.download("ABC123");
			assertTrue(log.contains("au fost descarcate si validate cu succes"), log);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void folderThatCannotBeMovedIsReportedWithoutRow() throws Exception {
		// A plain file sits where the A4200 folder must go, so moving the downloaded folder there
		// fails; the timeout stops the test if the download hangs on it.
		Path blocked = Path.of("files/2023/6/validate/RO111/A4200");
		Files.createDirectories(blocked.getParent());
		Files.writeString(blocked, "un fisier in locul folderului");
		String log = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> TestApp.download("LOCKED1"));
		assertTrue(log.contains("nu a putut fi mutat"), log);
		assertEquals(0, TestApp.sets("LOCKED1").size());
	}

	@Test
	void secondDownloadReusesKnownCuiAndDevice() throws Exception {
		TestApp.download("ABC123");
		// Downloading twice must not add a second CUI or device row, so each lookup must find
		// exactly one.
		TestApp.download("ABC123");
		List<?> cuis = (List<?>) DukClient.getInstance().execute(new CuiByCodeQuery("RO12345678"));
		List<?> devices = (List<?>) DukClient.getInstance().execute(new AparatBySerieQuery("AB1234567"));
		assertEquals(1, cuis.size());
		assertEquals(1, devices.size());
	}

	@Test
	void unknownCodeGivesTheServersReason() throws Exception {
		String log = TestApp.download("NOPE99");
		assertTrue(log.contains("codul NOPE99 NU au fost descarcate, motiv = \"Not Found\""), log);
	}

	@Test
	void failedValidationGoesToErrorsWithoutRow() throws Exception {
		String log = TestApp.download("ERR456");
		assertTrue(log.contains("DAR AU ERORI DE VALIDARE"), log);
		// A failed set lands under erori instead of validate, with its own serial CD7654321.
		assertTrue(exists("files/2023/4/erori/RO12345678/A4200", "CD7654321_ERR456_"));
		assertEquals(0, TestApp.sets("ERR456").size());
	}

	@Test
	void badStartDateIsReported() throws Exception {
		String log = TestApp.download("BADDATE1");
		assertTrue(log.contains("AU ERORI DE STRUCTURA (Data incorecta)"), log);
		assertEquals(0, TestApp.sets("BADDATE1").size());
	}

	@Test
	void cuiThatClimbsOutIsRefusedBeforeUnpacking() throws Exception {
		// The tmp prefix checked holds .. as the CUI; the program must refuse it before any tmp
		// folder or A4200 folder under files/2023/3 appears.
		String log = TestApp.download("DOTS1");
		assertTrue(log.contains("AU ERORI DE STRUCTURA (CUI sau serie aparat incorecte)"), log);
		assertTrue(!exists("tmp", "a4200_.._X1_DOTS1") && !exists("files/2023/3", "A4200"));
	}
}
