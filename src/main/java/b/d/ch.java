package b.d;

/** Key under which the routing registry holds the line hooks of a configuration; see app.table.ch. */
public interface ch {}
