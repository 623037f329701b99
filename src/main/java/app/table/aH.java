package app.table;

/** Node realizer component: the edge label part of a configuration. */
public interface aH {}
