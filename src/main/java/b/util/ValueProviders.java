package b.util;

import b.base.ValueProvider;

/**
 * Ready-made value providers.
 */
public final class ValueProviders {
  private ValueProviders() {
  }

  /** A provider that answers {@code value} for every element. */
  public static ValueProvider of(final Object value) {
    return new ValueProvider() {
      public Object get(Object key) {
        return value;
      }

      public boolean getBool(Object key) {
        return Boolean.TRUE.equals(value);
      }
    };
  }
}
