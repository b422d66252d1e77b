/*
 * Hibernate query callback, run through DukClient.execute, that lists the SetFisiereDao rows for
 * one an, luna and aparat; with no match it returns an empty list.
 */
package unnamed;

import org.hibernate.Query;
import org.hibernate.Session;

import ro.prinezo.easyanaf.dao.AparatDao;

final class SetFisiereByAparatQuery implements SessionCallback {
	private int an;
	private int luna;
	private AparatDao aparat;
	
	SetFisiereByAparatQuery(int an,int luna,AparatDao aparat) {
	    this.an = an;
	    this.luna = luna;
	    this.aparat = aparat;
	}
	
	@Override
	public final Object execute(Session session) {
		// The aparat entity itself is bound as p3, so rows are matched by that record's identity.
		Query q = session.createQuery("from SetFisiereDao where an =:p1 and luna =:p2 and aparat =:p3");
	    q.setParameter("p1",an);
	    q.setParameter("p2",luna);
	    q.setParameter("p3",aparat);
	    return q.list();
	}
}
