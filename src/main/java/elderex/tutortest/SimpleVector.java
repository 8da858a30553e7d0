package elderex.tutortest;

import elderex.support.LeoPost;
import elderex.support.LeoPre;

/** Rappresenta un Vector semplice dotato di 3 funzionalita' 
 * @param <T> E' il tipo di oggetto che viene contenuto nel vector
 */
public interface SimpleVector<T> {
  /** Inserisce l'oggetto passato come parametro 
   * @param element E' l'oggetto che vogliamo mettere nel vettore
   */
	
  @LeoPre("_store.putValue(\"oldlen\", length())")
  @LeoPost("_store.getInt(\"oldlen\")==(length()-1)")
  public void add(T element);
  
  /** Controlla se all'interno del Vector e' presente l'elemento con lo stesso valore di element
   * @param element Oggetto di cui vogliamo controllare l'esistenza
   * @return True se oggetto presente, False se l'oggetto non e' presente
   * 
   */
  public boolean search(T element);
  
  /** Restituisce la lunghezza del vettore
   * @return La lunghezza del Vector
   */
  @LeoPost("$1>=0")
  public int length();
}
