/*
 * Session callback that sets a new ValidationStatus on a SetFisiereDao and writes it back through
 * the Session.
 */
package unnamed;

import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.SetFisiereDao;

final class SetFisiereStatusUpdate implements SessionCallback {
  private SetFisiereDao setFisiere;
  private ValidationStatus status;

  SetFisiereStatusUpdate(SetFisiereDao setFisiere, ValidationStatus status) {
    this.setFisiere = setFisiere;
    this.status = status;
  }

  @Override
  public final Object execute(Session session) {
    // The status is set on the entity before update, so the new value is included.
    setFisiere.setStatus(status);
    session.update(setFisiere);
    return null;
  }
}
