package b.d;

/** Key under which the routing registry holds the tie hooks of a configuration; see app.table.cQ. */
public interface cQ {}
