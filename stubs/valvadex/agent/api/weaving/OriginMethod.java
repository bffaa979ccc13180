// Stand-in for the valvadex agent's call of the original method: the weaver puts that call in its place; unwoven, it returns null.
package valvadex.agent.api.weaving;

public class OriginMethod {
	public static Object call() {
		return null;
	}
}
