package app.table;

/** Node realizer component: the position part of a configuration. */
public interface gm {}
