package app.table;

import java.util.HashMap;
import java.util.Map;

import app.reflect.DataHolder;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import b.base.ValueProvider;
import b.d.a.CopyHelper;
import layout.grouping.GroupingKeys;
import b.util.CopierBase;
import b.util.CopyOptions;
import b.util.ValueProviders;

/**
 * Graph copier that, in addition to the base copier, copies the grouping relationships of the nodes.
 */
public class GraphCopier extends CopierBase {

	private ValueProvider groupProvider;

	private CopyHelper targetHelper;

	/** Creates a copier with the default copy options. */
	public GraphCopier() {
		this(new DefaultCopyOptions());
	}

	/** Creates a copier with the given copy options. */
	public GraphCopier(final CopyOptions _options) {
		super(_options);
	}

	@Override
	protected void prepareCopy(final DataHolder _source, final DataHolder _target) {

		super.prepareCopy(_source, _target);

		// A helper on the source takes precedence over the grouping key stored on the source.
		CopyHelper sourceHelper = findHelper(_source);
		if (sourceHelper != null) {
			groupProvider = sourceHelper.getGroupProvider();
		}
		else {
			groupProvider = _source.getValue(GroupingKeys.groupKey);
		}
		if (groupProvider == null) {
			// A constant false provider lets copyNode call getBool without a null check. It never
			// touches the target helper, which stays null on this path.
			groupProvider = ValueProviders.of(Boolean.FALSE);
			// no grouping information in the source, so the target needs no helper
			return;
		}

		// This field holds the target's helper. A target without a helper must
		// be an ItemModel, or the cast below fails.
		this.targetHelper = findHelper(_target);
		if (this.targetHelper == null) {
			((ItemModel) _target).setHelper(this.targetHelper = new CopyHelper(_target));
		}
	}

	public void copyGraph(final DataHolder _source, final DataHolder _target,
			final Map _nodeMap, final Map _edgeMap) {

		super.copyGraph(_source, _target, _nodeMap, _edgeMap);

		CopyHelper sourceHelper = findHelper(_source);

		final ValueProvider idSrc;
		final ValueProvider parentIdSrc;
		if (sourceHelper != null) {
			idSrc = sourceHelper.getNodeIdProvider();
			parentIdSrc = sourceHelper.getParentIdProvider();
		}
		else {
			idSrc = _source.getValue(GroupingKeys.nodeIdKey);
			parentIdSrc = _source.getValue(GroupingKeys.parentNodeIdKey);
		}

		if (this.targetHelper != null && idSrc != null && parentIdSrc != null) {
			final Map<Object, Node2> id2Node = new HashMap<Object, Node2>();
			final Map<Node2, Node2> parentMap = new HashMap<Node2, Node2>();

			NodeCursor nc = _source.nodeCursor();
			Node2 node;
			// The ids are collected in a first pass so a parent that comes later in cursor order
			// can still be found. With duplicate ids, the last node wins.
			while (nc.ok()) {
				node = nc.node();
				id2Node.put(idSrc.get(node), node);
				nc.next();
			}

			nc = _source.nodeCursor();
			while (nc.ok()) {
				node = nc.node();
				// A parent id that matches no node maps to null, and the node stays top-level in
				// the copy.
				parentMap.put(node, id2Node.get(parentIdSrc.get(node)));
				nc.next();
			}

			// connect each node copy to the copy of its parent
			nc = _source.nodeCursor();
			while (nc.ok()) {
				final Node2 n = nc.node();
				final Node2 p = parentMap.get(n);
				if (p != null) {
					// Nodes, or parents, with no entry in _nodeMap were not copied and are
					// skipped.
					final Node2 nodeCopy = (Node2) _nodeMap.get(n);
					if (nodeCopy != null) {
						final Node2 pCopy = (Node2) _nodeMap.get(p);
						if (pCopy != null) {
							this.targetHelper.connect(nodeCopy, pCopy);
						}
					}
				}
				nc.next();
			}
		}
		// Reset so that copyNode calls outside a prepared copy do not reuse state from the
		// previous copy.
		this.targetHelper = null;
		this.groupProvider = null;
	}

	private CopyHelper findHelper(final DataHolder _model) {
		CopyHelper result = null;
		if (_model instanceof ItemModel) {
			result = ((ItemModel) _model).getHelper();
		}
		else if (CopyHelper.helperOf(_model) != null) {
			result = CopyHelper.helperOf(_model);
		}

		return result;
	}

	@Override
	protected void copyNode(final Node2 _source, final Node2 _target) {

		super.copyNode(_source, _target);
		// Only nodes reported true by groupProvider have their copy unselected.
		if (groupProvider.getBool(_source)) {
			targetHelper.unselect(_target);
		}
	}

	@Override
	protected void copyEdge(final Edge _source, final Edge _target) {
		super.copyEdge(_source, _target);
	}
}
