/*
 * Draws a route on an osmdroid MapView and turns long presses into route requests. The constructor
 * registers an invisible ControlOverlay. That overlay converts a long-press pixel into latitude
 * and longitude and hands it to the subclass through onCreateRoute. draw converts the given
 * RoutePoints into osmdroid points and shows them in a new blue Polyline, which it keeps in
 * polyline so clear can take it off the map.
 */
package com.obrevia.binmanager.map.Overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.obrevia.binmanager.navigation.Data.RoutePoint;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/**
 * Абстрактный класс для рисования маршрута на карте
 * По долгому нажатию передаёт выбранную точку в onCreateRoute
 */
public abstract class RouteOverlay {

    private final MapView mapView;

    /**
     * The Polyline added by the latest draw call; clear removes only this one.
     */
    private Polyline polyline;
    private final Context context;

    public RouteOverlay(Context context, MapView mapView) {
        this.context    = context;
        this.mapView    = mapView;

        // Without this overlay in the map's list, long presses never reach onCreateRoute.
        mapView.getOverlays().add(new ControlOverlay());
    }

    public void draw(List<RoutePoint> routePoints) {
        List<GeoPoint> geoPoints = new ArrayList<>();
        for(RoutePoint routePoint : routePoints) {
            GeoPoint gp = new GeoPoint(routePoint.getLatitude(), routePoint.getLongitude());
            geoPoints.add(gp);
        }

        // setLineStyle both assigns polyline and adds it to the map, so the points set next appear
        // on a line that is already registered.
        polyline = setLineStyle();
        polyline.setPoints(geoPoints);

        mapView.invalidate();
    }

    public void clear() {
        mapView.getOverlayManager().remove(polyline);
        mapView.invalidate();
    }

    private Polyline setLineStyle() {
        polyline = new Polyline();
        polyline.getOutlinePaint().setColor(Color.BLUE);
        polyline.getOutlinePaint().setStyle(Paint.Style.STROKE);
        polyline.getOutlinePaint().setStrokeWidth(15);

        mapView.getOverlays().add(polyline);
        mapView.invalidate();

        return polyline;
    }

    public abstract void onCreateRoute(GeoPoint geoPoint);

    private class ControlOverlay extends Overlay {

        @Override
        public boolean onLongPress(MotionEvent event, MapView mapView) {
            // The projection maps screen pixels to map coordinates at the current zoom and scroll;
            // the float touch position is truncated to whole pixels.
            IGeoPoint geoPoint = mapView.getProjection().fromPixels(
                    (int) event.getX(),
                    (int) event.getY()
            );

            RouteOverlay.this.onCreateRoute(
                    new GeoPoint(
                            geoPoint.getLatitude(),
                            geoPoint.getLongitude()
                    )
            );

            return super.onLongPress(event, mapView);
        }

        /**
         * Draws nothing, because this overlay exists only to receive touch events.
         */
        @Override
        public void draw(Canvas c, MapView osmv, boolean shadow) {
        }
    }
}
