package elderex.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java code of a postcondition: in it $1 is the returned value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LeoPost {
	/**
	 * It may read values its precondition kept with _store.
	 */
	String value();
}
