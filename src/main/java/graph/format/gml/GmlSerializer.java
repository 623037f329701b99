package graph.format.gml;

/**
 * Makes the serializer that writes a graph as GML.
 */
public interface GmlSerializer {
  GraphSerializer create();
}
