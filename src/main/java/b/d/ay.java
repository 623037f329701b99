package b.d;

/** Key under which the routing registry holds the anchor hooks of a configuration; see app.table.ay. */
public interface ay {}
