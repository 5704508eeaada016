package brasanex.snmp;

public interface ConstSnmp {
	public static final String DEFAULT_IP = "127.0.0.1";
	public static final String BROADCAST_IPV6 = "ff02::1";

    public static final String OID_SEARCHAGENT 			= ".1.3.6.1.2.1.1.1.0";	
    public static final String OID_SEARCHKEYOID			= ".1.3.6.1.2.1.1.2.0";	
    public static final String OID_RFC1628MODEL 		= ".1.3.6.1.2.1.33.1.1.2.0";
    
	/**
	 * Same value as ConstMibType.KEYOID_BRASANEX; the trap, address and shutdown OIDs below are all
	 * built on it, so a change here moves every one of them.
	 */
	public static final String KEYOID_BRASANEX 			= ".1.3.6.1.4.1.2468.1.2.1";
	public static final String BRASANEX_KEYOID			= KEYOID_BRASANEX;
    public static final String TRAPOID_BRASANEX 			= KEYOID_BRASANEX + ".2";

	/**
	 * Carries the UPS address list as one string, entries split by ":" and fields by ",", as built
	 * by SnmpTool.getPduStr and parsed by PCAgentTool.getUpsAddrs.
	 */
	public static final String PCOID_UPSADDRESS			= KEYOID_BRASANEX + ".1.1.1.99.0";

	public static final String OID_SHUTDOWN_HOSTNAME	= KEYOID_BRASANEX + ".1.1.1.101.0";
	public static final String OID_SHUTDOWN_DELAY		= KEYOID_BRASANEX + ".1.1.1.102.0";
	public static final String OID_SHUTDOWN_TYPE		= KEYOID_BRASANEX + ".1.1.1.103.0";

	public static final String KEYNAME_PCAGENT			= "BrasanexDB PCAgent";

	/**
	 * Standard SNMP ports: 161 for agent requests, 162 for trap receivers.
	 */
	public static final int D_AGENT_PORT = 161;
	public static final int D_MANAGER_PORT = 162;
	
	/**
	 * Value 6 is the SNMPv1 enterprise-specific generic trap type.
	 */
	public static final int TRAP_TYPE = 6;
}
