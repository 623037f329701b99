package app.layout;

/**
 * A model parameter that keeps a label at its offset from its owner's anchor.
 */
public class AnchoredParameter implements ModelParameter {
}
