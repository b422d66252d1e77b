/*
 * Tests FileUtils on its own, without the running program: unzipping into a target folder,
 * downloading one URL to a file named by the server, and splitting a pipe-delimited line into
 * fields. Archives are built on the fly in a JUnit temporary folder, and the download is served by
 * a local HttpServer on a free port, so nothing depends on the network.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class FileUtilsTest {

	@Test
	void unzipRefusesAnEntryThatClimbsOut(@TempDir Path dir) throws IOException {
		Path zip = dir.resolve("rau.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			out.putNextEntry(new ZipEntry("../afara.txt"));
			out.write(1);
		}
		Files.createDirectories(dir.resolve("out"));
		// The entry ../afara.txt would land beside out, in dir itself; unzip must throw and leave
		// no such file.
		assertThrows(IOException.class, () -> FileUtils.unzip(zip.toString(), dir.resolve("out").toString()));
		assertFalse(Files.exists(dir.resolve("afara.txt")));
	}

	/** Whether this process still has the file open. */
	private static boolean isOpen(Path file) throws IOException {
		// toRealPath resolves links so the comparison with each descriptor's target can match; on
		// systems without /proc/self/fd, Files.list throws.
		Path real = file.toRealPath();
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(real);
				} catch (IOException e) {
					return false;
				}
			});
		}
	}

	@Test
	void unzipMakesTheFoldersOfItsFilesAndLetsGoOfTheArchive(@TempDir Path dir) throws IOException {
		Path zip = dir.resolve("bun.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			out.putNextEntry(new ZipEntry("sub/raport.txt"));
			out.write('z');
		}
		FileUtils.unzip(zip.toString(), dir.toString());
		assertEquals("z", Files.readString(dir.resolve("sub/raport.txt")));
		// A handle left open on bun.zip would show as a descriptor pointing at it, so this proves
		// unzip closed the archive.
		assertFalse(isOpen(zip));
	}

	@Test
	void downloadNamesTheFileFromAQuotedDisposition(@TempDir Path dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The filename is quoted and followed by another parameter, so the name must come from
			// inside the quotes: meta.json, not the quoted text with ; size=2 after it.
			exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"meta.json\"; size=2");
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/getfile";
			assertTrue(FileUtils.downloadFile(url, dir.toString(), new StringBuffer()));
			assertEquals("{}", Files.readString(dir.resolve("meta.json")));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void splitFieldsMarksEmptyFieldsAndDropsEdges() {
		// |a||b| gives a, a backquote, b: the outer pipes add no fields, and the empty field
		// between a and b comes back as the backquote.
		assertEquals(List.of("a", "`", "b"), FileUtils.splitFields("|a||b|"));
	}
}
