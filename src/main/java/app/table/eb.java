package app.table;

/** Routing component: the style hooks of a configured edge. */
public interface eb extends b.d.eb {}
