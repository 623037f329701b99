package graph.format.gml;

/**
 * The serializer used unless another is set.
 */
public class DefaultGmlSerializer implements GmlSerializer {
  public GraphSerializer create() {
    return new GraphSerializer();
  }
}
