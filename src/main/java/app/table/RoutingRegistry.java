/*
 * Single registry of named RoutingConfig objects, each holding helper objects looked up by class.
 * register builds a config from a map keyed by Class, get returns one helper of a named config,
 * activate puts a named config on a Router, and unregister drops a name. Each helper class is
 * loaded by name on first use and cached in a static field of Router. A default config with only a
 * bend handler and a path calculator is kept apart from the named ones.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RoutingRegistry {
    /**
     * Never placed in configs, so get, activate and getNames never see it; only getDefaultConfig
     * returns it.
     */
    private final RoutingConfig defaultConfig;
	Map configs;
	/**
	 * Read-only view of the keys of configs, built once; because keySet is a view, it follows
	 * later register and unregister calls.
	 */
	Set names;
    
    /**
     * Set by the static block, which runs before the instance below is created, because static
     * initializers run in source order.
     */
    private static final long decryptKey;
    
    static {
        decryptKey = Chunk.createLinked(-4362181027794890731L, 5027171429567264578L, null).advance(185517582477592L);
    }

    /** The one registry; callers reach it through {@link Router#registry()}. */
    static final RoutingRegistry instance = new RoutingRegistry();
	
	private RoutingRegistry() {
	    long l = decryptKey ^ 0x13db4289f610L;
		defaultConfig = new RoutingConfig("DEFAULT");
		defaultConfig.bendHandler = new DefaultBendHandler();
		defaultConfig.pathCalculator = new DefaultPathCalculator();
		configs = new HashMap();
		names = Collections.unmodifiableSet(configs.keySet());
	}
	
    /**
     * Default implementations, keyed by the class they are registered for.
     */
    public Map getHandlerFactories() {
        // Builds a new mutable map on each call, with a new DefaultBendHandler and
        // DefaultPathCalculator under the two keys register requires, so register(name,
        // getHandlerFactories()) succeeds and leaves every other helper null.
        long l = decryptKey ^ 0x542f398c28c7L;
        Map map = new HashMap();
        map.put(Router.c6Class == null ? (Router.c6Class = Router.loadClass("b.d.c6")) : Router.c6Class, new DefaultBendHandler());
        map.put(Router.kGClass == null ? (Router.kGClass = Router.loadClass("b.d.kG")) : Router.kGClass, new DefaultPathCalculator());
        return map;
    }
    
	/**
	 * A key missing from the map leaves that helper null and keys not listed here are ignored; a
	 * value not of its key's type throws ClassCastException. Registering an existing name replaces
	 * its config.
	 */
	public void register(String s, Map map) {
        long l = decryptKey ^ 0x6bb18fee09e5L;
        RoutingConfig config = new RoutingConfig(s);
        // Each key expression loads the class by name only while Router's cached field is null,
        // then reuses the stored Class.
        config.styleHelper = (eb)map.get(Router.ebClass == null ? (Router.ebClass = Router.loadClass("b.d.eb")) : Router.ebClass);
        config.viewHelper = (fj)map.get(Router.fjClass == null ? (Router.fjClass = Router.loadClass("b.d.fj")) : Router.fjClass);
        config.nodeHelper = (jP)map.get(Router.jPClass == null ? (Router.jPClass = Router.loadClass("b.d.jP")) : Router.jPClass);
        config.edgeHelper = (j4)map.get(Router.j4Class == null ? (Router.j4Class = Router.loadClass("b.d.j4")) : Router.j4Class);
        config.anchorHelper = (ay)map.get(Router.ayClass == null ? (Router.ayClass = Router.loadClass("b.d.ay")) : Router.ayClass);
        config.pathCalculator = (kG)map.get(Router.kGClass == null ? (Router.kGClass = Router.loadClass("b.d.kG")) : Router.kGClass);
        config.labelHelper = (fy)map.get(Router.fyClass == null ? (Router.fyClass = Router.loadClass("b.d.fy")) : Router.fyClass);
        config.lineHelper = (ch)map.get(Router.chClass == null ? (Router.chClass = Router.loadClass("b.d.ch")) : Router.chClass);
        config.portHelper = (eh)map.get(Router.ehClass == null ? (Router.ehClass = Router.loadClass("b.d.eh")) : Router.ehClass);
        config.routeHelper = (dS)map.get(Router.dSClass == null ? (Router.dSClass = Router.loadClass("b.d.dS")) : Router.dSClass);
        config.bendHandler = (c6)map.get(Router.c6Class == null ? (Router.c6Class = Router.loadClass("b.d.c6")) : Router.c6Class);
        config.tieHelper = (cQ)map.get(Router.cQClass == null ? (Router.cQClass = Router.loadClass("b.d.cQ")) : Router.cQClass);
        config.cornerHelper = (cJ)map.get(Router.cJClass == null ? (Router.cJClass = Router.loadClass("b.d.cJ")) : Router.cJClass);
        config.shapeHelper = (bt)map.get(Router.btClass == null ? (Router.btClass = Router.loadClass("b.d.bt")) : Router.btClass);
        config.boxHelper = (b5)map.get(Router.b5Class == null ? (Router.b5Class = Router.loadClass("b.d.b5")) : Router.b5Class);
        config.dataHelper = (hz)map.get(Router.hzClass == null ? (Router.hzClass = Router.loadClass("b.d.hz")) : Router.hzClass);
        // Both checks run before the put, so a failed register leaves any config already under the
        // name in place.
        if (config.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
        if (config.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
		configs.put(s, config);
	}
	
    /**
     * Returns null for an unknown name or for a type outside the sixteen listed; matching is by
     * Class identity, so a subtype or supertype of a helper class never matches. For example, the
     * class loaded as b.d.kG returns the config's pathCalculator.
     */
    public Object get(String s, Class type) {
        long l = decryptKey ^ 0x1784f434cb97L;
        RoutingConfig config = (RoutingConfig)configs.get(s);
        if (config == null) {
            return null;
        } else if (type == (Router.ebClass == null ? (Router.ebClass = Router.loadClass("b.d.eb")) : Router.ebClass)) {
            return config.styleHelper;
        } else if (type == (Router.fjClass == null ? (Router.fjClass = Router.loadClass("b.d.fj")) : Router.fjClass)) {
            return config.viewHelper;
        } else if (type == (Router.jPClass == null ? (Router.jPClass = Router.loadClass("b.d.jP")) : Router.jPClass)) {
            return config.nodeHelper;
        } else if (type == (Router.j4Class == null ? (Router.j4Class = Router.loadClass("b.d.j4")) : Router.j4Class)) {
            return config.edgeHelper;
        } else if (type == (Router.ayClass == null ? (Router.ayClass = Router.loadClass("b.d.ay")) : Router.ayClass)) {
            return config.anchorHelper;
        } else if (type == (Router.kGClass == null ? (Router.kGClass = Router.loadClass("b.d.kG")) : Router.kGClass)) {
            return config.pathCalculator;
        } else if (type == (Router.fyClass == null ? (Router.fyClass = Router.loadClass("b.d.fy")) : Router.fyClass)) {
            return config.labelHelper;
        } else if (type == (Router.chClass == null ? (Router.chClass = Router.loadClass("b.d.ch")) : Router.chClass)) {
            return config.lineHelper;
        } else if (type == (Router.ehClass == null ? (Router.ehClass = Router.loadClass("b.d.eh")) : Router.ehClass)) {
            return config.portHelper;
        } else if (type == (Router.dSClass == null ? (Router.dSClass = Router.loadClass("b.d.dS")) : Router.dSClass)) {
            return config.routeHelper;
        } else if (type == (Router.c6Class == null ? (Router.c6Class = Router.loadClass("b.d.c6")) : Router.c6Class)) {
            return config.bendHandler;
        } else if (type == (Router.cQClass == null ? (Router.cQClass = Router.loadClass("b.d.cQ")) : Router.cQClass)) {
            return config.tieHelper;
        } else if (type == (Router.cJClass == null ? (Router.cJClass = Router.loadClass("b.d.cJ")) : Router.cJClass)) {
            return config.cornerHelper;
        } else if (type == (Router.btClass == null ? (Router.btClass = Router.loadClass("b.d.bt")) : Router.btClass)) {
            return config.shapeHelper;
        } else if (type == (Router.b5Class == null ? (Router.b5Class = Router.loadClass("b.d.b5")) : Router.b5Class)) {
            return config.boxHelper;
        } else if (type == (Router.hzClass == null ? (Router.hzClass = Router.loadClass("b.d.hz")) : Router.hzClass)) {
            return config.dataHelper;
        } else {
            return null;
        }
	}
	
	RoutingConfig getDefaultConfig() {
		return defaultConfig;
	}
	
	/**
	 * Apply helpers associated with the given config to the given router.
	 */
	public void activate(Router router, String s) {
		// An unknown name throws IllegalArgumentException.
		RoutingConfig config = (RoutingConfig)configs.get(s);
		if (config == null) {
			throw new IllegalArgumentException();
		}
		// When the router already holds this exact config nothing is reinstalled or refreshed;
		// otherwise the shape helper is installed only if present, before the refresh.
		if (Router.getConfig(router) != config) {
			Router.setConfig(router, config);
			if (Router.getConfig(router).shapeHelper != null)
				Router.getConfig(router).shapeHelper.install(router);
			router.refresh();
			if (Settings.enabled) {
				throw new IllegalArgumentException();
			}
		}
	}
	
    public Set getNames() {
        return names;
    }

    /**
     * Removing an unknown name does nothing.
     */
    public void unregister(String s) {
        configs.remove(s);
    }
}
