package app.table;

/** Routing component: the shape hooks of a configured edge, installed on each router it is activated on. */
public interface bt extends b.d.bt {
  void install(Router router);
}
