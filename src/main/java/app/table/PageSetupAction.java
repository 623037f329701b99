package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

/**  
 * Action to show the page format dialog for a given view.
 */
final class PageSetupAction extends AbstractAction {
	
	/** Returns the view of the given action. */
	static GraphView getOwner(PageSetupAction action) {
		return action.view;
	}
	
	private final GraphView view;

	/**
	 * Creates a new page setup action which will show the page setup for the
	 * specified view.
	 *
	 * @param view
	 *            the view to be used.
	 */
	public PageSetupAction(GraphView view) {
		super("Format ...");
		this.view = view;
	}

	/**
	 * Shows the page dialog, in a separate thread if the view asks for one.
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// The choice of thread is left to the view. With a thread, actionPerformed returns before
		// the dialog is closed.
		if (view.usesThread()) {
			startDialogThread();
		}
		else {
			showPageDialog();
		}
	}

	/**
	 * Starts a new thread which runs the page setup task for the
	 * <code>GraphView</code>.
	 */
	private void startDialogThread() {
		new Thread(new PageSetupTask(this, view)).start();
	}

	/**
	 * Displays the system-dependent page dialog on screen.
	 */
	private void showPageDialog() {
		final PrinterJob pj = GraphView.getPrinterJob(view);
		// On cancel, PrinterJob.pageDialog returns the format it was passed, so the view gets its
		// previous settings back.
		final PageFormat format = pj.pageDialog(GraphView.getPageFormat(view));

		view.setPageFormat(format);
	}
}
