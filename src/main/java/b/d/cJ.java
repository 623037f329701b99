package b.d;

/** Key under which the routing registry holds the corner hooks of a configuration; see app.table.cJ. */
public interface cJ {}
