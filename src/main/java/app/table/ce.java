package app.table;

/** Node realizer component: the node label part of a configuration. */
public interface ce {}
