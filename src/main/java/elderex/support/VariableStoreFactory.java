package elderex.support;

/**
 * Hands each thread its own VariableStore.
 */
public class VariableStoreFactory {

	/**
	 * One store per thread, so concurrent calls never mix markers or values.
	 */
	private static final ThreadLocal<VariableStore> STORES = ThreadLocal.withInitial(VariableStore::new);

	public static VariableStore get() {
		return STORES.get();
	}

}
