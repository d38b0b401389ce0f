/*
 * Shows a horizontal row of time labels, one per added second in the order added, each a small
 * grey TextView as wide as pixelsPerSecond. The constructor sets a horizontal LinearLayoutManager
 * and attaches itself to the given RecyclerView, so creating it is enough to display the ruler.
 * addTimeMark then appends one label at a time.
 */
package com.app.aereplace;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The editor's time ruler under the frame strip: a "mm:ss" mark every second, pixelsPerSecond
 * apart. It lays out and attaches to the given list itself.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.MarkHolder> {
    public final Activity activity;
    public final int pixelsPerSecond;
    public final List<Integer> seconds = new ArrayList<>();

    public TimeLineAdapter(Activity activity, RecyclerView recyclerView, int pixelsPerSecond) {
        this.activity = activity;
        this.pixelsPerSecond = pixelsPerSecond;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    public void addTimeMark(int second) {
        seconds.add(second);
        // Only the new last item is announced, so earlier marks keep their views.
        notifyItemInserted(seconds.size() - 1);
    }

    @Override
    public MarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView mark = new TextView(activity);
        mark.setTextSize(10);
        mark.setTextColor(Color.LTGRAY);
        mark.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The fixed width makes the n-th mark start n times pixelsPerSecond pixels along the row.
        mark.setLayoutParams(new RecyclerView.LayoutParams(pixelsPerSecond, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MarkHolder(mark);
    }

    @Override
    public void onBindViewHolder(MarkHolder holder, int position) {
        // Example: second 75 shows as 01:15. Minutes are not wrapped at 60, so second 3725 shows
        // as 62:05.
        int second = seconds.get(position);
        ((TextView) holder.itemView).setText(String.format(Locale.US, "%02d:%02d", second / 60, second % 60));
    }

    @Override
    public int getItemCount() {
        return seconds.size();
    }

    public static class MarkHolder extends RecyclerView.ViewHolder {
        public MarkHolder(TextView itemView) {
            super(itemView);
        }
    }
}
