package app.table;

import app.reflect.Node;

/**
 * A resize snap that gives a node the width or height of the nodes in a bucket.
 */
public class NudgeAction implements SnapTarget {
  final Bucket bucket;
  final boolean horizontal;
  final Node node;

  public NudgeAction(ConnectorRouter router, Bucket bucket, boolean horizontal, Node node) {
    this.bucket = bucket;
    this.horizontal = horizontal;
    this.node = node;
  }
}
