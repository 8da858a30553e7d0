package elderex.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java code of a class invariant, checked after each constructor and method of the tagged class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LeoInvariant {
	/**
	 * Compiled inside the tagged class, so it may name the class's fields and methods.
	 */
	String value();
}
