package elderex.support;

/**
 * Thrown by the generated code when a contract is broken.
 */
public class ContractError extends Error {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the whole report. The tests compare it exactly, for example "Wrong
	 * precondition".
	 */
	public ContractError(String message) {
		super(message);
	}

}
