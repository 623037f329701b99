/*
 * Computes a node's bounding rectangle into the caller's Rectangle2D, which serves as both input
 * and output. It starts from the item's own frame and raises width and height to any StopEntry
 * minimum. It then unites that frame with the incoming bounds when they are non-empty, and lets
 * each label and then each port extend the result.
 */
package graph.linestyle;

import app.table.BoundsCalculator;
import app.table.Label;
import app.table.NodeBox;

import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds of a node including its labels and ports.
 */
class NodeBoundsCalculator implements BoundsCalculator {

  public void calculateBounds(NodeBox item, Rectangle2D bounds) {
    boolean halt = StopEntry.halt;

    double x =  item.getX();
    double y =  item.getY();
    double w =  item.getWidth();
    double h =  item.getHeight();

    if(item instanceof StopEntry) {
      StopEntry entry = (StopEntry)item;
      
      // if minimum size is set...
      double tw = StopEntry.getMinWidth(entry);
      // The minimum only enlarges the frame: a width of 20 with a minimum of 30 becomes 30, while
      // a width of 40 stays 40.
      if(w < tw) w = tw;      
      double th = StopEntry.getMinHeight(entry);
      if(h < th) h = th;
    }
    
    // Merge with the given bounds if they are not empty.
    if(bounds.getWidth() > 0 && bounds.getHeight() > 0) {
      // A union of the two rectangles, for example a frame (0,0,10,10) with bounds (5,5,20,20)
      // gives minX 0, maxX max(10,25)=25, so x=0 and w=25.
      double maxX = x + w;
      double maxY = y + h;
      double minX = Math.min(x, bounds.getX());
      double minY = Math.min(y, bounds.getY());
      w = Math.max(maxX, bounds.getMaxX()) - minX;
      h = Math.max(maxY, bounds.getMaxY()) - minY;
      x = minX;
      y = minY;
    }

    // The frame must be written before the label and port loops, because they grow this rectangle
    // in place.
    bounds.setFrame(x, y, w, h);

    // Include labels and ports.
    if(item.labelCount() > 0) {
      int i = 0;
      int count = item.labelCount();
      do {
        if (i >= count) break;
        Label label = item.getLabel(i);
        label.extendBounds(bounds);
        i++;
        if (halt) return;
      } while (!halt);
    }
    if(item.portCount() > 0) {
      int i = 0;
      int count = item.portCount();
      do {
        if (i >= count) return;
        item.getPort(i).addToBounds(bounds);
        i++;
      } while (!halt);
    }
  }
}
