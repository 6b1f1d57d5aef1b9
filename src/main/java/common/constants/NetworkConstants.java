/*
 * Shared network settings: the distributor's IP (the distributor.ip system property can override
 * it), fixed ports, and one-byte markers for message types and response statuses.
 */
package common.constants;

public class NetworkConstants {
	public static final String PRIMARY_DISTRIBUTOR_IP = System.getProperty("distributor.ip", "10.0.0.108");
	public static final int PRIMARY_DISTRIBUTOR_PORT = 5001;
	public static final int CLIENT_SERVER_PORT = 5002;
	public static final int SERVER_NODE_PORT = 5003;
	
	/**
	 * Util.createPacket writes the chosen marker as a packet's first byte.
	 */
	public enum MessageTypes {
		JOIN_NETWORK((byte) 0x1F),
		LEAVE_NETWORK((byte) 0x2F),
		BOOT_NETWORK((byte) 0x3F),
		DISMANTLE_NETWORK((byte) 0x4F),
		COMPUTE_WORK((byte) 0x5F);
		
		private byte marker;
		
		MessageTypes(byte marker) {
			this.marker = marker;
		}
		
		public byte getMarker() {
			return this.marker;
		}
	}
	
	public enum ResponseStatus {
		SUCCESS((byte) 0x01),
		SERVER_FAILURE((byte) 0x02),
		NOT_APPLICABLE((byte) 0x03);
		
		private byte marker;
		
		ResponseStatus(byte marker) {
			this.marker = marker;
		}
		
		public byte getMarker() {
			return this.marker;
		}
	}
	
	public static final int MAX_CONNECTIONS = 36;
	/**
	 * Ends the decimal length prefix of a packet, so it can never appear among the length digits.
	 */
	public static final byte NULL_BYTE = 0x00;
	
}
