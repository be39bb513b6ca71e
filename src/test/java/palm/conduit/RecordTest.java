/*
 * Checks that each record type, and the category block, survive a write and a read unchanged.
 * readBack serializes a record, reads those bytes into a new instance, and checks that the two are
 * equal. Each test then reads fields back through getters, including defaults for fields that were
 * never set.
 */
package palm.conduit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class RecordTest {
	/**
	 * The caller passes a new, empty record of the same class. It gets that record back, filled
	 * in, so it can check individual getters.
	 */
	static <T extends AbstractRecord> T readBack(AbstractRecord written, T read) throws Exception {
		read.readData(new DataInputStream(new ByteArrayInputStream(AbstractRecord._getBytes(written))));
		assertEquals(written, read);
		return read;
	}

	@Test
	public void dateRecordWithEveryOptionalBlockReadsBackAsWritten() throws Exception {
		// The end date is 3,600,000 ms, one hour, after the start.
		DateRecord appointment = new DateRecord(new Date(1000000000000L), new Date(1000003600000L));
		// setIsAlarmed is never called, yet the record read back reports itself alarmed.
		appointment.setAlarmAdvanceTime(15);
		appointment.setAlarmAdvanceUnit(1);
		appointment.setRepeatType(2);
		appointment.setRepeatOn(new int[] {1, 5});
		appointment.setRepeatEndDate(new Date(1100000000000L));
		appointment.addDateException(new Date(1001000000000L));
		appointment.setDescription("Dentist");
		appointment.setNote("bring the card");
		DateRecord read = readBack(appointment, new DateRecord());
		assertTrue(read.getIsAlarmed());
		assertEquals(15, read.getAlarmAdvanceTime());
		assertArrayEquals(new int[] {1, 5}, read.getRepeatOn());
		assertEquals(1, read.getDateExceptions().size());
		assertEquals("Dentist", read.getDescription());
		assertEquals("bring the card", read.getNote());

		// A record with only the untimed flag and a start date checks that the optional parts are
		// absent on reading: repeat type 0 and a null description.
		DateRecord untimed = new DateRecord();
		untimed.setIsUntimed(true);
		untimed.setStartDate(new Date(1000000000000L));
		DateRecord plain = readBack(untimed, new DateRecord());
		assertTrue(plain.getIsUntimed());
		assertEquals(0, plain.getRepeatType());
		assertNull(plain.getDescription());
	}

	@Test
	public void addressTodoAndMemoRecordsReadBackAsWritten() throws Exception {
		AddressRecord address = new AddressRecord();
		address.setName("Merker");
		address.setPhone(2, "555-0100");
		address.setPhoneLabelId(2, 7);
		address.setDisplayPhone(3);
		address.setCustom(4, "vocabulary");
		// The CRLF line break comes back as a single LF.
		address.setNote("line one\r\nline two");
		AddressRecord a = readBack(address, new AddressRecord());
		assertEquals("555-0100 7 3 vocabulary", a.getPhone(2) + " " + a.getPhoneLabelId(2) + " " + a.getDisplayPhone() + " " + a.getCustom(4));
		assertNull(a.getFirstName());
		assertEquals("line one\nline two", a.getNote());
		// A record with only a name reads back with display phone 1, which the formatted text
		// shows as Work.
		AddressRecord fresh = new AddressRecord();
		fresh.setName("Merker");
		AddressRecord f = readBack(fresh, new AddressRecord());
		assertEquals(1, f.getDisplayPhone());
		assertTrue(f.toFormattedString().contains("displayPhone: Work"));

		TodoRecord todo = new TodoRecord();
		todo.setDueDate(new Date(1000000000000L));
		todo.setIsCompleted(true);
		todo.setPriority(3);
		todo.setDescription("learn words");
		// An empty note must still let the record read back equal to the one written.
		todo.setNote("");
		TodoRecord t = readBack(todo, new TodoRecord());
		assertEquals("true 3 learn words", t.isCompleted() + " " + t.getPriority() + " " + t.getDescription());

		MemoRecord memo = new MemoRecord();
		memo.setMemo("Haus = house");
		assertEquals("Haus = house", readBack(memo, new MemoRecord()).getMemo());
	}

	@Test
	public void categoryBlockReadsBackAsWritten() throws Exception {
		Vector categories = new Vector();
		// The loop fills every slot so toBytes gets a full list. The test later treats the limit
		// as 16 slots, indexes 0 to 15.
		for (int z = 0; z < Category.MAX_CATEGORIES; z++) categories.add(new Category("", 0, z));
		categories.set(1, new Category("Lesson 1", 17, 1, true));
		// A non-ASCII name must survive encoding.
		categories.set(2, new Category("Küche", 3, 2));
		// A sixteen-character name and the id 200 both read back unchanged.
		categories.set(15, new Category("SixteenCharsLong", 200, 15, false));
		byte[] block = Category.toBytes(categories);
		// The block is 274 bytes here, whatever the lengths of the names.
		assertEquals(274, block.length);
		Vector read = Category.parseCategories(block);
		Category lesson = (Category) read.get(1);
		assertEquals("Lesson 1 17 true", lesson.getName() + " " + lesson.getId() + " " + lesson.isModified());
		assertEquals("Küche", ((Category) read.get(2)).getName());
		assertEquals("SixteenCharsLong 200", ((Category) read.get(15)).getName() + " " + ((Category) read.get(15)).getId());
		// A seventeenth entry must make toBytes throw IOException. If it returns, the
		// AssertionError fails the test.
		categories.add(new Category("one too many"));
		try {
			Category.toBytes(categories);
			throw new AssertionError("17 categories were written");
		} catch (IOException expected) {
		}
	}
}
