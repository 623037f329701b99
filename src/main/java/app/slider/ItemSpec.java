/*
 * Holds a named value and an enabled flag for an editor panel, and notifies listeners registered
 * per property name ("value" or "enabled") through PropertyChangeSupport whenever a setter runs.
 */
package app.slider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/* An item that an editor panel edits: its name, its value and whether it may be edited. */
public class ItemSpec {
    private final String name;
    private final PropertyChangeSupport support = new PropertyChangeSupport( this );
    private Object value;
    private boolean enabled = true;

    public ItemSpec( final String name, final Object value ) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public Object getValue() { return value; }

    public void setValue( final Object value ) {
        final Object old = this.value;
        this.value = value;
        // No event fires when the old and new values are equal and not null, so setting the same
        // value twice notifies once.
        support.firePropertyChange( "value", old, value );
    }

    public void setEnabled( final boolean enabled ) {
        final boolean old = this.enabled;
        this.enabled = enabled;
        support.firePropertyChange( "enabled", old, enabled );
    }

    public void addPropertyChangeListener( final String property, final PropertyChangeListener l ) {
        support.addPropertyChangeListener( property, l );
    }
}
