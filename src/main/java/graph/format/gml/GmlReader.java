/*
 * Tokenises GML text and sends each key, with its list, string or number, to a GmlContext. It
 * counts list depth to check the brackets, and at the end of the input it calls finish on the
 * context.
 */
package graph.format.gml;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Reads GML text and hands its keys, values and lists to a {@link GmlContext}.
 */
public class GmlReader {
  private final GmlContext context;

  public GmlReader(GmlContext context) {
    this.context = context;
  }

  public void read(Reader r) throws IOException {
    StreamTokenizer st = new StreamTokenizer(r);
    // resetSyntax turns off the tokenizer's number parsing, so numbers arrive as words and are
    // converted by number().
    st.resetSyntax();
    st.wordChars('a', 'z');
    st.wordChars('A', 'Z');
    st.wordChars('0', '9');
    st.wordChars('_', '_');
    st.wordChars('.', '.');
    st.wordChars('-', '-');
    st.wordChars('+', '+');
    st.whitespaceChars(0, ' ');
    st.quoteChar('"');
    st.commentChar('#');
    int depth = 0;
    while (st.nextToken() != StreamTokenizer.TT_EOF) {
      // A ']' at depth 0 is not taken as a close; it fails below as a missing key.
      if (st.ttype == ']' && depth > 0) {
        depth--;
        context.end();
        continue;
      }
      // Requiring a letter first keeps a number from being read as a key.
      if (st.ttype != StreamTokenizer.TT_WORD || !Character.isLetter(st.sval.charAt(0))) {
        throw error(st, "key expected");
      }
      String key = st.sval;
      int t = st.nextToken();
      if (t == '[') {
        depth++;
        context.begin(key);
      } else if (t == '"') {
        // &quot; is undone before &amp;, which inverts GmlWriter: the text &quot; is written as
        // &amp;quot; and becomes &quot; again here.
        context.attribute(key, st.sval.replace("&quot;", "\"").replace("&amp;", "&"));
      } else if (t == StreamTokenizer.TT_WORD) {
        context.attribute(key, number(st));
      } else {
        throw error(st, "value expected after " + key);
      }
    }
    if (depth != 0) {
      throw error(st, "unclosed list");
    }
    context.finish();
  }

  private static Object number(StreamTokenizer st) throws IOException {
    try {
      // A word with no '.', 'e' or 'E', such as 12, becomes an Integer, while 1.5 and 1e3 become
      // Doubles. A value too large for an Integer, such as 99999999999, is reported as a bad
      // number.
      if (st.sval.indexOf('.') < 0 && st.sval.indexOf('e') < 0 && st.sval.indexOf('E') < 0) {
        return Integer.valueOf(st.sval);
      }
      return Double.valueOf(st.sval);
    } catch (NumberFormatException ex) {
      throw error(st, "number expected: " + st.sval);
    }
  }

  private static IOException error(StreamTokenizer st, String message) {
    return new IOException("GML line " + st.lineno() + ": " + message);
  }
}
