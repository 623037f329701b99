package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {

	private final NodeBox nodeBox;

	private final DragController controller;

	/**
	 * Creates a new handler which clears the references held in <code>DragController</code> once
	 * the drag of the given <code>NodeBox</code> has ended.
	 */
	DragEndHandler(final DragController _controller, final NodeBox _nodeBox) {
		controller = _controller;
		nodeBox = _nodeBox;
	}

	@Override
	public void dragDropEnd(final DragSourceDropEvent _dsde) {
		// Only clear state if this box is still the one being dragged, so a newer drag is not
		// reset.
		if (DragController.getDragged(controller) == nodeBox) {
			DragController.setDragged(controller, null);
			DragController.setDragTarget(controller, null);
		}
	}
}
