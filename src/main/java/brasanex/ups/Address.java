package brasanex.ups;

/**
 * A UPS address: its comm address, cmc address and parallel address.
 */
public interface Address {
	public String getComm();

	public String getCmcAddr();

	public String getParallelAddr();
}
