/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDUv1;
import org.snmp4j.smi.Variable;

/**
 * An SNMPv1 PDU: its bindings, command, enterprise and trap type are kept in an org.snmp4j PDUv1,
 * the community and UDP end points beside it.
 */
public class SnmpPDU {
	private PDUv1 pdu = new PDUv1();
	private UDPProtocolOptions options;
	private String community;

	public void setProtocolOptions(UDPProtocolOptions options){
		this.options = options;
	}

	public UDPProtocolOptions getProtocolOptions(){
		return options;
	}

	public void setCommand(byte command){
		pdu.setType(command);
	}

	public byte getCommand(){
		return (byte)pdu.getType();
	}

	public void setCommunity(String community){
		this.community = community;
	}

	public String getCommunity(){
		return community;
	}

	public void setEnterprise(SnmpOID enterprise){
		pdu.setEnterprise(enterprise.oid);
	}

	public SnmpOID getEnterprise(){
		return new SnmpOID(pdu.getEnterprise());
	}

	public void setTrapType(int trapType){
		pdu.setGenericTrap(trapType);
	}

	public int getTrapType(){
		return pdu.getGenericTrap();
	}

	public void addVariableBinding(SnmpVarBind bind){
		pdu.add(bind.bind);
	}

	public void removeVariableBinding(int index){
		pdu.remove(index);
	}

	/**
	 * The OID of binding index, or null past the last binding.
	 */
	public SnmpOID getObjectID(int index){
		return index < pdu.size() ? new SnmpOID(pdu.get(index).getOid()) : null;
	}

	/**
	 * The value of binding index, or null past the last binding.
	 */
	public SnmpVar getVariable(int index){
		return index < pdu.size() ? new SnmpVar(pdu.get(index).getVariable()) : null;
	}

	/**
	 * The value bound to oid, or null when it is absent.
	 */
	public SnmpVar getVariable(SnmpOID oid){
		Variable var = pdu.getVariable(oid.oid);
		return var == null ? null : new SnmpVar(var);
	}

	public int getReqid(){
		return pdu.getRequestID().getValue();
	}

	public int getError(){
		return pdu.getErrorStatus();
	}
}
