/*
 * Log message levels; AppendLogTask picks each line's HTML colour by switching on the constant.
 */
package unnamed;

import java.awt.Color;

public enum LogLevel {
	ERROR(Color.red), INFO(Color.BLACK), NEWS(Color.BLUE);

	private Color color;

	private LogLevel(Color color) {
		this.color = color;
	}

	public final Color getColor() {
		return color;
	}
}
