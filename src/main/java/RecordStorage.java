/*
 * Persists string and byte records in RMS, with each helper opening its store, doing one operation
 * and closing it again. Strings are framed with writeUTF/readUTF, so a value written by
 * writeRecord() is read back with readRecord(), while writeBytes() stores raw bytes for
 * readBytes(). readRecord(), writeRecord(), writeBytes() and readBytes() always use the store
 * named in their own code, whatever name initRecords() or readIntRecord() receive. Every method
 * swallows exceptions and falls back to an empty string, -1 or null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    private static RecordStore store;
    
    /**
     * Initializes the records when the store is empty, otherwise resets a
     * negative life to 0 and raises the stored highscore where it is lower.
     */
    public static void initRecords(String storeName, int life, int highscore) {
        try {
            //load an object of the database
            store = RecordStore.openRecordStore(storeName, true);
            
            //if database is empty, we initialize all records
            if (store.getNumRecords() <= 0) {
                // Initial life and highscore
                writeRecord(String.valueOf(life), 1, true);
                writeRecord(String.valueOf(highscore), 2, true);
                writeRecord("0", 3, true);
                writeRecord("0", 4, true);
                writeBytes(new byte[]{0}, 5, true);

            } else {
                
                // readRecord() returns an empty string on failure, which makes parseInt throw; the
                // catch below then skips the remaining steps.
                boolean lifeTooLow = (Integer.parseInt(readRecord(1)) < 0);
                if( lifeTooLow )
                {
                  writeRecord("0", 1, false);
                }
                  
                boolean highscoreTooLow = (Integer.parseInt(readRecord(2)) 
                        < highscore);
                if( highscoreTooLow )
                {
                
                  writeRecord(String.valueOf(highscore), 2, false);
                }
            }
            
            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }

    public static String readRecord(int recordId) {
        String value = "";
        try {
            RecordStore rs = RecordStore.openRecordStore("GoldenBoot", true);
            byte[] recData = rs.getRecord(recordId);
            
            ByteArrayInputStream bais = new ByteArrayInputStream(recData);
            DataInputStream dis = new DataInputStream(bais);
            value = dis.readUTF();
            rs.closeRecordStore();
            dis.close();
            bais.close();
        } catch (Exception ex) {
        }
        return value;
    }

    public static void writeRecord(String value, int recordId, boolean isNew) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeUTF(value);
            dos.flush();

            RecordStore rs = RecordStore.openRecordStore("GoldenBoot", 
                    true);

            // When isNew is true the store picks the id and recordId is unused; otherwise
            // setRecord overwrites that id and throws if it does not exist.
            byte[] rec = baos.toByteArray();
            
            //check if it is the first time
            if(isNew)
              rs.addRecord(rec, 0, rec.length);
            else
              rs.setRecord(recordId, rec, 0, rec.length);
            
            rs.closeRecordStore();
            dos.flush();
            dos.close();
            baos.close();

        } catch (Exception ex) {
        }
    }
    
    public static int readIntRecord(String storeName) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            // With fewer than two records, record 2 cannot exist yet, so -1 is returned; a
            // non-numeric record 2 also yields -1 through the catch.
            if (store.getNumRecords() <= 1) {
                store.closeRecordStore();
                return -1;
            } else {
                store.closeRecordStore();
                return Integer.parseInt(readRecord(2));
            }
        } catch (Exception ex) {
            return -1;
        }
    }

    public static void writeBytes(byte[] data, int recordId, boolean isNew) {
        try {
            store = RecordStore.openRecordStore("GoldenBoot", true);
                
            if(isNew)
              store.addRecord(data, 0, data.length);
            else
              store.setRecord(recordId, data, 0, data.length);
            
            store.closeRecordStore();
            
        } catch (Exception ex) {
        }
    }

    public static byte[] readBytes(int recordId) {
        byte[] recData = null;

        try {
            // Opening with createIfNecessary false makes a missing store throw, so the method
            // returns null rather than creating an empty store.
            store = RecordStore.openRecordStore("GoldenBoot", false);

            recData = store.getRecord(recordId);
            store.closeRecordStore();
        } catch (Exception ex) {
        }
        return recData;
    }
}
