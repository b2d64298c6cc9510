// Stand-in for the map SDK's map view: no tiles and no map library, it only places each marker
// as a dot by its coordinates, scaled into the view's bounds, with its title beside it.
package stub.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int PAD = 40;
    private final List<double[]> points = new ArrayList<double[]>();
    private final List<String> titles = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xee, 0xf3, 0xe6));
        paint.setTextSize(28);
    }

    public void addMarker(double lat, double lng, String title) {
        points.add(new double[]{lat, lng});
        titles.add(title);
        invalidate();
    }

    public void clear() {
        points.clear();
        titles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }
        // Bounds of all markers; north is up, so latitude runs against y.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (double[] p : points) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        float w = getWidth() - 2 * PAD;
        float h = getHeight() - 2 * PAD;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            // A single point, or all on one line, sits in the middle of that axis.
            float x = PAD + (maxLng > minLng ? (float) ((p[1] - minLng) / (maxLng - minLng)) * w : w / 2);
            float y = PAD + (maxLat > minLat ? (float) ((maxLat - p[0]) / (maxLat - minLat)) * h : h / 2);
            paint.setColor(Color.rgb(0xe9, 0x36, 0x36));
            canvas.drawCircle(x, y, 10, paint);
            if (titles.get(i) != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(titles.get(i), x + 14, y + 10, paint);
            }
        }
    }
}
