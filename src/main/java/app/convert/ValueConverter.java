package app.convert;

/* Turns values into text and back. */
public interface ValueConverter {
    /**
     * Parses the text; empty text gives null.
     * @throws NumberFormatException if the text is no value of the type
     */
    Object parse( String text, Class<?> type );

    String format( Object value, Class<?> type );
}
