/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID {
	final OID oid;

	public SnmpOID(String oid){
		this.oid = new OID(oid);
	}

	SnmpOID(OID oid){
		this.oid = oid;
	}

	/**
	 * The dotted form with a leading dot, e.g. ".1.3.6.1.2.1.1.1.0".
	 */
	public String toString(){
		return "." + oid.toDottedString();
	}

	public boolean equals(Object obj){
		return obj instanceof SnmpOID && oid.equals(((SnmpOID)obj).oid);
	}

	public int hashCode(){
		return oid.hashCode();
	}
}
