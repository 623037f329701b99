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

    public RouteAction(Host m) {
        context = m;
        helper = new RouteActionHelper(this);
    }

    public void actionPerformed(ActionEvent event) {
        Host context = contextFor(event);
        // A null host means the event is ignored, and no views are updated.
        if (context != null) {
            runFor(context);
            context.getGraph().updateViews();
        }
    }

    public void runFor(Host m) {
        Graph d = m.getGraph();
        // endChange runs in the finally block, so the change bracket closes even if the helper
        // throws. In that case the view updates below are skipped.
        d.beginChange();
        try {
            helper.run(d);
        } finally {
            d.endChange();
        }
        m.updateView();
        d.updateViews();
    }

    protected void createRoute(Graph d, NodeList j, EdgeList i, Map c2c, Map e2e) {
        helper.createRoute(d, j, i, c2c, e2e);
    }

    protected NodeList findStart(Graph d) {
        return helper.findStart(d);
    }

    protected EdgeList findEnd(Graph d) {
        return helper.findEnd(d);
    }

    protected void computeRoute(Graph d, NodeList j, EdgeList i, Map c2c, Map e2e) {
        helper.computeRoute(d, j, i, c2c, e2e);
    }

    /**
     * The two maps are accepted for overriding subclasses but are not passed on to the helper.
     */
    protected void updateRoute(Graph d, NodeList j, EdgeList i, Map c2c, Map e2e) {
        helper.updateRoute(d, j, i);
    }

    protected void computeRoutes(Graph d, List l1, List l2, Map c2c, Map e2e) {
        helper.computeRoutes(d, l1, l2, c2c, e2e);
    }

    protected List getRoutes(Graph d) {
        return helper.getRoutes(d);
    }

    protected List findRoutes(Graph d) {
        return helper.findRoutes(d);
    }

    /**
     * Only the two lists reach the helper. The graph and both maps are ignored.
     */
    protected void updateRoutes(Graph d, List l1, List l2, Map c2c, Map e2e) {
        helper.updateRoutes(l1, l2);
    }

    /**
     * The maps are not passed on to the helper.
     */
    protected void createRoutes(Graph d, List l1, List l2, Map c2c, Map e2e) {
        helper.createRoutes(d, l1, l2);
    }

    protected Host contextFor(ActionEvent event) {
        return HostLookup.fromEvent(event, context);
    }
}
