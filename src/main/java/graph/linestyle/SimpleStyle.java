package graph.linestyle;

/**
 * The style a node is drawn with: its border or line from its stroke and insets, with widths
 * scaled up or not.
 */
public class SimpleStyle extends StrokeProvider {
  public SimpleStyle(boolean scaled) {
    super(scaled);
  }
}
