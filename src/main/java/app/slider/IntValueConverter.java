/*
 * Parses trimmed text as an int and clamps it into min..max, so with range 0..10 the text " 42 "
 * yields 10; null or blank text gives null.
 */
package app.slider;

import app.convert.ValueConverter;

/* Converts integers within a range; parsed values are clamped to the range. */
final class IntValueConverter
implements ValueConverter {
    private final int min;
    private final int max;

    IntValueConverter( final int min, final int max ) {
        this.min = min;
        this.max = max;
    }

    public Object parse( final String text, final Class<?> type ) {
        if ( text == null || text.trim().length() == 0 ) {
            return null;
        }
        // Non-numeric or overflowing text makes parseInt throw NumberFormatException.
        final int value = Integer.parseInt( text.trim() );
        return Integer.valueOf( Math.max( min, Math.min( max, value ) ) );
    }

    public String format( final Object value, final Class<?> type ) {
        return String.valueOf( ( (Number) value ).intValue() );
    }
}
