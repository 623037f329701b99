package app.table;

/**
 * A drawable that paints a symbol around the origin of the graphics it is given.
 */
public interface Painter extends Drawable {
}
