/*
 * Drives a firmware upgrade of a device over a socket. run loads the named image from the
 * classpath under /resources/, waits for the client to be ready, then calls upgradeFirmware. The
 * upgrade reads a descriptor, requests an upgrade, sends the image in chunks with BulkData, and
 * ends with BulkClose. Each command sends one message, reads one reply and returns it only if it
 * is a kind listed in its switch, throwing otherwise. The client, cmds and firmware fields are
 * shared by all methods and are assigned only in run.
 */
package update.core;

import br.com.soltefen.protocol.sal.core.IPersist;

import java.io.InputStream;
import java.net.Socket;

import org.apache.commons.io.IOUtils;

import update.device.BulkClose;
import update.device.BulkData;
import update.device.BulkOpen;
import update.device.Descriptor;
import update.device.DeviceCmd;
import update.device.FetchNext;
import update.device.Firmware;
import update.device.GetDescriptor;
import update.device.UpgradeErr;
import update.device.UpgradeFirmware;

public class SAL_ProtocolUpdate {

	private ADTClient client = null;
	private DeviceCmd cmds = null;
	private Firmware firmware = null;	
	
	/**
	 * Any exception from loading or upgrading is caught here and printed, not rethrown.
	 */
	public void run(Socket socket, String firmw) {
		try {
			cmds = new DeviceCmd();
			client = new ADTClient(socket);
			InputStream inptFile = SAL_ProtocolUpdate.class.getResourceAsStream("/resources/" + firmw);
			// The whole resource is read into memory before any device traffic starts.
			firmware = new Firmware(IOUtils.toByteArray(inptFile), "ADT01");
			client.waitReady();
			upgradeFirmware(firmware);
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	/**
	 * Returns null for any other reply type; upgradeFirmware then skips the upgrade and only
	 * closes the client.
	 */
	public Descriptor cmdGetDescriptor() throws Exception {
		client.send(new GetDescriptor());
		IPersist descriptorResponse = client.receiv();
		if (descriptorResponse instanceof Descriptor)
			return (Descriptor)descriptorResponse;
		else 
			return null;
	}

	private IPersist cmdUpgradeFirmware(Firmware frm) throws Exception {
		client.send(new UpgradeFirmware(frm));
		IPersist response = client.receiv();
		// UpgradeErr is passed back so the caller can report its code; BulkOpen carries the chunk
		// size.
		switch (cmds.decode(response)) {
			case UPGRADEERR:
			case BULKOPEN:
				return response;
	
			default:
				throw new Exception("Err on upgrade (" +  cmds.decode(response).toString() +")");
		} 
	}
	
	private IPersist cmdBulkData(byte[] data) throws Exception {
		client.send(new BulkData(data));
		IPersist response = client.receiv();
		switch (cmds.decode(response)) {
			case FETCHNEXT:
				return response;
			default:
				throw new Exception("Err on bulk data (" +  cmds.decode(response).toString() +")");
		} 	
		
	}
	
	private IPersist cmdBulkClose() throws Exception {
		client.send(new BulkClose());
		IPersist response = client.receiv();
		switch (cmds.decode(response)) {
			case UPGRADEERR:
			case UPGRADEEND:
				return response;
			default:
				throw new Exception("Err on close (" +  cmds.decode(response).toString() +")");
		} 	
	}
	
	public void upgradeFirmware(Firmware frm) throws Exception {
		Descriptor id = cmdGetDescriptor();
		if (id != null) {
			System.out.println("Start upgrade ADT (" + id.getSerial() + ") to " + firmware.getVersion() + " ...");
			IPersist result = cmdUpgradeFirmware(frm);

			if (result instanceof UpgradeErr) {
				UpgradeErr err = (UpgradeErr)result;
				throw new Exception("Err on upgrade, code: " + err.getCodeError() );
			}
			
			BulkOpen bulkOpen = (BulkOpen)result;
			// With a size of zero bytesSend would never grow, so the chunk loop would not end.
			if (bulkOpen.getSize() <= 0) {
				throw new Exception("Err on upgrade, invalid bulk size: " + bulkOpen.getSize());
			}
			int bytesSend = 0;
			long lastProgress = System.currentTimeMillis();
			
			// send the firmware in chunks of at most the size announced by the device
			while (bytesSend < frm.getFirmware().length) {
				// Example: a 2500-byte image with size 1024 is sent as chunks of 1024, 1024 and
				// 452.
				int l = frm.getFirmware().length - bytesSend >= bulkOpen.getSize() ? bulkOpen.getSize() : frm.getFirmware().length - bytesSend;
				byte[] bulk = new byte[l];
				System.arraycopy(frm.getFirmware(), bytesSend, bulk, 0, l);
				bytesSend += l;
				// Each chunk must be answered with FetchNext before the next is sent, or
				// cmdBulkData throws.
				FetchNext fetchNext = (FetchNext)cmdBulkData(bulk);

				int p = (100 * bytesSend) / frm.getFirmware().length; 
			}
			
			
			Thread.sleep(100);
			// The close reply is UpgradeEnd on success or UpgradeErr with a code.
			IPersist fim = cmdBulkClose();
			if (fim instanceof UpgradeErr) {
				UpgradeErr err = (UpgradeErr)fim;
				throw new Exception("Err on upgrade, code: " + err.getCodeError() );
			}
			
			Thread.sleep(1000);
			
			System.out.println("Stop upgrade ADT (" + id.getSerial() + ")");
		}
		client.close();
	}
}
