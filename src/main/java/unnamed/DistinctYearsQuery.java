/*
 * Session callback that lists each distinct an value found in SetFisiereDao.
 */
package unnamed;

import org.hibernate.Session;

public final class DistinctYearsQuery implements SessionCallback {
  @Override
  public final Object execute(Session session) {
    return session.createQuery("select distinct an from SetFisiereDao").list();
  }
}
