package b.d;

/** Key under which the routing registry holds the route hooks of a configuration; see app.table.dS. */
public interface dS {}
