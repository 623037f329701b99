package b.d;

/** Key under which the routing registry holds the style hooks of a configuration; see app.table.eb. */
public interface eb {}
