// Stand-in for the valvadex agent's string utility.
package valvadex.util;

import java.util.regex.Pattern;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}

	public static String[] tokenizer(String str, String delim) {
		return str == null ? null : str.split(Pattern.quote(delim));
	}
}
