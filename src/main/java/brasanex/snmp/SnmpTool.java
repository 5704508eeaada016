/*
 * Static helpers for building and reading SNMP PDUs with the AdventNet API and for choosing local
 * addresses. Every PDU builder gets its UDP settings from createOption; getValue underlies
 * getString and getInteger and treats a NULL-typed variable as absent. getPduStr writes the UPS
 * address form that PCAgentTool.getUpsAddrs parses. One ScopeIdPool, built when the class is
 * initialized, answers the IPv4/IPv6 support, Linux and scope-suffix questions, so its interface
 * scan reflects the network at that moment.
 */
package brasanex.snmp;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import brasanex.tool.Strtool;
import brasanex.ups.Address;

public final class SnmpTool {
	public static final String IPV6_LOCAL_PREFIX = "fe80";
	public static final String IPV6_LOCALSUB_PREFIX = "fec0";
	
	/**
	 * Built during class initialization, so the interface scan runs once and every caller shares
	 * its results.
	 */
	private static ScopeIdPool scopePool = new ScopeIdPool();

	private SnmpTool(){
	}
	
	/**
	 * Removes index 0 until getObjectID(0) returns null, emptying the varbind list of this PDU in
	 * place.
	 */
	public static void removeAllOid(SnmpPDU pdu){
		for( ;true; ) {
			SnmpOID oid = pdu.getObjectID(0);
			if(oid == null){
				break;
			}
			pdu.removeVariableBinding(0);
		}
	}
	
	/**
	 * value is converted by SnmpVar.createVariable according to the ASN.1 type byte; its
	 * SnmpException reaches the caller.
	 */
	public static void bind(SnmpPDU pdu, SnmpOID oid, String value, byte type) throws SnmpException {
		SnmpVar var = SnmpVar.createVariable(value, type);
		SnmpVarBind varbind = new SnmpVarBind(oid, var);	
		pdu.addVariableBinding(varbind);
	}
	
	public static SnmpPDU createGetPDU(int localPort, InetAddress remoteAddr, int remotePort, String community){
		return createPDU(localPort, remoteAddr, remotePort, SnmpAPI.GET_REQ_MSG, community);
	}
	
	public static SnmpPDU createGetNextPDU(int localPort, InetAddress remoteAddr, int remotePort, String community){
		return createPDU(localPort, remoteAddr, remotePort, SnmpAPI.GETNEXT_REQ_MSG, community);
	}

	public static SnmpPDU createSetPDU(int localPort, InetAddress remoteAddr, int remotePort, String community){
		return createPDU(localPort, remoteAddr, remotePort, SnmpAPI.SET_REQ_MSG, community);
	}
	
	/**
	 * Trap type 6 is the SNMPv1 enterprise-specific generic trap, so receivers tell it apart by
	 * the enterprise OID; callers add varbinds such as PCAgentTool.getTrapVarBind afterwards.
	 */
	public static SnmpPDU createTrapPDU(int localPort, InetAddress remoteIp, int remotePort){
		UDPProtocolOptions option = createOption(localPort, remoteIp, remotePort);
		SnmpPDU pdu = new SnmpPDU();
		pdu.setProtocolOptions(option);
		
		pdu.setCommand(SnmpAPI.TRAP_REQ_MSG);
		// Traps always use community "public" and the Brasanex enterprise OID.
		pdu.setCommunity("public");
		pdu.setEnterprise(new SnmpOID(ConstSnmp.TRAPOID_BRASANEX));
		pdu.setTrapType(ConstSnmp.TRAP_TYPE);
		
		return pdu;
	}
	
	private static SnmpPDU createPDU(int localPort, InetAddress remoteAddr, int remotePort, byte command, String community){
		UDPProtocolOptions option = createOption(localPort, remoteAddr, remotePort);
		SnmpPDU pdu = new SnmpPDU();
		pdu.setProtocolOptions(option);
		pdu.setCommand(command);
		pdu.setCommunity(community);
		
		return pdu;
	}
	
	/**
	 * createOptionM binds the manager port 162 locally and createOptionA the agent port 161.
	 */
	public static UDPProtocolOptions createOptionM(InetAddress remoteip, int remoteport){
		return createOption(ConstSnmp.D_MANAGER_PORT, remoteip, remoteport);
	}

	public static UDPProtocolOptions createOptionA(InetAddress remoteip, int remoteport){
		return createOption(ConstSnmp.D_AGENT_PORT, remoteip, remoteport);
	}

	public static UDPProtocolOptions createOptionStart(int localPort) throws UnknownHostException{
		try{
			InetAddress remoteIp = InetAddress.getLocalHost();
			return createOption(localPort, remoteIp, ConstSnmp.D_MANAGER_PORT);
		}
		catch(UnknownHostException e){
			InetAddress addr = InetAddress.getByName(ConstSnmp.DEFAULT_IP);
			return createOption(localPort, addr, ConstSnmp.D_MANAGER_PORT);
		}
	}
	
	public static InetAddress getInetAddress(String ip) throws UnknownHostException{
		return InetAddress.getByName(ip);
	}
	
	public static UDPProtocolOptions createOption(int localPort, InetAddress remoteIp, int remotePort){
		UDPProtocolOptions option = new UDPProtocolOptions("localhost");
		option.setLocalPort(localPort);
		option.setRemoteAddress(remoteIp);
		option.setRemotePort(remotePort);

		return option;
	}
	
	/**
	 * Returns null both when the OID is absent and when its value is ASN.1 NULL.
	 */
	public static String getString(SnmpPDU pdu, SnmpOID oid){
		Object value = SnmpTool.getValue(pdu, oid);
		if(value == null){
			return null;
		}
		return value.toString();
	}
	
	public static Integer getInteger(SnmpPDU pdu, SnmpOID oid){
		Object value = SnmpTool.getValue(pdu, oid);
		if(value == null){
			return null;
		}
		
		try {
			// A non-numeric or out-of-range value such as 'abc' gives null rather than an
			// exception; '42' gives 42.
			return Integer.valueOf( value.toString() );
		}catch(Exception e){
			return null;
		}
	}
	
	public static Object getValue(SnmpPDU pdu, String oid){
		return SnmpTool.getValue(pdu, new SnmpOID(oid));
	}

	public static Object getValue(SnmpPDU pdu, SnmpOID oid){
		SnmpVar var = pdu.getVariable(oid);
		// type 5: ASN.1 NULL, no value
		if(var == null || var.getType() == 5){
			return null;
		}
		
		return var.toValue();
	}
		
	public static String getPduStr(Address  address){
		return getPduStr(address.getComm(), address.getCmcAddr(), address.getParallelAddr());
	}
	
	/**
	 * Gives e.g. "comm,cmc,par", or "comm,,par" when cmcAddr is empty, as
	 * PCAgentTool.getUpsAddrs reads them.
	 */
	public static String getPduStr(String comm, String cmcAddr, String parallelAddr){
		// A null comm yields the empty string whatever the other fields hold.
		if(comm == null){
			return "";
		}
		String pduStr = comm;
		if( !Strtool.isEmpty(cmcAddr) ){
			pduStr += "," + cmcAddr;
		}
		if( !Strtool.isEmpty(parallelAddr) ){
			// Without the doubled comma ('c', '', 'p') would read back as cmc address 'p' instead
			// of parallel address 'p'.
			pduStr += (Strtool.isEmpty(cmcAddr) ? ",," : ",") + parallelAddr;
		}
		
		return pduStr;
	}

	public static boolean supportIpv4(){
		return scopePool.getSupportIpv4();
	}
	
	public static boolean supportIpv6(){
		return scopePool.getSupportIpv6();
	}
	
	/**
	 * Only link-local or site-local IPv6 literals get the local scope suffix, and only when IPv6
	 * was found, e.g. 'FE80::1' becomes 'FE80::1%4' with its case kept; IPv4 and other IPv6 pass
	 * unchanged.
	 */
	public static String getScopeIp(String ip){
		if( ip == null || !scopePool.getSupportIpv6() ) {
			return ip;
		}
		
		if( ip.indexOf(":") < 0 ){
			return ip;
		}else{
			String lowerIp = ip.toLowerCase();
			if(!lowerIp.startsWith(SnmpTool.IPV6_LOCAL_PREFIX) &&
			   !lowerIp.startsWith(SnmpTool.IPV6_LOCALSUB_PREFIX)) {
				return ip;
			}
		 
			return ip + scopePool.getLocalScopeId();
		}
	}
	
	public static boolean isIPv6(String ip){
		if( ip == null ){
			return false;
		}
		// Any colon counts as IPv6; a host:port string would match too.
		if( ip.indexOf(':') >= 0 ){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isLinux(){
		return scopePool.getOsLinux();
	}
	
	/*
	获取本机IPV4地址的方案：
1、InetAddress.getLocalHost();
2、如果这种方式获取的ip地址是127.0.0.1，则认为是不可信的。
3、采用NetworkInterface.getNetworkInterfaces() 得到所有的网络接口NetworkInterface的多枚举。
4、再遍历NetworkInterface的InetAddresses(); 得到该网络接口NetworkInterface的所有IP。然后判断IP：3.1、如果是127.0.0.*则过滤，3.2、如果是包含：，则过滤，3.3、取第一个符合条件的IP为本机IP
	 */
	public static InetAddress getLocalIpv4() throws Exception {
		// The getLocalHost answer is kept unless it starts with '127.0.0'; only then are the
		// interfaces scanned.
		InetAddress addr = InetAddress.getLocalHost();
		String ip = addr.getHostAddress();
		if(ip != null && !ip.startsWith("127.0.0")) {
			return addr;
		}
		
		for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ){
			NetworkInterface net = (NetworkInterface)e.nextElement();
			for (Enumeration en = net.getInetAddresses(); en.hasMoreElements(); ){
				addr = (InetAddress)en.nextElement();
				ip = addr.getHostAddress();
				// Addresses starting with '127.0.0' or containing a colon are skipped; the first
				// remaining one is returned.
				if( ip.startsWith("127.0.0") ) {
					continue;
				}else if( ip.indexOf(":") >= 0 ) {
					continue;
				}else {
					return addr;
				}
			}
		}

		// If nothing qualifies, the last address examined is returned; with no interface addresses
		// it is still the getLocalHost result.
		return addr;
	}
	
	/**
	 * Resolution failures are swallowed and give null, so callers must check the result.
	 */
	public static InetAddress getInetAddressByName(String hostName) {
		InetAddress address = null;
		try {
			address = InetAddress.getByName(hostName);
		} catch (Exception e){
		}
		
		return address;
	}
}
