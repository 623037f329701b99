/*
 * Writes a SimpleStyle item as one SimpleStyle element, taking border and line strokes and colors
 * for the node currently in the serialization scope. Any other item is left unwritten and not
 * marked handled. Each stroke adds its attribute group only when it is non-null, and each color
 * adds an attribute only when its formatted text is non-null.
 */
package graph.linestyle;

import app.io.graphml.common.ColorFormat;
import app.io.graphml.output.SerializationContext;
import app.io.graphml.output.SerializationException;
import app.io.graphml.output.Serializer;
import app.io.graphml.output.XmlWriter;
import app.reflect.Node2;
import app.table.Chunk;
import app.table.LineStroke;
import app.table.NodeBox;

/**
 * Serializer for a {@link SimpleStyle} that writes the strokes and colors
 * of the node border and of the line as a SimpleStyle element.
 */
public class SimpleStyleSerializer implements Serializer { 

  private static final String styleElement = "SimpleStyle";
  
  public void serialize(SerializationContext context)
    throws SerializationException {
    
    Object element = context.getItem();
    if(element instanceof SimpleStyle) {
      SimpleStyle lineStyle = (SimpleStyle) element;
            
      XmlWriter writer = context.getWriter();
      
      // The style getters take a NodeBox, so the scope's current node is resolved to its box in
      // the scope's graph.
      Node2 n = context.getScope().getCurrentNode();
      NodeBox node = context.getScope().getGraph().getNodeBox(n);
     
      // write style for node border
      writer.writeStartElement(styleElement, "http://www.yworks.com/xml/graphml");
      
      // The cast requires the style to return a LineStroke; any other Stroke type throws a
      // ClassCastException.
      LineStroke borderStroke = (LineStroke) lineStyle.getBorderStroke(node);
      if(borderStroke != null) writeLineStyle(writer, borderStroke, "borderLine"); 
      
      String borderColor = ColorFormat.format(lineStyle.getBorderColor(node));
      if(borderColor != null) writer.writeAttribute("borderLineColor", borderColor);
      
      String borderFillColor = ColorFormat.format(lineStyle.getBorderFillColor(node));
      if(borderFillColor != null) writer.writeAttribute("borderFillColor", borderFillColor);
      
      // write style for the line
      LineStroke lineStroke = (LineStroke) lineStyle.getLineStroke(node);
      if(lineStroke != null) writeLineStyle(writer, lineStroke, "line");
      
      String lineColor = ColorFormat.format(lineStyle.getLineColor(node));
      if(lineColor != null) writer.writeAttribute("lineColor", lineColor);
      
      String fillColor = ColorFormat.format(lineStyle.getFillColor(node));
      if(fillColor != null) writer.writeAttribute("fillColor", fillColor);
      
      writer.writeEndElement();
      // Marks the item as written; this happens only inside the SimpleStyle branch.
      context.setHandled(true);
    }
  }
  
  /**
   * Attribute names are the prefix plus a suffix, so the prefix "borderLine" gives borderLineType
   * and borderLineWidth, plus the cap, join and dash attributes for custom strokes.
   */
  private static void writeLineStyle(XmlWriter writer, LineStroke style, String prefix) {
    final byte type =  style.getType();
    writer.writeAttribute(prefix + "Type", lineTypeName(type));
    writer.writeAttribute(prefix + "Width", Float.toString(style.getLineWidth()));
    
    // only custom strokes write their full stroke properties
    if(type == 127) {
      writer.writeNumberAttribute(prefix + "Cap", style.getEndCap());
      writer.writeNumberAttribute(prefix + "Join", style.getLineJoin());
      writer.writeNumberAttribute(prefix + "MiterLimit", style.getMiterLimit());
      writer.writeNumberAttribute(prefix + "DashPhase", style.getDashPhase());
      
      // The dash values are joined with ", ", so an array of 4.0 and 2.0 is written as "4.0, 2.0";
      // a null or empty array writes no Dash attribute.
      float[] array = style.getDashArray();
      if(array != null && array.length > 0) {
        StringBuffer list = new StringBuffer();
        String sep = "";
        for(int i = 0; i < array.length; i++) {
          list.append(sep).append(array[i]);
          sep = ", ";
        }
        writer.writeAttribute(prefix + "Dash", list.toString());
      }
    }
    
  }

  /**
   * Any type code not listed, like 0, is written as "line".
   */
  private static String lineTypeName(byte type) {
    switch(type) {
      case 1:
        return "dashed";
      case 3:
        return "dashed_dotted";
      case 2:
        return "dotted";
      case 127:
        return "custom";
      case 0:
      default:
        return "line";
    }
  }

  private static final long decodeKey = Chunk.create(4029182990091068357L, -3082343815451513006L, null).derive(169414572675144L);
}
