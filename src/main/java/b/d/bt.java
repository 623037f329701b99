package b.d;

/** Key under which the routing registry holds the shape hooks of a configuration; see app.table.bt. */
public interface bt {}
