/*
 * Map whose get answers every Edge key with one shared EdgeRouteData built from a graph, and
 * answers non-Edge keys with null. get stores the key as that object's current edge before
 * returning it, so all earlier returned values reflect only the last edge looked up.
 */
package app.table;

import app.reflect.DataProvider;
import app.reflect.Edge;
import b.util.MapAdapter;

public class EdgeMapView extends MapAdapter implements DataProvider {
	
	private EdgeRouteData routeMap;
	
	public EdgeMapView(Graph d, boolean incoming) {
		// This shorter constructor always includes existing routes.
		this(d, true, incoming);
	}
	
	public EdgeMapView(Graph d,
			boolean includeExistingRoutes, boolean incoming) {
		if (d == null) {
			throw new NullPointerException();
		}
		routeMap = new EdgeRouteData(d,
				includeExistingRoutes, incoming);
	}
	
	public Object get(Object key) {
		if (!(key instanceof Edge)) {
			return null;
		}
		routeMap.currentEdge = (Edge) key;
		return routeMap;
	}
}
