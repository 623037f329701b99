/*
 * Computes snapping targets for a drag of diagram nodes and turns each pointer position into a
 * snapped result. begin must run first: it records the moving nodes, the other items and anchors
 * and the original bounds, then builds alignment and spacing lines, sorted x and y stops from edge
 * paths and spacing guide lines, and can add a snap solver result. snapPoint compares the pointer
 * and the shifted original bounds against all of these, collects weighted candidates and hands
 * them to resultForNode. Until begin has run, and again after clearState, snapPoint returns the
 * point unchanged. Most flags are read only inside begin, so they take effect at the next drag.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.geom.Point;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.table.shape.HorizontalSegment;
import app.table.shape.ShapeGeometry;
import app.table.shape.VerticalSegment;
import app.util.PropertyLookup;
import app.util.SweepSorter;
import app.util.SweepTree;
import app.util.TreeEntry;

/**
 * A snapping overlay built from snap lines derived from box edges, edge
 * centers and shape layout segments, together with stops and spacing guides
 * taken from the edges of the moving items.
 */
public class SnapGuideOverlay extends BaseOverlay
{
    /**
     * With a null host here, begin and snapPoint still call getHost() for the item model and the
     * zoom.
     */
    public SnapGuideOverlay()
    {
        this(null);
    }

    public SnapGuideOverlay(Host host)
    {
        super(host);
    }

    /**
     * True only between a completed begin and the next clearState; snapPoint checks it before
     * doing any snapping.
     */
    public boolean isInitialized()
    {
        return initialized;
    }

    // ==================== Configuration ====================

    public double getSnapRange()
    {
        return snapRange;
    }

    /**
     * Lengthens each guide span built during begin by this amount at both ends, so a change
     * applies from the next begin.
     */
    public void setSnapRange(double range)
    {
        snapRange = range;
    }

    public boolean isHorizontalEnabled()
    {
        return horizontalEnabled;
    }

    /**
     * Checked by computeHorizontalGuides, which adds stops between moving nodes and the far ends
     * of their edges; read only during begin.
     */
    public void setHorizontalEnabled(boolean enabled)
    {
        this.horizontalEnabled = enabled;
    }

    public boolean isSpacingEnabled()
    {
        return spacingEnabled;
    }

    /**
     * When off, computeSpacingGuides still creates an empty guideLines list, so snapPoint and
     * addGuide keep working.
     */
    public void setSpacingEnabled(boolean enabled)
    {
        this.spacingEnabled = enabled;
    }

    public boolean isVerticalEnabled()
    {
        return verticalEnabled;
    }

    /**
     * Checked by computeVerticalGuides, which adds stops between neighbouring anchors along edge
     * paths; read only during begin.
     */
    public void setVerticalEnabled(boolean enabled)
    {
        this.verticalEnabled = enabled;
    }

    public boolean isShowOthers()
    {
        return showOthers;
    }

    /**
     * Read on every snapPoint call, so toggling it during a drag takes effect at once.
     */
    public void setShowOthers(boolean showOthers)
    {
        this.showOthers = showOthers;
    }

    public boolean isSnapToGrid()
    {
        return snapToGrid;
    }

    /**
     * Also read on every snapPoint call, unlike most flags here.
     */
    public void setSnapToGrid(boolean snapToGrid)
    {
        this.snapToGrid = snapToGrid;
    }

    public boolean isShowAlignLines()
    {
        return showAlignLines;
    }

    /**
     * Read in collectGuides, so it applies from the next begin.
     */
    public void setShowAlignLines(boolean show)
    {
        showAlignLines = show;
    }

    public boolean isShowSpacing()
    {
        return showSpacing;
    }

    /**
     * Read in collectGuides; when set, spacing markers are added for every edge in the model.
     */
    public void setShowSpacing(boolean show)
    {
        showSpacing = show;
    }

    public double getRowGap()
    {
        return rowGap;
    }

    /**
     * Only values above 0 add row-gap markers in addSpacingPair.
     */
    public void setRowGap(double gap)
    {
        rowGap = gap;
    }

    public double getGapDistance()
    {
        return gapDistance;
    }

    /**
     * Only values above 0 add offset markers around each moving box in addItemGuides.
     */
    public void setGapDistance(double gap)
    {
        gapDistance = gap;
    }

    public double getSecondaryGap()
    {
        return secondaryGap;
    }

    /**
     * A value of 0 or more adds secondary markers in addItemGuides, but addSpacingPair needs it
     * above 0; the default of -1 disables both.
     */
    public void setSecondaryGap(double gap)
    {
        secondaryGap = gap;
    }

    public boolean isSnapEdges()
    {
        return snapEdges;
    }

    /**
     * Setting either snapEdges or snapCenters makes collectGuides run the edge snappers.
     */
    public void setSnapEdges(boolean snap)
    {
        snapEdges = snap;
    }

    public boolean isSnapCenters()
    {
        return snapCenters;
    }

    /**
     * Starts true, so the edge snappers run by default even while snapEdges is false.
     */
    public void setSnapCenters(boolean snap)
    {
        snapCenters = snap;
    }

    public boolean isUseSnapSolver()
    {
        return useSnapSolver;
    }

    /**
     * Read in begin; when set, solveSnap runs after all other guides are built.
     */
    public void setUseSnapSolver(boolean use)
    {
        useSnapSolver = use;
    }

    public double getSnapTolerance()
    {
        return snapTolerance;
    }

    /**
     * Handed to the SnapSolver built in solveSnap, so it must be set before begin to matter.
     */
    public void setSnapTolerance(double tolerance)
    {
        snapTolerance = tolerance;
    }

    // ==================== Lifecycle ====================

    public void begin(Point origin, Collection nodes, Collection otherItems,
        Collection otherAnchors, DataProvider bounds)
    {
        super.reset();
        setOrigin(origin);
        // The selection is copied into a set, so later changes to the caller's collection do not
        // affect this drag and duplicates collapse.
        this.nodes = new HashSet(nodes);
        this.itemKeys = new HashSet(otherItems.size());
        this.otherItems = otherItems;
        this.otherAnchors = otherAnchors;

        // itemKeys gets the key of each other item so computeHorizontalGuides can skip edge ends
        // owned by them; every entry of otherItems must be an ItemAnchor.
        Iterator it = otherItems.iterator();
        while (it.hasNext())
        {
            ItemAnchor anchor = (ItemAnchor) it.next();
            itemKeys.add(anchor.getKey());
        }

        this.itemBounds = bounds;

        // Collect all moving items
        this.movingItems = new HashSet(Math.max(32, getHost().getItemModel().getNodeCount() - nodes.size()));
        // movingItems must be filled before collectGuides, whose alignment, distance and edge
        // snapping passes iterate it; its capacity is the count of unselected nodes but at least
        // 32, e.g. 90 for 100 nodes with 10 selected and 32 for 20 nodes with 10 selected.
        collectMoving(nodes, movingItems);

        // snapLines are tested against each moving node's shifted bounds in snapPoint, while
        // spacedLines are tested against guide lines and other items.
        this.snapLines = new ArrayList();
        this.spacedLines = new ArrayList();
        collectGuides(snapLines, spacedLines);

        // The stop trees must exist before the compute passes below, which add to them.
        this.xStops = new SweepTree();
        this.yStops = new SweepTree();

        // Each pass returns at once when its flag is off, leaving the stop trees or the guide list
        // empty.
        computeVerticalGuides();
        computeHorizontalGuides();
        computeSpacingGuides();

        // If snap solver is enabled, also add its guides
        if (useSnapSolver)
        {
            // The solver result joins the guides only when solveSnap returned one.
            SnapResult result = solveSnap(origin, nodes, otherItems, otherAnchors, bounds);
            if (result != null)
            {
                addResult(result);
            }
        }

        // Set only after every structure above exists, because snapPoint reads them all once this
        // is true.
        this.initialized = true;
    }

    @Override
    public void clearState()
    {
        // Every structure built by begin is dropped, so addGuide must wait for the next begin;
        // removeGuide tolerates the missing list.
        super.clearState();
        initialized = false;
        nodes = null;
        itemKeys = null;
        itemBounds = null;
        otherItems = null;
        otherAnchors = null;
        snapLines = null;
        spacedLines = null;
        movingItems = null;
        guideLines = null;
        yStops = null;
        xStops = null;
    }

    /**
     * Builds a snap solver for the moving nodes, or for the other items when
     * no node is moving.
     */
    protected SnapResult solveSnap(Point origin, Collection nodes, Collection staticItems,
        Collection fixedPoints, DataProvider bounds)
    {
        // With nothing moving and no other items there is nothing to solve, so no result is
        // returned.
        if (nodes.isEmpty() && staticItems.isEmpty())
        {
            return null;
        }

        // Each moving node contributes its anchor point and x and y offsets from the item model;
        // node.getItem() must be an ItemModel for the cast to hold.
        List candidates = new ArrayList();
        Iterator it = nodes.iterator();
        while (it.hasNext())
        {
            Node2 node = (Node2) it.next();
            ItemModel model = (ItemModel) node.getItem();
            Point anchor = model.getAnchorPoint(node);
            candidates.add(new SnapCandidate(anchor,
                model.getOffsetX(node),
                model.getOffsetY(node)));
        }

        // Other items are used only when no node moves; each keeps its own fixed-axis flags and
        // gets factors of 1.0.
        if (nodes.isEmpty())
        {
            Iterator ai = staticItems.iterator();
            while (ai.hasNext())
            {
                ItemAnchor anchor = (ItemAnchor) ai.next();
                candidates.add(new SnapCandidate(anchor.getPoint(),
                    anchor.isFixedX(),
                    anchor.isFixedY(),
                    1.0, 1.0));
            }
        }

        // The solver receives the tolerance set through setSnapTolerance and the drag origin.
        return new SnapSolver(1.0, getHost(), snapTolerance, origin, candidates);
    }

    private void computeVerticalGuides()
    {
        // Despite its name, this pass adds both x and y stops, pairing each anchor along an edge
        // path with its neighbour in both walk directions.
        if (!verticalEnabled)
        {
            return;
        }

        // The initial capacity is capped at 32 even with more items; the set still grows as
        // needed.
        Set otherItemEdges = new HashSet(Math.min(32, itemKeys.size()));
        Map indexedItems = new HashMap(itemKeys.size());
        Map indexedAnchors = new HashMap(otherAnchors.size());

        // Fills the lookups and gathers the edges of other items, the edges touching each moving
        // node and the edges of anchors not fixed on both axes.
        indexItems(indexedItems, indexedAnchors, otherItemEdges);

        ItemModel model = getHost().getItemModel();

        Iterator it = otherItemEdges.iterator();
        while (it.hasNext())
        {
            Edge edge = (Edge) it.next();
            EdgePath path = model.getEdgePath(edge);
            // anchors holds the source port, every bend point and the target port, in path order.
            Anchor[] anchors = buildAnchors(path, indexedItems, indexedAnchors);

            // Walk from the source towards the target
            for (int i = 1; i < anchors.length; i++)
            {
                // A stop is added where an anchor marked isFixedX is followed by one that is not.
                // Its position is the origin shifted by the pair's offset: with origin x 50, a.x
                // 120 and b.x 100 the stop lies at 70. isFixedY plays the same role for the y stops.
                Anchor a = anchors[i - 1];
                Anchor b = anchors[i];
                double dx = (a.getPoint().x - b.getPoint().x);
                double dy = (a.getPoint().y - b.getPoint().y);

                if (!b.isFixedX() && a.isFixedX())
                {
                    xStops.add(new StopEntry(getOrigin().x + dx, a, b));
                }

                if (!b.isFixedY() && a.isFixedY())
                {
                    yStops.add(new StopEntry(getOrigin().y + dy, a, b));
                }
            }

            // Walk back from the target towards the source
            for (int i = anchors.length - 2; i > 0; i--)
            {
                // Pairs are anchors[i] and anchors[i + 1] for i from length - 2 down to 1, so the
                // source port never starts a pair here; indices 1 to length - 2 are bend points,
                // which buildAnchors always fills with ItemAnchor, so the cast holds.
                Anchor b = anchors[i + 1];
                ItemAnchor a = (ItemAnchor) anchors[i];
                // The offset runs from a to b, the reverse of the forward walk: origin x 50, b.x
                // 100 and a.x 120 put the stop at 30.
                double dx = b.getPoint().x - a.getPoint().x;
                double dy = b.getPoint().y - a.getPoint().y;

                // Only a fixed x at b followed by a free x at a adds a stop, and the entry lists b
                // first.
                if (!a.isFixedX() && b.isFixedX())
                {
                    xStops.add(new StopEntry(getOrigin().x + dx, b, a));
                }

                if (!a.isFixedY() && b.isFixedY())
                {
                    yStops.add(new StopEntry(getOrigin().y + dy, b, a));
                }
            }
        }
    }

    /**
     * Resolves the anchor for one edge end: for the edge's source port the source node is checked,
     * otherwise the target node. An end on a moving node reuses the anchor indexed under that port
     * if there is one, else becomes a new ANCHOR_FREE anchor at the port point; an end on a node
     * that is not moving becomes ANCHOR_FIXED.
     */
    private Anchor toAnchor(ItemPort port, Map anchorsByPort)
    {
        byte kind;
        Anchor result;
        if (port == port.getNode().getSourcePort())
        {
            if (movingItems.contains(port.getNode().getEdge().getSourceNode()))
            {
                // The emptiness check only skips a lookup that cannot succeed.
                if (!anchorsByPort.isEmpty())
                {
                    result = (Anchor) anchorsByPort.get(port);
                    if (result != null)
                    {
                        return result;
                    }
                }

                kind = ANCHOR_FREE;
                result = new FixedAnchor(port, port.getPoint(), kind);
                return result;
            }
            else
            {
                kind = ANCHOR_FIXED;
                result = new FixedAnchor(port, port.getPoint(), kind);
                return result;
            }
        }
        else
        {
            if (movingItems.contains(port.getNode().getEdge().getTargetNode()))
            {
                if (!anchorsByPort.isEmpty())
                {
                    result = (Anchor) anchorsByPort.get(port);
                    if (result != null)
                    {
                        return result;
                    }
                }

                kind = ANCHOR_FREE;
                result = new FixedAnchor(port, port.getPoint(), kind);
                return result;
            }
            else
            {
                kind = ANCHOR_FIXED;
                result = new FixedAnchor(port, port.getPoint(), kind);
                return result;
            }
        }
    }

    /**
     * Compute the lines for even spacing
     */
    private void computeSpacingGuides()
    {
        // The list is created before the flag check so snapPoint can always iterate it and
        // addGuide always has a target after begin.
        guideLines = new ArrayList();
        if (!spacingEnabled)
        {
            return;
        }

        Map indexedItems = new HashMap(itemKeys.size());
        Map indexedAnchors = new HashMap(otherAnchors.size());
        Set otherEdges = new HashSet(Math.min(32, itemKeys.size()));

        // The same edge set as in computeVerticalGuides, rebuilt here because those lookups were
        // local.
        indexItems(indexedItems, indexedAnchors, otherEdges);

        ItemModel model = getHost().getItemModel();

        Iterator itEdge = otherEdges.iterator();
        while (itEdge.hasNext())
        {
            Edge edge = (Edge) itEdge.next();
            EdgePath path = model.getEdgePath(edge);
            Anchor[] anchors = buildAnchors(path, indexedItems, indexedAnchors);
            for (int i = 1; i < anchors.length; i++)
            {
                Anchor a = anchors[i - 1];
                Anchor b = anchors[i];
                // Worked case: a at (10, 0) and b at (10, 40) give dx 0 and dy -40, so the pair
                // counts as vertical and a guide is added if neither is marked isFixedX.
                double dx = a.getPoint().x - b.getPoint().x;
                double dy = a.getPoint().y - b.getPoint().y;

                // Only one coordinate may differ. Two points at the same place still count as
                // vertical when their isFixedY flags differ, and as horizontal when their isFixedX
                // flags differ. A vertical pair needs neither point marked isFixedX, and a
                // horizontal pair needs neither marked isFixedY.
                if (dx == 0 && (dy != 0 || a.isFixedY() != b.isFixedY()))
                {
                    // Vertical spacing
                    if (!(a.isFixedX() || b.isFixedX()))
                        guideLines.add(new GuideLine(a, b));
                }
                else if (dy == 0 && (dx != 0 || a.isFixedX() != b.isFixedX()))
                {
                    // Horizontal spacing
                    if (!(a.isFixedY() || b.isFixedY()))
                        guideLines.add(new GuideLine(a, b));
                }
            }

        }

    }

    /**
     * Fills indexedItems from otherItems by key and indexedAnchors from otherAnchors by port. When
     * otherEdges is not null it also gathers what to walk: each other item's key id, every source
     * and target edge of each moving node followed through their next links, and the edge of each
     * anchor not fixed on both axes. As otherEdges is a set, an edge reached several ways is
     * walked once.
     */
    private void indexItems(Map indexedItems, Map indexedAnchors, Set otherEdges)
    {
        // Build lookup of other movable items
        Iterator itItem = otherItems.iterator();
        while (itItem.hasNext())
        {
            ItemAnchor anchor = (ItemAnchor) itItem.next();
            // A later item with the same key replaces the earlier entry.
            indexedItems.put(anchor.getKey(), anchor);

            if (otherEdges != null)
            {
                // The key id goes into the same set as the edges, and both callers read every
                // entry back as an Edge.
                otherEdges.add(anchor.getKey().getId());
            }
        }

        if (otherEdges != null)
        {
            Iterator itNode = nodes.iterator();
            while (itNode.hasNext())
            {
                Node2 node = (Node2) itNode.next();
                Edge edge = node.getSourceEdge();
                // A node's source edges form a chain ended by null, followed with
                // getNextSourceEdge; target edges use getNextTargetEdge.
                while (edge != null)
                {
                    otherEdges.add(edge);
                    edge = edge.getNextSourceEdge();
                }

                edge = node.getTargetEdge();
                while (edge != null)
                {
                    otherEdges.add(edge);
                    edge = edge.getNextTargetEdge();
                }
            }
        }

        Iterator itFixed = otherAnchors.iterator();
        while (itFixed.hasNext())
        {
            // Every entry of otherAnchors must be a FixedAnchor for this cast.
            FixedAnchor anchor = (FixedAnchor) itFixed.next();
            // An anchor with both isFixedX and isFixedY set contributes no edge, but it is still
            // indexed by port below.
            boolean sameTerminal = false;
            if (anchor.isFixedX())
            {
                if (anchor.isFixedY())
                {
                    sameTerminal = true;
                }
            }

            if (!sameTerminal)
            {
                if (otherEdges != null)
                {
                    otherEdges.add(anchor.getPort().getNode().getEdge());
                }
            }

            // The last anchor seen for a port wins; toAnchor looks anchors up by port.
            indexedAnchors.put(anchor.getPort(), anchor);
        }

    }

    /**
     * Builds the anchor array for one edge path: source port, each bend point, then target port. A
     * bend point reuses the other item indexed under that point, or else becomes a free anchor at
     * the point's coordinates. With three bend points the array has five entries. The cursor must
     * yield exactly getPointCount points, the count the array is sized for.
     */
    private Anchor[] buildAnchors(EdgePath path, Map indexedItems, Map indexedAnchors)
    {
        Anchor anchors[] = new Anchor[path.getPointCount() + 2];
        anchors[0] = toAnchor(path.getSourcePort(), indexedAnchors);

        int index = 1;
        PathCursor pathCursor = path.getPoints();

        while (pathCursor.hasMore())
        {
            ItemAnchor anchor = (ItemAnchor) indexedItems.get(pathCursor.current());
            if (anchor == null)
            {
                // A new Point holds the coordinates, so the anchor gets its own point object
                // rather than the cursor's.
                anchor = new ItemAnchor(pathCursor.current(),
                    new Point(pathCursor.current().getX(), pathCursor.current().getY()),
                    ANCHOR_FREE);

            }
            anchors[index++] = anchor;
            pathCursor.advance();
        }

        // The target port always takes the final slot, just after the last bend point.
        anchors[anchors.length - 1] = toAnchor(path.getTargetPort(), indexedAnchors);
        return anchors;
    }

    /**
     * guideLines exists only after begin, so this must not be called before begin or after
     * clearState.
     */
    public void addGuide(GuideLine guide)
    {
        guideLines.add(guide);
    }

    /**
     * Applies the same vertical and horizontal tests as computeSpacingGuides but measures from a
     * to b; the sign does not matter since only zero is tested. Returns the added guide, or null
     * when the pair is neither axis-aligned nor free on the crossing axis, for example a at (0, 0)
     * and b at (5, 5).
     */
    public GuideLine addGuideBetween(Anchor a, Anchor b)
    {
        double dx = (b.getPoint().x - a.getPoint().x);
        double dy = (b.getPoint().y - a.getPoint().y);
        GuideLine answer = null;
        if (dx == 0 && (dy != 0 || a.isFixedY() != b.isFixedY()))
        {
            // Vertical spacing
            if (!(a.isFixedX() || b.isFixedX()))
            {
                answer = new GuideLine(a, b);
                guideLines.add(answer);
            }
        }
        else if (dy == 0 && (dx != 0 || a.isFixedX() != b.isFixedX()))
        {
            // Horizontal spacing
            if (!(a.isFixedY() || b.isFixedY()))
            {
                answer = new GuideLine(a, b);
                guideLines.add(answer);
            }
        }
        return answer;
    }

    /**
     * Ignores a null line and calls made while no guide list exists.
     */
    public void removeGuide(GuideLine line)
    {
        if (line != null && guideLines != null)
        {
            guideLines.remove(line);
        }
    }

    /**
     * Despite its name, this pass adds one x stop and one y stop for each qualifying edge end of a
     * moving node. For an outgoing straight edge whose source node moves, the source point is the
     * moving anchor; for an edge with bend points it is the position of the target key, unless
     * that key belongs to an other item. The far end becomes an ANCHOR_FIXED anchor and each stop
     * pairs the two.
     */
    private void computeHorizontalGuides()
    {
        if (!horizontalEnabled)
        {
            return;
        }

        ItemModel model = getHost().getItemModel();

        Iterator it = nodes.iterator();
        while (it.hasNext())
        {
            Node2 node = (Node2) it.next();
            Edge edge = node.getSourceEdge();
            while (edge != null)
            {
                EdgePath path = model.getEdgePath(edge);
                Anchor anchor = null;
                int pointsCount = path.getPointCount();

                // A straight edge has no bend points, so the moving anchor comes from the edge's
                // own source point.
                if (pointsCount == 0)
                {
                    if (movingItems.contains(edge.getSourceNode()))
                    {
                        anchor = new FixedAnchor(path.getSourcePort(),
                            model.getSourcePoint(edge),
                            ANCHOR_FREE);
                    }
                }
                else
                {
                    ItemKey key = path.getTargetKey();
                    // Keys owned by other items are skipped, leaving anchor null so no stop is
                    // added.
                    if (!itemKeys.contains(key))
                    {
                        anchor = new ItemAnchor(key, key.getPosition(), ANCHOR_FREE);
                    }
                }

                if (anchor != null)
                {
                    Point point = model.getTargetPoint(edge);
                    FixedAnchor end = new FixedAnchor(path.getTargetPort(), point, ANCHOR_FIXED);
                    // The stop lies at the origin shifted by the end point's offset from the
                    // moving anchor: origin x 50, anchor x 80 and end x 30 give 0.
                    xStops.add(new StopEntry(getOrigin().x + (point.x - anchor.getPoint().x), anchor, end));
                    yStops.add(new StopEntry(getOrigin().y + (point.y - anchor.getPoint().y), anchor, end));
                }
                edge = edge.getNextSourceEdge();
            }

            // Incoming edges mirror the outgoing case with source and target swapped.
            edge = node.getTargetEdge();
            while (edge != null)
            {
                EdgePath path = model.getEdgePath(edge);
                Anchor anchor = null;
                int pointsCount = path.getPointCount();

                if (pointsCount == 0)
                {
                    if (movingItems.contains(edge.getTargetNode()))
                    {
                        anchor = new FixedAnchor(path.getTargetPort(),
                            model.getTargetPoint(edge),
                            ANCHOR_FREE);
                    }
                }
                else
                {
                    ItemKey key = path.getSourceKey();
                    if (!itemKeys.contains(key))
                    {
                        anchor = new ItemAnchor(key, key.getPosition(), ANCHOR_FREE);
                    }
                }

                if (anchor != null)
                {
                    // The stops use the same offset as above, measured toward the edge's source
                    // point.
                    Point point = model.getSourcePoint(edge);
                    FixedAnchor end = new FixedAnchor(path.getSourcePort(), point, ANCHOR_FIXED);
                    xStops.add(new StopEntry(getOrigin().x + (point.x - anchor.getPoint().x), anchor, end));
                    yStops.add(new StopEntry(getOrigin().y + (point.y - anchor.getPoint().y), anchor, end));
                }
                edge = edge.getNextTargetEdge();
            }

        }

    }

    /**
     * Create guide lines for an item
     *
     * @param node  The source node
     * @param box   The bounds to extract guides from.
     * @param snaps Where to put alignment guides
     * @param spaced Where to put spacing guides
     */
    protected void addItemGuides(Node2 node, NodeBox box, Collection snaps, Collection spaced)
    {
        // Shape guides come first; the box guides below are then added for every box, shapes
        // included.
        if (box instanceof ShapeGeometry)
        {
            // Have the shape generate its own guides
            addShapeGuides(node, (ShapeGeometry) box, snaps, spaced);
        }

        double centerX = box.getCenterX();
        double centerY = box.getCenterY();

        double left = box.getLeft();
        double width = box.getWidth();
        double top = box.getTop();
        double height = box.getHeight();

        // right and bottom are derived once so every guide uses the same box: left 100 and width
        // 50 give right 150.
        double right = left + width;
        double bottom = top + height;

        // style goes on lines of kind 1 and hstyle on lines of kind 0, looked up with true and
        // false respectively.
        Object style = PropertyLookup.styleFor(node, Boolean.TRUE);
        Object hstyle = PropertyLookup.styleFor(node, Boolean.FALSE);

        // Each side guide spans the box plus snapRange at both ends: left 100, right 150 and
        // snapRange 40 give a span from 60 to 190.
        double extendBy = snapRange;

        // Main align lines
        snaps.add(new GuideMarker((byte) 0, (byte) 2, new Point(centerX, top),
            left - extendBy, right + extendBy, hstyle, 0.9));
        snaps.add(new GuideMarker((byte) 0, (byte) 1, new Point(centerX, bottom),
            left - extendBy, right + extendBy, hstyle, 0.9));
        snaps.add(new GuideMarker((byte) 1, (byte) 8, new Point(left, centerY),
            top - extendBy, bottom + extendBy, style, 0.9));
        snaps.add(new GuideMarker((byte) 1, (byte) 4, new Point(right, centerY),
            top - extendBy, bottom + extendBy, style, 0.9));

        // Spaced lines
        double gap = gapDistance;

        // gapDistance defaults to 0, so these offset markers appear only once a positive gap is
        // set; each sits that far outside its box edge.
        if (gap > 0)
        {
            snaps.add(new OffsetGuideMarker((byte) 0, (byte) 2, new Point(centerX, top
                - gap), left - extendBy, right + extendBy, hstyle, 0.95, gap));
            snaps.add(new OffsetGuideMarker((byte) 0, (byte) 1, new Point(centerX, bottom
                + gap), left - extendBy, right + extendBy, hstyle, 0.95, gap));
            snaps.add(new OffsetGuideMarker((byte) 1, (byte) 8, new Point(left - gap,
                centerY), top - extendBy, bottom + extendBy, style, 0.95, gap));
            snaps.add(new OffsetGuideMarker((byte) 1, (byte) 4, new Point(right
                + gap, centerY), top - extendBy, bottom + extendBy, style, 0.95, gap));
        }

        // Secondary spacing line
        double gap2 = secondaryGap;
        // Unlike the test above, 0 passes here, which puts secondary markers on the box edges
        // themselves; the default -1 skips them.
        if (gap2 >= 0)
        {
            spaced.add(new OffsetGuideMarker((byte) 0, (byte) 2, new Point(centerX, top
                - gap2), left - extendBy, right + extendBy, hstyle, 0.95, gap2));
            spaced.add(new OffsetGuideMarker((byte) 0, (byte) 1, new Point(centerX, bottom
                + gap2), left - extendBy, right + extendBy, hstyle, 0.95, gap2));
            spaced.add(new OffsetGuideMarker((byte) 1, (byte) 8, new Point(left - gap2,
                centerY), top - extendBy, bottom + extendBy, style, 0.95, gap2));
            spaced.add(new OffsetGuideMarker((byte) 1, (byte) 4, new Point(right
                + gap2, centerY), top - extendBy, bottom + extendBy, style, 0.95, gap2));
        }

        // Secondary align lines
        GuideMarker vAlignLine = new GuideMarker((byte) 0, (byte) 16, new Point(centerX,
            centerY), hstyle, 1.0);
        GuideMarker hAlignLine = new GuideMarker((byte) 1, (byte) 16, new Point(centerX,
            centerY), style, 1.0);
        // The same two center marker objects go into both snaps and spaced, so they are tested
        // against dragged bounds and against guide lines alike.
        snaps.add(vAlignLine);
        snaps.add(hAlignLine);
        spaced.add(vAlignLine);
        spaced.add(hAlignLine);

        // Edge centers
        snaps.add(new GuideMarker((byte) 0, (byte) 1, new Point(centerX, top), hstyle, 0.5));
        // These edge-center markers carry no span, weigh 0.5 and use the other side code of each
        // pair than the main line at the same edge.
        snaps.add(new GuideMarker((byte) 0, (byte) 2, new Point(centerX, bottom), hstyle, 0.5));
        snaps.add(new GuideMarker((byte) 1, (byte) 4, new Point(left, centerY), style, 0.5));
        snaps.add(new GuideMarker((byte) 1, (byte) 8, new Point(right, centerY), style, 0.5));
    }

    /**
     * Add shape guides to the source and snap pool.
     */
    protected void addShapeGuides(Node2 node, ShapeGeometry geometry, Collection snaps, Collection spaced)
    {
        // Walks the layout's horizontal and then vertical segment trees breadth first; only leaf
        // segments add lines, and nothing goes into spaced.
        Object style = PropertyLookup.styleFor(node, Boolean.TRUE);
        Object hstyle = PropertyLookup.styleFor(node, Boolean.FALSE);
        List pending = new ArrayList();
        pending.addAll(geometry.getLayout().getHorizontalSegments());

        // Only the leaf segments produce snap lines
        while (!pending.isEmpty())
        {
            // Taking from the front keeps the walk breadth first.
            HorizontalSegment segment = (HorizontalSegment) pending.remove(0);
            if (segment.getChildren().isEmpty())
            {
                Rectangle2D bounds = segment.getBounds();
                // A horizontal leaf adds a kind 0 line at its vertical center, spanning from its
                // left to its right edge.
                snaps.add(new SnapLine((byte) 0, (byte) 16, new Point(
                    bounds.getX(), bounds.getCenterY()), bounds.getX(), bounds
                    .getMaxX(), hstyle, 0.9));
            }
            else
            {
                pending.addAll(segment.getChildren());
            }
        }

        List pending2 = new ArrayList();
        pending2.addAll(geometry.getLayout().getVerticalSegments());

        while (!pending2.isEmpty())
        {
            VerticalSegment segment = (VerticalSegment) pending2.remove(0);
            if (segment.getChildren().isEmpty())
            {
                Rectangle2D bounds = segment.getBounds();
                // A vertical leaf adds a kind 1 line at its horizontal center, spanning from its
                // top to its bottom edge.
                snaps.add(new SnapLine((byte) 1, (byte) 16, new Point(bounds
                    .getCenterX(), bounds.getY()), bounds.getY(), bounds
                    .getMaxY(), style, 0.9));
            }
            else
            {
                pending2.addAll(segment.getChildren());
            }
        }

    }

    /**
     * Collects the snap lines for the moving items.
     */
    protected void collectGuides(Collection snaps, Collection spaced)
    {
        // Order matters: distance guides come last because they are built from everything already
        // in snaps and spaced.
        ItemModel model = getHost().getItemModel();
        // Spacing markers for every edge path in the model are added before the moving boxes' own
        // lines.
        if (showSpacing)
        {
            addSpacingGuides(snaps, spaced);
        }

        if (showAlignLines)
        {
            addAlignmentGuides(snaps, spaced);
        }

        // Both snappers receive the same visible world rectangle; the final argument is true for
        // the horizontal pass and false for the vertical one.
        if (snapEdges || snapCenters)
        {
            // For each axis, add edges and line links
            HorizontalEdgeSnapper horizontal = new HorizontalEdgeSnapper(this, model, snaps, spaced);
            horizontal.collect(model, movingItems, getHost().getComponent().getVisibleWorldRect(), true);

            VerticalEdgeSnapper vertical = new VerticalEdgeSnapper(this, model, snaps, spaced);
            vertical.collect(model, movingItems, getHost().getComponent().getVisibleWorldRect(), false);
        }

        // showDistances has no setter and starts true, so this pass always runs, returning early
        // only when there are no lines or nothing moves.
        if (showDistances)
        {
            addDistanceGuides(snaps, spaced);
        }
    }

    /**
     * Only moving items whose box passes isSnappable add guides.
     */
    private void addAlignmentGuides(Collection snaps, Collection spaced)
    {
        ItemModel model = getHost().getItemModel();

        Iterator itNode = movingItems.iterator();
        while (itNode.hasNext())
        {
            Node2 node = (Node2) itNode.next();
            NodeBox box = model.getNodeBox(node);
            if (!isSnappable(box))
            {
                continue;
            }

            // addItemGuidesFor fetches the box again and repeats the isSnappable test before
            // adding guides.
            addItemGuidesFor(node, snaps, spaced);
        }
    }

    /**
     * Stretches existing lines so they reach the nearest moving box. Each moving box gives an
     * opening and a closing edge per axis: left and right edges spanning top to bottom, and top
     * and bottom edges spanning left to right. All lines are then turned into sweep events and
     * each axis is swept on its own.
     */
    private void addDistanceGuides(Collection snaps, Collection spaced)
    {
        // Returns early when there is no line to stretch or no box to stretch it to.
        if (snaps.isEmpty() && spaced.isEmpty() || movingItems.isEmpty())
        {
            return;
        }

        ItemModel model = getHost().getItemModel();

        List hPrimary = new ArrayList();
        List hSecondary = new ArrayList();

        Iterator itNode = movingItems.iterator();
        while (itNode.hasNext())
        {
            Node2 node = (Node2) itNode.next();
            NodeBox box = model.getNodeBox(node);
            if (!isSnappable(box))
            {
                continue;
            }

            hPrimary.add(new DistanceEdge(box.getLeft(),
                box.getTop(), box.getTop() + box.getHeight(), true));
            hPrimary.add(new DistanceEdge(box.getLeft() + box.getWidth(),
                box.getTop(), box.getTop() + box.getHeight(), false));

            hSecondary.add(new DistanceEdge(box.getTop(),
                box.getLeft(), box.getLeft() + box.getWidth(), true));
            hSecondary.add(new DistanceEdge(box.getTop() + box.getHeight(),
                box.getLeft(), box.getLeft() + box.getWidth(), false));
        }

        // The set drops lines held in both collections, such as the center markers, so each yields
        // one pair of events.
        HashSet spacing = new HashSet();
        spacing.addAll(snaps);
        spacing.addAll(spaced);

        addSpacingEvents(hPrimary, hSecondary, spacing);

        sweepDistances(hPrimary);
        sweepDistances(hSecondary);
    }

    /**
     * Sorts the mixed list of distance edges and line events with SweepSorter, then walks it in
     * that order. A line event without a partner opens its line and inserts it into the tree; the
     * partner event later removes it if it is still there. A distance edge visits the open lines
     * between its bounds: an opening edge ends each line whose position is below its own and
     * closes it, while a closing edge moves back the start of each line whose position is above
     * its own.
     */
    private void sweepDistances(List edges)
    {
        SweepSorter.sort(edges, null);

        SweepTree sweep = new SweepTree(new SweepComparator(this));

        Iterator itEvents = edges.iterator();
        while (itEvents.hasNext())
        {
            SweepItem item = (SweepItem) itEvents.next();
            if (item instanceof DistanceEdge)
            {
                DistanceEdge edge = (DistanceEdge) item;
                SweepEvent first = new SweepEvent(null, 0.0, edge.high, 0.0, null);
                SweepEvent last = new SweepEvent(null, 0.0, edge.low, 0.0, null);
                // With no open line there is nothing for the edge to stretch.
                if (sweep.size() == 0)
                {
                    continue;
                }

                // Probe events built from the edge's high and low bounds mark the range walked:
                // from just after the floor of the high bound up to, not including, the ceiling of
                // the low bound.
                TreeEntry tailEnd = sweep.ceiling(last);
                TreeEntry it = sweep.floor(first);
                if (it == null)
                {
                    it = sweep.first();
                }
                else
                {
                    it = it.next();
                }

                while (it != tailEnd)
                {
                    SweepEvent targ = (SweepEvent) it.value();
                    // The cursor moves on before any removal, so removing the current entry does
                    // not break the walk.
                    it = it.next();
                    if (edge.opening)
                    {
                        if (edge.position > targ.position)
                        {
                            targ.line.extendEnd(edge.position);
                            sweep.remove(targ.node);
                            // Clearing node tells the partner event that this line is already
                            // closed, so it skips its removal.
                            targ.node = null;
                        }
                    }
                    else if (edge.position < targ.position)
                    {
                        targ.line.extendStart(edge.position);
                    }
                }
            }
            else
            {
                SweepEvent event = (SweepEvent) item;
                if (event.partner == null)
                {
                    // The tree entry is kept so the partner event or a distance edge can remove it
                    // later.
                    event.node = sweep.add(event);
                }
                else if (event.partner.node != null)
                {
                    sweep.remove(event.partner.node);
                    event.partner.node = null;
                }
            }
        }
    }

    /**
     * Each line yields a start event and an end event whose partner is the start. Kind 0 lines go
     * to the first list with y as the third argument and x as the fourth; any other kind goes to
     * the second list with x and y swapped. Every line must be a SnapLine for the cast.
     */
    private void addSpacingEvents(List spacingEvents, List spacingEvents2, Collection lines)
    {
        Iterator it = lines.iterator();
        while (it.hasNext())
        {
            SnapLine line = (SnapLine) it.next();
            Point point = line.getPoint();

            if (line.getKind() == 0)
            {
                SweepEvent evA = new SweepEvent(line, line.getStart(), point.y, point.x, null);
                spacingEvents.add(evA);
                // Having evA as partner is how sweepDistances tells this end event from the
                // opening one.
                SweepEvent evB = new SweepEvent(line, line.getEnd(), point.y, point.x, evA);
                spacingEvents.add(evB);
            }
            else
            {
                SweepEvent evA = new SweepEvent(line, line.getStart(), point.x, point.y, null);
                spacingEvents2.add(evA);
                SweepEvent evB = new SweepEvent(line, line.getEnd(), point.x, point.y, evA);
                spacingEvents2.add(evB);
            }
        }
    }

    /**
     * Adds spacing markers for every segment of every edge in the model, not only edges near the
     * drag. The lookups are built without an edge set, so indexItems only indexes here.
     */
    private void addSpacingGuides(Collection snaps, Collection spaced)
    {
        ItemModel model = getHost().getItemModel();

        // Shared item indexing
        Map indexedItems = new HashMap(itemKeys.size());
        Map indexedAnchors = new HashMap(otherAnchors.size());

        indexItems(indexedItems, indexedAnchors, null);

        EdgeCursor edges = model.getEdges();
        while (edges.hasMore())
        {
            EdgePath path = model.getEdgePath(edges.current());
            Anchor[] anchors = buildAnchors(path, indexedItems, indexedAnchors);

            for (int i = 1; i < anchors.length; i++)
            {
                Anchor a = anchors[i - 1];
                Anchor b = anchors[i];
                // A vertical segment needs both points marked isFixedX, and a horizontal one needs
                // both marked isFixedY.
                addSpacingPair(snaps, spaced, path, a.getPoint(), b.getPoint(),
                    a.isFixedX() && b.isFixedX(), b.isFixedY() && a.isFixedY());
            }

            edges.advance();
        }
    }

    /**
     * Adds center markers at the midpoint of an axis-aligned segment, plus offset markers for the
     * secondary and row gaps; only gaps above 0 are used. Secondary-gap markers go to snaps and
     * row-gap markers to spaced.
     */
    private void addSpacingPair(Collection snaps, Collection spaced, EdgePath path,
        Point a, Point b, boolean allowVertical, boolean allowHorizontal)
    {
        double gap2 = secondaryGap;
        double gap3 = rowGap;

        // Line is vertical
        if ((a.x == b.x) && allowVertical)
        {
            // A vertical pair that fails isSpacingCandidate adds nothing, and the horizontal test
            // below is skipped too.
            if (!isSpacingCandidate(path, a, b))
            {
                return;
            }

            Object style = PropertyLookup.styleFor(path.getEdge(), Boolean.TRUE);
            // Worked case: a at (10, 0), b at (10, 40) and snapRange 40 give a center of (10, 20)
            // and a span from -40 to 80; with secondaryGap 5 the offset markers sit at x 15 and x
            // 5.
            Point point = new Point(a.x, (b.y + a.y) * 0.5);
            double start = Math.min(a.y, b.y) - snapRange;
            double end = Math.max(a.y, b.y) + snapRange;
            spaced.add(new GuideMarker((byte) 1, (byte) 4, point, style, 0.2));
            spaced.add(new GuideMarker((byte) 1, (byte) 8, point, style, 0.2));

            if (gap2 > 0)
            {
                snaps.add(new OffsetGuideMarker((byte) 1, (byte) 4, new Point(
                    point.x + gap2, point.y), start, end, style, 0.4, gap2));
                snaps.add(new OffsetGuideMarker((byte) 1, (byte) 8, new Point(
                    point.x - gap2, point.y), start, end, style, 0.4, gap2));
            }

            if (gap3 > 0)
            {
                spaced.add(new OffsetGuideMarker((byte) 1, (byte) 4, new Point(
                    point.x + gap3, point.y), start, end, style, 0.4, gap3));
                spaced.add(new OffsetGuideMarker((byte) 1, (byte) 8, new Point(
                    point.x - gap3, point.y), start, end, style, 0.4, gap3));
            }

            return;
        }

        if (a.y == b.y && allowHorizontal && isSpacingCandidate(path, a, b))
        {
            Object style = PropertyLookup.styleFor(path.getEdge(), Boolean.FALSE);
            Point point = new Point((a.x + b.x) * 0.5, b.y);
            // Here end holds the lower bound and start the upper, and they are passed in that
            // order, so each marker still gets its span lower bound first: a.x 0, b.x 30 and
            // snapRange 40 give -40 and 70.
            double end = Math.min(a.x, b.x) - snapRange;
            double start = Math.max(a.x, b.x) + snapRange;
            spaced.add(new GuideMarker((byte) 0, (byte) 1, point, style, 0.2));
            spaced.add(new GuideMarker((byte) 0, (byte) 2, point, style, 0.2));

            if (gap2 > 0)
            {
                snaps.add(new OffsetGuideMarker((byte) 0, (byte) 1,
                    new Point(point.x, point.y + gap2), end, start, style, 0.4, gap2));
                snaps.add(new OffsetGuideMarker((byte) 0, (byte) 2,
                    new Point(point.x, point.y - gap2), end, start, style, 0.4, gap2));
            }

            if (gap3 > 0)
            {
                spaced.add(new OffsetGuideMarker((byte) 0, (byte) 1,
                    new Point(point.x, point.y + gap3), end, start, style, 0.4, gap3));
                spaced.add(new OffsetGuideMarker((byte) 0, (byte) 2,
                    new Point(point.x, point.y - gap3), end, start, style, 0.4, gap3));
            }
        }
    }

    /**
     * Gathers every snap candidate for the pointer and leaves the choice to resultForNode.
     * Candidates come from the x and y stops, the guide lines tested against spaced and extra
     * lines, each moving node's original bounds shifted by the drag and tested against snap and
     * extra lines, the other items when showOthers is on, and a grid probe when snapToGrid is on.
     */
    public Point snapPoint(Point pnt1)
    {
        if (!initialized)
        {
            return pnt1;
        }

        List targets = new ArrayList();

        // The tolerance is divided by the zoom to get a range in world units: tolerance 10 at zoom
        // 2 gives a range of 5.
        double range = getTolerance() / getHost().getZoom();
        snapStops(range, xStops, pnt1.x, targets, true);
        snapStops(range, yStops, pnt1.y, targets, false);

        // Adjust for distance from original
        double deltaFromOriginX = (pnt1.x - getOrigin().x);
        double deltaFromOriginY = (pnt1.y - getOrigin().y);

        // Every guide line is tested against every spaced line and extra line, so the work grows
        // with the product of their counts.
        Iterator itGuides = guideLines.iterator();
        while (itGuides.hasNext())
        {
            GuideLine guide = (GuideLine) itGuides.next();
            Iterator itHoriz = spacedLines.iterator();
            while (itHoriz.hasNext())
            {
                SnapLine horiz = (SnapLine) itHoriz.next();
                snapGuideLine(guide, deltaFromOriginX, deltaFromOriginY, range, targets, horiz);
            }

            // Extra lines from getExtraLines are tried after the spaced lines for each guide.
            if (getExtraLines().isEmpty())
            {
                continue;
            }

            Iterator exIt = getExtraLines().iterator();
            while (exIt.hasNext())
            {
                SnapLine horiz = (SnapLine) exIt.next();
                snapGuideLine(guide, deltaFromOriginX, deltaFromOriginY, range, targets, horiz);
            }
        }

        // Now all the item edges
        Iterator it = nodes.iterator();
        while (it.hasNext())
        {
            Node2 node = (Node2) it.next();
            Rectangle2D.Double origBounds;
            // A node without recorded bounds, or whose bounds cannot be read as a
            // Rectangle2D.Double, is skipped rather than ending the snap.
            try
            {
                origBounds = (Rectangle2D.Double) itemBounds.get(node);
                if (origBounds == null)
                {
                    continue;
                }
            }
            catch (Exception e)
            {
                continue;
            }

            // Shift the original bounds by the drag offset
            double oldLeft = origBounds.getX() + deltaFromOriginX;
            // Example: original x 100, width 50 and a drag of 12 give a left of 112 and a right of
            // 162.
            double oldRight = oldLeft + origBounds.getWidth();

            double oldTop = origBounds.getY() + deltaFromOriginY;
            double oldBottom = oldTop + origBounds.getHeight();

            NodeBox nodeBox = getHost().getItemModel().getNodeBox(node);
            // The current node box, wrapped as a rectangle, is what clipped lines are clipped to,
            // while the shifted original bounds give the distances.
            NodeBoxBounds boundsList = new NodeBoxBounds(nodeBox);

            for (int i = 0; i < snapLines.size(); i++)
            {
                SnapLine line = (SnapLine) snapLines.get(i);
                snapRect(line, boundsList, pnt1, oldLeft, oldTop, oldRight, oldBottom,
                    range, targets);
            }

            if (!getExtraLines().isEmpty())
            {
                Iterator exIt = getExtraLines().iterator();
                while (exIt.hasNext())
                {
                    SnapLine vert = (SnapLine) exIt.next();
                    snapRect(vert, boundsList, pnt1, oldLeft, oldTop, oldRight
                        , oldBottom, range, targets);
                }
            }
        }

        // Other items are tested only against spaced and extra lines, never against snapLines.
        if (showOthers)
        {
            it = otherItems.iterator();
            while (it.hasNext())
            {
                Anchor anchor = (Anchor) it.next();
                Point point = anchor.getPoint();
                boolean fixedX = anchor.isFixedX();
                // An anchor marked isFixedX keeps its x and one marked isFixedY keeps its y; any
                // coordinate not kept follows the drag.
                double startX = fixedX ? point.x : point.x + deltaFromOriginX;
                boolean fixedY = anchor.isFixedY();
                double startY = fixedY ? point.y : point.y + deltaFromOriginY;

                for (int i = 0; i < spacedLines.size(); i++)
                {
                    SnapLine line = (SnapLine) spacedLines.get(i);
                    snapToLine(line, pnt1, fixedX, fixedY, startX, startY, targets);
                }

                if (getExtraLines().isEmpty())
                {
                    continue;
                }

                Iterator exIt = getExtraLines().iterator();
                while (exIt.hasNext())
                {
                    SnapLine src = (SnapLine) exIt.next();
                    snapToLine(src, pnt1, fixedX, fixedY,
                        startX, startY, targets);
                }
            }
        }

        if (snapToGrid)
        {
            // The grid probe uses the axis with the smaller drag so far, and only while that drag
            // is within range: dx 3, dy 50 and range 5 add a horizontal spacing result of weight
            // 10.
            if (Math.abs(deltaFromOriginX) < Math.abs(deltaFromOriginY))
            {
                if (Math.abs(deltaFromOriginX) < range)
                {
                    targets.add(new HorizontalSpacingResult(this, 10.0,
                        new HorizontalSpacingProbe(this, pnt1)));
                }
            }
            else
            {
                if (Math.abs(deltaFromOriginY) < range)
                {
                    targets.add(new VerticalSpacingResult(this, 10.0,
                        new VerticalSpacingProbe(this, pnt1)));
                }
            }
        }

        return resultForNode(targets, pnt1);
    }

    /**
     * Tests one other item against one line using a fixed distance of 5, not the zoom-based range.
     * A kind 0 line applies only when the item's y follows the drag and its x lies within the
     * line's span, ends included; any other kind applies the same test with the axes swapped.
     * Example: line y 100 and item y 97 give dy 3, so the target y is the pointer y plus 3, at
     * weight 0.1.
     */
    private void snapToLine(SnapLine vert, Point from, boolean fixedX,
        boolean fixedY, double sourceX, double sourceY, List targets)
    {
        if (vert.getKind() == 0)
        {
            if (!fixedY)
            {
                if (vert.getStart() <= sourceX
                    && vert.getEnd() >= sourceX)
                {
                    double dy = (vert.getPoint().y - sourceY);
                    if (Math.abs(dy) < 5)
                    {
                        // false marks a y snap and true an x snap, as in snapRect.
                        targets.add(SnapResult.create(0.1, vert, false, from.y + dy));
                    }
                }
            }
        }
        else
        {
            if (!fixedX)
            {
                if (vert.getStart() <= sourceY
                    && vert.getEnd() >= sourceY)
                {
                    double dx = (vert.getPoint().x - sourceX);
                    if (Math.abs(dx) < 5)
                    {
                        targets.add(SnapResult.create(0.1, vert, true, from.x + dx));
                    }
                }
            }
        }
    }

    /**
     * Tests one line against the shifted bounds by its side code: 1 and 2 compare the line's y
     * with the top and bottom, 4 and 8 compare its x with the left and right, and 16 compares with
     * the box center on the axis set by the line's kind. The box must overlap the line's span,
     * ends excluded, and the distance must be below range.
     */
    private void snapRect(SnapLine line, Rectangle2D rect, Point mouseAt,
        double sourceLeft, double sourceTop, double sourceRight, double sourceBottom,
        double range, List targets)
    {
        double add;
        double res;
        double weight;
        SnapTarget target;
        switch (line.getSide())
        {
            case 1:
                if (!(sourceLeft < line.getEnd() && sourceRight > line.getStart()))
                {
                    return;
                }

                // Adding the same delta to the pointer moves the box edge onto the line: line y
                // 200 and top 197 give 3, so the target y is the pointer y plus 3.
                add = (line.getPoint().y - sourceTop);
                res = Math.abs(add);
                if (!(res < range))
                    return;
                // The weight is the unused part of range times the line's weight: range 5,
                // distance 2 and weight 0.9 give 2.7.
                weight = range - res;
                target = line;
                if (line instanceof ClippedSnapLine)
                {
                    // A clipped line is clipped to the current node box before it becomes the
                    // target; the result still carries the line's own key.
                    target = ((ClippedSnapLine) line).clip(rect);
                }

                targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, false,
                    mouseAt.y + add, line.getKey()));
                return;

            case 2:
                if (!(sourceLeft < line.getEnd() && sourceRight > line.getStart()))
                {
                    return;
                }

                add = (line.getPoint().y - sourceBottom);
                res = Math.abs(add);
                if (!(res < range))
                    return;
                weight = range - res;
                target = line;
                if (line instanceof ClippedSnapLine)
                {
                    target = ((ClippedSnapLine) line).clip(rect);
                }

                targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, false,
                    mouseAt.y + add, line.getKey()));
                return;

            case 4:
                if (sourceTop < line.getEnd() && sourceBottom > line.getStart())
                {
                    add = (line.getPoint().x - sourceLeft);
                    res = Math.abs(add);
                    if (res < range)
                    {
                        weight = range - res;
                        target = line;
                        if (line instanceof ClippedSnapLine)
                        {
                            target = ((ClippedSnapLine) line).clip(rect);
                        }

                        targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, true,
                            mouseAt.x + add, line.getKey()));
                    }
                }
                return;

            case 8:
                if (!(sourceTop < line.getEnd() && sourceBottom > line.getStart()))
                {
                    return;
                }

                add = (line.getPoint().x - sourceRight);
                res = Math.abs(add);
                if (!(res < range))
                    return;
                weight = range - res;
                target = line;
                if (line instanceof ClippedSnapLine)
                {
                    target = ((ClippedSnapLine) line).clip(rect);
                }

                targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, true,
                    mouseAt.x + add, line.getKey()));
                return;

            case 16:
                // A kind 1 center line sets x from the box's horizontal center; any other kind
                // sets y from its vertical center.
                if (line.getKind() == 1)
                {
                    if (!(sourceTop < line.getEnd() && sourceBottom > line.getStart()))
                    {
                        return;
                    }

                    // Delta to the center of the box
                    add = (line.getPoint().x - (sourceLeft + sourceRight) * 0.5);
                    res = Math.abs(add);
                    if (!(res < range))
                        return;
                    weight = range - res;
                    target = line;
                    if (line instanceof ClippedSnapLine)
                    {
                        target = ((ClippedSnapLine) line).clip(rect);
                    }

                    targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, true,
                        mouseAt.x + add, line.getKey()));
                    return;
                }

                if (sourceLeft < line.getEnd() && sourceRight > line.getStart())
                {
                    add = (line.getPoint().y - (sourceTop + sourceBottom)
                        * 0.5);
                    res = Math.abs(add);
                    if (res < range)
                    {
                        weight = range - res;
                        target = line;
                        if (line instanceof ClippedSnapLine)
                        {
                            target = ((ClippedSnapLine) line).clip(rect);
                        }

                        targets.add(SnapResult.createWithKey(weight * line.getWeight(), target, false,
                            mouseAt.y + add, line.getKey()));
                    }
                }
                return;

            default:
                // Lines with any other side code add nothing.
                return;
        }
    }

    private void snapGuideLine(GuideLine guideLine, double dx, double dy,
        double range, List targets, SnapLine line)
    {
        // The guide line tests the line against the origin and both drag offsets; SnapResult.NONE
        // means no snap and is never added.
        SnapResult res = guideLine.snap(line, getOrigin(), dx, dy, range);
        if (res != SnapResult.NONE)
        {
            targets.add(res);
        }
    }

    /**
     * Finds the stop nearest pos within range and adds every stop at that position. end is the
     * floor entry for a probe at pos and begin the entry after it, or the first entry when there
     * is no floor. A missing neighbour counts as infinitely far, so it never wins. Example: stops
     * at 70 and 80, pos 74 and range 5 give distances -4 and 6, so 70 is chosen.
     */
    private void snapStops(final double range, SweepTree stops, double pos, List targets,
        boolean vert)
    {
        if (stops.size() == 0)
        {
            return;
        }
        TreeEntry end = stops.floor(new StopEntry(pos, null, null));
        TreeEntry begin = end != null ? end.next() : stops.first();

        double p1 = end != null ? ((StopEntry) end.value()).position : Double.POSITIVE_INFINITY;
        double p2 = begin != null ? ((StopEntry) begin.value()).position : Double.POSITIVE_INFINITY;
        double n1 = p1 - pos;
        double n2 = p2 - pos;
        StopEntry closest;

        // On a tie the floor side wins, because the begin side must be strictly nearer.
        if (Math.abs(n1) < range)
        {
            if (Math.abs(n2) < Math.abs(n1))
            {
                closest = (StopEntry) begin.value();
            }
            else
            {
                closest = (StopEntry) end.value();
            }
        }
        else if (Math.abs(n2) < range)
        {
            closest = (StopEntry) begin.value();
        }
        else
        {
            closest = null;
        }

        // Collect every stop at the closest position on both sides
        if (closest != null)
        {
            // Equal positions are gathered forward from begin and backward from end, so every stop
            // at the chosen position becomes a target.
            while (begin != null && ((StopEntry) begin.value()).position == closest.position)
            {
                targets.add(((StopEntry) begin.value()).toSnap(vert));
                begin = begin.next();
            }

            while (end != null && ((StopEntry) end.value()).position == closest.position)
            {
                targets.add(((StopEntry) end.value()).toSnap(vert));
                end = end.previous();
            }
        }
    }

    /**
     * Checks isSnappable itself, so callers need not filter nodes first.
     */
    protected void addItemGuidesFor(Node2 node, Collection snaps, Collection spaced)
    {
        NodeBox box = getHost().getItemModel().getNodeBox(node);
        if (isSnappable(box))
        {
            addItemGuides(node, box, snaps, spaced);
        }
    }

    /**
     * These static accessors give other classes in the package read access to private settings.
     */
    static double snapRangeOf(SnapGuideOverlay overlay)
    {
        return overlay.snapRange;
    }

    static boolean snapCentersOf(SnapGuideOverlay overlay)
    {
        return overlay.snapCenters;
    }

    static boolean snapEdgesOf(SnapGuideOverlay overlay)
    {
        return overlay.snapEdges;
    }

    /**
     * Copy of the moving nodes passed to begin.
     */
    private Set nodes;
    /**
     * Keys of otherItems, used to skip edge ends owned by another item.
     */
    private Set itemKeys;
    /**
     * Supplies the original bounds of each node, looked up by node in snapPoint.
     */
    private DataProvider itemBounds;
    /**
     * Lines tested against the shifted bounds of each moving node.
     */
    private List snapLines;
    /**
     * Lines tested against guide lines and other items.
     */
    private List spacedLines;
    private boolean initialized;
    //
    private boolean snapToGrid;
    // - alignment features
    private boolean snapEdges;
    /**
     * snapCenters starts true, so the edge snappers in collectGuides run by default.
     */
    private boolean snapCenters = true;
    private boolean showAlignLines = true;
    // - distances
    private boolean showSpacing;
    private boolean showDistances = true;
    private double gapDistance;
    /**
     * Negative by default, which turns off secondary markers.
     */
    private double secondaryGap = -1;
    private double rowGap;
    // - axis support
    private boolean horizontalEnabled = true;
    private boolean verticalEnabled = true;
    private boolean spacingEnabled;
    /**
     * Spacing guide lines, created in computeSpacingGuides and extended by addGuide.
     */
    private ArrayList guideLines;
    // - fixed items
    private Collection otherItems;
    private Collection otherAnchors;
    private boolean showOthers;
    // - extra
    private boolean useSnapSolver;
    /**
     * Passed to SnapSolver; the range used in snapPoint comes from getTolerance instead.
     */
    private double snapTolerance = 10;

    /**
     * Nodes gathered by collectMoving from the selection; edge ends on these nodes are treated as
     * free.
     */
    private Set movingItems;

    /**
     * Stops for each axis, searched by position in snapStops.
     */
    private SweepTree xStops;
    private SweepTree yStops;

    private static final double SNAP_OFFSET = 10;
    private static final double MARGIN = 20;
    private static final double MAX_GAP = 60;
    private static final boolean ENABLED = true;
    /**
     * Length added to both ends of guide spans, in the same units as node coordinates.
     */
    private double snapRange = 40;

    /**
     * toAnchor uses only ANCHOR_FREE and ANCHOR_FIXED; the value 3 equals ANCHOR_FIXED_X |
     * ANCHOR_FIXED_Y.
     */
    public static final byte ANCHOR_FREE = 0;
    public static final byte ANCHOR_FIXED_X = 1;
    public static final byte ANCHOR_FIXED_Y = 2;
    public static final byte ANCHOR_FIXED = 3;
}
