package app.slider;

import app.convert.ValueConverter;

/* The part of a slider panel that knows the kind of number it edits. */
abstract class SliderEditor {
    private final SliderPanel panel;

    SliderEditor( final SliderPanel panel ) {
        this.panel = panel;
    }

    abstract ValueConverter getFormatter();

    abstract void setSliderValue( Number value );

    abstract Number getNumber();

    abstract Number commitText();

    abstract void setupSlider( Number initialValue );

    // Shows the value in the text field.
    void reset( final Number value ) {
        SliderPanel.textField( panel ).setText( getFormatter().format( value, value.getClass() ) );
    }
}
