/*
 * Callbacks for a route being removed, changed or added, and for all routes being cleared.
 */
package app.table;

public interface RouteListener {
	
	void onRouteRemoved(Route route);
	
	void onRouteChanged(Route route);
	
	void onRouteAdded(Route route);
	
	void onRoutesCleared();
}
