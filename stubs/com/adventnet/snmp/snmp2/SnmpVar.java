/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.AssignableFromString;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

public class SnmpVar {
	final Variable var;

	SnmpVar(Variable var){
		this.var = var;
	}

	/**
	 * Makes a variable of the ASN.1 type tag given (5, NULL, takes no value); a value that does
	 * not fit the type, or an unknown tag, throws SnmpException.
	 */
	public static SnmpVar createVariable(String value, byte type) throws SnmpException {
		try {
			Variable var = AbstractVariable.createFromSyntax(type & 0xff);
			if( var instanceof AssignableFromString ) {
				((AssignableFromString)var).setValue(value);
			}
			return new SnmpVar(var);
		}catch(RuntimeException e){
			throw new SnmpException("bad value " + value + " for type " + type + ": " + e.getMessage());
		}
	}

	public byte getType(){
		return (byte)var.getSyntax();
	}

	/**
	 * An Integer for INTEGER, else the value's text.
	 */
	public Object toValue(){
		if( var instanceof Integer32 ) {
			return Integer.valueOf(var.toInt());
		}
		return var.toString();
	}

	public String getTypeString(){
		return var.getSyntaxString();
	}

	public String toString(){
		return var.toString();
	}
}
