package app.slider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/* A trivial property change listener that enables
 * or disables it's target dependent on the value
 * of the event's new value.
 */
final class EnabledListener
implements PropertyChangeListener {
    private final JComponent component;

    public EnabledListener( final JComponent comp ) {
        this.component = comp;
    }

    public void propertyChange( final PropertyChangeEvent e ) {
        // The new value must be a Boolean. Null fails on unboxing, and any other type fails the
        // cast.
        component.setEnabled( (Boolean) e.getNewValue() );
    }
}
