/*
 * Turns a task list into tappable map pins. draw wraps one item per task in a new
 * ItemizedIconOverlay and adds it to the map, and clear removes the last overlay built. A single
 * tap calls the abstract onShowTaskDetails, and a long press does nothing.
 */
package com.obrevia.binmanager.map.Overlay;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Task;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public abstract class TaskOverlay {

    private final Context context;

    private ItemizedIconOverlay<TaskOverlayItem> itemizedIconOverlay;
    private final MapView mapView;

    public abstract void onShowTaskDetails(Task task);

    public TaskOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public void draw(List<Task> tasks) {

        final List<TaskOverlayItem> items = new ArrayList<>();
        //show pin for each task
        for (Task task : tasks) {
            // No task is skipped here, so each task's latitude and longitude must parse as numbers
            // or the item constructor throws.
            items.add(new TaskOverlayItem("", "", task, context));
        }

        itemizedIconOverlay = new ItemizedIconOverlay<>(context, items,
                new ItemizedIconOverlay.OnItemGestureListener<TaskOverlayItem>() {
                    @Override
                    public boolean onItemSingleTapUp(final int index, final TaskOverlayItem item) {
                        onShowTaskDetails(item.getTask());
                        // Returning false reports the tap as not consumed by this listener.
                        return false;
                    }

                    @Override
                    public boolean onItemLongPress(final int index, final TaskOverlayItem item) {
                        return false;
                    }
                });
        mapView.getOverlays().add(itemizedIconOverlay);
    }

    public void clear() {
        // Covers clear being called before any draw; only the latest overlay is removed.
        if (itemizedIconOverlay != null && mapView != null) {
            mapView.getOverlayManager().remove(itemizedIconOverlay);
        }
    }


    public static class TaskOverlayItem extends OverlayItem {
        private final Task task;

        public TaskOverlayItem(String aTitle, String aDescription, Task task, Context context) {
            super(aTitle, aDescription, new GeoPoint(Double.parseDouble(task.getLat()),
                    Double.parseDouble(task.getLng())));

            this.task = task;
            // Replaces the default marker with the same bin icon that customer pins use.
            mMarker = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_resedential_bin, null);
        }


        public Task getTask() {
            return task;
        }
    }
}
