package b.util;

/**
 * How a {@link CopierBase} copies: the factory that makes the copies.
 */
public interface CopyOptions {
  CopyFactory getCopyFactory();
}
