package app.slider;

/* Builds the key under which the colour of an item in a group is chosen. */
final class ColorKeys {
    private ColorKeys() {
    }

    static String keyFor( final ItemSpec item, final ColorGroup group ) {
        return group.getName() + "." + item.getName();
    }
}
