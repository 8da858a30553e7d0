/*
 * Empty subclass; all state and behaviour come from VettoreDiLeonardo.
 */
package elderex.test;

public class VettoreLeonardoMigliorato extends VettoreDiLeonardo {
	
	
	
}
