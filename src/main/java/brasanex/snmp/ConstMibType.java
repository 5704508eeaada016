/*
 * Pairs each supported UPS MIB family with an Integer vendor code and a root OID string, matched
 * only by the shared suffix in their names.
 */
package brasanex.snmp;

public interface ConstMibType {
	public static final Integer VENDOR_BRASANEX		= new Integer(1);
	public static final Integer VENDOR_APC			= new Integer(2);
	public static final Integer VENDOR_EMERSON		= new Integer(3);
	public static final Integer VENDOR_RFC1628		= new Integer(4);
	public static final Integer VENDOR_UPSMATE 		= new Integer(5);
	public static final Integer VENDOR_DELL 		= new Integer(6);
	
	/**
	 * Same string as ConstSnmp.KEYOID_BRASANEX; nothing links the two, so a change must be made in
	 * both.
	 */
	public static final String KEYOID_BRASANEX 		= ".1.3.6.1.4.1.2468.1.2.1";
	public static final String KEYOID_APC 			= ".1.3.6.1.4.1.318";
	public static final String KEYOID_EMERSON		= ".1.3.6.1.4.1.13400.2.1"; 
	public static final String KEYOID_RFC1628		= ".1.3.6.1.2.1.33";
	public static final String KEYOID_UPSMATE	    = ".1.3.6.1.4.1.935";
	public static final String KEYOID_DELL	        = ".1.3.6.1.4.1.674.10902.2";
}
