/*
 * Stand-in for the DUK integrator (duk/DUKIntegrator.jar), the validating and signing tool whose
 * signing token can't be had here. It is called as
 *   -c <config folder> -v|-p|-s A4200 <input .p7b> <error file> [0 0 <out .pdf> [<pin> <alias> 1]]
 * On success it prints nothing and writes no error file; on a fault it writes the reason, one
 * line, into the error file. -v checks that the input is there and not empty; -p writes a
 * one-page PDF naming the input; -s does the same, naming the token as signer, once a pin is
 * given and <config folder>/<alias>.cfg exists.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class DUKIntegrator {

	public static void main(String[] args) throws IOException {
		String mode = args[2];
		File input = new File(args[4]);
		String fault = null;
		if (!input.isFile() || input.length() == 0) {
			fault = "Fisierul " + input + " lipseste sau este gol";
		} else if (mode.equals("-s") && args[9].isEmpty()) {
			fault = "PIN-ul tokenului lipseste";
		} else if (mode.equals("-s") && !new File(args[1], args[10] + ".cfg").isFile()) {
			fault = "Configuratia tokenului " + args[10] + " nu exista";
		}
		if (fault != null) {
			Files.writeString(Path.of(args[5]), fault + "\n");
		} else if (mode.equals("-p")) {
			writePdf(args[8], "Raport A4200 nesemnat", "Din " + report(input));
		} else if (mode.equals("-s")) {
			writePdf(args[8], "Raport A4200 semnat", "Din " + report(input), "Semnat cu tokenul " + args[10]);
		}
	}

	/** The input's folder and name, which tell the set it belongs to. */
	private static String report(File input) {
		return input.getParentFile().getName() + File.separator + input.getName();
	}

	/** A one-page PDF with one line of Helvetica text for each line given. */
	private static void writePdf(String out, String... lines) throws IOException {
		StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
		for (String line : lines) {
			String safe = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
					.replace("(", "\\(").replace(")", "\\)");
			text.append(" (").append(safe).append(") '");
		}
		text.append(" ET");
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
						+ " /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
				.append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		Files.write(Path.of(out), pdf.toString().getBytes(StandardCharsets.US_ASCII));
	}
}
