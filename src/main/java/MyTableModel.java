/*
 * Presents a Vector of MasterRecord objects as a four-column Swing table of word1, word2, korrekt
 * and date text, and writes cell edits back into those records. setData, setTable and setDialog
 * must all be called before the model is used, because row counts, header handling, sorting and
 * the selection title all dereference these fields. A single click on a header sorts by that
 * column. The sort runs on a Sort thread under a modal MyProgress dialog, and the table is then
 * told to reread everything. As a selection listener, the model puts the number of selected rows
 * into the dialog title.
 */
import Samples.mindercond.MasterRecord;

import java.awt.Dialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

// =======================================================================================
class MyTableModel extends AbstractTableModel implements ListSelectionListener { 
    /**
     * The order here matches the column indices that getValueAt and setValueAt test.
     */
    final String[] columnNames = { "Questions", "Anwers", "Correct", "next Date" };

    /**
     * Holds MasterRecord elements, and Sort reorders this same Vector in place.
     */
    Vector records;
    Dialog dlg;
    JTable             table;

    public void setDialog( Dialog dlg ) {
      this.dlg = dlg;
    }

    public void setData( Vector records ) {
      this.records = records;
    }
    public void setTable( JTable table ) {
      this.table = table;
    }

    public Vector getData() {
      return records;
    }

    
    public int getColumnCount() {
      return columnNames.length;

    }

    // ------------------------------------------------------------------
    public int getRowCount() {
      return records.size();
    }

    // ------------------------------------------------------------------
    public String getColumnName(int col) {
      return columnNames[col];
    }

    // ------------------------------------------------------------------
    public Object getValueAt(int row, int col) {
      // Column 3 and any other index fall through to the date text.
      if (col==0)
        return ((MasterRecord)records.elementAt(row)).getWord1();
      if (col==1)
        return ((MasterRecord)records.elementAt(row)).getWord2();
      if (col==2)
        return ((MasterRecord)records.elementAt(row)).getKorrekt();
      return ((MasterRecord)records.elementAt(row)).getDate().toString();
    }

    // ------------------------------------------------------------------
    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
    public Class getColumnClass(int c) {
      // Row 0 is used as the sample, so at least one record must exist. Column 2 reports Byte and
      // the others report String.
      return getValueAt(0, c).getClass(); 
    }
    
    // ------------------------------------------------------------------
    /*
     * All columns except the date are editable.
     */
    public boolean isCellEditable(int row, int col) {
      if (col < 3) { 
        return true;
      } else {
        return false;
      }
    }
     
    // ------------------------------------------------------------------
    public void setValueAt(Object value, int row, int col) {
      // The value must be a String for columns 0 and 1 and a Byte for column 2. Column 3 changes
      // nothing but still fires an update.
      if (col==0) {
        ((MasterRecord)records.elementAt(row)).setWord1((String)value);
      } else if (col==1) {
        ((MasterRecord)records.elementAt(row)).setWord2((String)value);
      } else if (col==2) {
        ((MasterRecord)records.elementAt(row)).setKorrekt((Byte)value);
      }
      fireTableCellUpdated(row, col);
    }
    
// ------------------------------------------------------------------
    public void do_update() {
      // Fires a whole-table change, so after a sort the JTable rereads every row rather than a
      // single cell.
      table.tableChanged( new TableModelEvent( this ) );
    }

// ------------------------------------------------------------------
    public void addMouseListenerToHeaderInTable() {
       // Requires setTable to have been called first.
       final JTableHeader tableHeader = table.getTableHeader();
       table.setColumnSelectionAllowed(false);

       tableHeader.addMouseListener( new MouseAdapter() {
          public void mouseClicked( MouseEvent e ) {
             TableColumnModel colModel = table.getColumnModel();
             // The view index is converted to a model index in case columns have been dragged into
             // a new order, and a click past the last column gives -1.
             int viewColumn = colModel.getColumnIndexAtX( e.getX() );
             int column = table.convertColumnIndexToModel( viewColumn );
             if( e.getClickCount() == 1 && column != -1 ) {
                // The listener is detached while sorting and reattached after the refresh, so a
                // click that arrives in the meantime does not start a second sort.
                tableHeader.removeMouseListener( this );
		if (column == 0) {
		    // Each click builds a fresh Sort whose direction starts at 1, so the records come out
		    // in ascending order of the clicked column.
		    Sort sort_thread=new Sort( Sort.SORTED_WORD1, records);
		    // The MyProgress constructor starts the thread and blocks until it has ended, so
		    // getOutput on the next line sees the finished order.
		    new MyProgress( sort_thread, dlg, "Sorting..." );
		    records = sort_thread.getOutput();
		} else if (column == 1) {
		    Sort sort_thread=new Sort( Sort.SORTED_WORD2, records);
		    new MyProgress( sort_thread, dlg, "Sorting..." );
		    records = sort_thread.getOutput();
		} else if (column == 2) {
		    Sort sort_thread=new Sort( Sort.SORTED_KORREKT, records);
		    new MyProgress( sort_thread, dlg, "Sorting..." );
		    records = sort_thread.getOutput();
		} else if (column == 3) { 
		    Sort sort_thread=new Sort( Sort.SORTED_DATE, records);
		    new MyProgress( sort_thread, dlg, "Sorting..." );
		    records = sort_thread.getOutput();
		}
		// Runs for every valid column, including when the sort fell back to leaving the order
		// unchanged.
		do_update();
		tableHeader.addMouseListener( this );
             }
       } } );
    }

// ------------------------------------------------------------------
    public void valueChanged( ListSelectionEvent lse ) {
       System.out.println( "value Changed" );
       // For example, three selected rows set the title to "3". This requires setDialog to have
       // been called.
       dlg.setTitle( String.valueOf(table.getSelectedRowCount()) );
    }
}
