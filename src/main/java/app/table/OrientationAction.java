/*
 * Swing action that calls its owner's orient for each event, using the event's host and the
 * vertical flag and mode fixed at construction.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientationAction extends AbstractAction {
	
	private final boolean vertical;
	private final byte mode;
	private final Actions owner;
	
	OrientationAction(Actions actions, String name, boolean vertical, byte mode){
		super(name);
		this.owner = actions;
		this.vertical = vertical;
		this.mode = mode;
	}
	
    public void actionPerformed(ActionEvent e) {
    	owner.orient(owner.hostFor(e), vertical, mode);
    }
}
