/*
 * Tests the shared NodeRealizerConfigs registry. A config is a map from component class to
 * component, filled from newMap and registered under a name. applyConfig hands a realizer to the
 * named config's components, and remove drops the name again. The Set from getConfigNames is taken
 * before registering, and the later contains checks show it reflects register and remove.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class NodeRealizerConfigsTest {
  @Test
  public void registerApplyAndRemove() {
    NodeRealizerConfigs configs = NodeRealizer.getConfigs();
    Set names = configs.getConfigNames();
    final List<NodeRealizer> applied = new ArrayList<NodeRealizer>();
    eP style = new eP() {
    };
    Map map = configs.newMap();
    // The lambda stored under dP.class records each realizer it receives, which counts how often
    // the config is applied.
    map.put(dP.class, (dP) applied::add);
    map.put(eP.class, style);
    configs.register("styled", map);
    assertTrue(names.contains("styled"));
    assertSame(style, configs.getComponent("styled", eP.class));
    // Lookups return null for a class the map lacks, including Object, and for an unregistered
    // name.
    assertNull(configs.getComponent("styled", bx.class));
    assertNull(configs.getComponent("styled", Object.class));
    assertNull(configs.getComponent("none", eP.class));

    Graph graph = new Graph();
    NodeRealizer realizer = (NodeRealizer) graph.getBox(graph.createNode());
    configs.applyConfig(realizer, "styled");
    assertEquals(1, applied.size());
    assertSame(realizer, applied.get(0));
    assertSame(style, realizer.getStyle());
    configs.applyConfig(realizer, "styled");
    // Applying the same config to the same realizer again does not call the dP component again.
    assertEquals(1, applied.size());
    configs.register("styled", map);
    configs.applyConfig(realizer, "styled");
    // Registering the map once more makes the next apply call it again, so applied grows to 2.
    assertEquals(2, applied.size());

    configs.remove("styled");
    assertFalse(names.contains("styled"));
    try {
      // Applying a removed name throws IllegalArgumentException.
      configs.applyConfig(realizer, "styled");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
