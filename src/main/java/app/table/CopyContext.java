package app.table;

import java.util.Map;

import app.reflect.Edge;
import app.reflect.Node2;
import b.util.CopyFactory;
import b.util.CopyOptions;

/**
 * Copy options that hand the copying to a factory and remember the copy of each original for as
 * long as the original is alive.
 */
public class CopyContext implements CopyOptions {
  /** The factory that makes the copies; null for {@link DefaultCopyFactory}. */
  final CopyFactory copyFactory;

  private final WeakCache copies = WeakCache.create();

  private CopyFactory handler;

  public CopyContext(CopyFactory copyFactory) {
    this.copyFactory = copyFactory;
  }

  public CopyFactory getCopyFactory() {
    if (handler == null) {
      handler = new DelegatingCopyFactory(this);
    }
    return handler;
  }

  /**
   * The copies made through this context, keyed by their originals; an entry goes once its
   * original is no longer used elsewhere.
   */
  public Map getCopies() {
    return copies.getCache();
  }

  void nodeCopied(Node2 original, Node2 copy) {
    WeakCache.getCacheOf(copies).put(original, copy);
  }

  void edgeCopied(Edge original, Edge copy) {
    WeakCache.getCacheOf(copies).put(original, copy);
  }
}
