import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import brasanex.snmp.ConstSnmp;
import brasanex.snmp.PCAgentTool;
import brasanex.snmp.SnmpTool;
import brasanex.ups.CAddress;

/**
 * Builds a SET PDU to a host carrying a UPS address and a shutdown delay, logs it, and prints
 * what is read back from it. Arguments: host comm [cmcAddr [parallelAddr]]
 */
public class SetUpsAddress {
	public static void main(String[] args) throws Exception {
		// args[1] is the comm address and a missing cmcAddr becomes "". With fewer than two
		// arguments this line throws ArrayIndexOutOfBoundsException.
		CAddress address = new CAddress(args[1], args.length > 2 ? args[2] : "");
		if( args.length > 3 ) {
			address.setParallelAddr(args[3]);
		}
		SnmpOID delay = new SnmpOID(ConstSnmp.OID_SHUTDOWN_DELAY);

		// The community is always "private", whatever arguments are given.
		SnmpPDU pdu = SnmpTool.createSetPDU(ConstSnmp.D_MANAGER_PORT, SnmpTool.getInetAddress(args[0]), ConstSnmp.D_AGENT_PORT, "private");
		PCAgentTool.addUpsAddress(pdu, address);
		// Tag 2 is INTEGER, so "120" must parse as a whole number.
		SnmpTool.bind(pdu, delay, "120", (byte)2);

		// logPDU prints only while brasanex.debug is true, and the property is read at each call,
		// so it must be set before the next line.
		System.setProperty("brasanex.debug", "true");
		PCAgentTool.logPDU("SET", pdu);

		// Everything is read back from the same PDU that was built here; nothing is sent.
		CAddress back = PCAgentTool.getUpsAddr(pdu);
		System.out.println("comm=" + back.getComm() + " cmcAddr=" + back.getCmcAddr() + " parallelAddr=" + back.getParallelAddr());
		System.out.println("shutdown delay=" + SnmpTool.getInteger(pdu, delay));
	}
}
