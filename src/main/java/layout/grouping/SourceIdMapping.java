package layout.grouping;

import app.reflect.IdMap;
import app.util.DataProviderAdapter;

/**
 * Mapping to source ids that falls back to the mapper's
 * source ids if no id is found.
 */
class SourceIdMapping extends DataProviderAdapter {
  
  private final IdMap sourceIds;
  private final EdgeMapper mapper;
  
  SourceIdMapping(EdgeMapper mapper, IdMap sourceMapping) {
    this.mapper = mapper;
    this.sourceIds = sourceMapping;
  }

  public Object get(Object obj) {
    Object id = sourceIds.get(obj);
    // A non-null own id always wins. Without a fallback mapping, the result is null.
    if (id == null) {
      return EdgeMapper.getFallbackSourceIds(mapper) != null ? EdgeMapper.getFallbackSourceIds(mapper).get(obj) : null;
    } else {
      return id;
    }
  }

}
