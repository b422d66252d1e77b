/*
 * Session callback that lists the CuiDao rows whose cui field equals the given string.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

final class CuiByCodeQuery implements SessionCallback {
  private String cui;

  CuiByCodeQuery(String cui) {
    this.cui = cui;
  }

  @Override
  public final Object execute(Session session) {
    Query query = session.createQuery("from CuiDao where cui=:p1");
    query.setParameter("p1", cui);
    // An unknown code gives an empty list, not null.
    return query.list();
  }
}
