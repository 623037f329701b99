package app.table;

/** Node realizer component: the size part of a configuration. */
public interface kQ {}
