package app.table;

/** Routing component: the tie hooks of a configured edge. */
public interface cQ extends b.d.cQ {}
