package elderex.tutortest;

import java.util.Collection;
import java.util.LinkedList;

import elderex.support.LeoArgCheck;
import elderex.support.LeoInvariant;

@LeoInvariant(value = "dataStore!=null")
public class VectorOne<T> implements SimpleVector<T> {

  // Rappresenta la lista degli oggetti contenuti all'interno del Vector
  private Collection<T> dataStore;
  
  public VectorOne()
  {
    // Assigned before any method can run, so dataStore!=null already holds when the constructor
    // ends.
    this.dataStore = new LinkedList<T>();
  }
  
  /* (non-Javadoc)
   * @see elderex.tutortest.SimpleVector#add(java.lang.Object)
   */
  public void add(final @LeoArgCheck("$1!=null") T toInsert)
  {
    // LinkedList.add always appends, so length grows by exactly one, matching the oldlen
    // postcondition.
    this.dataStore.add(toInsert);
  }
  
  /* (non-Javadoc)
   * @see elderex.tutortest.SimpleVector#search(java.lang.Object)
   */
  public boolean search(final @LeoArgCheck("$1!=null") T toSearch)
  {
    // contains compares with equals, so a boxed 2 matches a stored 2.
    return this.dataStore.contains(toSearch);
  }

  /* (non-Javadoc)
   * @see elderex.tutortest.SimpleVector#length()
   */
  public int length() {
    return this.dataStore.size();
  }

}
