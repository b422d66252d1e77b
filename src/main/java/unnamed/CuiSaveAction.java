/*
 * Session callback that saves a new CuiDao through the given Session.
 */
package unnamed;

import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.CuiDao;

final class CuiSaveAction implements SessionCallback {
  private CuiDao cuiDao;

  CuiSaveAction(CuiDao cuiDao) {
    this.cuiDao = cuiDao;
  }

  @Override
  public final Object execute(Session session) {
    session.save(cuiDao);
    // It returns the same instance it saved.
    return cuiDao;
  }
}
