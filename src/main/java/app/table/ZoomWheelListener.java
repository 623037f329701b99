package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import app.popup.PopupDispatcher;

/**
 * A specialized MouseWheelListener which changes
 * the view scale.  Wheel movements toward the user
 * zoom out (the view is smaller), and wheel movements away
 * from the user zoom in.
 * <p>
 * Zooming in and/or out can be limited by setting appropriate
 * min/max zoom levels.
 */
public class ZoomWheelListener implements MouseWheelListener {

	public ZoomWheelListener(){
		setColor(new Color(60,60,60));
	}
	
	/** Sets this listener as the mouse wheel handler
	 * for the given Host.
	 */
	public void install(Host host){
		host.getComponent().addMouseWheelListener(this);
	}
	
	/** Removes this listener from the given
	 * Host
	 */
	public void uninstall(Host host){
		host.getComponent().removeMouseWheelListener(this);
		releaseTip(host);
	}
	
	/** Detaches the zoom tip's dispatcher if it is attached to the given host. */
	private void releaseTip(Host host){
		if (popup != null && popup.host == host){
			host.removeHierarchyListener(popupHandler);
			popup = null;
		}
	}
	
	public void setCentered(boolean centered){
		this.centered = centered;
	}
	
	public boolean isCentered(){
		return this.centered;
	}
	
	public void mouseWheelMoved(MouseWheelEvent event){
		
		// Stored before the source check; showZoomTip and drawZoomIcon read it later.
		this.lastEvent = event;
		
		if (event.getSource() instanceof GraphView){
			
			GraphView view = (GraphView)event.getSource();
			// The parent of the GraphView must be a Host; the cast fails otherwise.
			Host host = (Host)view.getParent();
			// World point under the cursor at the old scale, used after zooming to hold that point
			// in place.
			double cx = view.toWorldX(event.getX());
			double cy = view.toWorldY(event.getY());
			double scale = view.getScale();
			int rotation = 0;
			
			// Handle two possible scroll events
			
			if (event.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL){
				rotation = event.getWheelRotation();
			} else if (event.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL){
				// Unit scrolls report rotation times scroll amount, but computeZoom uses only the
				// sign, so every event is one 1.25 step.
				rotation = event.getUnitsToScroll();
			}

			if (rotation != 0){
				
				Point2D worldCenter = view.getCenter();
				double z = computeZoom(scale, rotation);
				// Clamped to [minZoom, maxZoom]. The fit value computed below is not clamped
				// again.
				z = Math.max(Math.min(z, this.getMaxZoom()), this.getMinZoom());
				
				if (this.isCentered()){
					// Compute a zoom factor which will just fit the visible
					// graph.
					Rectangle bounds = host.getGraph().getBounds();
					Dimension screenBounds = host.getPanelSize();
					double viewWidth = bounds.width * z;
					double viewHeight = bounds.height * z;
					// Screen size less a 10-pixel margin, never below 10. For a 400x200 graph in
					// an 800x600 panel the fit is min(790/400, 590/200) = 1.975.
					double screenWidth = Math.max(10, screenBounds.width - 10);
					double screenHeight = Math.max(10, screenBounds.height - 10);
					
					// When zooming out and the graph would fit inside the screen,
					// fit the graph to the screen. An empty graph has nothing to fit.
					if (rotation > 0 && (bounds.width > 0 || bounds.height > 0)){
						if (screenWidth > viewWidth && screenHeight > viewHeight){
							z = Math.min(screenWidth / bounds.width, 
									screenHeight / bounds.height);
						}
					}
				}
				
				// When the zoom is unchanged, for example at a limit, nothing is recentered,
				// redrawn or shown.
				if (z != scale){
					host.setZoom(z);
					if (shouldZoom(event)){
						
						// Keeps the previous view center; when shouldZoom is false the shift below
						// keeps the cursor's world point fixed instead.
						host.setCenter(worldCenter.getX(), worldCenter.getY());
						
						if (NodeBox.flag){
							double cx2 = view.toWorldX(event.getX());
							double cy2 = view.toWorldY(event.getY());
							host.setCenter(worldCenter.getX() + (cx-cx2), worldCenter.getY() + (cy - cy2));
						}
					} else {
						// keep the world point under the cursor in place
						double cx2 = view.toWorldX(event.getX());
						double cy2 = view.toWorldY(event.getY());
						host.setCenter(worldCenter.getX() + (cx-cx2), worldCenter.getY() + (cy - cy2));
					}
					// enlarge the bounds around the graph
					this.expandBounds(host);
					host.repaintView();
					
					if (this.isAnimated()){
						showZoomTip(rotation, scale, z);
					}
				}
			}
		}
	}
	
	/** Computes the new zoom level from the current zoom
	 * and the wheel rotations since the last event (rotations)
	 * The default implementation divides the scale by 1.25 for
	 * positive rotations and multiplies it by 1.25 otherwise.
	 * @see #isInverted()
	 */
	protected double computeZoom(double scale, int rotations){
		// Only the sign matters: scale 1.0 becomes 0.8 for a positive rotation and 1.25 for a
		// negative one; inverted swaps the two.
		if (rotations == 0) return scale;
		int direction = rotations;
		if (inverted){
			direction = -direction;
		}
		if (direction > 0){
			scale /= 1.25;
		} else {
			scale *= 1.25;
		}
		return scale;
	}
	
	/** Called after the view is zoomed to enlarge the host's
	 * bounds around the graph bounds.
	 */
	protected void expandBounds(Host host){
		Rectangle bounds = host.getGraph().getBounds();
		host.setWorldBounds(bounds.x - 20, bounds.y - 20, bounds.width + 40,
				bounds.height + 40);
	}
	
	/** Returns true if zooming with the given mouse wheel event
	 * keeps the view center; otherwise the point under the cursor
	 * stays in place.  By default, false is returned if zooming is
	 * disabled or the Ctrl modifier is detected in the event,
	 * true otherwise.
	 */
	protected boolean shouldZoom(MouseWheelEvent e){
		// Holding Ctrl, or disabling zoom, switches to cursor-anchored zooming.
		return this.isZoomEnabled() && ((e.getModifiers() & KeyEvent.CTRL_MASK) == 0);
	}
	
	public boolean isZoomEnabled(){
		return zoomEnabled;
	}
	
	public void setZoomEnabled(boolean b){
		this.zoomEnabled = b;
	}
	
	public double getMaxZoom(){
		return maxZoom;
	}
	
	public void setMaxZoom(double z){
		this.maxZoom = z;
	}
	
	public double getMinZoom(){
		return minZoom;
	}
	
	public void setMinZoom(double z){
		this.minZoom = z;
	}

	/** Returns true when the view zooms out when the wheel is rotated away
	 * from the user.
	 */
	public boolean isInverted() {
		return inverted;
	}

	/** Set true to inverse the default zooming behavior when
	 * the wheel is rotated.
	 */
	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
	
	void showZoomTip(double rotation, double scale, double newScale){
		 if (lastEvent != null && lastEvent.getSource() instanceof GraphView){
			Host host = (Host)((GraphView)lastEvent.getSource()).getParent();
			 
			// The popup and dispatcher are created on the first tip, and again when another host is
			// zoomed, and attached to that event's host only.
			if (popup != null && popup.host != host){
				releaseTip(popup.host);
			}
			if (popup == null){
				this.popup = new ZoomPopup(this, host, true);
				this.popupHandler = new PopupDispatcher(false); 
				popupHandler.setListener(new PopupListener(this));
				this.popupHandler.attach(host);
			} 
			 
			if (!suppressed){
				this.popup.zoomIn = rotation > 0;
				popup.x = lastEvent.getX();
				popup.y = lastEvent.getY();
				this.popupHandler.show(popup);
			}
		 }
	}
	
	/** Returns true if a visual cue is rendered
	 * on the view indicating that the view
	 * is zooming.
	 */
	public boolean isAnimated() {
		return animated;
	}

	/** Set true to render a visual cue on the view
	 * when zooming.
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
	
	/** Draws the visual icon when a zoom event
	 * occurs.
	 */
	protected void drawZoomIcon(Graphics2D g, int x, int y, int w,
			int h, double fade, MouseWheelEvent event){
		
		// Alpha is 255 * (1 - 0.8 * fade): 255 at fade 0, 51 at fade 1. Color rejects values outside
		// 0..255, so fade must stay within [0, 1].
		Color iconColor = new Color(
				this.getColor().getRed(), 
				this.getColor().getGreen(), 
				this.getColor().getBlue(), (int)(255 * (1 - .8 * fade)));
		GeneralPath path;
		AffineTransform at;

		g.setStroke(Strokes.ICON);
		g.setColor(iconColor);
		int radius = 15;
		// One corner arc is drawn, then mirrored across the centre lines of the w x h rectangle at
		// (x, y) into the other three corners, with a 1-pixel shift.
		if (lastEvent.getWheelRotation() < 0){
			path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
			path.moveTo(x, y + radius);
			path.curveTo(x, y, x, y, x + radius, y);
			g.draw(path);
			// mirror it
			at = AffineTransform.getScaleInstance(-1, 1);
			at.translate(-2*x - w, 1);
			g.draw(at.createTransformedShape(path));
			// mirror it
			at = AffineTransform.getScaleInstance(1, -1);
			at.translate(1, -2*y - h);
			g.draw(at.createTransformedShape(path));
			// mirror it
			at = AffineTransform.getScaleInstance(-1, -1);
			at.translate(-2*x - w, -2*y - h);
			g.draw(at.createTransformedShape(path));
		} else {
			path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
			path.moveTo(x, y + radius);
			path.curveTo(x + radius, y + radius, x + radius, y + radius, x + radius, y);
			g.draw(path);
			// mirror it
			at = AffineTransform.getScaleInstance(-1, 1);
			at.translate(-2*x - w, 1);
			g.draw(at.createTransformedShape(path));
			// mirror it
			at = AffineTransform.getScaleInstance(1, -1);
			at.translate(1, -2*y - h);
			g.draw(at.createTransformedShape(path));
			// mirror it
			at = AffineTransform.getScaleInstance(-1, -1);
			at.translate(-2*x - w, -2*y - h);
			g.draw(at.createTransformedShape(path));
		}
	}
	
	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	private boolean inverted = false;
	private boolean zoomEnabled = true;
	private double minZoom = Double.MIN_VALUE;
	private double maxZoom = Double.MAX_VALUE;
	private boolean animated = false;
	private boolean centered = false;
	private Color color;
	protected MouseWheelEvent lastEvent;
	private ZoomPopup popup;
	private PopupDispatcher popupHandler;
	
	/**
	 * Package accessors used by the popup classes; they return the value stored.
	 */
	static boolean setSuppressed(ZoomWheelListener listener, boolean suppressed){
		listener.suppressed = suppressed;
		return suppressed;
	}
	
	static ZoomPopup setPopup(ZoomWheelListener listener, ZoomPopup popup){
		listener.popup = popup;
		return popup;
	}
	
	private boolean suppressed = false;
	
	

}
