/*
 * Tests PCAgentTool by building PDUs in memory and reading them back, without sending anything.
 * UPS address lists are bound as text in which ':' separates addresses and ',' separates the comm,
 * cmc and parallel fields of one address. Some tests turn on the debug property, and it is cleared
 * after each test.
 */
package brasanex.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

import brasanex.ups.CAddress;

public class PCAgentToolTest {
	private static final SnmpOID UPSADDRESS = new SnmpOID(ConstSnmp.PCOID_UPSADDRESS);

	/**
	 * Debug checks the property on every write, so a value left set here would turn on logging in
	 * later tests.
	 */
	@After
	public void debugOff(){
		System.clearProperty("brasanex.debug");
	}

	/**
	 * Binds value as an OCTET STRING (tag 4) under the UPS address OID, then parses it as a list.
	 */
	private static List addrsOf(String value) throws Exception {
		SnmpPDU pdu = new SnmpPDU();
		SnmpTool.bind(pdu, UPSADDRESS, value, (byte)4);
		return PCAgentTool.getUpsAddrs(pdu);
	}

	private static void assertAddress(String comm, String cmcAddr, String parallelAddr, Object addr){
		CAddress c = (CAddress)addr;
		assertEquals(Arrays.asList(comm, cmcAddr, parallelAddr), Arrays.asList(c.getComm(), c.getCmcAddr(), c.getParallelAddr()));
	}

	@Test
	public void trapPduCarriesEnterpriseAndDescription() throws Exception {
		SnmpPDU pdu = SnmpTool.createTrapPDU(1161, InetAddress.getLoopbackAddress(), 1620);
		pdu.addVariableBinding(PCAgentTool.getTrapVarBind(null));
		assertEquals(SnmpAPI.TRAP_REQ_MSG, pdu.getCommand());
		assertEquals("public", pdu.getCommunity());
		assertEquals(new SnmpOID(ConstSnmp.TRAPOID_BRASANEX), pdu.getEnterprise());
		assertEquals(ConstSnmp.TRAP_TYPE, pdu.getTrapType());
		// A null description is expected to be bound as an empty string under the enterprise OID.
		assertEquals("", SnmpTool.getString(pdu, new SnmpOID(ConstSnmp.TRAPOID_BRASANEX)));
		assertEquals("OCTET STRING", pdu.getVariable(0).getTypeString());
	}

	@Test
	public void upsAddressReadsBackAsWritten() throws Exception {
		SnmpPDU pdu = new SnmpPDU();
		PCAgentTool.addUpsAddress(pdu, new CAddress("COM1", "cmc1"));
		assertAddress("COM1", "cmc1", "", PCAgentTool.getUpsAddr(pdu));

		// Traced: "a" gives comm a; "b,c" gives comm b and cmc c; "d,e,f" fills all three fields.
		List addrs = addrsOf("a:b,c:d,e,f");
		assertEquals(3, addrs.size());
		assertAddress("a", "", "", addrs.get(0));
		assertAddress("b", "c", "", addrs.get(1));
		assertAddress("d", "e", "f", addrs.get(2));
	}

	@Test
	public void upsAddressWithParallelAddressReadsBack() throws Exception {
		for( String cmcAddr : new String[]{"cmc1", ""} ) {
			CAddress address = new CAddress("COM1", cmcAddr);
			address.setParallelAddr("par1");
			SnmpPDU pdu = new SnmpPDU();
			PCAgentTool.addUpsAddress(pdu, address);
			assertAddress("COM1", cmcAddr, "par1", PCAgentTool.getUpsAddr(pdu));
		}
		List addrs = addrsOf("a:b,c:d,,e");
		assertEquals(3, addrs.size());
		assertAddress("b", "c", "", addrs.get(1));
		assertAddress("d", "", "e", addrs.get(2));
	}

	@Test
	public void upsAddressListEdgeCases() throws Exception {
		assertEquals(0, addrsOf("").size());
		assertEquals(0, PCAgentTool.getUpsAddrs(new SnmpPDU()).size());
		// A PDU with no UPS address binding still yields an address, with every field empty.
		assertAddress("", "", "", PCAgentTool.getUpsAddr(new SnmpPDU()));
		List addrs = addrsOf("a,b,c,d:e");
		assertEquals(1, addrs.size());
		// The segment with four fields is expected to be dropped, leaving only e.
		assertAddress("e", "", "", addrs.get(0));
	}

	@Test
	public void rowsAreLastArcsUnderPrefix() throws Exception {
		SnmpPDU pdu = new SnmpPDU();
		String table = ConstSnmp.KEYOID_BRASANEX + ".1.3.1";
		for( String oid : new String[]{table + ".2", table + ".10", ConstSnmp.OID_SEARCHAGENT, table + ".1"} ) {
			SnmpTool.bind(pdu, new SnmpOID(oid), "x", (byte)4);
		}
		// Only the bindings under table count. Set equality ignores order and set type, so the
		// returned rows need only hold the strings 1, 10 and 2.
		assertEquals(new TreeSet(Arrays.asList("1", "10", "2")), PCAgentTool.getRows(pdu, table));
	}

	@Test
	public void logPduPrintsBindingsOnlyInDebug() throws Exception {
		SnmpPDU pdu = SnmpTool.createSetPDU(1161, InetAddress.getLoopbackAddress(), 1610, "private");
		SnmpTool.bind(pdu, new SnmpOID(ConstSnmp.OID_SHUTDOWN_DELAY), "30", (byte)2);
		// With the property unset, Debug.out drops the log, so nothing reaches standard output.
		assertEquals("", Capture.stdout(() -> PCAgentTool.logPDU("set", pdu)));

		System.setProperty("brasanex.debug", "true");
		String out = Capture.stdout(() -> PCAgentTool.logPDU("set", pdu));
		String expected = "set remoteIP:127.0.0.1 PDUreqid:0,error=0\n"
			+ "oid0 : value = " + ConstSnmp.OID_SHUTDOWN_DELAY + " : 30,Integer32\n";
		// Line separators are folded to \n so the expected text holds on any platform.
		assertEquals(expected, out.replace(System.lineSeparator(), "\n"));
	}
}
