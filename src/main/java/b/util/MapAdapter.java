package b.util;

import app.util.DataProviderAdapter;

/**
 * Base for maps that answer only some of the accessors, under a second name.
 */
public abstract class MapAdapter extends DataProviderAdapter {
}
