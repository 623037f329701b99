/*
 * Reads and writes two GraphML elements in one fixed namespace. One is a port label model, with
 * its offset and local-candidates flag. The other is a model parameter, with an optional label id
 * and a position. Parsing turns each element into a result object on the event. Writing sets the
 * event as handled only for these two item kinds and leaves any other item for other handlers.
 */
package app.table;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.reflect.Node2;
import app.io.graphml.GraphObject;
import app.io.graphml.input.CreationProperties;
import app.io.graphml.input.GraphMLParseException;
import app.io.graphml.input.InputHandler;
import app.io.graphml.input.ObjectResolver;
import app.io.graphml.input.ParseContext;
import app.io.graphml.input.ParseEvent;
import app.io.graphml.output.GraphMLWriteException;
import app.io.graphml.output.IdProvider;
import app.io.graphml.output.OutputHandler;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteEvent;
import app.io.graphml.output.XmlWriter;

public final class PortLabelModelSerializer implements OutputHandler, InputHandler 
{
	private final static String PORT_LABEL_MODEL_TAG = "PortLabelModel";
	
	private final static String PORT_LABEL_MODEL_PARAMETER_TAG = "PortLabelModelParameter";
	


  public void parse(ParseEvent event) throws GraphMLParseException {
    Node node = event.getXmlNode();
    // Non-element nodes and elements in other namespaces are ignored, and no result is set.
    if (node.getNodeType() == Node.ELEMENT_NODE && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
      String name = node.getLocalName();
      if ("PortLabelModel".equals(name)) {
    	// Missing attributes default to offset 0 and candidates enabled. A malformed offset makes
    	// parseDouble throw NumberFormatException.
    	double offset = 0.0d;
        boolean localCandidatesEnabled = true;
        NamedNodeMap attrs = node.getAttributes();
        Node offsetItem = attrs.getNamedItem("offset"); if (offsetItem != null) offset = Double.parseDouble(offsetItem.getNodeValue());
        Node localCandidatesItem = attrs.getNamedItem("localCandidatesEnabled");
        // Boolean.valueOf yields false for any text other than "true", in any case.
        if (localCandidatesItem != null) localCandidatesEnabled = Boolean.valueOf(localCandidatesItem.getNodeValue());
        
        event.setResult(new PortLabelModel(offset, localCandidatesEnabled));
        return;
      }
      // Any other element name in this namespace is left unhandled.
      if (!"PortLabelModelParameter".equals(name)) return;
      Object labelReference = null;
      NamedNodeMap attrs = node.getAttributes();
      Node labelIdItem = attrs.getNamedItem("id");
      if (labelIdItem != null) {
    	  ParseContext parseContext = event.getContext();
    	  CreationProperties keys = (CreationProperties)parseContext.lookup(CreationProperties.class);
    	  ObjectResolver resolver = (ObjectResolver)parseContext.lookup(ObjectResolver.class);
    	  // The id is resolved as a node-scoped object id. The label reference stays null unless
    	  // the id resolves to a NodeLabel that has a realizer.
    	  GraphObject resolved = resolver.resolve(parseContext, (String)keys.get("y.io.graphml.input.CreationPropertyKeys.NODE_ID"), labelIdItem.getNodeValue());
    	  if (resolved instanceof NodeLabel) {
    	    NodeLabel label = (NodeLabel)resolved;
    	    NodeRealizer realizer = label.getRealizer();
    	    if (realizer != null)
    	      labelReference = realizer.referenceFor(label);
    	  } 
      } 
      
    	// A missing position attribute defaults to 0, the same code as north.
    	byte position = 0;
        Node positionItem = attrs.getNamedItem("position"); if (positionItem != null) position = parsePosition(positionItem.getNodeValue());
        event.setResult(new PortLabelParameter(labelReference, position));
    }
  }
  public void write(WriteEvent event) throws GraphMLWriteException {
    Object item = event.getItem();
    if (item instanceof PortLabelModel) {
      PortLabelModel model = (PortLabelModel)item;
      XmlWriter writer = event.getWriter();
      writer.writeStartElement("PortLabelModel", "http://www.yworks.com/xml/graphml");
      writer.writeAttribute("offset", model.getOffset());
      writer.writeAttribute("localCandidatesEnabled", model.isLocalCandidatesEnabled());
      writer.writeEndElement();
      event.setHandled(true);
      return;
    } 
    if (PortLabelModel.isParameter(item)) {
      PortLabelParameter param = PortLabelModel.toParameter(item);
      XmlWriter writer = event.getWriter();
      writer.writeStartElement("PortLabelModelParameter", "http://www.yworks.com/xml/graphml");
      // The id attribute is written only when the current node realizer is in the context and
      // still holds the parameter's label.
      writeRealizerId(param, writer, event.getContext());
      writer.writeTextAttribute("position", formatPosition(param.position));
      writer.writeEndElement();
      event.setHandled(true);
      return;
    } 
  }
  
  private void writeRealizerId(PortLabelParameter param, XmlWriter writer, WriteContext context)
  {
    Object currentNodeRealizer = context.getProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER");
    if (currentNodeRealizer instanceof NodeRealizer) {
      Node2 node = context.getCurrentNode();
      NodeRealizer nodeRealizer = (NodeRealizer)currentNodeRealizer;
      NodeLabel label = PortLabelModel.findLabel(nodeRealizer, param);
      if (label == null) return;
      writer.writeTextAttribute("id", ((IdProvider)context.lookup(IdProvider.class)).getId(label, node, context));
    }
  }
  
  /**
   * Names are matched without regard to case and map to codes 0 to 4. Other text is read as a
   * byte. For example, "7" gives 7, while "abc" or "300" (out of byte range) give 0.
   */
  private byte parsePosition(String positionString)
  {
    positionString = positionString.toLowerCase();
    if ("north".equals(positionString))
      return 0;
    if ("south".equals(positionString))
      return 1;
    if ("east".equals(positionString))
      return 2;
    if ("west".equals(positionString))
      return 3;
    if ("center".equals(positionString))
      return 4;
    try {
      return Byte.parseByte(positionString);
    } catch (NumberFormatException ex) {
      return 0;
    }
  }
  
  /**
   * This is the inverse of parsePosition. Codes 0 to 4 become names and other codes are written as
   * decimal, so 7 round-trips as "7".
   */
  private String formatPosition(byte position)
  {
    switch (position) {
    case 0: 
      return "north";
    case 1: 
      return "south";
    case 2: 
      return "east";
    case 3: 
      return "west";
    case 4: 
      return "center";
    }
    return Byte.toString(position);
  }
}
