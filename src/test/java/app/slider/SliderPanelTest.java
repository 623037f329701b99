/*
 * Checks SliderPanel, which ties an ItemSpec to a JSlider and a text field, and ColorPanel, which
 * edits a color item through a JColorChooser dialog. Slider moves write the item and the field at
 * once; typed text only takes effect on commit, where it is parsed, clamped or rounded, and input
 * that cannot be used puts the item's value back into the field. Labels come from the item
 * properties, with the third constructor argument taking precedence. The color test drives a real
 * dialog, so it finds components by walking the tree and polls windows from the test thread while
 * clicks run on the event thread.
 */
package app.slider;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.Assume;
import org.junit.Test;

public class SliderPanelTest {
  private static String label(SliderPanel p, int key) {
    // The label table maps slider positions to label components; a JLabel is expected at the given
    // position.
    return ((JLabel) SliderPanel.slider(p).getLabelTable().get(key)).getText();
  }

  @Test
  public void editsIntegerItem() throws Exception {
    ItemSpec item = new ItemSpec("count", 5);
    IntItemProperties props = new IntItemProperties(0, 10);
    props.put(LabelKeys.MAX_LABEL, "many");
    props.put(LabelKeys.MIN_LABEL, "none");
    props.put(IntItemProperties.RESTRICTED, Boolean.TRUE);
    // The map's MIN_LABEL replaces the properties' "none", while MAX_LABEL still comes from the
    // properties.
    SliderPanel p = new SliderPanel(item, props, Map.of(LabelKeys.MIN_LABEL, "zero"), null);
    assertEquals("zero", label(p, 0));
    assertEquals("many", label(p, 10));
    assertEquals("5", SliderPanel.textField(p).getText());

    // Moving the slider updates the field and the item without a commit.
    SliderPanel.slider(p).setValue(7);
    assertEquals("7", SliderPanel.textField(p).getText());
    assertEquals(7, item.getValue());

    SliderPanel.textField(p).setText("3");
    p.commit();
    assertEquals(3, SliderPanel.slider(p).getValue());
    assertEquals(3, item.getValue());
    SliderPanel.textField(p).setText("99");
    p.commit();
    // 99 lies above the max of 10 and is clamped to it.
    assertEquals(10, item.getValue());

    // the restricted document drops anything but digits
    SliderPanel.textField(p).setText("4x");
    // setText replaces the whole content, so the rejected insert leaves an empty field.
    assertEquals("", SliderPanel.textField(p).getText());
    SliderPanel.textField(p).setText("");
    p.commit();
    // An empty commit changes nothing and refreshes the field from the item, still 10.
    assertEquals("10", SliderPanel.textField(p).getText());

    SliderPanel plain = new SliderPanel(new ItemSpec("n", 1), new IntItemProperties(-2, 4), null, null);
    // Without label settings the end positions are labelled with their own numbers.
    assertEquals("-2", label(plain, -2));
    SliderPanel.textField(plain).setText("abc");
    plain.commit();
    // Unparsable text reverts the field to the item's value.
    assertEquals("1", SliderPanel.textField(plain).getText());
  }

  @Test
  public void editsDoubleItem() {
    ItemSpec item = new ItemSpec("ratio", 0.125);
    // Two decimals give a factor of 100 between value and slider position, as 0.5 at position 50
    // shows below.
    DoubleItemProperties props = new DoubleItemProperties(0.005, 1.0, 2);
    SliderPanel p = new SliderPanel(item, props, null, null);
    // 0.125 * 100 rounds half to even
    assertEquals(12, SliderPanel.slider(p).getValue());
    // rint(0.5) is 0, so the lowest position reads below min and is clamped to it
    assertEquals(0, SliderPanel.slider(p).getMinimum());
    // 1.0 times 100.
    assertEquals(100, SliderPanel.slider(p).getMaximum());

    SliderPanel.slider(p).setValue(50);
    assertEquals(0.5, (Double) item.getValue(), 0);
    SliderPanel.slider(p).setValue(0);
    // Position 0 reads 0.0, below the min of 0.005, so the item gets the min.
    assertEquals(0.005, (Double) item.getValue(), 0);

    // The separator follows the default locale, so inputs and expected texts are built with it.
    String sep = String.valueOf(new java.text.DecimalFormatSymbols().getDecimalSeparator());
    // the typed value is rounded to the two decimals, as the field and the slider show it
    SliderPanel.textField(p).setText("0" + sep + "254");
    p.commit();
    assertEquals(25, SliderPanel.slider(p).getValue());
    assertEquals(0.25, (Double) item.getValue(), 0);
    SliderPanel.textField(p).setText("two");
    p.commit();
    // Unparsable text leaves the item alone and the field is reset to its formatted value.
    assertEquals(0.25, (Double) item.getValue(), 0);
    assertEquals("0" + sep + "25", SliderPanel.textField(p).getText());

    props.put(DoubleItemProperties.RESTRICTED, Boolean.TRUE);
    // r reuses props, so it sees the RESTRICTED flag set after p was built.
    SliderPanel r = new SliderPanel(new ItemSpec("r", 0.5), props, null, null);
    SliderPanel.textField(r).setText("1" + sep + "2" + sep + "3");
    // A second separator makes the whole insert invalid.
    assertEquals("", SliderPanel.textField(r).getText());
    SliderPanel.textField(r).setText("1" + sep + "2");
    assertEquals("1" + sep + "2", SliderPanel.textField(r).getText());
  }

  @Test
  public void enabledPropertyTogglesEditors() {
    ItemSpec item = new ItemSpec("count", 1);
    SliderPanel p = new SliderPanel(item, new IntItemProperties(0, 3), null, null);
    // The flag is set on the item; the panel mirrors it onto both editors.
    item.setEnabled(false);
    assertFalse(SliderPanel.slider(p).isEnabled());
    assertFalse(SliderPanel.textField(p).isEnabled());
    item.setEnabled(true);
    assertTrue(SliderPanel.slider(p).isEnabled());
  }

  @Test
  public void choosesColor() throws Exception {
    // A real dialog is shown, so the test is skipped without a display.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ItemSpec item = new ItemSpec("fill", Color.red);
    ColorPanel panel = new ColorPanel(item, new ColorGroup("node"));
    JDialog dialog = openChooser(panel);
    JColorChooser chooser = find(dialog, JColorChooser.class, null);
    assertEquals(Color.red, chooser.getColor());
    chooser.setColor(Color.blue);
    // The OK button is found by the look and feel's text and clicked on the event thread.
    SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, UIManager.getString("ColorChooser.okText")).doClick());
    waitClosed(dialog);
    assertEquals(Color.blue, item.getValue());
    // The panel's first button shows the chosen color as its background.
    assertEquals(Color.blue, find(panel, AbstractButton.class, null).getBackground());

    JDialog again = openChooser(panel);
    find(again, JColorChooser.class, null).setColor(Color.green);
    SwingUtilities.invokeAndWait(() -> find(again, AbstractButton.class, UIManager.getString("ColorChooser.cancelText")).doClick());
    waitClosed(again);
    // Cancel discards green and the item keeps blue.
    assertEquals(Color.blue, item.getValue());
  }

  private static JDialog openChooser(ColorPanel panel) throws InterruptedException {
    // invokeLater lets this thread go on polling while the click, and the dialog it opens, runs on
    // the event thread.
    SwingUtilities.invokeLater(() -> find(panel, AbstractButton.class, null).doClick());
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        // Only a showing JDialog with exactly this title counts.
        if (w instanceof JDialog && w.isShowing() && "node.fill".equals(((JDialog) w).getTitle())) {
          return (JDialog) w;
        }
      }
      // Up to 200 rounds of 25 ms, about 5 seconds, before giving up.
      Thread.sleep(25);
    }
    throw new AssertionError("no chooser");
  }

  private static void waitClosed(JDialog d) throws Exception {
    for (int i = 0; i < 200 && d.isShowing(); i++) {
      Thread.sleep(25);
    }
    // An empty task queued behind the closing events returns only after they have run, so the
    // item's update is visible afterwards.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Depth-first search that returns the first match; a non-null text also requires the match to be
   * an AbstractButton, since it is cast to one.
   */
  private static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T t = find((Container) child, type, text);
        if (t != null) {
          return t;
        }
      }
    }
    // null when nothing in this subtree matches, so the caller goes on with the next child.
    return null;
  }
}
