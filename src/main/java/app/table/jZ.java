package app.table;

/** Node realizer component: the decoration part of a configuration. */
public interface jZ {}
