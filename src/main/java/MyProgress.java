/*
 * Shows a modal dialog with a progress bar while a given worker thread runs, and closes it once
 * that thread has ended. Each constructor centres a 300 by 50 window over its owner and then calls
 * my_init, which starts the thread, adds the bar, starts a one-second Swing timer and shows the
 * dialog. Because the dialog is modal, show() blocks, so the constructor returns only after the
 * timer has found the thread dead and hidden the window. Callers can therefore read the thread's
 * result on the line after the constructor.
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.Timer;

// ------------------------------------------------------------------
class MyProgress extends JDialog  {

  JProgressBar progress; 
  Timer	       timer;
  int 	       value;
  private Thread thread;

// ------------------------------------------------------------------
  MyProgress( Thread thread, Frame frame, String text ) {
    // The true flag makes the dialog modal, which is what makes show() in my_init block the
    // caller.
    super( frame, text, true );
    Dimension size = frame.getSize();
    Point location = frame.getLocation();

    // The window is centred over the owner, for example an owner at (100,100) of size 800x600
    // gives (100+250, 100+275) = (350,375).
    setLocation(
        (int)(location.getX()+( size.getWidth()-300.0 )/2.0 ),
	(int)(location.getY()+( size.getHeight()-50.0 )/2.0 ) );
    setSize( 300, 50 );

    my_init( thread );
  }


// ------------------------------------------------------------------
  MyProgress( Thread thread, Dialog dialog, String text ) {
    super( dialog, text, true );
    Dimension size = dialog.getSize();
    Point location = dialog.getLocation();

    setLocation(
        (int)(location.getX()+( size.getWidth()-300.0 )/2.0 ),
	(int)(location.getY()+( size.getHeight()-50.0 )/2.0 ) );

    setSize( 300, 50 );

    my_init( thread );
  }

// ------------------------------------------------------------------
   private void my_init( Thread thread ) {
     value = 0;
     // The thread is started before the dialog is shown because show() does not return until the
     // dialog is hidden.
     this.thread=thread;
     this.thread.start();
     progress = new JProgressBar( 0, 100 );
     progress.setIndeterminate( true );
     progress.setStringPainted( false );

     getContentPane().add( progress );

     // The timer fires on the event dispatch thread every 1000 ms, so the dialog can stay up to
     // about one second after the worker ends.
     timer = new Timer( 1000, new ActionListener() {
// ------------------------------------------------------------------
       public void actionPerformed(ActionEvent evt) {
         // The value runs from 0 to 99 and wraps: 99 becomes 100 and then 100 % 100 = 0.
         value++;
         value %= 100;
         progress.setValue( value );
         // close the dialog once the worker thread has finished
         if ( !thread.isAlive() ) {
	   hide();
	   stop();
	}
       }
     });

     // The timer must run before show(), since on a modal dialog nothing after show() runs until
     // the dialog is hidden.
     start();
     show();
   }

// ------------------------------------------------------------------
   public void start() {
     timer.start();
   }

// ------------------------------------------------------------------
   public void stop() {
     timer.stop();
   }

}
