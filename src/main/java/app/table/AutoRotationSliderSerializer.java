/*
 * Converts rotating slider label models and their segment-ratio parameters to and from XML
 * elements in the graph namespace. readElement inspects the current DOM node, parses its numeric
 * attributes with fallbacks, and passes a new RotatingSliderModel or SegmentRatioParameter to the
 * read context. writeElement does the reverse for those two object types and marks the write as
 * handled. Both directions use the same element and attribute names, so elements written here are
 * recognized again on reading.
 */
package app.table;

import app.io.xml.read.ElementReader;
import app.io.xml.read.ReadContext;
import app.io.xml.read.ReadException;
import app.io.xml.write.ElementWriter;
import app.io.xml.write.WriteContext;
import app.io.xml.write.WriteException;
import app.io.xml.write.XmlWriter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class AutoRotationSliderSerializer implements ElementWriter, ElementReader {

	private static final long key = Fingerprint.create(1498992632841940145L, 1825778802494124707L, null).derive(40487366781258L);
	/**
	 * Local names compared against the node's local name on reading and emitted on writing, so
	 * both methods depend on these exact strings.
	 */
	private static final String ELEMENT_NAME = "AutoRotationSliderEdgeLabelModel";
	private static final String PARAMETER_ELEMENT_NAME = "AutoRotationSliderEdgeLabelModelParameter";

	/**
	 * Sets nothing on the context when the node is not an element, lies in another namespace, or
	 * has a local name other than the two handled here.
	 */
	public void readElement(ReadContext context) throws ReadException {
		long mask = key ^ 0x3843715e4a0fL;
		NamedNodeMap attrs = null;
		Node current = context.getCurrentNode();
		short nodeType = current.getNodeType();
		if (nodeType != Node.ELEMENT_NODE || !"http://www.yworks.com/xml/graphml".equals(current.getNamespaceURI())) {
			return;
		}
		String name = current.getLocalName();
		if (ELEMENT_NAME.equals(name)) {
			// Defaults apply when an attribute is absent or unparsable: anchors centered at 0.5,
			// no rotation, density 1 and no distance. Each attribute falls back on its own, so
			// angle="abc" becomes 0.0 while the other attributes keep their parsed values.
			double anchorRatioX = 0.5;
			double anchorRatioY = 0.5;
			double angle = 0.0;
			double density = 1.0;
			double distance = 0.0;
			
			attrs = current.getAttributes();
			Node attr = attrs.getNamedItem("anchorRatioX");
			if (attr != null) {
				try {
					// Double.parseDouble trims surrounding whitespace and also accepts "NaN" and
					// "Infinity", so such values reach the model unchanged.
					anchorRatioX = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in ratio value, leave with default 0.5.
					anchorRatioX = 0.5;
				}
			}
			attr = attrs.getNamedItem("anchorRatioY");
			if (attr != null) {
				try {
					anchorRatioY = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in ratio value, leave with default 0.5.
					anchorRatioY = 0.5;
				}
			}
			attr = attrs.getNamedItem("angle");
			if (attr != null) {
				try {
					angle = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in angle value, leave with default 0.0.
					angle = 0.0;
				}
			}
			attr = attrs.getNamedItem("density");
			if (attr != null) {
				try {
					density = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in density value, leave with default 1.0.
					density = 1.0;
				}
			}
			attr = attrs.getNamedItem("distance");
			if (attr != null) {
				try {
					distance = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in distance value, leave with default 0.0.
					distance = 0.0;
				}
			}
			
			// The model is built only after every attribute is parsed, so the context receives it
			// fully configured.
			RotatingSliderModel model = new RotatingSliderModel();
			model.setAnchorRatioX(anchorRatioX);
			model.setAnchorRatioY(anchorRatioY);
			model.setAngle(angle);
			model.setDensity(density);
			model.setDistance(distance);
			context.setResult(model);

		} else if (PARAMETER_ELEMENT_NAME.equals(name)) {
			// segment is -1 when missing.
			double ratio = 0.5;
			int segment = -1;

			// read the parameters
			attrs = current.getAttributes();
			Node attr = attrs.getNamedItem("ratio");
			if (attr != null) {
				try {
					ratio = Double.parseDouble(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in ratio value, leave with default 0.5.
					ratio = 0.5;
				}
			}
			attr = attrs.getNamedItem("segment");
			if (attr != null) {
				try {
					// A value that is not an integer or overflows int, e.g. "3000000000", throws
					// NumberFormatException and also ends up as -1.
					segment = Integer.parseInt(attr.getNodeValue());
				} catch (NumberFormatException e) {
					// format error in segment value, leave with default -1.
					segment = -1;
				}
			}
			SegmentRatioParameter param = new SegmentRatioParameter(ratio, segment);
			context.setResult(param);
		}
	}
	
	/**
	 * Handles only RotatingSliderModel and SegmentRatioParameter; for any other object nothing is
	 * written and the context is not marked handled.
	 */
	public void writeElement(WriteContext context) throws WriteException {
		long mask = key ^ 0x7f60477e47deL;
		Object object = context.getObject();
		if (object instanceof RotatingSliderModel) {
			RotatingSliderModel model = (RotatingSliderModel) object;
			XmlWriter writer = context.getWriter();
			// Attribute names must mirror the ones readElement looks up; a renamed attribute would
			// be skipped on reading and replaced by its default.
			writer.startElement(ELEMENT_NAME, "http://www.yworks.com/xml/graphml");
			writer.writeAttribute("anchorRatioX", model.getAnchorRatioX());
			writer.writeAttribute("anchorRatioY", model.getAnchorRatioY());
			writer.writeAttribute("angle", model.getAngle());
			writer.writeAttribute("density", model.getDensity());
			writer.writeAttribute("distance", model.getDistance());
			writer.endElement();
			// Marked handled only after the element is closed, so a handled write always leaves a
			// complete element.
			context.setHandled(true);

		} else if (object instanceof SegmentRatioParameter) {
			SegmentRatioParameter param = (SegmentRatioParameter) object;
			XmlWriter writer = context.getWriter();
			writer.startElement(PARAMETER_ELEMENT_NAME, "http://www.yworks.com/xml/graphml");
			writer.writeAttribute("ratio", param.getRatio());
			writer.writeAttribute("segment", param.getSegment());
			writer.endElement();
			context.setHandled(true);
		}
	}
}
