// Stand-in for the map SDK's map view: a plain view with no map tiles. It draws the markers and the
// user's position around the camera centre, and a finger drag moves the centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This stub ignores the saved state and draws without this call, while the real map view needs
     * onCreate before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.activateSource();
    }

    public void onPause() {
        map.deactivateSource();
    }

    public void onDestroy() {
        map.deactivateSource();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        for (MarkerOptions marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] point = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight(), null);
            } else {
                paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                canvas.drawCircle(point[0], point[1], 12, paint);
            }
        }
        if (map.myLocation != null) {
            float[] point = toScreen(map.myLocation);
            paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
            canvas.drawCircle(point[0], point[1], 10, paint);
        }
    }

    private float[] toScreen(LatLng position) {
        LatLng target = map.getCameraPosition().target;
        double step = map.degreesPerPixel();
        return new float[]{
                (float) (getWidth() / 2.0 + (position.longitude - target.longitude) / step),
                (float) (getHeight() / 2.0 - (position.latitude - target.latitude) / (step * Math.cos(Math.toRadians(target.latitude))))};
    }

    /**
     * In this stub only a one-finger drag pans the map; unlike the real map view, pinching does
     * not zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.dragEnd();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
