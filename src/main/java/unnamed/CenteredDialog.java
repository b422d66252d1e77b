/*
 * Modal dialog owned by UiUtils.mainFrame, with positioning relative to that frame.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class CenteredDialog extends JDialog {
  public CenteredDialog(String title) {
    // The owner is read when the dialog is built, so a null mainFrame yields an ownerless dialog.
    super(UiUtils.mainFrame, title, true);
  }

  /**
   * It reads the current size, so callers must size the dialog first, as with pack.
   */
  public void center(double divisorX, double divisorY) {
    int width = getWidth();
    int height = getHeight();
    JFrame parent = UiUtils.mainFrame;
    if (parent != null) {
      int parentWidth = parent.getWidth();
      int parentHeight = parent.getHeight();
      // Example: parent at x 100, width 800, dialog width 200, divisorX 2 gives left 400.
      int left = parent.getX() + (int) ((parentWidth - width) / divisorX);
      int top = parent.getY() + (int) ((parentHeight - height) / divisorY);
      // If the dialog is wider or taller than the frame, the offset goes negative; clamping keeps
      // it on screen.
      if (left < 0) {
        left = 0;
      }
      if (top < 0) {
        top = 0;
      }
      setBounds(left, top, width, height);
    } else {
      //parent is not initialized
      pack();
    }
  }
}
