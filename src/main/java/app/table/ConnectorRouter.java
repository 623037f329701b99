/*
 * Nudges a dragged resize handle so that the resized Nodes snap to the widths and heights of the
 * other Nodes and to their outlines. layout must run first. It records the resized Nodes and their
 * starting bounds, groups the other routable Nodes into two SweepTrees of size buckets (one keyed
 * by width, one by height), and collects eight SnapLines per outline. computeNudgedPoint then
 * turns the drag offset from the origin into new bounds for each resized Node. It gathers
 * candidate SnapResults from the buckets through findNudge and from the outline lines, and passes
 * them all to snapPoint. reset drops this state, and the handle helpers measure and draw a marker
 * beside a Node's top or left edge.
 */
package app.table;

import app.geom.Point;
import app.geom.Size;
import app.reflect.DataProvider;
import app.reflect.Node;
import app.tree.SweepTree;
import app.tree.TreeEntry;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Snaps the bounds of resized Nodes to the sizes and outlines of the other Nodes.
 */
public class ConnectorRouter extends RouterBase {
    /**
     * Each resized Node is looked up in boxBounds during a nudge, and Nodes without an entry there
     * are skipped.
     */
    private Collection nodes;  // Nodes being resized
    /**
     * Starting bounds of the resized Nodes; computeNudgedPoint casts each value to
     * Rectangle2D.Double and adds the drag offsets to it.
     */
    private DataProvider boxBounds;
    /**
     * Height buckets of the other Nodes; layout fills both trees in the same loop, so they are
     * empty or non-empty together.
     */
    private SweepTree verticalBuckets;
    private SweepTree horizontalBuckets;
    /**
     * Outline lines of the other Nodes, built once per layout and scanned in full for every
     * resized Node on each nudge.
     */
    private List segments;  // SnapLines for nudging

    /**
     * Creates a ConnectorRouter.<br>
     */
    public ConnectorRouter() {
        // A null Host is passed up to RouterBase; layout reads the model through getHost, so a
        // Host must be available by then.
        this(null);
    }

    /**
     * Creates a ConnectorRouter with the given Host.
     *
     * @param    host    the Host
     */
    public ConnectorRouter(Host host) {
        super(host);
    }

    /**
     * Resets the Router.
     */
    public void reset() {
        // Clears everything layout builds; computeNudgedPoint dereferences these fields, so it
        // cannot run again until layout is called.
        super.reset();
        nodes = null;
        horizontalBuckets = null;
        verticalBuckets = null;
        boxBounds = null;
        segments = null;
    }

    /**
     * Prepares the Router for resizing the given group of Nodes.
     *
     * @param    origin    coordinates
     * @param    nodes    Node objects
     * @param    bounds    Node bounds keyed by Node objects
     */
    public void layout(Point origin, Collection nodes, DataProvider bounds) {
        // The origin is stored first because computeNudgedPoint measures every drag offset from
        // it.
        setOrigin(origin);
        Host host = getHost();
        prepare();
        this.nodes = nodes;
        this.boxBounds = bounds;

        // prepare for nudging
        horizontalBuckets = new SweepTree();
        verticalBuckets = new SweepTree();
        // The set only sizes otherNodes' capacity, counting a resized Node once even if the
        // collection repeats it.
        HashSet members = new HashSet(nodes);
        List otherNodes = new ArrayList(host.getModel().getCount() - members.size());
        // collectOtherNodes fills otherNodes; the loop reads each one's NodeBox and skips those
        // that are not routable.
        collectOtherNodes(nodes, otherNodes);
        for (Iterator i = otherNodes.iterator(); i.hasNext();) {
            Node node = (Node) i.next();
            NodeBox nodeBox = host.getModel().getNodeBox(node);
            if (!isRoutable(nodeBox)) continue;
            // Widths go to horizontalBuckets and heights to verticalBuckets, so a width change is
            // only matched against other widths.
            addToBuckets(node, nodeBox.getWidth(), horizontalBuckets);
            addToBuckets(node, nodeBox.getHeight(), verticalBuckets);
        }
        // Outline lines come from the same otherNodes list; addNodeSegments repeats the routable
        // check per Node.
        this.segments = collectSegments(otherNodes);
    }

    /*
     * Collects the outline snap lines of the given Nodes.
     */
    protected List collectSegments(Collection nodes) {
        List segments = new ArrayList();
        for (Iterator i = nodes.iterator(); i.hasNext();) {
            addNodeSegments((Node) i.next(), segments);
        }
        return segments;
    }

    /*
     * Adds Node outline segments to the given Collection.
     */
    protected void addNodeSegments(Node node, Collection segments) {
        NodeBox nodeBox = getHost().getModel().getNodeBox(node);
        if (isRoutable(nodeBox)) {
            addBoxEdges(nodeBox, segments);
        }
    }

    /**
     * Each edge yields two SnapLines: one at the edge midpoint with no span, and one spanning the
     * edge with the opposite type. Direction 0 lines are horizontal edges typed 1 or 2, compared
     * with a resized top or bottom. Direction 1 lines are vertical edges typed 4 or 8, compared
     * with a resized left or right.
     */
    protected void addBoxEdges(NodeBox nodeBox, Collection snaps) {
        double centerX = nodeBox.getCenterX();
        double top = nodeBox.getY();

        // lines along the top and bottom edges
        snaps.add(new SnapLine((byte) 0, (byte) 1, new Point(centerX, top), null, 1.0));
        double bottom = top + nodeBox.getHeight();
        snaps.add(new SnapLine((byte) 0, (byte) 2, new Point(centerX, bottom), null, 1.0));
        double nodeWidth = nodeBox.getWidth();
        double left = nodeBox.getX();
        double right = left + nodeWidth;
        // The spanning copy of the top edge has type 2, so a resized Node's bottom edge can snap
        // onto this Node's top.
        snaps.add(new SnapLine((byte) 0, (byte) 2, new Point(centerX, top), left, right, null, 1.0));
        snaps.add(new SnapLine((byte) 0, (byte) 1, new Point(centerX, bottom), left, right, null, 1.0));

        // lines along the left and right edges
        double centerY = nodeBox.getCenterY();
        snaps.add(new SnapLine((byte) 1, (byte) 4, new Point(left, centerY), null, 1.0));
        snaps.add(new SnapLine((byte) 1, (byte) 8, new Point(right, centerY), null, 1.0));
        // The spanning left edge has type 8, so a resized right edge can meet it; the spanning
        // right edge has type 4 for the reverse.
        snaps.add(new SnapLine((byte) 1, (byte) 8, new Point(left, centerY), top, bottom, null, 1.0));
        snaps.add(new SnapLine((byte) 1, (byte) 4, new Point(right, centerY), top, bottom, null, 1.0));
    }

    /*
     * Adds the node to the bucket of the given size, creating the bucket in sorted order if needed.
     */
    private void addToBuckets(Node node, double key, SweepTree buckets) {
        // A probe bucket for this size; it is stored only when no neighbouring bucket with an
        // equal position is reused.
        Bucket bucket = new Bucket(key);
        TreeEntry found = buckets.find(bucket);
        if (found == null) {
            // An empty tree takes the probe directly as its first bucket.
            if (buckets.size() == 0) {
                buckets.add(bucket);
                bucket.nodes.add(node);
                return;
            }
            // With no entry from find, the last bucket is reused if its position equals the key;
            // otherwise the probe is inserted at the last entry.
            Bucket last = (Bucket) buckets.lastEntry().getValue();
            if (last.position == bucket.position) {
                bucket = last;
                bucket.nodes.add(node);
                return;
            }
            buckets.insert(buckets.lastEntry(), bucket);
            bucket.nodes.add(node);
            return;
        }
        // The successor of the found entry is reused when its position equals the key, so Nodes of
        // one size share a bucket; otherwise the probe is inserted at the found entry.
        if (found.next() != null && ((Bucket) found.next().getValue()).position == bucket.position) {
            bucket = (Bucket) found.next().getValue();
        } else {
            buckets.insert(found, bucket);
        }
        bucket.nodes.add(node);
    }

    /**
     * Computes a nudged Point.
     *
     * @param    old    the dragged Point
     * @param    side    the dragged handle, 0 to 7
     * @param    skipCorners    whether corner handles are left unchanged
     * @param    extendOppositeSide    whether the opposite side moves as well
     */
    public Point computeNudgedPoint(Point old, byte side, boolean skipCorners, boolean extendOppositeSide) {
        Point origin = getOrigin();

        clearBuckets();
        // No other routable Node was bucketed, so there is nothing to snap to and the drag point
        // comes back unchanged.
        if (horizontalBuckets.size() == 0) return old;

        // With skipCorners set, only the edge handles 1, 4, 6 and 7 are nudged.
        if (skipCorners) {
            switch (side) {
                case 0:
                case 2:
                case 3:
                case 5:
                    // corners are not nudged
                    return old;
            }
        }

        // Offsets of the pointer from the layout origin; each resized Node's new bounds are its
        // starting bounds changed by multiples of these.
        double dx = old.x - origin.x;
        double dy = old.y - origin.y;

        // how the offsets change the size and the edges of the bounds
        double heightFactor;
        double widthFactor;
        double leftFactor;
        double topFactor;
        double rightFactor;
        double bottomFactor;

        switch (side) {
            case 0: { // top left
                heightFactor = -1;
                widthFactor = -1;
                leftFactor = 1;
                topFactor = 1;
                rightFactor = extendOppositeSide ? -1 : 0;
                bottomFactor = extendOppositeSide ? -1 : 0;
                break;
            }

            case 1: { // top
                heightFactor = -1;
                widthFactor = 0;
                leftFactor = 0;
                topFactor = 1;
                rightFactor = 0;
                bottomFactor = extendOppositeSide ? -1 : 0;
                break;
            }

            case 2: { // top right
                heightFactor = -1;
                widthFactor = 1;
                leftFactor = extendOppositeSide ? -1 : 0;
                topFactor = 1;
                rightFactor = 1;
                bottomFactor = extendOppositeSide ? -1 : 0;
                break;
            }

            case 3: { // bottom left
                heightFactor = 1;
                widthFactor = -1;
                leftFactor = 1;
                topFactor = extendOppositeSide ? -1 : 0;
                rightFactor = extendOppositeSide ? -1 : 0;
                bottomFactor = 1;
                break;
            }

            case 4: { // bottom
                heightFactor = 1;
                widthFactor = 0;
                leftFactor = 0;
                topFactor = extendOppositeSide ? -1 : 0;
                rightFactor = 0;
                bottomFactor = 1;
                break;
            }

            case 5: { // bottom right
                heightFactor = 1;
                widthFactor = 1;
                leftFactor = extendOppositeSide ? -1 : 0;
                topFactor = extendOppositeSide ? -1 : 0;
                rightFactor = 1;
                bottomFactor = 1;
                break;
            }

            case 6: { // left
                heightFactor = 0;
                widthFactor = -1;
                leftFactor = 1;
                topFactor = 0;
                rightFactor = extendOppositeSide ? -1 : 0;
                bottomFactor = 0;
                break;
            }

            case 7: { // right
                heightFactor = 0;
                widthFactor = 1;
                leftFactor = extendOppositeSide ? -1 : 0;
                topFactor = 0;
                rightFactor = 1;
                bottomFactor = 0;
                break;
            }

            default: {
                heightFactor = 0;
                widthFactor = 0;
                topFactor = 0;
                leftFactor = 0;
                bottomFactor = 0;
                rightFactor = 0;
                break;
            }
        }

        // When the opposite side also moves, size changes twice as fast. For the right handle (7)
        // with dx = 10, widthFactor is 2 and leftFactor -1, so xDiff is -10 and widthDiff is 20.
        if (extendOppositeSide) {
            widthFactor *= 2;
            heightFactor *= 2;
        }
        double widthDiff = dx * widthFactor;
        double heightDiff = dy * heightFactor;
        double xDiff = leftFactor * dx;
        double yDiff = topFactor * dy;

        List snaps = new ArrayList(5);
        // Spacing is converted from screen to model units, so spacing 8 at scale 2 gives a snap
        // distance of 4.
        double snapDistance = getSpacing() / getHost().getScale();

        // handle nodes
        double newHeight;
        double newWidth;
        double newY;
        double newX;
        double bottom;
        double right;
        for (Iterator i = nodes.iterator(); i.hasNext();) {
            Node node = (Node) i.next();

            Rectangle2D.Double nodeBounds = (Rectangle2D.Double) boxBounds.get(node);
            if (nodeBounds == null) continue;
            // The right and bottom edges follow from the moved origin and the new size; the
            // outline checks below compare against them.
            newX = nodeBounds.getX() + xDiff;
            newWidth = nodeBounds.width + widthDiff;
            right = newX + newWidth;
            newY = nodeBounds.getY() + yDiff;
            newHeight = nodeBounds.height + heightDiff;
            bottom = newY + newHeight;

            // respect the minimum and maximum size
            NodeBox nodeBox = getHost().getModel().getNodeBox(node);
            SizeBounds sb = nodeBox.getSizeBounds();
            if (sb != null) {
                Size size = sb.getMinimum();
                if (size != null) {
                    // Near the minimum or maximum size, the matching factors are zeroed so no snap
                    // moves that axis. The factors are declared outside the loop, so later Nodes
                    // in the same call stay unsnapped on that axis too.
                    if (newWidth - snapDistance < size.width) {
                        rightFactor = 0;
                        leftFactor = 0;
                        widthFactor = 0;
                    }
                    if (newHeight - snapDistance < size.height) {
                        bottomFactor = 0;
                        topFactor = 0;
                        heightFactor = 0;
                    }
                }
                size = sb.getMaximum();
                if (size != null) {
                    if (newWidth + snapDistance > size.width) {
                        rightFactor = 0;
                        leftFactor = 0;
                        widthFactor = 0;
                    }
                    if (newHeight + snapDistance > size.height) {
                        bottomFactor = 0;
                        topFactor = 0;
                        heightFactor = 0;
                    }
                }
            }

            if (widthFactor != 0) {
                // snap to the widths of other nodes
                SnapResult nudge = findNudge(node, 1 / widthFactor, newWidth, horizontalBuckets, old.x, true);
                // Only results with a positive distance become candidates.
                if (nudge.getDistance() > 0) snaps.add(nudge);
            }
            if (heightFactor != 0) {
                // snap to the heights of other nodes
                SnapResult nudge = findNudge(node, 1 / heightFactor, newHeight, verticalBuckets, old.y, false);
                if (nudge.getDistance() > 0) snaps.add(nudge);
            }

            // check node outline
            for (Iterator j = segments.iterator(); j.hasNext();) {
                SnapLine line = (SnapLine) j.next();

                int direction = line.getDirection();
                if (direction == 1) {
                    if (line.getType() == 4) {
                        // check left
                        if (leftFactor != 0 && line.getMax() < bottom && line.getMin() > newY) {
                            double dd = line.getPoint().x - newX;
                            if (Math.abs(dd) < snapDistance) {
                                snaps.add(SnapResult.create(snapDistance - Math.abs(dd), line, true, old.x + dd * leftFactor));
                            }
                        }
                    } else if (line.getType() == 8 && rightFactor != 0 && line.getMax() < bottom && line.getMin() > newY) {
                        // check right
                        double dd = line.getPoint().x - right;
                        if (Math.abs(dd) < snapDistance) {
                            snaps.add(SnapResult.create(snapDistance - Math.abs(dd), line, true, old.x + dd * rightFactor));
                        }
                    }
                } else {
                    // Horizontal lines mirror the vertical case, checked against the new top and
                    // bottom within the horizontal span from newX to right.
                    if (line.getType() == 1) {
                        // check top
                        if (topFactor != 0 && line.getMax() < right && line.getMin() > newX) {
                            double dd = line.getPoint().y - newY;
                            if (Math.abs(dd) < snapDistance) {
                                snaps.add(SnapResult.create(snapDistance - Math.abs(dd), line, false, old.y + dd * topFactor));
                            }
                        }
                    } else if (line.getType() == 2 && bottomFactor != 0 && line.getMax() < right && line.getMin() > newX) {
                        // check bottom
                        double dd = line.getPoint().y - bottom;
                        if (Math.abs(dd) < snapDistance) {
                            snaps.add(SnapResult.create(snapDistance - Math.abs(dd), line, false, old.y + dd * bottomFactor));
                        }
                    }
                }
            }
        }
        // snapPoint chooses from the candidates gathered over every resized Node, or works from
        // the old point when none were found.
        return snapPoint(snaps, old);
    }

    /**
     * Snaps to whichever of the found bucket and its successor is nearer, within snapDistance; on
     * a tie the found bucket wins. With key 100, neighbours 98 and 103 and snapDistance 4, the
     * diffs are -2 and 3, so the nudge is -2 * factor.
     */
    private SnapResult findNudge(Node node, double factor, double key, SweepTree buckets, double basePoint, boolean isHorizontal) {
        double snapDistance = getSpacing() / getHost().getScale();
        TreeEntry found = buckets.find(new Bucket(key));
        // Without a found entry, only the last bucket is tried; lowerDiff becomes infinite so that
        // side never wins.
        TreeEntry higher = found != null ? found.next() : buckets.lastEntry();
        double lowerDiff = found != null ? ((Bucket) found.getValue()).position - key : Double.POSITIVE_INFINITY;
        double higherDiff = higher != null ? ((Bucket) higher.getValue()).position - key : Double.POSITIVE_INFINITY;
        double nudge;
        Bucket bucket;
        if (Math.abs(lowerDiff) < snapDistance) {
            if (Math.abs(higherDiff) < Math.abs(lowerDiff)) {
                nudge = higherDiff * factor;
                bucket = (Bucket) higher.getValue();
            } else {
                nudge = lowerDiff * factor;
                bucket = (Bucket) found.getValue();
            }
        } else if (Math.abs(higherDiff) < snapDistance) {
            nudge = higherDiff * factor;
            bucket = (Bucket) higher.getValue();
        } else return SnapResult.NONE;

        // The weight falls as the nudge grows: an exact match gives 1 and a nudge of -2 gives 1/3.
        double weight = nudge != 0 ? 1 / (1 + Math.abs(nudge)) : 1;
        // The NudgeAction carries the chosen bucket, the axis and the Node; the snapped coordinate
        // is basePoint moved by the nudge.
        return SnapResult.create(weight, new NudgeAction(this, bucket, isHorizontal, node), isHorizontal, basePoint + nudge);
    }

    /*
     * Gets the handle Bounds of the given side of a Node.
     */
    private Rectangle2D getHandleBounds(Graph graph, Node node, boolean isHorizontal) {
        Line2D.Double shape;
        double hdThickness = 5;
        NodeBox box = graph.getNodeBox(node);
        if (isHorizontal) {
            // The line runs from 15 units above the top-left corner to 10 below the top-right, so
            // its bounds cover the handle drawn 5 units above the edge. The vertical case does the
            // same around the left edge.
            shape = new Line2D.Double(box.getX(), box.getY() - 3 * hdThickness, box.getX() + box.getWidth(), box.getY() + 2 * hdThickness);
        } else {
            shape = new Line2D.Double(box.getX() - 3 * hdThickness, box.getY(), box.getX() + 2 * hdThickness, box.getY() + box.getHeight());
        }
        return shape.getBounds2D();
    }

    /**
     * Draws a handle at the given side of a Node.
     */
    private void drawHandle(Graphics2D g, Graph graph, Node node, boolean isHorizontal) {
        double hdThickness = 5;
        NodeBox box = graph.getNodeBox(node);
        if (isHorizontal) {
            // The handle is a line as long as the edge, drawn 5 units outside the top edge, or
            // outside the left edge in the vertical case.
            drawLine(g, box.getX(), box.getY() - hdThickness, box.getX() + box.getWidth(), box.getY() - hdThickness);
        } else {
            drawLine(g, box.getX() - hdThickness, box.getY(), box.getX() - hdThickness, box.getY() + box.getHeight());
        }
    }

    // package access to the private handle helpers
    static void paintHandle(ConnectorRouter router, Graphics2D g, Graph graph, Node node, boolean isHorizontal) {
        // Package-level access to the private drawing helper through a given router.
        router.drawHandle(g, graph, node, isHorizontal);
    }

    /**
     * Package-level access to the private bounds helper, returning the rectangle it computes for
     * the Node's top or left side.
     */
    static Rectangle2D handleBounds(ConnectorRouter router, Graph graph, Node node, boolean isHorizontal) {
        return router.getHandleBounds(graph, node, isHorizontal);
    }

}
