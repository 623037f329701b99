package b.d.a;

/** Node realizer component: the layout part of a configuration. */
public interface J {}
