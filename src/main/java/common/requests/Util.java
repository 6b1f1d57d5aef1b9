/*
 * Frames and unframes socket data in two ways. In the first, raw bytes get a type marker, a
 * decimal ASCII length and a NUL delimiter. The reading methods take a length-then-NUL header and
 * then exactly that many bytes. In the second, a whole Request goes through Java serialization and
 * is read back once the peer's stream ends, then passes a class filter. getIPAddress asks a public
 * endpoint for this host's external address.
 */
package common.requests;

import common.constants.NetworkConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;

public class Util {

	/**
	 * Accepts classes in common and its subpackages and classes directly in java.lang and
	 * java.util; the trailing !* rejects every other class during deserialization.
	 */
	private static final ObjectInputFilter REQUEST_FILTER =
			ObjectInputFilter.Config.createFilter("common.**;java.lang.*;java.util.*;!*");
	
	public byte[] createPacket(byte[] data, NetworkConstants.MessageTypes messageType) {
		byte[] marker = new byte[1];
		marker[0] = messageType.getMarker();
		byte[] delimiter = new byte[1];
	    delimiter[0] = NetworkConstants.NULL_BYTE;
		
		try {
			// The length is decimal text, not binary. With 11 data bytes and marker 0x5F, the
			// packet is 0x5F '1' '1' 0x00 and then the 11 bytes, 15 bytes in total.
			byte[] payloadLength = String.valueOf(data.length).getBytes("UTF8");
			byte[] packet = new byte[marker.length + delimiter.length + payloadLength.length + data.length];
		    int messageOffset = 0;

		    System.arraycopy(marker, 0, packet, messageOffset, marker.length);
		    messageOffset += marker.length;
		    
		    System.arraycopy(payloadLength, 0, packet, messageOffset, payloadLength.length);
		    messageOffset += payloadLength.length;
		    
		    System.arraycopy(delimiter, 0, packet, messageOffset, delimiter.length);
		    messageOffset += delimiter.length;
		    
		    System.arraycopy(data, 0, packet, messageOffset, data.length);
		    
		    return packet;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static byte[] createPacket(Request data) {
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		
		try {
			ObjectOutputStream stream = new ObjectOutputStream(message);
			stream.writeObject(data);
			// Closing flushes the object stream's buffered bytes into message; calling toByteArray
			// before this could return an incomplete stream.
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return message.toByteArray();
	}

	public static byte[] readStream(Socket socket) {
		byte[] payload = null;
		
		try {
			 int byteRead = 0;
			 InputStream din = socket.getInputStream();
			 String payloadLengthStr = "";
			 
			 //Reads the payload length up to the delimiter
			 do {
				 byteRead = din.read();
				 if (byteRead == -1) {
					 return null;
				 }
				 if (byteRead != NetworkConstants.NULL_BYTE) {
					 payloadLengthStr += (char) byteRead;
				 }
			 } while (byteRead != NetworkConstants.NULL_BYTE);
			 
			 // parseInt throws NumberFormatException, uncaught here, if any byte before the NUL is
			 // not a decimal digit.
			 int payloadLength = Integer.parseInt(payloadLengthStr);
			 payload = new byte[payloadLength];
			 int numOfBytesRead = 0;
			 
			 // read may return fewer bytes than asked, so the offset grows by each count until
			 // payloadLength bytes are filled; end of stream midway yields null.
			 for (int byteOffset = 0; byteOffset < payloadLength; byteOffset += numOfBytesRead) {
				 numOfBytesRead = din.read(payload, byteOffset, payloadLength - byteOffset);
				 if (numOfBytesRead == -1) {
					 return null;
				 }
			 }
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return payload;
	}
	
	/**
	 * Same framing as readStream: decimal length up to a NUL byte, then exactly that many payload
	 * bytes.
	 */
	public static byte[] getByteArray(Socket socket) {
		byte[] payload = null;
		
		try {
			 int byteRead = 0;
			 InputStream din = socket.getInputStream();
			 String payloadLengthStr = "";
			 
			 //Reads the payload length up to the delimiter
			 do {
				 byteRead = din.read();
				 if (byteRead == -1) {
					 return null;
				 }
				 if (byteRead != NetworkConstants.NULL_BYTE) {
					 payloadLengthStr += (char) byteRead;
				 }
			 } while (byteRead != NetworkConstants.NULL_BYTE);
			 
			 int payloadLength = Integer.parseInt(payloadLengthStr);
			 payload = new byte[payloadLength];
			 int numOfBytesRead = 0;
			 
			 for (int byteOffset = 0; byteOffset < payloadLength; byteOffset += numOfBytesRead) {
				 numOfBytesRead = din.read(payload, byteOffset, payloadLength - byteOffset);
				 if (numOfBytesRead == -1) {
					 return null;
				 }
			 }
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return payload;
	}
	
	public static Request readStreamObject(Socket socket) {
		try {
			 InputStream in = socket.getInputStream();
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 int byteRead = 0;
			 
			 // There is no length header, so the whole stream is buffered until end of stream; the
			 // sender must close its output for this loop to finish.
			 while(byteRead != -1) {
				byteRead = in.read();
				baos.write(byteRead);
			 }
			 // Closing a socket's input stream also closes the socket, so nothing can be sent back
			 // on it afterwards.
			 in.close();
			 
			 ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			 
			 try {
				ObjectInputStream oin = new ObjectInputStream(bais);
				// Set before readObject so that classes outside REQUEST_FILTER raise an
				// InvalidClassException, caught below, and the method returns null.
				oin.setObjectInputFilter(REQUEST_FILTER);
				return (Request) oin.readObject();
			} catch (IOException | ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getIPAddress() {
	   String ip = null;
			
		try {
			URL whatismyipEndPoint = new URL("http://checkip.amazonaws.com");
			BufferedReader in = new BufferedReader(new InputStreamReader(whatismyipEndPoint.openStream()));
			ip = in.readLine(); //you get the IP as a String
			in.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		
	    // Null if the request failed.
	    return ip;
	}
}
