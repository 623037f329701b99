package app.table;

/** Node realizer component: the view part of a configuration. */
public interface e5 {}
