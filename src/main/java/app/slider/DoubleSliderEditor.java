/*
 * Maps a double range onto an integer JSlider by multiplying values by a scale factor, and keeps
 * the panel's text field in step through a DoubleValueConverter. setupSlider installs a decimal
 * document on the field, sets the slider's scaled bounds and end labels, then applies the initial
 * value. Reading back divides by the scale and clamps to [minValue, maxValue]. commitText parses
 * the field and, on a null or unparsable result, falls back to the slider's current value.
 */
package app.slider;

import app.convert.ValueConverter;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

// Edits a double value from within a slider panel
final class DoubleSliderEditor
extends SliderEditor {
    private final SliderPanel panel;

    final double minValue;
    final double maxValue;
    final int decimals;
    ValueConverter formatter;
    /**
     * Multiplier between real values and slider positions; with decimals 2 it is 100, so 3.14 sits
     * at slider position 314.
     */
    long scale;

    public DoubleSliderEditor( final SliderPanel sliderPanel,
                               final DoubleItemProperties properties) {
        super(sliderPanel);
        panel = sliderPanel;

        final Number min = (Number) properties.get( DoubleItemProperties.MIN_VALUE );
        final Number max = (Number) properties.get( DoubleItemProperties.MAX_VALUE );
        final Number decs = (Number) properties.get( DoubleItemProperties.DECIMALS );

        this.minValue = min.doubleValue();
        this.maxValue = max.doubleValue();

        this.decimals = decs.intValue();
        // the slider works on integers, so values are scaled by 10^decimals
        long scale = 1;
        // Builds 10^decimals by repeated multiplication; decimals 0 leaves the scale at 1.
        for (int ii = 0; ii < decimals; ii++) {
            scale *= 10;
        }
        this.scale = scale;
        formatter = new DoubleValueConverter( SliderPanel.formatFor( properties ),
                                              minValue, maxValue );
    }

    /**
     * Takes the scale directly instead of deriving it from a decimals count; decimals is set to 1
     * whatever mult is.
     */
    public DoubleSliderEditor( final SliderPanel sliderPanel,
                               final double min,
                               final double max,
                               final long mult  ) {
        super(sliderPanel);
        panel = sliderPanel;

        this.minValue = min;
        this.maxValue = max;
        this.scale = mult;
        this.decimals = 1;
        formatter = new DoubleValueConverter( SliderPanel.formatFor( sliderPanel.properties ),
                                              minValue, maxValue );
    }

    ValueConverter getFormatter() { return formatter; }

    void setSliderValue( final Number value ) {
        if ( value == null ) {
            throw new IllegalArgumentException( "Item value may not be null.");
        }
        // The suppressor is switched off only around this programmatic setValue and switched back
        // on right after.
        SliderPanel.suppressor( panel ).setActive( false );
        // Math.rint rounds to the nearest integer, with ties going to the even one: 0.125 at scale
        // 100 gives 12.5, stored as 12.
        SliderPanel.slider( panel ).setValue( (int) Math.rint( value.doubleValue() * scale ) );
        SliderPanel.suppressor( panel ).setActive( true );
    }

    /**
     * Returns the clamped value from currentValue, not the raw slider position.
     */
    Number getNumber() {return new Double( currentValue() ); }


    // Convert the contents of the text field to a 'number' and
    // set field content to that value
    Number commitText() {
        // Read before parsing so that a null or failed parse can restore the field to the slider's
        // value.
        final double value = currentValue();
        Double number;

        try {
            final String fieldValue = SliderPanel.textField( panel ).getText();
            number =
              (Double) formatter.parse( fieldValue, Double.class );

            if ( number == null ) {
                number = new Double( value );
            }
            // Writing the formatted number back normalises whatever the user typed to the
            // formatter's output.
            SliderPanel.textField( panel ).setText( formatter.format( number, Double.class ) );
        } catch (NumberFormatException nfx) {
            number = new Double( value );
            SliderPanel.textField( panel ).setText( formatter.format( number, Double.class ) );
        }
        return number;
    }


    void setupSlider( final Number initialValue ) {
        final DecimalDocument document =
          new DecimalDocument( SliderPanel.formatFor( panel.properties ) );

        // Only an exact Boolean.TRUE turns restriction on; a missing or non-Boolean property
        // leaves the document unrestricted.
        if ( Boolean.TRUE.equals( panel.properties.get( DoubleItemProperties.RESTRICTED ) ) ) {
            document.setRestricted( true );
        }
        SliderPanel.textField( panel ).setDocument( document );

        final JLabel sLabel = new JLabel( minLabel(), SwingConstants.RIGHT );
        sLabel.setFont( sLabel.getFont().deriveFont( SliderPanel.labelFontSize() ) );
        sLabel.setAlignmentX( JLabel.RIGHT_ALIGNMENT );
        final JLabel eLabel = new JLabel( maxLabel(), SwingConstants.LEFT );
        eLabel.setHorizontalAlignment( JLabel.LEFT );
        eLabel.setAlignmentX( JLabel.RIGHT_ALIGNMENT );
        // Copies the start label's derived font so both end labels share the smaller size.
        eLabel.setFont( sLabel.getFont() );

        // Bounds are scaled and rounded the same way as setSliderValue, so label keys line up with
        // slider ends; min 0.5 and max 2.0 at scale 10 give 5 and 20.
        final int minIntValue = (int) Math.rint( minValue * scale );
        final int maxIntValue = (int) Math.rint( maxValue * scale );

        final Dictionary<Integer,JLabel> labels =
          new Hashtable<>( 5 );
        // If min and max scale to the same integer, the max label replaces the min label under the
        // single key.
        labels.put( Integer.valueOf(minIntValue), sLabel );
        labels.put( Integer.valueOf(maxIntValue), eLabel );

        SliderPanel.slider( panel ).setMinimum( minIntValue );
        SliderPanel.slider( panel ).setMaximum( maxIntValue );
        SliderPanel.slider( panel ).setLabelTable( labels );

        // The slider is positioned first, then the inherited reset receives the same initial
        // value.
        setSliderValue( initialValue );
        reset( initialValue );
    }

    // Return the slider-handle value, limited to the value range.
    private double currentValue() {
        // Slider 314 at scale 100 gives 3.14; results below minValue return minValue and results
        // above maxValue are capped to maxValue.
        double value = (double) SliderPanel.slider( panel ).getValue() / scale;

        if ( value < minValue ) {
            return minValue;
        }
        if ( value > maxValue ) {
            value = maxValue;
        }
        return value;
    }

    /**
     * Chooses the start label in priority order: the panel's override entry, then a String
     * property, then minValue run through the formatter; the first two are translated.
     */
    private String minLabel() {
        if ( SliderPanel.labelOverrides( panel ) != null &&
             SliderPanel.labelOverrides( panel ).containsKey( LabelKeys.MIN_LABEL ) ) {
            return SliderPanel.translate( panel, (String) SliderPanel.labelOverrides( panel ).get( LabelKeys.MIN_LABEL ) );
        }

        if ( panel.properties.get( LabelKeys.MIN_LABEL ) instanceof String ) {
            return SliderPanel.translate( panel, (String) panel.properties.get( LabelKeys.MIN_LABEL ) );
        } else {
            return formatter.format( new Double( minValue ), Double.class );
        }
    }

    /**
     * Same priority as minLabel, using the MAX_LABEL key and maxValue.
     */
    private String maxLabel() {
        if ( SliderPanel.labelOverrides( panel ) != null &&
             SliderPanel.labelOverrides( panel ).containsKey( LabelKeys.MAX_LABEL ) ) {
            return SliderPanel.translate( panel, (String) SliderPanel.labelOverrides( panel ).get( LabelKeys.MAX_LABEL ) );
        }

        if ( panel.properties.get( LabelKeys.MAX_LABEL ) instanceof String ) {
            return SliderPanel.translate( panel, (String) panel.properties.get( LabelKeys.MAX_LABEL ) );
        } else {
            return formatter.format( new Double( maxValue ), Double.class );
        }
    }
}
