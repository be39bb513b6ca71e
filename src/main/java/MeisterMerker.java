/*
 * Runs a Swing flash-card trainer. A list of MasterRecord word pairs is loaded from a .dat file
 * through MasterWriter, or imported from four other text and binary formats, and is then quizzed
 * one pair at a time. Every handler shares the records vector: its first lastindex entries are
 * still to be asked, and index points at the current question inside that range. actionPerformed
 * routes all button and menu commands. The correct and wrong handlers reschedule the answered pair
 * by its correct count and move it out of the due range. Saving writes .dat through MasterWriter,
 * a fixed-width .kkt file, or a PDB file built with PDBFile.
 */
import Samples.mindercond.FontInfo;
import Samples.mindercond.MasterRecord;
import Samples.mindercond.MasterWriter;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.filechooser.FileFilter;

import org.gjt.jjt.pdbfile.PDBFile;
import org.gjt.jjt.pdbfile.RawAddable;

/**
 * Extends Applet but builds its own JFrame in init, so the same window appears whether it runs in
 * an applet host or through main.
 */
public class MeisterMerker extends Applet implements ActionListener {
	/**
	 * Top-level window and parent of every dialog; its title is rewritten after each command to
	 * show FilePath, lastindex and the record count.
	 */
	JFrame f;
	JPanel abfrage, buttons;
	JSplitPane splitPane;
	JTextArea questionText;
	JTextArea answerText;
	JButton btn_korrekt;
	JButton btn_falsch;
	JButton btn_weiter;
	JMenuBar menuBar;
	JMenu menu;
	JMenuItem menuItem;
	JMenuItem menuItemSave;
	JMenuItem menuItemSaveAs;
	/**
	 * Created anew in each look_up call and kept as fields so the Remove, Export, Select and
	 * Lesson handlers in actionPerformed can read the table's selection; those commands rely on
	 * look_up having run.
	 */
	JTable WordTable;
	MyTableModel WordTableModel;
	FontInfo myFontInfo = new FontInfo();
	/**
	 * Vector of MasterRecord shared by the quiz, Look Up and save code. Load, Look Up and Remove
	 * assign a new reference here, so code should read the field rather than hold an older
	 * reference.
	 */
	Vector records = new Vector();
	/**
	 * Replaced by Load from the chosen file and passed unchanged to every save; Import leaves it
	 * as it is.
	 */
	Vector categories = new Vector();
	/**
	 * Size of the leading part of records still to be asked. The correct and wrong handlers shrink
	 * it by one after moving the answered record to its end, and it is kept at or below
	 * records.size().
	 */
	int lastindex;
	/**
	 * Position of the current question. It must be below lastindex for show_answer and the grading
	 * handlers to read a due record; reaching lastindex means nothing is left.
	 */
	int index;
	/**
	 * Start directory for the file choosers and target of Save; Load, Import and Save As overwrite
	 * it with the chosen file path.
	 */
	String FilePath = new String("Z:\\Programme\\Palm");
	/**
	 * The lesson lists are read in parallel by position: entry n of a German list pairs with entry
	 * n of the matching English list when Lesson3 builds records, and the Lesson1 and Lesson2
	 * selections scan the first 100 entries.
	 */
	String[] strArrayLesson1German = new String[] {
		"null", "eins", "zwei", "drei", "vier", "fünf", "sechs", "sieben", "acht", "neun", "zehn", "montag", "dienstag", "mittwoch",
		"donnerstag", "freitag", "sonnabend", "sonntag", "heute", "gestern", "morgen", "morgens", "abends", "mittags", "uhr", "zeit",
		"haus", "straße", "stadt", "dorf", "mensch", "mann", "frau", "kind", "brot", "butter", "elf", "zwölf", "dreizehn", "vierzehn",
		"fünfzehn", "sechszehn", "siebzehn", "achtzehn", "neunzehn", "zwanzig", "dreizig", "vierzig", "fünfzig", "hundert", "rechts", "links",
		"warum", "wann", "wo", "was", "wer", "guten morgen", "guten tag", "auf wiedersehen", "auto", "bus", "bier", "wasser", "wein",
		"käse", "wurst", "mutter", "vater", "saft", "wollen", "können", "haben", "sein", "sprechen", "fahren", "verstehen", "hier",
		"dort", "nahe", "weit", "noch", "schon", "deutsch", "deutschland", "alt", "jung", "museum", "kino", "theater", "freund",
		"freundin", "hund", "katze", "apfel", "birne", "mittagessen", "abendbrot", "frühstück", "laden"
	};
	String[] strArrayLesson2German = new String[] {
		"tausend", "sohn", "tochter", "toilette", "eisenbahn", "weiß", "gelb", "rot", "grün", "blau", "braun", "schwarz", "schwimmen",
		"geradeaus", "arzt", "apotheke", "krankenhaus", "danke", "bitte", "verzeihung", "entschuldigung", "gute nacht", "gute reise",
		"oft", "selten", "ohne", "mit", "frühling", "herbst", "sommer", "winter", "baum", "blume", "himmel", "erde", "und", "oder",
		"aber", "auch", "arbeit", "arbeiten", "lernen", "studieren", "schule", "universität", "betrieb", "fabrik", "buch", "heft", "stift",
		"wohnung", "park", "wald", "feld", "weg", "offen", "geschlossen", "öffnungszeit", "wohnen", "leben", "kalt", "warm", "weich", "hart",
		"groß", "klein", "leicht", "schwer", "liebe", "gern", "sehr", "viel", "wenig", "an", "in", "aus", "zu", "über", "unter", "neben",
		"vor", "hinter", "frei", "fangen", "polizei", "zug", "zahn", "zahl", "verkäufer", "schauspieler", "licht", "sonne", "mond", "stern",
		"brille", "hemd", "hose", "pullover", "freizeit", "hobby"
	};
	String[] strArrayLesson1English = new String[] {
		"null", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "monday", "tuesday", "wednesday", "thursday",
		"friday", "saturday", "sunday", "today", "yesterday", "tomorrow", "morning", "evening", "midday", "clock", "time", "house",
		"street", "town", "village", "human", "man", "woman", "child", "bread", "butter", "elf", "twelf", "thirteen", "fourteen",
		"fiveteen", "sixteen", "seventeen", "eightteen", "nineten", "twenty", "thirty", "fourty", "fivety", "hundert", "right", "left",
		"why", "when", "where", "what", "who", "good morning", "hello", "good bye", "car", "bus", "beer", "water", "wine", "cheese",
		"sausage", "mother", "father", "juice", "want", "can", "have", "be", "speak", "drive", "understand", "here", "there", "near",
		"far", "still", "already", "german", "germany", "old", "young", "museum", "cinema", "theater", "friend", "friend (femal)", "dog",
		"cat", "apple", "pear", "launch", "dinner", "breakfast", "shop"
	};
	String[] strArrayLesson2English = new String[] {
		"thousand", "son", "daughter", "toilet", "train", "white", "yellow", "red", "green", "blue", "brown", "black", "swim", "straight",
		"doctor", "pharmacy, drugstore", "hospital", "thank you", "please", "sorry", "excuse-me", "good night", "good trip", "often",
		"seldom", "without", "with", "spring", "fall", "summer", "winter", "tree", "flower", "sky", "earth", "and", "or", "but", "also", "work",
		"arbeiten", "lernen", "studieren", "school", "university", "company", "factory", "book", "heft", "pen", "flat", "park", "forest",
		"field", "trail", "open", "closed", "openning time", "stay", "live", "cold", "warm", "soft", "hard", "great", "small", "light", "heavy",
		"love", "like", "very", "many", "few", "on", "in", "off", "to", "above", "beneath", "next to", "ahead", "behind", "free", "catch",
		"police", "train", "dent", "number", "seller, vendor", "actor", "light", "sun", "moon", "star", "glasses", "shirt", "trouser",
		"pullover", "leisure", "hobby"
	};
	/**
	 * Shared random source for drawing the next due question and the random Select rows.
	 */
	Random zufall = new Random();

	/**
	 * Builds the quiz panel, menus and frame, then disables the quiz buttons because no records
	 * exist yet. The menu items get no action command, so Swing uses their text; that is why
	 * actionPerformed compares against labels such as Load and Save As.
	 */
	public void init() {
		abfrage = new JPanel(new BorderLayout());
		abfrage.setBorder(BorderFactory.createEtchedBorder());
		try {
			// The system look and feel is set before any component is created so all of them pick
			// it up; if it cannot be set, the default one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {}
		questionText = new JTextArea("Question", 10, 80);
		questionText.setBorder(BorderFactory.createLoweredBevelBorder());
		questionText.setEditable(false);
		answerText = new JTextArea("Answer", 10, 80);
		answerText.setBorder(BorderFactory.createLoweredBevelBorder());
		answerText.setEditable(false);
		// Question above, answer below; both areas are read-only, and only show_question and
		// show_answer change their text.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, questionText, answerText);
		abfrage.add(splitPane, BorderLayout.CENTER);
		buttons = new JPanel(new FlowLayout());
		btn_korrekt = new JButton("Correct (Enter)");
		btn_korrekt.setActionCommand("Korrekt");
		btn_korrekt.addActionListener(this);
		btn_korrekt.setMnemonic(KeyEvent.VK_ENTER);
		buttons.add(btn_korrekt, 0);
		btn_falsch = new JButton("Wrong (Space)");
		btn_falsch.setActionCommand("Falsch");
		btn_falsch.addActionListener(this);
		btn_falsch.setMnemonic(KeyEvent.VK_SPACE);
		buttons.add(btn_falsch, 1);
		btn_weiter = new JButton("Next (Space)");
		btn_weiter.setActionCommand("Weiter");
		btn_weiter.addActionListener(this);
		// The wrong and next buttons share the Space mnemonic. The quiz handlers enable only one
		// of them at a time, so the key reaches whichever is active.
		btn_weiter.setMnemonic(KeyEvent.VK_SPACE);
		buttons.add(btn_weiter, 2);
		abfrage.add(buttons, BorderLayout.SOUTH);

		menuBar = new JMenuBar();
		//Build the Project menu.
		menu = new JMenu("Project");
		menu.setMnemonic(KeyEvent.VK_P);
		menu.getAccessibleContext().setAccessibleDescription("Load, Save etc.");
		menuBar.add(menu);
		// Load and Import reuse the menuItem variable because nothing touches them later; Save and
		// Save As get their own fields since Load or Import enables them afterwards.
		menuItem = new JMenuItem("Load");
		menuItem.setMnemonic(KeyEvent.VK_O);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Load a MeisterMerker database.");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItemSave = new JMenuItem("Save");
		menuItemSave.setMnemonic(KeyEvent.VK_S);
		menuItemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
		menuItemSave.getAccessibleContext().setAccessibleDescription("Write out a MeisterMerker database.");
		menuItemSave.addActionListener(this);
		// Save and Save As stay disabled until something is loaded or imported into an empty list.
		menuItemSave.setEnabled(false);
		menu.add(menuItemSave);
		menuItemSaveAs = new JMenuItem("Save As");
		menuItemSaveAs.setMnemonic(KeyEvent.VK_W);
		menuItemSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.ALT_MASK));
		menuItemSaveAs.getAccessibleContext().setAccessibleDescription("Write out a new MeisterMerker database.");
		menuItemSaveAs.addActionListener(this);
		menuItemSaveAs.setEnabled(false);
		menu.add(menuItemSaveAs);
		menuItem = new JMenuItem("Import");
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Import a foreign database.");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		//Build the Advanced menu.
		menu = new JMenu("Advanced");
		menu.setMnemonic(KeyEvent.VK_D);
		menu.getAccessibleContext().setAccessibleDescription("Adjust settings.");
		menuBar.add(menu);
		menuItem = new JMenuItem("Font1");
		menuItem.setMnemonic(KeyEvent.VK_1);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Set font for questions.");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Font2");
		menuItem.setMnemonic(KeyEvent.VK_2);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Set font for answers.");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		//Build the View menu.
		menu = new JMenu("View");
		menu.setMnemonic(KeyEvent.VK_V);
		menu.getAccessibleContext().setAccessibleDescription("Open different views.");
		menuBar.add(menu);
		menuItem = new JMenuItem("Look Up");
		menuItem.setMnemonic(KeyEvent.VK_L);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Search for words.");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		menuItem = new JMenuItem("Statistic");
		menuItem.setMnemonic(KeyEvent.VK_T);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Show the statistic.");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		f = new JFrame();
		f.setJMenuBar(menuBar);
		f.setTitle("MeisterMerker");
		f.setBackground(Color.lightGray);
		f.getContentPane().add("Center", abfrage);
		f.pack();
		// setSize after pack replaces the packed size with a fixed 500 by 600 window.
		f.setSize(500,600);
		f.show();
		// Closing the frame ends the whole program through MyWindowAdapter.
		f.addWindowListener(new MyWindowAdapter());
		//Initialize quiz state.
		btn_korrekt.setEnabled(false);
		btn_falsch.setEnabled(false);
		btn_weiter.setEnabled(false);
		// With index and lastindex both zero, show_question treats the quiz as finished and shows
		// no message.
		index = 0;
		lastindex = 0;
	}

	/**
	 * Single dispatcher for the quiz buttons, menu items and Look Up buttons, keyed on the action
	 * command. After the chosen branch it clamps lastindex and refreshes the title, so each
	 * command leaves current counts in the title. Only NumberFormatException is caught; any other
	 * exception leaves the handler before the title update.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if(e.getActionCommand()=="Korrekt") {
				// The answered record is taken out of the due range and its count is raised,
				// capped at 7.
				MasterRecord myrec = (MasterRecord) records.remove(index);
				int i = myrec.getKorrekt().intValue();
				if (i < 7) i+=1;
				myrec.setKorrekt(new Byte((byte) i));
				Date mydate = new Date();
				// The new due time is today's whole-day count plus 2 to the power of the count in
				// days, plus one second, converted to milliseconds. Example: a count that rises
				// from 2 to 3 lands 8 days ahead; at the cap of 7 it lands 128 days ahead.
				mydate.setTime(((((mydate.getTime()/1000)/MasterRecord.SECONDS_PER_DAY)+(1<<i))*MasterRecord.SECONDS_PER_DAY + 1)*1000);
				myrec.setDate(mydate);
				// After the removal the due range holds lastindex - 1 entries, so inserting at
				// lastindex - 1 places the record right after them, and shrinking lastindex leaves
				// it outside. Example: with lastindex 5 and index 2 the record moves to slot 4,
				// lastindex becomes 4 and the next question is drawn from 0 to 3.
				records.insertElementAt(myrec, lastindex - 1);
				if (lastindex > 1) {
					lastindex--;
					index=zufall.nextInt(lastindex);
				} else {
					// With one due record left, lastindex stays 1 and index becomes 1, so
					// show_question reports that nothing remains while the record keeps slot 0.
					index=lastindex;
				}
				show_question();
				f.setTitle(FilePath + " " + lastindex + " " + records.size());
			} else if(e.getActionCommand()=="Falsch") {
				MasterRecord myrec = (MasterRecord) records.remove(index);
				int i = myrec.getKorrekt().intValue();
				// A wrong answer lowers the count, never below 0, and makes the record due at the
				// start of the next day plus one second, whatever its count.
				if (i > 0) i-=1;
				myrec.setKorrekt(new Byte((byte) i));
				Date mydate = new Date();
				mydate.setTime((((mydate.getTime()/1000)/MasterRecord.SECONDS_PER_DAY+1)*MasterRecord.SECONDS_PER_DAY + 1)*1000);
				myrec.setDate(mydate);
				// Same move to the end of the due range as for a correct answer.
				records.insertElementAt(myrec, lastindex - 1);
				if (lastindex > 1) {
					lastindex--;
					index=zufall.nextInt(lastindex);
				} else {
					index=lastindex;
				}
				show_question();
			} else if(e.getActionCommand()=="Weiter") {
				// Next reveals the answer and swaps which buttons are active, so the user must
				// grade before the next question appears.
				btn_korrekt.setEnabled(true);
				btn_falsch.setEnabled(true);
				btn_weiter.setEnabled(false);
				show_answer();
			} else if(e.getActionCommand()=="Load") {
				JFileChooser fc = new JFileChooser(FilePath);
				FileFilter fltr = new FileFilter() {
					public boolean accept(File file) {
						return file.isDirectory() || file.getName().endsWith(".dat");
					}
					public String getDescription() {
						return "MeisterMerker database (*.dat)";
					}
				};
				fc.setFileFilter(fltr);
				int returnVal = fc.showOpenDialog(this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					int myreturn;
					// Loading into an empty list skips the question and clears nothing; this is
					// also the only place in Load that enables Save and Save As.
					if (records.isEmpty()) {
						//Falls nichts zu löschen ist,neu öffnen
						myreturn = JOptionPane.YES_OPTION;
						menuItemSave.setEnabled(true);
						menuItemSaveAs.setEnabled(true);
					} else {					
						Object[] loadoptions = {"Create new", "Append to old", "Cancel"};
						// showOptionDialog returns the button position. 0, Create new, equals
						// YES_OPTION and clears the list; 1, Append, keeps it; 2, Cancel, or a
						// closed dialog skips reading.
						myreturn = JOptionPane.showOptionDialog(f,
							"Do you want to create a new dictionary (the old one will be discarded) or append it to the old one?",
							"Load a dictionary",
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null,
							loadoptions,
							loadoptions[0]);
					}
					if (myreturn==JOptionPane.YES_OPTION) {
						records.clear();
					}
					if ((myreturn!=JOptionPane.CANCEL_OPTION) && (myreturn!=JOptionPane.CLOSED_OPTION)) {
						MasterWriter mywriter = new MasterWriter();
						// Font info and categories are replaced from the file even when appending;
						// only the records are merged.
						myFontInfo = mywriter.readFontInfo(fc.getSelectedFile().getPath());
						categories = mywriter.readCategories(fc.getSelectedFile().getPath());
						records.addAll(mywriter.readRecords(fc.getSelectedFile().getPath()));
						records.trimToSize();
						JOptionPane.showMessageDialog(f, "I've read " + records.size() + " entries.");
						// Every loaded record starts inside the due range. The first question is
						// whichever record sits at position 0 once records is replaced by the
						// sorted output below.
						lastindex = records.size();
						index = 0;
						// FilePath now names this file, so a later Save writes back to it.
						FilePath = fc.getSelectedFile().getPath();
					}
				}
				// The sort runs and the quiz restarts even when the chooser or the dialog was
				// cancelled; records is then set to whatever Sort.getOutput returns.
				Sort mySorted = new Sort(Sort.SORTED_DATE, records);
				new MyProgress(mySorted, f, "Sorting...");
				records = mySorted.getOutput();
				btn_korrekt.setEnabled(false);
				btn_falsch.setEnabled(false);
				btn_weiter.setEnabled(true);
				show_question();
			} else if(e.getActionCommand()=="Save") {
				do_save(records, categories);
			} else if(e.getActionCommand()=="Save As") {
				do_save_as(records, categories);
			} else if(e.getActionCommand()=="Import") {
				// do_import adds to the same vector and may clear it first; when files are read it
				// also resets index, lastindex and FilePath.
				do_import(records);
				btn_korrekt.setEnabled(false);
				btn_falsch.setEnabled(false);
				btn_weiter.setEnabled(true);
				show_question();
			} else if(e.getActionCommand()=="Font1") {
				// If nothing usable is chosen, select_font returns the current name and size in
				// plain style.
				questionText.setFont(select_font(questionText.getFont().getName(), questionText.getFont().getSize()));
			} else if(e.getActionCommand()=="Font2") {
				answerText.setFont(select_font(answerText.getFont().getName(), answerText.getFont().getSize()));
			} else if(e.getActionCommand()=="Look Up") {
				// look_up blocks until its modal dialog closes; the next question then reads the
				// current index in the possibly reordered and shortened records.
				look_up();
				show_question();
			} else if(e.getActionCommand()=="Statistic") {
				// Words per correct count; counts outside 0 to 7 (set in Look Up) are not listed.
				int[] counts = new int[8];
				for (int w=0; w<records.size(); w++) {
					int k = ((MasterRecord) records.elementAt(w)).getKorrekt().intValue();
					if ((k >= 0) && (k < 8)) counts[k]++;
				}
				// Due today shows lastindex only while a question is pending; once index has
				// reached lastindex it reports 0.
				String statistic = "Words: " + records.size() + "\nDue today: " + ((index < lastindex) ? lastindex : 0);
				for (int k=0; k<8; k++) statistic += "\nCorrect " + k + " times: " + counts[k];
				JOptionPane.showMessageDialog(f, statistic, "Statistic", JOptionPane.INFORMATION_MESSAGE);
			} else if(e.getActionCommand()=="Löschen") {
				Object[] options = {"Yes", "No"};
				int i = WordTable.getSelectedRowCount();
				int answer = JOptionPane.showOptionDialog(f,
					"Do you want to delete " + i + " words?",
					"Delete",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
				if (answer == JOptionPane.YES_OPTION) {
					int[] selected = WordTable.getSelectedRows();
					// records is taken from the table model, and the same vector is handed back to
					// the model with setData after the removals.
					records = WordTableModel.getData();
					for(int w=0; w<i; w++) {
						// getSelectedRows lists rows in ascending order, so each earlier removal
						// shifts the later rows down by one; subtracting w corrects for that.
						// Example: selected rows 2, 5 and 7 are removed as 2, then 4, then 5.
						records.remove(selected[w]-w);
					}
					WordTableModel.setData(records);
					// A full TableModelEvent makes the table reload all rows after the removals.
					WordTable.tableChanged(new TableModelEvent(WordTableModel));
				}
			} else if(e.getActionCommand()=="Export") {
				// Only the selected rows are copied into a new vector and offered through Save As,
				// so the main list keeps them; FilePath still changes to the export target.
				int i = WordTable.getSelectedRowCount();
				int[] selected = WordTable.getSelectedRows();
				records = WordTableModel.getData();
				Vector myselection = new Vector();
				for (int j=0;j<i;j++) {
					myselection.add(records.elementAt(selected[j]));
				}
				do_save_as(myselection, categories);
			} else if(e.getActionCommand()=="Select1") {
				int j = records.size();
				int k;
				for (int number=0;number<1000;number++) {
					// nextInt(j) picks any row and throws when records is empty. Repeated picks
					// mean fewer than 1000 distinct rows may end up selected.
					k = zufall.nextInt(j);
					WordTable.addRowSelectionInterval(k, k);
				}
			} else if(e.getActionCommand()=="Select2") {
				int j = records.size();
				int k;
				// Same random picking as Select1, with 100 picks.
				for (int number=0;number<100;number++) {
					k = zufall.nextInt(j);
					WordTable.addRowSelectionInterval(k, k);
				}
			} else if(e.getActionCommand()=="Lesson1") {
				Object[] languages = {"German", "English"};
				// The language answer picks the word list, and the column answer picks which side
				// of each record to compare: 0 means word1, and any other result, including a
				// closed dialog, means word2.
				Object language = JOptionPane.showInputDialog(null, "Choose language", "Create Lesson 1", JOptionPane.INFORMATION_MESSAGE, null, languages,	languages[0]);
				if ((language != null) && (language instanceof String)) {
					Object[] columns = {"Questions", "Answers"};
					int column = JOptionPane.showOptionDialog(null, "Select column with this language", "Create Lesson 1", JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE, null, columns, columns[0]);
					String mystring;
					int i = records.size();
					for (int number=0;number<100;number++) {
						if (language == "German") {
							mystring = strArrayLesson1German[number];
						} else {
							mystring = strArrayLesson1English[number];
						}
						for (int w=0; w<i; w++) {
							MasterRecord myrec = (MasterRecord) records.elementAt(w);
							String myword;
							if (column == 0) {
								myword = myrec.getWord1();
							} else {
								myword = myrec.getWord2();
							}
							// Matching ignores case, and only the first matching record for each
							// list word is selected; duplicates further down stay unselected.
							if (mystring.equalsIgnoreCase(myword)) {
								WordTable.addRowSelectionInterval(w, w);
								break;
							}
						}
					}
				}
			} else if(e.getActionCommand()=="Lesson2") {
				Object[] languages = {"German", "English"};
				// Same procedure as Lesson1, using the second pair of word lists.
				Object language = JOptionPane.showInputDialog(null, "Choose language", "Create Lesson 1", JOptionPane.INFORMATION_MESSAGE, null, languages,	languages[0]);
				if ((language != null) && (language instanceof String)) {
					Object[] columns = {"Questions", "Answers"};
					int column = JOptionPane.showOptionDialog(null, "Select column with this language", "Create Lesson 1", JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE, null, columns, columns[0]);
					String mystring;
					int i = records.size();
					for (int number=0;number<100;number++) {
						if (language == "German") {
							mystring = strArrayLesson2German[number];
						} else {
							mystring = strArrayLesson2English[number];
						}
						for (int w=0; w<i; w++) {
							MasterRecord myrec = (MasterRecord) records.elementAt(w);
							String myword;
							if (column == 0) {
								myword = myrec.getWord1();
							} else {
								myword = myrec.getWord2();
							}
							if (mystring.equalsIgnoreCase(myword)) {
								WordTable.addRowSelectionInterval(w, w);
								break;
							}
						}
					}
				}
			} else if(e.getActionCommand()=="Lesson3") {
				// Builds new records from the paired lists, each marked new with count 0 and the
				// current date, and opens one Save As dialog per lesson. The current records are
				// left as they are, but FilePath follows each save.
				Vector lesson1 = new Vector();
				for (int y=0; y<100; y++) {
					MasterRecord newrec = new MasterRecord();
					newrec.setWord1(strArrayLesson1German[y]);
					newrec.setWord2(strArrayLesson1English[y]);
					newrec.setIsNew(true);
					newrec.setKorrekt(new Byte((byte) 0));
					newrec.setDate(new Date());
					lesson1.add(newrec);
				}
				do_save_as(lesson1, categories);
				Vector lesson2 = new Vector();
				for (int y=0; y<100; y++) {
					MasterRecord newrec = new MasterRecord();
					newrec.setWord1(strArrayLesson2German[y]);
					newrec.setWord2(strArrayLesson2English[y]);
					newrec.setIsNew(true);
					newrec.setKorrekt(new Byte((byte) 0));
					newrec.setDate(new Date());
					lesson2.add(newrec);
				}
				do_save_as(lesson2, categories);
			}
			// Load and Import set the due range themselves; removing words in Look Up can shrink the
			// vector below it, so lastindex is kept within the records.
			if (records.size() < lastindex) lastindex = records.size();
			f.setTitle(FilePath + " " + lastindex + " " + records.size());
		} catch (NumberFormatException nfe) {
		}
	}

	/**
	 * Shows word1 of the record at index and hides the answer until Next. When index has reached
	 * lastindex, all buttons are disabled and the message appears only if the due range was
	 * nonempty, so an empty list stays silent.
	 */
	public void show_question() {
		if (index>=lastindex) {
			if (lastindex>0)
				JOptionPane.showMessageDialog(f, "No more words left for today");
			btn_korrekt.setEnabled(false);
			btn_falsch.setEnabled(false);
			btn_weiter.setEnabled(false);
			return;
		}
		MasterRecord myrec = (MasterRecord) records.elementAt(index);
		questionText.setText(myrec.getWord1());
		answerText.setText("");
		btn_korrekt.setEnabled(false);
		btn_falsch.setEnabled(false);
		btn_weiter.setEnabled(true);
	}

	/**
	 * Reads records at index without a check. It is reached only through Next, which show_question
	 * enables only after finding a record at that index.
	 */
	public void show_answer() {
		MasterRecord myrec = (MasterRecord) records.elementAt(index);
		answerText.setText(myrec.getWord2());
	}

	/**
	 * Replaces or extends records from one or more foreign files, picking the reader by file name.
	 * The create, append or cancel choice is asked once for all files, and the encoding dialog
	 * once per file.
	 */
	public void do_import(Vector myrecords) {
		JFileChooser fc = new JFileChooser(FilePath);
		fc.setMultiSelectionEnabled(true);
		FileFilter fltr = new FileFilter() {
			public boolean accept(File file) {
				String name = file.getName();
				return file.isDirectory() || name.startsWith("freedict") || name.endsWith(".wb") || name.endsWith(".ls")
					|| name.endsWith(".dat") || name.endsWith(".kkt");
			}
			public String getDescription() {
				return "Foreign databases";
			}
		};
		fc.setFileFilter(fltr);
		int returnValue = fc.showOpenDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			int myreturn;
			if (myrecords.isEmpty()) {
				//Falls nichts zu löschen ist,neu öffnen
				myreturn = JOptionPane.YES_OPTION;
				menuItemSave.setEnabled(true);
				menuItemSaveAs.setEnabled(true);
			} else {					
				Object[] loadoptions = {"Create new", "Append to old", "Cancel"};
				myreturn = JOptionPane.showOptionDialog(f,
					"Do you want to create a new dictionary (the old one will be discarded) or append it to the old one?",
					"Load a dictionary",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					loadoptions,
					loadoptions[0]);
			}
			if (myreturn==JOptionPane.YES_OPTION) {
				myrecords.clear();
			}
			if ((myreturn!=JOptionPane.CANCEL_OPTION) && (myreturn!=JOptionPane.CLOSED_OPTION)) {
				String ImportFilePath = null;
				String importcharset1 = null;
				String importcharset2 = null;
				File[] allfiles = fc.getSelectedFiles();
				for (int j=0; j<allfiles.length; j++) {
					String myfilename = allfiles[j].getName();
					ImportFilePath = allfiles[j].getPath();
					select_encoding(myfilename);
					// The char sets are read from myFontInfo right after the dialog; only the
					// freelang reader uses them.
					importcharset1 = myFontInfo.getCharSet1();
					importcharset2 = myFontInfo.getCharSet2();
					// The name checks run in this order, so a file whose name starts with freedict
					// is read as freedict even if it ends in .dat. A .dat file here is read as the
					// @-separated text format, not as a MeisterMerker database, and a name
					// matching none of the branches adds nothing.
					if (myfilename.startsWith("freedict")) {
						myrecords = import_freedict(myrecords, ImportFilePath);
					} else if ((myfilename.endsWith(".wb")) || (myfilename.endsWith(".ls"))) {
						myrecords = import_freelang(myrecords, ImportFilePath, importcharset1, importcharset2);
					} else if (myfilename.endsWith(".dat")) {
						myrecords = import_vokabeltrainer(myrecords, ImportFilePath);
					} else if (myfilename.endsWith(".kkt")) {
						myrecords = import_wortpaartrainer(myrecords, ImportFilePath);
					}
				}
				myrecords.trimToSize();
				JOptionPane.showMessageDialog(f, "I've read " + myrecords.size() + " entries.");
				// After an import every record counts as due and FilePath becomes the last
				// selected file. Example: importing words.wb and then choosing Save writes
				// words.wb.dat.
				lastindex = myrecords.size();
				index = 0;
				FilePath = ImportFilePath;
			}
		}
	}

	/**
	 * Lets the user pick a path, with the format chosen by the active filter. FilePath is set
	 * before dispatch because do_save and export_database read the field rather than a parameter.
	 * Any filter other than .kkt and .pdb, including the chooser's all-files filter, saves as
	 * .dat.
	 */
	public void do_save_as(Vector myrecords, Vector mycategories) {
		JFileChooser fc = new JFileChooser(FilePath);
		fc.setCurrentDirectory(new File(FilePath));
		FileFilter filter0 = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().endsWith(".dat");
			}
			public String getDescription() {
				return "MeisterMerker database (*.dat)";
			}
		};
		FileFilter filter1 = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().endsWith(".kkt");
			}
			public String getDescription() {
				return "Wortpaartrainer (*.kkt)";
			}
		};
		FileFilter filter2 = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().endsWith(".pdb");
			}
			public String getDescription() {
				return "Palm database (*.pdb)";
			}
		};
		fc.addChoosableFileFilter(filter0);
		fc.addChoosableFileFilter(filter1);
		fc.addChoosableFileFilter(filter2);
		int returnValue = fc.showSaveDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			FilePath = fc.getSelectedFile().getPath();
			if (fc.getFileFilter()==filter1) {
				//save as .kkt
				export_wortpaartrainer(myrecords, FilePath);
			} else if (fc.getFileFilter()==filter2) {
				//save as .PDB
				export_database(myrecords, mycategories);
			} else {
				//save as .dat
				do_save(myrecords, mycategories);
			}
		}
	}

	/**
	 * Writes the given records through MasterWriter to FilePath, adding .dat when it is missing.
	 * Example: after a Save As with the .kkt filter to words.kkt, a later Save writes
	 * words.kkt.dat. The install-flag answer is set on the writer just before writing.
	 */
	public void do_save(Vector myrecords, Vector mycategories) {
		String mypath = null;
		if (FilePath!=null) {
			mypath = FilePath;
			MasterWriter mywriter = new MasterWriter();
			if (!(mypath.endsWith(".dat"))) mypath += ".dat";
			Object[] options = {"Yes", "No"};
			int answer = JOptionPane.showOptionDialog(f,
				"Do you want set the install flag?",
				"Save a dictionary",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]);
			if (answer==JOptionPane.YES_OPTION) mywriter.setNewDBFlag(true);
			mywriter.writeData(mypath, myrecords, mycategories, myFontInfo);
		}
	}

	/**
	 * Writes a PDB file at FilePath, adding .pdb when missing, with one record per word pair. Any
	 * failure, writing included, shows the same format message.
	 */
	public void export_database(Vector myrecords, Vector mycategories) {
		String mypath = null;
		if (FilePath!=null) {
			mypath = FilePath;
			if (!(mypath.endsWith(".pdb"))) mypath += ".pdb";
			try {
				PDBFile db = new PDBFile(mypath);
				// The database name is the file name without directory and extension; if it is
				// longer than 32 characters it is cut to its first 30. Example: a 40-character
				// name keeps characters 0 to 29.
				String mydbname = mypath.substring(mypath.lastIndexOf(File.separatorChar)+1, mypath.length());
				mydbname = mydbname.substring(0, mydbname.lastIndexOf('.'));
				if (mydbname.length()>32) mydbname = mydbname.substring(0, 30);
				String[] metainf = {
					"PDBNAME=" + mydbname,
					"VERSION=2",
					"CREATORID=MInd",
					"DATABASETYPE=DATA"
				};
				db.setHeaderData(metainf);
				// The app info block is 292 zero bytes.
				RawAddable dummystream = new RawAddable();
				byte[] dummybytes = new byte[292];
				dummystream.setBytes(dummybytes);
				db.setAppInfoBlock(dummystream);
				for (int m=0; m<myrecords.size(); m++) {
					MasterRecord myrec = (MasterRecord) myrecords.elementAt(m);
					// Record layout: 4-byte time, count byte, two length bytes, then both
					// zero-terminated strings.
					ByteArrayOutputStream bas = new ByteArrayOutputStream();
					DataOutputStream das = new DataOutputStream(bas);
					// Palm dates count seconds since 1904-01-01
					int seconds = (int) (myrec.getDate().getTime()/1000) + 2082758400;
					// DataOutputStream writes the seconds big-endian, followed by one byte for the
					// count.
					das.writeInt(seconds);
					das.writeByte(myrec.getKorrekt().byteValue());
					// Each length byte counts the encoded bytes plus the zero terminator written
					// after the text. Example: haus in a one-byte char set gives 5. Word1 is
					// encoded with CharSet1 and word2 with CharSet2.
					das.writeByte((byte) (Array.getLength(myrec.getWord1().getBytes(myFontInfo.getCharSet1())) + 1));
					das.writeByte((byte) (Array.getLength(myrec.getWord2().getBytes(myFontInfo.getCharSet2())) + 1));
					das.write(myrec.getWord1().getBytes(myFontInfo.getCharSet1()));
					das.write(0);
					das.write(myrec.getWord2().getBytes(myFontInfo.getCharSet2()));
					das.write(0);
					das.close();
					RawAddable recordstream = new RawAddable();
					recordstream.setBytes(bas.toByteArray());
					db.addRecord(recordstream);
				}
				db.writeFile();
			} catch (Throwable e) {
				JOptionPane.showMessageDialog(f, "Wrong file format!");
			}
		}
	}

	/**
	 * Shows a modal font list and size list and returns the chosen pair in plain style. The
	 * fallback is the passed name and size, returned when either list has no selection or anything
	 * throws.
	 */
	public Font select_font(String name, int size) {
		Font myreturn = new Font(name, Font.PLAIN, size);
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			String[] list = ge.getAvailableFontFamilyNames();
			JDialog dlg = new JDialog(f, "Select font", true);
			Container content_pane = dlg.getContentPane();
			content_pane.setLayout(new BorderLayout());
			JList fontlist = new JList(list);
			fontlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane listScroller = new JScrollPane(fontlist);
			listScroller.setSize(300, 200);
			int j;
			// Linear, case-insensitive search for the current family. If found, it is selected and
			// scrolled into view; otherwise the list starts with nothing selected.
			for (j=0; (j<Array.getLength(list)) && (list[j].compareToIgnoreCase(name)!=0); j++);
			if (j<Array.getLength(list)) {
				fontlist.setSelectedIndex(j);
				fontlist.ensureIndexIsVisible(j);
			}
			content_pane.add(listScroller, BorderLayout.CENTER);
			list = new String[] {
				"12", "14", "16", "18", "20", "22", "24", "28", "34", "40", "48"
			};
			JList sizelist = new JList(list);
			JScrollPane sizeScroller = new JScrollPane(sizelist);
			sizeScroller.setSize(100, 200);
			// The current size is preselected only if it is one of the listed values. Example:
			// size 13 leaves the size list without a selection, so unless the user picks a size
			// the fallback font is returned.
			sizelist.setSelectedValue(Integer.toString(size), true);
			content_pane.add(sizeScroller, BorderLayout.EAST);	
			dlg.setSize(new Dimension(400, 200));
			// show blocks until the modal dialog is closed; the selections of both lists are read
			// afterwards.
			dlg.show();
			if ((fontlist.getSelectedValue()!=null) && (sizelist.getSelectedValue()!=null))
				myreturn = new Font((String) fontlist.getSelectedValue(), Font.PLAIN, Integer.parseInt((String) sizelist.getSelectedValue()));
		} catch (Throwable e) {}
		return myreturn;
	}

	/**
	 * Asks for two encoding indexes, preset from myFontInfo, through a JOptionPane placed in a
	 * modal dialog. The window close button is disabled, so the dialog closes only when the pane
	 * gets a value, which the property listener turns into hiding the dialog. Only an OK answer
	 * stores the indexes back into myFontInfo.
	 */
	public void select_encoding(String filename) {
		final JDialog dlg = new JDialog(f, new String("Encoding auswählen für ") + filename, true);
		Container content_pane = dlg.getContentPane();
		final JComboBox codeNeu = new JComboBox(FontInfo.GetEncodingNames());
		codeNeu.setSelectedIndex(myFontInfo.getEncoding1());
		content_pane.add(codeNeu);
		final JComboBox codeAlt = new JComboBox(FontInfo.GetEncodingNames());
		codeAlt.setSelectedIndex(myFontInfo.getEncoding2());
		content_pane.add(codeAlt);
		Object[] myobj = new Object[3];
		myobj[0] = new String("1252 (ISO-8859-1) - western europe\n1250 - eastern europe\n1251 - cyrillic\n1253 - greek\n1254 - turkish\n1255 - hebrew\n1256 - arabic\n1257 - baltic\n1258 - vietnamese\n932 - japanese");
		myobj[1] = codeNeu;
		myobj[2] = codeAlt;
		final JOptionPane optionPane = new JOptionPane(myobj, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		content_pane.add(optionPane);
		dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					String prop = e.getPropertyName();
					// Only a value or input-value change of the pane while the dialog is visible
					// hides it, which lets the blocked show call return.
					if (dlg.isVisible()
						&& (e.getSource() == optionPane)
						&& (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
						dlg.setVisible(false);
					}
				}
			});
		dlg.pack();
		dlg.show();
		// getValue holds the pressed option as an Integer; with DEFAULT_OPTION the pane offers a
		// single OK button.
		Integer value = (Integer) (optionPane.getValue());
		if (value.intValue() == JOptionPane.OK_OPTION) {
			// Indexes beyond the encoding name list are not stored.
			if (codeNeu.getSelectedIndex()<Array.getLength(FontInfo.GetEncodingNames())) myFontInfo.setEncoding1(codeNeu.getSelectedIndex());
			if (codeAlt.getSelectedIndex()<Array.getLength(FontInfo.GetEncodingNames())) myFontInfo.setEncoding2(codeAlt.getSelectedIndex());
		}				
	}

	/**
	 * Opens a modal table of all records with buttons for Remove, Export, random select, lesson
	 * select and lesson export, each routed through actionPerformed by its action command. The
	 * model and table are stored in fields so those handlers can reach the selection. When the
	 * dialog closes, records is sorted by date again.
	 */
	public void look_up() {
		try {
			JDialog dlg = new JDialog(f, "Look Up", true);
			Container content_pane = dlg.getContentPane();
			content_pane.setLayout(new BorderLayout());
			WordTableModel = new MyTableModel();
			WordTableModel.setData(records);
			WordTableModel.setDialog(dlg);
			WordTable = new JTable(WordTableModel);
			WordTableModel.setTable(WordTable);
			WordTableModel.addMouseListenerToHeaderInTable();  
			// The model also listens to row selection changes.
			DefaultListSelectionModel rowSM = (DefaultListSelectionModel) WordTable.getSelectionModel();
			rowSM.addListSelectionListener(WordTableModel);
			JScrollPane listScroller = new JScrollPane(WordTable);
			WordTable.setPreferredScrollableViewportSize(new Dimension(500, 200));
			content_pane.add(listScroller, BorderLayout.CENTER);
			JPanel mybuttons = new JPanel();
			JButton loeschen = new JButton("Remove");
			loeschen.setActionCommand("Löschen");
			loeschen.addActionListener(this);
			loeschen.setMnemonic(KeyEvent.VK_DELETE);
			mybuttons.add(loeschen);
			JButton export = new JButton("Export");
			export.setActionCommand("Export");
			export.addActionListener(this);
			export.setMnemonic(KeyEvent.VK_SPACE);
			mybuttons.add(export);
			JButton select1000 = new JButton("Select (1000)");
			select1000.setActionCommand("Select1");
			select1000.addActionListener(this);
			select1000.setMnemonic(KeyEvent.VK_SPACE);
			mybuttons.add(select1000);
			JButton select100 = new JButton("Select (100)");
			select100.setActionCommand("Select2");
			select100.addActionListener(this);
			select100.setMnemonic(KeyEvent.VK_SPACE);
			mybuttons.add(select100);
			JButton lesson1 = new JButton("Select (Lesson 1)");
			lesson1.setActionCommand("Lesson1");
			lesson1.addActionListener(this);
			mybuttons.add(lesson1);
			JButton lesson2 = new JButton("Select (Lesson 2)");
			lesson2.setActionCommand("Lesson2");
			lesson2.addActionListener(this);
			mybuttons.add(lesson2);
			JButton exportdeutsch = new JButton("Export german-english");
			exportdeutsch.setActionCommand("Lesson3");
			exportdeutsch.addActionListener(this);
			mybuttons.add(exportdeutsch);
			content_pane.add(mybuttons, BorderLayout.SOUTH);
			Dimension dim = f.getSize();
			Point p = f.getLocation();
			// Centers the 600 by 600 dialog over the frame, and Math.abs turns a negative position
			// positive. Example: a 500 by 600 frame at 100, 50 places the dialog at 50, 50.
			dlg.setLocation((int) Math.abs(p.getX() + (dim.getWidth()-600)/2), (int) Math.abs(p.getY() + (dim.getHeight()-600)/2));
			dlg.setSize(new Dimension(600, 600));
			dlg.show();
			// The sort runs only after show returns, that is after the dialog is closed, with the
			// dialog as progress parent.
			Sort mySorted = new Sort(Sort.SORTED_DATE, records);
			new MyProgress(mySorted, dlg, "Sorting...");
			records = mySorted.getOutput();
		} catch(Exception e) {
			System.out.println("Exception!: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Appends one new record per full block and decodes each field with its own char set; a
	 * shorter tail is ignored and the same vector is returned. Example: a 200-byte file gives two
	 * records and leaves 32 bytes unread.
	 */
	public Vector import_freelang(Vector myrecords, String mypath, String mycharset1, String mycharset2) {
		File foreigndb = new File(mypath);
		try (FileInputStream fi = new FileInputStream(foreigndb)) {
			byte[] buffer1 = new byte[31];
			byte[] buffer2 = new byte[53];
			int len;
			int restlen = (int) foreigndb.length();
			// Each entry is a fixed 84-byte record: 31 bytes word, 53 bytes translation
			while (restlen >= 84) {
				MasterRecord myrec = new MasterRecord();
				fi.read(buffer1);
				fi.read(buffer2);
				int buflen1 = 31;
				int buflen2 = 53;
				// Each field's text ends at its first zero byte or at the field's full width.
				for (len=0; (len<buflen1) && (buffer1[len]!=0); len++);
				byte buflen1a = (byte) len;
				for (len=0; (len<buflen2) && (buffer2[len]!=0); len++);
				byte buflen2a = (byte) len;
				myrec.setIsNew(true);
				myrec.setWord1(new String(buffer1, 0, buflen1a, mycharset1));
				myrec.setWord2(new String(buffer2, 0, buflen2a, mycharset2));
				myrec.setKorrekt(new Byte((byte) 0));
				myrec.setDate(new Date());
				restlen -= 84;
				myrecords.add(myrec);
			}
		} catch (Throwable e) {
			// Records read before a failure stay in the vector.
			JOptionPane.showMessageDialog(f, "Wrong file format!");
		}
		return myrecords;
	}

	/**
	 * Reads the whole file as UTF-8 and splits it into word and translation pairs. Each tab ends a
	 * word, and the translation runs to the next newline or to the end of the text. Example: a,
	 * tab, b, newline, c, tab, d gives the pairs a, b and c, d; trailing text without a tab is
	 * dropped.
	 */
	public Vector import_freedict(Vector myrecords, String mypath) {
		File foreigndb = new File(mypath);
		try (FileInputStream fi = new FileInputStream(foreigndb)) {
			byte[] mybytes = new byte[(int) foreigndb.length()];
			fi.read(mybytes);
			String resttext = new String(mybytes, "UTF-8");
			int position;
			while ((position=resttext.indexOf('\t'))>-1) {
				MasterRecord myrec = new MasterRecord();
				String word1 = resttext.substring(0, position);
				resttext = resttext.substring(position+1);
				int position2;
				String word2;
				if ((position2=resttext.indexOf('\n'))>-1) {
					word2 = resttext.substring(0, position2);
					resttext = resttext.substring(position2+1);
				} else {
					word2 = resttext;
					resttext = new String("");
				}
				myrec.setIsNew(true);
				myrec.setWord1(word1);
				myrec.setWord2(word2);
				myrec.setKorrekt(new Byte((byte) 0));
				myrec.setDate(new Date());
				myrecords.add(myrec);
			}
		} catch (Throwable e) {
			JOptionPane.showMessageDialog(f, "Wrong file format!");
		}
		return myrecords;
	}

	/**
	 * Decodes the file with the platform default char set and reads word and translation separated
	 * by @, one pair per line after the skipped header.
	 */
	public Vector import_vokabeltrainer(Vector myrecords, String mypath) {
		File foreigndb = new File(mypath);
		try (FileInputStream fi = new FileInputStream(foreigndb)) {
			byte[] mybytes = new byte[(int) foreigndb.length()];
			fi.read(mybytes);
			String resttext = new String(mybytes);
			int position;
			// Skip the header line
			if ((position=resttext.indexOf('\n'))>-1) resttext = resttext.substring(position+1);
			while ((position=resttext.indexOf('@'))>-1) {
				MasterRecord myrec = new MasterRecord();
				String word1 = resttext.substring(0, position);
				resttext = resttext.substring(position+1);
				int position2;
				String word2;
				if ((position2=resttext.indexOf('\n'))>-1) {
					word2 = resttext.substring(0, position2);
					resttext = resttext.substring(position2+1);
				} else {
					word2 = resttext;
					resttext = new String("");
				}
				myrec.setIsNew(true);
				myrec.setWord1(word1);
				myrec.setWord2(word2);
				myrec.setKorrekt(new Byte((byte) 0));
				myrec.setDate(new Date());
				myrecords.add(myrec);
			}
		} catch (Throwable e) {
			JOptionPane.showMessageDialog(f, "Wrong file format!");
		}
		return myrecords;
	}

	/**
	 * Reads the fixed-width layout that export_wortpaartrainer writes: an 838-byte header, then
	 * 838-byte entries made of three length-prefixed 255-byte text fields, a count byte and 69
	 * further bytes.
	 */
	public Vector import_wortpaartrainer(Vector myrecords, String mypath) {
		File foreigndb = new File(mypath);
		try (FileInputStream fi = new FileInputStream(foreigndb)) {
			int bytelen;
			fi.skip(838);
			// More than 837 available bytes means at least one full 838-byte entry is left; a
			// shorter tail is ignored.
			while (fi.available() > 837) {
				MasterRecord myrec = new MasterRecord();
				bytelen = fi.read();
				byte[] buffer1 = new byte[bytelen];
				bytelen = fi.read(buffer1);
				// The rest of the 255-byte field after the text is skipped. Example: a length byte
				// of 4 reads 4 bytes and skips 251.
				bytelen = 255 - bytelen;
				String mystring = new String(buffer1);
				fi.skip(bytelen);
				bytelen = fi.read();
				byte[] buffer2 = new byte[bytelen];
				bytelen = fi.read(buffer2);
				bytelen = 255 - bytelen;
				String mystring2 = new String(buffer2);
				fi.skip(bytelen);
				bytelen = fi.read();
				byte[] buffer3 = new byte[bytelen];
				bytelen = fi.read(buffer3);
				bytelen = 255 - bytelen;
				String mystring3 = new String(buffer3);
				fi.skip(bytelen);
				// This byte becomes the record's count.
				bytelen = fi.read();
				fi.skip(69);
				// The second and third fields are joined into the answer, separated by a newline
				// and cut to 254 characters.
				String mystring4 = mystring2 + "\n" + mystring3;
				myrec.setIsNew(true);
				myrec.setWord1(mystring);
				if (mystring4.length()>254) {
					myrec.setWord2(mystring4.substring(0, 254));
				} else {
					myrec.setWord2(mystring4);
				}
				myrec.setKorrekt(new Byte((byte) bytelen));
				myrec.setDate(new Date());
				myrecords.add(myrec);
			}
		} catch (Throwable e) {
			JOptionPane.showMessageDialog(f, "Wrong file format!");
		}
		return myrecords;
	}

	/**
	 * Writes the fixed-width layout that import_wortpaartrainer reads back: a header padded to 838
	 * bytes, then one 838-byte entry per record. Each text is prefixed by its byte length and
	 * padded with zeros to 255 bytes; the third text field is left empty.
	 */
	public void export_wortpaartrainer(Vector myrecords, String mypath) {
		if (!mypath.endsWith(".kkt")) mypath += ".kkt";
		File foreigndb = new File(mypath);
		try (FileOutputStream fo = new FileOutputStream(foreigndb)) {
			fo.write(113); // Version
			fo.write(255);
			String mytext = new String(" Diesen Eintrag NICHT löschen! Er dient der der Formatierung ab Version 4.0. - Download unter www.S-implesoft.de");
			fo.write(mytext.getBytes());
			// The first 256 bytes are the two marker bytes, the text and zero padding.
			byte[] filler = new byte[256-(mytext.getBytes().length+2)];
			fo.write(filler);
			fo.write(31); 	// Höhe
			String mytext2 = new String("Times New Roman");
			fo.write(mytext2.getBytes());
			fo.write(255);
			fo.write(mytext2.getBytes());
			// The second part of the header is 582 bytes: the height byte, the font name, a 255
			// marker, the name again and zero padding. With the first 256 bytes this gives the 838
			// bytes the importer skips.
			byte[] filler2 = new byte[582-(mytext2.getBytes().length+1)-(mytext2.getBytes().length+1)];
			fo.write(filler2);
			for (int m=0; m<myrecords.size(); m++) {
				MasterRecord myrec = (MasterRecord) myrecords.elementAt(m);
				// fo.write(int) keeps only the low 8 bits, so the length takes one byte; the text
				// uses the platform default encoding, as the importer's new String(bytes) does.
				fo.write(myrec.getWord1().getBytes().length);
				fo.write(myrec.getWord1().getBytes());
				byte[] filler3 = new byte[255-myrec.getWord1().getBytes().length];
				fo.write(filler3);
				fo.write(myrec.getWord2().getBytes().length);
				fo.write(myrec.getWord2().getBytes());
				byte[] filler4 = new byte[255-myrec.getWord2().getBytes().length];
				fo.write(filler4);
				fo.write(0);
				byte[] filler5 = new byte[255];
				fo.write(filler5);
				// After the empty third field come the count byte, 4 zero bytes, 32 zero bytes, a
				// flag byte and 32 more zeros, which are the 69 bytes the importer skips after
				// reading the count.
				fo.write(myrec.getKorrekt().byteValue());
				fo.write(0);
				fo.write(0);
				fo.write(0);
				fo.write(0);
				byte[] filler6 = new byte[32];
				fo.write(filler6);
				fo.write(0); // Flag
				byte[] filler7 = new byte[32];
				fo.write(filler7);
			}
		} catch (Throwable e) {
			JOptionPane.showMessageDialog(f, "Wrong file format!");
		}
	}

	/**
	 * Runs the trainer without an applet host by calling init and start directly; init creates and
	 * shows the frame.
	 */
	public static void main(String[] args) {
		MeisterMerker trainer = new MeisterMerker();
		trainer.init();
		trainer.start();
	}

	/**
	 * Exits the JVM when the frame's close button is used.
	 */
	static class MyWindowAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	}
}
