/*
 * Drives the Look Up dialog on four loaded words. One run sorts by a column header, edits cells,
 * removes a row and closes the dialog, and closing sorts by date again. The other selects a
 * lesson's rows and exports them, then exports the built-in lessons. Look Up is modal, so the menu
 * action that opened it stays pending until it closes, and the waits use idle(1) until then.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;
import Samples.mindercond.MasterWriter;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LookUpTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	Gui gui;
	JTable table;

	/**
	 * Records load sorted by date: haus 1000, apfel 2000, zebra 3000, eins 4000.
	 */
	void open() throws Exception {
		gui = new Gui();
		gui.load(Gui.dat(dir.newFile("words.dat"), new FontInfo(),
			Gui.word("eins", "one", 1, 4000L),
			Gui.word("haus", "house", 0, 1000L),
			Gui.word("zebra", "zebra", 3, 3000L),
			Gui.word("apfel", "apple", 2, 2000L)));
		gui.menu("Look Up");
		gui.press("Select (100)");
		// One action, the one showing Look Up, is still open.
		gui.idle(1);
		table = gui.mm.WordTable;
		assertTrue(table.getSelectedRowCount() > 0);
		// Select (100) leaves rows selected; clearing them starts each run with an empty
		// selection.
		SwingUtilities.invokeAndWait(table::clearSelection);
	}

	@Test
	public void headerClickSortsCellsEditRemoveDeletesAndCloseSortsByDate() throws Exception {
		open();
		// A click 5 pixels inside the first column's header sorts the records by word1.
		gui.later(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
			MouseEvent.MOUSE_CLICKED, 0, 0, table.getTableHeader().getHeaderRect(0).x + 5, 5, 1, false)));
		gui.idle(1);
		assertEquals("apfel eins haus zebra", LoadTest.word1s(gui.mm.records));

		SwingUtilities.invokeAndWait(() -> {
			// Edits write through to the MasterRecord, and the text "5" becomes a korrekt count of
			// 5.
			type(0, 0, "Apfel");
			type(0, 1, "an apple");
			type(0, 2, "5");
			// After the sort, row 2 is haus.
			table.setRowSelectionInterval(2, 2);
		});
		MasterRecord apfel = (MasterRecord) gui.mm.records.get(0);
		assertEquals("Apfel an apple 5", apfel.getWord1() + " " + apfel.getWord2() + " " + apfel.getKorrekt());

		gui.press("Remove");
		assertTrue(gui.press("Yes").contains("Do you want to delete 1 words?"));
		gui.idle(1);
		assertEquals("Apfel eins zebra", LoadTest.word1s(gui.mm.records));

		close();
		// Closing re-sorts by date: Apfel 2000, zebra 3000, eins 4000.
		assertEquals("Apfel zebra eins", LoadTest.word1s(gui.mm.records));
		// The quiz asks the word now at its position, haus being gone.
		assertEquals("Apfel", gui.mm.questionText.getText());
		// The due range shrank with the removal, so answering puts the word back inside the records
		// (this window's buttons: the other test's window may still be showing).
		gui.later(gui.mm.btn_weiter::doClick);
		gui.later(gui.mm.btn_korrekt::doClick);
		gui.idle();
		// With three records left, index 2 is the last valid one.
		assertEquals(2, gui.mm.lastindex);
	}

	/** Closes Look Up with its window's close button. */
	void close() throws Exception {
		gui.inWindow(w -> {
			if (Gui.find(w, JTable.class, t -> true) == null) return null;
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			return "";
		});
		gui.idle();
	}

	/**
	 * stopCellEditing commits the typed text to the model; without it, the edit would stay in the
	 * editor.
	 */
	void type(int row, int column, String text) {
		table.editCellAt(row, column);
		((JTextField) table.getEditorComponent()).setText(text);
		table.getCellEditor().stopCellEditing();
	}

	@Test
	public void selectLessonAndExportTheSelectedRowsAndTheBuiltInLessons() throws Exception {
		open();
		gui.press("Select (Lesson 1)");
		gui.press("OK");
		gui.press("Questions");
		gui.idle(1);
		// In date order, rows 0, 1 and 3 are haus, apfel and eins, the words the export below
		// writes.
		assertArrayEquals(new int[] {0, 1, 3}, table.getSelectedRows());

		File picked = new File(dir.getRoot(), "picked");
		gui.press("Export");
		gui.choose(null, picked);
		gui.press("No");
		gui.idle(1);
		// Export adds the .dat extension to the chosen name.
		assertEquals("haus apfel eins", LoadTest.word1s(new MasterWriter().readRecords(picked.getPath() + ".dat")));

		// The built-in lessons are asked for one file at a time: first lesson1, then lesson2.
		gui.press("Export german-english");
		gui.choose(null, new File(dir.getRoot(), "lesson1"));
		gui.press("No");
		gui.choose(null, new File(dir.getRoot(), "lesson2"));
		gui.press("No");
		gui.idle(1);
		Vector lesson1 = new MasterWriter().readRecords(new File(dir.getRoot(), "lesson1.dat").getPath());
		Vector lesson2 = new MasterWriter().readRecords(new File(dir.getRoot(), "lesson2.dat").getPath());
		// The first built-in lesson holds 100 words.
		assertEquals(100, lesson1.size());
		assertEquals("fünf five", ((MasterRecord) lesson1.get(5)).getWord1() + " " + ((MasterRecord) lesson1.get(5)).getWord2());
		assertEquals("hobby", ((MasterRecord) lesson2.get(99)).getWord2());
		close();
	}
}
