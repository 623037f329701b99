/*
 * Filters insertions into a Swing text document: while restricted, an inserted string with any
 * non-digit is dropped whole, and subclasses widen the rule by overriding accepts.
 */
package app.slider;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/* The text of an integer field; when restricted it takes digits only. */
class IntegerDocument
extends PlainDocument {
    private boolean restricted;

    void setRestricted( final boolean restricted ) {
        this.restricted = restricted;
    }

    public void insertString( final int offs, final String str, final AttributeSet a )
    throws BadLocationException {
        // A null string skips the check and reaches PlainDocument as it is.
        if ( restricted && str != null && !accepts( str ) ) {
            return;
        }
        super.insertString( offs, str, a );
    }

    boolean accepts( final String str ) {
        for ( int i = 0; i < str.length(); i++ ) {
            if ( !Character.isDigit( str.charAt( i ) ) ) {
                return false;
            }
        }
        return true;
    }
}
