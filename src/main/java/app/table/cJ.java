package app.table;

/** Routing component: the corner hooks of a configured edge. */
public interface cJ extends b.d.cJ {}
