/*
 * Opens the font dialog from each of the two Advanced menu items, picks a family and a size, and
 * checks that Font1 changes the question field and Font2 the answer field. The menu click runs
 * later on the event thread, so pick polls for the dialog, and idle waits until the menu action
 * returns after the dialog closes.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.Test;

public class FontTest {
	@Test
	public void font1AndFont2SetThePickedFamilyAndSize() throws Exception {
		Gui gui = new Gui();
		gui.menu("Font1");
		pick(gui, "Serif", "24");
		gui.idle();
		assertEquals("Serif 24", gui.mm.questionText.getFont().getName() + " " + gui.mm.questionText.getFont().getSize());

		gui.menu("Font2");
		pick(gui, "Monospaced", "12");
		gui.idle();
		assertEquals("Monospaced 12", gui.mm.answerText.getFont().getName() + " " + gui.mm.answerText.getFont().getSize());
	}

	/** Picks a family and a size in the font dialog, then closes it with the window's close button. */
	static void pick(Gui gui, String family, String size) throws Exception {
		gui.inWindow(w -> {
			// Any other window yields null, which keeps inWindow polling.
			if (!(w instanceof JDialog) || !"Select font".equals(((JDialog) w).getTitle())) return null;
			Vector<JList> lists = new Vector<>();
			Gui.collect(w, JList.class, lists);
			// The first JList in component order holds the families and the second the sizes.
			lists.get(0).setSelectedValue(family, true);
			lists.get(1).setSelectedValue(size, true);
			// The dialog has no OK step here; the selection is applied when the window closes.
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			return "";
		});
	}
}
