/*
 * Checks, with the agent loaded, that a false LeoArgCheck condition throws
 * IllegalArgumentException with the message "Illegal argument", whether it names the argument as
 * $1 or by its name.
 */
package elderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elderex.support.LeoArgCheck;
import elderex.support.LeoPre;
import elderex.test.VettoreLeonardoMigliorato;
import elderex.testquattro.ClasseBase;
import elderex.tutortest.VectorOne;

public class ArgCheckIT {

	public static class Box {
		/**
		 * The condition names the parameter as size; new Box(-1) makes size>=0 false.
		 */
		public Box(@LeoArgCheck("size>=0") int size) {
		}

		/**
		 * Both tags test the same parameter, so only their order decides which exception put(null)
		 * throws.
		 */
		@LeoPre("$1!=null")
		public void put(@LeoArgCheck("$1!=null") Object o) {
		}
	}

	@Test
	public void argumentsAreCheckedByNumberAndByName() {
		assertEquals("Illegal argument", assertThrows(IllegalArgumentException.class, () -> new ClasseBase().add(null)).getMessage());
		assertThrows(IllegalArgumentException.class, () -> new VettoreLeonardoMigliorato().addObject(null));
		new VettoreLeonardoMigliorato().addObject("x");
		VectorOne<Integer> vector = new VectorOne<Integer>();
		assertThrows(IllegalArgumentException.class, () -> vector.add(null));
		assertThrows(IllegalArgumentException.class, () -> vector.search(null));
		vector.add(3);
		assertTrue(vector.search(3));
		assertThrows(IllegalArgumentException.class, () -> new Box(-1));
		// the argument is checked before the precondition
		assertThrows(IllegalArgumentException.class, () -> new Box(1).put(null));
	}

}
