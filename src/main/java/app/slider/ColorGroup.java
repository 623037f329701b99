package app.slider;

/* A named group of colour items. */
public class ColorGroup {
    private final String name;

    public ColorGroup( final String name ) {
        this.name = name;
    }

    public String getName() { return name; }
}
