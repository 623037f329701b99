/*
 * CopyFactory that passes every call to another factory and reports each node and edge copy to a
 * CopyContext. The delegate is the context's copyFactory when that is set, else a new
 * DefaultCopyFactory. wrapNode and wrapEdge hand the incoming element and the delegate's result to
 * nodeCopied or edgeCopied; getRoot and both link methods only forward.
 */
package app.table;

import java.util.Map;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.Node2;
import b.util.CopyFactory;

final class DelegatingCopyFactory implements CopyFactory {
	
	private final CopyContext context;
	
	private final CopyFactory delegate;
	
	DelegatingCopyFactory(CopyContext owner) {
		context = owner;
		CopyFactory factory = owner.copyFactory;
		delegate = factory != null ? factory : createDefaultDelegate();
	}
	
	public Node2 wrapNode(DataHolder n, Node2 ns) {
		Node2 ns0 = delegate.wrapNode(n, ns);
		// The context is told only after the delegate returns, so it gets the pair of the
		// passed-in node and the node the delegate produced.
		context.nodeCopied(ns, ns0);
		return ns0;
	}
	
	public Edge wrapEdge(DataHolder holder,
			Node2 src, Node2 tgt, Edge es) {
		Edge es0 = delegate.wrapEdge(holder, src, tgt, es);
		context.edgeCopied(es, es0);
		return es0;
	}
	
	public DataHolder getRoot() {
		return delegate.getRoot();
	}
	
	public void linkNodes(DataHolder src, DataHolder tgt) {
		delegate.linkNodes(src, tgt);
	}
	
	public void linkNodesWithMaps(DataHolder src, DataHolder tgt,
			Map n2n, Map e2e) {
		delegate.linkNodesWithMaps(src, tgt, n2n, e2e);
	}
	
	private static CopyFactory createDefaultDelegate() {
		return new DefaultCopyFactory();
	}
}
