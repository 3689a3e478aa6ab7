/*
 * Stores unconfirmed ad events as a JSON list in adEventSend.json. Every public method reads the
 * whole file, changes the list and writes it all back. The methods are synchronized on the store,
 * so calls on one instance don't interleave. Records match when their event time and ad source id,
 * both compared as strings, equal the given values.
 */
package ybad;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ad events not yet confirmed by the monitor server, kept as JSON in the app's files. A record
 * is keyed by its event time and ad source id.
 */
public class AdEventStore {
    private final File file;
    private final Gson gson = new Gson();

    public AdEventStore(Context context) {
        file = new File(context.getFilesDir(), "adEventSend.json");
    }

    public synchronized void save(AdEventRecord record) {
        // Duplicates are not checked: saving the same event twice keeps two records, and a later
        // delete removes both.
        List<AdEventRecord> records = read();
        records.add(record);
        write(records);
    }

    public synchronized void delete(String eventTime, String adSourceId) {
        List<AdEventRecord> records = read();
        for (Iterator<AdEventRecord> it = records.iterator(); it.hasNext(); ) {
            if (matches(it.next(), eventTime, adSourceId)) {
                it.remove();
            }
        }
        write(records);
    }

    /**
     * The records saved or last sent before beforeTime (ms, as text). eventType is the kind of
     * event the caller retries; this store keeps ad events only.
     */
    public synchronized List<AdEventRecord> query(String beforeTime, String eventType) {
        // Long.parseLong throws NumberFormatException if beforeTime is not a whole number.
        long before = Long.parseLong(beforeTime);
        List<AdEventRecord> result = new ArrayList<>();
        for (AdEventRecord record : read()) {
            // For example, with before = 1000, a record sent at 999 is returned and one at 1000 is
            // not.
            if (record.sendTime < before) {
                result.add(record);
            }
        }
        return result;
    }

    public synchronized void updateSendTime(String eventTime, String adSourceId, String sendTime) {
        List<AdEventRecord> records = read();
        for (AdEventRecord record : records) {
            if (matches(record, eventTime, adSourceId)) {
                // Every matching record gets the new time, so the next query skips it until that
                // time has passed.
                record.sendTime = Long.parseLong(sendTime);
            }
        }
        write(records);
    }

    private static boolean matches(AdEventRecord record, String eventTime, String adSourceId) {
        // Using String.valueOf on both sides lets a numeric event time or source id match the text
        // the caller passes in.
        return String.valueOf(record.getEvent().getEventTime()).equals(eventTime)
                && String.valueOf(record.getEvent().getAdSourceId()).equals(String.valueOf(adSourceId));
    }

    private List<AdEventRecord> read() {
        // A missing file reads as an empty list; the first write creates it.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader reader = new FileReader(file)) {
            List<AdEventRecord> records = gson.fromJson(reader, new TypeToken<List<AdEventRecord>>() {
            }.getType());
            return records == null ? new ArrayList<>() : records;
        } catch (Exception e) {
            // An unreadable or malformed file also reads as empty, and the next write replaces it
            // with the current list.
            return new ArrayList<>();
        }
    }

    private void write(List<AdEventRecord> records) {
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(records, writer);
        } catch (IOException e) {
            // When writing fails, the change is lost and is only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
