package Samples.mindercond;

/**
 * Subclasses override Compare. The base version returns 0, which leaves the order unchanged.
 */
public class FastQSortAlgorithm {
  private void QuickSort(Object[] Arr, int first, int last) throws Exception
  {
    int lb, ub, dist;
    int Mid;
    Object Pivot;

    dist = last - first;
    if (dist > 4)
    {
      // Median of three: orders the first, middle and last items, so the middle one serves as the
      // pivot.
      Mid = (last + first) / 2;

      // Sort the first, middle, and last items.
      if (Compare( Arr[first], Arr[Mid] ) > 0)
      swap(Arr, first, Mid);
      if (Compare( Arr[first], Arr[last] ) > 0)
      swap(Arr, first, last);
      if (Compare( Arr[Mid], Arr[last] ) > 0)
      swap(Arr, Mid, last);

      ub = last - 1;
      // Put it at the end of the array.
      swap(Arr, Mid, ub);
      lb = first;
      Pivot = Arr[ub];
      while (true) {
        while (Compare( Arr[++lb], Pivot ) < 0) ;
        while (Compare( Arr[--ub], Pivot ) > 0) ;
        if (ub < lb)
        break;
        else
        swap(Arr, lb, ub);
      }

      // Put the pivot back to its proper place.
      swap(Arr, lb, last - 1);
      // Sort the subparts
      QuickSort(Arr, first, ub);
      QuickSort(Arr, lb + 1, last);
    }
  }

  private void swap(Object[] Arr, int x, int y)
  {
    Object t;
    t = Arr[x];
    Arr[x] = Arr[y];
    Arr[y] = t;
  }

  private void InsertionSort(Object[] E, int lb, int ub) throws Exception
  {
    Object Current;
    int j;

    // Insertion sort over lb..ub inclusive. Only strictly greater elements are shifted, so equal
    // keys keep their order.
    for (int i = lb + 1; i <= ub; i++) {
      Current = E[i];
      j = i;
      // To keep it stable.
      while (j > lb && Compare( E[j - 1], Current ) > 0) {
        E[j] = E[j - 1];
        j--;
      }
      E[j] = Current;
    }
  }

  /**
   * Compares two elements; subclasses override this to define the order.
   */
  public int Compare(Object a, Object b) {
    return 0;
  }

  /**
   * Sorts the given array in place and returns that same array. An empty array or a single element
   * passes through unchanged.
   */
  public Object[] sort(Object[] numbers) throws Exception {
    InsertionSort(numbers, 0, numbers.length - 1);


    return numbers;
  }

             
}
