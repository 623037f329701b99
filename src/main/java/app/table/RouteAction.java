/*
 * Swing action that runs a copy-and-move routing step on a host's graph, leaving each stage to a
 * RouteActionHelper. actionPerformed finds a host through HostLookup from the event and the host
 * given at construction, runs the step and refreshes the graph views. runFor wraps the helper run
 * in beginChange and endChange, then updates the host's view and the graph's views. The protected
 * methods are overridable hooks that forward to the helper; updateSelection,
 * updateSelectionOfLists and createCopiesOfLists do not pass on the c2c and e2e maps.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import app.reflect.EdgeList;
import app.reflect.NodeList;

public class RouteAction extends AbstractAction {

    private Host context;

    private RouteActionHelper helper;

    public RouteAction(Host host) {
        context = host;
        helper = new RouteActionHelper(this);
    }

    public void actionPerformed(ActionEvent event) {
        // This local hides the field; a null lookup result makes the event a no-op.
        Host context = contextFor(event);
        if (context != null) {
            runFor(context);
            context.getGraph().updateViews();
        }
    }

    public void runFor(Host host) {
        Graph graph = host.getGraph();
        graph.beginChange();
        try {
            helper.run(graph);
        } finally {
            graph.endChange();
        }
        host.updateView();
        graph.updateViews();
    }

    protected void createCopies(Graph graph, NodeList nodes, EdgeList edges, Map c2c, Map e2e) {
        helper.createCopies(graph, nodes, edges, c2c, e2e);
    }

    protected NodeList findNodesToCopy(Graph graph) {
        return helper.findNodesToCopy(graph);
    }

    protected EdgeList findEdgesToCopy(Graph graph) {
        return helper.findEdgesToCopy(graph);
    }

    protected void moveCopies(Graph graph, NodeList nodes, EdgeList edges, Map c2c, Map e2e) {
        helper.moveCopies(graph, nodes, edges, c2c, e2e);
    }

    protected void updateSelection(Graph graph, NodeList nodes, EdgeList edges, Map c2c, Map e2e) {
        helper.updateSelection(graph, nodes, edges);
    }

    protected void moveCopiesOfLists(Graph graph, List nodeLists, List edgeLists, Map c2c, Map e2e) {
        helper.moveCopiesOfLists(graph, nodeLists, edgeLists, c2c, e2e);
    }

    protected List findNodeLists(Graph graph) {
        return helper.findNodeLists(graph);
    }

    protected List findEdgeLists(Graph graph) {
        return helper.findEdgeLists(graph);
    }

    protected void updateSelectionOfLists(Graph graph, List nodeLists, List edgeLists, Map c2c, Map e2e) {
        helper.updateSelectionOfLists(nodeLists, edgeLists);
    }

    protected void createCopiesOfLists(Graph graph, List nodeLists, List edgeLists, Map c2c, Map e2e) {
        helper.createCopiesOfLists(graph, nodeLists, edgeLists);
    }

    protected Host contextFor(ActionEvent event) {
        return HostLookup.fromEvent(event, context);
    }
}
