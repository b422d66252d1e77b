/*
 * Turns one message into a timestamped HTML line for the log pane, adds it to the window's
 * areaText and rewrites the pane from that whole text.
 */
package unnamed;

import java.util.Date;

import ro.prinezo.easyanaf.gui.Main;

public final class AppendLogTask implements Runnable {

	private LogLevel level;
	private String message;
	private Main main;
	
	public AppendLogTask(Main main, LogLevel level, String message) {
		super();
		this.main = main;
		this.level = level;
		this.message = message;
	}


	public final void run() {
		Logger.debug(this, level.name() + " : " + message);
		String toAppend = "";
		String strDate = Formats.dateTimeFormat.format(new Date());
		
		switch (level) {
		case ERROR:
			// The message is put into the markup as it is, so callers with outside text must
			// escape it first, as NewsThread does.
			toAppend = strDate+": <font color=\"red\">"
					+ message + "</font><br>";
			break;
		case NEWS:
			toAppend = strDate+": <font color=\"blue\">"
					+ message + "</font><br>";
			break;
		case INFO:
			toAppend = strDate+": " + message + "<br>";
			break;
		}
		Main.appendAreaText(main, toAppend);
		main.logPane.setText("<html>"+Main.getAreaText(main)+"</html>");
		main.logPane.setText(Main.getAreaText(main));
		int end = main.logPane.getSelectionEnd();
        main.logPane.select(end, end);

	}
}
