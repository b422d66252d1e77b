/*
 * Session callback that saves a new AparatDao through the given Session.
 */
package unnamed;

import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.AparatDao;

final class AparatSaveAction implements SessionCallback {
  private AparatDao aparatDao;

  AparatSaveAction(AparatDao aparatDao) {
    this.aparatDao = aparatDao;
  }

  @Override
  public final Object execute(Session session) {
    session.save(aparatDao);
    // It returns the same instance it saved.
    return aparatDao;
  }
}
