/*
 * Session callback that lists each distinct luna value among SetFisiereDao rows for one year.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

public final class DistinctMonthsQuery implements SessionCallback {
  private int year;

  public DistinctMonthsQuery(int year) {
    this.year = year;
  }

  @Override
  public final Object execute(Session session) {
    Query query =
        session.createQuery("select distinct luna from SetFisiereDao where an =:p1");
    query.setParameter("p1", year);
    // If no rows exist for that year, the list is empty.
    return query.list();
  }
}
