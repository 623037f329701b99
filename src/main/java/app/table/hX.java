package app.table;

/** Node realizer component: the group part of a configuration. */
public interface hX {}
