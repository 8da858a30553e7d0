package elderex.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java code of a precondition: in it $1 is the first parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LeoPre {
	/**
	 * A false value throws ContractError "Wrong precondition".
	 */
	String value();
}
