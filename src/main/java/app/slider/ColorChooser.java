package app.slider;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

/* Shows a modal colour chooser titled with the key. */
final class ColorChooser {
    private ColorChooser() {
    }

    /**
     * Returns the chosen colour, or null when the choice is cancelled.
     */
    static Color choose( final Color initial, final String key, final Component owner, final ItemSpec item ) {
        final JColorChooser chooser = new JColorChooser( initial );
        final Color[] result = new Color[1];
        final JDialog dialog = JColorChooser.createDialog( owner, key, true, chooser,
                                                           e -> result[0] = chooser.getColor(), null );
        dialog.setName( item.getName() );
        dialog.setVisible( true );
        dialog.dispose();
        return result[0];
    }
}
