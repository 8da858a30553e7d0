package elderex.tutortest;

public class Main {
	
	  public static void main(String[] args)
	  {
	    VectorOne<Integer> k = new VectorOne<Integer>();
	    
	    // Aggiungiamo gli oggetti al vettore
	    k.add(3);
	    k.add(2);
	    k.add(1);
	    // Duplicates are accepted, because the LinkedList store keeps the same value twice.
	    k.add(1);
	   
	    // Controlliamo se si trova un 2 all'interno del vettore
	    if(k.search(2))
	      System.out.println("Ho trovato l'elemento 2.");
	    
	  }

}
