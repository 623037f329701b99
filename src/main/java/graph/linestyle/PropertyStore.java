package graph.linestyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the keys of vertical and horizontal label parameters by index.
 */
final class PropertyStore {
  
  /**
   * The getters never return null: an absent index, or one stored with a null key, yields
   * OffsetLabelModel.defaultKey.
   */
  final Map nodeValues = new HashMap();
  final Map edgeValues = new HashMap();
  
  /**
   * Only the parameter's key is kept; the value must be an ItemBoundsCursor or the cast throws.
   */
  void putNodeValue(int index, VerticalLabelParameter value) {
    nodeValues.put(new Integer(index), ((ItemBoundsCursor)value).key);
  }
  
  Object getNodeValue(int index) {
    Object ret = nodeValues.get(new Integer(index));
    return ret == null ? OffsetLabelModel.defaultKey : ret;
  }
  
  void putEdgeValue(int index, HorizontalLabelParameter value) {
    edgeValues.put(new Integer(index), ((ItemBoundsCursor)value).key);
  }
  
  Object getEdgeValue(int index) {
    Object ret = edgeValues.get(new Integer(index));
    return ret == null ? OffsetLabelModel.defaultKey : ret;
  }
  
}
