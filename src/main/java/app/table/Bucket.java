package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of one width or height, ordered by it.
 */
public class Bucket implements Comparable {
  final double position;
  final List nodes = new ArrayList();

  public Bucket(double position) {
    this.position = position;
  }

  public int compareTo(Object o) {
    return Double.compare(position, ((Bucket) o).position);
  }
}
