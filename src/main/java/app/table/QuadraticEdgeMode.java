package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import app.format.FormatException;

/**
 * The edge behavior for rendering a curve edge according to a quadratic
 * function with one control point.
 * <p>
 * There are two distinct control modes,
 * FIXED_HEIGHT and FIXED_RATIO, which behave differently
 * during node creation and/or sizing.
 * <p>
 * In FIXED_HEIGHT mode, the control point is a fixed
 * distance from the center of the two port endpoints.
 * The control point is always rendered to the side of the line
 * connecting the two ports.
 * <p>
 * In FIXED_RATIO mode, the distance of the control point from the
 * line connecting the two ports is proportional to the length of that line.
 * <p>
 * The default mode is FIXED_RATIO.
 * <p>
 * This edge mode does not use the middle handles from the
 * superclass.  Instead, a user can reshape the curve by
 * manipulating the control point.
 * <p>
 * This implementation uses a Bezier curve which approximates
 * the true parabolic arc.
 * 
 * 
 * @see #FIXED_RATIO
 * @see #FIXED_HEIGHT
 */

public class QuadraticEdgeMode extends EdgeMode {

	private float x1, y1;			//the first port endpoint
	private float x2, y2;			//the second port endpoint
	private float ratio;			//the FIXED_RATIO ratio
	private float fixedHeight;		//the FIXED_HEIGHT height
	private float midX, midY;		//center between the endpoints
	private float dx, dy;		//dx, dy relative to the ports
	private float offsetY, offsetX; //dy, dx relative to the center
	private float ctrlX, ctrlY; 	//control point in absolute coordinates 
	Handle controlPoint;
	private byte mode;
	
    public static final byte FIXED_HEIGHT = 0; // Use the FIXED_HEIGHT mode
    public static final byte FIXED_RATIO = 1;  // Use the FIXED_RATIO mode
	
	/** Creates a default QuadraticEdgeMode using a FIXED_RATIO mode for
	 *  the control point.
	 */
	public QuadraticEdgeMode(){
		this(QuadraticEdgeMode.FIXED_RATIO);
	}
	
	/** Creates a QuadraticEdgeMode using the specified control
	 * mode for the control point.
	 */
	public QuadraticEdgeMode(byte mode){	
		// initDefaults sets mode to FIXED_RATIO, so the requested mode has to be assigned after
		// it.
		initDefaults();
		this.mode = mode;
	}
	
	// recomputeGeometry does all the work
	public void clearPath(){
	}
	
	/** Initializes this mode as a copy of the specified mode's
	* properties.  If it is not a QuadraticEdgeMode, the defaults are used.
	*/
	public QuadraticEdgeMode(EdgeMode toCopy){
		super(toCopy);
		if (toCopy instanceof QuadraticEdgeMode){
			QuadraticEdgeMode cm = (QuadraticEdgeMode)toCopy;
			this.mode = cm.getMode();
			this.ratio = cm.getRatio();
			this.fixedHeight = cm.getFixedHeight();
			// Port and control geometry is copied only when the source has exactly one point;
			// otherwise the control point starts at the origin until the next recomputeGeometry.
			if (toCopy.getPointCount() == 1){	
				this.controlPoint = new Handle(this, cm.controlPoint.getX(), 
						cm.controlPoint.getY());
				this.x1 = cm.x1;
				this.x2 = cm.x2;
				this.y1 = cm.y1;
				this.y2 = cm.y2;
				this.midX = cm.midX;
				this.midY = cm.midY;
				this.dx = cm.dx;
				this.dy = cm.dy;
				this.offsetX = cm.offsetX;
				this.offsetY = cm.offsetY;
				this.ctrlX = cm.ctrlX;
				this.ctrlY = cm.ctrlY;
			} else {
				this.controlPoint = new Handle(this, 0, 0);
			}
			// The handle list holds exactly the control point, matching getHandleCount.
			this.handles.clear();
			this.handles.add(controlPoint);
		} else {
			initDefaults();
		}
	}
	
	public EdgeMode copy(EdgeMode copyFrom){
		return new QuadraticEdgeMode(copyFrom);
	}
	
	private void initDefaults(){
		ratio = 1;
		fixedHeight = 30;
		this.controlPoint = new Handle(this, 0, 0);
		this.handles.clear();
		this.handles.add(controlPoint);
		mode = QuadraticEdgeMode.FIXED_RATIO;
	}
	
	public void setMode(byte mode){
		// Geometry is recomputed before listeners are notified, so they see the moved control
		// point; setting the same mode does neither.
		if (this.mode != mode){
			this.mode = mode;
			recomputeGeometry();
			this.fireChanged();
		}
	}
	
	public byte getMode(){
		return mode;
	}
	
	/** Gets the current ratio of the control point.
	 * This ratio is only used if the mode is FIXED_RATIO.
	 */
	public float getRatio() {
		return ratio;
	}
	
	/** set the control point ratio.
	 * This ratio is only used if the mode is FIXED_RATIO.
	 */
	public void setRatio(float ratio) {
		// No recompute here; the control point moves on the next recomputeGeometry, which
		// computePath always runs.
		this.ratio = ratio;
		fireChanged();
	}
	
	/** set the control point height.
	 * This height is only used if the mode is FIXED_HEIGHT.
	 */
	public void setFixedHeight(float f){
		this.fixedHeight = f;
		fireChanged();
	}
	
	public float getFixedHeight(){
		return this.fixedHeight;
	}
	
	public Handle createHandle(double wx, double wy, Handle hitHandle,int cursor){
		return null;
	}
	
	public void onHandleMoved(Handle moved, Handle hitHandle, int cursor){
		
	}
	
	public Handle createHandleAt(double wx, double wy){
		return null;
	}
	
	public Handle handleAt(Handle test){
		return null;
	}
	
	public int getHandleCount() {
		return 1;
	}
	
	/**
	 * Turns a dragged control point back into the mode parameter. The signed distance uses
	 * relativeCCW for the side; if ptLineDist gives NaN, the distance to the first port is used
	 * instead.
	 */
	public void updateHandle(Handle handle, double wx, double wy){

		if (!handle.isActive()){
			return;
		}
		if (this.getTargetBox().isHidden() || this.getSourceBox().isHidden()){
			return;
		}
		double distance = Line2D.ptLineDist(x1, y1, x2, y2, this.controlPoint.getX(), this.controlPoint.getY());
		
		if (java.lang.Double.isNaN(distance)){
			distance = (float)Math.sqrt((x1 - this.controlPoint.getX()) * (x1 - this.controlPoint.getX()) +
					(y1 - this.controlPoint.getY()) * (y1 - this.controlPoint.getY()));
		}
		
		int side = Line2D.relativeCCW(x1, y1, x2, y2, this.controlPoint.getX(), this.controlPoint.getY());
		
		float len = (float)Math.sqrt(dx * dx + dy * dy);
		switch(mode){
		case FIXED_HEIGHT:
			if (side != 0){
				// A point exactly on the line (side 0) gives a positive height.
				fixedHeight = side * (float)distance;
			} else {
				fixedHeight = (float)distance;
			}
			this.recomputeGeometry();
			break;
		case FIXED_RATIO:
			if (len > 0){
				// Same scale as recomputeGeometry: a handle 25 from a 100-long chord gives ratio
				// of magnitude 1. A zero-length chord leaves the ratio unchanged.
				ratio = side * (float)(4 * distance / len);
			}
			this.recomputeGeometry();
			break;
		default:
			this.recomputeGeometry();
			break;
		}

	}
	
	/**
	 * Does nothing until the edge has a source, leaving the previous geometry. Offsets run
	 * perpendicular to the port line, along (dy, -dx).
	 */
	private void recomputeGeometry(){
		if (getEdge() == null || getEdge().getSource() == null){
			return;
		}
		NodeBox source = this.getSourceBox();
		NodeBox target = this.getTargetBox();
		ItemPort p1 = this.getSourcePort();
		ItemPort p2 = this.getTargetPort();
		x1 = (float)p1.getX(source);
		y1 = (float)p1.getY(source);
		x2 = (float)p2.getX(target);
		y2 = (float)p2.getY(target);
		dx = x2 - x1;
		dy = y2 - y1;
		midX = x1 + dx / 2;
		midY = y1 + dy / 2;
		
		switch(mode){
		case FIXED_HEIGHT:
			// The offset length equals fixedHeight: height 30 on a 120-long chord gives ratio 0.25
			// and offset 30. Multiplying by 4 then stores ratio 1, the FIXED_RATIO scale.
			double len = Math.sqrt(dx * dx + dy * dy);
			if (len > 0){
				ratio = (float)(fixedHeight / len);			
				offsetX = ratio * dy;
				offsetY = -ratio * dx;
				ratio *= 4; //normalize factor
				
				if (NodeBox.flag){
					offsetX = offsetY = 0;
				}
			} else {
				offsetX = offsetY = 0;
			}
			break;
		case FIXED_RATIO:
			// Offset length is ratio * chord / 4, so ratio 1 on a 120-long chord gives 30.
			// fixedHeight is updated with the ratio's sign so a mode switch keeps the curve.
			offsetX = ratio * dy / 4;
			offsetY = -ratio * dx / 4;
			
			fixedHeight = (float)Math.sqrt(offsetX * offsetX + 
					offsetY * offsetY);
			if (ratio < 0){
				fixedHeight = -fixedHeight;
				
			}
			break;
		default:
			break;
		}
		
		// The handle sits at mid + offset and the Bezier control at mid + 2*offset. A quadratic
		// Bezier at t = 0.5 lies halfway between the chord midpoint and the control point, so the
		// curve passes through the handle.
		controlPoint.x = midX + offsetX;
		controlPoint.y = midY + offsetY;
		
		ctrlX = (float)(controlPoint.getX() + offsetX);
		ctrlY = (float)(controlPoint.getY() + offsetY);
	}
	
	/** Computes the edge shape as a quad approximation between the
	 * two control point / ports.
	 */
	protected byte computePath(Point2D sourcePt, Point2D targetPt){
		
		recomputeGeometry();
		GeneralPath source = new GeneralPath(GeneralPath.WIND_NON_ZERO, 5);
		
		source.moveTo(x1, y1);
		source.quadTo(ctrlX, ctrlY, x2, y2);
		
		// Flattening with flatness 1.0 yields only move/line segments, so just the first two
		// coordinates of each segment are read.
		PathIterator pathIter = source.getPathIterator(null, 1.0);
		
		float[] tmp = Scratch.get().coords;
		
		pathIter.currentSegment(tmp);
		pathIter.next();
		
		this.shape.reset();
		this.shape.moveTo(tmp[0], tmp[1]);
		
		while(!pathIter.isDone()){
			pathIter.currentSegment(tmp);
			pathIter.next();
			this.shape.lineTo(tmp[0], tmp[1]);
		}

		// The flattened path becomes the clip input, and a fresh path receives the clipped output.
		source = this.shape;
		this.shape = new GeneralPath(GeneralPath.WIND_NON_ZERO, 4 + this.getPointCount());		
		return EdgeClipper.clip(this, source, shape, sourcePt, targetPt);
	}
	
	
	public static Map getModeNames() {
		Map ht = new HashMap(5);
		ht.put(new Byte(QuadraticEdgeMode.FIXED_RATIO), "Fixed Ratio");
		ht.put(new Byte(QuadraticEdgeMode.FIXED_HEIGHT), "Fixed Height");
		return ht;
	}
	
	public void writeState(ObjectOutputStream out) throws java.io.IOException {
		// The version byte comes first so readState can choose the layout.
		out.writeByte(1); //version
		super.writeState(out);
		out.writeByte(mode);
		out.writeFloat(ratio);
		out.writeFloat(fixedHeight);
	}
	
	public void  readState(ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
		// Version 1 is super state, mode, ratio, height. Version 0 has one extra leading byte,
		// which is skipped. Any other version raises FormatException.
		switch(in.readByte()){
		case 1:
			try {
			super.readState(in);		
			byte newMode = in.readByte();
			ratio = in.readFloat();
			this.fixedHeight = in.readFloat();
			// ratio and fixedHeight are assigned before setMode so any recompute uses the values
			// read.
			this.setMode(newMode);
			} catch(IOException x){
				throw x;
			}
			break;
		case 0:
			in.readByte();
			super.readState(in);
			byte tmpMode = in.readByte();
			ratio = in.readFloat();
			fixedHeight = in.readFloat();
			this.setMode(tmpMode);
			break;
		default:
			try {
				throw new FormatException();
			} catch(IOException x){
				throw x;
			}
		}
		// setMode does nothing when the mode is unchanged, so geometry is recomputed and listeners
		// notified here in every case.
		recomputeGeometry();
		fireChanged();
	}
}
