package app.layout.edge;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Places the nodes of a graph in rows by their link distance from the first node of each
 * connected part, with the links read from an adjacency matrix over the node indices.
 */
public class MatrixLayout {
  // Bit 1 reads entry i*n+j as a link from node i to node j, bit 2 as a link from j to i.
  private byte mode = 1;
  private double distance = 20;

  /**
   * A layouter for the matrix: entry i*n+j, for n nodes, links node i and node j when it is not 0.
   * Links are followed both ways.
   */
  public Layouter createLayouter(byte[] adjacencyMatrix) {
    return new MatrixLayoutAdapter(this, adjacencyMatrix);
  }

  static byte setMode(MatrixLayout layout, byte mode) {
    layout.mode = mode;
    return mode;
  }

  /**
   * Row r holds the nodes r links away from the first node of their part, in index order; rows and
   * columns are as far apart as the largest node plus the distance.
   */
  static void layoutWithMatrix(MatrixLayout layout, LayoutGraph graph, byte[] matrix) {
    Node2[] nodes = graph.getNodeArray();
    int n = nodes.length;
    int[] rowOf = new int[n];
    Arrays.fill(rowOf, -1);
    List<List<Node2>> rows = new ArrayList<List<Node2>>();
    double cellWidth = 0;
    double cellHeight = 0;
    for (int start = 0; start < n; start++) {
      if (rowOf[start] >= 0) {
        continue;
      }
      rowOf[start] = 0;
      List<Integer> queue = new ArrayList<Integer>();
      queue.add(start);
      for (int q = 0; q < queue.size(); q++) {
        int i = queue.get(q);
        if (rows.size() <= rowOf[i]) {
          rows.add(new ArrayList<Node2>());
        }
        rows.get(rowOf[i]).add(nodes[i]);
        cellWidth = Math.max(cellWidth, graph.getWidth(nodes[i]));
        cellHeight = Math.max(cellHeight, graph.getHeight(nodes[i]));
        for (int j = 0; j < n; j++) {
          if (rowOf[j] < 0 && layout.linked(matrix, n, i, j)) {
            rowOf[j] = rowOf[i] + 1;
            queue.add(j);
          }
        }
      }
    }
    for (int r = 0; r < rows.size(); r++) {
      List<Node2> row = rows.get(r);
      for (int c = 0; c < row.size(); c++) {
        graph.setLocation(row.get(c), c * (cellWidth + layout.distance),
            r * (cellHeight + layout.distance));
      }
    }
  }

  private boolean linked(byte[] matrix, int n, int i, int j) {
    return (mode & 1) != 0 && matrix[i * n + j] != 0 || (mode & 2) != 0 && matrix[j * n + i] != 0;
  }
}
