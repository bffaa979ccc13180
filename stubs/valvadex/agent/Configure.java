// Stand-in for the valvadex agent's settings: here they are the system properties (-Dname=value).
package valvadex.agent;

public class Configure {
	private static final Configure instance = new Configure();

	public static Configure getInstance() {
		return instance;
	}

	public String getValue(String key) {
		return System.getProperty(key);
	}

	public String getValue(String key, String def) {
		return System.getProperty(key, def);
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(getValue(key, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(String key, boolean def) {
		String value = getValue(key);
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}
}
