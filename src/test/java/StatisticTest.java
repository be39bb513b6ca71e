/*
 * Reads the statistic dialog on an empty window, after one correct answer on five words, and after
 * wrong answers on the rest. It checks the word count, the due count and the counts per correct
 * count.
 */
import static org.junit.Assert.assertTrue;

import Samples.mindercond.FontInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void statisticCountsTheWordsTheDueOnesAndEachCorrectCount() throws Exception {
		Gui gui = new Gui();
		gui.menu("Statistic");
		// With no words, every count is zero.
		assertTrue(gui.press("OK").startsWith("Words: 0\nDue today: 0\nCorrect 0 times: 0\n"));
		gui.idle();

		gui.load(Gui.dat(dir.newFile("words.dat"), new FontInfo(),
			Gui.word("a", "1", 0, 1000L), Gui.word("b", "2", 0, 2000L), Gui.word("c", "3", 1, 3000L),
			Gui.word("d", "4", 3, 4000L), Gui.word("e", "5", 7, 5000L)));
		// The first question is a, whose count goes from 0 to 1, and it stops being due.
		gui.press("Next (Space)");
		gui.press("Correct (Enter)");
		gui.idle();
		gui.menu("Statistic");
		String statistic = gui.press("OK");
		gui.idle();
		assertTrue(statistic, statistic.startsWith("Words: 5\nDue today: 4\n"));
		// b is left at 0; a and c at 1; d at 3; e at 7.
		assertTrue(statistic, statistic.contains("Correct 0 times: 1\nCorrect 1 times: 2\nCorrect 2 times: 0\n"
			+ "Correct 3 times: 1\nCorrect 4 times: 0\nCorrect 5 times: 0\nCorrect 6 times: 0\nCorrect 7 times: 1\n"));

		// The four remaining due words are answered wrong, which makes each due tomorrow.
		for (int w = 0; w < 4; w++) {
			gui.press("Next (Space)");
			gui.press("Wrong (Space)");
		}
		assertTrue(gui.press("OK").contains("No more words left for today"));
		gui.idle();
		gui.menu("Statistic");
		statistic = gui.press("OK");
		gui.idle();
		assertTrue(statistic, statistic.startsWith("Words: 5\nDue today: 0\n"));
	}
}
