// Stand-in for com.google.firebase.perf.util.Timer (firebase-perf, not served): a start time in microseconds and the time elapsed since.
package com.google.firebase.perf.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer implements Parcelable {
    public static final Creator<Timer> CREATOR = new Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in.readLong(), in.readLong());
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };

    private final long wallClockMicros;
    private final long elapsedRealtimeMicros;

    public Timer() {
        this(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
                TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()));
    }

    private Timer(long wallClockMicros, long elapsedRealtimeMicros) {
        this.wallClockMicros = wallClockMicros;
        this.elapsedRealtimeMicros = elapsedRealtimeMicros;
    }

    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - elapsedRealtimeMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(wallClockMicros);
        out.writeLong(elapsedRealtimeMicros);
    }
}
