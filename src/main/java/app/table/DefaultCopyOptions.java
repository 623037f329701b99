package app.table;

/**
 * The copy options of a {@link GraphCopier} made without options: copies by
 * {@link DefaultCopyFactory}.
 */
public class DefaultCopyOptions extends CopyContext {
  public DefaultCopyOptions() {
    super(null);
  }
}
