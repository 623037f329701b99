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
  final Map verticalKeys = new HashMap();
  final Map horizontalKeys = new HashMap();
  
  /**
   * Only the parameter's key is kept; the value must be an OwnedLabelParameter or the cast throws.
   */
  void putVerticalKey(int index, VerticalLabelParameter value) {
    verticalKeys.put(new Integer(index), ((OwnedLabelParameter)value).key);
  }
  
  Object getVerticalKey(int index) {
    Object ret = verticalKeys.get(new Integer(index));
    return ret == null ? OffsetLabelModel.defaultKey : ret;
  }
  
  void putHorizontalKey(int index, HorizontalLabelParameter value) {
    horizontalKeys.put(new Integer(index), ((OwnedLabelParameter)value).key);
  }
  
  Object getHorizontalKey(int index) {
    Object ret = horizontalKeys.get(new Integer(index));
    return ret == null ? OffsetLabelModel.defaultKey : ret;
  }
  
}
