/*
 * Swing action that pans a view one step in a fixed direction each time it fires. An internal
 * repeating timer re-invokes the same action, so a held control keeps scrolling. The step size and
 * its units come from the panel on every firing.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class DirectionalScrollAction extends AbstractAction
	  {
	  /**
	   * Direction code: 1 is up, 4 is right, 8 is left, and any other value is down.
	   */
	  private final byte direction;
	  final Timer timer;
	  private final NavigationPanel panel;
	  


	  public DirectionalScrollAction(NavigationPanel panel, byte direction, Icon icon)
	  { this.panel = panel;
	    this.direction = direction;
	    if (icon != null)
	      putValue("SmallIcon", icon);
	    switch (direction) {
	    case 1: 
	        putValue("ShortDescription", "Navigate Up"); break;
	      case 4: 
	        putValue("ShortDescription", "Navigate Right"); break;
	      case 8: 
	        putValue("ShortDescription", "Navigate Left"); break;
	      default: 
	        putValue("ShortDescription", "Navigate Down");
	    }
	    // The timer is created stopped, as Swing timers are. When started, it first waits 300 ms
	    // and then fires every 30 ms.
	    timer = new Timer(30, this);
	    timer.setRepeats(true);
	    timer.setInitialDelay(300);
	  }
	  
	  public void actionPerformed(ActionEvent e)
	  {
	    Point2D center = panel.view.getCenter();
	    double step = panel.getStepSize();
	    double dx; double dy;
	    switch (direction) {
	    case 1: 
	      dx = 0.0D;
	      dy = -step;
	      break;
	    case 4: 
	      dx = step;
	      dy = 0.0D;
	      break;
	    case 8: 
	      dx = -step;
	      dy = 0.0D;
	      break;
	    default: 
	      dx = 0.0D;
	      dy = step;
	      break;
	    }
	    // A screen-unit step is converted to view units. For example, a step of 10 at zoom 2 moves
	    // the center by 5.
	    if (NavigationPanel.isStepInScreenUnits(panel)) {
	      dx /= panel.view.getZoom();
	      dy /= panel.view.getZoom();
	    }
	    // Moving the center alone does not repaint, so updateView must follow.
	    panel.view.setCenter(center.getX() + dx, center.getY() + dy);
	    panel.view.updateView();
	  }
	  
	  public byte getDirection() {
	    return direction;
	  }
	  
	  public Timer getTimer() {
	    return timer;
	  }
	}
