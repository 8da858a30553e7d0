/*
 * Vector whose count is kept alongside list; the invariant requires count non-negative and list
 * present.
 */
package elderex.test;

import java.util.LinkedList;

import elderex.support.LeoArgCheck;
import elderex.support.LeoInvariant;

@LeoInvariant("count>=0 && list!=null")
public class VettoreDiLeonardo {

	private int count = 0;
	private LinkedList<Object> list = new LinkedList<Object>();

	public void addObject(@LeoArgCheck("p!=null") Object p) {
		list.add(p);
		// Each addObject call adds one element and one count, so count equals list's size.
		count++;
	}

}
