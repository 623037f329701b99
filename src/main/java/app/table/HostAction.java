package app.table;

import app.reflect.Node2;
import app.table.a.GroupBuilder;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Base of the actions that edit the graph of a host: finds the host of an event and the group
 * builder of a graph, and offers hooks around the making of a group node.
 */
public abstract class HostAction extends AbstractAction {
  private final Host host;
  private boolean selectOnCreate;

  protected HostAction(String name, Host host) {
    super(name);
    this.host = host;
  }

  /** The host of the event's source, else the host this action was made for. */
  protected Host hostFor(ActionEvent e) {
    return HostLookup.fromEvent(e, host);
  }

  /** The group builder of the graph, or null if its nodes cannot be grouped. */
  protected GroupBuilder builderFor(Graph graph) {
    return graph.getHelper() instanceof GroupBuilder ? (GroupBuilder) graph.getHelper() : null;
  }

  /** Whether a node made by this action is selected. */
  public boolean isSelectOnCreate() {
    return selectOnCreate;
  }

  public void setSelectOnCreate(boolean selectOnCreate) {
    this.selectOnCreate = selectOnCreate;
  }

  /** Called before the builder finishes a new group node; does nothing here. */
  protected void prepareGroupNode(Node2 group, Graph graph) {
  }

  /** Called when a new group node is complete; does nothing here. */
  protected void completeGroupNode(Node2 group, Graph graph) {
  }
}
