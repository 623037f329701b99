/*
 * Generates port constraints that spread edge ends over the sides of each node. spreadEdges walks
 * the nodes; it keeps strong constraints and those of nodes with one edge, and marks the sides of
 * the rest in a mask. placeEdges then samples positions along each marked side, keeping clear of
 * existing edge end sections, and adds one constraint per position. sampleCoordinates shares
 * positions among the free segments between obstacles, sampleRange spaces them on or off the grid,
 * and countSlots and countPositions estimate capacity. The symmetric, maxCount and spacing
 * settings govern all of this, together with the owner's minimum distance and grid.
 */
package app.layout.edge;

import app.geom.Point;
import app.layout.ConstraintEntry;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import app.layout.PortConstraint;
import app.layout.PortConstraintSet;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SpacingCalculator {
  private final EdgeLayout owner;

  /**
   * Defaults: symmetric placement around a center port, at most 20 positions per side, and 3
   * requested positions per incident edge.
   */
  SpacingCalculator(EdgeLayout owner) {
    this.owner = owner;

    this.symmetric = true;
    this.maxCount = 20;
    this.spacing = 3;
  }

  // place ports for each node according to their degree
  void spreadEdges(Graph drawing) {
    int flagIndex = Flags.active;
    // A node may have no entry in this map; then all of its sides are opened.
    DataProvider constraintMap = drawing.getLayoutGraph().getDataMap(PortConstraintSet.KEY);
    NodeCursor pnodes = drawing.nodes();
    while (pnodes.ok()) {
      Node2 node = pnodes.node();
      int count = drawing.getEdges(pnodes.node()).size();
      int mask = 0;
      PortConstraintSet constraints = new PortConstraintSet();
      int check;
      scan: {
        collect: {
          // With existing constraints, strong ones and any at a node of at most one edge are
          // copied unchanged; the rest only add their side to mask and get replaced. If every
          // constraint was kept, mask stays 0 and no side gets new ports. With no constraints,
          // mask becomes 0xff, which opens every side.
          if (constraintMap != null && constraintMap.get(node) != null) {
            Iterator iter = ((PortConstraintSet) constraintMap.get(node)).entries();
            while (true) {
              if (!iter.hasNext()) {
                break collect;
              }
              PortConstraint constraint = ((ConstraintEntry) iter.next()).getConstraint();
              check = constraint.isStrong() ? 1 : 0;
              if (flagIndex != 0) {
                break scan;
              }
              // strong constraints and single edges keep their constraint
              if (check != 0 || count <= 1) {
                constraints.add(constraint, 1);
                if (flagIndex == 0) {
                  continue;
                }
              }
              mask |= constraint.getSide();
              if (flagIndex != 0) {
                break;
              }
            }
          }
          mask = 0xff;
        }
        check = count;
      }
      // Only nodes with two or more edges get generated ports, asking for count * spacing
      // positions; e.g. 4 edges with spacing 3 ask for 12. The set is stored even when it is
      // empty.
      if (check > 1)
        placeEdges(drawing.getLayoutGraph(), node, count * spacing, mask, constraints);
      drawing.setPortConstraints(node, constraints);
      pnodes.next();
      if (flagIndex != 0) {
        break;
      }
    }
  }

  void placeEdges(LayoutGraph lgraph, Node2 node, int edgeCount,
      int sideMask, PortConstraintSet constraints) {
    int flagIndex = Flags.active;
    List sections = new ArrayList();
    // Gathers the end section at this node of each out-edge path (flag true) and each in-edge path
    // (flag false), skipping paths that yield none; these serve as obstacles on the sides.
    Edge e = node.firstOutEdge();
    Section section = null;
    boolean pending;
    // collect the end sections of the edges at this node
    while (true) {
      if (e != null) {
        section = EdgeLayout.endSection(lgraph.getEdgeLayout(e).getPath(), true);
        if (flagIndex != 0) {
          pending = true;
          break;
        }
        if (section != null)
          sections.add(EdgeLayout.copyOf(section));
        e = e.nextOutEdge();
        if (flagIndex == 0)
          continue;
      }
      e = node.firstInEdge();
      pending = false;
      break;
    }
    // Alternates between fetching the next in-edge's section (pending false) and storing it before
    // moving on to the next in-edge (pending true).
    while (true) {
      if (pending) {
        if (section != null)
          sections.add(EdgeLayout.copyOf(section));
        e = e.nextInEdge();
        if (flagIndex == 0) {
          pending = false;
          continue;
        }
      } else if (e != null) {
        if (flagIndex == 0) {
          section = EdgeLayout.endSection(lgraph.getEdgeLayout(e).getPath(), false);
          pending = true;
          continue;
        }
      }
      break;
    }

    NodeLayout nodeLayout = lgraph.getNodeLayout(node);
    Point nodePoint = lgraph.getCenter(node);
    // Each side section of the node is visited once, in order, and is used only if its bit in
    // sideMasks() is set in sideMask.
    Section[] nodeSections = EdgeLayout.sections(nodeLayout);
    int constraintIndex = 0;
    while (true) {
      int check = constraintIndex;
      sideLoop: while (true) {
        if (check < nodeSections.length) {
          if ((EdgeLayout.sideMasks()[constraintIndex] & sideMask) != 0) {
            section = EdgeLayout.copyOf(nodeSections[constraintIndex]);
            // Equal start and end x mark a vertical side. secMin and secMax give the side's extent
            // in one coordinate, and base gives its offset from the node center in the other.
            boolean vertical = section.getStartX() == section.getEndX();
            double nodePos = EdgeLayout.coordinate(section.getStart(), !vertical);
            double base = nodePos
                - EdgeLayout.coordinate(nodePoint, !vertical);
            double secMin = EdgeLayout.normalize(EdgeLayout.coordinate(
                section.getStart(), vertical));
            double secMax = EdgeLayout.normalize(EdgeLayout.coordinate(
                section.getEnd(), vertical));
            // The deviation grows with distance from the center as dev * |coord| + 0.2; e.g. a
            // side 40 long and a port 20 off center give 0.2 / 40 * 20 + 0.2 = 0.3.
            double dev = 0.2 / (secMax - secMin);
            Iterator iter = sampleCoordinates(edgeCount,
                EdgeLayout.obstacles(section, sections), secMin,
                secMax, vertical).iterator();
            while (iter.hasNext()) {
              double coord = ((Double) iter.next()).doubleValue()
                  - EdgeLayout.coordinate(nodePoint, vertical);
              double deviation = dev * Math.abs(coord) + 0.2;
              check = vertical ? 1 : 0;
              if (flagIndex != 0)
                continue sideLoop;
              // The argument order follows the side's orientation: vertical sides pass the sampled
              // offset first and base second, horizontal sides the reverse.
              if (check != 0) {
                constraints.add(PortConstraint.create(coord, base,
                    EdgeLayout.sideMasks()[constraintIndex], deviation), 1);
                if (flagIndex == 0)
                  continue;
              }
              constraints.add(PortConstraint.create(base, coord,
                  EdgeLayout.sideMasks()[constraintIndex], deviation), 1);
              if (flagIndex != 0)
                break;
            }
          }
          constraintIndex++;
          if (flagIndex == 0)
            break;
        }
        return;
      }
    }
  }

  /**
   * Places at most min(free positions, maxCount, count) coordinates. Obstacles are treated as
   * ascending boundaries that split the side into segments, and each segment ends and starts
   * minDistance away from an obstacle. Whatever the earlier segments did not take goes to the
   * stretch after the last obstacle.
   */
  private ArrayList sampleCoordinates(int count, double[] obstacles,
      double sideMin, double sideMax, boolean vertical) {
    int flagIndex = Flags.active;
    int[] slots = countSlots(obstacles, sideMin, sideMax, vertical);
    int n = 0;
    // first used as loop index, then as the number of coordinates still to place
    int slotCount = 0;
    while (true) {
      if (slotCount < slots.length) {
        n += slots[slotCount];
        slotCount++;
        if (flagIndex != 0)
          break;
        continue;
      }
      slotCount = Math.min(n, Math.min(maxCount, count));
      break;
    }
    ArrayList coordinates = new ArrayList(slotCount);
    double segmentMin = sideMin;
    int slotIndex = 0;
    while (slotIndex < obstacles.length) {
      if (flagIndex != 0)
        return coordinates;
      // Sharing stops once no capacity is left; the final call below then gets the remainder.
      if (n <= 0) {
        break;
      }
      double segmentMax = obstacles[slotIndex];
      // Example: 6 to place, slots {3, 9}, n 12. The first segment gets ceil(6*3/12) = 2, raised
      // to 3 in symmetric mode so a center port exists unless that exceeds what is left to place,
      // and what was not placed moves on.
      int count4bin = (int) Math.ceil((double) (slotCount * slots[slotIndex]) / n);
      Collection portions = sampleRange(
          this.symmetric && (count4bin & 1) == 0 && count4bin < slotCount
              ? count4bin + 1 : count4bin,
          segmentMin, segmentMax - owner.getMinDistance(), vertical);
      coordinates.addAll(portions);
      // The count actually returned is subtracted. n drops by this segment's capacity, so later
      // shares are taken against the positions still ahead.
      slotCount -= portions.size();
      n -= slots[slotIndex];
      segmentMin = segmentMax + owner.getMinDistance();
      slotIndex++;
      if (flagIndex != 0)
        break;
    }
    coordinates.addAll(sampleRange(slotCount, segmentMin, sideMax, vertical));
    return coordinates;
  }

  /**
   * Returns at most count coordinates within sectionMin..sectionMax, or an empty list when the
   * range is inverted or count is not positive. With Flags.active zero, each grid loop ends in a
   * return, so the free-space code below runs only without a grid.
   */
  ArrayList sampleRange(int count, double sectionMin,
      double sectionMax, boolean vertical) {
    int flagIndex = Flags.active;
    if (sectionMax < sectionMin || count <= 0)
      return new ArrayList(1);
    ArrayList coordinates = new ArrayList(count);
    if (owner.isGridEnabled()) {
      int gridOrigin = (int) (vertical ? EdgeLayout.contextOf(owner).getGridOrigin().getY()
          : EdgeLayout.contextOf(owner).getGridOrigin().getX());
      double[] bounds = computeBounds(sectionMin, sectionMax, vertical);
      double gridStep = bounds[0];
      double lower = bounds[1];
      double upper = bounds[2];
      if (upper < lower)
        return coordinates;
      int maxPorts = countPositions(sectionMin, sectionMax, vertical);
      if (this.symmetric) {
        double coord = EdgeLayout.gridCenter(0.5 * (sectionMin + sectionMax), gridOrigin,
            owner.getGridSpacing(), lower, upper);
        if (Double.isNaN(coord))
          return coordinates;
        coordinates.add(new Double(coord));
        // Widens the step so the outer pairs reach the ends; e.g. maxPorts 9 and count 3 give
        // floor(4) / ceil(1) = 4, placing ports at the center and four grid steps to either side.
        // The step never falls below gridStep.
        double step = count == 1 ? gridStep
            : gridStep * Math.max(1.0, Math.floor(Math.floor(0.5 * (maxPorts - 1))
                / Math.ceil(0.5 * (count - 1))));
        int n = 1;
        do {
          if (coordinates.size() >= count)
            return coordinates;
          double below = coord - step * n;
          if (sectionMin <= below) {
            coordinates.add(new Double(Math.floor(below + 0.5)));
          }
          double above = coord + step * n;
          if (above <= sectionMax && coordinates.size() < count) {
            coordinates.add(new Double(Math.floor(above + 0.5)));
          }
          // Once both candidates are out of range, later ones only move further out.
          if (below < sectionMin && sectionMax < above)
            return coordinates;
          n++;
        } while (flagIndex == 0);
      }
      // E.g. maxPorts 9 and count 3 give floor(8 / 2) = 4, so the ports sit at lower, lower plus 4
      // steps and lower plus 8 steps.
      double step = count == 1 ? gridStep
          : gridStep * Math.max(1.0, Math.floor((double) (maxPorts - 1) / (count - 1)));
      double d = lower;
      do {
        if (coordinates.size() >= count || !(d <= upper))
          return coordinates;
        // Adding 0.5 and flooring rounds to the nearest whole value, with halves going up.
        coordinates.add(new Double(Math.floor(d + 0.5)));
        d += step;
      } while (flagIndex == 0);
    }
    double valueMin = EdgeLayout.lowerBound(sectionMin);
    double valueMax = EdgeLayout.upperBound(sectionMax);
    if (this.symmetric) {
      // The center comes first, then center + n and center - n in pairs. E.g. 0 to 30 with count 3
      // and minimum distance 5: unit = max(10, 5) = 10, giving 15, 25, 5.
      double center = 0.5 * (valueMin + valueMax);
      coordinates.add(new Double(EdgeLayout.round(center)));
      double unit = Math.max(Math.floor((valueMax - valueMin)
          / count), owner.getMinDistance());
      double side = 0.5 * (valueMax - valueMin);
      double n = unit;
      do {
        if (coordinates.size() >= count || !(n <= side))
          return coordinates;
        coordinates.add(new Double(EdgeLayout.round(center + n)));
        if (coordinates.size() < count) {
          coordinates.add(new Double(EdgeLayout.round(center - n)));
        }
        n += unit;
      } while (flagIndex == 0);
    }
    // Otherwise it lays an even run from the low end, shifted by half of the leftover range % unit
    // so the run is centered; e.g. 0 to 30 with count 4 gives unit 10, no leftover, and 0, 10, 20,
    // 30. A single port uses the minimum distance as unit.
    double unit = count == 1 ? owner.getMinDistance()
        : Math.max(Math.floor((valueMax - valueMin) / (count - 1)), owner.getMinDistance());
    double offset = valueMin
        + 0.5 * EdgeLayout.round((valueMax - valueMin) % unit);
    while (offset <= valueMax && coordinates.size() < count) {
      if (flagIndex != 0)
        return coordinates;
      coordinates.add(new Double(EdgeLayout.round(offset)));
      offset += unit;
      if (flagIndex != 0)
        break;
    }
    return coordinates;
  }

  /**
   * Slot i covers the part before obstacle i, from margin past the previous obstacle to margin
   * short of this one; the last slot covers the stretch after the final obstacle. The margin is at
   * least 1 even when the minimum distance is smaller.
   */
  int[] countSlots(double[] obstacles, double sideMin, double sideMax,
      boolean vertical) {
    int flagIndex = Flags.active;
    double margin = Math.max(owner.getMinDistance(), 1.0);
    int[] slots = new int[obstacles.length + 1];
    double segmentMin = sideMin;
    int i = 0;
    while (i < obstacles.length) {
      double segmentMax = obstacles[i];
      slots[i] += countPositions(segmentMin, segmentMax
          - margin, vertical);
      segmentMin = segmentMax + margin;
      i++;
      if (flagIndex != 0)
        return slots;
    }
    slots[slots.length - 1] += countPositions(segmentMin,
        sideMax, vertical);
    return slots;
  }

  /**
   * Without a grid, a range 25 long with minimum distance 5 holds 1 + 2 * floor(2.5) = 5 positions
   * in symmetric mode (center plus two each side), otherwise 1 + floor(5) = 6. With a grid, it
   * counts whole steps between the snapped bounds, measured around the grid center when symmetric.
   * An inverted range holds 0.
   */
  int countPositions(double sectionMin, double sectionMax, boolean vertical) {
    if (sectionMax < sectionMin)
      return 0;
    if (owner.isGridEnabled()) {
      double[] bounds = computeBounds(sectionMin, sectionMax, vertical);
      double step = bounds[0];
      double lower = bounds[1];
      double upper = bounds[2];
      if (upper < lower)
        return 0;
      if (this.symmetric) {
        double center = EdgeLayout.gridCenter(0.5 * (sectionMin + sectionMax),
            (int) (vertical ? EdgeLayout.contextOf(owner).getGridOrigin().getY()
                : EdgeLayout.contextOf(owner).getGridOrigin().getX()),
            owner.getGridSpacing(), lower, upper);
        if (Double.isNaN(center))
          return 0;
        return 1 + (int) Math.floor((upper - center) / step)
            + (int) Math.floor((center - lower) / step);
      }
      return 1 + (int) Math.floor((upper - lower) / step);
    }
    if (this.symmetric)
      return 1 + 2 * (int) Math.floor(0.5 * (sectionMax - sectionMin)
          / owner.getMinDistance());
    return 1 + (int) Math.floor((sectionMax - sectionMin)
        / owner.getMinDistance());
  }

  /**
   * Returns {step, lower, upper}. step is the minimum distance rounded up to whole grid spacings
   * and is at least 1; e.g. distance 5 on a grid of 4 gives ceil(1.25) * 4 = 8. lower and upper
   * are the range ends snapped to the grid from the origin on the chosen axis.
   */
  private double[] computeBounds(double sectionMin, double sectionMax,
      boolean vertical) {
    int gridOrigin = (int) (vertical ? EdgeLayout.contextOf(owner).getGridOrigin().getY()
        : EdgeLayout.contextOf(owner).getGridOrigin().getX());
    double[] bounds = new double[3];
    bounds[0] = Math.max(1.0, Math.ceil(owner.getMinDistance() / owner.getGridSpacing())
        * owner.getGridSpacing());
    bounds[1] = EdgeLayout.snapToGrid(sectionMin, gridOrigin,
        owner.getGridSpacing(), true);
    bounds[2] = EdgeLayout.snapToGrid(sectionMax, gridOrigin,
        owner.getGridSpacing(), false);
    return bounds;
  }

  /**
   * Each static setter writes its field and returns the value passed in.
   */
  static boolean setSymmetric(SpacingCalculator calculator, boolean symmetric) {
    calculator.symmetric = symmetric;
    return symmetric;
  }

  static int setMaxCount(SpacingCalculator calculator, int maxCount) {
    calculator.maxCount = maxCount;
    return maxCount;
  }

  static int setSpacing(SpacingCalculator calculator, int spacing) {
    calculator.spacing = spacing;
    return spacing;
  }

  private boolean symmetric;
  /**
   * Caps the coordinates per side in sampleCoordinates, whatever count asks for.
   */
  private int maxCount;
  /**
   * Multiplies a node's edge count into the number of positions requested in spreadEdges.
   */
  private int spacing;
}
