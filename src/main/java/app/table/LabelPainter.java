/*
 * Contract for drawing a text label and testing whether a point hits it.
 */
package app.table;

import java.awt.font.FontRenderContext;

public  interface LabelPainter
{
	public abstract void paint(TextLabel label, FontRenderContext context);
	
	 public abstract boolean hitTest(TextLabel label, double x, double y);
	}
