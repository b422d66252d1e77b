/*
 * Session callback that lists the AparatDao rows whose cui association matches one given CuiDao
 * entity.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.CuiDao;

public final class AparatByCuiQuery implements SessionCallback {
  private CuiDao cuiDao;

  public AparatByCuiQuery(CuiDao cuiDao) {
    this.cuiDao = cuiDao;
  }

  @Override
  public final Object execute(Session session) {
    Query query = session.createQuery("from AparatDao where cui =:p1");
    // The parameter is the CuiDao entity itself, so Hibernate compares by its identifier.
    query.setParameter("p1", cuiDao);
    return query.list();
  }
}
