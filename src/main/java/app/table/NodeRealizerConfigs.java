package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import b.d.a.J;

/**
 * Collection of named configurations that can be applied to NodeRealizers.
 * <p>
 * New configurations are created with the
 * {@link #register NodeRealizerConfigs.register(configName, configs)} method.
 * It takes a <code>Map</code> with component classes as keys and the
 * components as values.
 * <p>
 * The names of the registered configurations can be retrieved with
 * {@link #getConfigNames NodeRealizerConfigs.getConfigNames()}, individual
 * components with
 * {@link #getComponent NodeRealizerConfigs.getComponent(configName, componentKey)},
 * and a configuration is assigned to a realizer with
 * {@link #applyConfig NodeRealizerConfigs.applyConfig(NodeRealizer realizer, String configName)}.
 * <p>
 * Finally, existing configurations can be removed with the
 * {@link #remove NodeRealizerConfigs.remove(configName)} method.
 * See {@link #remove} for further details.
 *
 * @see NodeRealizer
 */

public final class NodeRealizerConfigs{

  /**
   * Only getDefaultConfig reads this; it is never added to configMap, so it is not in
   * getConfigNames.
   */
  private final NodeRealizerConfig defaultConfig;

  /** <code>Map</code> with the configNames as keys and configurations as values */
	Map configMap;
  
  /**  a set of available Configuration names */
	Set configNames;

  /** The one instance; callers reach it through {@link NodeRealizer#getConfigs()}. */
  static final NodeRealizerConfigs instance = new NodeRealizerConfigs();
	
	/** Create a new instance that provides access to individual configuration
	 * components */
	private NodeRealizerConfigs(){
	  defaultConfig = new NodeRealizerConfig("DEFAULT");
	 	configMap = new HashMap();
		// A live read-only view of the key set: later register and remove calls show up in it
		// without rebuilding it.
		configNames = Collections.unmodifiableSet(configMap.keySet());
	}

	/** Returns a new empty <code>Map</code> instance that can be used
	 * for {@link #register register()}. Its keys are the component classes,
	 * its values the components.
	 * 
	 * @return an empty component Map
	 */
	public Map newMap(){
	  return new HashMap();
	}

	/**
	 * Registers the components of <code>config</code> under a specific <code>configName</code>.
	 * An existing configuration with the same name is replaced.
	 * <p>To set up an empty <code>Map</code> use
	 * {@link NodeRealizerConfigs#newMap newMap()}.	   
	 *    
	 * @param configName a name for the configuration
	 * @param config a <code>Map</code> with component classes as keys and 
	 * components as values
	 */
	public void register(String configName, Map config){
	 
	  // Each call builds a new config object, so realizers still holding the object registered
	  // earlier under this name keep it.
	  NodeRealizerConfig nodeRealizerConfig = createConfig(configName,config);
	  configMap.put(configName,nodeRealizerConfig);
	}

  /**
   * Retrieve a component of a specific configuration.
   * The component to retrieve is identified by its <code>Class</code> type.
   * 
   * @param configName the name of the configuration of interest
   * @param componentKey a key for the component that should be retrieved
   * @return the specified component or <code>null</code> if the configuration
   * does not exist or the key is not a known component class
   */
	public Object getComponent(String configName, Class componentKey){
	  // Keys are matched by identity (==), so only the exact class works; a subclass or an
	  // equal-looking key gives null.
	  NodeRealizerConfig config = (NodeRealizerConfig)configMap.get(configName);
	  if(config == null){
	    return null;
	  }
	  else if(componentKey == ce.class){
	    return config.nodeLabelConfig;
	  }
	  else if(componentKey == aH.class){
  		return config.edgeLabelConfig;
	  }
	  else if(componentKey == hX.class){
  		return config.groupConfig;				
	  }
	  else if(componentKey == eP.class){
  		return config.nodeStyleConfig;				
	  }
	  else if(componentKey == bM.class){
  		return config.selectionConfig;				
	  }
	  else if(componentKey == bx.class){
  		return config.shapeConfig;				
	  }
	  else if(componentKey == ho.class){
  		return config.colorConfig;				
	  }	  
	  else if(componentKey == gm.class){
  		return config.positionConfig;				
	  }
	  else if(componentKey == kQ.class){
  		return config.sizeConfig;				
	  }
	  else if(componentKey == cF.class){
  		return config.fontConfig;				
	  }	  
	  else if(componentKey == jZ.class){
  		return config.decorationConfig;				
	  }
	  else if(componentKey == J.class){
  		return config.layoutConfig;				
	  }
	  else if(componentKey == hS.class){
  		return config.insetConfig;				
	  }
	  else if(componentKey == dP.class){
  		return config.configListener;				
	  }
	  else if(componentKey == cy.class){
  		return config.markerConfig;				
	  }
	  else if(componentKey == cc.class){
  		return config.autoSizeConfig;				
	  }
	  else if(componentKey == e5.class){
  		return config.viewConfig;				
	  }
	  
	  // Unknown component classes are not an error here; callers must handle null.
	  return null;
	}
	
	NodeRealizerConfig getDefaultConfig(){
	  return defaultConfig;
	}

	
  /**
   * Retrieve a specific configuration.
   * 
   * @param configName the name of the configuration of interest
   * @return the configuration registered under <code>configName</code>
   * 
   * @throws IllegalArgumentException when the configName does not exist
   */
	NodeRealizerConfig getConfig(String configName){
	  // Unlike getComponent, a missing name throws here instead of returning null.
	  NodeRealizerConfig config = (NodeRealizerConfig)configMap.get(configName);
	  if(config== null){
	    throw new IllegalArgumentException(
	            "Given configuration for GenericNodeRealizer does not exist: \""+configName+"\"");
	  }
		return config;
	}
	

	/**
	 * Assign the configuration identified by <code>configName</code> to the 
   * given <code>NodeRealizer</code>
   * 
   * @param realizer the realizer the configuration is assigned to
	 * @param configName the name of the configuration that should be applied to 
	 * <code>realizer</code>
	 * 
	 * @throws IllegalArgumentException when the configName does not exist
	 * 
	 * @see NodeRealizer
	 * @see #register
	 */
	public void applyConfig(NodeRealizer realizer, String configName){
	  NodeRealizerConfig config = getConfig(configName);
	  // Identity check: applying the same registered object again is a no-op. After re-registering
	  // the name, the new object differs, so realizers are updated.
	  if(realizer.config != config){
	    realizer.config = config;
	    applyRealizer(realizer);
	  }
	}
	
	/**
	 *  Returns an unmodifiable <code>Set</code> view of the configuration names
	 * stored in this configuration container.
	 */
	public Set getConfigNames(){
		return configNames;
	}

	/**
	 * Remove a configuration identified by <code>configName</code>. This method does not
	 * remove the configuration from <code>NodeRealizers</code> using this configuration.
	 * To assign another configuration to these <code>NodeRealizers</code> 
	 * the <code>NodeRealizers</code> can be stored and assigned with
	 * {@link #applyConfig applyConfig()} before a configuration is removed    
	 * 
   * @param configName  the name of the configuration 
	 * @see #register
	 * @see #getConfig
	 */
	public void remove(String configName){
	  // Realizers still point to the removed object and keep working. Only later lookups by this
	  // name fail, in getConfig and applyConfig.
	  configMap.remove(configName);
	}
	
  /** Informs the config listener of the configuration of <code>realizer</code>,
   * if there is one, then updates and invalidates <code>realizer</code>.
   */
	static void applyRealizer(NodeRealizer realizer){
	  // The listener runs first, so updatePaint and invalidate see any changes it makes to the
	  // realizer.
	  dP listener = realizer.config.configListener;
		if (listener != null) {
			listener.apply(realizer);
		}  
		realizer.updatePaint();
    realizer.invalidate();    
	}
	
  /** Apply the <code>config</code> to 
   * the given <code>NodeRealizer</code> */
	static void applyNewConfig(NodeRealizer realizer, String configName, Map config){
	  // The result is never put into configMap, so this config cannot be found by name.
	  realizer.config = createConfig(configName, config);
	  applyRealizer(realizer);
	}
	
	/**
	 * Every component class missing from the map leaves its field null. A value of the wrong type
	 * under a key fails here with ClassCastException, not later.
	 */
	private static NodeRealizerConfig createConfig(String configName, Map config){
	  NodeRealizerConfig nodeRealizerConfig = new NodeRealizerConfig(configName);
	  nodeRealizerConfig.nodeLabelConfig = (ce)config.get(ce.class);
	  
	  nodeRealizerConfig.edgeLabelConfig = (aH)config.get(aH.class);
	  
	  nodeRealizerConfig.groupConfig = (hX)config.get(hX.class);	  
	  
	  nodeRealizerConfig.nodeStyleConfig = (eP)config.get(eP.class);
	  
	  nodeRealizerConfig.selectionConfig = (bM)config.get(bM.class);
	  
	  nodeRealizerConfig.shapeConfig = (bx)config.get(bx.class);	  
	    
	  nodeRealizerConfig.colorConfig = (ho)config.get(ho.class);	  
	  
	  nodeRealizerConfig.positionConfig = (gm)config.get(gm.class);	  
	  
	  nodeRealizerConfig.sizeConfig = (kQ)config.get(kQ.class);	  
	  
	  nodeRealizerConfig.fontConfig = (cF)config.get(cF.class);	
	  
	  nodeRealizerConfig.decorationConfig = (jZ)config.get(jZ.class);	  
	  
	  nodeRealizerConfig.layoutConfig = (J)config.get(J.class);	 
	  
	  nodeRealizerConfig.insetConfig = (hS)config.get(hS.class);	
	  
	  nodeRealizerConfig.configListener = (dP)config.get(dP.class);
	  
	  nodeRealizerConfig.markerConfig = (cy)config.get(cy.class);	
	  
	  nodeRealizerConfig.autoSizeConfig = (cc)config.get(cc.class);	
	  
	  nodeRealizerConfig.viewConfig = (e5)config.get(e5.class);		  
	  
	  return nodeRealizerConfig;
	}
}
