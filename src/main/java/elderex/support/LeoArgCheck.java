package elderex.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java code of a condition on an argument, named as $1, $2... or by its own name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LeoArgCheck {
	/**
	 * The agent compiles this into the body. A false result throws IllegalArgumentException.
	 */
	String value();
}
