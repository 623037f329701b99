package app.table;

/** Node realizer component: the colour part of a configuration. */
public interface ho {}
