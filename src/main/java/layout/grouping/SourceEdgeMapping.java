package layout.grouping;

import app.reflect.Edge;
import app.util.BoundsMapAdapter;

/** 
 * Looks up the source mapping of an edge, using the mapper's
 * forward and backward edge maps.
 */
class SourceEdgeMapping extends BoundsMapAdapter {
  
  private final EdgeMapper mapper;
  
  SourceEdgeMapping(EdgeMapper mapper) {
    this.mapper = mapper;
  }

  public Object get(Object obj) {
    // Anything that is not an Edge maps to null.
    if (obj instanceof Edge) {
      Edge core = (Edge) obj;
      Edge pastCore = (Edge) EdgeMapper.getForwardEdges(mapper).get(core);
      Edge pendCore = (Edge) EdgeMapper.getBackwardEdges(mapper).get(core);
      
      // An unmapped edge uses its own entry. A mapped edge answers through its counterpart only
      // when the backward map points back to it; otherwise the result is null.
      if (pastCore == null) {
        return EdgeMapper.getSourceMapping(mapper).get(core);
      } else {
        if (core == pendCore) {
          return EdgeMapper.getSourceMapping(mapper).get(pastCore);
        }      
      }
    }
    return null;
  }

}
