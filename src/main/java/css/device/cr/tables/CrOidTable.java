/*
 * Maps parameter names used in the request rules, such as deviceMode, Tx_Freq and Rx_Freq, to a
 * dotted object identifier string and a byte code for each entry. Names must match the rule tables
 * exactly, including case.
 */
package css.device.cr.tables;

public interface CrOidTable {
	/**
	 * Each row holds a name, an identifier and a byte code, and the codes used are 2 and 4;
	 * channelNumber and instanceId share one identifier string.
	 */
	public static final Object[][] CR_OID_TABLE = {
		{"CrSiteState", ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.2.1", new Byte((byte) 2)},
		{"CrsiteReqState", ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.3.1", new Byte((byte) 2)},
		{"CrSiteCause", ".1.3.6.1.4.1.161.3.6.9.2.1.2.1.4.1", new Byte((byte) 2)},
		{"Rx_Freq", ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.7", new Byte((byte) 2)},
		{"Tx_Freq", ".1.3.6.1.4.1.161.3.6.22.2.3.4.1.2", new Byte((byte) 2)},
        {"CrSiteID", ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.23", new Byte((byte) 2)},
        {"CrStationName", ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.25", new Byte((byte) 4)},
        {"SystemId", ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.29", new Byte((byte) 2)},
        {"SerialNumber", ".1.3.6.1.4.1.161.3.5.9.1", new Byte((byte) 4)},
        {"channelNumber", ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1", new Byte((byte) 2)},
        {"deviceMode", ".1.3.6.1.4.1.161.3.6.22.2.1.2.1.2", new Byte((byte) 2)},
        {"normalMode", ".1.3.6.1.4.1.161.3.6.22.2.1.2.1.3", new Byte((byte) 2)},
        {"instanceId", ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1", new Byte((byte) 2)}
    };

}
