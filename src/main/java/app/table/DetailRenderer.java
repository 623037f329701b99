/*
 * Paints all edges before any node so that nodes cover them, then per node fills its ports in the
 * box colour and draws visible labels in black, both only at detail zoom. Two factories are kept:
 * a full default one and one limited to nodes and edges.
 */
package app.table;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a canvas's graph: nodes and edges always, and from the canvas's detail threshold on also
 * the ports and the visible node labels. Hit tests try what each level paints.
 */
public class DetailRenderer {
  private final IteratorFactory detail = new DefaultIteratorFactory();
  private final IteratorFactory simple =
      new DefaultIteratorFactory(IteratorFactory.NODES | IteratorFactory.EDGES);

  public IteratorFactory getDetailIteratorFactory() {
    return detail;
  }

  public IteratorFactory getSimpleIteratorFactory() {
    return simple;
  }

  public void paint(Canvas canvas, Graphics2D g) {
    Graph graph = canvas.getGraph();
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      canvas.paintEdge(g, ec.edge());
    }
    // Details switch on at equality already, for example zoom 1.0 with threshold 1.0.
    boolean details = canvas.getZoom() >= canvas.getDetailThreshold();
    for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      canvas.paintNode(g, nc.node());
      NodeBox box = graph.getNodeBox(nc.node());
      for (int i = 0; details && i < box.portCount(); i++) {
        g.setColor(box.getColor());
        g.fill(box.getPort(i).getBounds());
      }
      for (int i = 0; details && i < box.labelCount(); i++) {
        NodeLabel label = box.getLabel(i);
        Rectangle2D b = label.getBounds();
        // Labels with empty bounds are skipped even when visible.
        if (label.isVisible() && !b.isEmpty()) {
          g.setColor(Color.black);
          // The baseline sits one font descent above the bottom of the bounds, so descenders stay
          // inside the label.
          g.drawString(label.getText(), (float) b.getX(), (float) (b.getMaxY() - g.getFontMetrics().getDescent()));
        }
      }
    }
  }
}
