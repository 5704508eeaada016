/*
 * Runs ScopeIdPool.main with standard output caught, once plain and once with debug on, and checks
 * the printed scope id line.
 */
package brasanex.snmp;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ScopeIdPoolTest {
	@After
	public void debugOff(){
		System.clearProperty("brasanex.debug");
	}

	@Test
	public void mainPrintsLocalScopeId(){
		String out = Capture.stdout(() -> ScopeIdPool.main(new String[0]));
		assertTrue(out, out.matches("scopid=(%\\d+)?\\R"));
	}

	@Test
	public void mainWithDebugListsInterfacesAndMap(){
		System.setProperty("brasanex.debug", "true");
		String out = Capture.stdout(() -> ScopeIdPool.main(new String[0]));
		assertTrue(out, out.contains("CCCCCCCCard getDisplayName="));
		assertTrue(out, out.contains("ipv4=127.0.0.1"));
		assertTrue(out, out.contains("********************"));
		assertTrue(out, out.matches("(?s).*\\Rscopid=(%\\d+)?\\R"));
		// Takes the id after the last scopid=; when it is not empty, the debug listing must also
		// show it after a comma.
		String scopeId = out.substring(out.lastIndexOf("scopid=") + 7).trim();
		if( scopeId.length() > 0 ) {
			assertTrue(out, out.contains(", scopid=" + scopeId));
		}
	}
}
