/*
 * Stores a small string key/value map in one record of a record store and keeps a five-entry top
 * score table in it under the keys TOP_0 to TOP_4. load() reads record 1, a single string of
 * key|value~ pairs, and parseData rebuilds the static key and value vectors from it. save() writes
 * the current pairs back in the same form. loadScores and addScore change only the map in memory,
 * so save() must follow addScore for the table to last. All state is static; the single instance
 * only gives access to the methods.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {

    private static ScoreStore instance;
    private static RecordStore store;
    /**
     * Parallel vectors: the same index pairs a key with its value, and putValue and parseData keep
     * them in step.
     */
    private static Vector keys, values;
    private static String STORENAME = "Nirvana_Reebok2";
    private static int[] topScores;
    private static String TOP_KEY_PREFIX = "TOP_";

    private ScoreStore() {}

    public static ScoreStore getInstance() {
        if (instance == null) {
            instance = new ScoreStore();
        }
        return instance;
    }

    public final void load() throws RecordStoreException, IOException {
        String s = null;
        // Opened with create set, so the first run gets an empty store; with no records the map in
        // memory is left as it is.
        store = RecordStore.openRecordStore(STORENAME, true);
        if (store != null && store.getNumRecords() != 0) {
            // Only record 1 is read, because save keeps the whole map in that one record.
            byte[] data = store.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                s = dataInputStream.readUTF();
            } catch (IOException e) {
                // A record that can't be read still closes the store before the error goes on.
                store.closeRecordStore();
                throw e;
            }
            try {
                dataInputStream.close();
                byteArrayInputStream.close();
                store.closeRecordStore();
            } catch (Exception e) {}
        } else if (store != null) {
            store.closeRecordStore();
        }
        // An empty or missing string leaves the map unchanged instead of clearing it.
        if (s != null && !s.equals("")) {
            parseData(s);
        }
    }

    public final void save() throws RecordStoreException {
        store = RecordStore.openRecordStore(STORENAME, true);
        String s;
        // With no map yet an empty string is written, which load treats as no data.
        if (keys == null || values == null) {
            s = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keys.size(); i++) {
                sb.append(keys.elementAt(i));
                sb.append("|");
                sb.append(values.elementAt(i));
                sb.append("~");
            }

            s = sb.toString();
        }
        // load reads this back with readUTF, so the bytes must be in that format.
        byte[] tmp = TextUtil.writeUtf(s);
        // The first save adds the record, which a new store numbers 1; later saves overwrite
        // record 1.
        if (store == null || store.getNumRecords() == 0) {
            store.addRecord(tmp, 0, tmp.length);
        } else {
            store.setRecord(1, tmp, 0, tmp.length);
        }
        store.closeRecordStore();
    }

    public final int[] loadScores() {
        topScores = new int[5];
        for (int i = 0; i < topScores.length; i++) {
            // A missing key counts as 0; a stored value that is not a number makes parseInt throw
            // NumberFormatException.
            if (getValue(TOP_KEY_PREFIX + i) == null) {
                topScores[i] = 0;
            } else {
                topScores[i] = Integer.parseInt(getValue(TOP_KEY_PREFIX + i));
            }
        }
        return topScores;
    }

    public final void addScore(int x) {
        if (topScores == null) {
            loadScores();
        }
        // j starts past the end to mean no slot; it becomes the first entry strictly lower than x.
        int j = topScores.length;
        for (int i = 0; i < topScores.length; i++) {
            if (x > topScores[i]) {
                j = i;
                break;
            }
        }
        if (j < topScores.length) {
            // Worked case: with {50,40,30,20,10} and x = 35, j = 2, entries shift down to
            // {50,40,35,30,20} and 10 drops out; x = 10 finds no slot because a tie is not enough.
            for (int i = topScores.length - 1; i > j; i--) {
                topScores[i] = topScores[i - 1];
            }
            topScores[j] = x;
        }
        // All five entries are written back to the map, even when x did not get in.
        for (int i = 0; i < topScores.length; i++) {
            putValue(TOP_KEY_PREFIX + i, String.valueOf(topScores[i]));
        }
    }

    public static String getValue(String key) {
        if (keys == null || values == null || !keys.contains(key)) {
            return null;
        }
        // indexOf returns the first match; putValue never adds a key twice, so that match is the
        // only one.
        return (String) values.elementAt(keys.indexOf(key));
    }

    public final synchronized void putValue(String key, String value) {
        int k;
        // The first put creates both vectors, then falls through to append the pair.
        if (keys == null || values == null) {
            keys = new Vector();
            values = new Vector();
        } else {
            if ((k = keys.indexOf(key)) != -1) {
                values.setElementAt(value, k);
                return;
            }
        }
        keys.addElement(key);
        values.addElement(value);
    }

    private static void parseData(String data) {
        // Both separators must be present, otherwise the map in memory is left unchanged.
        if (data != null && data.indexOf("|") != -1 && data.indexOf("~") != -1) {
            keys = new Vector();
            values = new Vector();
            while (true) {
                // Worked case: "A|1~B|2~" yields keys A and B and values 1 and 2; after "2" the ~
                // is the last character, so the loop stops.
                keys.addElement(data.substring(0, data.indexOf("|")));
                data = data.substring(data.indexOf("|") + 1, data.length());
                values.addElement(data.substring(0, data.indexOf("~")));
                if (data.indexOf("~") + 1 >= data.length()) {
                    break;
                }
                data = data.substring(data.indexOf("~") + 1, data.length());
            }
        }
    }
}
