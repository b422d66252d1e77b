/*
 * Session callback that lists AparatDao rows whose serie equals the string given at construction.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

final class AparatBySerieQuery implements SessionCallback {
  private String serie;

  AparatBySerieQuery(String serie) {
    this.serie = serie;
  }

  @Override
  public final Object execute(Session session) {
    Query query = session.createQuery("from AparatDao where serie=:p1");
    // An exact match; the query has no case folding and no wildcards.
    query.setParameter("p1", serie);
    return query.list();
  }
}
