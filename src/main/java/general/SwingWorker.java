package general;

import javax.swing.SwingUtilities;

/**
 * Runs a long task off the event thread: start() calls construct()
 * on a new thread, then finished() on the event dispatching thread.
 */
public abstract class SwingWorker {

	public abstract Object construct();

	public void finished() {
	}

	public void start() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		});
		thread.start();
	}
}
