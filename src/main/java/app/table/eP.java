package app.table;

/** Node realizer component: the node style part of a configuration. */
public interface eP {}
