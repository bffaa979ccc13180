// Stand-in for the valvadex agent's hash utility.
package valvadex.util;

public class HashUtil {
	public static int hash(String str) {
		return str == null ? 0 : str.hashCode();
	}
}
