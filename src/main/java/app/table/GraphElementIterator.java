package app.table;

import java.util.Iterator;

import app.reflect.Node2;

final class GraphElementIterator implements IncrementalStep {
	private final Iterator iterator;
	private final ModelBuilder outer;
	
	

	
	GraphElementIterator(ModelBuilder builder)
	{
		outer = builder;
		iterator = outer.source.nodes(ModelBuilder.getScope(builder));
	}



	public boolean hasNext()
	{
		// reset for each node; only a node with labels sets it
		boolean hasLabels = false;
		// Stops as soon as pending work appears or the nodes run out.
		while (iterator.hasNext() && outer.pending.isEmpty()) {
		      hasLabels = false;
		      Node2 neighbour = (Node2)iterator.next();
		      NodeModel nodeModel = new NodeModel(outer, neighbour);
		      int modelIndex = outer.models.size();
		      outer.models.add(nodeModel);
		      
		      if (outer.source.hasLabels(neighbour)) {
		        LabelModel labelModel = new LabelModel(outer, neighbour);
		        int modelIndex2 = outer.models.size();
		        outer.models.add(labelModel);
		        hasLabels = true;
		        // Empty label and node models are removed again. The label is removed before the
		        // node, so the indices stay valid.
		        if (labelModel.isEmpty()) {
		          outer.models.remove(modelIndex2);
		          hasLabels = false;
		        }
		      }
		      if ((!hasLabels) && (nodeModel.isEmpty())) {
		        outer.models.remove(modelIndex);
		      }
		}

		     // True only when nodes are exhausted and the last node processed added no labels.
		     return !iterator.hasNext() && !hasLabels;
		  }

}
