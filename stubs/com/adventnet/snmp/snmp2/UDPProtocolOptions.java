/*
 * Stand-in for the SNMP API that this project imports, which no registry serves: only the members
 * the project calls, with the SNMP data handed on to org.snmp4j.
 */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

/**
 * The UDP end points of a PDU. This stand-in sends nothing, so the local host is not kept.
 */
public class UDPProtocolOptions {
	private int localPort;
	private InetAddress remoteAddress;
	private int remotePort;

	public UDPProtocolOptions(String localHost){
	}

	public void setLocalPort(int localPort){
		this.localPort = localPort;
	}

	public int getLocalPort(){
		return localPort;
	}

	public void setRemoteAddress(InetAddress remoteAddress){
		this.remoteAddress = remoteAddress;
	}

	public String getRemoteHost(){
		return remoteAddress == null ? null : remoteAddress.getHostAddress();
	}

	public void setRemotePort(int remotePort){
		this.remotePort = remotePort;
	}

	public int getRemotePort(){
		return remotePort;
	}
}
