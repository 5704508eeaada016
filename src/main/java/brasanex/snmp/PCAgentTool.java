/*
 * Static helpers around SNMP PDUs for the PC agent. addUpsAddress writes UPS addresses in the
 * comma form built by SnmpTool.getPduStr, and getUpsAddrs parses them back, with several entries
 * joined by ':'; getUpsAddr keeps only the first. getRows collects table row indexes under an OID
 * prefix, logPDU dumps a PDU only when debugging is on, and getTrapVarBind builds the description
 * varbind for a Brasanex trap.
 */
package brasanex.snmp;

import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import brasanex.log.Debug;
import brasanex.tool.Strtool;
import brasanex.ups.CAddress;

public class PCAgentTool {
	private PCAgentTool(){
	}
	
	/**
	 * Returns a CAddress with two empty strings when the PDU has no address varbind or no entry
	 * survives parsing.
	 */
	public static CAddress getUpsAddr(SnmpPDU pdu){
		ArrayList list = PCAgentTool.getUpsAddrs(pdu);
		if( list.size() == 0 ) {
			return new CAddress("", "");
		}

		return (CAddress)list.get(0);
	}


	/**
	 * parse the ups address list: entries separated by ":", fields by ","
	 * (comm[,cmcAddr[,parallelAddr]])
	 */
	public static ArrayList getUpsAddrs(SnmpPDU pdu){
		ArrayList addrs = new ArrayList();

		SnmpVar var = pdu.getVariable(new SnmpOID(ConstSnmp.PCOID_UPSADDRESS));
		if(var != null){
			String strAddr = var.toString();
			if(Strtool.isEmpty(strAddr)){
				return addrs;
			}

			String upses[] = Strtool.split(strAddr, ":");
			for(int i = 0; i < upses.length; i++){
				String words[] = upses[i].split(",");
				// An entry of only commas splits to zero fields and one with four or more, e.g.
				// 'a,b,c,d', is dropped; 'comm,,par' gives three fields with an empty cmc address.
				if(words.length < 1 || words.length > 3){
					continue;
				}
				
				String cmcAddr = "";
				// With two or three fields the second is the cmc address; a third is the parallel
				// address.
				if(words.length >= 2){
					cmcAddr = words[1];
				}

				CAddress addr = new CAddress(words[0], cmcAddr);
				if(words.length == 3){
					addr.setParallelAddr(words[2]);
				}
				
				addrs.add(addr);
			}
			
			return addrs;
		}
		
		return addrs;
	}
	
	public static void addUpsAddress(SnmpPDU pdu, CAddress upsaddr) throws SnmpException{
		// Type 4 is the ASN.1 OCTET STRING tag, so the encoded address travels as a string.
		SnmpVar var = SnmpVar.createVariable(SnmpTool.getPduStr(upsaddr), (byte)4);
		SnmpVarBind bind = new SnmpVarBind(new SnmpOID(ConstSnmp.PCOID_UPSADDRESS), var);
		pdu.addVariableBinding(bind);
	}
	
	/**
	 *	get oid rows 
	 */
	public static Set getRows(SnmpPDU pdu, String prefix_oid){
		// A TreeSet drops repeated indexes and orders them as strings, so row '10' comes before
		// row '2'.
		Set rows = new TreeSet();
		String str_oid;
		int pos;
		// Varbinds are walked by index until getObjectID returns null, which ends the list.
		for(int i = 0; ; i++){
			//get oid			
			SnmpOID oid = pdu.getObjectID(i);
			if(oid == null){
				break;
			}
			
			str_oid = oid.toString();	
			// The prefix must begin the OID string; only the last dotted component is kept, e.g.
			// '.1.3.6.1.5.7' with prefix '.1.3.6.1.5' adds row '7'.
			if (str_oid.indexOf(prefix_oid) == 0){
				pos = str_oid.lastIndexOf(".");
				rows.add(str_oid.substring(pos + 1));				
			}
		}

		return rows;
	}
	
	public static void logPDU(String mes, SnmpPDU pdu){
		if( !Debug.isDebug() ) {
			return;
		}
		
		if(pdu == null){
			Debug.out.println("null pdu");
			return;
		}
		
		// The remote host is read from the PDU's protocol options, which must be UDP options for
		// this cast to succeed.
		UDPProtocolOptions option = (UDPProtocolOptions)pdu.getProtocolOptions();
		String ip = option.getRemoteHost();
		
		Debug.out.println(mes + " remoteIP:" + ip +  " PDUreqid:" + pdu.getReqid() + ",error=" + pdu.getError());
		for(int i = 0; ; i++){
			SnmpOID oid = pdu.getObjectID(i);
			if(oid == null){
				if(i == 0) {
					Debug.out.println("pdu no items");
				}
				break;
			}
			
			SnmpVar var = pdu.getVariable(i);
			Debug.out.println("oid" + i + " : value = " + oid + " : " + var.toString() + "," + var.getTypeString());
		}
	}
	
	public static SnmpVarBind getTrapVarBind(String descript) throws SnmpException{
		// A null description becomes an empty string, so a varbind is still returned under the
		// trap OID.
		if( descript == null ){
			descript = "";
		}
		
		SnmpVar var = SnmpVar.createVariable(descript, (byte)4);
		return new SnmpVarBind(new SnmpOID(ConstSnmp.TRAPOID_BRASANEX), var);
	}
}
