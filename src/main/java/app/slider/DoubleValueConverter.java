package app.slider;

import app.convert.ValueConverter;

import java.text.NumberFormat;
import java.text.ParsePosition;

/* Converts doubles within a range in a number format; parsed values are rounded to the format's
   fraction digits, as the field shows them, and clamped to the range. */
final class DoubleValueConverter
implements ValueConverter {
    private final NumberFormat format;
    private final double min;
    private final double max;

    DoubleValueConverter( final NumberFormat format, final double min, final double max ) {
        this.format = format;
        this.min = min;
        this.max = max;
    }

    public Object parse( final String text, final Class<?> type ) {
        if ( text == null || text.trim().length() == 0 ) {
            return null;
        }
        final ParsePosition pos = new ParsePosition( 0 );
        final Number n = format.parse( text.trim(), pos );
        if ( n == null || pos.getIndex() != text.trim().length() ) {
            throw new NumberFormatException( text );
        }
        final Number shown = format.parse( format.format( n ), new ParsePosition( 0 ) );
        return Double.valueOf( Math.max( min, Math.min( max, shown.doubleValue() ) ) );
    }

    public String format( final Object value, final Class<?> type ) {
        return format.format( ( (Number) value ).doubleValue() );
    }
}
