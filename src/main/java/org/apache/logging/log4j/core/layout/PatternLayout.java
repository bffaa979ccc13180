/*
 * Intercepts the layout's text serialization. toText takes the result from OriginMethod.call(),
 * uses the switches and appender name sets in WeaveConf to decide whether to forward the event,
 * and then returns that result unchanged. weaveAppender turns the LogEvent into a LineLog with
 * level, exception and appender tags, thread and logger fields, and text content, and passes it to
 * LogTracer. Any failure in either step is swallowed, so forwarding never changes the layout's own
 * output.
 */
package org.apache.logging.log4j.core.layout;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.impl.ExtendedStackTraceElement;
import org.apache.logging.log4j.core.impl.ThrowableProxy;

import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.conf.ConfLogSink;
import valvadex.log4j_2_17.WeaveConf;
import valvadex.logsink.LineLog;
import valvadex.logsink.fw.LogTracer;
import valvadex.util.HashUtil;

@Weaving
public abstract class PatternLayout implements Layout {

	/**
	 * Names the appender for the appender tag and for matching against the configured sets; events
	 * are forwarded only when it is non-null and non-empty.
	 */
	public String weaveAppenderName;

	private StringBuilder toText(AbstractStringLayout.Serializer2 serializer, LogEvent event, StringBuilder destination) {
		StringBuilder originResult = (StringBuilder)OriginMethod.call();
		try {
			// Forward the event unless the appender is ignored or missing from a configured trace set
			if (ConfLogSink.logsink_enabled && WeaveConf.trace_log4j_appender_enabled) {
				// With no ignore list, an empty trace list forwards every named appender;
				// otherwise only names whose hash is in the trace set are forwarded. For example,
				// with a trace set of "A,B", appender "C" is skipped.
				if (WeaveConf._empty_ignore_log4j_appender_set) {
					if (WeaveConf._empty_trace_log4j_appender_set) {
						if (weaveAppenderName != null && weaveAppenderName.length()>0) {
							weaveAppender(event,weaveAppenderName);
						}
					} else if (WeaveConf.trace_log4j_appender_set.contains(HashUtil.hash(weaveAppenderName)) && weaveAppenderName != null && weaveAppenderName.length()>0) {
						weaveAppender(event,weaveAppenderName);
					}
				} else if (!WeaveConf.ignore_log4j_appender_set.contains(HashUtil.hash(weaveAppenderName))) {
					if (WeaveConf._empty_trace_log4j_appender_set) {
						if (weaveAppenderName != null && weaveAppenderName.length()>0) {
							weaveAppender(event,weaveAppenderName);
						}
					} else if (WeaveConf.trace_log4j_appender_set.contains(HashUtil.hash(weaveAppenderName)) && weaveAppenderName != null && weaveAppenderName.length()>0) {
						weaveAppender(event,weaveAppenderName);
					}
				}
			}

		} catch (Throwable e) {}
		// The original result is returned whether forwarding ran, was skipped or threw.
		return originResult;

	
	}

	private void weaveAppender(LogEvent event,String weaveAppenderName) {
		try {
			if (event != null) {
				LineLog lineLog = new LineLog();
				Map<String, String> tags = new HashMap<>();
				Map<String, String> fields = new HashMap<>();

				// Level goes into tags, and thread and logger names go into fields; missing values
				// are left out instead of being stored as null.
				lineLog.time = event.getTimeMillis();
				if (event.getLevel() != null) {
					tags.put("level", event.getLevel().name());
				}
				if (event.getThreadName() != null) {
					fields.put("threadName", event.getThreadName());
				}
				if (event.getLoggerName() != null) {
					fields.put("loggerName", event.getLoggerName());
				}
				ThrowableProxy throwableProxy = event.getThrownProxy();
				// With a thrown exception, the content is its name and message followed by at most
				// trace_log4j_stack_depth tab-indented frames, one per line; a depth of 50 and a
				// 3-frame trace give four lines. A depth of 0 leaves the content empty. The
				// formatted message is used only when nothing was thrown.
				if (throwableProxy != null) {
					tags.put("exception", throwableProxy.getName());

					StringBuilder sb = new StringBuilder();
					ExtendedStackTraceElement[] extendedStackTraceElements = throwableProxy.getExtendedStackTrace();
					if (WeaveConf.trace_log4j_stack_depth>0) {
						int len = Math.min(WeaveConf.trace_log4j_stack_depth, extendedStackTraceElements.length);
						sb.append(throwableProxy.getName()).append(": ").append(throwableProxy.getMessage()).append("\n");
						for (int i = 0; i < len; i++) {
							sb.append("\t").append(extendedStackTraceElements[i]);
							sb.append("\n");
						}
					}
					lineLog.content = sb.toString();
				} else if (event.getMessage() != null) {
					lineLog.content = event.getMessage().getFormattedMessage();
				}
				if (weaveAppenderName != null && weaveAppenderName.length()>0) {
					tags.put("appender", weaveAppenderName);
				}
				lineLog.category = "AppLog";
				lineLog.tags.putStringMapAll(tags);
				lineLog.fields.putStringMapAll(fields);
				// addTraceTag runs before send, so whatever it attaches goes out with the line.
				LogTracer.addTraceTag(lineLog);
				LogTracer.send(lineLog);
			}

		} catch (Throwable ex) {
		}
	
	}

}
