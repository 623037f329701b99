/*
 * Binds an integer range straight onto a JSlider, with no scaling, and keeps the panel's text
 * field in step through an IntValueConverter built from the same bounds. setupSlider installs an
 * integer document, sets slider bounds and end labels, then applies the initial value. getNumber
 * reads the slider position as is. commitText parses the field and, on a null or unparsable
 * result, restores the slider's value into the field.
 */
package app.slider;

import app.convert.ValueConverter;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/* Edits integer values within a slider panel. */
final class IntSliderEditor
extends SliderEditor {
    private final SliderPanel panel;
    final ValueConverter formatter;
    final int minValue;
    final int maxValue;

    public IntSliderEditor( final SliderPanel sliderPanel,
                            final IntItemProperties properties) {
        super(sliderPanel);
        this.panel = sliderPanel;

        final Number min = (Number) properties.get( IntItemProperties.MIN_VALUE );
        final Number max = (Number) properties.get( IntItemProperties.MAX_VALUE );

        this.minValue = min.intValue();
        this.maxValue = max.intValue();
        // The converter gets the same bounds the slider is later given in setupSlider.
        this.formatter = new IntValueConverter( minValue, maxValue );
    }

    public IntSliderEditor( final SliderPanel sliderPanel,
                            final int min,
                            final int max  ) {
        super(sliderPanel);
        this.panel = sliderPanel;

        this.minValue = min;
        this.maxValue = max;
        this.formatter = new IntValueConverter( minValue, maxValue );
    }

    ValueConverter getFormatter() { return formatter; }

    /**
     * Rejects null before touching the slider, so the suppressor is never left switched off by
     * that case.
     */
    void setSliderValue( final Number value ) {
        if ( value == null ) {
            throw new IllegalArgumentException( "Item value may not be null.");
        }
        SliderPanel.suppressor( panel ).setActive( false );
        // Number.intValue truncates, so a Double 3.7 moves the slider to 3.
        SliderPanel.slider( panel ).setValue( value.intValue() );
        SliderPanel.suppressor( panel ).setActive( true );
    }

    /**
     * Returns the raw slider position; unlike the double editor, no clamping step is applied here.
     */
    Number getNumber() {return new Integer( SliderPanel.slider( panel ).getValue() ); }


    // Convert the contents of the text field to a 'number' and
    // set field content to that value
    Number commitText() {
        // Captured up front as the fallback for a null parse result or a NumberFormatException.
        final int value = SliderPanel.slider( panel ).getValue();
        Integer number;

        try {
            final String fieldValue = SliderPanel.textField( panel ).getText();
            number =
              (Integer) formatter.parse( fieldValue, Integer.class );

            if ( number == null ) {
                number = Integer.valueOf( value );
            }
            // Rewrites the field with the formatted number, normalising the user's input.
            SliderPanel.textField( panel ).setText( formatter.format( number, Integer.class ) );
        } catch (NumberFormatException nfx) {
            number = Integer.valueOf( value );
            SliderPanel.textField( panel ).setText( formatter.format( number, Integer.class ) );
        }
        return number;
    }


    void setupSlider( final Number initialValue ) {
        final IntegerDocument document = new IntegerDocument();

          // Restriction is enabled only for an exact Boolean.TRUE property value.
          if ( Boolean.TRUE.equals( panel.properties.get( IntItemProperties.RESTRICTED ) ) ) {
            document.setRestricted( true );
        }
        SliderPanel.textField( panel ).setDocument( document );

        final JLabel sLabel = new JLabel( minLabel(), SwingConstants.RIGHT );
        sLabel.setFont( sLabel.getFont().deriveFont( SliderPanel.labelFontSize() ) );
        sLabel.setAlignmentX( JLabel.RIGHT_ALIGNMENT );
        final JLabel eLabel = new JLabel( maxLabel(), SwingConstants.LEFT );
        eLabel.setHorizontalAlignment( JLabel.LEFT );
        eLabel.setAlignmentX( JLabel.RIGHT_ALIGNMENT );
        eLabel.setFont( sLabel.getFont() );

        final Dictionary<Integer,JLabel> labels =
          new Hashtable<>( 5 );
        // Label keys are the unscaled bounds, matching the slider's minimum and maximum directly;
        // equal bounds leave only the max label.
        labels.put( Integer.valueOf(minValue), sLabel );
        labels.put( Integer.valueOf(maxValue), eLabel );

        SliderPanel.slider( panel ).setMinimum( minValue );
        SliderPanel.slider( panel ).setMaximum( maxValue );
        SliderPanel.slider( panel ).setLabelTable( labels );

        // Positions the slider before passing the same value to the inherited reset.
        setSliderValue( initialValue );
        reset( initialValue );
    }

    /**
     * Picks the start label from the panel's override entry, then a String property, both
     * translated, else the formatted minValue.
     */
    private String minLabel() {
        if ( SliderPanel.labelOverrides( panel ) != null &&
             SliderPanel.labelOverrides( panel ).containsKey( LabelKeys.MIN_LABEL ) ) {
            return SliderPanel.translate( panel, (String) SliderPanel.labelOverrides( panel ).get( LabelKeys.MIN_LABEL ) );
        }

        if ( panel.properties.get( LabelKeys.MIN_LABEL ) instanceof String ) {
            return SliderPanel.translate( panel, (String) panel.properties.get( LabelKeys.MIN_LABEL ) );
        } else {
            return formatter.format( Integer.valueOf( minValue ), Integer.class );
        }
    }

    /**
     * Mirrors minLabel with MAX_LABEL and maxValue.
     */
    private String maxLabel() {
        if ( SliderPanel.labelOverrides( panel ) != null &&
             SliderPanel.labelOverrides( panel ).containsKey( LabelKeys.MAX_LABEL ) ) {
            return SliderPanel.translate( panel, (String) SliderPanel.labelOverrides( panel ).get( LabelKeys.MAX_LABEL ) );
        }

        if ( panel.properties.get( LabelKeys.MAX_LABEL ) instanceof String ) {
            return SliderPanel.translate( panel, (String) panel.properties.get( LabelKeys.MAX_LABEL ) );
        } else {
            return formatter.format( Integer.valueOf( maxValue ), Integer.class );
        }
    }
}
