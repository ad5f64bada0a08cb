package app.address;

/**
 * A payment method chosen in the checkout session: its id and two lines to show it.
 */
public class ItemDetails {
	private final String id;
	private final String primaryLine;
	private final String secondaryLine;

	/**
	 * No argument is checked; any of the three may be null and is returned as given.
	 */
	public ItemDetails(String id, String primaryLine, String secondaryLine) {
		this.id = id;
		this.primaryLine = primaryLine;
		this.secondaryLine = secondaryLine;
	}

	/** The payment method id sent with the payment intent. */
	public String getAddressId() {
		return id;
	}

	public String getPrimaryLine() {
		return primaryLine;
	}

	public String getSecondaryLine() {
		return secondaryLine;
	}
}
