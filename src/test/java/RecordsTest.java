/*
 * Checks RecordStorage's record setup and TrialChecker's install-date window against the in-memory
 * record stores the emulator is started with.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordsTest {

    @BeforeClass
    public static void start() throws Exception {
        MidletRunner.start();
    }

    @Test
    public void initRecordsCreatesOnceRaisesALowerHighScoreAndKeepsAHigherOne() throws Exception {
        // A second call with a lower score must neither add records nor lower the stored 7.
        // Afterwards the store holds five records, record 3 reads "0" and record 5 is one byte
        // long.
        RecordStorage.initRecords("GoldenBoot", 0, 7);
        RecordStorage.initRecords("GoldenBoot", 0, 3);
        RecordStore store = RecordStore.openRecordStore("GoldenBoot", false);
        assertEquals(5, store.getNumRecords());
        store.closeRecordStore();
        assertEquals(7, RecordStorage.readIntRecord("GoldenBoot"));
        assertEquals("0", RecordStorage.readRecord(3));
        assertEquals(1, RecordStorage.readBytes(5).length);
    }

    @Test
    public void trialIsActiveForANewInstallOnlyWithinThirtyDays() throws Exception {
        assertTrue(TrialChecker.isTrialActive());
        // An install date either 31 days back or one day ahead counts as outside the trial.
        long day = 24L * 60 * 60 * 1000;
        setInstallDate(System.currentTimeMillis() - 31 * day);
        assertFalse(TrialChecker.isTrialActive());
        setInstallDate(System.currentTimeMillis() + day);
        assertFalse(TrialChecker.isTrialActive());
    }

    /**
     * Overwrites record 1 of the Demo store, which holds the install date, with the given time as
     * decimal text.
     */
    private static void setInstallDate(long millis) throws Exception {
        RecordStore demo = RecordStore.openRecordStore("Demo", false);
        byte[] date = Long.toString(millis).getBytes();
        demo.setRecord(1, date, 0, date.length);
        demo.closeRecordStore();
    }
}
