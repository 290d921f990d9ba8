/*
 * Implements the event disk cache on top of TrackerEventContentProvider, sending every operation
 * through ContentResolver to the events URI. Events are written one at a time or in bulk from
 * TrackerEvent fields, read back in batches ordered by counter, deleted by id, and counted. Each
 * method catches every Throwable and returns 0 or null instead of throwing, so callers must treat
 * those values as failure or emptiness. An observer hook runs caller code whenever the table
 * changes.
 */
package com.cyvozo.track.event.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * TrackerSource DiskCache
 */
class TrackerSource implements ITrackerSource {

    private static final String TAG = "TrackerSource";

    private ContentResolver mContentResolver;

    /**
     * Takes the resolver from the ZMTrack singleton's context, so that context must be available
     * before this is constructed.
     */
    public TrackerSource() {
        mContentResolver = ZMTrack.getInstance().getContext().getContentResolver();
    }

    /**
     * A null selection makes the provider delete every row; returns how many were removed.
     */
    @Override
    public int clearAllEvents() {
        try {
            return mContentResolver.delete(TrackerEventContentProvider.URI_EVENTS, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds "_id in (?,?,...)" with one placeholder per non-null id, so the ids are bound as
     * arguments and not written into the SQL. Example: {4, null, 9} gives "_id in (?,?)" with
     * params ["4","9"]. If every id is null, no delete is sent and 0 is returned.
     */
    @Override
    public int deleteEvents(Long[] eventsIdArray) {
        if (null == eventsIdArray || eventsIdArray.length < 1) {
            return 0;
        }
        try {
            List<String> paramList = new ArrayList<>(eventsIdArray.length);
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append(BaseColumns._ID).append(" in (");
            for (int i = 0; i < eventsIdArray.length; i++) {
                if (eventsIdArray[i] == null) {
                    continue;
                }
                if (!paramList.isEmpty()) {
                    selectionBuilder.append(",");
                }
                selectionBuilder.append('?');
                paramList.add(eventsIdArray[i].toString());
            }
            selectionBuilder.append(")");
            String selection = selectionBuilder.toString();
            if (paramList.size() > 0) {

                String[] params = new String[paramList.size()];
                paramList.toArray(params);
                return mContentResolver.delete(TrackerEventContentProvider.URI_EVENTS, selection, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getEventsCount() {
        Cursor cursor = null;
        try {
            // COUNT(*) as the projection makes the provider's query return a single row holding
            // the total.
            String[] projection = new String[] { "COUNT(*)" };
            cursor = mContentResolver.query(TrackerEventContentProvider.URI_EVENTS, projection, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                ZLog.d(TAG, "getEventsCount: count = " + count);
                return count;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return 0;
    }

    /**
     * Returns the new row id parsed from the URI that the provider returns. A duplicate (time,
     * counter) gives -1. When the provider returns the bare events URI, parsing its last segment
     * fails and the catch returns 0.
     */
    @Override
    public int insertEvent(TrackerEvent event) {
        if (null == event) {
            ZLog.d(TAG, "insertEvent: event is null");
            return 0;
        }
        String jsonData = event.getJsonData();
        // Empty JSON is rejected here because the data column is NOT NULL.
        if (TextUtils.isEmpty(jsonData)) {
            ZLog.d(TAG, "insertEvent: jsonData is null");
            return 0;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(TrackerEventDbHelper.COLUMN_EVENTS_DATA, jsonData);
            values.put(TrackerEventDbHelper.COLUMN_EVENTS_TIME, event.getTimeStamp());
            values.put(TrackerEventDbHelper.COLUMN_EVENTS_COUNTER, event.getCounter());
            values.put(TrackerEventDbHelper.COLUMN_EVENTS_TT, event.getTrackType());
            ZLog.d(TAG, "insertEvent: " + values.toString());
            Uri uri = mContentResolver.insert(TrackerEventContentProvider.URI_EVENTS, values);
            if (null != uri) {
                return (int) ContentUris.parseId(uri);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the provider's count of newly stored rows. An event with empty JSON leaves a null
     * slot at its index, and bulkInsert skips null entries, so the logged length includes those
     * slots.
     */
    @Override
    public int insertEvents(List<TrackerEvent> eventList) {
        if (null == eventList || eventList.size() < 1) {
            ZLog.d(TAG, "insertEvents: list is null");
            return 0;
        }
        try {
            ContentValues[] valuesArray = new ContentValues[eventList.size()];
            for (int i = 0; i < eventList.size(); i++) {
                TrackerEvent event = eventList.get(i);
                String jsonData = event.getJsonData();
                if (TextUtils.isEmpty(jsonData)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(TrackerEventDbHelper.COLUMN_EVENTS_DATA, jsonData);
                values.put(TrackerEventDbHelper.COLUMN_EVENTS_TIME, event.getTimeStamp());
                values.put(TrackerEventDbHelper.COLUMN_EVENTS_COUNTER, event.getCounter());
                values.put(TrackerEventDbHelper.COLUMN_EVENTS_TT, event.getTrackType());
                valuesArray[i] = values;
            }
            ZLog.d(TAG, "insertEvents: values.length = " + valuesArray.length);
            return mContentResolver.bulkInsert(TrackerEventContentProvider.URI_EVENTS, valuesArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sorts by counter ascending and adds LIMIT to the sort order, because the provider passes
     * sortOrder into the SQL unchanged; a limit of 50 gives "counter asc LIMIT 50". Returns an
     * empty list for an empty table and null when no cursor comes back or the query throws.
     */
    @Override
    public List<TrackerEvent> queryEvents(int limit) {
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(TrackerEventContentProvider.URI_EVENTS,
                    null, null, null,
                    TrackerEventDbHelper.COLUMN_EVENTS_COUNTER + " asc LIMIT " + limit);
            if (null != cursor) {
                List<TrackerEvent> trackerEventList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    try {
                        TrackerEvent event = new TrackerEvent();
                        Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                        String jsonData = cursor.getString(cursor.getColumnIndex(TrackerEventDbHelper.COLUMN_EVENTS_DATA));
                        long time = cursor.getLong(cursor.getColumnIndex(TrackerEventDbHelper.COLUMN_EVENTS_TIME));
                        int counter = cursor.getInt(cursor.getColumnIndex(TrackerEventDbHelper.COLUMN_EVENTS_COUNTER));
                        int tt = cursor.getInt(cursor.getColumnIndex(TrackerEventDbHelper.COLUMN_EVENTS_TT));
                        event.setId(id);
                        event.setJsonData(jsonData);
                        event.setTimeStamp(time);
                        event.setCounter(counter);
                        event.setTrackType(tt);
                        trackerEventList.add(event);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return trackerEventList;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * Registers for the events URI and every URI below it. The runnable runs on the handler's
     * thread after each insert or delete notification, and any exception it throws is swallowed.
     */
    @Override
    public void setEventsCounterInDbObserver(Handler handler, final Runnable runnable) {
        mContentResolver.registerContentObserver(TrackerEventContentProvider.URI_EVENTS, true, new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                try {
                    if (null != runnable) {
                        runnable.run();
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }
}
