package app.table;

/** Node realizer component: the shape part of a configuration. */
public interface bx {}
