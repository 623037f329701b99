package app.table;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Four buttons that move the center of a host's view up, right, left or down by the step size,
 * once a click and again and again while held.
 */
public class NavigationPanel extends JPanel {
  final Host view;
  private double stepSize = 20;
  private boolean stepInScreenUnits = true;

  public NavigationPanel(Host view) {
    super(new BorderLayout());
    this.view = view;
    addButton((byte) 1, "^", BorderLayout.NORTH);
    addButton((byte) 4, ">", BorderLayout.EAST);
    addButton((byte) 8, "<", BorderLayout.WEST);
    addButton((byte) 2, "v", BorderLayout.SOUTH);
  }

  private void addButton(byte direction, String text, String place) {
    DirectionalScrollAction action = new DirectionalScrollAction(this, direction, null);
    JButton button = new JButton(action);
    button.setText(text);
    button.getModel().addChangeListener(e -> {
      if (button.getModel().isPressed()) {
        action.getTimer().start();
      } else {
        action.getTimer().stop();
      }
    });
    add(button, place);
  }

  public double getStepSize() {
    return stepSize;
  }

  public void setStepSize(double stepSize) {
    this.stepSize = stepSize;
  }

  /**
   * Whether the step is in screen pixels, so that it moves fewer world units the more the view is
   * zoomed in.
   */
  public void setStepInScreenUnits(boolean stepInScreenUnits) {
    this.stepInScreenUnits = stepInScreenUnits;
  }

  static boolean isStepInScreenUnits(NavigationPanel panel) {
    return panel.stepInScreenUnits;
  }
}
