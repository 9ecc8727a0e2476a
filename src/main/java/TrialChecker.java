/*
 * Reports whether the trial period is still running, recording the first-run time in the "Demo"
 * record store as a decimal millisecond string in record 1. Each call returns false once more than
 * 2592000 seconds have passed since that time, when the clock reads earlier than it, or when
 * opening or parsing the record fails; otherwise it returns true.
 */
import javax.microedition.rms.RecordStore;

public final class TrialChecker {
    public static boolean isTrialActive() {
        // use RMS to check if we can still run
        RecordStore rs = null;
        boolean newInstall = true;
        
        
        
        try {
            rs = RecordStore.openRecordStore("Demo", true);
            
            if(rs.getNumRecords()<=0){
              byte[] rec = Long.toString(System.currentTimeMillis()).getBytes();
              rs.addRecord(rec, 0, rec.length);
              newInstall = true;
            }
            
            /**
             * 60*60=3600 seconds hour
             * 
             * 24=one day
             * 30=one month
             * 432000 =5 days
             * 86400=24 hours
             * 172800=48 hours
             * 2592000 =30 days
             * 
             */
            if( (System.currentTimeMillis() - Long.parseLong(new String(rs.getRecord(1))))/1000 > 2592000
                    || System.currentTimeMillis() -Long.parseLong(new String(rs.getRecord(1)))<0){
              newInstall = false;
              
            }
            rs.closeRecordStore();
            System.out.println("flag "+ newInstall);
        } catch (Exception ex) {
          ex.printStackTrace();
          newInstall = false;
          
        }
        return newInstall;
        
    }
}
