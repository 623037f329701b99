/*
 * Finds which graph element lies under a view point. It builds a hit result from an element
 * iterator that suits the current zoom and visibility. When a port is hit that is not selected, it
 * prefers the label or node that owns the port.
 */
package app.table;

import java.util.Iterator;

import app.reflect.Node2;
import app.util.FilteredIterator;

public class ElementFinder implements ElementLocator {
	
	private Canvas view;

	
	
	public ElementFinder(Canvas view) {
		this.view = view;
	}

	/**
	 * The port override applies only when selected is true, ports are in hitModes and the hit port
	 * is unselected. Otherwise the plain result is returned.
	 */
	public HitResult findElementAt(double x, double y, int hitModes, boolean selected) {
		HitResult result = createResult(getView(), getGraph(), x, y, hitModes, selected);
		
		if ((!selected) || ((hitModes & IteratorFactory.PORTS) == 0)) return result;
		if ((!result.hasPortHit()) || (result.getHitPort().isSelected())) return result;
		// With both nodes and labels enabled, a visible port label containing the point wins over
		// its node. The label is only looked up when the port uses PortLabelModel.
		if (((hitModes & IteratorFactory.NODES) != 0) && ((hitModes & IteratorFactory.LABELS) != 0)) {
			NodePort hit = result.getHitPort();
			NodeRealizer realizer = hit.getRealizer();
			if (realizer != null) {
				if ((hit.getLabelModel() instanceof PortLabelModel)) {
					NodeLabel label = PortLabelModel.findLabel(realizer, hit.getLabelParameter());
					if ((label != null) && (label.isVisible()) && (label.contains(x, y))) return resultForLabel(label);
					if ((realizer.getNode() != null) && (realizer.contains(x, y))) return resultForNode(realizer.getNode());
				} else {
					if ((realizer.getNode() != null) && (realizer.contains(x, y)))
						return resultForNode(realizer.getNode());
				}
			}
		} else {
			// With nodes but not labels enabled, the port's node replaces the port hit only if the
			// point lies inside the node's realizer.
			if ((hitModes & IteratorFactory.NODES) != 0) {
				NodeRealizer realizer = result.getHitPort().getRealizer();
				if ((realizer != null) && (realizer.getNode() != null) && (realizer.contains(x, y)))
					return resultForNode(realizer.getNode());
			} else {
				if ((hitModes & IteratorFactory.LABELS) != 0) {
					NodePort hit = result.getHitPort();
					NodeRealizer realizer = hit.getRealizer();
					if (realizer != null)
						if ((hit.getLabelModel() instanceof PortLabelModel)) {
							NodeLabel label = PortLabelModel.findLabel(realizer, hit.getLabelParameter());
							if ((label != null) && (label.isVisible()) && (label.contains(x, y)))
								return resultForLabel(label);
						}
				}
			}
		}
		// The port hit stands when no owning label or node contains the point, or when ports are
		// the only mode.
		return result;
	}
	 protected HitResult createResult(Canvas view,
             Graph graph, double x, double y,
             int hitModes,
             boolean selected) {
		 return new HitResult(graph, createIterator(view, graph, hitModes), x, y, selected);
	 }

	
	 protected Canvas getView() {
		 return this.view;
	 }

	
	 protected Graph getGraph() {
		 return getView().getGraph();
	 }

	
	 /**
	  * Picks the detail factory when zoom is at or above the detail threshold, otherwise the
	  * simple one. For example, zoom 0.5 with threshold 0.7 uses the simple factory. A renderer
	  * that is not a DetailRenderer gets a default factory.
	  */
	 private static Iterator createIterator(Canvas view,
                                     Graph graph,
                                     int hitModes) {
		 IteratorFactory iteratorFactory;
		 if ((view.getRenderer() instanceof DetailRenderer)) {
			 DetailRenderer renderer = (DetailRenderer)view.getRenderer();
			 iteratorFactory = view.getZoom() >= view.getDetailThreshold() ? renderer.getDetailIteratorFactory() : renderer.getSimpleIteratorFactory();
		 } else {
			 iteratorFactory = new DefaultIteratorFactory();
		 }
		 // Only Boolean.TRUE in this client property turns off visibility filtering, so hidden
		 // elements can then be hit.
		 if (Boolean.TRUE.equals(view.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
			 return iteratorFactory.createIterator(graph, hitModes);
		 }
		 int offset = 1;
		 // Otherwise, elements are passed through a visibility filter that is given an offset of 1
		 // on all four sides.
		 return new FilteredIterator(iteratorFactory.createIterator(graph, hitModes), new VisibilityFilter(graph, offset, offset, offset, offset));
	 }


	  /**
	   * Builds a fresh result holding only the node hit, so the earlier port hit is dropped.
	   */
	  private static HitResult resultForNode(Node2 node) {
		  HitResult result = new HitResult();
		  result.setHitNode(node);
		  return result;
	  }

	
	  private static HitResult resultForLabel(NodeLabel label) {
		  HitResult result = new HitResult();
		  result.setHitLabel(label);
		  return result;
	  }
 }
