/*
 * Lets the user draw a free-form area over a map with a finger. On each touch move it extends a
 * smoothed on-screen Path and, through the listener cast to ClusterOverlay, converts screen points
 * to LatLng in overlay.items, keeping only points far enough from the last kept one. When the
 * finger lifts, the stroke is erased, the view hidden and a polygon added to overlay.map. The
 * MapsActivity reached through overlay.markerListener then either gets the points and a camera fit
 * or, with no points, clears its drawing and map. ClusterOverlay's enabled, items and map fields
 * carry the shared state between touch phases.
 */
package com.belvibex.verticals.realestate.cluster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import app.map.cluster.ClusterOverlay;
import app.map.cluster.listener.ClusterMarkerListener;
import app.maps.listeners.CameraAnimationCallback;
import common.util.AppUtils;

import java.util.List;

import ua.otodom.R;

public class DrawView extends View {
    /**
     * Holds only the stroke currently being drawn; it is reset on each finger down and on lift.
     */
    public Path path;
    public Paint bitmapPaint;
    public Paint strokePaint;
    public DrawListener listener;
    public Bitmap bitmap;
    /**
     * lastX and lastY are the last accepted touch position, not the last reported one, because
     * small moves are skipped.
     */
    public float lastX;
    public float lastY;

    public DrawView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Orange, anti-aliased, 8-pixel stroke with round joins and caps, so the curve segments
        // meet without corners.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(getResources().getColor(R.color.orange));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(8);

        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the bitmap made in onSizeChanged first, then the live stroke on top.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new alpha-only bitmap matching the view's size replaces the old one on every size
        // change.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float pointX = event.getX();
        final float pointY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture discards the previous stroke and empties overlay.items, so each
                // drawing starts a fresh polygon.
                path.reset();
                path.moveTo(pointX, pointY);
                lastX = pointX;
                lastY = pointY;

                if (listener != null) {
                    // The listener must be a ClusterOverlay, or this cast throws
                    // ClassCastException; the same holds in the move and up branches.
                    ClusterOverlay overlay = (ClusterOverlay) listener;
                    overlay.enabled = true;
                    overlay.items.clear();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                final float distX = Math.abs(pointX - lastX);
                final float distY = Math.abs(pointY - lastY);
                // Moves under 4 pixels on both axes are ignored, and lastX/lastY stay put so small
                // moves add up. For example, going from (100,100) to (103,102) is skipped, but a
                // later (104,101) is accepted.
                if (distX >= 4 || distY >= 4) {
                    // Uses the previous point as the control point and ends at the midpoint, which
                    // smooths the line. For example, last (10,10) and new (20,30) give a curve
                    // ending at (15,20).
                    path.quadTo(lastX, lastY, (pointX + lastX) / 2, (pointY + lastY) / 2);
                    lastX = pointX;
                    lastY = pointY;

                    if (listener != null) {
                        ClusterOverlay overlay = (ClusterOverlay) listener;
                        if (overlay.enabled) {
                            // Screen coordinates are rounded to whole pixels before the map
                            // projection turns them into a LatLng; a null result adds nothing.
                            LatLng point = overlay.map.getProjection()
                                    .fromScreenLocation(new Point(Math.round(pointX), Math.round(pointY)));
                            if (point != null) {
                                if (overlay.items.size() > 0) {
                                    List<LatLng> points = overlay.items;
                                    LatLng lastPoint = points.get(points.size() - 1);
                                    // Haversine distance to the last stored point, earth radius 6371
                                    double lngDelta = lastPoint.longitude - point.longitude;
                                    double sinLat = Math.pow(Math.sin((lastPoint.latitude - point.latitude) / 2.0), 2.0);
                                    double cosProduct = Math.cos(lastPoint.latitude) * Math.cos(point.latitude);
                                    double haversine = Math.pow(Math.sin(lngDelta / 2.0), 2.0) * cosProduct + sinLat;
                                    double distance = Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0 * 6371.0;
                                    // Only points whose computed distance from the last stored
                                    // point exceeds 5.0 are kept, which thins out dense samples.
                                    if (distance > 5.0) {
                                        overlay.items.add(point);
                                    }
                                } else {
                                    // The first converted point is always stored, since there is
                                    // nothing to compare it with.
                                    overlay.items.add(point);
                                }
                            }
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                path.reset();
                invalidate();

                if (listener != null) {
                    ClusterOverlay overlay = (ClusterOverlay) listener;
                    // The draw view is hidden and enabled is cleared, so later move events stop
                    // adding points until the next finger down.
                    overlay.drawView.setVisibility(View.GONE);
                    overlay.enabled = false;
                    if (overlay.items.size() > 0) {
                        // The polygon is drawn geodesic with a 12-pixel stroke and is added only
                        // when at least one point was collected.
                        PolygonOptions options = new PolygonOptions().addAll(overlay.items)
                                .strokeColor(Color.parseColor("#ff7200")).fillColor(Color.parseColor("#1616A954"))
                                .strokeWidth(12.0F).geodesic(true);
                        overlay.map.addPolygon(options);
                    }
                    ClusterMarkerListener markerListener = overlay.markerListener;
                    if (markerListener != null) {
                        List<LatLng> points = overlay.items;
                        MapsActivity activity = (MapsActivity) markerListener;
                        if (AppUtils.isNotEmpty(points)) {
                            // The activity keeps a reference to overlay.items itself, not a copy.
                            activity.points = points;
                            if (AppUtils.isNotEmpty(points)) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (LatLng point : points) {
                                    builder.include(point);
                                }
                                // The bottom padding is activity.bottomViewHeight plus 40, so a
                                // height of 200 gives 240. Because the map padding is set here,
                                // the bounds update below passes 0.
                                activity.googleMap.setPadding(50, 50, 50, activity.bottomViewHeight + 40);
                                // The camera animates to the smallest bounds holding every drawn
                                // point, and CameraAnimationCallback gets the activity when the
                                // animation ends.
                                activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0),
                                        new CameraAnimationCallback(activity));
                            }
                        } else {
                            // With no points collected, the activity's drawing and all map
                            // overlays are cleared and the bottom view is updated with false.
                            activity.clearDrawing();
                            GoogleMap map = activity.googleMap;
                            if (map != null) {
                                map.clear();
                            }
                            activity.updateBottomView(false);
                        }
                    }
                }
                invalidate();
                // Calling performClick from onTouchEvent lets click handling and accessibility
                // services see the gesture as a click.
                performClick();
                break;
            default:
        }
        // Returning true for every action, including ACTION_DOWN, keeps the move and up events of
        // the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Has no methods; the code only checks the listener for null and casts it to ClusterOverlay.
     */
    public interface DrawListener {
    }
}
