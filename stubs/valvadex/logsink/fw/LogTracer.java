// Stand-in for the valvadex agent's log sink sender: it prints each line where the agent sends it to its collector.
package valvadex.logsink.fw;

import valvadex.logsink.LineLog;

public class LogTracer {
	public static void addTraceTag(LineLog lineLog) {
		// the agent tags the line with the traced transaction; none is traced outside the agent
	}

	public static void send(LineLog lineLog) {
		System.out.println(lineLog);
	}
}
