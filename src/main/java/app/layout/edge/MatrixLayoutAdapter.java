/*
 * Presents a MatrixLayout and a fixed byte adjacency matrix as a Layouter that accepts every graph
 * and, when run, sets the owner to mode 3 before starting the matrix layout.
 */
package app.layout.edge;

import app.layout.LayoutGraph;
import app.layout.Layouter;

class MatrixLayoutAdapter implements Layouter {
  private final byte[] adjacencyMatrix;
  private final MatrixLayout owner;

  MatrixLayoutAdapter(MatrixLayout owner, byte[] adjacencyMatrix) {
    this.owner = owner;
    this.adjacencyMatrix = adjacencyMatrix;
  }

  public boolean canLayout(LayoutGraph layoutGraph) {
    return true;
  }

  public void doLayout(LayoutGraph layoutGraph) {
    MatrixLayout.setMode(owner, (byte) 3);
    MatrixLayout.layoutWithMatrix(owner, layoutGraph, adjacencyMatrix);
  }
}
