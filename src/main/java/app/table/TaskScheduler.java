package app.table;

import app.reflect.Node2;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Labels nodes in steps: for each pending node a prepare step measures the text of its box and a
 * place step puts the label centred under the box.
 */
public class TaskScheduler {
  /**
   * Steps still to run; the last one runs first.
   */
  final ArrayList steps = new ArrayList();
  /**
   * Steps that ran but could not complete yet; no further node is started while one waits.
   */
  final ArrayList running = new ArrayList();
  final Font font = new Font("Dialog", Font.PLAIN, 12);
  final FontRenderContext context = new FontRenderContext(null, true, true);
  final Map<Node2, TextLabel> labels = new HashMap<Node2, TextLabel>();

  /**
   * Labels the nodes and returns once every step is complete.
   */
  public void schedule(List<Node2> nodes) {
    steps.add(new PendingLabelIterator(this, new ArrayList<Node2>(nodes)));
    while (!steps.isEmpty()) {
      Step step = (Step) steps.remove(steps.size() - 1);
      if (!step.advance()) {
        running.add(step);
      } else {
        // a completed step may be what the waiting ones wait for
        ArrayList waiting = new ArrayList(running);
        running.clear();
        for (Object w : waiting) {
          if (!((Step) w).advance()) {
            running.add(w);
          }
        }
      }
    }
  }

  /**
   * The label of the node, or null before it has been measured.
   */
  public TextLabel getLabel(Node2 node) {
    return labels.get(node);
  }
}
