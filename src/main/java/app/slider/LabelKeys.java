package app.slider;

/* Keys of the end labels of a slider, in the item properties or the override map. */
final class LabelKeys {
    static final String MIN_LABEL = "minLabel";
    static final String MAX_LABEL = "maxLabel";

    private LabelKeys() {
    }
}
