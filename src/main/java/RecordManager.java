/*
 * Keeps strings in a named MIDP record store, one record per string, each holding a writeUTF
 * encoding. saveRecord opens the store (creating it if absent), appends one record and closes it;
 * loadRecords reopens it and copies records, in the order the enumeration returns them, into a
 * 20-slot array. Record store errors are caught and dropped, so callers see nulls or fewer entries
 * instead of exceptions.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordManager {
    /**
     * The constructor replaces this default with its argument.
     */
    public String storeName = "Panic";
    public RecordStore store = null;
    /**
     * Set to 0 at the start of each load, then counts the slots filled.
     */
    public int recordCount;
    /**
     * readRecord returns this field, so a failed read yields the previous record's string, or null
     * if none was read yet.
     */
    public String lastRecord;

    public RecordManager(String rmsName) {
        this.storeName = rmsName;
    }

    /**
     * Load the record store
     * 
     */
    public final String[] loadRecords() {
        // Slots past the last record stay null.
        String[] highscores = new String[20];
        try {
            this.store = RecordStore.openRecordStore(this.storeName, true);
            RecordEnumeration e = this.store.enumerateRecords(null, null, false);

            this.recordCount = 0;
            while (e.hasNextElement()) {
                highscores[this.recordCount] =
                    readRecord(this.store, e.nextRecordId());
                this.recordCount++;
            }

            store.closeRecordStore();
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
        return highscores;
    }

    /**
     * Read the string stored in the given record
     * 
     * @param store
     * @param recordId
     */
    private String readRecord(javax.microedition.rms.RecordStore store, int recordId) {
        try {
            ByteArrayInputStream bais =
                new ByteArrayInputStream(store.getRecord(recordId));
            DataInputStream dis = new DataInputStream(bais);
            try {
                // Reads the two-byte length and modified UTF-8 text that writeUTF in writeRecord
                // produced.
                this.lastRecord = dis.readUTF();
            } catch (java.io.EOFException eofe) {
            } catch (java.io.IOException ioe) {
            }
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
        return this.lastRecord;
    }

    /**
     * Save a new string to the record store
     * 
     */
    public final void saveRecord(String highScore) {
        try {
            this.store = RecordStore.openRecordStore(this.storeName, true);
            writeRecord(this.store, highScore);
            this.store.closeRecordStore();
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
    }

    private static void writeRecord(RecordStore store, String highScore) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] data;
        try {
            dos.writeUTF(highScore);
        } catch (java.io.IOException ioe) {
        }
        // If writeUTF failed, this may hold fewer bytes than a full encoding, and that is still
        // added as a record.
        data = baos.toByteArray();
        try {
            store.addRecord(data, 0, data.length);
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
    }

    // Delete the record store
    public final void deleteStore() {
        try {
            RecordStore.deleteRecordStore(this.storeName);
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
    }
}
