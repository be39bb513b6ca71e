/*
 * Answers the three due words in turn and checks each word's correct count, next date and the
 * title's counts. The run ends with the message that no words are left for today.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuizTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	static final long DAY = 86400000L;

	@Test
	public void correctAndWrongSetCountAndNextDateUntilNoWordIsLeft() throws Exception {
		File words = Gui.dat(dir.newFile("words.dat"), new FontInfo(),
			Gui.word("dom", "Haus", 2, 1000L),
			Gui.word("kot", "Katze", 0, 2000L),
			Gui.word("pies", "Hund", 0, 3000L));
		Gui gui = new Gui();
		gui.load(words);
		// Midnight UTC today in milliseconds; integer division drops the time of day.
		long today = System.currentTimeMillis() / DAY * DAY;

		assertEquals("dom", gui.mm.questionText.getText());
		gui.press("Next (Space)");
		gui.idle();
		assertEquals("Haus", gui.mm.answerText.getText());
		gui.press("Correct (Enter)");
		gui.idle();
		MasterRecord dom = find(gui, "dom");
		assertEquals(3, dom.getKorrekt().intValue());
		// The count goes from 2 to 3, and the date moves to 8 days from today, keeping the old
		// date's 1000 ms.
		assertEquals(today + 8 * DAY + 1000, dom.getDate().getTime());
		// The title shows the path, then 2 due words of 3.
		assertEquals(words.getPath() + " 2 3", gui.mm.f.getTitle());

		// The next question may be kot or pies, so the record is looked up by the text shown.
		MasterRecord asked = find(gui, gui.mm.questionText.getText());
		gui.press("Next (Space)");
		gui.press("Wrong (Space)");
		gui.idle();
		assertEquals(0, asked.getKorrekt().intValue());
		// A wrong answer resets the count to 0 and makes the word due tomorrow.
		assertEquals(today + DAY + 1000, asked.getDate().getTime());
		assertEquals(words.getPath() + " 1 3", gui.mm.f.getTitle());

		gui.press("Next (Space)");
		gui.press("Correct (Enter)");
		assertTrue(gui.press("OK").contains("No more words left for today"));
		gui.idle();
	}

	static MasterRecord find(Gui gui, String word1) {
		for (Object r : gui.mm.records) {
			if (((MasterRecord) r).getWord1().equals(word1)) return (MasterRecord) r;
		}
		throw new AssertionError("no record " + word1);
	}
}
