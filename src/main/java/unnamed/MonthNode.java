/*
 * Tree node for one month, labelled with its number as a string, such as "3". populateTree sets
 * the parent YearNode and monthS after construction, and SignListener reads year and month to
 * query every file set of that period.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class MonthNode extends DefaultMutableTreeNode {

	private YearNode an;
	private int month;
	private int year;
	private String monthS;
	public MonthNode(int month, int year) {
		super(String.valueOf(month));
		this.month = month;
		this.year = year;
	}
	public final int getMonth() {
		return month;
	}
	public final void setMonth(int month) {
		this.month = month;
	}
	public final String getMonthS() {
		return monthS;
	}
	public final void setMonthS(String monthS) {
		this.monthS = monthS;
	}
	public final YearNode getAn() {
		return an;
	}
	public final void setAn(YearNode an) {
		this.an = an;
	}
	public final int getYear() {
		return year;
	}
	public final void setYear(int year) {
		this.year = year;
	}
	
	
}
