/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {
	public SnmpException(String message){
		super(message);
	}
}
