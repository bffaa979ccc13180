// Does the agent's and log4j's part once woven: args[0] names an appender, each further argument is a message ("!text" logs an exception).
package valvadex.log4j_2_17;

import java.lang.reflect.Method;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractOutputStreamAppender;
import org.apache.logging.log4j.core.appender.OutputStreamManager;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;
import org.apache.logging.log4j.core.layout.ByteBufferDestination;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.message.SimpleMessage;

public class Example {
	public static void main(String[] args) throws Exception {
		// Every override returns null or does nothing; the run uses PatternLayout's own toText
		// instead, reached below by reflection.
		PatternLayout layout = new PatternLayout() {
			public byte[] getFooter() { return null; }
			public byte[] getHeader() { return null; }
			public byte[] toByteArray(LogEvent event) { return null; }
			public String toSerializable(LogEvent event) { return null; }
			public String getContentType() { return null; }
			public Map<String, String> getContentFormat() { return null; }
			public void encode(Object source, ByteBufferDestination destination) {}
		};
		// Built only for its constructor, which stores args[0] on the layout; the null filter,
		// properties and manager are not used there.
		new AbstractOutputStreamAppender<OutputStreamManager>(args[0], layout, null, true, true, null, null) {};
		// toText is not public, so it is found by its exact parameter types and made accessible
		// before it is invoked.
		Method toText = PatternLayout.class.getDeclaredMethod("toText", AbstractStringLayout.Serializer2.class, LogEvent.class, StringBuilder.class);
		toText.setAccessible(true);
		for (int i = 1; i < args.length; i++) {
			// A leading "!" gives level ERROR and an IllegalStateException; "!boom" gives an
			// exception whose message is "boom", while the SimpleMessage keeps "!boom".
			boolean error = args[i].startsWith("!");
			LogEvent event = Log4jLogEvent.newBuilder().setLoggerName("example").setLevel(error ? Level.ERROR : Level.INFO)
					.setMessage(new SimpleMessage(args[i])).setThrown(error ? new IllegalStateException(args[i].substring(1)) : null).build();
			// The serializer is null and the builder is thrown away, because the test only reads
			// what this call prints to System.out.
			toText.invoke(layout, null, event, new StringBuilder());
		}
	}
}
