package app.table;

/** Node realizer component: the insets part of a configuration. */
public interface hS {}
