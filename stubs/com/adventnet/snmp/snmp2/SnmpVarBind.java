/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {
	final VariableBinding bind;

	public SnmpVarBind(SnmpOID oid, SnmpVar var){
		bind = new VariableBinding(oid.oid, var.var);
	}
}
