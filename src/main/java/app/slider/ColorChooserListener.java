/*
 * When the bound action fires, builds a key from the item and group, then opens a chooser seeded
 * with the panel's current color and owner and passes it the key and item. The chosen color is
 * applied to the panel.
 */
package app.slider;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* Handles action events on the ColorPanel by letting the user
 * choose a new color for an item.
 */
  class ColorChooserListener
  implements ActionListener {
      private final ColorPanel panel;
      private final ItemSpec item;
      private final ColorGroup group;

      ColorChooserListener( final ColorPanel p,
                            final ItemSpec i,
                            final ColorGroup g ) {
          panel = p;
          item = i;
          group = g;
      }

      public void actionPerformed( final ActionEvent e ) {
          final String key = ColorKeys.keyFor( item, group );
          final Color newColor =
            ColorChooser.choose( ColorPanel.currentColor( panel ),
                                 key,
                                 ColorPanel.ownerOf( panel ),
                                 item);

          // A null result from the chooser leaves the panel's color untouched.
          if ( newColor != null ) {
              panel.setColor( newColor );
          }
      }
  }
