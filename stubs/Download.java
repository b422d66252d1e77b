/*
 * Stand-in for the DUK updater (duk/Download.jar), which would fetch the newest DUK integrator
 * from its publisher; that can't be had here. Run from duk/, it succeeds silently when the
 * installed DUKIntegrator.jar lies beside it, and otherwise says so on stderr and exits 1.
 */
import java.io.File;

public class Download {

	public static void main(String[] args) {
		File duk = new File("DUKIntegrator.jar");
		if (!duk.isFile()) {
			System.err.println("Nu am gasit " + duk.getAbsolutePath());
			System.exit(1);
		}
	}
}
