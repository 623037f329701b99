package layout.grouping;

import app.reflect.DataProvider;
import app.reflect.DataHolder;
import app.reflect.Edge;
import app.geom.Point;
import app.layout.EdgePortSpec;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility class that provides port constraints specific
 * operations.  
 */
final class PortConstraints {
  
  /**
   * Prevent instance creation.
   */
  private PortConstraints() {
  }

  /**
   * Looks up the port constraints for the given edge.
   * @param dp data to look up constraints from
   * @param e the edge constraints are looked up for
   * @param atSource if <code>true</code>, it looks up source constraints,
   * target constraints for <code>false</code>.   
   * @return a collection of port constraints for the edge. Subsequent lookups
   * return the same instance - if changes are necessary, the collection should
   * be copied.
   */
  public static Collection getPortConstraints(DataHolder dp, Edge e, boolean atSource) {
    // The stored collection itself is returned. The result is null when no provider is registered
    // for the key or the edge has no entry.
    final DataProvider map = dp.getDataProvider(atSource ? PortConstraint.SOURCE_KEY : PortConstraint.TARGET_KEY);
    return map != null ? (Collection) map.get(e) : null;
  }
  
  /**
   * Copies the port constraints for the given edge into a new collection
   * if available.
   * @param e the edge constraints are looked up for
   * @param data data provider that potentially holds edge port constraint data
   * @return a collection of PortConstraint instances - may be <code>null</code> if
   * no such data is available. Otherwise, this methods returns a new instance of
   * {@link ArrayList} carrying a copy of the available constraints.  
   */
  public static Collection copyPortCollection(Edge e, DataProvider data) {
    Collection res = null;
    if (data != null) {
      res = (Collection) data.get(e);
      if (res != null) {
        // The copy lets callers modify the result without touching the stored data.
        res = new ArrayList(res);
      } 
    }
    return res;
  }
  
  /**
   * Normalizes port constraints so that the source
   * and target port will not share a common side.
   * @param e the modified edge
   * @param srcSpec the port constraints for the e's source port
   * @param tgtSpec the port constraints for the e's target port
   */
  public static void normalizePorts(
      LayoutGraph graph, 
      Edge e,
      Collection srcSpec,
      Collection tgtSpec) {
    // normalize port constraints
    if (e.isSelfLoop()) {
      // Only self-loops are normalized; for other edges both collections are left as they are.
      // Only the first constraint of each end is normalized.
      PortConstraint sp;
      if (srcSpec == null) {
        srcSpec = new ArrayList(1);      
      }
      if (srcSpec.isEmpty()) {
        // A missing or empty spec is treated as having all four side bits tested here (1, 2, 4, 8)
        // set.
        sp = PortConstraint.forSide(255);
      } else {
        sp = (PortConstraint) srcSpec.iterator().next();
      }
      PortConstraint tp;
      if (tgtSpec == null) {
        tgtSpec = new ArrayList(1);      
      }
      if (tgtSpec.isEmpty()) {
        tp = PortConstraint.forSide(255);
      } else {
        tp = (PortConstraint) tgtSpec.iterator().next();
      }
      if (sharesSide(sp, tp)) {
        boolean[] srcSides = toSideFlags(sp.getSide());
        boolean[] tgtSides = toSideFlags(tp.getSide());
        // The end with more sides gives up the shared ones; on a tie the target gives them up. For
        // example, source 1|4 against target 1 leaves source with 4 only.
        if (countSides(srcSides) > countSides(tgtSides)) {
          for (int i = 0; i < tgtSides.length; i++) {
            if (srcSides[i] && tgtSides[i]) {
              srcSides[i] = false;
            }
          }
          // The source takes the side preceding the target's first side in flag order. For
          // example, i=0 gives (4+0-1)%4=3, which is mask 8.
          if (countSides(srcSides) == 0) {  // no side left => take over a neighbouring side
            for (int i = 0; i < tgtSides.length; i++) {
              if (tgtSides[i]) {
                int newSideIndex = (tgtSides.length + i - 1) % tgtSides.length;
                srcSides[newSideIndex] = true;
                tgtSides[newSideIndex] = false;
                break;
              }
            }
          }
        } else {
          for (int i = 0; i < srcSides.length; i++) {
            if (srcSides[i] && tgtSides[i]) {
              tgtSides[i] = false;
            }
          }
          if (countSides(tgtSides) == 0) {  // no side left => take over a neighbouring side
            for (int i = 0; i < srcSides.length; i++) {
              if (srcSides[i]) {
                // The target takes the side following the source's first side. For example, i=3
                // wraps to 0, which is mask 1.
                int newSideIndex = (i + 1) % srcSides.length;
                tgtSides[newSideIndex] = true;
                srcSides[newSideIndex] = false;
                break;
              }
            }
          }
        }
        sp = withSides(sp, toSideMask(srcSides));
        tp = withSides(tp, toSideMask(tgtSides));
      }
      // Further constraints, such as the pin of a redirected end, are kept behind the first.
      replaceFirst(srcSpec, sp);
      replaceFirst(tgtSpec, tp);
    }
    
  }

  /**
   * Puts the constraint in place of the collection's first one, or adds it to an empty collection.
   */
  private static void replaceFirst(Collection spec, PortConstraint first) {
    ArrayList rest = new ArrayList(spec);
    spec.clear();
    spec.add(first);
    spec.addAll(rest.subList(Math.min(1, rest.size()), rest.size()));
  }

  /**
   * Flag order is 1, 4, 2, 8 and must match toSideFlags, since the neighbour rotation above
   * depends on this order.
   */
  private static int toSideMask(boolean[] srcSides) {
    int result = 0;
    if (srcSides[0]) {
      result |= 1;
    }
    if (srcSides[1]) {
      result |= 4;
    }
    if (srcSides[2]) {
      result |= 2;
    }
    if (srcSides[3]) {
      result |= 8;
    }
    return result;
  }

  private static boolean[] toSideFlags(int port) {
    boolean[] result = new boolean[4];
    if ((port & 1) != 0) {
      result[0] = true;
    }
    if ((port & 4) != 0) {
      result[1] = true;
    }
    if ((port & 2) != 0) {
      result[2] = true;
    }
    if ((port & 8) != 0) {
      result[3] = true;
    }
    return result;
  }

  private static int countSides(boolean[] ports) {
    int result = 0;
    for (int i = 0; i < ports.length; i++) {
      if (ports[i]) {
        result++;
      }
    }
    return result;
  }
  
  private static boolean sharesSide(PortConstraint a, PortConstraint b) {
    return a.hasSide(1) && b.hasSide(1)
        || a.hasSide(2) && b.hasSide(2)
        || a.hasSide(4) && b.hasSide(4) 
        || a.hasSide(8) && b.hasSide(8);
  }

  /**
   * Position and strength are kept; only the side mask is replaced.
   */
  private static PortConstraint withSides(PortConstraint a, int side) {
    final PortConstraint res;
    if (a.hasPosition()) {
      res = PortConstraint.createAt(a.getX(), a.getY(), side, a.isStrong());
    } else {
      res = PortConstraint.create(side, a.isStrong());
    }
    return res;
  }

  /**
   * Merges the given port constraint with the port constraint data
   * data currently added to the given edge. If <code>isSource</code> is
   * true, this method will merge with the port constraints at the source port of
   * the edge, and the edge's target port otherwise.
   * This method returns a new Collection instance if no collection was given. 
   */
  public static Collection addPortConstraint(LayoutGraph graph, Edge e, EdgePortSpec addedSpec, Collection oldSpec, final boolean isSource) {
    // If addedSpec is null, oldSpec is returned unchanged and may be null. Otherwise the
    // constraint is appended to oldSpec in place.
    Collection res = oldSpec;
    if (addedSpec != null) { 
      PortConstraint spec = PortConstraint.fromSpec(addedSpec);
      if (addedSpec.isFixed()) {
        final Point point;
        if (isSource) {
          point = graph.getEdgeLayout(e).getSourcePoint();
        } else {
          point = graph.getEdgeLayout(e).getTargetPoint();
        }
        // A fixed spec is pinned to the edge's current end point. It keeps only its side; strength
        // is not carried over.
        spec = PortConstraint.createAtPoint(point.x, point.y, spec.getSide());
      }
      if (res == null) {
        res = new ArrayList(1);
      }
      res.add(spec);
    }
    return res;
  }
  
}
