/*
 * Starts the program through main and checks that the main window shows the expected menus with
 * their items. It also checks the three quiz buttons, each disabled because no words are loaded
 * yet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WindowTest {
	@Test
	public void startOpensTheWindowWithItsMenusAndButtons() throws Exception {
		// main runs on the event thread, so the frame exists when invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> MeisterMerker.main(new String[0]));
		JFrame f = null;
		for (Frame frame : Frame.getFrames()) {
			// The window is found by its title among the showing frames.
			if (frame.isShowing() && "MeisterMerker".equals(frame.getTitle())) f = (JFrame) frame;
		}
		assertNotNull("the window", f);
		StringBuilder menus = new StringBuilder();
		for (int m = 0; m < f.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = f.getJMenuBar().getMenu(m);
			menus.append(menu.getText()).append(':');
			for (int i = 0; i < menu.getItemCount(); i++) menus.append(' ').append(menu.getItem(i).getText());
			menus.append('\n');
		}
		assertEquals("Project: Load Save Save As Import\nAdvanced: Font1 Font2\nView: Look Up Statistic\n", menus.toString());
		Vector<JButton> buttons = new Vector<>();
		Gui.collect(f, JButton.class, buttons);
		StringBuilder texts = new StringBuilder();
		for (AbstractButton b : buttons) {
			texts.append(b.getText()).append(';');
			// No words are loaded, so every quiz button is expected disabled.
			assertFalse("nothing to quiz yet", b.isEnabled());
		}
		// Buttons are listed in component tree order.
		assertEquals("Correct (Enter);Wrong (Space);Next (Space);", texts.toString());
	}
}
