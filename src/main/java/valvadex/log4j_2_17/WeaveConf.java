/*
 * Holds the log4j forwarding settings as static fields that the layout reads on each event.
 * config() loads them once when the class initializes and again each time ConfObserver runs the
 * registered callback. Appender lists are kept as sets of name hashes, with flags recording
 * whether each list was configured empty.
 */
package valvadex.log4j_2_17;

import valvadex.agent.Configure;
import valvadex.lang.conf.ConfObserver;
import valvadex.util.HashUtil;
import valvadex.util.IntSet;
import valvadex.util.StringUtil;

public class WeaveConf {
	public static String weaving_plugin_title = "weaving@log4j-2.17";

	public static int trace_log4j_stack_depth = 50;
	public static boolean trace_log4j_console_enabled = true;
	public static boolean trace_log4j_appender_enabled = true;
	public static IntSet trace_log4j_appender_set = new IntSet();
	public static IntSet ignore_log4j_appender_set = new IntSet();
	public static boolean _empty_ignore_log4j_appender_set = false;
	public static boolean _has_trace_log4j_appender_set = false;
	public static boolean _empty_trace_log4j_appender_set = false;

	static {
		config();
		// Registering under the plugin title lets a configuration change rerun config(), so the
		// fields follow the new values.
		ConfObserver.add(weaving_plugin_title, new Runnable(){
			public void run() {
				config();
			}
		});
	}

	protected static void config() {
		Configure conf = Configure.getInstance();
		
		trace_log4j_stack_depth = conf.getInt("trace_log4j_stack_depth",50);
		// A depth of zero or less is clamped to 0, which makes the layout emit no stack frames.
		if(trace_log4j_stack_depth<=0) {
			trace_log4j_stack_depth =0;
		}
		
		trace_log4j_console_enabled= conf.getBoolean("trace_log4j_console_enabled",true); 
		trace_log4j_appender_enabled= conf.getBoolean("trace_log4j_appender_enabled",true); 
		String value=conf.getValue("ignore_log4j_appender_set","");
		// The empty flags, not the sets, decide whether a list is used: when a list becomes empty,
		// the previous set stays in place but is no longer consulted.
		_empty_ignore_log4j_appender_set = StringUtil.isEmpty(value);
		if (_empty_ignore_log4j_appender_set == false) {
			ignore_log4j_appender_set = toHashSet("ignore_log4j_appender_set", conf, ",");
		}
		value=conf.getValue("trace_log4j_appender_set","");
		_empty_trace_log4j_appender_set = StringUtil.isEmpty(value);
		if (_empty_trace_log4j_appender_set == false) {
			trace_log4j_appender_set = toHashSet("trace_log4j_appender_set", conf, ",");
		}
	}
	

	/**
	 * Splits the value on delim, trims each token and stores the hash of each non-empty one; " A ,
	 * ,B" yields the hashes of "A" and "B". A token whose processing throws is skipped.
	 */
	private static IntSet toHashSet(String key, Configure conf, String delim) {
		IntSet set = new IntSet();
		String[] tokens = StringUtil.tokenizer(conf.getValue(key), delim);
		if (tokens != null) {
			for (String x : tokens) {
				try {
					x = StringUtil.trimToEmpty(x);
					if (x.length() > 0) {
						set.put(HashUtil.hash(x));
					}
				} catch (Exception e) {
				}
			}
		}
		return set;

	}
}
