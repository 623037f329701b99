package app.table;

/** Node realizer component: listener told when its configuration is applied to a realizer. */
public interface dP {
  void apply(NodeRealizer realizer);
}
