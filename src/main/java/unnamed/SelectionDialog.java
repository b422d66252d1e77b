/*
 * Modal picker that shows one button per object in a grid and blocks in its constructor until the
 * user picks one or closes it. Each button has a ButtonActionListener that writes the chosen
 * object into selected and disposes the dialog. Afterwards, callers read getSelected or isAll.
 * With displayAll set, an extra "Toate" entry is appended, and isAll reports whether it or nothing
 * was chosen.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class SelectionDialog extends CenteredDialog {
  /**
   * This field stays null if the window is closed without pressing a button.
   */
  Object selected = null;
  private String allObject = new String("Toate");

  public SelectionDialog(int columns, Vector objects, boolean displayAll) {
    super("Alegeti unul din urmatoarele");
    if (displayAll) {
      // This appends to the caller's own Vector, not a copy.
      objects.add(allObject);
    }
    display(objects, columns);
  }

  private void display(Vector objects, int columns) {
    setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The label gets zero weight, so extra space goes only to the buttons.
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    JLabel focusLabel = new JLabel("");
    add(focusLabel, gridBagConstraints);
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    Iterator iter = objects.iterator();
    while (iter.hasNext()) {
      Object object = iter.next();
      // The HTML adds blank lines above and below the text and centers it.
      JButton button =
        new JButton(
          "<html><center>&nbsp;<br>" + object.toString() + "<br>&nbsp;</center></html>");
      button.addActionListener(new ButtonActionListener(this, object));
      add(button, gridBagConstraints);
      gridBagConstraints.gridx++;
      // Wraps rows: with 5 columns and 7 objects, buttons fill gridx 0 to 4 on row 0, then gridx 0
      // and 1 on row 1.
      if (gridBagConstraints.gridx == columns) {
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
      }
    }
    // It packs first, because center reads the packed width and height.
    pack();
    focusLabel.requestFocusInWindow();
    center(2.0, 2.0);
    // The dialog is modal, so this call blocks until a button disposes it.
    setVisible(true);
  }

  public final boolean isAll() {
    // A dialog closed without a choice counts as "all".
    if (selected == null) {
      return true;
    } else {
      return selected.equals(allObject);
    }
  }

  public final Object getSelected() {
    return selected;
  }
}
