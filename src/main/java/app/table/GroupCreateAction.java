/*
 * Groups the nodes that canGroup accepts into a new group node made by the graph's group builder,
 * labels the group, and can select it afterwards. actionPerformed finds the event's host, calls
 * groupSelected, then refreshes the graph view. Group creation runs between beginUpdate and
 * endUpdate, and the finally block ends the update even if building throws. When no node
 * qualifies, an empty group is placed at the cursor only if emptyGroupAllowed is set, and it is
 * false by default.
 */
package app.table;

import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.table.a.FlaggedBox;
import app.table.a.GroupBuilder;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class GroupCreateAction extends HostAction {

	public GroupCreateAction(){
		this(null);
	}
	
	public GroupCreateAction(Host host){
		super(Actions.NAME.toString(), host);
	}
	
	public void actionPerformed(ActionEvent e) {
		Host host = hostFor(e);
		if (host != null){
			groupSelected(host);
			host.getGraph().updateView();
		}
	}
	
	public void groupSelected(Host host){
		Graph graph = host.getGraph();
		// Without a group builder for this graph, nothing is collected, created or selected.
		if (this.builderFor(graph) == null){
			return;
		}
		NodeList nestNodes = new NodeList();
		NodeCursor nCur = graph.getNodes();
		while (nCur.hasNext()){
			Node2 nestNode = nCur.current();
			if (canGroup(graph, nestNode)){
				nestNodes.add(nestNode);
			}
			// The cursor is read with current() and advanced separately, so next() must stay after
			// the read.
			nCur.next();
		}
		Node2 group = createGroup(nestNodes, host);
		// createGroup returns null when no node qualifies and empty groups are off, so selection
		// is skipped then.
		if (isSelectOnCreate() && group != null){
			graph.setSelected(group, true);
		}
	}
	
	/**
	 * creates a group within a host view around given nodes
	 */
	protected Node2 createGroup(NodeList nestNodes, Host host){
		Graph graph = host.getGraph();
		graph.beginUpdate();
		try {
			Node2 created = null;
			
			if (nestNodes.isEmpty()){
				if (isEmptyGroupAllowed()){
					created = createEmptyGroup(host);
				} 
			} else {
				created = createGroupFromNodes(nestNodes, host);
			}
			return created;
		} finally{
			graph.endUpdate();
		}
	}
	
	/**
	 * creates an empty group without any member nodes
	 */
	protected Node2 createEmptyGroup(Host host){
		Graph graph = host.getGraph();
		Node2 nestNode = builderFor(graph).create(graph);
		graph.moveNode(nestNode, host.getCursorLocation().getX(), host.getCursorLocation().getY());
		initGroupLabels(nestNode, host);
		return nestNode;
	}
	
	/**
	 * creates a group of nestNodes and resizes its folder label.
	 */
	protected Node2 createGroupFromNodes(NodeList nestNodes, Host host){
		Graph graph = host.getGraph();
		GroupBuilder builder = builderFor(graph);
		Node2 nestNode = builder.create(builder.keyFor(nestNodes));
		builder.attach(nestNodes, nestNode);
		initGroupLabels(nestNode, host);
		// The group box is reset to empty bounds before prepareGroupNode and builder.finish. The
		// folder label is resized only after finish, from the laid-out content.
		graph.getNodeBox(nestNode).setBounds(new Rectangle2D.Double());
		prepareGroupNode(nestNode, graph);
		builder.finish(nestNode);
		resizeGroupLabel(graph.getNodeBox(nestNode));
		completeGroupNode(nestNode, graph);
		return nestNode;
	}
	
	
	protected void resizeGroupLabel(NodeBox box){
    	NodeBox lbl = box;
    	if (lbl instanceof CompositeBox){
    		CompositeBox cb = (CompositeBox)lbl;
    		// Child 1 is the same child that initGroupLabels gives the folder text. It is
    		// refreshed and flagged before the node is sized.
    		lbl = cb.getChild(1);
    		cb.refreshChild(lbl);
	    	if (lbl instanceof FlaggedBox && !((FlaggedBox)lbl).isFlag()){
	    		((FlaggedBox)lbl).setFlag(true);
	    	}
	    } else if (lbl instanceof FlaggedBox && !((FlaggedBox)lbl).isFlag()){
			((FlaggedBox)lbl).setFlag(true);
		}
	    Graph graph = lbl.getGraph();
	    Node2 node = lbl.getNode();
	    // The node's label-map entry is cast to a Graph, and its bounds are padded by 5 on each
	    // side. For example, content at (100,50) of size 200x80 gives a node at (95,45) of size
	    // 210x90.
	    Graph content = (Graph)graph.getLabelMap().get(node);
	    Rectangle bounds = content.getBounds();
	    graph.resize(node, bounds.width + 10, 
	    		bounds.height + 10);
	    graph.setLocation(node, bounds.x - 5, bounds.y - 5);
	}
	
	protected void initGroupLabels(Node2 group, Host host){
		NodeBox gb = host.getGraph().getNodeBox(group);
		if (gb instanceof CompositeBox){
			CompositeBox cb = (CompositeBox)gb;
			NodeBox grpName = cb.getChild(0);
			grpName.setText(getGroupLabel(group, host));
			NodeBox grpFolder = cb.getChild(1);
			grpFolder.setText(getFolderLabel(group, host));
		} else {
			// A box that is not composite gets only the group name, with no folder label.
			gb.setText(getGroupLabel(group, host));
		}
	}
	
	protected String getFolderLabel(Node2 group, Host host){		
		return "Folder";
	}
	
	protected String getGroupLabel(Node2 group, Host host){
		return "Group";
	}
	
	protected boolean canGroup(Graph g, Node2 n){
		return g.isGroupable(n);
	}
	
	
	public boolean isEmptyGroupAllowed() {
		return emptyGroupAllowed;
	}

	public void setEmptyGroupAllowed(boolean emptyGroupAllowed) {
		this.emptyGroupAllowed = emptyGroupAllowed;
	}
	
	private boolean emptyGroupAllowed = false;
}
