/*
 * Session callback that runs an unfiltered HQL query and returns every CuiDao row as a list.
 */
package unnamed;

import org.hibernate.Session;

public final class AllCuiQuery implements SessionCallback {
  @Override
  public final Object execute(Session session) {
    return session.createQuery("from CuiDao").list();
  }
}
