package b.d;

/** Key under which the routing registry holds the port hooks of a configuration; see app.table.eh. */
public interface eh {}
