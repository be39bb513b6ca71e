/*
 * Models an appointment with start and end times, an untimed flag, an alarm, a repeat rule,
 * exception dates, a description and a note, and converts it to and from a packed binary layout.
 * writeData writes a fixed header and then optional sections. Each section is gated by a flag
 * computed from the current field values, and readData reads the sections back in the same order,
 * so the two methods and the layout comment must change together. The repeatOn field holds a
 * day-of-week bitmask when set through setRepeatOn or the add/remove methods, and a week*7+day
 * value when set through setRepeatOnWeek or setRepeatOnDay. Static text arrays, indexed by the int
 * constants, feed toFormattedString.
 */
package palm.conduit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * New instances are timed, unalarmed and non-repeating, with no exceptions and a repeat frequency
 * of 1; readData overwrites most of these fields.
 */
public class DateRecord extends AbstractRecord {
    private Date startDate=null;
    private Date endDate=null;
    private boolean isUntimed=false;
    private boolean isAlarmed=false;
    private int alarmAdvanceTime=0;
    private int alarmAdvanceUnit=0;
    private boolean isRepeating=false;
    private int repeatType=0;
    private Date repeatEndDate=null;
    private int repeatFrequency=1;
    private int repeatOn=0;
    private int repeatStartWeek=0;

    /**
     * Only readData sets this, to the count it read; writeData counts dateExceptions.size()
     * instead.
     */
    private int exceptionsNum=0;
    /**
     * Holds Date elements; setDateExceptions swaps null for an empty Vector so the size() calls in
     * writeData and toFormattedString always have a list.
     */
    private Vector dateExceptions=new Vector();

    private String description=null;
    private String note=null;

    
    // Repeat types
    final static int REPEAT_TYPE_NO_REPEAT=0, REPEAT_TYPE_DAILY=1, REPEAT_TYPE_WEEKLY=2, REPEAT_TYPE_MONTHLY_BY_DAY=3,
                REPEAT_TYPE_MONTHLY_BY_DATE=4, REPEAT_TYPE_YEARLY_BY_DATE=5, REPEAT_TYPE_YEARLY_BY_DAY=6;

    /**
     * Indexed by the REPEAT_TYPE_ constants 0..6; getRepeatTypeText with any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static String[] repeatTypeText={"NoRepeat", "Daily", "Weekly", "MonthlyByDay",
                                                    "MonthlyByDate", "YearlyByDate", "YearlyByDay"};

    public static String getRepeatTypeText(int t) {
        return repeatTypeText[t];
    }


    // Days
    final static int DAY_SUNDAY=0, DAY_MONDAY=1,
                     DAY_TUESDAY=2, DAY_WEDNESDAY=3,
                     DAY_THURSDAY=4, DAY_FRIDAY=5,
                     DAY_SATURDAY=6;

    /**
     * Indexed by the DAY_ constants 0..6, which are also the bit positions used by setRepeatOn.
     */
    private final static String[] dayText={"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static String getDayText(int t) {
        return dayText[t];
    }


    // Weeks
    final static int WEEK_FIRST=0, WEEK_SECOND=1, WEEK_THIRD=2,
                     WEEK_FORTH=3, WEEK_LAST=4;

    /**
     * Indexed by the WEEK_ constants 0..4.
     */
    private final static String[] weekText={"First", "Second", "Third", "Forth", "Last"};

    public static String getWeekText(int t) {
        return weekText[t];
    }

    // Months
    final static int MONTH_JANUARY=0, MONTH_FEBRUARY=1,
                     MONTH_MARCH=2, MONTH_APRIL=3,
                     MONTH_MAY=4, MONTH_JUNE=5,
                     MONTH_JULY=6, MONTH_AUGUST=7,
                     MONTH_SEPTEMBER=8, MONTH_OCTOBER=9,
                     MONTH_NOVEMBER=10, MONTH_DECEMBER=11;

    private final static String[] monthText={"January", "February", "March", "April",
                                              "May", "June", "July", "August",
                                              "September", "October", "November", "December"};

    public static String getMonthText(int t) {
        return monthText[t];
    }


    // Alarm units
    final static int ALARM_UNIT_MINUTES=0, ALARM_UNIT_HOURS=1,
                     ALARM_UNIT_DAYS=2;

    /**
     * Indexed by the ALARM_UNIT_ constants 0..2.
     */
    private final static String[] alarmUnitText={"Minutes", "Hours", "Days"};

    public static String getAlarmUnitText(int t) {
        return alarmUnitText[t];
    }

    public DateRecord() {
    }

    public DateRecord(Date start, Date end) {
        this.startDate=start;
        this.endDate=end;
    }

    public void setStartDate(Date s) {
        this.startDate=s;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date d) {
        this.endDate=d;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean getIsUntimed() {
        return isUntimed;
    }

    public void setIsUntimed(boolean u) {
        this.isUntimed=u;
    }

    public boolean getIsAlarmed() {
        return isAlarmed;
    }

    public void setIsAlarmed(boolean a) {
        this.isAlarmed=a;
    }

    public void setAlarmAdvanceTime(int t) {
        // The byte cast keeps the low 8 bits as a signed value, so 200 is stored as -56;
        // write(int) still emits 0xC8, and readData returns 200. Setting this value, or the unit,
        // also turns the alarm on.
        this.alarmAdvanceTime=(byte)t;
        isAlarmed=true;
    }

    public int getAlarmAdvanceTime() {
        return alarmAdvanceTime;
    }

    public void setAlarmAdvanceUnit(int u) {
        this.alarmAdvanceUnit=(byte)u;
        isAlarmed=true;
    }

    public int getAlarmAdvanceUnit() {
        return alarmAdvanceUnit;
    }

    public boolean getIsRepeating() {
        return isRepeating;
    }

    public void setIsRepeating(boolean r) {
        this.isRepeating=r;
    }

    public void setRepeatType(int t) {
        this.repeatType=t;
    }
    
    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatEndDate(Date d) {
        this.repeatEndDate=d;
    }

    public Date getRepeatEndDate() {
        return repeatEndDate;
    }

    public void setRepeatFrequency(int f) {
        this.repeatFrequency=f;
    }

    public int getRepeatFrequency() {
        return repeatFrequency;
    }

    public void addDateException(Date d) {
        // Duplicates are kept, and each copy is written as its own exception date.
        dateExceptions.addElement(d);
    }

    public void removeDateException(Date d) {
        // Removes the first element that Date.equals matches, meaning the same millisecond;
        // nothing happens if there is no match.
        dateExceptions.removeElement(d);
    }

    public Vector getDateExceptions() {
        // Returns the live Vector, so a caller's changes alter what writeData emits.
        return dateExceptions;
    }

    public void setDateExceptions(Vector ex) {
        dateExceptions=ex;
        if (dateExceptions==null) {
            dateExceptions=new Vector();
        }
    }

    // Repeat on day of week
    public void setRepeatOn(int[] days) {
        // The mask is cleared first so earlier days do not linger. Each day code d sets bit d:
        // {DAY_MONDAY, DAY_WEDNESDAY} gives 2|8 = 10. A repeated day sets the same bit again, and
        // null leaves 0.
        repeatOn=0;
        if (days!=null) {
            for (int i=days.length; i-->0; ) {
                repeatOn|=1<<days[i];
            }
        }
    }

    public int[] getRepeatOn() {
        // Scans bits 0..6 from the low end and collects the set positions in ascending order into
        // a 7-slot buffer, then trims it; 10 gives {1, 3}.
        int t=repeatOn;
        int[] buf=new int[7];
        int cnt=0;
        for (int i=0; i<7; i++) {
            if ((t&0x01)==0x01) {
                buf[cnt++]=i;
            }
            t>>=1;
        }
        int[] res=new int[cnt];
        System.arraycopy(buf, 0, res, 0, cnt);
        return res;
    }

    // Repeat on day of month
    public void setRepeatOnWeek(int w) {
        // Keeps the current day part and replaces the week. With repeatOn 3 (Wednesday) and w =
        // WEEK_LAST (4), the result is 4*7+3 = 31.
        repeatOn=w*7+repeatOn%7;
    }

    public void addRepeatOnDay(int d) {
        // Works on the bitmask form. A value built with setRepeatOnWeek or setRepeatOnDay means
        // something else when read as a bitmask, and the reverse is also true.
        repeatOn |= 1<<d;
    }

    public void removeRepeatOnDay(int d) {
        repeatOn &= ~(1<<d);
    }

    public int getRepeatOnWeek() {
        // Integer division undoes the week*7 encoding: 31/7 = 4.
        return repeatOn/7;
    }

    public void setRepeatOnDay(int d) {
        // repeatOn/7*7 drops the old day and keeps the week: 31 with d=1 gives 28+1 = 29.
        repeatOn=repeatOn/7*7+d;
    }

    public int getRepeatOnDay() {
        // 29%7 = 1 (Monday).
        return repeatOn%7;
    }

    public void setRepeatStartWeek(int w) {
        this.repeatStartWeek=w;
    }

    public int getRepeatStartWeek() {
        return repeatStartWeek;
    }

    public void setDescription(String s) {
        description=s;
    }

    public String getDescription() {
        return description;
    }

    public void setNote(String n) {
        note=n;
    }

    public String getNote() {
        return note;
    }



    /*
      int16   startTime     (-1 when untimed)
      int16   endTime
      date    startDate
      flags   attribs       alarm, repeat, exception, description, note
      int8    padding
      int8    alarmAdvance          (if alarm)
      int8    alarmAdvanceUnit      (if alarm)
      int8    repeatType            (if repeat)
      int8    padding               (if repeat)
      date    repeatEnd             (if repeat)
      int8    repeatFrequency       (if repeat)
      int8    repeatOn              (if repeat)
      int8    repeatStartWeek       (if repeat)
      int8    padding               (if repeat)
      int16   exception count, then the dates   (if exception)
      cstring description           (if description)
      cstring note                  (if note)
    */
    public void writeData(DataOutputStream dos) throws IOException {
        // The flags are worked out from the fields instead of being stored. The sections written
        // below are exactly the ones the flags announce, and readData relies on that.
        ApptDBRecordFlags flags=new ApptDBRecordFlags();

        Calendar c=Calendar.getInstance();
        int s, e;

        if (isUntimed) {
            // An untimed record writes -1 as its start time and 0 as its end time, and readData
            // recognises the -1.
            dos.writeShort(-1);
            dos.writeShort(0);
        } else {
            // Minutes since midnight in local time, so 14:30 gives 870 before fromMinutes converts
            // it. Only startDate's calendar date is written below, and endDate contributes just
            // its time. Passing a null date to setTime throws NullPointerException.
            c.setTime(startDate);
            s=c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE);
            c.setTime(endDate);
            e=c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE);
            dos.writeShort(AbstractRecord.fromMinutes(s));
            dos.writeShort(AbstractRecord.fromMinutes(e));
        }
        AbstractRecord.writeDate(dos, startDate);

        flags.alarm=isAlarmed;
        // The repeat section depends on repeatType alone; isRepeating is neither consulted nor
        // written.
        flags.repeat=repeatType!=REPEAT_TYPE_NO_REPEAT;
        flags.exception=dateExceptions.size()>0;
        // An empty string counts as absent, so nothing is written for it.
        flags.description=description!=null && !"".equals(description);
        flags.note=note!=null && !"".equals(note);

        flags.writeData(dos);
        // Padding byte after the flags, matched by the dis.read() in readData.
        dos.write(0);

        if (flags.alarm) {
            // write(int) emits only the low 8 bits, so each value takes exactly one byte.
            dos.write(alarmAdvanceTime);
            dos.write(alarmAdvanceUnit);
        }

        if (flags.repeat) {
            // The order is type, padding, end date, frequency, repeatOn, start week, padding, and
            // readData depends on it. Both repeatOn encodings fit in a byte: at most 127 as a
            // bitmask, and at most 4*7+6 = 34 as week and day.
            dos.write(repeatType);
            dos.write(0);
            AbstractRecord.writeDate(dos, repeatEndDate);
            dos.write(repeatFrequency);
            dos.write(repeatOn);
            dos.write(repeatStartWeek);
            dos.write(0);
        }

        if (flags.exception) {
            // A 16-bit count, then each date in Vector order; an element that is not a Date makes
            // the cast throw ClassCastException.
            dos.writeShort(dateExceptions.size());
            for (int i=0; i<dateExceptions.size(); i++) {
                AbstractRecord.writeDate(dos, (Date)dateExceptions.elementAt(i));
                
            }
        }
        
        if (flags.description) {
            // The C-string sections come last, description before note, as readData expects.
            AbstractRecord.writeCString(dos, description);
        }
        
        if (flags.note) {
            AbstractRecord.writeCString(dos, note);
        }

    }
    
    /**
     * Mirrors writeData section by section. For an absent section the fields are reset, except
     * description and note, which keep their earlier values when their flag is clear.
     */
    public void readData(DataInputStream dis) throws IOException {
        ApptDBRecordFlags flags=new ApptDBRecordFlags();

        Calendar c=Calendar.getInstance();
        int s, e;

        // readShort sign-extends, so the untimed marker written by writeShort(-1) compares equal
        // to -1 here.
        s=dis.readShort();
        
        if (s==-1) {
            isUntimed=true;
            // For an untimed record, start and end both become midnight of the start date.
            s=e=0;
            dis.readShort(); // unused endTime
        } else {
            isUntimed=false;
            s=toMinutes(s);
            e=toMinutes(dis.readShort());
        }
        
        startDate=AbstractRecord.readDate(dis);
        // apply the time of day read above
        c.setTime(startDate);
        // Start and end share the start's calendar date: s=870 and e=930 give 14:30 and 15:30 on
        // the same day.
        c.set(Calendar.HOUR_OF_DAY, s/60);
        c.set(Calendar.MINUTE, s%60);
        startDate=c.getTime();

        // A copy, so that endDate is a separate Date object from startDate.
        endDate=new Date(startDate.getTime());
        c.setTime(endDate);
        c.set(Calendar.HOUR_OF_DAY, e/60);
        c.set(Calendar.MINUTE, e%60);
        endDate=c.getTime();
        
        flags.readData(dis);

        dis.read(); // padding byte, ignore

        if (flags.alarm) {
            isAlarmed=true;
            // read() returns 0..255, so values come back unsigned, or -1 at end of stream.
            alarmAdvanceTime=dis.read();
            alarmAdvanceUnit=dis.read();
        } else {
            isAlarmed=false;
            alarmAdvanceTime=0;
            alarmAdvanceUnit=0;
        }

        if (flags.repeat) {
            repeatType=dis.read();
            dis.read(); // and another one...
            repeatEndDate=AbstractRecord.readDate(dis);
            repeatFrequency=dis.read();
            repeatOn=dis.read();
            repeatStartWeek=dis.read();
            
            dis.read(); // and another one...
        } else {
            repeatType=REPEAT_TYPE_NO_REPEAT;
            repeatEndDate=null;
            // Frequency resets to 0 here, while a new instance starts at 1.
            repeatFrequency=0;
            repeatOn=0;
            repeatStartWeek=0;
        }

        if (flags.exception) {
            // The count is a signed 16-bit value, and a negative count makes new Vector throw
            // IllegalArgumentException.
            exceptionsNum=dis.readShort();
            dateExceptions=new Vector(exceptionsNum);
            for (int i=0; i<exceptionsNum; i++) {
                dateExceptions.addElement(AbstractRecord.readDate(dis));
            }
        } else {
            exceptionsNum=0;
            dateExceptions=new Vector();
        }
        
        if (flags.description) {
            description=AbstractRecord.readCString(dis);
        }
        
        if (flags.note) {
            note=AbstractRecord.readCString(dis);
        }
    }

    public String toString() {
        return "Date Book record: "
                +super.toString();
    }

    String[] getRepeatOnText() {
        // Maps each set bit of the bitmask form to its day name, in ascending day order.
        int[] dayInts=getRepeatOn();
        String[] days=new String[dayInts.length];
        for (int i=0; i<days.length; i++) {
            days[i]=dayText[dayInts[i]];
        }
        return days;
    }

    /**
     * How repeatOn is shown depends on the repeat type. Weekly lists day names, each followed by a
     * space. Monthly by day shows the week and the day. Any other type shows its numeric code.
     */
    public String toFormattedString() {
        String repeatOnText, exceptionsText;
        repeatOnText=exceptionsText="";

        switch (getRepeatType()) {
            case DateRecord.REPEAT_TYPE_WEEKLY:
                String[] days=getRepeatOnText();
                for (int i=0; i<days.length; i++) {
                    repeatOnText=repeatOnText+days[i]+" ";
                }
                break;

            case DateRecord.REPEAT_TYPE_MONTHLY_BY_DAY:
                // repeatOn 31 gives "Last Wednesday".
                repeatOnText=getWeekText(getRepeatOnWeek())+" "+getDayText(getRepeatOnDay());
                break;

            default:
                repeatOnText=""+getRepeatType();
        }

        for (int i=0; i<dateExceptions.size(); i++) {
            // Each exception goes on its own line, indented four spaces and ending in "\n" rather
            // than "\r\n".
            exceptionsText=exceptionsText+"    "+dateExceptions.elementAt(i)+"\n";
        }

        // The alarm unit and start week index text arrays, so a unit above 2 or a week above 4
        // (possible after readData) throws ArrayIndexOutOfBoundsException.
        return "Date Book record: {\r\n"+
                "  startDate: "+getStartDate()+"\r\n"+
                "  endDate: "+getEndDate()+"\r\n"+
                "  isUntimed: "+getIsUntimed()+"\r\n"+
                "  isAlarmed: "+getIsAlarmed()+"\r\n"+
                "  alarmAdvanceTime: "+getAlarmAdvanceTime()+"\r\n"+
                "  alarmAdvanceUnit: "+getAlarmUnitText(getAlarmAdvanceUnit())+"\r\n"+
                "  isRepeating: "+getIsRepeating()+"\r\n"+
                "  repeatType: "+getRepeatTypeText(getRepeatType())+"\r\n"+
                "  repeatEndDate: "+getRepeatEndDate()+"\r\n"+
                "  repeatFrequency: "+getRepeatFrequency()+"\r\n"+
                "  repeatOn: "+repeatOnText+"\r\n"+
                "  repeatStartWeek: "+getWeekText(getRepeatStartWeek())+"\r\n"+
                "  exceptions: \r\n"+exceptionsText+
                "  description: "+getDescription()+"\r\n"+
                "  note: "+getNote()+"\r\n"+
                "}\r\n"+super.toFormattedString();
    }

}
