/*
 * Session callback that lists the SetFisiereDao rows for one year and month whose linked aparat
 * belongs to a given CuiDao.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.CuiDao;

public final class FiscalFileQuery implements SessionCallback {
  private int year;
  private int month;
  private CuiDao cuiDao;

  public FiscalFileQuery(int year, int month, CuiDao cuiDao) {
    this.year = year;
    this.month = month;
    this.cuiDao = cuiDao;
  }

  @Override
  public final Object execute(Session session) {
    // The inner join reaches cui through the aparat association, so rows without an aparat are
    // left out.
    Query query =
            session.createQuery(
                    "select fis from SetFisiereDao as fis inner join fis.aparat as casa where fis.an =:p1 and fis.luna =:p2 and casa.cui  =:p3 ");
    query.setParameter("p1", year);
    query.setParameter("p2", month);
    query.setParameter("p3", cuiDao);
    return query.list();
  }
}
