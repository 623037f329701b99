package app.table;

/** Node realizer component: the auto size part of a configuration. */
public interface cc {}
