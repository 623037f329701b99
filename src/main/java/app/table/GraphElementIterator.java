/*
 * Turns the source's nodes in the builder's scope into models on the builder's shared list. Each
 * node adds a node model and possibly a label model. Models that are empty are removed again.
 */
package app.table;

import java.util.Iterator;

import app.reflect.Node2;

final class GraphElementIterator implements IncrementalStep {
	private final Iterator iterator;
	private final ModelBuilder builder;
	
	

	
	GraphElementIterator(ModelBuilder builder)
	{
		this.builder = builder;
		iterator = builder.source.nodes(ModelBuilder.getScope(builder));
	}



	public boolean hasNext()
	{
		// reset for each node; only a node with labels sets it
		boolean hasLabels = false;
		// The loop stops as soon as the builder has pending work, and resumes on the next call.
		while (iterator.hasNext() && builder.pending.isEmpty()) {
		      hasLabels = false;
		      Node2 node = (Node2)iterator.next();
		      NodeModel nodeModel = new NodeModel(builder, node);
		      int nodeIndex = builder.models.size();
		      builder.models.add(nodeModel);
		      
		      if (builder.source.hasLabels(node)) {
		        LabelModel labelModel = new LabelModel(builder, node);
		        int labelIndex = builder.models.size();
		        builder.models.add(labelModel);
		        hasLabels = true;
		        if (labelModel.isEmpty()) {
		          // The label model is removed first. It was appended last, so nodeIndex still
		          // points at the node model.
		          builder.models.remove(labelIndex);
		          hasLabels = false;
		        }
		      }
		      if ((!hasLabels) && (nodeModel.isEmpty())) {
		        builder.models.remove(nodeIndex);
		      }
		}

		     // Returns true only when every node has been consumed and the last node did not keep
		     // a label model.
		     return !iterator.hasNext() && !hasLabels;
		  }

}
