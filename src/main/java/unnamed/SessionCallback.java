/*
 * A unit of work that receives a Hibernate Session and returns its result.
 */
package unnamed;

import org.hibernate.Session;

public interface SessionCallback {
  public Object execute(Session session);
}
