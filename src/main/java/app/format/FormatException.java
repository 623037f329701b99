package app.format;

import java.io.IOException;

/** Raised when stored data has a layout or version that cannot be read. */
public class FormatException extends IOException {
  public FormatException() {
  }
}
