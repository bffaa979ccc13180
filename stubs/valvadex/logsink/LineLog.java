// Stand-in for the valvadex agent's log sink line.
package valvadex.logsink;

import java.util.Map;
import java.util.TreeMap;

public class LineLog {
	public long time;
	public String category;
	public String content;
	public final Fields tags = new Fields();
	public final Fields fields = new Fields();

	public static class Fields extends TreeMap<String, String> {
		public void putStringMapAll(Map<String, String> map) {
			putAll(map);
		}
	}

	public String toString() {
		return time + " " + category + " " + tags + " " + fields + " " + content;
	}
}
