package app.slider;

import java.util.HashMap;

/* The properties of a double item: its bounds, its decimals, and whether its text is restricted. */
public class DoubleItemProperties
extends HashMap<String, Object> {
    public static final String MIN_VALUE = "minValue";
    public static final String MAX_VALUE = "maxValue";
    public static final String DECIMALS = "decimals";
    public static final String RESTRICTED = "restricted";

    public DoubleItemProperties( final double min, final double max, final int decimals ) {
        put( MIN_VALUE, Double.valueOf( min ) );
        put( MAX_VALUE, Double.valueOf( max ) );
        put( DECIMALS, Integer.valueOf( decimals ) );
    }
}
