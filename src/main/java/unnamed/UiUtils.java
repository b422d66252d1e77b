/*
 * Static Swing helpers. They hold the shared main frame, show input, error and selection dialogs,
 * and open a URL in a browser.
 */
package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Frame;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class UiUtils {
  /**
   * CenteredDialog reads this as the owner and centering parent, so it should be set before any
   * dialog is built.
   */
  public static JFrame mainFrame;

  public static String showInputDialog(Component parentComponent, String initialValue, String message) {
    // JOptionPane takes the message before the initial value, so the arguments are swapped here.
    return JOptionPane.showInputDialog(parentComponent, message, initialValue);
  }

  public static Object chooseFromList(Vector objects) {
    // It uses five columns and no "Toate" entry, so isAll is true only when the dialog closes
    // without a choice, and then null is returned.
    SelectionDialog dialog = new SelectionDialog(5, objects, false);
    if (dialog.isAll()) {
      return null;
    } else {
      return dialog.getSelected();
    }
  }

  public static boolean openUrl(String url) {
    // It uses Desktop.browse only when both Desktop and the BROWSE action are supported.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      Desktop desktop = Desktop.getDesktop();
      try {
        desktop.browse(new URI(url));
        return true;
      } catch (IOException e) {
        Logger.logError(UiUtils.class.getName(), e);
        return false;
      } catch (URISyntaxException e) {
        Logger.logError(UiUtils.class.getName(), e);
        return false;
      }
    } else {
      //Desktop is not supported, fall back to OS specific commands
      try {
        // This branch matches the OS by substring of the lowercased os.name, so any other OS runs
        // nothing but still returns true.
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.contains("windows")) {
          // The string form of exec splits on whitespace, so the URL becomes one argument of the
          // handler.
          Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
        } else if (osName.contains("mac")) {
          Runtime.getRuntime().exec("open " + url);
        } else if (osName.contains("linux")) {
          Runtime runtime = Runtime.getRuntime();
          String[] browsers = {
            "firefox",
            "chromium-browser",
            "mozilla",
            "epiphany",
            "konqueror",
            "netscape",
            "opera",
            "links",
            "lynx"
          };
          // This builds "firefox "$1" || chromium-browser "$1" ..." so each browser is tried only
          // when the previous one fails or is missing.
          StringBuffer buffer = new StringBuffer();
          for (int i = 0; i < browsers.length; i++) {
            //the url is passed as positional argument $1, not spliced into the script
            buffer.append(
                    ((i == 0 ? "" : " || ") + browsers[i] + " \"$1\" "));
          }
          // The "sh" after the script fills $0 and url fills $1.
          runtime.exec(new String[] {"sh", "-c", buffer.toString(), "sh", url});
        }
      } catch (IOException e) {
        Logger.logError(UiUtils.class.getName(), e);
        return false;
      }
      // Reaching here means only that the command started; exec does not wait for the browser.
      return true;
    }
  }

  public static void showMessageDialog(Frame frame, String message, String title) {
    // Every message shown here uses the error icon, whatever the title.
    JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
  }
}
