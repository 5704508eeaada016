/*
 * Holds a UPS comm address and cmc address fixed at construction, plus a parallel address that
 * starts empty and may be set later.
 */
package brasanex.ups;

public class CAddress implements Address {
	private String comm;
	private String cmcAddr;
	private String parallelAddr = "";

	public CAddress(String comm, String cmcAddr){
		this.comm = comm;
		this.cmcAddr = cmcAddr;
	}

	public String getComm(){
		return comm;
	}

	public String getCmcAddr(){
		return cmcAddr;
	}

	public String getParallelAddr(){
		return parallelAddr;
	}

	public void setParallelAddr(String parallelAddr){
		this.parallelAddr = parallelAddr;
	}
}
