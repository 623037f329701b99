/*
 * Tests the shared routing registry from Router.registry(). A config is a map of handler factories
 * keyed by class, taken from getHandlerFactories and registered under a name. register refuses a
 * map that lacks the b.d.kG or b.d.c6 entry, and activate switches a Router to a registered name.
 * Because the registry is shared, the @After method unregisters both names each test may add.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Test;

public class RoutingRegistryTest {
  private final RoutingRegistry registry = Router.registry();
  private final List<Object> calls = new ArrayList<Object>();

  @After
  public void unregister() {
    registry.unregister("arc");
    registry.unregister("plain");
  }

  private Map config() {
    Map map = registry.getHandlerFactories();
    // The returned map already holds kG and c6 entries, since removing either one makes register
    // fail; the lambda added under bt records its argument in calls.
    map.put(b.d.bt.class, (bt) calls::add);
    return map;
  }

  @Test
  public void registerGetAndUnregister() {
    Set names = registry.getNames();
    Map map = config();
    registry.register("arc", map);
    assertTrue(names.contains("arc"));
    // get returns the map's own entries, and a c6 lookup yields a DefaultBendHandler.
    assertSame(map.get(b.d.kG.class), registry.get("arc", b.d.kG.class));
    assertSame(map.get(b.d.bt.class), registry.get("arc", b.d.bt.class));
    assertTrue(registry.get("arc", b.d.c6.class) instanceof DefaultBendHandler);
    // kG here is the same-named class in app.table, not b.d.kG, so the lookup is null.
    assertNull(registry.get("arc", kG.class));
    assertNull(registry.get("arc", b.d.eb.class));
    assertNull(registry.get("none", b.d.kG.class));
    registry.unregister("arc");
    assertFalse(names.contains("arc"));
  }

  @Test
  public void configWithoutPathCalculatorOrBendHandlerIsRefused() {
    for (Class missing : new Class[] {b.d.kG.class, b.d.c6.class}) {
      Map map = config();
      map.remove(missing);
      try {
        registry.register("arc", map);
        fail();
      } catch (IllegalArgumentException expected) {
      }
      assertFalse(registry.getNames().contains("arc"));
    }
  }

  @Test
  public void activateInstallsShapeHelperAndRefreshes() {
    Graph graph = new Graph();
    Node2 a = graph.createNode();
    Node2 b = graph.createNode();
    graph.getBox(b).setLocation(100, 0);
    Router router = new Router();
    graph.createEdge(a, b, router);
    router.createHandleAt(65, 60);
    router.addChangeListener(e -> calls.add(e.getSource()));

    registry.register("plain", config());
    registry.activate(router, "plain");
    // The first activation records the router through the change listener, plus one more call;
    // activating the same name again records nothing.
    assertEquals(2, calls.size());
    assertSame(router, calls.get(0));
    assertEquals("plain", router.getMode());
    registry.activate(router, "plain");
    assertEquals(2, calls.size());

    Rectangle2D bounds = router.getPath().getBounds2D();
    // Endpoints at the node edges x = 30 and x = 100, with the curve reaching down to the handle's
    // y = 60.
    assertEquals(30, bounds.getMinX(), 1e-6);
    assertEquals(100, bounds.getMaxX(), 1e-6);
    assertEquals(60, bounds.getMaxY(), 1e-6);

    Map map = config();
    map.put(b.d.kG.class, new app.layout.edge.EdgeLayoutTest.StraightLine());
    registry.register("arc", map);
    registry.activate(router, "arc");
    // With the StraightLine calculator the path flattens to the line from (30, 15) to (100, 15).
    assertEquals(new Rectangle2D.Float(30, 15, 70, 0), router.getPath().getBounds2D());
    try {
      // Activating an unregistered name throws IllegalArgumentException.
      registry.activate(router, "none");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
