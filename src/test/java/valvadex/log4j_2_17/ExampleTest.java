/*
 * Checks what Example.main prints to System.out under different settings, which are system
 * properties. Each change is followed by ConfObserver.run() so that registered observers pick it
 * up. After every test the four keys are cleared and the observers run again, so no setting
 * carries into the next test.
 */
package valvadex.log4j_2_17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import valvadex.lang.conf.ConfObserver;

public class ExampleTest {
	/**
	 * Every key a test sets must be listed here, or it leaks into later tests.
	 */
	private static final String[] SETTINGS = {"trace_log4j_stack_depth", "trace_log4j_appender_set", "ignore_log4j_appender_set", "trace_log4j_appender_enabled"};

	@BeforeClass
	public static void enableLogSink() {
		System.setProperty("logsink_enabled", "true");
	}

	@After
	public void clearSettings() {
		for (String key : SETTINGS) {
			System.clearProperty(key);
		}
		ConfObserver.run();
	}

	private static void set(String key, String value) {
		System.setProperty(key, value);
		ConfObserver.run();
	}

	private static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The capture flushes on each write and is restored in finally, even when main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Example.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void forwardsMessageAndExceptionWithStackCut() throws Exception {
		set("trace_log4j_stack_depth", "2");
		String fields = " \\{loggerName=example, threadName=" + Thread.currentThread().getName() + "\\} ";
		// Four lines: "hello", the exception line, then two stack frames, because the stack depth
		// is 2.
		String[] lines = run("FILE", "hello", "!boom").split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[0], lines[0].matches("\\d+ AppLog \\{appender=FILE, level=INFO\\}" + fields + "hello"));
		assertTrue(lines[1], lines[1].matches("\\d+ AppLog \\{appender=FILE, exception=java.lang.IllegalStateException, level=ERROR\\}" + fields + "java.lang.IllegalStateException: boom"));
		assertTrue(lines[2], lines[2].startsWith("\tvalvadex.log4j_2_17.Example.main(Example.java:"));
	}

	@Test
	public void appenderSetsChooseWhichAppendersForward() throws Exception {
		set("trace_log4j_appender_set", " A , B");
		assertTrue(run("A", "x").contains("appender=A"));
		assertEquals("", run("C", "x"));
		set("ignore_log4j_appender_set", "B");
		assertEquals("", run("B", "x"));
		set("trace_log4j_appender_set", "");
		assertTrue(run("C", "x").contains("appender=C"));
		assertEquals("", run("B", "x"));
	}

	@Test
	public void nothingForwardedWhileAppenderTracingDisabled() throws Exception {
		set("trace_log4j_appender_enabled", "false");
		assertEquals("", run("FILE", "hello", "!boom"));
	}
}
