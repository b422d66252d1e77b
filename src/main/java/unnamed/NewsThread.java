/*
 * Endless background loop: fetches a news text, posts each line not starting with "#" to the main
 * window's log as a NEWS message, then waits a day. It reaches the window through the owner's
 * mainRef, which Main sets before starting the thread.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

final class NewsThread extends Thread {
	private NewsService owner;

	NewsThread(NewsService owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	public final void run() {
		while (true) {
			String str = FileUtils.fetchUrl("http://news.example/news.txt");
			// StringTokenizer skips empty lines, since consecutive newlines yield no empty token.
			StringTokenizer st = new StringTokenizer(str, "\n");
			Vector<String> news = new Vector();
			while (st.hasMoreTokens()) {
				news.add(st.nextToken());
			}
			
			for (String entry: news) {
				if (!entry.startsWith("#")) {
					// Each non-comment line must split into at least two fields; the second is the
					// text shown.
					List<?> fields = FileUtils.splitFields(entry);
					String message = escapeHtml((String) fields.get(1));
					owner.mainRef.mainWindow.showMessageToUser(message,LogLevel.NEWS);
				}
			}
			//perform once a day
			try {
				// 86,400,000 ms is 24 × 60 × 60 × 1000, one day; an interrupt ends the wait early
				// and the loop fetches again.
				Thread.sleep(86400000L);
			} catch (InterruptedException e) {
				
			}
		}
	}

	/**
	 * Replaces the five HTML special characters with entities, e.g. "a<b" becomes "a&lt;b"; null
	 * is returned as null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
