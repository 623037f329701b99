/*
 * Restricts decimal field text to digits and at most one decimal separator. The separator comes
 * from the format's symbols when the format is a DecimalFormat, and is '.' otherwise. accepts
 * counts separators already in the text plus those being inserted, then lets the integer check vet
 * the rest.
 */
package app.slider;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/* The text of a decimal field; when restricted it takes digits and one decimal separator. */
final class DecimalDocument
extends IntegerDocument {
    private final char separator;

    DecimalDocument( final NumberFormat format ) {
        separator = format instanceof DecimalFormat
                    ? ( (DecimalFormat) format ).getDecimalFormatSymbols().getDecimalSeparator()
                    : '.';
    }

    boolean accepts( final String str ) {
        final String text = getLength() == 0 ? "" : getText0();
        final int seps = text.indexOf( separator ) >= 0 ? 1 : 0;
        final String rest = str.replace( String.valueOf( separator ), "" );
        // With "3.1" present, inserting "." gives 1 + 1 > 1 and is refused.
        return str.length() - rest.length() + seps <= 1 && super.accepts( rest );
    }

    private String getText0() {
        try {
            return getText( 0, getLength() );
        } catch ( javax.swing.text.BadLocationException e ) {
            return "";
        }
    }
}
