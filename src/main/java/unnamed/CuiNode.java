/*
 * Tree node for one CUI under a month, with the CuiDao as its user object and label. populateTree
 * supplies the year and month, and SignListener reads them with the CuiDao to query every file set
 * of that CUI for the period.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

import ro.prinezo.easyanaf.dao.CuiDao;

public final class CuiNode extends DefaultMutableTreeNode {

	private MonthNode month;
	private CuiDao cuiDao;
	private int year;
	private int monthI;
	public CuiNode(CuiDao cuiDao,MonthNode month, int year, int monthI) {
		super(cuiDao);
		this.cuiDao = cuiDao;
		this.month = month;
		this.year = year;
		this.monthI = monthI;
	}
	public final MonthNode getMonth() {
		return month;
	}
	public final void setMonth(MonthNode month) {
		this.month = month;
	}
	public final CuiDao getCuiDao() {
		return cuiDao;
	}
	public final void setCuiDao(CuiDao cuiDao) {
		this.cuiDao = cuiDao;
	}
	public final int getMonthI() {
		return monthI;
	}
	public final void setMonthI(int monthI) {
		this.monthI = monthI;
	}
	public final int getYear() {
		return year;
	}
	public final void setYear(int year) {
		this.year = year;
	}
	
	
}
