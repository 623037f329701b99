package layout.grouping;

import app.reflect.IdMap;
import app.util.DataProviderAdapter;

/**
 * Mapping to target ids that falls back to the mapper's
 * target ids if no id is found.
 */
class TargetIdMapping extends DataProviderAdapter {
  
  private final IdMap targetIds;
  private final EdgeMapper mapper;
  
  TargetIdMapping(EdgeMapper mapper, IdMap targetMapping) {
    this.mapper = mapper;
    this.targetIds = targetMapping;
  }

  public Object get(Object obj) {
    Object id = targetIds.get(obj);
    // A non-null own id always wins. Without a fallback mapping, the result is null.
    if (id == null) {
      return EdgeMapper.getFallbackTargetIds(mapper) != null ? EdgeMapper.getFallbackTargetIds(mapper).get(obj) : null;
    } else {
      return id;
    }
  }

}
