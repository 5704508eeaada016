/*
 * Checks SnmpTool and ScopeIdPool against the machine's own interfaces and against PDUs built in
 * memory. The first test scans every interface address and expects the support checks and scope-id
 * lookups to agree with what it found. The rest cover address text, request PDU fields and typed
 * reads of bound values.
 */
package brasanex.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;

public class SnmpToolTest {
	private static final SnmpOID DELAY = new SnmpOID(ConstSnmp.OID_SHUTDOWN_DELAY);
	private static final SnmpOID HOSTNAME = new SnmpOID(ConstSnmp.OID_SHUTDOWN_HOSTNAME);

	@Test
	public void localAddressFactsMatchInterfaces() throws Exception {
		ScopeIdPool pool = new ScopeIdPool();
		boolean ipv4 = false;
		boolean ipv6 = false;
		for( NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces()) ) {
			for( InetAddress addr : Collections.list(net.getInetAddresses()) ) {
				ipv4 |= addr instanceof Inet4Address && !addr.isLoopbackAddress();
				ipv6 |= addr instanceof Inet6Address;
				// Each link-local IPv6 address must map, by its host text, to % followed by its
				// numeric scope id.
				if( addr.isLinkLocalAddress() && addr instanceof Inet6Address ) {
					assertEquals("%" + ((Inet6Address)addr).getScopeId(), pool.getScopeId(addr.getHostAddress()));
				}
			}
		}
		assertEquals(ipv6, SnmpTool.supportIpv6());
		// IPv4 support is expected when a non-loopback IPv4 address exists, or when no IPv6
		// address exists at all.
		assertEquals(ipv4 || !ipv6, SnmpTool.supportIpv4());
		assertEquals("Linux".equalsIgnoreCase(System.getProperty("os.name")), SnmpTool.isLinux());
		assertEquals("", pool.getScopeId("not.a.local.address"));
		if( ipv4 ) {
			InetAddress local = SnmpTool.getLocalIpv4();
			assertTrue(local instanceof Inet4Address && !local.isLoopbackAddress());
		}
		if( ipv6 ) {
			// A link-local address given without a scope gets the pool's local scope id appended.
			assertEquals("fe80::1" + pool.getLocalScopeId(), SnmpTool.getScopeIp("fe80::1"));
		}
		assertTrue(SnmpTool.getInetAddress("localhost").isLoopbackAddress());
		// The .invalid top-level domain never resolves, so the lookup is expected to give null
		// rather than throw.
		assertNull(SnmpTool.getInetAddressByName("no.such.host.invalid"));
	}

	@Test
	public void scopeIpLeavesIpv4AndGlobalIpv6Alone(){
		// IPv4 and global IPv6 documentation addresses come back unchanged, and null passes
		// through as null.
		assertEquals("192.0.2.7", SnmpTool.getScopeIp("192.0.2.7"));
		assertEquals("2001:db8::7", SnmpTool.getScopeIp("2001:db8::7"));
		assertNull(SnmpTool.getScopeIp(null));
	}

	@Test
	public void isIPv6(){
		assertTrue(SnmpTool.isIPv6("fe80::1"));
		assertTrue(SnmpTool.isIPv6("::1"));
		assertFalse(SnmpTool.isIPv6("192.0.2.7"));
		assertFalse(SnmpTool.isIPv6(null));
	}

	@Test
	public void requestPdusCarryCommandCommunityAddressAndBindings() throws Exception {
		InetAddress host = InetAddress.getLoopbackAddress();
		SnmpPDU get = SnmpTool.createGetPDU(1161, host, 1610, "public");
		UDPProtocolOptions option = get.getProtocolOptions();
		assertEquals(SnmpAPI.GET_REQ_MSG, get.getCommand());
		assertEquals("public", get.getCommunity());
		assertEquals(host.getHostAddress(), option.getRemoteHost());
		assertEquals(1161, option.getLocalPort());
		assertEquals(1610, option.getRemotePort());
		assertEquals(SnmpAPI.GETNEXT_REQ_MSG, SnmpTool.createGetNextPDU(1161, host, 1610, "public").getCommand());

		SnmpPDU set = SnmpTool.createSetPDU(1161, host, 1610, "private");
		assertEquals(SnmpAPI.SET_REQ_MSG, set.getCommand());
		assertEquals("private", set.getCommunity());
		SnmpTool.bind(set, DELAY, "30", (byte)2);
		SnmpTool.bind(set, HOSTNAME, "pc1", (byte)4);
		assertEquals(HOSTNAME, set.getObjectID(1));
		SnmpTool.removeAllOid(set);
		// getObjectID returns null past the last binding, so null at index 0 shows that no binding
		// is left.
		assertNull(set.getObjectID(0));

		// createOptionM takes the manager port and createOptionA the agent port as local port,
		// whatever remote port is passed.
		assertEquals(ConstSnmp.D_MANAGER_PORT, SnmpTool.createOptionM(host, 1610).getLocalPort());
		assertEquals(ConstSnmp.D_AGENT_PORT, SnmpTool.createOptionA(host, 1610).getLocalPort());
		UDPProtocolOptions start = SnmpTool.createOptionStart(1161);
		// The start options point at this host's own address on the manager port.
		assertEquals(InetAddress.getLocalHost().getHostAddress(), start.getRemoteHost());
		assertEquals(ConstSnmp.D_MANAGER_PORT, start.getRemotePort());
	}

	@Test
	public void valuesReadBackTyped() throws Exception {
		SnmpPDU pdu = new SnmpPDU();
		SnmpTool.bind(pdu, DELAY, "30", (byte)2);
		SnmpTool.bind(pdu, HOSTNAME, "pc1", (byte)4);
		// getValue takes the OID as dotted text; an INTEGER value comes back as an Integer, not as
		// its text.
		assertEquals(Integer.valueOf(30), SnmpTool.getValue(pdu, ConstSnmp.OID_SHUTDOWN_DELAY));
		assertEquals(Integer.valueOf(30), SnmpTool.getInteger(pdu, DELAY));
		assertEquals("pc1", SnmpTool.getString(pdu, HOSTNAME));
	}

	@Test
	public void absentNullAndNonIntegerValuesGiveNull() throws Exception {
		SnmpPDU pdu = new SnmpPDU();
		SnmpTool.bind(pdu, HOSTNAME, "pc1", (byte)4);
		// An absent OID gives null from getValue and getString, and getInteger gives null for an
		// OCTET STRING value.
		assertNull(SnmpTool.getValue(pdu, DELAY));
		assertNull(SnmpTool.getString(pdu, DELAY));
		assertNull(SnmpTool.getInteger(pdu, HOSTNAME));
		SnmpTool.bind(pdu, DELAY, null, (byte)5);
		// Tag 5 is NULL, which takes no value; the OID is present, yet getValue still gives null.
		assertNull(SnmpTool.getValue(pdu, DELAY));
	}
}
