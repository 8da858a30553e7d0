/*
 * Vector with an invariant on elementi and container; aggiungi appends without changing elementi.
 */
package elderex.testdue;

import java.util.LinkedList;

import elderex.support.LeoInvariant;
import elderex.support.LeoPost;
import elderex.support.LeoPre;

@LeoInvariant("elementi>=0 && container!=null")
public class Vettore {

	int elementi;
	LinkedList<Object> container = new LinkedList<Object>();

	@LeoPre(value = "$1!=null")
	@LeoPost(value = "container.size()>0")
	public void aggiungi(Object k) {
		container.add(k);
	}

	/**
	 * The constructor's invariant check runs only when the object built is exactly a Vettore.
	 */
	public Vettore() {
		elementi = 0;
	}

}
