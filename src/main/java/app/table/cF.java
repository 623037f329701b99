package app.table;

/** Node realizer component: the font part of a configuration. */
public interface cF {}
