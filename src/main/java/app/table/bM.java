package app.table;

/** Node realizer component: the selection part of a configuration. */
public interface bM {}
