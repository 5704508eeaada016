package brasanex.snmp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs code with standard output caught, and gives back what it printed.
 */
class Capture {
	static String stdout(Runnable code){
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			code.run();
		}finally{
			// Restoring in finally keeps a failing run from leaving System.out redirected for
			// later tests.
			System.setOut(old);
		}
		return buf.toString();
	}
}
