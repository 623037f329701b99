package app.layout;

/**
 * A layout algorithm or layout stage that arranges a {@link LayoutGraph}.
 */
public interface Layouter {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
