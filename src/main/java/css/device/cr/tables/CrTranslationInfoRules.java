package css.device.cr.tables;

public interface CrTranslationInfoRules {
	/**
	 * Each row holds a real-time field name and its size in bytes (0: variable, X carries one
	 * 4-byte value per entry). Values are big-endian and sign-extended, so a field that can pass
	 * 127 or go negative uses 4 bytes. The metering fields are read as exactly two bytes.
	 */
	public static final Object[][] CrRealTimeStatusRules = {
		{"Exciter", Integer.valueOf(1)},
		{"TxSynthesizer", Integer.valueOf(1)},
		{"PowerAmplifier", Integer.valueOf(1)},
		{"ExternalRef", Integer.valueOf(1)},
		{"Control", Integer.valueOf(1)},
		{"Receiver", Integer.valueOf(1)},
		{"RxSynthesizer", Integer.valueOf(1)},
		{"PowerSupply", Integer.valueOf(1)},
		{"V.24Link", Integer.valueOf(1)},
		{"StationOperationalMode", Integer.valueOf(1)},
		{"Transmitter", Integer.valueOf(1)},
		{"TransmitterActivity", Integer.valueOf(1)},
		{"StationUsage", Integer.valueOf(1)},
		{"RepeaterStatus", Integer.valueOf(1)},
		{"StationReceiver", Integer.valueOf(1)},
		{"ReceiverActivity", Integer.valueOf(1)},
		{"FaultMessage", Integer.valueOf(4)},
		{"EpochTime", Integer.valueOf(4)},
		{"NumOfBytes", Integer.valueOf(4)},
		{"X", Integer.valueOf(0)}
	};

	public static final Object[][] CrAlignmentRules = {
		{"PaAlignmentResponse", Integer.valueOf(1)},
		{"ErrorMessage", Integer.valueOf(1)}
	};

	public static final Object[][] CrMeasurementRules = {
		{"forwardPower", Integer.valueOf(2)},
		{"reflectedPower", Integer.valueOf(2)},
		{"stationVswr", Integer.valueOf(2)},
		{"rfdsVswr", Integer.valueOf(2)},
		{"TransmitterTest", Integer.valueOf(1)},
		{"ErrorMessage", Integer.valueOf(1)},
		{"berValue", Integer.valueOf(4)},
		{"rssiValue", Integer.valueOf(4)},
		{"rfErrorValue", Integer.valueOf(4)}
	};
}
