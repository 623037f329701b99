package app.slider;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/* Edits one number item with a slider, a text field and end labels. Integer or double editing
 * is picked from the kind of the item's properties.
 */
public class SliderPanel
extends JPanel {
    final Map<String, Object> properties;
    private final ItemSpec item;
    private final Map<String, String> labelOverrides;
    private final ResourceBundle bundle;
    private final JSlider slider = new JSlider();
    private final JTextField textField = new JTextField( 6 );
    private final Suppressor suppressor = new Suppressor();
    private final SliderEditor editor;

    /**
     * @param labelOverrides end labels that win over the properties, or null
     * @param bundle translations of the label texts, or null
     */
    public SliderPanel( final ItemSpec item, final Map<String, Object> properties,
                        final Map<String, String> labelOverrides, final ResourceBundle bundle ) {
        super( new BorderLayout() );
        this.item = item;
        this.properties = properties;
        this.labelOverrides = labelOverrides;
        this.bundle = bundle;
        editor = properties instanceof DoubleItemProperties
                 ? new DoubleSliderEditor( this, (DoubleItemProperties) properties )
                 : new IntSliderEditor( this, (IntItemProperties) properties );
        slider.setPaintLabels( true );
        editor.setupSlider( (Number) item.getValue() );
        slider.addChangeListener( suppressor );
        textField.addActionListener( e -> commit() );
        textField.addFocusListener( new FocusAdapter() {
            public void focusLost( final FocusEvent e ) { commit(); }
        } );
        item.addPropertyChangeListener( "enabled", new EnabledListener( slider ) );
        item.addPropertyChangeListener( "enabled", new EnabledListener( textField ) );
        add( slider, BorderLayout.CENTER );
        add( textField, BorderLayout.EAST );
    }

    // Takes the text as the new value, or reverts it to the slider's.
    void commit() {
        final Number value = editor.commitText();
        editor.setSliderValue( value );
        item.setValue( value );
    }

    static Suppressor suppressor( final SliderPanel panel ) { return panel.suppressor; }

    static JSlider slider( final SliderPanel panel ) { return panel.slider; }

    static JTextField textField( final SliderPanel panel ) { return panel.textField; }

    static Map<String, String> labelOverrides( final SliderPanel panel ) { return panel.labelOverrides; }

    static String translate( final SliderPanel panel, final String text ) {
        try {
            return panel.bundle == null ? text : panel.bundle.getString( text );
        } catch ( MissingResourceException e ) {
            return text;
        }
    }

    static float labelFontSize() { return 10f; }

    // The format of a double item: as many fraction digits as its decimals.
    static NumberFormat formatFor( final Map<String, Object> properties ) {
        final NumberFormat format = NumberFormat.getNumberInstance();
        final Object decimals = properties.get( DoubleItemProperties.DECIMALS );
        final int digits = decimals instanceof Number ? ( (Number) decimals ).intValue() : 0;
        format.setGroupingUsed( false );
        format.setMinimumFractionDigits( digits );
        format.setMaximumFractionDigits( digits );
        return format;
    }

    /* While active, moves of the slider are written to the text field and the item. */
    final class Suppressor
    implements ChangeListener {
        private boolean active = true;

        void setActive( final boolean active ) {
            this.active = active;
        }

        public void stateChanged( final ChangeEvent e ) {
            if ( active ) {
                final Number value = editor.getNumber();
                editor.reset( value );
                item.setValue( value );
            }
        }
    }
}
