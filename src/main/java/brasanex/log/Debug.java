package brasanex.log;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Debug switch and output. Debug is on when the JVM runs with -Dbrasanex.debug=true; what is
 * printed to out reaches standard output only while it is on, and is dropped otherwise.
 */
public class Debug {
	/**
	 * Autoflush is on, so each println reaches System.out at once.
	 */
	public static PrintStream out = new PrintStream(new OutputStream(){
		public void write(int b){
			// The property is checked on every write, so switching it at run time takes effect on
			// the next byte.
			if( isDebug() ) {
				System.out.write(b);
			}
		}

		public void write(byte[] b, int off, int len){
			if( isDebug() ) {
				System.out.write(b, off, len);
			}
		}
	}, true);

	private Debug(){
	}

	public static boolean isDebug(){
		// This is true only for "true" in any case; an absent or other value gives false.
		return Boolean.getBoolean("brasanex.debug");
	}
}
