package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@Test
	void unzipRefusesAnEntryThatClimbsOut(@TempDir Path dir) throws IOException {
		Path zip = dir.resolve("rau.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			out.putNextEntry(new ZipEntry("../afara.txt"));
			out.write(1);
		}
		Files.createDirectories(dir.resolve("out"));
		assertThrows(IOException.class, () -> FileUtils.unzip(zip.toString(), dir.resolve("out").toString()));
		assertFalse(Files.exists(dir.resolve("afara.txt")));
	}

	@Test
	void splitFieldsMarksEmptyFieldsAndDropsEdges() {
		assertEquals(List.of("a", "`", "b"), FileUtils.splitFields("|a||b|"));
	}
}
