package app.layout;

/**
 * The box of a node in a layout: its upper left corner and its size.
 */
public interface NodeLayout {
  double getX();

  double getY();

  double getWidth();

  double getHeight();
}
