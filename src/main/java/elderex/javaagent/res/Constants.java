package elderex.javaagent.res;

/**
 * In each method schema the inherited calls replace LAUNCH_SUPERCLASS_MARKER ahead of the
 * condition, so superclass and interface checks run first. The post schema clears the store's
 * method associations in finally, so this happens even when a check throws ContractError. The
 * invariant method returns at once while its checking field is true and resets the field in
 * finally, which stops it recursing through methods it calls. With INTERNAL_DEBUGGING true, every
 * generated method source is printed.
 */
public class Constants {
	/**
	 * Set the value to true if detailed messages
	 * are required to debug internals of the java agent.
	 */
	public static boolean INTERNAL_DEBUGGING=true;

	public static String VERSION="0.1alpha";
	/**
	 * String marker of the place where
	 * to substitute the code to check
	 * precondition and postcondition
	 * in method schemes.
	 */
	public static String CONDITION_MARKER="booleanCondition";
	/**
	 * String marker of the place where
	 * to substitute the call to the 
	 * overridden method to account for
	 * dynamic binding
	 */
	public static String LAUNCH_SUPERCLASS_MARKER="launchSuperclass";

	
	
	/**
	 * Constant meant to help making invariant method name.
	 * The syntax is like this
	 * public void [INVARIANT_METHOD_NAME] () {
	 *    EXECUTE OVERRIDEN METHOD INVARIANT (recursively)
	 *    CHECK CLASS INVARIANTS
	 * }
	 */
	public static String INVARIANT_METHOD_NAME="check_invariant";
	/** Defines syntax of generated precondition method (without the substituted
	 * body). The syntax is:
	 * public void [mname] ( [actualparameterlist] ) {
	 *    [condition]
	 * }
	 * PREMETHOD_PREFIX (i.e. pre_) is used to generate name of 
	 * precondition method
	 */
	public static String PREMETHOD_PREFIX="pre_";

	/** 
	 * Constant used to create post condition method names.
	 */
	public static String POSTMETHOD_PREFIX="post_";
	
	/**
	 * Constants for the looks of a generated precondition method
	 * Through the process of schema instantiation both CONDITION_MARKER 
	 * and LAUNCH_SUPERCLASS_MARKER should be replaced with real code. 
	 * Notice that in replacing LAUNCH_SUPERCLASS_MARKER there could be extra spaces
	 */
	public static String PREMETHOD_SCHEMA= "{ "+
			"elderex.support.VariableStore _store=elderex.support.VariableStoreFactory.get();"+
			"_store.addMethodMarker();"+
			LAUNCH_SUPERCLASS_MARKER+  		
			"if(!(" +CONDITION_MARKER+")) {" +
			"throw new elderex.support.ContractError(\"Wrong precondition\");"+
			"}"+
			"}";
	
	/**
	 * Postcondition has return value
	 */
	public static String POSTMETHOD_SCHEMA = "{ " +
			"elderex.support.VariableStore _store=elderex.support.VariableStoreFactory.get(); " +
			"try {"+
			LAUNCH_SUPERCLASS_MARKER+
			"if(!(" +CONDITION_MARKER+")) {" +
			"throw new elderex.support.ContractError(\"Wrong postcondition\");"+
			"} "+
			"} finally { _store.removeMethodAssociations(); }"+
			"}";
	/**
	 * Name of the field, added with the invariant method, that is true
	 * while the invariant is checked: the methods the invariant calls
	 * do not check it again.
	 */
	public static String INVARIANT_CHECKING_FIELD="checking_invariant";

	/**
	 * Constants for the looks of a generated invariant method
	 * Through the process of schema instantiation both CONDITION_MARKER 
	 * and LAUNCH_SUPERCLASS_MARKER should be replaced with real code. 
	 */
	public static String INVARIANT_METHOD = "public void "+
		INVARIANT_METHOD_NAME+"()" +
			" { "+
			"if ("+INVARIANT_CHECKING_FIELD+") return; "+
			INVARIANT_CHECKING_FIELD+"=true; try { "+
			LAUNCH_SUPERCLASS_MARKER+" "+
			"if(!(" +CONDITION_MARKER+")) {" +
				"throw new elderex.support.ContractError(\"Wrong class invariant\");"+
			"}"+
			"} finally { "+INVARIANT_CHECKING_FIELD+"=false; }"+
		"}";

	
	/**
	 * String containing the fragment of
	 * code used to check constructor precondition.
	 */
	public static String CHECK_PRECONDITION_CONSTRUCTOR="if(!(" +CONDITION_MARKER+")) {" +
			"throw new elderex.support.ContractError(\"Wrong precondition\");"+
			"}";
	/**
	 * The constructor and argument fragments hold only the condition marker, with no inherited
	 * checks and no store handling. A false condition just throws ContractError or
	 * IllegalArgumentException.
	 */
	public static String CHECK_POSTCONDITION_CONSTRUCTOR="if(!(" +CONDITION_MARKER+")) {" +
			"throw new elderex.support.ContractError(\"Wrong postcondition\");"+
			"}";
	
	/**
	 * String containing the fragment of
	 * code used to check an argument condition.
	 */
	public static String CHECK_ILLEGAL_ARGUMENT="if(!(" +CONDITION_MARKER+")) {" +
			"throw new IllegalArgumentException(\"Illegal argument\");"+
			"}";






}
