import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;
import Samples.mindercond.MasterWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Works the trainer's window as a person does: it clicks menu items and buttons, and answers the
 * modal dialogs they open while the action waits on the event thread.
 */
class Gui {
	final MeisterMerker mm = new MeisterMerker();
	/**
	 * Counts actions queued by later that have not finished; idle waits on it.
	 */
	final AtomicInteger pending = new AtomicInteger();
	/**
	 * Set on the event thread and read on the test thread.
	 */
	volatile Throwable failure;

	Gui() throws Exception {
		SwingUtilities.invokeAndWait(mm::init);
	}

	/** Runs on the event thread without waiting, as a click does. */
	void later(Runnable action) {
		pending.incrementAndGet();
		// Queued without waiting, because a click that opens a modal dialog blocks until the
		// dialog closes. The test thread must stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				// Rethrown on the test thread by idle and inWindow.
				failure = e;
			} finally {
				pending.decrementAndGet();
			}
		});
	}

	void menu(String item) {
		for (int m = 0; m < mm.menuBar.getMenuCount(); m++) {
			for (Component c : mm.menuBar.getMenu(m).getMenuComponents()) {
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
					// The first item with this text in any menu wins.
					later(((JMenuItem) c)::doClick);
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/** Clicks the enabled button with this text in a showing window; returns that window's labels. */
	String press(String text) throws Exception {
		return inWindow(w -> {
			// Disabled buttons are skipped, so polling goes on until the button is enabled.
			AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()) && x.isEnabled());
			if (b == null) return null;
			later(b::doClick);
			return labels(w);
		});
	}

	/** Answers a file dialog: picks the filter with this description (null keeps it) and the files. */
	void choose(String filter, File... files) throws Exception {
		inWindow(w -> {
			JFileChooser fc = find(w, JFileChooser.class, x -> true);
			if (fc == null) return null;
			for (FileFilter ff : fc.getChoosableFileFilters()) {
				if (ff.getDescription().equals(filter)) fc.setFileFilter(ff);
			}
			// A single-selection dialog takes only the first file.
			if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files); else fc.setSelectedFile(files[0]);
			fc.approveSelection();
			return "";
		});
	}

	/** Answers the import's encoding dialog with these entries of the charset list, then OK. */
	void encoding(int first, int second) throws Exception {
		inWindow(w -> {
			Vector<JComboBox> boxes = new Vector<>();
			collect(w, JComboBox.class, boxes);
			// The encoding dialog is recognized by having exactly two combo boxes.
			if (boxes.size() != 2) return null;
			boxes.get(0).setSelectedIndex(first);
			boxes.get(1).setSelectedIndex(second);
			return "";
		});
		press("OK");
	}

	/** Waits until every click and menu action has run to its end. */
	void idle() throws Exception {
		idle(0);
	}

	/** Waits until only this many actions are still open, such as the one that shows Look Up. */
	void idle(int open) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (pending.get() > open && System.currentTimeMillis() < end) Thread.sleep(50);
		// Flushes the event queue so events posted by the last action have run.
		SwingUtilities.invokeAndWait(() -> {});
		if (failure != null) throw new AssertionError("the action failed", failure);
		// An action still open here means a modal dialog was left unanswered.
		if (pending.get() > open) throw new AssertionError("an action is still waiting on a dialog");
	}

	<T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) throw error[0];
		return (T) result[0];
	}

	/** Polls the showing windows on the event thread until the step finds what it looks for. */
	<T> T inWindow(Function<Window, T> step) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			if (failure != null) throw new AssertionError("the action failed", failure);
			T found = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (!w.isShowing()) continue;
					T t = step.apply(w);
					// Null means "not in this window" and keeps the polling going, so steps that
					// succeed return a non-null value such as "".
					if (t != null) return t;
				}
				return null;
			});
			if (found != null) return found;
			Thread.sleep(100);
		}
		throw new AssertionError("the dialog did not come");
	}

	static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		// Depth-first; the first match in component order wins.
		if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, test);
				if (t != null) return t;
			}
		}
		return null;
	}

	static <T> void collect(Component c, Class<T> type, Vector<T> into) {
		if (type.isInstance(c)) into.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) collect(child, type, into);
		}
	}

	static String labels(Component w) {
		Vector<JLabel> all = new Vector<>();
		collect(w, JLabel.class, all);
		StringBuilder text = new StringBuilder();
		for (JLabel l : all) {
			if (l.getText() != null) text.append(l.getText()).append('\n');
		}
		return text.toString();
	}

	static MasterRecord word(String word1, String word2, int count, long date) {
		MasterRecord rec = new MasterRecord();
		rec.setWord1(word1);
		rec.setWord2(word2);
		rec.setKorrekt((byte) count);
		rec.setDate(new Date(date));
		return rec;
	}

	/** A .dat file of these records, written the way Save writes it. */
	static File dat(File file, FontInfo fontinfo, MasterRecord... records) {
		Vector all = new Vector();
		for (MasterRecord r : records) all.add(r);
		// No categories are given; the writer pads them to 16 empty names.
		new MasterWriter().writeData(file.getPath(), all, new Vector(), fontinfo);
		return file;
	}

	/** Loads a .dat file into a window that holds nothing yet. */
	void load(File file) throws Exception {
		menu("Load");
		choose(null, file);
		press("OK");
		idle();
	}
}
