// Stand-in for the valvadex agent's set of ints.
package valvadex.util;

import java.util.HashSet;

public class IntSet {
	private final HashSet<Integer> set = new HashSet<>();

	public void put(int value) {
		set.add(value);
	}

	public boolean contains(int value) {
		return set.contains(value);
	}
}
