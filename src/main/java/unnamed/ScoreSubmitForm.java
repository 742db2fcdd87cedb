/*
 * Collects a player name and email and sends the score, or downloads the global top ten, on a
 * background thread. On OK, both fields must be non-empty; they are sanitized into statics, mode
 * is set to MODE_SUBMIT, the game screen returns and the thread starts. startLoad sets MODE_LOAD
 * instead. run dispatches on mode to submitScore or loadScores, which report through AlertHelper.
 * Downloaded records are parsed into the static name and score tables that getNames and getScores
 * create lazily.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.AppMIDlet;

public final class ScoreSubmitForm extends Form implements Runnable, CommandListener {
    private Command cancelCommand ;
    private Command okCommand ;

    private TextField nameField ;
    private TextField emailField ;

    /**
     * Stream of the current request, shared by both network methods; both are synchronized, so
     * they never use it at the same time.
     */
    private InputStream input ;
    /**
     * Static, so the last score and the sanitized player details stay available to the worker
     * thread and across form instances.
     */
    private static String score = "" ;
    private static String playerName = "" ;
    private static String playerEmail = "" ;

    /**
     * Ten-entry tables filled by parseScores and created with placeholders on the first getNames
     * or getScores call.
     */
    private static String[] names ;
    private static String[] scores ;

    /**
     * Set before each thread starts so that run knows which request to make.
     */
    private byte mode;

    public static void setScore( int score ){
        ScoreSubmitForm.score = String.valueOf(score);
    }

    public final void reset( byte type ){
        // Sets MODE_LOAD whatever type is passed.
        mode = 0;
    }

    public static final byte MODE_LOAD = 0 ;
    public static final byte MODE_SUBMIT = 1 ;
    /**
     * splitRecord applies these in this order; the text after the third separator becomes a
     * record's score.
     */
    private static final String[] SEPARATORS = { ".", ",", "-" };


    private static boolean isNotEmpty( String text ){
        if ( text == null || text.equals("") ){
            return false ;
        }
        return true ;
    }

    public final void commandAction( Command c, Displayable d ){
        // If either field is empty, the form stays on screen and nothing is sent.
        if ( c == okCommand ){
            if( isNotEmpty( nameField.getString() ) == false ){
                return ;
            }

            if ( isNotEmpty( emailField.getString() ) == false ){
                return ;
            }

            String name = nameField.getString();
            String email = emailField.getString();

            //替换会破坏请求参数的字符
            name = name.replace('&', '_');
            name = name.replace('=', '_');
            name = name.replace(' ', '_');
            name = name.replace('|', '_');

            email = email.replace('&', '_');
            email = email.replace('=', '_');
            email = email.replace(' ', '_');
            email = email.replace('|', '_');


            // Stored before the thread starts so submitScore builds its query from these values.
            playerName = name ;
            playerEmail = email ;

            Thread thread = new Thread( this );

            mode = MODE_SUBMIT;

            // The game screen returns first, so the result's alert, shown later, is not replaced.
            AppMIDlet.display.setCurrent( AppMIDlet.game );

            thread.start() ;
        }
        else if (c == cancelCommand){
            // Cancel discards the input and returns to the game.
            AppMIDlet.display.setCurrent( AppMIDlet.game );
        }
    }
    /**
     * Runs on the worker thread. Any failure, including a non-200 response, ends in the failure
     * alert, and finally closes the stream and the connection.
     */
    private synchronized void submitScore() {
		HttpConnection conn = null;
		try {
			String url = "http://www.mobilegames.example/score/scoresubmission.asp?game=Runner2&name="
					+ playerName + "&score=" + score + "&email=" + playerEmail;

			String returnInfo = "";

			conn = (HttpConnection) Connector.open(url);
			this.input = conn.openInputStream();
			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException();
			}

			int ch;
			// Each byte read becomes one char, so only single-byte text arrives as it was sent.
			while ((ch = this.input.read()) != -1) {
				returnInfo = returnInfo + (char) ch;
			}
			
			AlertHelper.showAlert( "TIPS", "Submit success!" ) ;
		} catch (Exception e) {
			AlertHelper.showAlert( "ALERT", "Can Not Connect The Server! Please Try Again!") ;
		} finally {
			if( this.input != null ){
				try {
					this.input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if( conn != null ){
				try {
					conn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    /**
     * Requests the top ten and hands the whole body to parseScores; any exception, parsing
     * included, shows the connection alert.
     */
    private synchronized void loadScores() {

		HttpConnection conn = null;
		String res = "";
		try {
			String url = "http://www.mobilegames.example/score/globalhighscore1.asp?game=Runner2&top="+10 ;

			conn = (HttpConnection) Connector.open( url );
			this.input = conn.openInputStream();

			conn.getType();
			if (conn.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException();
			}

			int ch;
			while ( (ch = input.read()) != -1) {
				res = res + (char) ch;
			}
			parseScores( res );
		} catch (Exception e) {
			AlertHelper.showAlert( "ALERT", "Can Not Connect The Server!");
		}
		finally{
			if( input != null ){
				try {
					input.close() ;
				} catch( Exception ex ){
				}
			}
			if( conn != null ){
				try {
					conn.close() ;
				} catch( Exception ex ){
				}
			}
		}//end of finally
	}

    /**
     * Records are separated by "~~"; at most ten are used, and records that split into fewer than
     * three parts leave their slot unchanged.
     */
    private void parseScores( String scoreBoard ){
        String[] res = TextUtil.split( scoreBoard, "~~" ) ;

        // Caps the count at the table size: with 14 records only the first 10 are read.
        int count = 10 < ( res.length ) ? 10 : ( res.length );
        for ( int i = 0; i < count; i++ ){
            System.out.println( "=" + res[i] );

            String[] tmp = splitRecord( res[i] );

            // Part 0 is skipped; part 1 is the name and part 2 the score.
            if ( tmp.length >= 3 ){
                System.out.println( "name=" + tmp[1] ) ;
                names[i] = tmp[1];

                System.out.println( "score=" + tmp[2] ) ;
                scores[i] = tmp[2];
            }
        }
    }

    /**
     * The first call creates ten "---" names; later calls return the same array, including
     * whatever parseScores wrote.
     */
    public static String[] getNames(){
        //如果为空，将会返回全部为"---"的数据
        if ( names == null ){
            names = new String[10];

            for( int index = 0; index < names.length; index++ ){
                names[index] = "---";
            }
        }
        return names ;
    }

    /**
     * The first call creates ten "0" scores; later calls return the same array that parseScores
     * fills.
     */
    public static String[] getScores(){
        if ( scores == null ){
            scores = new String[10];

            for( int index = 0; index < scores.length; index++ ){
                scores[index] = "0";
            }
        }

        return scores ;
    }

    /**
     * Starts the download in the background; results show through getNames and getScores once it
     * finishes.
     */
    public final void startLoad(){
        Thread thread = new Thread( this );

        mode = MODE_LOAD;

        thread.start() ;
    }

    /**
     * Reads the mode set just before this thread started; any other value does nothing.
     */
    public final void run(){
        switch ( mode ){
            case MODE_SUBMIT:
                submitScore();
                break;
            case MODE_LOAD:
                loadScores();
                break;
        }
    }

    public ScoreSubmitForm(){
        super( "Submit your score" );

        okCommand = new Command( "OK", Command.SCREEN, 1 );
        cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );

        // The name is limited to 10 characters and the email to 30.
        nameField = new TextField( "Your name:", "", 10, TextField.ANY);
        emailField = new TextField( "Your email:", "", 30, TextField.ANY);

        this.addCommand( okCommand );
        this.addCommand( cancelCommand );
        this.append( nameField );
        this.append( emailField );
        this.setCommandListener( this );
    }

    /**
     * Takes the text before the first ".", then the text before the first "," in what remains,
     * then drops everything through the first "-" and keeps the rest. Example: "3.Ann,x-120" gives
     * ["3", "Ann", "120"]. A missing separator skips its step, so the parts shift and there may be
     * fewer than three.
     */
    private static String[] splitRecord( String record ){
        Vector vector = new Vector();
        StringBuffer buffer = new StringBuffer(record);

        if ( buffer.toString().indexOf(SEPARATORS[0] ) != -1 ){
            vector.addElement( buffer.toString().substring( 0, buffer.toString().indexOf( SEPARATORS[0] ) ) );
            buffer.delete( 0, buffer.toString().indexOf( SEPARATORS[0] ) + 1 );
        }

        if ( buffer.toString().indexOf(SEPARATORS[1] ) != -1 ){
            vector.addElement( buffer.toString().substring( 0, buffer.toString().indexOf( SEPARATORS[1] ) ) );
            buffer.delete( 0, buffer.toString().indexOf( SEPARATORS[1] ) + 1 );
        }

        if ( buffer.toString().indexOf(SEPARATORS[2] ) != -1 ){
            buffer.delete( 0, buffer.toString().indexOf( SEPARATORS[2] ) + 1 );
        }

        if ( buffer.length() != 0 ){
            vector.addElement( buffer.toString() );
        }

        String[] array = new String[ vector.size() ];
        vector.copyInto( array );

        for( int i = 0; i < array.length; i++ ){
            System.out.println("res =" + array[i] ) ;
        }
        return array ;
    }
}
