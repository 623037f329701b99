package app.table;

/** Routing component: the anchor hooks of a configured edge. */
public interface ay extends b.d.ay {}
