package app.table;

import app.reflect.Node;

/**
 * A resize snap that gives a node the width or height of the nodes in a bucket.
 */
public class NudgeAction implements SnapTarget {
  public NudgeAction(ConnectorRouter router, Bucket bucket, boolean horizontal, Node node) {
  }
}
