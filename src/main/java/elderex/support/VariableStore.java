package elderex.support;

import java.util.ArrayList;

/**
 * Values recorded by a precondition (_store in conditions) for the postcondition of the same call.
 * Each call's checks begin with a marker, so that recursive calls keep their own values.
 */
public class VariableStore {

	// parallel lists, newest last; a null name is a marker
	private final ArrayList<String> names = new ArrayList<String>();
	/**
	 * Integer rather than int, so a marker can hold null.
	 */
	private final ArrayList<Integer> values = new ArrayList<Integer>();

	public void addMethodMarker() {
		// Null goes into both lists to keep them the same length.
		names.add(null);
		values.add(null);
	}

	public boolean putValue(String name, int value) {
		names.add(name);
		values.add(value);
		// It returns true so the call can stand as a whole boolean condition.
		return true;
	}

	public int getInt(String name) {
		// The newest entry wins. An unknown name gives index -1, and get then throws.
		return values.get(names.lastIndexOf(name));
	}

	/**
	 * Drops what was recorded since the newest marker, with the marker; all of it when there is no marker.
	 */
	public void removeMethodAssociations() {
		// lastIndexOf gives -1 when there is no marker. Math.max turns that into 0, which clears
		// everything.
		int from = Math.max(names.lastIndexOf(null), 0);
		names.subList(from, names.size()).clear();
		values.subList(from, values.size()).clear();
	}

}
