/*
 * Set of yes-or-no checks telling whether a node or edge may be entered or left, or is blocked.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

public interface RouteGuard {

	boolean canEnterNode(Node2 node);

	boolean canEnterEdge(Edge edge);

	boolean canLeaveNode(Node2 node);

	boolean canLeaveEdge(Edge edge);

	boolean isBlockedNode(Node2 node);

	boolean isBlockedEdge(Edge edge);
}
