package app.table;

/** Node realizer component: the marker part of a configuration. */
public interface cy {}
