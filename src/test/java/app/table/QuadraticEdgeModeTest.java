/*
 * Tests QuadraticEdgeMode, a curved route between a node at (0,0) and one at (200,0) with a
 * draggable control point. The curve helper walks the path and records its start, its last
 * segment's first coordinate pair, and how close any segment start comes to the control point. The
 * tests cover the shape in ratio and fixed height modes, dragging the handle, graph copying, and
 * reading state written in two stream layouts.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.format.FormatException;
import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class QuadraticEdgeModeTest {
  private final Graph graph = new Graph();
  private final Node2 a = node(0, 0);
  private final Node2 b = node(200, 0);
  private final QuadraticEdgeMode mode = new QuadraticEdgeMode();
  private final Edge edge = graph.createEdge(a, b, mode);

  private Node2 node(double x, double y) {
    Node2 n = graph.createNode();
    graph.getBox(n).setLocation(x, y);
    return n;
  }

  /** first x, first y, last x, last y, and the distance of the path to the handle. */
  private double[] curve() {
    PathIterator it = mode.getPath().getPathIterator(null);
    double hx = mode.controlPoint.getX();
    double hy = mode.controlPoint.getY();
    double[] c = new double[6];
    // r[0] starts as NaN so the first segment can be told apart; r[4] starts at MAX_VALUE so any
    // distance replaces it.
    double[] r = {Double.NaN, 0, 0, 0, Double.MAX_VALUE};
    for (; !it.isDone(); it.next()) {
      // Only the first coordinate pair of each segment is read.
      it.currentSegment(c);
      if (Double.isNaN(r[0])) {
        r[0] = c[0];
        r[1] = c[1];
      }
      r[2] = c[0];
      r[3] = c[1];
      r[4] = Math.min(r[4], Math.hypot(c[0] - hx, c[1] - hy));
    }
    return r;
  }

  @Test
  public void drawsCurveThroughHandleInBothModes() {
    double[] r = curve();
    // The handle sits midway at x = 115, 50 above the center line y = 15, at a node-center
    // distance of 200.
    assertEquals(115, mode.controlPoint.getX(), 1e-3);
    assertEquals(15 - 50, mode.controlPoint.getY(), 1e-3);
    // The path starts at a's right edge (x = 30) and ends at b's left edge (x = 200).
    assertEquals(30, r[0], 0.01);
    assertEquals(200, r[2], 0.01);
    assertTrue(r[1] < 15 && r[3] < 15);
    assertTrue(r[4] < 1);
    assertEquals(50, mode.getFixedHeight(), 1e-3);
    BufferedImage image = new BufferedImage(240, 140, BufferedImage.TYPE_INT_RGB);
    Canvas canvas = new Canvas(graph);
    // The view point (0, -100) maps world y to image y + 100, so image (115, 65) is world (115,
    // -35), the handle.
    canvas.setViewPoint(0, -100);
    canvas.render(image.createGraphics());
    assertEquals(0, image.getRGB(115, 100 - 35) & 0xffffff);
    // At world y = 15, the straight line between the nodes, the pixel matches the background at
    // (5, 5).
    assertEquals(image.getRGB(5, 5), image.getRGB(115, 100 + 15));

    graph.getBox(b).setLocation(400, 0);
    curve();
    // At a center distance of 400 the height doubles to 100, so in ratio mode it grows with the
    // distance.
    assertEquals(15 - 100, mode.controlPoint.getY(), 1e-3);

    mode.setMode(QuadraticEdgeMode.FIXED_HEIGHT);
    graph.getBox(b).setLocation(200, 0);
    r = curve();
    // In fixed height mode the height stays 100 when the node moves back.
    assertEquals(15 - 100, mode.controlPoint.getY(), 1e-3);
    assertTrue(r[4] < 1);
  }

  @Test
  public void draggingHandleSetsRatioOrHeight() {
    mode.controlPoint.moveTo(115, 15 - 100);
    // A handle 100 above the line at a distance of 200 gives ratio 200 / 100 = 2, matching the
    // initial 200 / 50 = 4 case.
    assertEquals(2, mode.getRatio(), 1e-4);
    assertEquals(15 - 100, mode.controlPoint.getY(), 1e-3);

    mode.setMode(QuadraticEdgeMode.FIXED_HEIGHT);
    mode.controlPoint.moveTo(115, 15 + 30);
    // A handle below the line gives a negative height, here -30.
    assertEquals(-30, mode.getFixedHeight(), 1e-3);
    assertEquals(15 + 30, mode.controlPoint.getY(), 1e-3);

    mode.controlPoint.setActive(false);
    mode.controlPoint.moveTo(115, 15 + 60);
    // Moves are ignored while the handle is inactive, and also while the source node is hidden.
    assertEquals(-30, mode.getFixedHeight(), 1e-3);
    graph.getBox(a).setHidden(true);
    mode.controlPoint.setActive(true);
    mode.controlPoint.moveTo(115, 15 + 60);
    assertEquals(-30, mode.getFixedHeight(), 1e-3);
  }

  @Test
  public void graphCopyKeepsTheCurve() {
    mode.setMode(QuadraticEdgeMode.FIXED_HEIGHT);
    mode.setFixedHeight(-40);
    mode.setSourcePoint(new Point(0, 10));
    Graph copy = (Graph) new GraphCopier().copy(graph);
    QuadraticEdgeMode m = (QuadraticEdgeMode) copy.getRoute(copy.getEdgeArray()[0]);
    assertEquals(QuadraticEdgeMode.FIXED_HEIGHT, m.getMode());
    assertEquals(-40, m.getFixedHeight(), 1e-3);
    assertEquals(mode.getPath().getBounds2D(), m.getPath().getBounds2D());
    // The copy keeps the mode, the height, the path bounds and one route point.
    assertEquals(1, m.getPointCount());
  }

  private static byte[] bytes(int version, QuadraticEdgeMode m) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    if (version == 1) {
      m.writeState(out);
    } else {
      // Hand-built stream layout: version byte, a byte 7, an int color, a mode byte and two
      // floats; the last float is read as the fixed height.
      out.writeByte(version);
      out.writeByte(7);
      out.writeInt(0xff00ff00);
      out.writeByte(QuadraticEdgeMode.FIXED_HEIGHT);
      out.writeFloat(3);
      out.writeFloat(-12);
    }
    out.close();
    return bytes.toByteArray();
  }

  private static QuadraticEdgeMode read(byte[] data) throws Exception {
    QuadraticEdgeMode m = new QuadraticEdgeMode();
    m.readState(new ObjectInputStream(new ByteArrayInputStream(data)));
    return m;
  }

  @Test
  public void stateRoundTripsInBothVersions() throws Exception {
    mode.setMode(QuadraticEdgeMode.FIXED_HEIGHT);
    mode.setRatio(1.5f);
    mode.setFixedHeight(22);
    QuadraticEdgeMode m = read(bytes(1, mode));
    assertEquals(QuadraticEdgeMode.FIXED_HEIGHT, m.getMode());
    assertEquals(1.5f, m.getRatio(), 0);
    assertEquals(22, m.getFixedHeight(), 0);

    m = read(bytes(0, null));
    assertEquals(QuadraticEdgeMode.FIXED_HEIGHT, m.getMode());
    assertEquals(-12, m.getFixedHeight(), 0);
    assertEquals(0xff00ff00, m.getColor().getRGB());
    try {
      // Version 2 is refused with FormatException.
      read(bytes(2, null));
      fail();
    } catch (FormatException expected) {
    }
    assertEquals("Fixed Height", QuadraticEdgeMode.getModeNames().get(QuadraticEdgeMode.FIXED_HEIGHT));
  }
}
