package b.d;

/** Key under which the routing registry holds the view hooks of a configuration; see app.table.fj. */
public interface fj {}
