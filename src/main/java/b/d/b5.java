package b.d;

/** Key under which the routing registry holds the box hooks of a configuration; see app.table.b5. */
public interface b5 {}
