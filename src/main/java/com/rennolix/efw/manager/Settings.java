package com.rennolix.efw.manager;

import com.rennolix.efw.io.KeyValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key and value pairs kept in a RecordStore, one record per key, so that they survive a restart of
 * the MIDlet. The values are read once, when the settings are opened.
 */
public class Settings {

	private static final String STORE_NAME = "settings";
	private Hashtable values;
	private Hashtable recordIds;

	public Settings() {
		values = new Hashtable();
		recordIds = new Hashtable();
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				int id = records.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				String key = in.readUTF();
				values.put(key, in.readUTF());
				recordIds.put(key, new Integer(id));
			}
			records.destroy();
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @return the value stored under key, or null when there is none
	 */
	public String get(String key) {
		return (String) values.get(key);
	}

	/**
	 * Stores the pair, replacing an earlier value of the same key.
	 */
	public void add(KeyValuePair pair) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(pair.getKey());
			out.writeUTF(pair.getValue());
			byte[] record = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			Integer id = (Integer) recordIds.get(pair.getKey());
			if (id == null) {
				recordIds.put(pair.getKey(), new Integer(store.addRecord(record, 0, record.length)));
			} else {
				store.setRecord(id.intValue(), record, 0, record.length);
			}
			store.closeRecordStore();
			values.put(pair.getKey(), pair.getValue());
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
