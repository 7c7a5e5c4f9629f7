// Stand-in for the Baidu map SDK's map view (no registry serves the SDK): a small in-process map.
// It draws a plain background with a grid and each marker's icon at its point (Web Mercator
// projection around the map's centre at its zoom), lets a drag move the centre (telling the
// status listener at start, during and at the end) and a tap hit a marker (the topmost z-index
// first). No tiles are fetched; the logo, scale and zoom controls are not drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private boolean loadedPending;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(214, 222, 214));
        gridPaint.setStrokeWidth(1f);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setLogoPosition(LogoPosition position) {
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void notifyLoadedWhenLaidOut() {
        if (getWidth() > 0) {
            post(this::notifyLoaded);
        } else {
            loadedPending = true;
        }
    }

    private void notifyLoaded() {
        loadedPending = false;
        if (map.loadedCallback != null) {
            map.loadedCallback.onMapLoaded();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (loadedPending && w > 0) {
            post(this::notifyLoaded);
        }
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, map.zoom);
    }

    private double[] project(LatLng p) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private float[] toScreen(LatLng p) {
        double[] c = project(map.target);
        double[] q = project(p);
        return new float[]{(float) (q[0] - c[0] + getWidth() / 2.0), (float) (q[1] - c[1] + getHeight() / 2.0)};
    }

    LatLng fromScreen(float sx, float sy) {
        double size = worldSize();
        double[] c = project(map.target);
        double x = c[0] + sx - getWidth() / 2.0;
        double y = c[1] + sy - getHeight() / 2.0;
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    private List<Marker> markersByZ() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).options.position != null) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, (a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(90, 110, 90) : Color.rgb(236, 240, 230));
        float step = 64f;
        double[] c = project(map.target);
        float offX = (float) (-(c[0] - getWidth() / 2.0) % step);
        float offY = (float) (-(c[1] - getHeight() / 2.0) % step);
        for (float x = offX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = offY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (Marker marker : markersByZ()) {
            if (marker.options.icon == null) {
                continue;
            }
            Bitmap icon = marker.options.icon.bitmap;
            float[] at = toScreen(marker.options.position);
            canvas.drawBitmap(icon, at[0] - icon.getWidth() * marker.options.anchorX,
                    at[1] - icon.getHeight() * marker.options.anchorY, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChangeStart(map.getMapStatus(), BaiduMap.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    map.target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChange(map.getMapStatus());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChangeFinish(map.getMapStatus());
                    }
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        List<Marker> markers = markersByZ();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.options.icon == null) {
                continue;
            }
            Bitmap icon = marker.options.icon.bitmap;
            float[] at = toScreen(marker.options.position);
            float left = at[0] - icon.getWidth() * marker.options.anchorX;
            float top = at[1] - icon.getHeight() * marker.options.anchorY;
            if (x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight()) {
                if (map.markerListener != null) {
                    map.markerListener.onMarkerClick(marker);
                }
                return;
            }
        }
        performClick();
    }
}
