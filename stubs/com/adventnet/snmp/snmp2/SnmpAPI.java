/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDU;

public class SnmpAPI {
	public static final byte GET_REQ_MSG = (byte)PDU.GET;
	public static final byte GETNEXT_REQ_MSG = (byte)PDU.GETNEXT;
	public static final byte SET_REQ_MSG = (byte)PDU.SET;
	public static final byte TRAP_REQ_MSG = (byte)PDU.V1TRAP;
}
