package app.slider;

import java.util.HashMap;

/* The properties of an integer item: its bounds, and whether its text takes digits only. */
public class IntItemProperties
extends HashMap<String, Object> {
    public static final String MIN_VALUE = "minValue";
    public static final String MAX_VALUE = "maxValue";
    public static final String RESTRICTED = "restricted";

    public IntItemProperties( final int min, final int max ) {
        put( MIN_VALUE, Integer.valueOf( min ) );
        put( MAX_VALUE, Integer.valueOf( max ) );
    }
}
