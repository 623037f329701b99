package app.table;

/**
 * Shows the page dialog for a view, off the event thread, and gives the view the chosen format.
 */
class PageSetupTask implements Runnable {
  private final GraphView view;

  PageSetupTask(PageSetupAction action, GraphView view) {
    this.view = view;
  }

  public void run() {
    view.setPageFormat(GraphView.getPrinterJob(view).pageDialog(GraphView.getPageFormat(view)));
  }
}
