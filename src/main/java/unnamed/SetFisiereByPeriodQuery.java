/*
 * Query callback like SetFisiereByAparatQuery but filtered only by an and luna, so it returns the
 * sets of that period for every aparat.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

public final class SetFisiereByPeriodQuery implements SessionCallback {
	private int an;
	private int luna;
	
	public SetFisiereByPeriodQuery(int an,int luna) {
	    this.an = an;
	    this.luna = luna;
	}
	
	@Override
	public final Object execute(Session session) {
		Query q = session.createQuery("from SetFisiereDao where an =:p1 and luna =:p2");
	    q.setParameter("p1",an);
	    q.setParameter("p2",luna);
	    return q.list();
	}
}
