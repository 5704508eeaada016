/*
 * Scans the host's network interfaces at construction and maps IP strings to an IPv6 scope suffix
 * such as '%3', while recording whether IPv4 or IPv6 addresses exist and whether the OS is Linux.
 * Each interface holding a link-local (fe80) or site-local (fec0) IPv6 address and passing the
 * interface filter maps its IPv4 addresses and those scoped IPv6 addresses to that interface's
 * suffix. getScopeId answers lookups through a one-entry cache of the last IP asked for, and
 * getLocalScopeId applies it to the local host's address, falling back on Linux to the first
 * suffix found.
 */
package brasanex.snmp;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import brasanex.log.Debug;

public class ScopeIdPool {
	private boolean osLinux;
	private boolean supportIpv4;
	private boolean supportIpv6;
	/**
	 * Keys are IP strings; only interfaces that yielded a scope suffix put entries here.
	 */
	private Map map = new HashMap();
	/**
	 * Suffix of the first scoped IPv6 address accepted during the scan, used by getLocalScopeId as
	 * the Linux fallback.
	 */
	private String firstScopeId = "";
	/**
	 * curIp and curScopeId hold the last getScopeId lookup so a repeated IP skips the map and the
	 * log line.
	 */
	private String curIp = "";
	private String curScopeId = "";
	
	public ScopeIdPool(){
		init();
	}
	
	public boolean getSupportIpv4(){
		return supportIpv4;
	}

	public boolean getSupportIpv6(){
		return supportIpv6;
	}

	public boolean getOsLinux(){
		return osLinux;
	}
	
	/**
	 * get scopeid for the current local host.
	 */
	public String getLocalScopeId(){
		String ip;
		try{
			InetAddress addr = InetAddress.getLocalHost();
			ip = addr.getHostAddress();
		}catch(Exception e){
			ip = ConstSnmp.DEFAULT_IP;
		}
		
		String scopeId = getScopeId(ip);
		// On Linux an unmapped address falls back to firstScopeId; on other systems the empty
		// string is returned.
		if( scopeId.length() == 0 && osLinux ) {
			return firstScopeId;
		}else {
			return scopeId;
		}
	}
	
	/**
	 * get scopeId by ip
	 */
	public String getScopeId(String localIp ){
		if( localIp == null ){
			return "";
		}
		// A new IP replaces the cache even when it has no map entry, in which case '' is cached
		// and returned.
		if( localIp.equals(curIp) ){
			return curScopeId;
		}

		curIp = localIp;
		curScopeId = (String)map.get(curIp);
		if( curScopeId == null ) {
			curScopeId = "";
		}
		Debug.out.println("!!!change current ip=" + curIp + ", curScopeId=" + curScopeId);
		
		return curScopeId;
	}

	/**
	 * init ScopeIdPool
	 */
	public void init(){
		try{
			map.clear();
			
			String osname = System.getProperty("os.name");
			if( osname == null ) {
				osname = "";
			}
			// Only an os.name equal to 'Linux', ignoring case, counts as Linux.
			osLinux = osname.equalsIgnoreCase("Linux");
			String strScopeId = "";
			boolean scopeNetcard;
			ArrayList ips = new ArrayList();
			
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ){
				NetworkInterface net = (NetworkInterface)e.nextElement();
				
				scopeNetcard = false;
				String displayName = net.getDisplayName();
				if( displayName == null ) {
					displayName = "";
				}
				
				// On Linux every interface may supply a scope suffix; elsewhere interfaces whose
				// display name contains 'Pseudo-Interface' or 'Loopback' past its first character
				// are left out.
				if( osLinux ) {
					scopeNetcard = true;
				}else {
					if( displayName.indexOf("Pseudo-Interface") <= 0 &&
						displayName.indexOf("Loopback") <= 0 ) {
					
						scopeNetcard = true;
					}
				}
				Debug.out.println("CCCCCCCCard getDisplayName=" + displayName + "," + "getName=" + net.getName());
				
				strScopeId = "";
				ips.clear();
				for (Enumeration en = net.getInetAddresses(); en.hasMoreElements(); ){
					InetAddress addr = (InetAddress)en.nextElement();
					
					if (addr instanceof Inet4Address){
						String ip = addr.getHostAddress();
						if( !"127.0.0.1".equals(ip) ) {
							supportIpv4 = true;
						}
						ips.add(addr.getHostAddress());
						Debug.out.println("ipv4=" + addr.getHostAddress());
					}else if(addr instanceof Inet6Address){
						// Any IPv6 address marks IPv6 support, yet only link-local or site-local
						// ones on an accepted interface give a suffix and are queued.
						supportIpv6 = true;
						String ipv6 = addr.getHostAddress();
						Debug.out.println("ipv6=" + addr.getHostAddress());
						if( ipv6.startsWith("fe80") || ipv6.startsWith("fec0")) {
							int scopeId = ((Inet6Address)addr).getScopeId();
							if( scopeNetcard ) {
								// The last scoped address on an interface sets the suffix for all
								// its queued addresses, e.g. scope id 4 gives '%4'.
								strScopeId = "%" + scopeId;
								if( firstScopeId.length() == 0 ) {
									firstScopeId = strScopeId;
								}
								ips.add(addr.getHostAddress());
							}
						}
					}
				}
				
				// An interface without a scoped IPv6 address adds nothing, so its IPv4 addresses
				// stay unmapped.
				if( strScopeId.length() > 0 ) {
					for( int i = 0; i < ips.size(); i++ ) {
						map.put(ips.get(i), strScopeId);
					}
				}
			}
			
			if( Debug.isDebug() ) {
				Debug.out.println("********************");
				
				Set set = map.keySet();
				
				for( Iterator it = set.iterator(); it.hasNext(); ) {
				   String ip = (String)it.next();
				   System.out.println("log ip=" + ip + ", scopid=" + map.get(ip));
				}
				
				if(supportIpv4) {
					System.out.println("log supportIpv4");
				}
				if(supportIpv6) {
					System.out.println("log supportIpv6");
				}
			}		
		}catch(Exception e){
			Debug.out.println(e.toString());
		}
		
		// When no IPv6 address was seen, including when the scan threw, IPv4 is assumed, so at
		// least one of the two flags is true after init.
		if(!supportIpv6) {
			supportIpv4 = true;
		}
	}
	
	public static void main(String[] args){
		ScopeIdPool pool = new ScopeIdPool();
		System.out.println("scopid=" + pool.getLocalScopeId());
	}
}
