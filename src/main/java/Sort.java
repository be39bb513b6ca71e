/*
 * A thread that reorders a Vector of MasterRecord by one key chosen at construction. run()
 * dispatches on that key to a sort method, which copies the records into an array, orders it with
 * a FastQSortAlgorithm subclass whose Compare reads the key, and wraps the result in a new Vector.
 * run() then replaces the contents of the original Vector, so getOutput returns the same object
 * that was passed in. The caller must let the thread finish before reading it. If the key is
 * unknown or the sort throws, the records keep their order.
 */
import Samples.mindercond.FastQSortAlgorithm;
import Samples.mindercond.MasterRecord;

import java.util.Arrays;
import java.util.Vector;

// =======================================================================================
class Sort extends Thread {
    /**
     * Any value of which other than 1 to 4, including SORTED_UNKOWN, leaves the records untouched.
     */
    public static final int SORTED_UNKOWN = 0;
    public static final int SORTED_DATE = 1;
    public static final int SORTED_KORREKT = 2;
    public static final int SORTED_WORD1 = 3;
    public static final int SORTED_WORD2 = 4;

    /**
     * Every comparison is multiplied by 1 or -1. sort_type records the last key, so sorting the
     * same instance twice by one key flips the direction.
     */
    int sort_direction = 1;
    int sort_type      = SORTED_UNKOWN;

    Vector records;

    int which;

    Sort ( int which, Vector records ) {
      this.which   = which;
      this.records = records;
    }

    public Vector getOutput() {
      return records;
    }

    public void run() {
      // Stays null when which matches no key.
      Vector sorted_records = null;
      if ( which == SORTED_DATE ) {
              sorted_records = sort_date( records );
      } else if ( which == SORTED_KORREKT ) {
	      sorted_records = sort_korrekt( records );
      } else if ( which == SORTED_WORD1 ) {
	      sorted_records = sort_word1( records );
      } else if ( which == SORTED_WORD2 ) {
	      sorted_records = sort_word2( records );
      }
      // an unsorted result is the input vector itself and must not be cleared
      if ( sorted_records != null && sorted_records != records ) {
        // Clearing is safe because sorted_records was built from a toArray copy. Refilling keeps
        // the same Vector, so every reference to it sees the new order.
        records.clear();
        records.addAll( sorted_records );
      }
    }

// ------------------------------------------------------------------
    private Vector sort_date( Vector records) {
      // The first sort by this key sets the direction to 1, and a repeat on the same instance
      // gives -1.
      if (sort_type==SORTED_DATE)
        sort_direction *= -1;
      else
        sort_direction = 1;
      sort_type = SORTED_DATE;

      try {
        FastQSortAlgorithm quick = new FastQSortAlgorithm() { 
	  public int Compare( Object a, Object b ) {
            MasterRecord r1 = (MasterRecord)a;
            MasterRecord r2 = (MasterRecord)b;
	    // With a direction of 1, an earlier date returns -1 and therefore sorts first.
	    if (r1.getDate().getTime() < r2.getDate().getTime())
              return -sort_direction;
	    else if (r1.getDate().getTime() > r2.getDate().getTime())
              return sort_direction;
	    else
              return 0;
          }
        };
        // toArray gives a new array, which the shown sort orders in place by a stable insertion
        // sort and then returns.
        return new Vector( Arrays.asList( quick.sort( records.toArray() ) ) );
	} catch ( Throwable e ) {
            // Any exception, for example a record with a null date, returns the input itself, and
            // run() then skips the copy.
            return records; // just don't sort
	}
    }

// ------------------------------------------------------------------
    private Vector sort_korrekt( Vector records ) {
      if (sort_type==SORTED_KORREKT)
        sort_direction *= -1;
      else
        sort_direction = 1;
      sort_type = SORTED_KORREKT;

      try {
          FastQSortAlgorithm quick = new FastQSortAlgorithm() { 
	    public int Compare( Object a, Object b ) {
              MasterRecord r1 = (MasterRecord)a;
              MasterRecord r2 = (MasterRecord)b;
	      // The bytes are compared as signed ints, so -1 sorts before 0.
	      if (r1.getKorrekt().intValue() < r2.getKorrekt().intValue())
        	return -sort_direction;
	      else if (r1.getKorrekt().intValue() > r2.getKorrekt().intValue())
        	return sort_direction;
	      else
        	return 0;
            }
          };

          return new Vector( Arrays.asList( quick.sort( records.toArray() ) ) );
	} catch ( Throwable e ) {
            return records; // just don't sort
	}
    }

// ------------------------------------------------------------------
    private Vector sort_word1( Vector records) {
      if (sort_type==SORTED_WORD1)
        sort_direction *= -1;
      else
        sort_direction = 1;
      sort_type = SORTED_WORD1;

      try {
          FastQSortAlgorithm quick = new FastQSortAlgorithm() { 
	    public int Compare( Object a, Object b ) {
              MasterRecord r1 = (MasterRecord)a;
              MasterRecord r2 = (MasterRecord)b;

	      // Case is ignored, so "apple" comes before "Banana". A null word1 throws, and sort_word1
	      // then leaves the order unchanged.
	      return sort_direction * r1.getWord1().compareToIgnoreCase( r2.getWord1() );
            }
          };

          return new Vector( Arrays.asList( quick.sort( records.toArray() ) ) );
	} catch ( Throwable e ) {
            return records; // just don't sort
	}
    }
// ------------------------------------------------------------------
    private Vector sort_word2( Vector records) {
      if (sort_type==SORTED_WORD2)
        sort_direction *= -1;
      else
        sort_direction = 1;
      sort_type = SORTED_WORD2;

      try {
          FastQSortAlgorithm quick = new FastQSortAlgorithm() { 
	    public int Compare( Object a, Object b ) {
              MasterRecord r1 = (MasterRecord)a;
              MasterRecord r2 = (MasterRecord)b;

	      // This is the same as the word1 comparison, but on word2.
	      return sort_direction * r1.getWord2().compareToIgnoreCase( r2.getWord2() );
            }
          };

          return new Vector( Arrays.asList( quick.sort( records.toArray() ) ) );
	} catch ( Throwable e ) {
            return records; // just don't sort
	}
    }

}
