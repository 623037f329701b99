package layout.grouping;

import app.reflect.Edge;
import app.util.DataProviderAdapter;

/**
 * Looks up the target mapping of an edge, using the mapper's
 * forward and backward edge maps.
 */
class TargetEdgeMapping extends DataProviderAdapter {
  
  private final EdgeMapper mapper;
  
  TargetEdgeMapping(EdgeMapper mapper) {
    this.mapper = mapper;
  }

  public Object get(Object obj) {
    // Anything that is not an Edge maps to null.
    if (obj instanceof Edge) {
      Edge edge = (Edge) obj;
      Edge original = EdgeMapper.getForwardEdges(mapper).get(edge);
      Edge carrier = EdgeMapper.getBackwardEdges(mapper).get(edge);
      // An unmapped edge uses its own entry. A mapped edge answers through its counterpart only
      // when the backward map points back to it; otherwise the result is null.
      if (original == null) {
        return EdgeMapper.getTargetMapping(mapper).get(edge);
      } else {
        if (edge == carrier) {
          return EdgeMapper.getTargetMapping(mapper).get(original);
        }
      }
    }
    return null;
  }

}
