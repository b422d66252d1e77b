/*
 * Click handler for one SelectionDialog button, which records that button's object as the dialog's
 * choice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener {
  private Object selectedValue;
  private SelectionDialog dialog;

  ButtonActionListener(SelectionDialog dialog, Object selectedValue) {
    this.dialog = dialog;
    this.selectedValue = selectedValue;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.selected = selectedValue;
    // Disposing the modal dialog lets the blocked setVisible call inside the SelectionDialog
    // constructor return with selected already set.
    dialog.dispose();
  }
}
