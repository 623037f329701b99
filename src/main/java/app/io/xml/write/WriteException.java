package app.io.xml.write;

import app.io.graphml.output.GraphMLWriteException;

/**
 * Thrown by an {@link ElementWriter} that cannot write its object.
 */
public class WriteException extends GraphMLWriteException {
}
