/*
 * Validation stages of a file set, each with a fixed priority.
 */
package unnamed;

public enum ValidationStatus {
  LIPSA_FISIERE(1),
  ERORI_VALIDARE(2),
  VALIDAT(3),
  PDF_NESEMNAT(4),
  PDF_SEMNAT(5);

  private int priority;

  /**
   * Priorities run from 1 to 5 in declaration order.
   */
  ValidationStatus(int priority) {
    this.priority = priority;
  }

  public final int getPriority() {
    return priority;
  }
}
