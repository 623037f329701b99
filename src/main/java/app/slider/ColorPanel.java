/*
 * Shows an item's colour as the background of a small button and keeps that colour and the item's
 * value in step when setColor is called.
 */
package app.slider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

/* Edits a colour item with a button that shows the colour and opens a chooser. */
public class ColorPanel
extends JPanel {
    private final ItemSpec item;
    private final JButton button = new JButton();

    public ColorPanel( final ItemSpec item, final ColorGroup group ) {
        this.item = item;
        button.setPreferredSize( new Dimension( 40, 20 ) );
        // The item's value must be a Color, or this cast fails.
        button.setBackground( (Color) item.getValue() );
        button.addActionListener( new ColorChooserListener( this, item, group ) );
        item.addPropertyChangeListener( "enabled", new EnabledListener( button ) );
        add( button );
    }

    public void setColor( final Color color ) {
        button.setBackground( color );
        // The button shows the colour before the item is given it; currentColor reads it back from
        // the item.
        item.setValue( color );
    }

    static Color currentColor( final ColorPanel panel ) {
        return (Color) panel.item.getValue();
    }

    static Component ownerOf( final ColorPanel panel ) {
        return panel;
    }
}
