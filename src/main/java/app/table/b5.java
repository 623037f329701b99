package app.table;

/** Routing component: the box hooks of a configured edge. */
public interface b5 extends b.d.b5 {}
